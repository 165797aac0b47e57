/*
 * Schedules and cancels alarms for each profile and applies profile volumes to the device's audio
 * streams. setAlarm asks getTimeToSetAlarm for the profile's next start or end within a week,
 * which records in the shared isBegin field which of the two it found. setAlarm then arms an exact
 * wake-up broadcast to AlarmReceiver that carries the profile id, the name and that flag.
 * updateVolumeDefault saves the current stream volumes, tagged with the profile id, before
 * applying the profile's own volumes, and setVolumeDefault restores them only for that same id.
 */
package com.solbenia.equalizer.bassbooster.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import com.solbenia.equalizer.bassbooster.alarm.database.Alarm;
import com.solbenia.equalizer.bassbooster.home.VolumeController;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class AlarmControl {
    /**
     * setAlarm and cancelAlarm share this action. Their PendingIntents must agree on action,
     * component and request code for cancel to find the armed alarm. Extras are not part of that
     * match, so the begin extra that cancelAlarm leaves out does not matter.
     */
    public static final String ALARM_ACTION = "com.solbenia.equalizer.bassbooster.ALARM";
    private Context context;
    /**
     * getTimeToSetAlarm writes this on each successful lookup, and setAlarm reads it right
     * afterwards; it is public and shared by every caller of the single instance.
     */
    public boolean isBegin;
    private static AlarmControl instance;

    /**
     * Lazily creates one shared instance holding the first context passed; later calls return that
     * instance and ignore their argument.
     */
    public static AlarmControl get(Context context) {
        if (instance == null) {
            instance = new AlarmControl(context);
        }

        return instance;
    }

    public AlarmControl(Context context) {
        this.context = context;
    }

    /**
     * A disabled or null profile is skipped without cancelling an alarm armed earlier, so turning
     * a profile off takes a separate cancelAlarm call.
     */
    public void setAlarm(Alarm alarm) {
        if (alarm == null || !alarm.isEnable) return;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        // computed first so that isBegin is up to date for the intent extra
        long timeAlarmSet = getTimeToSetAlarm(alarm);
        // Zero means no day is set, a time failed to parse, or no window was found in the coming
        // week; nothing is armed in that case.
        if (timeAlarmSet == 0) return;

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ALARM_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", alarm.id);
        intent.putExtra("name", alarm.name);
        intent.putExtra("begin", isBegin);

        // Using the profile id as the request code gives each profile its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one for the same id, so re-arming
        // overwrites the old begin flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // On API 23 and up, setExactAndAllowWhileIdle lets the alarm fire during Doze; KitKat up
        // to API 22 uses setExact instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeAlarmSet, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeAlarmSet, pendingIntent);
        }
    }

    /**
     * Only the profile id has to match. A null alarm throws, because alarm.id is read without a
     * check.
     */
    public void cancelAlarm(Alarm alarm) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ALARM_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", alarm.id);
        intent.putExtra("name", alarm.name);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Finds the next start or end time of the profile within the coming week
     * and sets isBegin accordingly.
     *
     * @return the time in milliseconds, or 0 if there is none
     */
    private long getTimeToSetAlarm(Alarm alarm) {
        Date timeStart = TimeUtils.getTimeFromHourMinute(alarm.timeStart);
        Date timeEnd = TimeUtils.getTimeFromHourMinute(alarm.timeEnd);

        if (alarm.dayInWeek == null || alarm.dayInWeek.size() == 0 || timeStart == null || timeEnd == null) {
            return 0;
        }

        long timeNow = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Checks today plus the next seven days, so a profile whose only weekday is today and whose
        // end has passed is armed for the same weekday next week.
        for (int i = 0; i <= 7; i++) {
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            if (alarm.dayInWeek.contains(day)) {
                Date timeStartToday = getDateWithTime(calendar.getTime(), timeStart);
                Date timeEndToday = getDateWithTime(calendar.getTime(), timeEnd);
                long timeEnableProfile = timeStartToday.getTime();
                long timeDisableProfile = timeEndToday.getTime();

                // A now at or after the start is inside the window, so the start alarm arms the
                // end. If the end is not after the start, only start times are ever returned.
                if (timeNow < timeEnableProfile) {
                    isBegin = true;
                    return timeEnableProfile;
                } else if (timeNow >= timeEnableProfile && timeNow < timeDisableProfile) {
                    isBegin = false;
                    return timeDisableProfile;
                }
            }

            // Advances one day; the time of day carried along with it is replaced later by
            // getDateWithTime.
            calendar.add(Calendar.DATE, 1);
        }

        return 0;
    }

    /**
     * Combines the date part of d with the hour and minute of timeHour and zeroes the seconds and
     * milliseconds; a Tuesday d with a timeHour of 21:30 gives that Tuesday at 21:30:00.000.
     */
    private Date getDateWithTime(Date d, Date timeHour) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(timeHour);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        cal.setTime(d); // Load in date (day, month, year)
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();  // Contains date & time
    }

    /**
     * Restores the saved volumes only if they were saved for this profile id, so ending one
     * profile cannot restore volumes that were saved when a different profile began.
     */
    public void setVolumeDefault(int id) {
        VolumeController volumeController = new VolumeController(context);
        VolumeControlDefault volumeControlDefault = AppPreference.get(context).getVolumeControlDefault();

        if (volumeControlDefault.id != id) return;

        volumeController.setVolume(AudioManager.STREAM_MUSIC, volumeControlDefault.volumeMusic);
        volumeController.setVolume(AudioManager.STREAM_VOICE_CALL, volumeControlDefault.volumeCall);
        volumeController.setVolume(AudioManager.STREAM_RING, volumeControlDefault.volumeRing);
        volumeController.setVolume(AudioManager.STREAM_SYSTEM, volumeControlDefault.volumeSystem);
        volumeController.setVolume(AudioManager.STREAM_NOTIFICATION, volumeControlDefault.volumeNotification);
    }

    /**
     * Snapshots all five current stream volumes under this profile's id, overwriting any earlier
     * snapshot, then applies the profile's volumes. A later setVolumeDefault call with the same id
     * can then restore the snapshot.
     */
    public void updateVolumeDefault(Alarm alarm) {
        VolumeController volumeController = new VolumeController(context);
        VolumeControlDefault volumeControlDefault = new VolumeControlDefault();

        volumeControlDefault.id = alarm.id;
        volumeControlDefault.volumeMusic = volumeController.getCurrentVolume(AudioManager.STREAM_MUSIC);
        volumeControlDefault.volumeCall = volumeController.getCurrentVolume(AudioManager.STREAM_VOICE_CALL);
        volumeControlDefault.volumeRing = volumeController.getCurrentVolume(AudioManager.STREAM_RING);
        volumeControlDefault.volumeSystem = volumeController.getCurrentVolume(AudioManager.STREAM_SYSTEM);
        volumeControlDefault.volumeNotification = volumeController.getCurrentVolume(AudioManager.STREAM_NOTIFICATION);

        AppPreference.get(context).setVolumeControlDefault(volumeControlDefault);

        setVolumeControl(alarm);
    }

    public void setVolumeControl(Alarm alarm) {
        VolumeController volumeController = new VolumeController(context);
        volumeController.setVolume(AudioManager.STREAM_MUSIC, alarm.volumeMusic);
        volumeController.setVolume(AudioManager.STREAM_VOICE_CALL, alarm.volumeCall);
        volumeController.setVolume(AudioManager.STREAM_RING, alarm.volumeRing);
        volumeController.setVolume(AudioManager.STREAM_SYSTEM, alarm.volumeSystem);
        volumeController.setVolume(AudioManager.STREAM_NOTIFICATION, alarm.volumeNotification);
    }

}
