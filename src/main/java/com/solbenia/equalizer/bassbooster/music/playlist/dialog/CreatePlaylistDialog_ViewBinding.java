/*
 * Binds the create-playlist dialog's name field and title view and routes debounced taps on Cancel
 * and OK to onViewClicked. unbind nulls the bound fields, removes both listeners, and fails if
 * called a second time.
 */
package com.solbenia.equalizer.bassbooster.music.playlist.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class CreatePlaylistDialog_ViewBinding implements Unbinder {
  private CreatePlaylistDialog target;

  private View tvCancelView;

  private View tvOkView;

  @UiThread
  public CreatePlaylistDialog_ViewBinding(CreatePlaylistDialog target, View source) {
    this.target = target;

    View view;
    // Both views are required, so a layout without edt_name or tv_dl_new_title throws here instead
    // of failing later in the dialog.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dl_new_title, "field 'tvTitle'", TextView.class);
    // Cancel and OK share one handler that switches on the view id.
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
    // The target is read into a local variable before the field is nulled, so its view fields can
    // still be cleared below.
    CreatePlaylistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.tvTitle = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
