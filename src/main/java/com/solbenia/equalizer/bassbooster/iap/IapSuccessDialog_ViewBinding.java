/*
 * Links the dialog's OK view to clickOk through ButterKnife's debouncing click listener and
 * removes that link on unbind.
 */
package com.solbenia.equalizer.bassbooster.iap;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class IapSuccessDialog_ViewBinding implements Unbinder {
  private IapSuccessDialog target;

  private View tvOkView;

  @UiThread
  public IapSuccessDialog_ViewBinding(IapSuccessDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_ok is missing from source; the description string names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'clickOk'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works only once: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
