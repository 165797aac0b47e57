/*
 * Connects DialogTimerSleep's annotated fields and its click handler to views found under a given
 * root view, and undoes that in unbind. The switch icon and the done label both send clicks to
 * onViewClicked, which tells them apart by view id. unbind works once; a second call throws.
 */
package com.solbenia.equalizer.bassbooster.music.timer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.CustomTextView;

public class DialogTimerSleep_ViewBinding implements Unbinder {
    private DialogTimerSleep target;

    /**
     * These are kept only so unbind can remove the listeners set here.
     */
    private View viewSwitchTimer;
    private View viewTimerDone;

    @UiThread
    public DialogTimerSleep_ViewBinding(DialogTimerSleep target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the given description if the id is missing or the view has
        // another type.
        target.tvTimerSleep = Utils.findRequiredViewAsType(source, R.id.tv_timer_sleep, "field 'tvTimerSleep'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_switch_timer, "field 'ivSwitchTimer' and method 'onViewClicked'");
        target.ivSwitchTimer = Utils.castView(view, R.id.iv_switch_timer, "field 'ivSwitchTimer'", ImageView.class);
        viewSwitchTimer = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap toggles the timer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recycleTimer = Utils.findRequiredViewAsType(source, R.id.recycle_timer, "field 'recycleTimer'", RecyclerView.class);
        // The done label needs only a click listener; no dialog field holds it.
        view = Utils.findRequiredView(source, R.id.tv_timer_done, "method 'onViewClicked'");
        viewTimerDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogTimerSleep target = this.target;
        // target is nulled on the first unbind, which is how a repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the dialog's references to the bound views.
        target.tvTimerSleep = null;
        target.ivSwitchTimer = null;
        target.recycleTimer = null;

        viewSwitchTimer.setOnClickListener(null);
        viewSwitchTimer = null;
        viewTimerDone.setOnClickListener(null);
        viewTimerDone = null;
    }
}
