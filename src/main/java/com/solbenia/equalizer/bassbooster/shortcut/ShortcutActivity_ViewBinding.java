/*
 * Wires ShortcutActivity's bound fields and close button to its layout. The constructor looks up
 * each required view by id under a source view, which is the window's decor view by default. It
 * casts each view to its field's type and stores it in the activity, then attaches a debouncing
 * click listener that calls doClose to btn_close. unbind reverses this by nulling the fields and
 * removing the listener, and may be called only once.
 */
package com.solbenia.equalizer.bassbooster.shortcut;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.solbenia.equalizer.bassbooster.R;

public class ShortcutActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the binding is already undone.
     */
    private ShortcutActivity target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View closeButton;

    @UiThread
    public ShortcutActivity_ViewBinding(ShortcutActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ShortcutActivity_ViewBinding(final ShortcutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted name goes into that error message.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
        target.layoutAnim = Utils.findRequiredViewAsType(source, R.id.layout_anim, "field 'layoutAnim'", ViewGroup.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", ViewGroup.class);
        target.mBoost = Utils.findRequiredViewAsType(source, R.id.boost_iv, "field 'mBoost'", ImageView.class);
        target.mViewBorder = Utils.findRequiredViewAsType(source, R.id.boost_iv_btn, "field 'mViewBorder'", ImageView.class);
        target.mBoostLight = Utils.findRequiredViewAsType(source, R.id.boost_light_iv, "field 'mBoostLight'", ImageView.class);
        target.mTextBoostSuccess = Utils.findRequiredView(source, R.id.text_boost_success, "field 'mTextBoostSuccess'");
        target.mTextNoBoost = Utils.findRequiredViewAsType(source, R.id.text_no_boost, "field 'mTextNoBoost'", TextView.class);
        target.viewAdsShortcut = Utils.findRequiredViewAsType(source, R.id.view_ads_shortcut, "field 'viewAdsShortcut'", MatrixNativeAdView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'doClose'");
        closeButton = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one is handled,
        // so a quick double tap calls doClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortcutActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRoot = null;
        target.layoutAnim = null;
        target.mRelativeLayout = null;
        target.mBoost = null;
        target.mViewBorder = null;
        target.mBoostLight = null;
        target.mTextBoostSuccess = null;
        target.mTextNoBoost = null;
        target.viewAdsShortcut = null;

        // Removing the listener stops the button from holding the activity through the listener.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
