/*
 * Binds the drive-mode activity's views. The constructor looks each id up under a root view,
 * assigns it to the matching activity field, and attaches click listeners that call the activity's
 * click methods. unbind reverses this by clearing the fields and detaching every listener, and it
 * may run only once per binding instance.
 */
package com.solbenia.equalizer.bassbooster.music.drivemode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class DriveModeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is cleared on unbind so a second unbind can be detected.
   */
  private DriveModeActivity target;

  /**
   * These hold each view that got a click listener so unbind can detach it, including back, next,
   * previous, playlist and search, which have no activity field.
   */
  private View ivPlayClick;
  private View ivClosePlaylistClick;
  private View viewToolbarBackClick;
  private View ivNextClick;
  private View ivPreviousClick;
  private View ivPlaylistClick;
  private View ivSearchClick;

  @UiThread
  public DriveModeActivity_ViewBinding(DriveModeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriveModeActivity_ViewBinding(final DriveModeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing from the layout, so a layout change surfaces at
    // bind time.
    target.ivCoverMusic = Utils.findRequiredViewAsType(source, R.id.iv_cover_music, "field 'ivCoverMusic'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'clickPlayOrPause'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayClick = view;
    // Clicks go through Butter Knife's debouncing listener first; play, next and previous are also
    // filtered by the activity's own 100 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlayOrPause();
      }
    });
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur_now_playing, "field 'ivBlur'", ImageView.class);
    target.recyclerPlayList = Utils.findRequiredViewAsType(source, R.id.recycle_view_list_music, "field 'recyclerPlayList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_play_list, "field 'ivClosePlaylist' and method 'clickClosePlayList'");
    target.ivClosePlaylist = Utils.castView(view, R.id.iv_close_play_list, "field 'ivClosePlaylist'", ImageView.class);
    ivClosePlaylistClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClosePlayList();
      }
    });
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.viewNowpager = Utils.findRequiredViewAsType(source, R.id.view_now_pager, "field 'viewNowpager'", ViewGroup.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.sbPhoneVolume = Utils.findRequiredViewAsType(source, R.id.sb_phone_volume, "field 'sbPhoneVolume'", SeekBar.class);
    target.viewPlayingRoot = Utils.findRequiredViewAsType(source, R.id.coordinator_now_playing, "field 'viewPlayingRoot'", ViewGroup.class);
    // Back, next, previous, playlist and search are bound only for clicks, with no activity field.
    view = Utils.findRequiredView(source, R.id.view_toolbar_back, "method 'clickClose'");
    viewToolbarBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'clickNext'");
    ivNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'clickPrevious'");
    ivPreviousClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playlist, "method 'clickList'");
    ivPlaylistClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickList();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'clickSearch'");
    ivSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveModeActivity target = this.target;
    // The target is read and cleared first, so a repeated unbind throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.ivCoverMusic = null;
    target.tvSongName = null;
    target.tvSingerName = null;
    target.ivPlay = null;
    target.ivBlur = null;
    target.recyclerPlayList = null;
    target.ivClosePlaylist = null;
    target.bottomSheet = null;
    target.viewNowpager = null;
    target.tvToolbarTitle = null;
    target.sbPhoneVolume = null;
    target.viewPlayingRoot = null;

    // Removes each listener and drops the stored view, so clicks after unbinding no longer reach
    // the activity.
    ivPlayClick.setOnClickListener(null);
    ivPlayClick = null;
    ivClosePlaylistClick.setOnClickListener(null);
    ivClosePlaylistClick = null;
    viewToolbarBackClick.setOnClickListener(null);
    viewToolbarBackClick = null;
    ivNextClick.setOnClickListener(null);
    ivNextClick = null;
    ivPreviousClick.setOnClickListener(null);
    ivPreviousClick = null;
    ivPlaylistClick.setOnClickListener(null);
    ivPlaylistClick = null;
    ivSearchClick.setOnClickListener(null);
    ivSearchClick = null;
  }
}
