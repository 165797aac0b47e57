/*
 * Connects MusicOfflineFragment's fields to views found by id in the source view and wires four
 * views' clicks to the fragment's handler methods. The constructor runs once per inflated layout.
 * unbind reverses it by nulling the fragment's fields and detaching the four listeners, and can
 * succeed only once.
 */
package com.solbenia.equalizer.bassbooster.music.offline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.LoadingView;

/** @noinspection ALL*/
public class MusicOfflineFragment_ViewBinding implements Unbinder {
  private MusicOfflineFragment target;

  /**
   * Holds the voice-search view so unbind can remove its click listener; the next three fields do
   * the same for the add-to-playlist, grant-permission and back views.
   */
  private View view7f0a0198;

  private View view7f0a03c2;

  private View view7f0a0356;

  private View view7f0a0133;

  @UiThread
  public MusicOfflineFragment_ViewBinding(final MusicOfflineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_music_offline, "field 'editSearch'", EditText.class);
    target.rvMusicOffline = Utils.findRequiredViewAsType(source, R.id.recycler_offline_playlist, "field 'rvMusicOffline'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view_offline, "field 'loadingView'", LoadingView.class);
    // This view is both stored in a field and clickable, so it is found once, then cast, and its
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_grant_storage_permission, "field 'tvGrantStoragePermission' and method 'onGrantStoragePermissionClicked'");
    target.tvGrantStoragePermission = Utils.castView(view, R.id.tv_grant_storage_permission, "field 'tvGrantStoragePermission'", TextView.class);
    view7f0a0356 = view;
    // Debounced listeners drop rapid repeat taps before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGrantStoragePermissionClicked();
      }
    });
    target.viewBack = Utils.findRequiredView(source, R.id.view_back, "field 'viewBack'");
    view = Utils.findRequiredView(source, R.id.view_add_playlist, "field 'viewAddPlaylist' and method 'addToPlaylist'");
    target.viewAddPlaylist = Utils.castView(view, R.id.view_add_playlist, "field 'viewAddPlaylist'", ViewGroup.class);
    view7f0a03c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addToPlaylist();
      }
    });
    // The voice-search and back views are only clickable, so no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.iv_voice_search, "method 'onViewClicked'");
    view7f0a0198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_history, "method 'onBackAddPlaylist'");
    view7f0a0133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackAddPlaylist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicOfflineFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running on already nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed views be collected while the fragment
    // itself lives on.
    target.editSearch = null;
    target.rvMusicOffline = null;
    target.loadingView = null;
    target.tvGrantStoragePermission = null;
    target.viewBack = null;
    target.viewAddPlaylist = null;

    // Listeners are removed because each one holds a reference to the fragment.
    view7f0a0356.setOnClickListener(null);
    view7f0a0356 = null;
    view7f0a03c2.setOnClickListener(null);
    view7f0a03c2 = null;
    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;
    view7f0a0133.setOnClickListener(null);
    view7f0a0133 = null;
  }
}
