// Stand-in for the maker's latest-release check, whose server is not rebuilt: it knows of no newer
// release than the installed one.
package net.valvinex.common.latestrelease;

import android.content.Context;
import android.util.Log;

public final class LatestRelease {

    private LatestRelease() {
    }

    public static void config(Context context, Options options) {
        Log.i("LatestRelease", "no newer release than the installed one");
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
