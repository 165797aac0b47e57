/*
 * Job service that, once started, registers a SoundChangeReceiver for volume change broadcasts and
 * reports the job as still running. The receiver stays registered until the service is destroyed.
 */
package com.lib.nathan.floating.receiver;

import android.content.IntentFilter;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.lib.volume.boostcommon.utils.LogUtil;

public class ChangeVolumeService extends JobService {
    /**
     * One receiver per service object, so the register in onStartJob and the unregister in
     * onDestroy refer to the same instance.
     */
    private SoundChangeReceiver soundChangeReceiver = new SoundChangeReceiver();

    @Override
    public boolean onStartJob(JobParameters job) {
        try {
            LogUtil.m("=== start Job volume change");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            registerReceiver(soundChangeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the dispatcher work is still going on, so the job isn't finished
        // and the receiver keeps listening.
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            if (soundChangeReceiver != null) {
                // Unregistering a receiver that was never registered, as when onStartJob failed,
                // throws IllegalArgumentException; the catch absorbs it.
                unregisterReceiver(soundChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // true asks the dispatcher to reschedule the job after it is stopped.
        return true;
    }

}
