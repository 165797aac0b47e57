/*
 * Binds three views of a StoriesActivity to its fields by resource id and clears them again; the
 * one-argument constructor looks them up under the activity window's decor view, and unbind nulls
 * both the fields and the stored target.
 */
package com.solbenia.equalizer.bassbooster.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.StoryBoostGuideView;

import org.priverex.stories.InstaStoriesProgressView;

public class StoriesActivity_ViewBinding implements Unbinder {
  private StoriesActivity target;

  @UiThread
  public StoriesActivity_ViewBinding(StoriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoriesActivity_ViewBinding(StoriesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view found is not of the
    // requested type.
    target.instaStoriesProgressView = Utils.findRequiredViewAsType(source, R.id.view_story, "field 'instaStoriesProgressView'", InstaStoriesProgressView.class);
    target.tvVolumeValue = Utils.findRequiredViewAsType(source, R.id.tv_volume_percent, "field 'tvVolumeValue'", TextView.class);
    target.viewStoryBoostGuide = Utils.findRequiredViewAsType(source, R.id.view_guide, "field 'viewStoryBoostGuide'", StoryBoostGuideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoriesActivity target = this.target;
    // A second unbind call fails here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instaStoriesProgressView = null;
    target.tvVolumeValue = null;
    target.viewStoryBoostGuide = null;
  }
}
