/*
 * Stand-in for the Firebase JobDispatcher library, which no registry serves: the Service that runs
 * a job. Each start intent from GooglePlayDriver carries a job's tag; the job runs through
 * onStartJob until the service is stopped (the job is cancelled), which calls onStopJob.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends Service {
    private final Map<String, JobParameters> jobs = new HashMap<>();

    /**
     * @return true while work goes on in the background, false when the job is already done.
     */
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String tag = intent != null ? intent.getStringExtra(GooglePlayDriver.EXTRA_TAG) : null;
        if (tag == null) {
            if (jobs.isEmpty()) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        JobParameters running = jobs.get(tag);
        if (running != null) {
            if (!intent.getBooleanExtra(GooglePlayDriver.EXTRA_REPLACE_CURRENT, false)) {
                return START_REDELIVER_INTENT;
            }
            jobs.remove(tag);
            onStopJob(running);
        }
        JobParameters job = () -> tag;
        jobs.put(tag, job);
        GooglePlayDriver.RUNNING.put(tag, getClass());
        if (!onStartJob(job)) {
            jobs.remove(tag);
            GooglePlayDriver.RUNNING.remove(tag);
            if (jobs.isEmpty()) {
                stopSelf(startId);
            }
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        for (JobParameters job : jobs.values()) {
            GooglePlayDriver.RUNNING.remove(job.getTag());
            onStopJob(job);
        }
        jobs.clear();
        super.onDestroy();
    }
}
