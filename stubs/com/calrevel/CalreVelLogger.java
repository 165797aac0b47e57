// Stand-in for the CalreVel ad-mediation SDK's logger: writes to android.util.Log.
package com.calrevel;

import android.content.Context;
import android.util.Log;

public final class CalreVelLogger {
    private static final CalreVelLogger instance = new CalreVelLogger();

    private CalreVelLogger() {
    }

    public static CalreVelLogger getInstance(Context context) {
        return instance;
    }

    public void log(Exception e) {
        Log.e("CalreVel", "ad error", e);
    }
}
