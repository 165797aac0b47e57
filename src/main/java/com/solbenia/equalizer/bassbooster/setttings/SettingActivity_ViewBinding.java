/*
 * Connects SettingActivity's layout views to its fields and click methods. Each required view is
 * found by id under the source view, cast where a field needs it, stored into the activity, and
 * given a DebouncingOnClickListener that calls the matching method. The notify row and its switch
 * both call onClickNotify, and the peripherals row and its switch both call
 * onClickBoostPeripherals. Every view that gets a listener is also kept in a field here so unbind
 * can clear it. unbind works once: it nulls the activity's bound fields, detaches every listener
 * and drops the kept views, and a second call throws.
 */
package com.solbenia.equalizer.bassbooster.setttings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View switchNotifyView;

  private View switchPeripheralsView;

  private View toolbarBackView;

  private View musicQualityView;

  private View notifyView;

  private View shortCutView;

  private View settingLanguageView;

  private View boostPeripheralsView;

  private View aboutView;

  private View rateView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // This form searches from the window's decor view, so every id below must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string becomes part of that
    // exception's message.
    view = Utils.findRequiredView(source, R.id.switch_notify, "field 'switchNotify' and method 'onClickNotify'");
    // castView throws if the found view is not an AppCompatImageView, rather than storing a
    // wrongly typed view.
    target.switchNotify = Utils.castView(view, R.id.switch_notify, "field 'switchNotify'", AppCompatImageView.class);
    switchNotifyView = view;
    // The debouncing listener ignores a click that arrives before the main thread has run the
    // pending re-enable from the previous click. A fast double tap therefore toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_peripherals, "field 'switchPeripherals' and method 'onClickBoostPeripherals'");
    target.switchPeripherals = Utils.castView(view, R.id.switch_peripherals, "field 'switchPeripherals'", AppCompatImageView.class);
    switchPeripheralsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBoostPeripherals();
      }
    });
    // These two views only fill fields and get no listener, so no view reference is kept for
    // unbind.
    target.settingLanguageSub = Utils.findRequiredViewAsType(source, R.id.setting_language_sub, "field 'settingLanguageSub'", TextView.class);
    target.switchMusic = Utils.findRequiredViewAsType(source, R.id.switch_music, "field 'switchMusic'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.view_toolbar_back, "method 'clickClose'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_music_quality, "method 'clickMusicQuality'");
    musicQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMusicQuality();
      }
    });
    // The row gets its own listener that calls the same method as the switch, so tapping either
    // one toggles the notify option.
    view = Utils.findRequiredView(source, R.id.view_notify, "method 'onClickNotify'");
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_short_cut, "method 'onClickViewShortcut'");
    shortCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewShortcut();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_setting_language, "method 'clickChangeLanguage'");
    settingLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChangeLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_boost_peripherals, "method 'onClickBoostPeripherals'");
    boostPeripheralsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBoostPeripherals();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClickViewAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate, "method 'onClickViewRate'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewRate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared right after this check, so any later unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields makes the null checks in SettingActivity's toggle methods skip the
    // switch update after unbind.
    target.switchNotify = null;
    target.switchPeripherals = null;
    target.settingLanguageSub = null;
    target.switchMusic = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer hold it in memory.
    switchNotifyView.setOnClickListener(null);
    switchNotifyView = null;
    switchPeripheralsView.setOnClickListener(null);
    switchPeripheralsView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    musicQualityView.setOnClickListener(null);
    musicQualityView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
    shortCutView.setOnClickListener(null);
    shortCutView = null;
    settingLanguageView.setOnClickListener(null);
    settingLanguageView = null;
    boostPeripheralsView.setOnClickListener(null);
    boostPeripheralsView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    rateView.setOnClickListener(null);
    rateView = null;
  }
}
