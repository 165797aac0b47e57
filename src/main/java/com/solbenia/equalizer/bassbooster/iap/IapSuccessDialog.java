/*
 * Confirmation dialog for a completed purchase, using the dialog_purchase_success layout; nothing
 * extra runs on show, and its OK button hides it.
 */
package com.solbenia.equalizer.bassbooster.iap;

import android.content.Context;

import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseDialogAlert;

public class IapSuccessDialog extends BaseDialogAlert<Context> {

    public IapSuccessDialog(Context context) {
        super(context, R.layout.dialog_purchase_success);
    }

    @Override
    protected void dialogShowing() {

    }

    @OnClick(R.id.tv_ok)
    void clickOk() {
        hide();
    }
}
