// Stand-in for the Firelytic analytics SDK's event: recording writes it to the log
// (android.util.Log), now or after the given delay.
package app.firelytics.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.firelytics.Firelytic;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FirelyticEvent {
    private final Map<String, Object> params = new LinkedHashMap<>();
    private int action;
    private long delayMillis;

    private FirelyticEvent() {
    }

    public static FirelyticEvent with(Context context) {
        return new FirelyticEvent();
    }

    public FirelyticEvent action(int action) {
        this.action = action;
        return this;
    }

    public FirelyticEvent addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public FirelyticEvent delay(long delay, TimeUnit unit) {
        this.delayMillis = unit.toMillis(delay);
        return this;
    }

    public void record() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("Firelytic", "event " + action + " " + params);
                if (Firelytic.instance() != null) {
                    Firelytic.instance().setRecorded(action);
                }
            }
        }, delayMillis);
    }
}
