/*
 * Binds NowPlayingLyricFragment's lyric TextView by id on construction and nulls it on unbind; a
 * second unbind throws.
 */
package com.solbenia.equalizer.bassbooster.music.now.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class NowPlayingLyricFragment_ViewBinding implements Unbinder {
  private NowPlayingLyricFragment target;

  @UiThread
  public NowPlayingLyricFragment_ViewBinding(NowPlayingLyricFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or not a TextView, naming the field in the message.
    target.tvLyric = Utils.findRequiredViewAsType(source, R.id.tv_music_lyric, "field 'tvLyric'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NowPlayingLyricFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLyric = null;
  }
}
