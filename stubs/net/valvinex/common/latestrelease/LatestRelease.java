// Stand-in for the maker's latest-release check, whose server is not rebuilt: it knows of no newer
// release than the installed one.
package net.valvinex.common.latestrelease;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class LatestRelease {

    private LatestRelease() {
    }

    public static void config(Context context, Options options) {
        Log.i("LatestRelease", "no newer release than the installed one");
    }

    /**
     * Tells the user that the installed release is the latest.
     */
    public static void check(Activity activity) {
        Toast.makeText(activity, "You have the latest version", Toast.LENGTH_SHORT).show();
    }

    public static void dispose() {
    }

    public static class Options {

        public Options(String appCode, boolean enabled) {
        }

        public Options cache(int count, int hours) {
            return this;
        }
    }
}
