/*
 * Registers the receiver for headset plug and Bluetooth ACL connect broadcasts when the job
 * starts, and unregisters it when the service is destroyed. Because onStartJob returns true, the
 * job counts as still running after it returns. Because onStopJob returns true, the dispatcher is
 * asked to reschedule the job.
 */
package com.lib.volume.boostperipheral;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.lib.volume.boostcommon.utils.LogUtil;
import com.lib.volume.boostperipheral.receiver.HeadsetPluginReceiver;

/**
 * Job that keeps a HeadsetPluginReceiver registered for headset plugs and Bluetooth connects
 * while this service lives.
 */
public class BoostOnHomeScreenService extends JobService {
    /**
     * Kept as a field so that onDestroy unregisters the same object that onStartJob registered.
     */
    private HeadsetPluginReceiver headsetPluginReceiver = new HeadsetPluginReceiver();

    @Override
    public boolean onStartJob(JobParameters job) {
        try {
            LogUtil.m("=== start Job peripheral connect");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            // The receiver is registered on this service's context, so broadcasts reach it only
            // while this service instance is alive.
            registerReceiver(headsetPluginReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when registration threw, so the job stays marked as running either
        // way.
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that was never registered throws; the catch absorbs it.
        try {
            if (headsetPluginReceiver != null) {
                unregisterReceiver(headsetPluginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return true;
    }
}
