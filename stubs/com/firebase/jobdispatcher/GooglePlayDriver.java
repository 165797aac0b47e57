/*
 * Stand-in for the Firebase JobDispatcher library, which no registry serves: the driver that runs
 * scheduled jobs. Here it starts the job's JobService on this device with an intent that carries
 * the tag, and cancelling stops that service.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GooglePlayDriver {
    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "tag";
    static final String EXTRA_REPLACE_CURRENT = "replace_current";
    /** Tag of each running job, with the service that runs it. */
    static final Map<String, Class<?>> RUNNING = new ConcurrentHashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    boolean schedule(Job job) {
        Intent intent = new Intent(ACTION_EXECUTE).setClass(context, job.service)
                .putExtra(EXTRA_TAG, job.tag)
                .putExtra(EXTRA_REPLACE_CURRENT, job.replaceCurrent);
        return context.startService(intent) != null;
    }

    void cancel(String tag) {
        Class<?> service = RUNNING.get(tag);
        if (service != null) {
            context.stopService(new Intent(context, service));
        }
    }
}
