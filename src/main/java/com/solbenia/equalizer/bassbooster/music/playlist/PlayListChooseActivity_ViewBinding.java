/*
 * Connects PlayListChooseActivity to its layout: it finds the playlist list and the toolbar title
 * by id and sends taps on the toolbar back view to onViewClicked. The one-argument constructor
 * binds through the window's decor view, so the content view must be set first. unbind releases
 * the fields and the listener, and throws if it is called a second time.
 */
package com.solbenia.equalizer.bassbooster.music.playlist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class PlayListChooseActivity_ViewBinding implements Unbinder {
  private PlayListChooseActivity target;

  /**
   * The toolbar back view, kept so unbind can remove its click listener.
   */
  private View viewSource;

  @UiThread
  public PlayListChooseActivity_ViewBinding(PlayListChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayListChooseActivity_ViewBinding(final PlayListChooseActivity target, View source) {
    this.target = target;

    View view;
    target.rvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_music_playlist, "field 'rvPlaylist'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_toolbar_back, "method 'onViewClicked'");
    viewSource = view;
    // DebouncingOnClickListener ignores a tap that comes right behind one still being handled, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is not passed on, because onViewClicked here takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListChooseActivity target = this.target;
    // Because target is cleared first, a repeated unbind fails here before it touches the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlaylist = null;
    target.tvToolbarTitle = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
