// Stand-in for the AlviTia house-ad SDK's base of an ad: its placement, listener, load state and
// inventory. L is the listener type, A the ad's own type.
package app.alvitia.base;

import android.content.Context;

import app.alvitia.HouseAdInventory;

public abstract class GenericAd<L, A extends GenericAd<L, A>> {
    private final Context context;
    protected final String placement;
    protected L listener;
    protected boolean isLoaded;
    protected HouseAdInventory houseAdInventory;

    protected GenericAd(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }

    protected abstract void initHouseAdInventory();

    public abstract void load();

    public Context getContext() {
        return context;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    @SuppressWarnings("unchecked")
    public A setListener(L listener) {
        this.listener = listener;
        return (A) this;
    }
}
