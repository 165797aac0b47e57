package com.lib.volume.boostperipheral.listener;

import android.content.Context;

/**
 * Told by HeadsetPluginReceiver when a Bluetooth audio device or a wired headphone connects.
 */
public interface PeripheralConnectListener {
    void onBluetoothConnect(Context context, String nameDevice);

    void onHeadPhoneConnect(Context context, String nameDevice);
}
