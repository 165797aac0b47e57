/*
 * Background worker that sets up FloatingCenter and PeripheralCenter with the application context,
 * then starts each center's background service without replacing a job already scheduled. If
 * nothing throws, it reports success.
 */
package com.solbenia.equalizer.bassbooster.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.lib.nathan.floating.FloatingCenter;
import com.lib.volume.boostperipheral.PeripheralCenter;

public class StartAppWork extends Worker {

    public static final String TAG = "StartAppWork";

    public StartAppWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtil.logDebug("StartAppWork doWork");

        // Both `init` calls must come before the `get` calls below, because `get` throws until
        // `init` has run. The application context outlives this worker.
        FloatingCenter.init(getApplicationContext());

        PeripheralCenter.init(getApplicationContext());


        // Passing false keeps a change-volume job that is already scheduled instead of restarting
        // it.
        FloatingCenter.get().startServiceChangeVolume(getApplicationContext(), false);
        PeripheralCenter.get().startServiceReceiverPeripherals(getApplicationContext(), false);
        // Reached only when nothing above throws. A scheduling exception propagates out of
        // `doWork` instead.
        return Result.success();
    }
}
