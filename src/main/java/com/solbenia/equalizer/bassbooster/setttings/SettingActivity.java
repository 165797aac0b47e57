/*
 * Settings screen that shows and toggles three options: notify-on-volume-change in FloatingCenter,
 * boost-on-home-screen in PeripheralCenter, and music320 in AppPreference. It also links to
 * language, about, premium, shortcut and rating. initView copies the stored values into the
 * switches' selected state once, on create. Each toggle writes the inverse of the stored value and
 * mirrors it on its switch. music320 depends on a subscription: non-subscribers are sent to
 * PremiumActivity and have it reset to false when the screen opens. The screen is on the default
 * EventBus from onCreate to onDestroy.
 */
package com.solbenia.equalizer.bassbooster.setttings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.iap.PremiumActivity;
import com.solbenia.equalizer.bassbooster.language.LanguageActivity;
import com.solbenia.equalizer.bassbooster.language.LocalizationUtils;
import com.solbenia.equalizer.bassbooster.other.AboutActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.ShortcutUtils;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.lib.nathan.floating.FloatingCenter;
import com.lib.volume.boostperipheral.PeripheralCenter;

import net.valvinex.support.ui.rate.RateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.switch_notify)
    AppCompatImageView switchNotify;

    @BindView(R.id.switch_peripherals)
    AppCompatImageView switchPeripherals;

    @BindView(R.id.setting_language_sub)
    TextView settingLanguageSub;

    @BindView(R.id.switch_music)
    AppCompatImageView switchMusic;

    private PeripheralCenter peripheralCenter;
    private FloatingCenter floatingCenter;
    private AppPreference appPreference;
    private RateDialog rateDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Setting code 6 is the only event handled here. It flips music320 like a subscribed click
        // but without checking the subscription.
        if (event.getEventSetting() == 6) {
            // The switch takes the negated old value before the preference is written, so both end
            // at the same flipped value; for example, stored false gives a selected switch and
            // stored true.
            switchMusic.setSelected(!appPreference.isMusic320());
            appPreference.setMusic320(!appPreference.isMusic320());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peripheralCenter = PeripheralCenter.get();
        floatingCenter = FloatingCenter.get();
        appPreference = AppPreference.get(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.view_toolbar_back)
    void clickClose() {
        finish();
    }

    @OnClick(R.id.view_music_quality)
    void clickMusicQuality() {
        // Non-subscribers never change the value here; they only open PremiumActivity.
        if (!appPreference.isSubscribed()) {
            startActivity(PremiumActivity.class);
        } else {
            switchMusic.setSelected(!appPreference.isMusic320());
            appPreference.setMusic320(!appPreference.isMusic320());
        }


    }

    @OnClick({R.id.view_notify, R.id.switch_notify})
    public void onClickNotify() {
        // The current value is read once and its inverse goes to both the store and the switch,
        // keeping them in step.
        boolean enableNotifyChangeVolume = floatingCenter.isEnableNotifyChangeVolume();
        floatingCenter.setEnableNotifyChangeVolume(!enableNotifyChangeVolume);

        // The switch can be null once the view bindings have been cleared.
        if (switchNotify != null) {
            switchNotify.setSelected(!enableNotifyChangeVolume);
        }
    }

    @OnClick(R.id.view_short_cut)
    public void onClickViewShortcut() {
        ShortcutUtils.createShortcut(this);
    }

    @OnClick(R.id.view_setting_language)
    void clickChangeLanguage() {
        startActivity(LanguageActivity.class);
    }

    @OnClick({R.id.view_boost_peripherals, R.id.switch_peripherals})
    public void onClickBoostPeripherals() {
        boolean enableBoostOnHomeScreen = peripheralCenter.isEnableBoostOnHomeScreen();
        peripheralCenter.setEnableBoostOnHomeScreen(!enableBoostOnHomeScreen);

        if (switchPeripherals != null) {
            switchPeripherals.setSelected(!enableBoostOnHomeScreen);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed when the screen stops, so it does not stay on top after the
        // activity is no longer visible.
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
    }

    @OnClick(R.id.tv_about)
    public void onClickViewAbout() {
        startActivity(AboutActivity.class);
    }

    @OnClick(R.id.tv_rate)
    public void onClickViewRate() {
        // Each tap builds a new dialog, and the field keeps only the latest one for onStop to
        // dismiss.
        rateDialog = Utils.initRateDialog(this);
        rateDialog.show();
    }


    private void initView() {

        boolean enableNotifyChangeVolume = floatingCenter.isEnableNotifyChangeVolume();
        if (switchNotify != null) {
            switchNotify.setSelected(enableNotifyChangeVolume);
        }

        boolean enableBoostOnHomeScreen = peripheralCenter.isEnableBoostOnHomeScreen();
        if (switchPeripherals != null) {
            switchPeripherals.setSelected(enableBoostOnHomeScreen);
        }

        settingLanguageSub.setText(LocalizationUtils.getUserPreferredLanguage().toString());

        // A stored true is forced off for anyone not subscribed before the switch shows it, so a
        // lapsed subscription turns the option off on the next open.
        if (!appPreference.isSubscribed()) {
            appPreference.setMusic320(false);
        }
        boolean music320 = appPreference.isMusic320();
        switchMusic.setSelected(music320);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed screen. It
        // pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected Toolbar addToolbar() {
        return null;
    }
}
