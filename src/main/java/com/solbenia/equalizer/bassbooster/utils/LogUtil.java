/*
 * Static logging entry points with several tag and message overloads; arguments are still
 * evaluated at each call site, but nothing is written anywhere.
 */
package com.solbenia.equalizer.bassbooster.utils;

// Logging is disabled: every method is a no-op.
public class LogUtil {

    public static void e(String error) {
    }

    public static void e(String prefix, String error) {
    }

    public static void e(String prefix, String error, Throwable e) {
    }

    public static void i(String msg) {
    }

    public static void i(String prefix, String msg) {
    }

    public static void m(String msg) {
    }

    public static void logDebug(String msg) {
    }

    public static void tunv(String error) {
    }

    public static void viethv(String error) {
    }
}
