/*
 * Checks what MainApplication does when it starts and while it runs. Robolectric creates the
 * application and calls onCreate before each test, so the first test reads its results: fonts, the
 * language, the two background services, and the listeners it sets on PeripheralCenter and
 * FloatingCenter. The second test installs a WorkManager and calls onCreate twice to show that
 * "StartAppWork" is queued once. The third test shows that resumed activities are counted in both
 * centers and that a configuration change applies the stored language.
 */
package com.solbenia.equalizer.bassbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.lib.nathan.floating.FloatingCenter;
import com.lib.nathan.floating.receiver.ChangeVolumeService;
import com.lib.volume.boostcommon.views.CommonManagerFont;
import com.lib.volume.boostperipheral.BoostOnHomeScreenService;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.solbenia.equalizer.bassbooster.language.LocalizationUtils;
import com.solbenia.equalizer.bassbooster.language.SupportedLanguage;
import com.solbenia.equalizer.bassbooster.peripheral.BoostPeripheralActivity;
import com.solbenia.equalizer.bassbooster.service.BoostService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void onCreateSetsUpThePlatform() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);

        // Fonts from assets, the locale of the user's language (English on this device).
        assertNotNull(CommonManagerFont.getInstance().getTypefaceTextView()[0]);
        assertNotNull(CommonManagerFont.getInstance().getTypefaceTextView()[1]);
        assertEquals(SupportedLanguage.ENGLISH, LocalizationUtils.getUserPreferredLanguage());

        // The two background jobs.
        List<String> services = new ArrayList<>();
        // Drains every service start queued during onCreate, so both background jobs can be found
        // whatever their order.
        for (Intent i; (i = shadowApp.getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.contains(ChangeVolumeService.class.getName()));
        assertTrue(services.contains(BoostOnHomeScreenService.class.getName()));

        // A wired headphone and a Bluetooth speaker each open the boost screen in a new task.
        PeripheralCenter.get().getConnectListener().onHeadPhoneConnect(app, "Headset");
        Intent headphone = shadowApp.getNextStartedActivity();
        assertEquals(BoostPeripheralActivity.class.getName(), headphone.getComponent().getClassName());
        assertEquals(1, headphone.getIntExtra("type_peripheral", -1));
        // The listener starts an activity from an application context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((headphone.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        PeripheralCenter.get().getConnectListener().onBluetoothConnect(app, "Speaker");
        assertEquals(0, shadowApp.getNextStartedActivity().getIntExtra("type_peripheral", -1));

        // The floating boost seekbar hands its value to BoostService.
        FloatingCenter.get().getListener().onProgressChange(1200);
        Intent boost = shadowApp.getNextStartedService();
        assertEquals(BoostService.class.getName(), boost.getComponent().getClassName());
        assertEquals("com.send.ACTION_FOREGROUND", boost.getAction());
        assertEquals(1200, boost.getIntExtra("value_change", -1));
        // The boost value 1200 passes through as is, and the floating seekbar's maximum is 5000.
        assertEquals(5000, FloatingCenter.get().getMaxValueBoost());
    }

    @Test
    public void startAppWorkIsQueuedOnceAcrossStarts() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // On a device WorkManager's provider sets it up before onCreate; Robolectric runs no
        // provider, so the work is queued from the starts that follow. The WorkManager set here
        // is dropped at the end, so that no later test finds it.
        Configuration config = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // The delegate is cleared in finally, so a failed assertion still leaves no WorkManager
        // for later tests.
        try {
            app.onCreate();
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("StartAppWork").get();
            assertEquals(1, work.size());
            assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
            // A second start must leave one item with the same id, so the existing unique work was
            // neither replaced nor duplicated.
            app.onCreate();
            List<WorkInfo> again = WorkManager.getInstance(app).getWorkInfosForUniqueWork("StartAppWork").get();
            assertEquals(1, again.size());
            assertEquals(work.get(0).getId(), again.get(0).getId());
        } finally {
            WorkManagerImpl.setDelegate(null);
        }
    }

    @Test
    public void resumedScreensAreCountedAndTheLocaleFollowsTheUsersLanguage() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Resuming even a plain Activity raises both open-app counts to 1, so the counting follows
        // every activity's lifecycle; pausing drops both to 0.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, PeripheralCenter.get().getValueOpenApp());
        assertEquals(1, FloatingCenter.get().getValueOpenApp());
        screen.pause();
        assertEquals(0, PeripheralCenter.get().getValueOpenApp());
        assertEquals(0, FloatingCenter.get().getValueOpenApp());

        LocalizationUtils.saveUserPreferredLanguage(SupportedLanguage.VIETNAM);
        // Passing a copy of the current configuration makes the application apply the stored
        // language, so the app locale becomes "vi".
        app.onConfigurationChanged(new android.content.res.Configuration(app.getResources().getConfiguration()));
        assertEquals("vi", LocalizationUtils.getActualAppLocale(app.getResources()).getLanguage());
    }
}
