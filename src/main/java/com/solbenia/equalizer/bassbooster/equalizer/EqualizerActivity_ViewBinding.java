/*
 * Connects an EqualizerActivity to the views of its layout using Butter Knife's Utils helpers. The
 * constructor looks up each required view by id, stores it in the activity's fields, and attaches
 * debouncing click listeners that forward to the activity's onClick or onViewClicked handlers.
 * unbind() reverses this by nulling the activity's fields and removing the listeners, so the views
 * no longer hold the activity. The constructor must run first, and unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.solbenia.equalizer.bassbooster.equalizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.CustomTextView;
import com.solbenia.equalizer.bassbooster.views.VerticalSeekBar;
import com.lib.volume.boostcommon.views.CommonTextView;

public class EqualizerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null also marks that the bindings were
   * already cleared.
   */
  private EqualizerActivity target;

  /**
   * Each *View field keeps a view that received a click listener, so unbind can detach it. Some of
   * these views, such as the toolbar back and boost volume views, are never stored on the activity
   * at all.
   */
  private View layouReverbView;

  private View layouEqualizerView;

  private View toggleEqualizerView;

  private View toggleBassBoostView;

  private View toggleVirtualizerView;

  private View tvEqualizerSaveView;

  private View viewToolbarBackView;

  private View toggleBoostVolumeView;

  @UiThread
  public EqualizerActivity_ViewBinding(EqualizerActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity window.
    // The content layout must already be set, because a missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EqualizerActivity_ViewBinding(final EqualizerActivity target, View source) {
    this.target = target;

    // Reused for each id that both fills an activity field and takes a listener.
    View view;
    // The description string only feeds the error message that is thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.layout_dialog_reverb, "field 'layouReverb' and method 'onClick'");
    target.layouReverb = view;
    layouReverbView = view;
    // DebouncingOnClickListener suppresses further clicks until the main thread re-enables it, so
    // rapid repeated taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both dialog rows route to the activity's shared onClick, which has to tell them apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dialog_equalizer, "field 'layouEqualizer' and method 'onClick'");
    target.layouEqualizer = view;
    layouEqualizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without listeners are looked up and cast in one step. A view of the wrong class in the
    // layout makes the cast fail with an exception.
    target.tvSetEqualiez = Utils.findRequiredViewAsType(source, R.id.tv_dialog_set_equalizer, "field 'tvSetEqualiez'", TextView.class);
    target.tvSetReverb = Utils.findRequiredViewAsType(source, R.id.tv_dialog_set_reverb, "field 'tvSetReverb'", TextView.class);
    target.scrollViewHeadPhone = Utils.findRequiredViewAsType(source, R.id.scrollview_headphone, "field 'scrollViewHeadPhone'", CustomScrollView.class);
    // The five bands each bind a title, a value label and a VerticalSeekBar, in the same order for
    // bands 1 to 5.
    target.tvBand1Title = Utils.findRequiredViewAsType(source, R.id.tv_band1_title, "field 'tvBand1Title'", CustomTextView.class);
    target.tvBand1Value = Utils.findRequiredViewAsType(source, R.id.tv_band1_value, "field 'tvBand1Value'", CustomTextView.class);
    target.sbBand1 = Utils.findRequiredViewAsType(source, R.id.sb_band1, "field 'sbBand1'", VerticalSeekBar.class);
    target.tvBand2Title = Utils.findRequiredViewAsType(source, R.id.tv_band2_title, "field 'tvBand2Title'", CustomTextView.class);
    target.tvBand2Value = Utils.findRequiredViewAsType(source, R.id.tv_band2_value, "field 'tvBand2Value'", CustomTextView.class);
    target.sbBand2 = Utils.findRequiredViewAsType(source, R.id.sb_band2, "field 'sbBand2'", VerticalSeekBar.class);
    target.tvBand3Title = Utils.findRequiredViewAsType(source, R.id.tv_band3_title, "field 'tvBand3Title'", CustomTextView.class);
    target.tvBand3Value = Utils.findRequiredViewAsType(source, R.id.tv_band3_value, "field 'tvBand3Value'", CustomTextView.class);
    target.sbBand3 = Utils.findRequiredViewAsType(source, R.id.sb_band3, "field 'sbBand3'", VerticalSeekBar.class);
    target.tvBand4Title = Utils.findRequiredViewAsType(source, R.id.tv_band4_title, "field 'tvBand4Title'", CustomTextView.class);
    target.tvBand4Value = Utils.findRequiredViewAsType(source, R.id.tv_band4_value, "field 'tvBand4Value'", CustomTextView.class);
    target.sbBand4 = Utils.findRequiredViewAsType(source, R.id.sb_band4, "field 'sbBand4'", VerticalSeekBar.class);
    target.tvBand5Title = Utils.findRequiredViewAsType(source, R.id.tv_band5_title, "field 'tvBand5Title'", CustomTextView.class);
    target.tvBand5Value = Utils.findRequiredViewAsType(source, R.id.tv_band5_value, "field 'tvBand5Value'", CustomTextView.class);
    target.sbBand5 = Utils.findRequiredViewAsType(source, R.id.sb_band5, "field 'sbBand5'", VerticalSeekBar.class);
    view = Utils.findRequiredView(source, R.id.toggle_equalizer, "field 'toggleEqualizer' and method 'onViewClicked'");
    // For the toggles, the view is found once as a plain View for the listener and then cast
    // separately for the ImageView field.
    target.toggleEqualizer = Utils.castView(view, R.id.toggle_equalizer, "field 'toggleEqualizer'", ImageView.class);
    toggleEqualizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Toggles pass the clicked view, so onViewClicked(View) can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.sbBoostVolume = Utils.findRequiredViewAsType(source, R.id.sb_boost_volume, "field 'sbBoostVolume'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.toggle_bass_boost, "field 'toggleBassBoost' and method 'onViewClicked'");
    target.toggleBassBoost = Utils.castView(view, R.id.toggle_bass_boost, "field 'toggleBassBoost'", ImageView.class);
    toggleBassBoostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbBassBoost = Utils.findRequiredViewAsType(source, R.id.sb_bass_boost, "field 'sbBassBoost'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.toggle_virtualizer, "field 'toggleVirtualizer' and method 'onViewClicked'");
    target.toggleVirtualizer = Utils.castView(view, R.id.toggle_virtualizer, "field 'toggleVirtualizer'", ImageView.class);
    toggleVirtualizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbVirtualizer = Utils.findRequiredViewAsType(source, R.id.sb_virtualizer, "field 'sbVirtualizer'", SeekBar.class);
    // The save text goes to onClick, not onViewClicked, so it shares a handler with the two dialog
    // rows.
    view = Utils.findRequiredView(source, R.id.tv_equalizer_save, "field 'tvEqualizer_save' and method 'onClick'");
    target.tvEqualizer_save = Utils.castView(view, R.id.tv_equalizer_save, "field 'tvEqualizer_save'", TextView.class);
    tvEqualizerSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbPhoneVolume = Utils.findRequiredViewAsType(source, R.id.sb_phone_volume, "field 'sbPhoneVolume'", SeekBar.class);
    target.viewEqualizer = Utils.findRequiredViewAsType(source, R.id.view_equalizer, "field 'viewEqualizer'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", CommonTextView.class);
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'viewBottom'", LinearLayout.class);
    // The toolbar back view gets only a listener and no activity field, so viewToolbarBackView is
    // the only reference to it here.
    view = Utils.findRequiredView(source, R.id.view_toolbar_back, "method 'onViewClicked'");
    viewToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the no-argument onViewClicked overload, unlike the toggles, so the activity
        // has to provide both overloads.
        target.onViewClicked();
      }
    });
    // The boost volume toggle also has no activity field, but it calls the onViewClicked overload
    // that takes a View.
    view = Utils.findRequiredView(source, R.id.toggle_boost_volume, "method 'onViewClicked'");
    toggleBoostVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the null check blocks a second
    // unbind and this binding cannot be used again afterwards.
    EqualizerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, which lets the views be collected. When a
    // binding is added to the constructor, it must also be added to this list.
    target.layouReverb = null;
    target.layouEqualizer = null;
    target.tvSetEqualiez = null;
    target.tvSetReverb = null;
    target.scrollViewHeadPhone = null;
    target.tvBand1Title = null;
    target.tvBand1Value = null;
    target.sbBand1 = null;
    target.tvBand2Title = null;
    target.tvBand2Value = null;
    target.sbBand2 = null;
    target.tvBand3Title = null;
    target.tvBand3Value = null;
    target.sbBand3 = null;
    target.tvBand4Title = null;
    target.tvBand4Value = null;
    target.sbBand4 = null;
    target.tvBand5Title = null;
    target.tvBand5Value = null;
    target.sbBand5 = null;
    target.toggleEqualizer = null;
    target.sbBoostVolume = null;
    target.toggleBassBoost = null;
    target.sbBassBoost = null;
    target.toggleVirtualizer = null;
    target.sbVirtualizer = null;
    target.tvEqualizer_save = null;
    target.sbPhoneVolume = null;
    target.viewEqualizer = null;
    target.tvToolbarTitle = null;
    target.viewBottom = null;

    // Each anonymous listener captures the activity, so the listeners are removed to keep the
    // views from holding the activity after unbind.
    layouReverbView.setOnClickListener(null);
    layouReverbView = null;
    layouEqualizerView.setOnClickListener(null);
    layouEqualizerView = null;
    toggleEqualizerView.setOnClickListener(null);
    toggleEqualizerView = null;
    toggleBassBoostView.setOnClickListener(null);
    toggleBassBoostView = null;
    toggleVirtualizerView.setOnClickListener(null);
    toggleVirtualizerView = null;
    tvEqualizerSaveView.setOnClickListener(null);
    tvEqualizerSaveView = null;
    viewToolbarBackView.setOnClickListener(null);
    viewToolbarBackView = null;
    toggleBoostVolumeView.setOnClickListener(null);
    toggleBoostVolumeView = null;
  }
}
