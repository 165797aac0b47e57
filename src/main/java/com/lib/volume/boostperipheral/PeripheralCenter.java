/*
 * Process-wide singleton that keeps peripheral and boost-on-home-screen settings in
 * PeripheralPrefManager and schedules the background headset service through Firebase
 * JobDispatcher. init must run before any call to get, which otherwise throws. Each getter and
 * setter pair reads and writes one preference key, while the connect listener lives only in
 * memory.
 */
package com.lib.volume.boostperipheral;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.lib.volume.boostperipheral.listener.PeripheralConnectListener;
import com.lib.volume.boostperipheral.pref.PeripheralPrefManager;

public class PeripheralCenter {
    private final PeripheralPrefManager prefManager;
    private PeripheralConnectListener connectListener;
    /**
     * Set once by init and never cleared afterwards.
     */
    private static PeripheralCenter instance;

    private PeripheralCenter(Context context) {
        prefManager = PeripheralPrefManager.get(context);
    }

    /**
     * Throws NullPointerException instead of creating the instance lazily, because creating it
     * needs a Context.
     */
    public static PeripheralCenter get() {
        PeripheralCenter tmp = instance;
        if (tmp == null) {
            throw new NullPointerException("Peripheral center instance null");
        }
        return tmp;
    }


    public static void init(Context context) {
        // The lock keeps two concurrent init calls from creating two instances; later calls keep
        // the first instance and its preferences.
        synchronized (PeripheralCenter.class) {
            if (instance == null) {
                instance = new PeripheralCenter(context);
            }
        }
    }


    /**
     * Schedules BoostOnHomeScreenService to run now, persist across reboots and retry with linear
     * backoff. The tag is the package name plus "headset_service", and
     * stopServiceReceiverPeripherals cancels by the same tag, so both must build it the same way.
     * With replaceCurrent false, a job already scheduled under that tag is kept.
     */
    public void startServiceReceiverPeripherals(Context context, boolean replaceCurrent) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        Job job = dispatcher.newJobBuilder()
                .setService(BoostOnHomeScreenService.class)
                .setTag(context.getPackageName() + "headset_service")
                .setTrigger(Trigger.NOW)
                .setLifetime(Lifetime.FOREVER)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setReplaceCurrent(replaceCurrent)
                .build();
        // mustSchedule throws, rather than returning a result code, when the driver cannot
        // schedule the job.
        dispatcher.mustSchedule(job);
    }

    public void stopServiceReceiverPeripherals(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        dispatcher.cancel(context.getPackageName() + "headset_service");
    }


    public boolean isConnectBluetooth() {
        return prefManager.getBoolean("pp_connected_bluetooth", false);
    }

    public void setConnectBluetooth(boolean isConnect) {
        prefManager.putBoolean("pp_connected_bluetooth", isConnect);
    }


    public String getNameBluetoothDevice() {
        return prefManager.getString("pp_name_device_bluetooth", "Unknow");
    }


    public boolean isAcceptPolicy() {
        return prefManager.getBoolean("pp_access_policy", false);
    }

    public void setAcceptPolicy(boolean isAcceptPolicy) {
        prefManager.putBoolean("pp_access_policy", isAcceptPolicy);
    }

    public boolean isEnableBoostOnHomeScreen() {
        // Defaults to true, so the feature counts as on until it is explicitly disabled; the
        // server flag below uses the same default.
        return prefManager.getBoolean("pp_enable_peripherals", true);
    }

    public void setEnableBoostOnHomeScreen(boolean isEnableBPP) {
        prefManager.putBoolean("pp_enable_peripherals", isEnableBPP);
    }

    public boolean isEnableBoostOnHomeScreenFromServer() {
        return prefManager.getBoolean("pp_enable_peripheral_server", true);
    }

    public void setEnableBoostOnHomeScreenFromServer(boolean isEnableBPP) {
        prefManager.putBoolean("pp_enable_peripheral_server", isEnableBPP);
    }

    public void setOnPeripheralConnectListener(PeripheralConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * Returns null until a listener has been registered.
     */
    public PeripheralConnectListener getConnectListener() {
        return connectListener;
    }


    public int getValueOpenApp() {
        return prefManager.getInt("pp_is_open_app", 0);
    }

    public void setValueOpenApp(int isOpen) {
        prefManager.putInt("pp_is_open_app", isOpen);
    }


    public void setTimeCheckBluetoothConnect(long time) {
        prefManager.putLong("pp_time_check_connect_bluetooth", time);
    }
}
