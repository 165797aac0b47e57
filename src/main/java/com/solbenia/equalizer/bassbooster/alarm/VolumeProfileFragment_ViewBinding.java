/*
 * Binds VolumeProfileFragment to its Butter Knife views. It finds the required RecyclerView for
 * recycleView and sends debounced fab clicks to clickFab. unbind clears both links and drops the
 * fab listener; calling it a second time throws.
 */
package com.solbenia.equalizer.bassbooster.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class VolumeProfileFragment_ViewBinding implements Unbinder {
  private VolumeProfileFragment target;

  /**
   * The fab view is kept so that unbind can remove its click listener.
   */
  private View view2131362022;

  @UiThread
  public VolumeProfileFragment_ViewBinding(final VolumeProfileFragment target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'clickFab'");
    view2131362022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickFab();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeProfileFragment target = this.target;
    // target is nulled on the first unbind, and that is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;

    view2131362022.setOnClickListener(null);
    view2131362022 = null;
  }
}
