/*
 * Butter Knife binding that connects ConnectFragment's four @OnClick methods to their layouts. The
 * constructor looks up each view in the inflated root, keeps it in a field and attaches a
 * debouncing listener that calls the matching fragment method. unbind later detaches all listeners
 * and drops the references, and it may run only once.
 */
package com.solbenia.equalizer.bassbooster.connect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class ConnectFragment_ViewBinding implements Unbinder {
  private ConnectFragment target;

  private View view2131362243;

  private View view2131362222;

  private View view2131362250;

  private View view2131362235;

  @UiThread
  public ConnectFragment_ViewBinding(final ConnectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.layout_headphone, "method 'clickHeadphone'");
    view2131362243 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not fire the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHeadphone();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bluetooth, "method 'clickBluetooth'");
    view2131362222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBluetooth();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mode, "method 'clickMode'");
    view2131362250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_floating, "method 'clickFloating'");
    view2131362235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickFloating();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails fast instead of touching views that are already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362243.setOnClickListener(null);
    view2131362243 = null;
    view2131362222.setOnClickListener(null);
    view2131362222 = null;
    view2131362250.setOnClickListener(null);
    view2131362250 = null;
    view2131362235.setOnClickListener(null);
    view2131362235 = null;
  }
}
