/*
 * Binds the three views of an online search-result row to a SearchOnlineAdapter.SongHolder by
 * resource id, and releases them again. The constructor must run before unbind, and unbind may run
 * only once.
 */
package com.solbenia.equalizer.bassbooster.music.online.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class SearchOnlineAdapter$SongHolder_ViewBinding implements Unbinder {
  private SearchOnlineAdapter.SongHolder target;

  @UiThread
  public SearchOnlineAdapter$SongHolder_ViewBinding(SearchOnlineAdapter.SongHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or holds a different view type
    // there, so after construction none of these holder fields is null.
    target.ivSongCover = Utils.findRequiredViewAsType(source, R.id.iv_song_cover, "field 'ivSongCover'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOnlineAdapter.SongHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSongCover = null;
    target.tvSongName = null;
    target.tvArtist = null;
  }
}
