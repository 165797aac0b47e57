/*
 * Butter Knife binding for YourDeviceActivity. It fills the list, empty-state, title and loading
 * fields from the window and sends debounced clicks on the scan and back views to
 * clickScanBluetooth() and clickBack(). unbind() nulls those fields, removes both listeners and
 * throws if called twice.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class YourDeviceActivity_ViewBinding implements Unbinder {
  private YourDeviceActivity target;

  /**
   * The scan and back views have no activity fields, so the binding keeps them for unbind().
   */
  private View tvScanBluetoothView;

  private View viewToolbarBackView;

  @UiThread
  public YourDeviceActivity_ViewBinding(YourDeviceActivity target) {
    // Searches the whole decor view, so the activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YourDeviceActivity_ViewBinding(final YourDeviceActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or its view has a different type, naming
    // the field in the message.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.layoutDeviceEmpty = Utils.findRequiredViewAsType(source, R.id.layout_device_empty, "field 'layoutDeviceEmpty'", ConstraintLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", ProgressBar.class);
    View view;
    // Clicks are debounced, so a rapid double tap starts only one permission check.
    view = Utils.findRequiredView(source, R.id.tv_scan_bluetooth, "method 'clickScanBluetooth'");
    tvScanBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickScanBluetooth();
      }
    });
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
    YourDeviceActivity target = this.target;
    // The target is cleared first, so a repeat unbind() fails before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
    target.layoutDeviceEmpty = null;
    target.tvToolbarTitle = null;
    target.viewLoading = null;

    // Detaching the listeners stops clicks from reaching a destroyed activity.
    tvScanBluetoothView.setOnClickListener(null);
    tvScanBluetoothView = null;
    viewToolbarBackView.setOnClickListener(null);
    viewToolbarBackView = null;
  }
}
