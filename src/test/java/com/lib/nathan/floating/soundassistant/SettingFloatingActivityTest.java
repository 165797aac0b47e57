/*
 * Drives the floating assistant's settings screen under Robolectric and checks what it writes to
 * FloatingPref. The overlay permission is granted or refused through ShadowSettings before the
 * activity is built, because the screen reacts to it as it opens. When it is granted, each test
 * seeds "ft_time_enable" with 0, which the button label shows as the on state. Each test then
 * clicks the enable button, answers the dialog that opens, and idles the main looper before
 * reading the stored values. A timed choice stores an end time, the manual choice stores -1, and
 * turning the assistant on again stores a time that is not in the future.
 */
package com.lib.nathan.floating.soundassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lib.nathan.floating.FloatingCenter;
import com.lib.nathan.floating.R;
import com.lib.nathan.floating.helper.FloatingPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingFloatingActivityTest {
    /**
     * Set in setUp for each test, and used as the context for every FloatingPref read and write.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The default of -2 matches none of the values the screen is expected to store, so a missing
     * key fails every assertion instead of passing as 0 (on) or -1 (off until turned on).
     */
    private long timeEnable() {
        return FloatingPref.get(app).getLong("ft_time_enable", -2L);
    }

    @Test
    public void turnsTheAssistantOffForAnHourAndOnAgainAndKeepsTheDisplayTime() {
        ShadowSettings.setCanDrawOverlays(true);
        // Stored before the activity is built, so the screen opens in the on state and the button
        // offers to disable.
        FloatingPref.get(app).putLong("ft_time_enable", 0L);
        SettingFloatingActivity activity = Robolectric.buildActivity(SettingFloatingActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.tv_enable_floating);
        assertEquals(activity.getString(R.string.floating_setting_disable), button.getText().toString());

        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_time_1h).performClick();
        // Taken just before the confirm click, so the stored end time minus this must be at least
        // one hour and under one hour plus 5000 ms; for example, a stored value 3600012 ms after
        // it passes.
        long before = System.currentTimeMillis();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the dialog posts to the main looper, so the preference and views
        // are updated before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        long offUntil = timeEnable() - before;
        assertTrue(offUntil >= TimeUnit.HOURS.toMillis(1) && offUntil < TimeUnit.HOURS.toMillis(1) + 5000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_enable).getVisibility());
        assertEquals(activity.getString(R.string.floating_setting_enable), button.getText().toString());

        // When off, the button turns the assistant on at once without a dialog, and the stored
        // time then lies between 0 and now.
        button.performClick();
        assertTrue(timeEnable() >= 0 && timeEnable() <= System.currentTimeMillis());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_disable).getVisibility());

        // The 15-second choice is stored in milliseconds, so 15 becomes 15000 under
        // "ft_show_time_floating".
        activity.findViewById(R.id.radio_time15).performClick();
        assertEquals(15000, FloatingPref.get(app).getInt("ft_show_time_floating", 0));
    }

    @Test
    public void offUntilTurnedOnAndWithoutAChoiceNothingIsStored() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatingPref.get(app).putLong("ft_time_enable", 0L);
        SettingFloatingActivity activity = Robolectric.buildActivity(SettingFloatingActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.tv_enable_floating);

        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with no radio button chosen must leave the seeded 0, so nothing is written.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0L, timeEnable());

        button.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radio_time_manual).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The manual choice stores -1, the value the screen keeps while the assistant stays off
        // until it is turned on by hand.
        assertEquals(-1L, timeEnable());
        assertEquals(activity.getString(R.string.floating_setting_des_enable),
                ((TextView) activity.findViewById(R.id.tv_des_enable)).getText().toString());
    }

    @Test
    public void asksForTheDrawOverPermissionAndClosesWhenRefused() {
        // With overlays refused, the screen opens a platform AlertDialog, not the AppCompat one,
        // so ShadowAlertDialog is used to find it.
        ShadowSettings.setCanDrawOverlays(false);
        SettingFloatingActivity activity = Robolectric.buildActivity(SettingFloatingActivity.class).setup().get();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // A second activity is built because the first one has already left for the permission
        // screen; refusing in its dialog must finish it.
        activity = Robolectric.buildActivity(SettingFloatingActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
