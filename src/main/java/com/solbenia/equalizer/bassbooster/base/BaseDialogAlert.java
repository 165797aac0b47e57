package com.solbenia.equalizer.bassbooster.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Dialog on a layout: the views are bound with ButterKnife in the constructor, so subclasses can
 * use them right after super(). dialogShowing() runs before each show.
 */
public abstract class BaseDialogAlert<T extends Context> extends Dialog {

    public BaseDialogAlert(T context, int layout) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(layout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setOnDismissListener(dialog -> onDismissDialog());
    }

    /**
     * @param cancelOnTouchOutside whether a touch outside the dialog closes it
     * @param showKeyboard         whether the soft keyboard opens with the dialog
     */
    public void show(boolean cancelOnTouchOutside, boolean showKeyboard) {
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (getWindow() != null) {
            getWindow().setSoftInputMode(showKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        show();
    }

    @Override
    public void show() {
        dialogShowing();
        super.show();
    }

    protected boolean isCancelable() {
        return true;
    }

    protected void onDismissDialog() {
    }

    protected abstract void dialogShowing();
}
