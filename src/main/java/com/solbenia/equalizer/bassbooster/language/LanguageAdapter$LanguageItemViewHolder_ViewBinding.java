/*
 * Binds one language row's checkbox and label to its view holder and routes clicks on the row's
 * container to onItemClick. The lookups happen in the constructor. unbind clears the fields and
 * the listener and may be called once only.
 */
package com.solbenia.equalizer.bassbooster.language;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class LanguageAdapter$LanguageItemViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.LanguageItemViewHolder target;

  private View viewContainer;

  @UiThread
  public LanguageAdapter$LanguageItemViewHolder_ViewBinding(LanguageAdapter.LanguageItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Both lookups throw if item_language lacks the id or holds another view type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.languageString = Utils.findRequiredViewAsType(source, R.id.language_string_representation, "field 'languageString'", TextView.class);
    // The click is taken on the whole container rather than on the checkbox, so tapping anywhere
    // in the row selects it.
    view = Utils.findRequiredView(source, R.id.container, "method 'onItemClick'");
    viewContainer = view;
    // Debouncing keeps a rapid double tap from reporting the same selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAdapter.LanguageItemViewHolder target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.languageString = null;

    // Detaching the listener drops the container's reference to the view holder.
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
