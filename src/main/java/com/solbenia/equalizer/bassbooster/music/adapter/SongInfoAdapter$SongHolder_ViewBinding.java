/*
 * Binds a SongHolder's views from its row layout and sends taps on the check icon and the menu
 * icon to the holder's methods. It uses click listeners that drop repeated taps arriving together.
 * The constructor finds each required view by id and casts it to its type, failing if the view is
 * missing. It keeps the two clickable views so unbind can remove their listeners. unbind clears
 * the holder's view fields once, and a second call throws.
 */
package com.solbenia.equalizer.bassbooster.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class SongInfoAdapter$SongHolder_ViewBinding implements Unbinder {
  private SongInfoAdapter.SongHolder target;

  /**
   * Held only so unbind can remove the click listener from this same view.
   */
  private View checkView;

  /**
   * Held only so unbind can remove the menu icon's listener.
   */
  private View menuView;

  @UiThread
  public SongInfoAdapter$SongHolder_ViewBinding(final SongInfoAdapter.SongHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_checked, "field 'ivCheck' and method 'checkAddPlaylist'");
    target.ivCheck = Utils.castView(view, R.id.iv_checked, "field 'ivCheck'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAddPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_song_menu, "field 'ivMenu' and method 'openMenu'");
    target.ivMenu = Utils.castView(view, R.id.iv_song_menu, "field 'ivMenu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu(p0);
      }
    });
    target.ivSongCover = Utils.findRequiredViewAsType(source, R.id.iv_song_cover, "field 'ivSongCover'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SongInfoAdapter.SongHolder target = this.target;
    // The target is nulled before the fields, so a repeated unbind stops here and does not touch
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.ivMenu = null;
    target.ivSongCover = null;
    target.tvSongName = null;
    target.tvArtist = null;

    checkView.setOnClickListener(null);
    checkView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
