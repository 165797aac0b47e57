/*
 * Butter Knife binding for NoHeadphoneActivity. It assigns the toolbar title view to the
 * activity's field and routes debounced clicks on the back view to clickBack(). unbind() clears
 * both and can run only once.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class NoHeadphoneActivity_ViewBinding implements Unbinder {
  private NoHeadphoneActivity target;

  /**
   * Held here so unbind() can detach its listener, because the activity has no field for this
   * view.
   */
  private View viewToolbarBackView;

  @UiThread
  public NoHeadphoneActivity_ViewBinding(NoHeadphoneActivity target) {
    // Uses the decor view as the root for the lookups, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoHeadphoneActivity_ViewBinding(final NoHeadphoneActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_toolbar_back, "method 'clickBack'");
    viewToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoHeadphoneActivity target = this.target;
    // Calling unbind() a second time throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;

    // Removing the listener stops a late click from calling finish() through the released
    // activity.
    viewToolbarBackView.setOnClickListener(null);
    viewToolbarBackView = null;
  }
}
