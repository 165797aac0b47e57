/*
 * Decides on each volume change broadcast whether to launch the floating assistant service. It
 * skips a replayed sticky broadcast and any broadcast while the assistant marks itself running,
 * and it resets the saved sound mode when the mode feature was not opened. A launch then needs
 * accepted policy, a zero open app count, server enablement and an off time that has passed.
 * Launches are also kept at least 100 ms apart and need the draw over apps permission.
 */
package com.lib.nathan.floating.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lib.nathan.floating.FloatingCenter;
import com.lib.nathan.floating.helper.FloatingConstant;
import com.lib.nathan.floating.helper.FloatingPref;
import com.lib.nathan.floating.soundassistant.FloatingSoundAssistant;
import com.lib.volume.boostcommon.mode.ModeSelect;
import com.lib.volume.boostcommon.pref.CommonsPref;

public class SoundChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A sticky broadcast is replayed at once on registration; it is not a real change, so it
        // must not launch the panel.
        if (isInitialStickyBroadcast()) return;
        // Stops a running or shown assistant from being started again by the volume changes it
        // watches.
        if (FloatingPref.get(context).getBoolean(FloatingConstant.K_SERVICE_RUN, false)) return;
        if (!CommonsPref.get(context).getBoolean("mode_open", false)) {
            int modePref = CommonsPref.get(context).getInt("mode_sound_selected", ModeSelect.DEFAULT.getValue());
            // Writes only when the stored value is not 0, avoiding a write on every broadcast.
            if (modePref != 0) {
                CommonsPref.get(context).putInt("mode_sound_selected", ModeSelect.DEFAULT.getValue());
            }
        }
        long timeOffFloating = FloatingCenter.get().getStateFloatingOff();
        boolean isAcceptPolicy = FloatingCenter.get().isAcceptPolicy();
        boolean isCountOpenApp = FloatingCenter.get().getValueOpenApp() != 0;
        boolean isEnableFloatingFromServer = FloatingCenter.get().isEnableFunctionFromServer();

        // timeOffFloating must lie between 0 and now: a negative value or a future time keeps the
        // panel from showing.
        boolean isShowFloatingVolume = intent != null && intent.getAction() != null
                && isAcceptPolicy && !isCountOpenApp && isEnableFloatingFromServer
                && timeOffFloating <= System.currentTimeMillis() && timeOffFloating >= 0;

        if (isShowFloatingVolume) {
            long lastTimeShowService = FloatingPref.get(context)
                    .getLong(FloatingConstant.SHOW_TIME_SOUND_CHANGE, 0);

            // Example: a broadcast at t=1000 after a launch saved at t=950 is dropped; one at
            // t=1051 passes and saves 1051.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")
                    && System.currentTimeMillis() - lastTimeShowService > 100
                    && FloatingCenter.get().isGrantPermissionOnDraw(context)) {
                // The time is saved before the start, so a broadcast that arrives during the start
                // is throttled.
                FloatingPref.get(context).putLong(FloatingConstant.SHOW_TIME_SOUND_CHANGE, System.currentTimeMillis());
                startServiceFloatingView(context);
            }
        }
    }

    private void startServiceFloatingView(Context context) {
        Intent startIntent = new Intent(context, FloatingSoundAssistant.class);
        // From API 26 a background start has to use startForegroundService, and the service must
        // then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }
    }
}
