/*
 * Connects LanguageActivity's annotated fields and its back-button handler to real views, found
 * under either the window's decor view or a given root. Each required view is looked up by id and
 * cast to the field's type. unbind reverses this by clearing the fields and the click listener. A
 * binding can be unbound once only.
 */
package com.solbenia.equalizer.bassbooster.language;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  private View viewToolbarBack;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type, instead of leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'recyclerView'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_toolbar_back, "method 'onBack'");
    viewToolbarBack = view;
    // The debouncing listener drops extra rapid clicks, so a quick double tap does not call onBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvToolbarTitle = null;

    // Removing the listener stops the back view from keeping a reference to the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
