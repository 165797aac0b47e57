/*
 * Static helpers: one checks whether a service class is among the running services, the other two
 * turn a number into short text with at most one decimal digit.
 */
package com.lib.nathan.floating.helper;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class Utils {
    public static boolean isServiceRunning(Context context, Class<? extends Service> className) {
        boolean running = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From API 26 this returns only the caller's own services, which is enough when the class
        // checked belongs to this app.
        List<ActivityManager.RunningServiceInfo> reses = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : reses) {
            // The loop keeps going after a match, but the result is the same: true if any entry's
            // class name equals the given class.
            if (className.getName().equals(service.service.getClassName())) {
                running = true;
            }
        }
        return running;
    }

    public static String convertToHz (Context context, int hz) {
        // Below 1,000,000 the input is divided by 1000, otherwise by 1,000,000: 60000 gives
        // "60hz", 3500000 gives "3.5khz".
        if (hz <  1000000) {
            return convertDoubleToStringWithNoDecimal((double)hz / 1000.0) +"hz";
        } else {
            return convertDoubleToStringWithNoDecimal((double)hz / 1000000.0) +"khz";
        }
    }

    public static String convertDoubleToStringWithNoDecimal(double doubleValue) {
        // "#.#" drops a trailing zero and rounds half-even to one digit: 60.0 becomes "60", 2.25
        // becomes "2.2".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        // Default-locale symbols, so the separator may be a comma, as in "3,5".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalFormat.setDecimalFormatSymbols(symbols);
        return decimalFormat.format(doubleValue);
    }
}
