/*
 * Stops BoostService when the notification's content intent broadcasts here. Any exception from
 * stopService is printed and swallowed.
 */
package com.solbenia.equalizer.bassbooster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StopServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent targetService = new Intent(context, BoostService.class);
            context.stopService(targetService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
