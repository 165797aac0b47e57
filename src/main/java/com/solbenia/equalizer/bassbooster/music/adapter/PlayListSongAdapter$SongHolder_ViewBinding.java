/*
 * Looks up the four views of a playlist song row inside a given root view and stores them in the
 * holder's fields. unbind clears those fields again. The holder reference is kept only between
 * construction and the single allowed unbind call.
 */
package com.solbenia.equalizer.bassbooster.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class PlayListSongAdapter$SongHolder_ViewBinding implements Unbinder {
  private PlayListSongAdapter.SongHolder target;

  @UiThread
  public PlayListSongAdapter$SongHolder_ViewBinding(PlayListSongAdapter.SongHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class. The quoted field name is used in that error message.
    target.ivSongCover = Utils.findRequiredViewAsType(source, R.id.iv_song_cover, "field 'ivSongCover'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListSongAdapter.SongHolder target = this.target;
    // A second unbind is rejected because the holder reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSongCover = null;
    target.tvSongName = null;
    target.tvArtist = null;
    target.tvTime = null;
  }
}
