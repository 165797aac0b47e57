/*
 * Applies or ends a volume profile when its scheduled broadcast arrives. Only the profile action
 * is handled. The id and a begin flag come from the extras, and the profile is loaded from the
 * database. A begin broadcast applies the profile's volumes; any other restores the default
 * volumes for that id. Either way the profile's alarm is then cancelled and set again through
 * AlarmControl.
 */
package com.solbenia.equalizer.bassbooster.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solbenia.equalizer.bassbooster.alarm.database.Alarm;
import com.solbenia.equalizer.bassbooster.alarm.database.AlarmDao;
import com.solbenia.equalizer.bassbooster.alarm.database.RxSupportDatabase;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;

public class AlarmReceiver extends BroadcastReceiver {
    private AlarmDao alarmDao;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // A new DAO is opened on each broadcast, since the system creates a fresh receiver
        // instance per delivery and no field survives between them.
        alarmDao = new RxSupportDatabase(context).getAlarmDao();
        String action = intent.getAction();
        LogUtil.viethv("action: " + action);
        if (TextUtils.equals("com.solbenia.equalizer.bassbooster.ALARM", action)) {
            updateVolumeControler(context, intent);
        }
    }

    private void updateVolumeControler(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast without extras carries no id, so nothing is changed or rescheduled.
        if (null == extras) return;
        int id = extras.getInt("id");
        String name = extras.getString("name");
        boolean begin = extras.getBoolean("begin");
        Alarm alarm = alarmDao.getAlarmById(id);
        if (begin) {
            AlarmControl.get(context).updateVolumeDefault(alarm);
        } else {
            AlarmControl.get(context).setVolumeDefault(id);
        }
        // The alarm is cancelled and then set, the same pair of calls the adapter makes when a
        // profile is switched on.
        AlarmControl.get(context).cancelAlarm(alarm);
        AlarmControl.get(context).setAlarm(alarm);
    }
}
