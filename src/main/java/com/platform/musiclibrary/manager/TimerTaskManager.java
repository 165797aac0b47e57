package com.platform.musiclibrary.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the progress task on the main thread once a second while the seek bar is updated.
 */
public class TimerTaskManager {
    private static final long PROGRESS_UPDATE_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateProgressTask;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (updateProgressTask != null) {
                updateProgressTask.run();
            }
            handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL);
        }
    };

    public void setUpdateProgressTask(Runnable task) {
        updateProgressTask = task;
    }

    /**
     * Runs the task at once and then every second; a second call does not start a second loop.
     */
    public void scheduleSeekBarUpdate() {
        stopSeekBarUpdate();
        handler.post(tick);
    }

    public void stopSeekBarUpdate() {
        handler.removeCallbacks(tick);
    }
}
