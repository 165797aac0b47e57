/*
 * Butter Knife binding for one device row. The row's name and detail text views go into the
 * holder's fields, and debounced clicks on the remove icon call clickRemove(). unbind() clears
 * them and can run only once.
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

public class YourDeviceAdapter$YourDeviceHolder_ViewBinding implements Unbinder {
  /**
   * Points to the holder this binding filled. It is set to null by unbind().
   */
  private YourDeviceAdapter.YourDeviceHolder target;

  private View ivRemoveView;

  @UiThread
  public YourDeviceAdapter$YourDeviceHolder_ViewBinding(final YourDeviceAdapter.YourDeviceHolder target, View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_item_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceDetail = Utils.findRequiredViewAsType(source, R.id.tv_item_device_detail, "field 'tvDeviceDetail'", TextView.class);
    View view;
    // Only the click is bound for iv_remove. The holder keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_remove, "method 'clickRemove'");
    ivRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRemove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YourDeviceAdapter.YourDeviceHolder target = this.target;
    // A second unbind() throws here, before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvDeviceDetail = null;

    ivRemoveView.setOnClickListener(null);
    ivRemoveView = null;
  }
}
