// Stand-in for the CalreVel ad-mediation SDK's base of an ad of one channel (network), interstitial
// or native.
package com.calrevel;

import android.content.Context;

public abstract class GenericAd {
    protected final String adUnitId;
    /**
     * Set by ChannelQueue when it queues the ad for a channel.
     */
    protected Channel channel;
    private final Context context;
    private final boolean enabled;

    protected GenericAd(Context context, String adUnitId, boolean enabled) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.enabled = enabled;
    }

    public abstract void load();

    public void destroy() {
    }

    public Context getContext() {
        return context;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
