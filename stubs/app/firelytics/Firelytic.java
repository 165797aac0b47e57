// Stand-in for the Firelytic analytics SDK, whose server is not rebuilt: events go to the log
// (see FirelyticEvent), and it remembers which kinds of event were recorded.
package app.firelytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.FirebaseApp;

public final class Firelytic {
    /**
     * Event actions: the install referrer, the install (server registration) and the user info.
     */
    static final int ACTION_REFERRER = 0;
    static final int ACTION_INSTALL = 1;
    static final int ACTION_USER_INFO = 2;

    private static Firelytic instance;
    private final SharedPreferences preferences;

    private Firelytic(Options options) {
        preferences = options.context.getSharedPreferences("app.firelytics", Context.MODE_PRIVATE);
    }

    public static void initialize(Options options) {
        instance = new Firelytic(options);
    }

    public static Firelytic instance() {
        return instance;
    }

    public boolean isInstallReferrerRecorded() {
        return isRecorded(ACTION_REFERRER);
    }

    public boolean isRegisteredOnServer() {
        return isRecorded(ACTION_INSTALL);
    }

    public boolean isUserInfoRecorded() {
        return isRecorded(ACTION_USER_INFO);
    }

    public void saveToken(String senderId, String token) {
        Log.i("Firelytic", "token of sender " + senderId + ": " + token);
    }

    private boolean isRecorded(int action) {
        return preferences.getBoolean("recorded_" + action, false);
    }

    /**
     * Called by FirelyticEvent once an event of this action has been recorded.
     */
    public void setRecorded(int action) {
        preferences.edit().putBoolean("recorded_" + action, true).apply();
    }

    public static class Options {
        private final Context context;

        public Options(Context context, String appCode) {
            this.context = context;
        }

        public Options firebaseApp(FirebaseApp firebaseApp) {
            return this;
        }
    }

    public static final class FcmConstants {
        public static final String KEY_FCM_TOKEN = "fcm_token";
        public static final String KEY_FCM_INSTANCE_ID = "fcm_instance_id";
        public static final String KEY_FCM_ID = "fcm_id";
        public static final String FCM_CREATED = "fcm_created";

        private FcmConstants() {
        }
    }
}
