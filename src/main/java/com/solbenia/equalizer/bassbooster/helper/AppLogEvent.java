package com.solbenia.equalizer.bassbooster.helper;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Helper that sends the app's log events to Firebase Analytics.
 */
public class AppLogEvent {
    /**
     * Process-wide instance. It stays null until init runs, and getInstance throws until then.
     */
    private static AppLogEvent instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    private AppLogEvent(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * @throws NullPointerException if {@link #init(Context)} has not been called
     */
    public static AppLogEvent getInstance() {
        if (instance == null) {
            throw new NullPointerException("Please init AppLogEvent on App Application!");
        }
        return instance;
    }

    /**
     * Only the first call creates the instance. Later calls return it and ignore the context they
     * are given.
     */
    public static AppLogEvent init(Context context) {
        if (instance == null) {
            instance = new AppLogEvent(context);
        }
        return instance;
    }


    /**
     * Does nothing; the name is not used.
     */
    public static void logCat(String name) {
    }

    /**
     * Logs the event with no parameters. The 1 to 32 length limit is checked by lint only.
     */
    public void log(@NonNull @Size(max = 32, min = 1) String name) {
        log(name, null);
    }

    /**
     * @param bundle params detail depend on name event
     */
    public void log(@NonNull @Size(max = 32, min = 1) String name, Bundle bundle) {
        mFirebaseAnalytics.logEvent(name, bundle);
    }
}
