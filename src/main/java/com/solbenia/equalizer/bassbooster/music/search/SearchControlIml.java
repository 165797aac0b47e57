/*
 * Wires an EditText used as a search box to a SearchViewListener. Every text edit is passed on
 * through textChange. An editor action hides the soft keyboard and passes the trimmed text through
 * gotoQuery. All listeners are installed from the constructor, so a null EditText leaves the
 * object doing nothing.
 */
package com.solbenia.equalizer.bassbooster.music.search;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.solbenia.equalizer.bassbooster.base.BaseContext;
import com.solbenia.equalizer.bassbooster.utils.Utils;

public class SearchControlIml extends BaseContext<Activity> {
  private EditText editText;
  private SearchViewListener searchViewListener;

  public SearchControlIml(@NonNull Activity context, EditText editText,
      SearchViewListener searchViewListener) {
    super(context);
    this.editText = editText;
    this.searchViewListener = searchViewListener;
    initSearchViewToolbar();
  }

  private void initSearchViewToolbar() {
    // The listener is not checked here; it may still be null and is checked at each call instead.
    if (editText == null) {
      return;
    }
    // Any editor action id triggers a search, not only the search key. Returning true consumes the
    // action. The text is trimmed first, so "  rock " is sent as "rock".
    editText.setOnEditorActionListener((v, actionId, event) -> {
      searchQuery(v.getText().toString().trim());
      return true;
    });

    editText.setOnFocusChangeListener((v, hasFocus) -> {
      // Only losing focus is handled; gaining focus leaves the text and cursor untouched.
      if (hasFocus) {
        return;
      }

      // The cursor is moved to the end and then the whole text is selected.
      editText.setSelection(editText.getText().length());
      editText.selectAll();
    });

    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // This receives the raw, untrimmed text, unlike gotoQuery.
        if (searchViewListener != null) {
          searchViewListener.textChange(s.toString());
        }
      }
    });
  }


  private void searchQuery(String query) {
    // getCurrentFocus() can return null when no view has focus. The resulting exception is caught
    // and printed, so the query is still passed on below.
    try {
      Utils.hideSoftKeyboard(context,
          context.getCurrentFocus().getWindowToken());
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (searchViewListener != null) {
      searchViewListener.gotoQuery(query);
    }
  }

  public interface SearchViewListener {

    void textChange(String newText);

    void gotoQuery(String query);
  }
}
