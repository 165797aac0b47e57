/*
 * Binds an EqualizerSaveDialog to its layout with Butter Knife. The name field is looked up and
 * cast, and the cancel and OK views each get a debouncing listener that calls the dialog's
 * onViewClicked with the tapped view. unbind clears the field and detaches both listeners, and it
 * throws if called a second time.
 */
package com.solbenia.equalizer.bassbooster.equalizer;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class EqualizerSaveDialog_ViewBinding implements Unbinder {
  private EqualizerSaveDialog target;

  private View tvCancelView;

  private View tvOkView;

  /**
   * There is no one-argument constructor, so the caller must supply the root view that holds the
   * dialog's layout.
   */
  @UiThread
  public EqualizerSaveDialog_ViewBinding(EqualizerSaveDialog target, View source) {
    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    // The cancel and OK views have no dialog fields, so only these binding fields keep them for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EqualizerSaveDialog target = this.target;
    // A null target means unbind already ran; the local copy is used for the clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;

    // Both listeners capture the dialog, so they are removed before the views are dropped.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
