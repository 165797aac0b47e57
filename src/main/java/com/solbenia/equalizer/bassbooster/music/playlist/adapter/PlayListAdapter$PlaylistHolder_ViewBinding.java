/*
 * Binds a playlist row holder to its layout: it looks up the cover image, the menu icon and the
 * two text views, stores them in the holder's fields, and sends debounced clicks on the menu icon
 * to the holder's openMenu. unbind undoes this by nulling those fields and removing the click
 * listener.
 */
package com.solbenia.equalizer.bassbooster.music.playlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class PlayListAdapter$PlaylistHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call fails instead of repeating the cleanup.
   */
  private PlayListAdapter.PlaylistHolder target;

  private View ivMenuView;

  @UiThread
  public PlayListAdapter$PlaylistHolder_ViewBinding(PlayListAdapter.PlaylistHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source view, so a layout without
    // one of these four ids fails when the holder is created.
    target.ivSongCover = Utils.findRequiredViewAsType(source, R.id.iv_song_cover, "field 'ivSongCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_playlist_menu, "field 'ivMenu' and method 'openMenu'");
    target.ivMenu = Utils.castView(view, R.id.iv_playlist_menu, "field 'ivMenu'", ImageView.class);
    // The menu view is kept here because the holder's own ivMenu field is nulled first, and unbind
    // still needs this reference to remove the click listener.
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu(p0);
      }
    });
    target.tvPlaylistTitle = Utils.findRequiredViewAsType(source, R.id.tv_playlist_title, "field 'tvPlaylistTitle'", TextView.class);
    target.tvPlaylistSize = Utils.findRequiredViewAsType(source, R.id.tv_playlist_size, "field 'tvPlaylistSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListAdapter.PlaylistHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSongCover = null;
    target.ivMenu = null;
    target.tvPlaylistTitle = null;
    target.tvPlaylistSize = null;

    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
  }
}
