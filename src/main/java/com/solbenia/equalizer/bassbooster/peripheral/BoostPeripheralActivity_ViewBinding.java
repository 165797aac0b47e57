/*
 * Butter Knife view binding for BoostPeripheralActivity. The constructor looks up each view in the
 * window, writes it into the activity's field and attaches debounced click listeners that call the
 * activity's handler methods. unbind() reverses this. It clears the fields and the four clickable
 * views this binding keeps, and removes their listeners. The layout must already be set when the
 * binding is built, because a missing id makes the required-view lookups throw. An instance can be
 * unbound only once.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;
import com.lib.volume.boostcommon.views.CommonTextView;

public class BoostPeripheralActivity_ViewBinding implements Unbinder {
  private BoostPeripheralActivity target;

  /**
   * Kept by the binding, not the activity, so unbind() can detach this view's listener after the
   * activity's ivPlaySong field has been nulled.
   */
  private View ivPlaySongView;

  private View ivDriveModeView;

  /**
   * tv_next has no field on the activity, so this reference is the only handle on it for unbind().
   */
  private View tvNextView;

  private View viewToolbarBackView;

  @UiThread
  public BoostPeripheralActivity_ViewBinding(BoostPeripheralActivity target) {
    // The decor view is used as the search root, so every id in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoostPeripheralActivity_ViewBinding(final BoostPeripheralActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", CommonTextView.class);
    target.tvPhoneVolumeValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_volume_value, "field 'tvPhoneVolumeValue'", TextView.class);
    target.sbPhoneVolume = Utils.findRequiredViewAsType(source, R.id.sb_phone_volume, "field 'sbPhoneVolume'", SeekBar.class);
    target.tvBoostVolumeValue = Utils.findRequiredViewAsType(source, R.id.tv_boost_volume_value, "field 'tvBoostVolumeValue'", TextView.class);
    target.sbBoostVolume = Utils.findRequiredViewAsType(source, R.id.sb_boost_volume, "field 'sbBoostVolume'", SeekBar.class);
    target.tvDesPlaySong = Utils.findRequiredViewAsType(source, R.id.tv_des_play_song, "field 'tvDesPlaySong'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing id reports which members depend on it.
    view = Utils.findRequiredView(source, R.id.iv_play_song, "field 'ivPlaySong' and method 'clickPlaySongDefault'");
    target.ivPlaySong = Utils.castView(view, R.id.iv_play_song, "field 'ivPlaySong'", ImageView.class);
    ivPlaySongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaySongDefault();
      }
    });
    target.layoutPlaySongDefault = Utils.findRequiredView(source, R.id.layout_play_song_default, "field 'layoutPlaySongDefault'");
    // The ids and field names differ here: tv_center fills tvTypeDevice, iv_type_device fills
    // ivHeadphone, and tv_name_headphone fills tvNameDevice.
    target.tvTypeDevice = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvTypeDevice'", TextView.class);
    target.ivHeadphone = Utils.findRequiredViewAsType(source, R.id.iv_type_device, "field 'ivHeadphone'", ImageView.class);
    target.tvNameDevice = Utils.findRequiredViewAsType(source, R.id.tv_name_headphone, "field 'tvNameDevice'", TextView.class);
    target.layoutFirstTime = Utils.findRequiredViewAsType(source, R.id.layout_first_time, "field 'layoutFirstTime'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_drive_mode, "field 'ivDriveMode' and method 'clickDriveMode'");
    target.ivDriveMode = Utils.castView(view, R.id.iv_drive_mode, "field 'ivDriveMode'", ImageView.class);
    ivDriveModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDriveMode();
      }
    });
    // Only a click handler is bound for this id. The activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'clickNext'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_toolbar_back, "method 'clickBack'");
    viewToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoostPeripheralActivity target = this.target;
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tvPhoneVolumeValue = null;
    target.sbPhoneVolume = null;
    target.tvBoostVolumeValue = null;
    target.sbBoostVolume = null;
    target.tvDesPlaySong = null;
    target.ivPlaySong = null;
    target.layoutPlaySongDefault = null;
    target.tvTypeDevice = null;
    target.ivHeadphone = null;
    target.tvNameDevice = null;
    target.layoutFirstTime = null;
    target.ivDriveMode = null;

    // The listeners are removed so the views no longer call into the released activity.
    ivPlaySongView.setOnClickListener(null);
    ivPlaySongView = null;
    ivDriveModeView.setOnClickListener(null);
    ivDriveModeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    viewToolbarBackView.setOnClickListener(null);
    viewToolbarBackView = null;
  }
}
