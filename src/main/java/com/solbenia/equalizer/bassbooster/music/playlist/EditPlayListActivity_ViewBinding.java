/*
 * Connects EditPlayListActivity to its layout. It fills the edit box, song list and loading view
 * fields, and sends taps on the save text and on the toolbar back view to onViewClicked with the
 * tapped view. The one-argument constructor binds against the window's decor view, so the content
 * view must be set first. unbind clears the fields and both click listeners, and it may run only
 * once.
 */
package com.solbenia.equalizer.bassbooster.music.playlist;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.LoadingView;

public class EditPlayListActivity_ViewBinding implements Unbinder {
  private EditPlayListActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View viewSavePlaylist;

  private View viewToolbarBack;

  @UiThread
  public EditPlayListActivity_ViewBinding(EditPlayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPlayListActivity_ViewBinding(final EditPlayListActivity target, View source) {
    this.target = target;

    View view;
    target.edPlaylist = Utils.findRequiredViewAsType(source, R.id.ed_playlist, "field 'edPlaylist'", EditText.class);
    target.rvPlaylistInfo = Utils.findRequiredViewAsType(source, R.id.rv_playlist_info, "field 'rvPlaylistInfo'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view_playlist, "field 'loadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_playlist, "method 'onViewClicked'");
    viewSavePlaylist = view;
    // DebouncingOnClickListener ignores a tap that comes right behind one still being handled, so
    // a quick double tap on save does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPlayListActivity target = this.target;
    // Because target is cleared first, a second unbind throws here before it touches the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPlaylist = null;
    target.rvPlaylistInfo = null;
    target.loadingView = null;

    // Removing the listeners drops the references to the activity held by the anonymous listener
    // classes.
    viewSavePlaylist.setOnClickListener(null);
    viewSavePlaylist = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
