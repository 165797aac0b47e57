/*
 * Binds SearchOnlineActivity's annotated fields to views looked up by id. It also wires the
 * voice-search and add-playlist views to the activity's methods through debouncing click
 * listeners. unbind reverses this: it nulls every bound field and detaches both listeners. A
 * second call to unbind throws.
 */
package com.solbenia.equalizer.bassbooster.music.online.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.LoadingView;

public class SearchOnlineActivity_ViewBinding implements Unbinder {
  private SearchOnlineActivity target;

  /**
   * The two clickable views are kept, so unbind can detach their listeners.
   */
  private View voiceSearchView;

  private View addPlaylistView;

  @UiThread
  public SearchOnlineActivity_ViewBinding(SearchOnlineActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOnlineActivity_ViewBinding(final SearchOnlineActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.editMusicOnline = Utils.findRequiredViewAsType(source, R.id.edit_search_online, "field 'editMusicOnline'", EditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search_online, "field 'rvSearch'", RecyclerView.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.recycler_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_search_online, "field 'loadingView'", LoadingView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_search_online, "field 'toolbar'", Toolbar.class);
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.native_ad_search_online, "field 'nativeAdView'", MatrixNativeAdView.class);
    // This view backs both a field and a click method, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_voice_search, "field 'imageIconVoice' and method 'onVoiceSearch'");
    target.imageIconVoice = Utils.castView(view, R.id.iv_voice_search, "field 'imageIconVoice'", AppCompatImageView.class);
    voiceSearchView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not launch two
    // voice prompts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVoiceSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_add_playlist, "field 'viewAddPlaylist' and method 'addPlaylist'");
    target.viewAddPlaylist = Utils.castView(view, R.id.view_add_playlist, "field 'viewAddPlaylist'", ViewGroup.class);
    addPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addPlaylist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOnlineActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of working on already
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMusicOnline = null;
    target.rvSearch = null;
    target.rvSearchHistory = null;
    target.loadingView = null;
    target.toolbar = null;
    target.nativeAdView = null;
    target.imageIconVoice = null;
    target.viewAddPlaylist = null;

    // Removing the listeners drops their references to the activity.
    voiceSearchView.setOnClickListener(null);
    voiceSearchView = null;
    addPlaylistView.setOnClickListener(null);
    addPlaylistView = null;
  }
}
