/*
 * Settings screen with two on/off switches, one stored by FloatingCenter and one by
 * PeripheralCenter, a label showing the preferred language, and taps leading to shortcut creation,
 * the language and about screens and a rating dialog. onActivityCreated caches the host activity
 * and both singletons, then initView copies their stored flags into the switches' selected state.
 * Each toggle handler flips the stored flag first and then shows the new value on its switch. The
 * view fields are assigned and later nulled by SettingFragment_ViewBinding, which is why the
 * switch writes check for null.
 */
package com.solbenia.equalizer.bassbooster.setttings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseFragment;
import com.solbenia.equalizer.bassbooster.language.LanguageActivity;
import com.solbenia.equalizer.bassbooster.language.LocalizationUtils;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.other.AboutActivity;
import com.solbenia.equalizer.bassbooster.utils.ShortcutUtils;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.lib.nathan.floating.FloatingCenter;
import com.lib.volume.boostperipheral.PeripheralCenter;

import net.valvinex.support.ui.rate.RateDialog;

public class SettingFragment extends BaseFragment {
  @BindView(R.id.switch_notify)
  AppCompatImageView switchNotify;

  @BindView(R.id.switch_peripherals)
  AppCompatImageView switchPeripherals;

  @BindView(R.id.setting_language_sub)
  TextView settingLanguageSub;

  /**
   * Kept so onStop can dismiss a dialog that is still showing; each rate tap replaces it.
   */
  private RateDialog rateDialog;
  private FloatingCenter floatingCenter;
  private MainActivity mainActivity;
  private PeripheralCenter peripheralCenter;

  @Override
  protected Integer onLayout() {
    return R.layout.fragment_settings;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The cast assumes the host is MainActivity; any other host throws ClassCastException here.
    mainActivity = (MainActivity) getActivity();
    peripheralCenter = PeripheralCenter.get();
    floatingCenter = FloatingCenter.get();
    initView();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @OnClick({
      R.id.view_notify,
      R.id.switch_notify
  })
  public void onClickNotify() {
    // Example: stored flag true becomes false and the switch is deselected, so the switch and the
    // stored setting stay in step.
    boolean enable = floatingCenter.isEnableNotifyChangeVolume();
    floatingCenter.setEnableNotifyChangeVolume(!enable);
    if (switchNotify != null) {
      switchNotify.setSelected(!enable);
    }
  }

  @OnClick(R.id.view_short_cut)
  public void onClickViewShortcut() {
    ShortcutUtils.createShortcut(mainActivity);
  }

  @OnClick(R.id.view_setting_language)
  void clickChangeLanguage() {
    startActivity(LanguageActivity.class);
  }

  @OnClick({
      R.id.view_boost_peripherals,
      R.id.switch_peripherals
  })
  public void onClickBoostPeripherals() {
    boolean enable = peripheralCenter.isEnableBoostOnHomeScreen();
    peripheralCenter.setEnableBoostOnHomeScreen(!enable);
    if (switchPeripherals != null) {
      switchPeripherals.setSelected(!enable);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Dismissing on stop keeps the dialog from outliving the visible screen; it is null if rate
    // was never tapped.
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
    // Null until onActivityCreated has run, so a tap before then does nothing.
    if (mainActivity == null) return;
    rateDialog = Utils.initRateDialog(mainActivity);
    rateDialog.show();
  }

  private void initView() {
    boolean enableNotify = floatingCenter.isEnableNotifyChangeVolume();
    if (switchNotify != null) {
      switchNotify.setSelected(enableNotify);
    }
    boolean enablePeripheral = peripheralCenter.isEnableBoostOnHomeScreen();
    if (switchPeripherals != null) {
      switchPeripherals.setSelected(enablePeripheral);
    }

    // Unlike the switches this view is not null-checked, so initView relies on the binding having
    // completed before onActivityCreated.
    settingLanguageSub.setText(LocalizationUtils.getUserPreferredLanguage().toString());
  }
}
