// Stand-in for the maker's logger (a tree-based logger): planted trees write to android.util.Log.
package net.valvinex.common.internal.logger;

import android.util.Log;

public final class ASLogger {
    private ASLogger() {
    }

    public static void plant(Tree tree) {
        tree.log(Log.DEBUG, "ASLogger", "planted " + tree.getClass().getSimpleName());
    }

    public abstract static class Tree {
        protected abstract void log(int priority, String tag, String message);
    }

    public static class DebugTree extends Tree {
        @Override
        protected void log(int priority, String tag, String message) {
            Log.println(priority, tag, message);
        }
    }
}
