/*
 * Wires each view field of the playlist detail activity to its layout view and routes two clicks
 * to its methods. The constructor looks up every view as required and casts it to the field's
 * type. The add-playlist view is both a field and a click target, and the shuffle button is only a
 * click target. unbind nulls every field and detaches both listeners, and it throws if called a
 * second time.
 */
package com.solbenia.equalizer.bassbooster.music.online.playlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.LoadingView;
import com.mikhaellopez.gradientview.GradientView;

public class PlayListDetailActivity_ViewBinding implements Unbinder {
  private PlayListDetailActivity target;

  private View viewAddPlaylistClick;
  private View btShufflePlayOnlineClick;

  @UiThread
  public PlayListDetailActivity_ViewBinding(PlayListDetailActivity target) {
    // Binding an activity alone uses its window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayListDetailActivity_ViewBinding(final PlayListDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_playlist_online, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_playlist_online, "field 'loadingView'", LoadingView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_playlist_online, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_playlist, "field 'tvToolbar'", TextView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_playlist_online, "field 'tvTopTitle'", TextView.class);
    target.gradientView = Utils.findRequiredViewAsType(source, R.id.gradient_toolbar_playlist, "field 'gradientView'", GradientView.class);
    target.ivCoverPlaylist = Utils.findRequiredViewAsType(source, R.id.iv_cover_playlist, "field 'ivCoverPlaylist'", ImageView.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to ViewGroup.
    view = Utils.findRequiredView(source, R.id.view_add_playlist, "field 'viewAddPlaylist' and method 'addPlaylist'");
    target.viewAddPlaylist = Utils.castView(view, R.id.view_add_playlist, "field 'viewAddPlaylist'", ViewGroup.class);
    viewAddPlaylistClick = view;
    // The debouncing listener stops rapid repeat taps from calling addPlaylist more than once at a
    // time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addPlaylist();
      }
    });
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.native_ad_playlist_online, "field 'nativeAdView'", MatrixNativeAdView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The shuffle button has no field, so only the view reference is kept, so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_shuffle_play_online, "method 'playShuffleMusic'");
    btShufflePlayOnlineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.playShuffleMusic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of dereferencing
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.tvToolbar = null;
    target.tvTopTitle = null;
    target.gradientView = null;
    target.ivCoverPlaylist = null;
    target.viewAddPlaylist = null;
    target.nativeAdView = null;
    target.swipeRefreshLayout = null;

    // Listeners are cleared after the fields are nulled, using the references kept in the
    // constructor, so the clicked views stop holding the old activity.
    viewAddPlaylistClick.setOnClickListener(null);
    viewAddPlaylistClick = null;
    btShufflePlayOnlineClick.setOnClickListener(null);
    btShufflePlayOnlineClick = null;
  }
}
