/*
 * Confirmation dialog built on BaseDialog, configured through chained setters that only store
 * values. Each show calls getView, which inflates a fresh layout, binds its four text views,
 * applies the stored texts and sets the negative button's visibility, so setters called before a
 * show take effect on that show. The positive button runs the listener and then hides the dialog;
 * the negative button only hides it.
 */
package com.lib.volume.boostperipheral.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.volume.boostperipheral.R;
import com.lib.volume.boostperipheral.base.BaseDialog;

public class EnableBluetoothDialog extends BaseDialog {

    private TextView tvTitle,
            tvDes,
            tvCancel,
            tvOk;

    /**
     * Optional; when it is null, the OK button just closes the dialog.
     */
    private OnDialogClick listener;
    private String title, des, textPositive, textNegative;
    /**
     * False by default, so the cancel button stays hidden unless setNegativeButton(true) is
     * called.
     */
    private boolean isShowNegativeButton;

    public EnableBluetoothDialog(Context context) {
        super(context);
    }

    private void clickOk() {
        if (listener != null) {
            listener.onClick();
        }
        hide();
    }

    /**
     * Called on each freshly inflated view, so the fields always point at the views currently
     * shown and the click handlers are attached anew.
     */
    private void findView(View v) {
        tvTitle = v.findViewById(R.id.tv_title);
        tvDes = v.findViewById(R.id.tv_des);
        tvCancel = v.findViewById(R.id.tv_cancel);
        tvOk = v.findViewById(R.id.tv_ok);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hide();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickOk();
            }
        });
    }

    protected View getView() {
        View view = View.inflate(getContext(), R.layout.bpp_dialog_enable_bluetooth, null);
        findView(view);
        setText(tvTitle, title);
        setText(tvDes, des);
        setText(tvOk, textPositive);
        setText(tvCancel, textNegative);
        if (isShowNegativeButton) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Null or empty text leaves the layout's own text in place, so a title or description that was
     * never set shows the layout default.
     */
    private void setText(TextView tv, String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        } else {
            tv.setText(s);
        }
    }

    public EnableBluetoothDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public EnableBluetoothDialog setDes(String des) {
        this.des = des;
        return this;
    }

    /**
     * A null or empty argument stores the dialog_bluetooth_bt_no string resource instead; if this
     * setter is never called, the field stays null and the layout text is kept.
     */
    public EnableBluetoothDialog setTextNegative(String textNegative) {
        if (!TextUtils.isEmpty(textNegative)) {
            this.textNegative = textNegative;
        } else {
            this.textNegative = getContext().getResources().getString(R.string.dialog_bluetooth_bt_no);
        }
        return this;
    }

    /**
     * Same fallback as setTextNegative, using the dialog_bluetooth_bt_yes string resource.
     */
    public EnableBluetoothDialog setTextPositive(String textPositive) {
        if (!TextUtils.isEmpty(textPositive)) {
            this.textPositive = textPositive;
        } else {
            this.textPositive = getContext().getResources().getString(R.string.dialog_bluetooth_bt_yes);
        }

        return this;
    }

    public EnableBluetoothDialog setNegativeButton(boolean isShowNegativeButton) {
        this.isShowNegativeButton = isShowNegativeButton;
        return this;
    }

    public EnableBluetoothDialog setOnClickListener(OnDialogClick listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDialogClick {
        void onClick();
    }
}
