/*
 * A dialog that asks for a name and hands it to a listener. The name field is emptied each time
 * the dialog shows, and cancel just closes the dialog. OK shows a toast for an empty name;
 * otherwise it calls the listener's onSave with the text and then closes.
 */
package com.solbenia.equalizer.bassbooster.equalizer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseDialogAlert;

public class EqualizerSaveDialog extends BaseDialogAlert<Context> {
    @BindView(R.id.edt_name)
    EditText edtName;
    /**
     * Optional. When it is null, OK still closes the dialog, but the typed name goes nowhere.
     */
    PreserSaveListenner listenner;

    public EqualizerSaveDialog(Context context) {
        super(context, R.layout.dialog_equalizer_save);

    }

    @Override
    protected void dialogShowing() {
        // The null check avoids a crash if this runs before the name field is bound.
        if (edtName != null) {
            edtName.setText("");
        }
    }


    public void setListenner(PreserSaveListenner listenner) {
        this.listenner = listenner;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Dismiss only if the dialog is still showing.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_ok:
                String stringUser = edtName.getText().toString();
                // An empty name leaves the dialog open so a name can be typed. Whitespace-only
                // text counts as non-empty and is passed to onSave as it is.
                if (TextUtils.isEmpty(stringUser)) {
                    Toast.makeText(getContext(), getContext().getString(R.string.equalizer_name_empty), Toast.LENGTH_SHORT).show();
                } else {
                    if (listenner != null) {
                        listenner.onSave(stringUser);
                    }
                    // Dismisses even when no listener is set.
                    dismiss();
                }
                break;
            default:
        }
    }

    public interface PreserSaveListenner {
        void onSave(String name);
    }
}
