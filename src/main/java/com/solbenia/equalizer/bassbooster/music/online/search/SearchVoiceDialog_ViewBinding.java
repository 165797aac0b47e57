/*
 * Binds the voice-search dialog's status text, result text and background image from the given
 * source view. It routes clicks on both the background image and the foreground image to the same
 * onViewClicked toggle through debounced listeners. unbind nulls the fields and detaches both
 * listeners, and a second call throws.
 */
package com.solbenia.equalizer.bassbooster.music.online.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.CustomTextView;

public class SearchVoiceDialog_ViewBinding implements Unbinder {
    private SearchVoiceDialog target;

    private View ivBgImageVoiceView;
    private View ivImageVoiceView;

    @UiThread
    public SearchVoiceDialog_ViewBinding(final SearchVoiceDialog target, View source) {
        this.target = target;

        View view;
        target.tvStatusVoice = Utils.findRequiredViewAsType(source, R.id.tv_status_voice, "field 'tvStatusVoice'", CustomTextView.class);
        target.tvResultVoice = Utils.findRequiredViewAsType(source, R.id.tv_result_voice, "field 'tvResultVoice'", TextView.class);
        // One lookup serves both the field and the click handler. castView checks the type, and
        // the description names both uses in any error.
        view = Utils.findRequiredView(source, R.id.iv_bg_image_voice, "field 'ivBgImageVoice' and method 'onViewClicked'");
        target.ivBgImageVoice = Utils.castView(view, R.id.iv_bg_image_voice, "field 'ivBgImageVoice'", ImageView.class);
        ivBgImageVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The foreground image has no field in the dialog; it is bound only for its click, which
        // performs the same toggle as the background image.
        view = Utils.findRequiredView(source, R.id.iv_image_voice, "method 'onViewClicked'");
        ivImageVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVoiceDialog target = this.target;
        // A null target shows the bindings were already cleared, so a repeated unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvStatusVoice = null;
            target.tvResultVoice = null;
            target.ivBgImageVoice = null;
            // Detaching the listeners drops their captured references to the dialog.
            ivBgImageVoiceView.setOnClickListener(null);
            ivBgImageVoiceView = null;
            ivImageVoiceView.setOnClickListener(null);
            ivImageVoiceView = null;
        }
    }
}
