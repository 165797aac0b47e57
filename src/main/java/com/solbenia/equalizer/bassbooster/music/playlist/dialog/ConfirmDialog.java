/*
 * A yes/no dialog on the dialog_confirm layout: OK closes it and then runs the ConfirmListener,
 * and Cancel only closes it. The listener is fixed when the dialog is built.
 */
package com.solbenia.equalizer.bassbooster.music.playlist.dialog;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseDialogAlert;

public class ConfirmDialog extends BaseDialogAlert<Context> {

    private ConfirmListener listener;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context, R.layout.dialog_confirm);
        this.listener = listener;
    }

    @Override
    protected void dialogShowing() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // The dialog closes before the callback runs, so work done in clickConfirmOk
                // happens after the dialog is gone.
                dismiss();
                if (listener != null) {
                    listener.clickConfirmOk();
                }
                break;
        }
    }

    public interface ConfirmListener {
        void clickConfirmOk();
    }
}
