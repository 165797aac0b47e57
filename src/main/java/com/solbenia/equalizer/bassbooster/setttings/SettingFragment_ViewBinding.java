/*
 * Connects SettingFragment to its inflated layout: the constructor finds each required view by id,
 * assigns the fragment's three annotated fields and attaches debounced click listeners that call
 * the fragment's handlers. Two handlers are reached from two views each, so a switch icon and its
 * surrounding row behave the same. The view references are kept only so unbind can remove every
 * listener and clear the fragment's fields. unbind works once; a second call throws
 * IllegalStateException.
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

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were already cleared.
   */
  private SettingFragment target;

  /**
   * Each of these is stored only so unbind can detach the listener set on that view.
   */
  private View switchNotifyView;
  private View switchPeripheralsView;
  private View viewNotifyView;
  private View viewShortCutView;
  private View viewSettingLanguageView;
  private View viewBoostPeripheralsView;
  private View tvAboutView;
  private View tvRateView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout, and the description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.switch_notify, "field 'switchNotify' and method 'onClickNotify'");
    // castView checks that the found view is an AppCompatImageView, reusing the description in its
    // failure message.
    target.switchNotify = Utils.castView(view, R.id.switch_notify, "field 'switchNotify'", AppCompatImageView.class);
    switchNotifyView = view;
    // The debouncing listener ignores a quick repeat tap, so a double tap does not flip the
    // setting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_peripherals, "field 'switchPeripherals' and method 'onClickBoostPeripherals'");
    target.switchPeripherals = Utils.castView(view, R.id.switch_peripherals, "field 'switchPeripherals'", AppCompatImageView.class);
    switchPeripheralsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBoostPeripherals();
      }
    });
    // This view has no click handler, so it is found and cast in one call and no reference is
    // kept.
    target.settingLanguageSub = Utils.findRequiredViewAsType(source, R.id.setting_language_sub, "field 'settingLanguageSub'", TextView.class);
    // Same handler as the switch icon, so tapping the row or the icon both call onClickNotify.
    view = Utils.findRequiredView(source, R.id.view_notify, "method 'onClickNotify'");
    viewNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_short_cut, "method 'onClickViewShortcut'");
    viewShortCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewShortcut();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_setting_language, "method 'clickChangeLanguage'");
    viewSettingLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeLanguage();
      }
    });
    // Row counterpart of the peripherals switch, calling the same onClickBoostPeripherals.
    view = Utils.findRequiredView(source, R.id.view_boost_peripherals, "method 'onClickBoostPeripherals'");
    viewBoostPeripheralsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBoostPeripherals();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClickViewAbout'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate, "method 'onClickViewRate'");
    tvRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewRate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target is nulled, and the
    // null check makes a repeated unbind fail immediately.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchNotify = null;
    target.switchPeripherals = null;
    target.settingLanguageSub = null;

    // The anonymous listeners hold the fragment, so removing them stops the view tree from keeping
    // it reachable.
    switchNotifyView.setOnClickListener(null);
    switchNotifyView = null;
    switchPeripheralsView.setOnClickListener(null);
    switchPeripheralsView = null;
    viewNotifyView.setOnClickListener(null);
    viewNotifyView = null;
    viewShortCutView.setOnClickListener(null);
    viewShortCutView = null;
    viewSettingLanguageView.setOnClickListener(null);
    viewSettingLanguageView = null;
    viewBoostPeripheralsView.setOnClickListener(null);
    viewBoostPeripheralsView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvRateView.setOnClickListener(null);
    tvRateView = null;
  }
}
