/*
 * Robolectric tests of the app's background entry points: the boot receiver's work scheduling, the
 * start-app worker and the install referrer receiver. The first test sets up WorkManager itself
 * and queries unique work by its name. The second runs the worker on the test thread and drains
 * the services it started. The third sends the referrer broadcast and checks that analytics
 * recorded it.
 */
package com.solbenia.equalizer.bassbooster.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import app.firelytics.Firelytic;

import com.lib.nathan.floating.receiver.ChangeVolumeService;
import com.lib.volume.boostperipheral.BoostOnHomeScreenService;
import com.solbenia.equalizer.bassbooster.service.AppInstallReferrerReceiver;
import com.solbenia.equalizer.bassbooster.workmanager.StartAppWork;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundReceiversTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bootEnqueuesTheStartAppWorkOnce() throws Exception {
        // WorkManager's own provider sets it up in the app; Robolectric starts no provider.
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            // Clears both static WorkManagerImpl instances through reflection, because
            // WorkManager.initialize throws if an instance is already set.
            Field f = WorkManagerImpl.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        WorkManager.initialize(app, new Configuration.Builder().build());
        // USER_PRESENT is not a boot action, so no StartAppWork is queued.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("StartAppWork").get().isEmpty());

        // Two boot broadcasts still leave exactly one ENQUEUED item under the unique name.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("StartAppWork").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void startAppWorkStartsTheFloatingAndPeripheralJobs() {
        // Minimal parameters: a random id, no input data, no tags, attempt 0, and Runnable::run so
        // any background task runs on the calling thread; the remaining slots are null.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run,
                null, null, null, null);
        // doWork is called directly, without WorkManager.
        ListenableWorker.Result result = new StartAppWork(app, parameters).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        Set<String> started = new HashSet<>();
        // Drains every started service into a set, so only membership is checked, not order.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(ChangeVolumeService.class.getName()));
        assertTrue(started.contains(BoostOnHomeScreenService.class.getName()));
    }

    @Test
    public void installReferrerIsRecorded() {
        // Analytics is initialized before the broadcast so the receiver has an instance to record
        // into.
        Firelytic.initialize(new Firelytic.Options(app, "code"));
        // setClass makes the broadcast explicit, so it reaches this receiver directly.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setClass(app, AppInstallReferrerReceiver.class)
                .putExtra("referrer", "utm_source=test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Firelytic.instance().isInstallReferrerRecorded());
    }
}
