/*
 * Binds NowPlayingInfoFragment's cover and ad views by id in its constructor and clears them in
 * unbind. ButterKnife.bind in the fragment creates it with the root view; after unbind both fields
 * are null, so fragment code touching them then fails.
 */
package com.solbenia.equalizer.bassbooster.music.now.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.solbenia.equalizer.bassbooster.R;

public class NowPlayingInfoFragment_ViewBinding implements Unbinder {
  private NowPlayingInfoFragment target;

  @UiThread
  public NowPlayingInfoFragment_ViewBinding(NowPlayingInfoFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the string names the field in that
    // error.
    target.ivCoverMusic = Utils.findRequiredViewAsType(source, R.id.iv_cover_music, "field 'ivCoverMusic'", ImageView.class);
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.ad_now_playing, "field 'nativeAdView'", MatrixNativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NowPlayingInfoFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoverMusic = null;
    target.nativeAdView = null;
  }
}
