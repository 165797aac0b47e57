/*
 * Wires the now-playing activity's views and click handlers and later releases them. The
 * constructor looks up each view by id in the given root, stores it in the matching activity field
 * and attaches debounced click listeners. The listeners route transport and bottom controls to
 * onViewBottomClicked, header controls to onViewTopClicked, and the add-playlist and drive-mode
 * views to their own methods. Views that receive listeners are also kept in this object's fields,
 * so unbind can detach the listeners after clearing the activity's view fields. unbind may run
 * once per binding.
 */
package com.solbenia.equalizer.bassbooster.music.now;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds the target activity only until unbind, which nulls it to mark the binding cleared.
 */
public class NowPlayingActivity_ViewBinding implements Unbinder {
  private NowPlayingActivity target;

  /**
   * Each view7f0a… field keeps a view that got a click listener so unbind can detach it; views
   * bound without a listener are not kept here.
   */
  private View view7f0a0175;

  private View view7f0a0176;

  private View view7f0a0173;

  private View view7f0a03c2;

  private View view7f0a014d;

  private View view7f0a0145;

  private View view7f0a014e;

  private View view7f0a0177;

  private View view7f0a01de;

  private View view7f0a0174;

  private View view7f0a0172;

  @UiThread
  public NowPlayingActivity_ViewBinding(NowPlayingActivity target) {
    // Binds against the window's decor view, so the layout must already be set on the activity
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NowPlayingActivity_ViewBinding(final NowPlayingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_music_repeat, "field 'ivRepeat' and method 'onViewBottomClicked'");
    // castView checks the found view against ImageView, so a layout change to another widget type
    // fails at bind time, not later at use.
    target.ivRepeat = Utils.castView(view, R.id.iv_music_repeat, "field 'ivRepeat'", ImageView.class);
    view7f0a0175 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not fire the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewBottomClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_shuffle, "field 'ivShuffle' and method 'onViewBottomClicked'");
    target.ivShuffle = Utils.castView(view, R.id.iv_music_shuffle, "field 'ivShuffle'", ImageView.class);
    view7f0a0176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewBottomClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_play_or_pause, "field 'ivPlayOrPause' and method 'onViewBottomClicked'");
    target.ivPlayOrPause = Utils.castView(view, R.id.iv_music_play_or_pause, "field 'ivPlayOrPause'", ImageView.class);
    view7f0a0173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewBottomClicked(clickedView);
      }
    });
    // These views only need a reference, with no handler, so lookup and cast happen in one call
    // and nothing is kept for unbind.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_top, "field 'ivCover'", CircleImageView.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur_now_playing, "field 'ivBlur'", ImageView.class);
    target.sbMedia = Utils.findRequiredViewAsType(source, R.id.sb_music_media, "field 'sbMedia'", SeekBar.class);
    target.timeStart = Utils.findRequiredViewAsType(source, R.id.time_music_start, "field 'timeStart'", TextView.class);
    target.timeTotal = Utils.findRequiredViewAsType(source, R.id.time_music_total, "field 'timeTotal'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.viewNowpager = Utils.findRequiredViewAsType(source, R.id.view_now_pager, "field 'viewNowpager'", ViewGroup.class);
    target.viewPlayingRoot = Utils.findRequiredViewAsType(source, R.id.coordinator_now_playing, "field 'viewPlayingRoot'", ViewGroup.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tvNameSong = Utils.findRequiredViewAsType(source, R.id.tv_name_song, "field 'tvNameSong'", TextView.class);
    target.tvSingleSong = Utils.findRequiredViewAsType(source, R.id.tv_single_song, "field 'tvSingleSong'", TextView.class);
    target.recyclerPlayList = Utils.findRequiredViewAsType(source, R.id.recycle_view_list_music, "field 'recyclerPlayList'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.ivStateRecommend = Utils.findRequiredViewAsType(source, R.id.iv_state_recommend, "field 'ivStateRecommend'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_add_playlist, "field 'viewAddPlaylist' and method 'addPlaylist'");
    target.viewAddPlaylist = Utils.castView(view, R.id.view_add_playlist, "field 'viewAddPlaylist'", ViewGroup.class);
    view7f0a03c2 = view;
    // addPlaylist takes no arguments, so unlike the other handlers the clicked view is not passed
    // along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPlaylist();
      }
    });
    // From here on the views get a listener but no activity field; this object's fields are their
    // only reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_drive_mode, "method 'clickDriveMode'");
    view7f0a014d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickDriveMode();
      }
    });
    // Close, equalizer, timer and the recommend layout all call onViewTopClicked, passing the
    // clicked view along.
    view = Utils.findRequiredView(source, R.id.iv_close_down, "method 'onViewTopClicked'");
    view7f0a0145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewTopClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_equalizer, "method 'onViewTopClicked'");
    view7f0a014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewTopClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_timer, "method 'onViewTopClicked'");
    view7f0a0177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewTopClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_top_reconmend, "method 'onViewTopClicked'");
    view7f0a01de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewTopClicked(clickedView);
      }
    });
    // Previous and next share onViewBottomClicked with repeat, shuffle and play/pause bound above.
    view = Utils.findRequiredView(source, R.id.iv_music_previous, "method 'onViewBottomClicked'");
    view7f0a0174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewBottomClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_next, "method 'onViewBottomClicked'");
    view7f0a0172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewBottomClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NowPlayingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the view tree be released even if the activity
    // object is still referenced.
    target.ivRepeat = null;
    target.ivShuffle = null;
    target.ivPlayOrPause = null;
    target.ivCover = null;
    target.ivBlur = null;
    target.sbMedia = null;
    target.timeStart = null;
    target.timeTotal = null;
    target.viewpager = null;
    target.viewNowpager = null;
    target.viewPlayingRoot = null;
    target.indicator = null;
    target.tvNameSong = null;
    target.tvSingleSong = null;
    target.recyclerPlayList = null;
    target.bottomSheet = null;
    target.ivStateRecommend = null;
    target.viewAddPlaylist = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable.
    view7f0a0175.setOnClickListener(null);
    view7f0a0175 = null;
    view7f0a0176.setOnClickListener(null);
    view7f0a0176 = null;
    view7f0a0173.setOnClickListener(null);
    view7f0a0173 = null;
    view7f0a03c2.setOnClickListener(null);
    view7f0a03c2 = null;
    view7f0a014d.setOnClickListener(null);
    view7f0a014d = null;
    view7f0a0145.setOnClickListener(null);
    view7f0a0145 = null;
    view7f0a014e.setOnClickListener(null);
    view7f0a014e = null;
    view7f0a0177.setOnClickListener(null);
    view7f0a0177 = null;
    view7f0a01de.setOnClickListener(null);
    view7f0a01de = null;
    view7f0a0174.setOnClickListener(null);
    view7f0a0174 = null;
    view7f0a0172.setOnClickListener(null);
    view7f0a0172 = null;
  }
}
