/*
 * Builds an AlertDialog from the values gathered by the chained setters and shows it. Nothing is
 * built until show runs, so setters called afterwards only affect the next show. Each show creates
 * a new AlertDialog and replaces the stored reference, so isShowing and dismiss act only on the
 * most recently shown dialog. Button clicks are forwarded to the optional CommonOnDialogClick.
 */
package com.lib.volume.boostcommon.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Builder-style dialog with a title, a description, OK and an optional cancel button. Setters
 * return this; their values are read by show.
 */
public class CommonDialog {
    private Context context;
    private AlertDialog dialog;
    private CommonOnDialogClick listener;
    private String title, des, textPositive, textNegative;
    private boolean isShowNegativeButton;
    /**
     * Starts as true, so the back key closes the dialog unless setCancelAbleDialog(false) is
     * called before show.
     */
    private boolean isCancelable = true;

    public CommonDialog(Context context) {
        this.context = context;
    }

    /**
     * isCanceledOnTouchOutside: whether a tap outside the dialog closes it.
     */
    public void show(boolean isCanceledOnTouchOutside) {
        // A null or empty textPositive falls back to the platform OK label; for example,
        // setTextPositive("") still shows OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(des)
                .setCancelable(isCancelable)
                .setPositiveButton(TextUtils.isEmpty(textPositive)
                        ? context.getString(android.R.string.ok) : textPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The listener field is read when the button is clicked, not when the
                        // dialog is built, so a listener set after show still receives the click.
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                });
        // The cancel button appears only after setNegativeButton(true), and its label falls back
        // to the platform cancel text when textNegative is null or empty.
        if (isShowNegativeButton) {
            builder.setNegativeButton(TextUtils.isEmpty(textNegative)
                    ? context.getString(android.R.string.cancel) : textNegative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (listener != null) {
                        // Only this button calls cancelClick; closing with back or with a tap
                        // outside the dialog calls neither callback.
                        listener.cancelClick();
                    }
                }
            });
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.show();
    }

    public boolean isShowing() {
        // False before the first show, when no dialog exists yet.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing if show has never been called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setDes(String des) {
        this.des = des;
        return this;
    }

    public CommonDialog setTextPositive(String textPositive) {
        this.textPositive = textPositive;
        return this;
    }

    public CommonDialog setTextNegative(String textNegative) {
        this.textNegative = textNegative;
        return this;
    }

    public CommonDialog setNegativeButton(boolean isShowNegativeButton) {
        this.isShowNegativeButton = isShowNegativeButton;
        return this;
    }

    /**
     * False keeps the dialog open on back.
     */
    public CommonDialog setCancelAbleDialog(boolean isCancelable) {
        this.isCancelable = isCancelable;
        return this;
    }

    public CommonDialog setOnClickListener(CommonOnDialogClick listener) {
        this.listener = listener;
        return this;
    }

    public interface CommonOnDialogClick {
        void onClick();

        void cancelClick();
    }
}
