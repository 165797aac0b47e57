/*
 * Overlay that switches between a spinner while loading, a message panel with icon and text on
 * failure, and hiding itself on success. Every constructor chains to the three-argument one, which
 * inflates the inner layout once. The other methods only toggle the visibility of this view and
 * its children, and sometimes set the text and icon.
 */
package com.solbenia.equalizer.bassbooster.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbenia.equalizer.bassbooster.R;

public class LoadingView extends RelativeLayout {
    private ProgressBar mProgress;
    private TextView mTextMessage;
    private ImageView mIconMessage;
    private View mLayoutMessage;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent so that the layout params below decide its size and position
        // when it is added.
        View view = inflate(getContext(), R.layout.view_loading, null);
        mTextMessage = view.findViewById(R.id.loading_message);
        mProgress = view.findViewById(R.id.view_progress);
        mLayoutMessage = view.findViewById(R.id.layout_message);
        mIconMessage = view.findViewById(R.id.icon_loading);
        // Full width and content height, centred vertically and horizontally inside this layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        this.addView(view, params);
    }

    /**
     * Hides only the spinner and leaves this view and the message panel as they are.
     */
    public void hideProgressBar() {
        mProgress.setVisibility(GONE);
    }

    public void startLoading() {
        this.setVisibility(VISIBLE);
        mLayoutMessage.setVisibility(GONE);
        mProgress.setVisibility(VISIBLE);
    }

    /**
     * Shows the message panel with whatever text and icon it last held.
     */
    public void loadFail() {
        this.setVisibility(VISIBLE);
        mLayoutMessage.setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
    }

    public void loadFail(int idIcon, String message) {
        this.setVisibility(VISIBLE);
        mLayoutMessage.setVisibility(VISIBLE);
        mTextMessage.setText(message);
        mIconMessage.setImageResource(idIcon);
        mProgress.setVisibility(GONE);
    }

    public void loadFail(String message) {
        this.setVisibility(VISIBLE);
        mLayoutMessage.setVisibility(VISIBLE);
        mTextMessage.setText(message);
        mProgress.setVisibility(GONE);
    }

    /**
     * GONE rather than INVISIBLE, so the overlay also gives up its layout space.
     */
    public void loadSuccess() {
        this.setVisibility(GONE);
    }
}
