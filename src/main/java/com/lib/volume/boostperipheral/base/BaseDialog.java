package com.lib.volume.boostperipheral.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Holds one AlertDialog per instance. It is built again on every show with a fresh view.
 */
public abstract class BaseDialog {
    private Context context;
    private AlertDialog.Builder mDialogBuilder;
    private AlertDialog mDialog;

    public BaseDialog(Context context) {
        this.context = context;
        mDialogBuilder = new AlertDialog.Builder(context);
        // This is called from the constructor, so an override runs before subclass fields are
        // assigned.
        mDialogBuilder.setCancelable(isCancelable());
    }

    protected abstract View getView();

    public void show(boolean isCancelable) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {

            public void run() {
                // getView inflates a new view on every call, but a view reaches the dialog only
                // when the dialog is created.
                mDialogBuilder.setView(getView());
                // Every call dismisses the previous dialog and creates a new one, so the current
                // view and the isCancelable argument, which governs touches outside, take effect
                // each time.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mDialog = mDialogBuilder.create();
                mDialog.setCanceledOnTouchOutside(isCancelable);
                mDialog.setCancelable(isCancelable());
                try {
                    // Guarded because getWindow may return null.
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDialog.show();
            }
        });
    }

    /**
     * hide
     */
    public void hide() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            public void run() {
                if (mDialog != null) {
                    // Dismisses rather than hides; the instance is kept until show() builds the
                    // next one.
                    mDialog.dismiss();
                }
            }
        });
    }

    protected boolean isCancelable() {
        return true;
    }


    public Context getContext() {
        return context;
    }
}
