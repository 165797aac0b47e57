// Stand-in for the CyneDor remote-config client, whose server is not rebuilt: it fetches nothing,
// so its nodes (CyneDorNode) stay empty and every setting keeps the default its caller gives.
package com.cynedor.app;

import android.content.Context;
import android.util.Log;

public final class CyneDorApp {
    private static CyneDorApp instance;
    /**
     * Whether CyneDorNode.dump shows a node's values.
     */
    boolean dumpEnabled;
    private final Context context;
    private final String appCode;

    private CyneDorApp(Options options) {
        this.context = options.context;
        this.appCode = options.appCode;
    }

    public static void initialize(Options options) {
        instance = new CyneDorApp(options);
    }

    public static CyneDorApp get() {
        return instance;
    }

    public static CyneDorNode getNode(Context context, String name) {
        return new CyneDorNode(context, name);
    }

    /**
     * Nothing was ever fetched, so a fetch is always due.
     */
    public static boolean mustFetch() {
        return true;
    }

    public static void fetch() {
        Log.i("CyneDor", "no remote config server; the defaults stay");
    }

    public CyneDorNode getNode0() {
        return getNode(context, "node0");
    }

    public CyneDorNode getNode1() {
        return getNode(context, "node1");
    }

    public String getAppCode() {
        return appCode;
    }

    public static class Options {
        private final Context context;
        private String appCode;

        public Options(Context context) {
            this.context = context;
        }

        public Options appCode(String appCode) {
            this.appCode = appCode;
            return this;
        }
    }
}
