/*
 * Listens for the device boot broadcast and then asks WorkManager to run StartAppWork every 15
 * minutes while the battery is not low. The work is queued under the unique name "StartAppWork"
 * with the KEEP policy. A repeated boot broadcast therefore leaves an already scheduled chain and
 * its timer in place instead of replacing it.
 */
package com.solbenia.equalizer.bassbooster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.solbenia.equalizer.bassbooster.workmanager.StartAppWork;

import java.util.concurrent.TimeUnit;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with no action are dropped first, so the equals call below cannot hit a null.
        if (intent == null || intent.getAction() == null) return;
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            schedulerWork();
        }
    }

    private void schedulerWork() {
        Constraints constraints = new Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .build();
        PeriodicWorkRequest.Builder myWorkBuilder =
                new PeriodicWorkRequest.Builder(StartAppWork.class, 15, TimeUnit.MINUTES)
                        .setConstraints(constraints);
        try {
            // Any exception from getInstance or from queueing the work is only printed, so
            // scheduling can fail without the receiver failing.
            WorkManager.getInstance().enqueueUniquePeriodicWork("StartAppWork", ExistingPeriodicWorkPolicy.KEEP, myWorkBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
