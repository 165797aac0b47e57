/*
 * Exercises volume profiles under Robolectric: the settings page's profile list, the add-profile
 * screen's validation and saving, and AlarmReceiver applying and restoring stream volumes and
 * re-arming AlarmManager. Each test starts with fresh AlarmControl and AppPreference singletons
 * and trampoline schedulers, so database calls complete in place. An AlarmDao from a new
 * RxSupportDatabase on the test application inserts and reads profiles directly. Helpers build
 * Alarm records, tap views, drive time-picker dialogs and open the profiles page from
 * MainActivity. clockAt moves the default time zone so the wall clock shows a chosen minute, and
 * tearDown puts the original zone back.
 */
package com.solbenia.equalizer.bassbooster.alarm;

import butterknife.internal.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.Gson;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.Singletons;
import com.solbenia.equalizer.bassbooster.alarm.database.Alarm;
import com.solbenia.equalizer.bassbooster.alarm.database.AlarmDao;
import com.solbenia.equalizer.bassbooster.alarm.database.RxSupportDatabase;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.iap.PremiumActivity;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VolumeProfileTest {

    private Application app;
    private AlarmDao alarmDao;
    private AudioManager audioManager;
    /**
     * Captured when the test instance is created, before any clockAt call replaces the default
     * zone, so tearDown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        // Singletons keep the context of the first test's application; each test starts afresh.
        Singletons.clear(AlarmControl.class, AppPreference.class);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // The assertions rely on this separate database object seeing the rows written by the
        // app's screens and receiver.
        alarmDao = new RxSupportDatabase(app).getAlarmDao();
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        TimeZone.setDefault(zone);
    }

    /**
     * Builds an unsaved profile with times written as hour*100+minute, for example 1730 for 17:30.
     * Days use Calendar.DAY_OF_WEEK numbering, with Sunday as 1, as the all-week profiles (1 to 7)
     * and the clockAt test show.
     */
    private static Alarm alarm(int start, int end, Integer... days) {
        Alarm alarm = new Alarm();
        alarm.timeStart = start;
        alarm.timeEnd = end;
        alarm.dayInWeek = Arrays.asList(days);
        return alarm;
    }

    /** A tap, then the frame ends (ButterKnife takes one click per frame). */
    private static void click(View root, int viewId) {
        root.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the time picker behind viewId, sets the time and confirms it. The idle afterwards lets
     * the activity handle the chosen time before the caller checks the result.
     */
    private static void pickTime(AddProfileControlActivity activity, int viewId, int hour, int minute) {
        click(activity.getWindow().getDecorView(), viewId);
        // The cast assumes that the tap has just shown a TimePickerDialog as the latest dialog.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens MainActivity, switches the bottom bar to settings and returns the view of the fragment
     * tagged "3", which holds the profile list.
     */
    private View profilesPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_settings);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return activity.getSupportFragmentManager().findFragmentByTag("3").getView();
    }

    /**
     * A forced measure and a 1000 by 2000 layout make the list bind its rows before one is looked
     * up. findViewByPosition returns null for a position that has no laid-out view.
     */
    private static View row(View page, int position) {
        RecyclerView list = page.findViewById(R.id.recycle_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * On a fresh database the page creates the default profile covering every day, and lists the
     * days Sunday first. Turning it on stores isEnable and schedules an alarm. Tapping the row
     * opens the editor with that profile.
     */
    @Test
    public void profilesPageMakesTheDefaultProfileAndTurnsItOn() {
        View page = profilesPage();
        View row = row(page, 0);
        assertEquals("Sun, Mon, Tue, Wed, Thu, Fri, Sat",
                ((TextView) row.findViewById(R.id.tv_day_in_week)).getText().toString());

        row.findViewById(R.id.iv_switch).performClick();
        assertTrue(alarmDao.getAllAlarm().blockingGet().get(0).isEnable);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());

        row(page, 0).findViewById(R.id.view_item).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(AddProfileControlActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the whole profile as Gson JSON under extras_alarm_reminder, and the
        // default keeps isDefault set.
        assertTrue(new Gson().fromJson(edit.getStringExtra("extras_alarm_reminder"), Alarm.class).isDefault);
    }

    @Test
    public void deleteSparesTheDefaultAndAThirdProfileNeedsPremium() {
        View page = profilesPage();
        row(page, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals(app.getString(R.string.alarm_delete_default), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.fab).performClick();
        assertEquals(AddProfileControlActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The profile is inserted without going through the page; the MessageEvent posted next is
        // what brings it into the list, since row 1 is used below.
        alarmDao.insertAlarm(alarm(1200, 1300, 2)).blockingGet();
        EventBus.getDefault().post(new MessageEvent(4));
        shadowOf(Looper.getMainLooper()).idle();
        click(page, R.id.fab);
        assertEquals(PremiumActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Deleting the non-default second row removes it from both the database and the adapter,
        // leaving one row in each.
        row(page, 1).findViewById(R.id.tv_delete).performClick();
        assertEquals(1, alarmDao.getAllAlarm().blockingGet().size());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void addProfileStoresAndSchedulesIt() {
        AddProfileControlActivity activity = Robolectric.buildActivity(AddProfileControlActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Work");
        click(activity.getWindow().getDecorView(), R.id.tv_tuesday);
        pickTime(activity, R.id.tv_time_start, 9, 0);
        pickTime(activity, R.id.tv_time_end, 17, 30);

        click(activity.getWindow().getDecorView(), R.id.tv_save);

        List<Alarm> stored = alarmDao.getAllAlarm().blockingGet();
        assertEquals(1, stored.size());
        Alarm saved = stored.get(0);
        assertEquals("Work", saved.name);
        assertEquals(Arrays.asList(2, 3), saved.dayInWeek);
        assertEquals(900, saved.timeStart);
        assertEquals(1730, saved.timeEnd);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent scheduled for the new profile targets AlarmReceiver and carries the
        // stored row's id under "id".
        Intent fired = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(saved.id, fired.getIntExtra("id", -1));
        // Only a successful save finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveRefusesAReversedRangeAndAnOverlapOnASharedDay() {
        alarmDao.insertAlarm(alarm(900, 1100, 2)).blockingGet();
        AddProfileControlActivity activity = Robolectric.buildActivity(AddProfileControlActivity.class).setup().get();

        // The default profile runs 08:00 to 10:00 on Monday; an end before the start is refused.
        pickTime(activity, R.id.tv_time_end, 7, 0);
        assertEquals(activity.getString(R.string.toast_validate_time), ShadowToast.getTextOfLatestToast());
        // The refused end time leaves the label at its previous value, 10:00.
        assertEquals("10:00", ((TextView) activity.findViewById(R.id.tv_time_end)).getText().toString());

        // 08:00 to 10:00 overlaps the stored 09:00 to 11:00: nothing is stored.
        click(activity.getWindow().getDecorView(), R.id.tv_save);
        assertEquals(activity.getString(R.string.toast_duplicate), ShadowToast.getTextOfLatestToast());
        assertEquals(1, alarmDao.getAllAlarm().blockingGet().size());
        assertFalse(activity.isFinishing());

        // The same hours on Tuesday instead share no day with it, so they are saved.
        click(activity.getWindow().getDecorView(), R.id.tv_tuesday);
        // Tuesday is added first and Monday then removed, leaving Tuesday alone; tapping a
        // selected day clears it.
        click(activity.getWindow().getDecorView(), R.id.tv_monday);
        click(activity.getWindow().getDecorView(), R.id.tv_save);
        assertEquals(2, alarmDao.getAllAlarm().blockingGet().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alarmAppliesTheProfileThenRestoresTheOldVolumes() {
        Alarm profile = alarm(0, 2359, 1, 2, 3, 4, 5, 6, 7);
        profile.volumeMusic = 3;
        profile.volumeRing = 1;
        profile.id = alarmDao.insertAlarm(profile).blockingGet().intValue();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, 5, 0);

        // A begin broadcast applies the profile's volumes and arms a further alarm, which is
        // checked below.
        app.sendBroadcast(alarmIntent(profile.id, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, audioManager.getStreamVolume(AudioManager.STREAM_RING));
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());

        // The end of another profile leaves this profile's volumes alone.
        int other = alarmDao.insertAlarm(alarm(0, 2359, 1, 2, 3, 4, 5, 6, 7)).blockingGet().intValue();
        app.sendBroadcast(alarmIntent(other, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Only the end of the profile that was applied brings back the volumes from before it
        // began, 10 and 5.
        app.sendBroadcast(alarmIntent(profile.id, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_RING));
    }

    /**
     * Sets the default time zone so that the wall clock reads hour:minute:00.150 now, as when an
     * alarm has just fired; returns that minute.
     */
    private static Calendar clockAt(int hour, int minute) {
        // Worked example: if now is 08:12:40.000 UTC and 17:30 is asked for, the UTC wall time
        // becomes 17:30:00.150 and the offset is 9h17m20.150s (33440150 ms). A zone with that raw
        // offset then shows 17:30:00.150 now. The offset is negative when the chosen minute lies
        // earlier in the UTC day than now.
        long now = System.currentTimeMillis();
        Calendar wall = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        wall.setTimeInMillis(now);
        wall.set(Calendar.HOUR_OF_DAY, hour);
        wall.set(Calendar.MINUTE, minute);
        wall.set(Calendar.SECOND, 0);
        wall.set(Calendar.MILLISECOND, 150);
        TimeZone.setDefault(new SimpleTimeZone((int) (wall.getTimeInMillis() - now), "Test"));
        // Calendar.getInstance now uses the new default zone, so zeroing the seconds and
        // milliseconds gives hour:minute:00.000. The 150 ms margin keeps the few milliseconds
        // spent since then inside the same minute.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    @Test
    public void startAlarmArmsTheSameDaysEndAndAOneDayProfileComesBackNextWeek() {
        Calendar start = clockAt(17, 30);
        Alarm profile = alarm(1730, 1731, start.get(Calendar.DAY_OF_WEEK));
        profile.id = alarmDao.insertAlarm(profile).blockingGet().intValue();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // The start alarm fires at 17:30:00.150 and arms today's 17:31 end.
        app.sendBroadcast(alarmIntent(profile.id, true));
        shadowOf(Looper.getMainLooper()).idle();
        // Expected: start plus one minute, which is 17:31:00.000 today, with begin false, which
        // marks an end alarm.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarmManager).getNextScheduledAlarm();
        start.add(Calendar.MINUTE, 1);
        assertEquals(start.getTimeInMillis(), next.getTriggerAtMs());
        assertFalse(shadowOf(next.operation).getSavedIntent().getBooleanExtra("begin", true));

        // Once the only weekday's window is over, the end arms the same weekday next week.
        Calendar end = clockAt(17, 31);
        app.sendBroadcast(alarmIntent(profile.id, false));
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(alarmManager).getNextScheduledAlarm();
        // Expected: 17:31 today plus seven days minus one minute, which is 17:30 on the same
        // weekday next week, with begin true.
        end.add(Calendar.DATE, 7);
        end.add(Calendar.MINUTE, -1);
        assertEquals(end.getTimeInMillis(), next.getTriggerAtMs());
        assertTrue(shadowOf(next.operation).getSavedIntent().getBooleanExtra("begin", false));
    }

    /**
     * Builds the broadcast that the scheduled alarms deliver: the profile id and whether it marks
     * the window's start. setClass addresses AlarmReceiver directly.
     */
    private Intent alarmIntent(int id, boolean begin) {
        return new Intent(AlarmControl.ALARM_ACTION).setClass(app, AlarmReceiver.class)
                .putExtra("id", id).putExtra("begin", begin);
    }
}
