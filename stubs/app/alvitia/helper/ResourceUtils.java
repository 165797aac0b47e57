// Stand-in for the AlviTia house-ad SDK's lookup of the app's resources by name.
package app.alvitia.helper;

import android.content.Context;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getLayoutRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getPlaceholderIconResourceId(Context context) {
        return android.R.drawable.sym_def_app_icon;
    }
}
