/*
 * Builds an alert dialog that shows a header, body text and an embedded native ad, and reports the
 * user's close or enter taps. The Builder collects icons, colors, text, listeners and ad options.
 * build() runs setupDialog, which inflates the layout, binds the Builder's values to views, starts
 * loading the ad and creates the dialog. The dialog places itself between the ad and the ad's own
 * listener, so load, impression, click and failure callbacks still reach that listener. showDialog
 * displays the dialog and destroy releases the ad.
 */
package com.calrevel.nativead.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.prisabex.ResourceUtil;

import com.calrevel.CalreVelLogger;
import com.calrevel.Channel;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdListener;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.MatrixNativeAdViewListener;

public class MatrixNativeAdDialog implements MatrixNativeAdListener {
    private Context context;
    private Builder builder;
    private MatrixNativeAdListener listener;
    private MatrixNativeAd nativeAd;

    private Dialog dialog;

    private View dialogView;
    private MatrixNativeAdView adView;

    private MatrixNativeAdDialog(Builder builder) {
        // Any failure during setup is logged rather than thrown, so build() still returns an
        // object. The dialog field may then be null, and showDialog handles that by running
        // setupDialog again.
        try {
            this.builder = builder;
            this.context = this.builder.context;
            setupDialog();
        } catch (Exception e) {
            CalreVelLogger.getInstance(context).log(e);
        }
    }

    private void setupDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The layout is inflated with a null parent because AlertDialog.Builder.setView later
        // supplies the window that hosts it.
        dialogView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_dialog_template"), null, false);
        adView = dialogView.findViewById(ResourceUtil.getId(context, "ad_placeholder"));
        ((AppCompatImageView) dialogView.findViewById(ResourceUtil.getId(context, "iv_icon_close"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The close listener is notified first, then the dialog is dismissed if it is
                    // showing. If the listener throws, the exception is logged and the dismiss is
                    // skipped.
                    if (builder != null && builder.actionCloseListener != null) {
                        builder.actionCloseListener.onActionClose();
                    }

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    CalreVelLogger.getInstance(context).log(e);
                }
            }
        });

        dialogView.findViewById(ResourceUtil.getId(context, "view_body")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tapping the body area works like the close button but notifies the enter
                    // listener instead.
                    if (builder != null && builder.actionEnterListener != null) {
                        builder.actionEnterListener.onActionEnter();
                    }

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    CalreVelLogger.getInstance(context).log(e);
                }
            }
        });

        AppCompatImageView headerIconView = dialogView.findViewById(ResourceUtil.getId(context, "iv_header_icon"));
        View headerView = dialogView.findViewById(ResourceUtil.getId(context, "view_header"));
        AppCompatImageView bodyIconView = dialogView.findViewById(ResourceUtil.getId(context, "iv_body_icon"));
        TextView headerTitleView = dialogView.findViewById(ResourceUtil.getId(context, "tv_header_title"));
        TextView bodyContentView = dialogView.findViewById(ResourceUtil.getId(context, "tv_body_content"));

        // Icon and color fields that were never set on the Builder stay 0; for the header
        // background that means a fully transparent color.
        headerIconView.setImageResource(builder.headerIcon);
        headerView.setBackgroundColor(builder.headerBackgroundColor);
        bodyIconView.setImageResource(builder.bodyIcon);
        headerTitleView.setTextColor(builder.headerTitleColor);
        // A null title leaves whatever text the layout already holds.
        if (builder.headerTitle != null) {
            headerTitleView.setText(builder.headerTitle);
        }
        // The String body wins when both setBodyContent overloads were called; the Spanned one is
        // used only when no String was given.
        if (builder.bodyContent != null) {
            bodyContentView.setText(builder.bodyContent);
        } else if (builder.bodySpanned !=null) {
            bodyContentView.setText(builder.bodySpanned);
        }

        // Without ad options no ad is built, listener stays null and the forwarding callbacks do
        // nothing.
        if (builder.adOptions != null) {
            nativeAd = builder.adOptions
                    .setAdView(adView, builder.adViewListener)
                    .build();
            // The ad's existing listener must be read before setListener replaces it, and the
            // replacement must happen before load so that every callback passes through this
            // dialog.
            listener = nativeAd.getListener();
            nativeAd.setListener(this);
            nativeAd.load();
        }

        dialogBuilder.setView(dialogView);

        // create() comes after setView so the dialog carries the inflated content.
        dialog = dialogBuilder.create();
    }

    /**
     * Releases only the native ad; the dialog itself is not dismissed here.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Each callback is passed on unchanged to the listener the ad had before this dialog replaced
     * it.
     */
    @Override
    public void onAdClicked(GenericNativeAd ad) {
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode) {
        if (listener != null) {
            listener.onAdFailedToLoad(ad, channel, message, errorCode);
        }
    }

    @Override
    public void onAdImpression(GenericNativeAd ad) {
        if (listener != null) {
            listener.onAdImpression(ad);
        }
    }

    @Override
    public void onAdLoaded(GenericNativeAd ad) {
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    /**
     * Runs setupDialog again when construction failed before the dialog was created.
     */
    public void showDialog() {
        if (dialog == null) {
            setupDialog();
        }

        dialog.show();
    }

    /**
     * Collects appearance, text, listeners and ad options. Every setter returns this for chaining,
     * and the values are read only when build() runs setupDialog.
     */
    public static class Builder {
        @DrawableRes private int headerIcon;
        @DrawableRes private int bodyIcon;
        @ColorInt private int headerBackgroundColor;
        @ColorInt private int headerTitleColor;
        @Nullable private String headerTitle;
        @Nullable private String bodyContent;
        @Nullable private Spanned bodySpanned;
        @Nullable private OnActionCloseListener actionCloseListener;
        @Nullable private OnActionEnterListener actionEnterListener;
        @NonNull private Context context;
        /**
         * The ad builder passed in is kept by reference, and setupDialog attaches the dialog's ad
         * placeholder to it before building.
         */
        @Nullable private MatrixNativeAd.Builder adOptions;
        @Nullable private MatrixNativeAdViewListener adViewListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public MatrixNativeAdDialog build() {
            return new MatrixNativeAdDialog(this);
        }

        public Builder setActionCloseListener(@NonNull OnActionCloseListener actionCloseListener) {
            this.actionCloseListener = actionCloseListener;
            return this;
        }

        public Builder setActionEnterListener(@NonNull OnActionEnterListener actionEnterListener) {
            this.actionEnterListener = actionEnterListener;
            return this;
        }

        public Builder setAdViewListener(@NonNull MatrixNativeAdViewListener adViewListener) {
            this.adViewListener = adViewListener;
            return this;
        }

        /**
         * Both overloads can be set at once, but the String from the other overload takes
         * precedence at setup.
         */
        public Builder setBodyContent(@NonNull Spanned spanned) {
            this.bodySpanned = spanned;
            return this;
        }

        public Builder setBodyContent(@NonNull String bodyContent) {
            this.bodyContent = bodyContent;
            return this;
        }

        public Builder setBodyIcon(@NonNull @DrawableRes int bodyIcon) {
            this.bodyIcon = bodyIcon;
            return this;
        }

        public Builder setHeaderBackgroundColor(@NonNull @ColorInt int headerBackgroundColor) {
            this.headerBackgroundColor = headerBackgroundColor;
            return this;
        }

        public Builder setHeaderIcon(@NonNull @DrawableRes int headerIcon) {
            this.headerIcon = headerIcon;
            return this;
        }

        public Builder setHeaderTitle(@NonNull String headerTitle) {
            this.headerTitle = headerTitle;
            return this;
        }

        public Builder setHeaderTitleColor(@NonNull @ColorInt int headerTitleColor) {
            this.headerTitleColor = headerTitleColor;
            return this;
        }

        public Builder setMatrixAdOptions(@NonNull MatrixNativeAd.Builder options) {
            this.adOptions = options;

            return this;
        }
    }

    public interface OnActionCloseListener {
        void onActionClose();
    }

    public interface OnActionEnterListener {
        void onActionEnter();
    }

}
