/*
 * Binds the activity's tvPrice and tvSubscription fields and the click handlers for the
 * subscription and close views; unbind clears the fields and detaches both listeners.
 */
package com.solbenia.equalizer.bassbooster.iap;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  private View tvSubscriptionView;

  private View ivCloseView;

  @UiThread
  public PremiumActivity_ViewBinding(PremiumActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // tv_subscription is both a field and a click target, so one lookup feeds both castView and
    // the listener; a missing view throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_subscription, "field 'tvSubscription' and method 'clickSubscription'");
    target.tvSubscription = Utils.castView(view, R.id.tv_subscription, "field 'tvSubscription'", TextView.class);
    tvSubscriptionView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps calls
    // clickSubscription once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubscription();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumActivity target = this.target;
    // Reads target into a local, then clears the field, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvSubscription = null;

    // Removing the listeners stops the views from keeping a reference to the destroyed activity.
    tvSubscriptionView.setOnClickListener(null);
    tvSubscriptionView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
