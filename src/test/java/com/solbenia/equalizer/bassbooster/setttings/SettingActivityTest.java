/*
 * Robolectric tests of the settings screen. Each switch flips its shared setting and its selected
 * state, rows open their screens or the rate dialog, and the music quality switch depends on a
 * subscription flag in AppPreference. ButterKnife clicks are enabled and the preference singleton
 * is cleared before each test. Each test sets the activity field before click or opened use it.
 */
package com.solbenia.equalizer.bassbooster.setttings;

import butterknife.internal.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutManager;
import android.os.Looper;


import com.lib.nathan.floating.FloatingCenter;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.Singletons;
import com.solbenia.equalizer.bassbooster.iap.PremiumActivity;
import com.solbenia.equalizer.bassbooster.language.LanguageActivity;
import com.solbenia.equalizer.bassbooster.other.AboutActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;


import net.valvinex.support.ui.rate.RateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        Singletons.clear(AppPreference.class);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Clicks a view in the current activity and drains the main looper, so the activity field must
     * already be set.
     */
    private void click(int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks and returns the class name of the next started activity; it throws
     * NullPointerException if the click started none.
     */
    private String opened(int viewId) {
        click(viewId);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsSwitchAndOpenTheirScreens() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Reads the current value first, so the check holds whichever way the setting starts.
        boolean notify = FloatingCenter.get().isEnableNotifyChangeVolume();
        click(R.id.view_notify);
        assertEquals(!notify, FloatingCenter.get().isEnableNotifyChangeVolume());
        assertEquals(!notify, activity.findViewById(R.id.switch_notify).isSelected());

        boolean boost = PeripheralCenter.get().isEnableBoostOnHomeScreen();
        click(R.id.switch_peripherals);
        assertEquals(!boost, PeripheralCenter.get().isEnableBoostOnHomeScreen());
        assertEquals(!boost, activity.findViewById(R.id.switch_peripherals).isSelected());

        // Pins a shortcut whose id is then read back from the shortcut manager.
        click(R.id.view_short_cut);
        assertEquals("ic_main_boost_volume",
                app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());

        assertEquals(LanguageActivity.class.getName(), opened(R.id.view_setting_language));
        assertEquals(AboutActivity.class.getName(), opened(R.id.tv_about));
        click(R.id.tv_rate);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }

    @Test
    public void musicQualityIsForPremiumOnly() {
        AppPreference preference = AppPreference.get(app);
        preference.setMusic320(true);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A stored 320 kbps choice without a subscription is cleared, and the switch opens Premium.
        assertFalse(preference.isMusic320());
        // While unsubscribed, the quality row opens Premium and leaves the switch unselected.
        assertEquals(PremiumActivity.class.getName(), opened(R.id.view_music_quality));
        assertFalse(activity.findViewById(R.id.switch_music).isSelected());

        // The store's answer, recorded by the app, opens the switch.
        preference.setSubscribed(true);
        // Once subscribed, the same click turns 320 on and selects the switch.
        click(R.id.view_music_quality);
        assertTrue(preference.isMusic320());
        assertTrue(activity.findViewById(R.id.switch_music).isSelected());
    }
}
