/*
 * Fills in the bound fields of a ViewBottomMusicControl from a source view and sends clicks on the
 * play/pause, previous and next buttons to its onViewClicked through ButterKnife's debouncing
 * listener. The three clickable views are kept in fields so that unbind can detach their listeners
 * after clearing the target's widget references. unbind works once; a second call throws.
 */
package com.solbenia.equalizer.bassbooster.music.now;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;

public class ViewBottomMusicControl_ViewBinding implements Unbinder {
    private ViewBottomMusicControl target;

    private View viewPlayPause;
    private View viewPrevious;
    private View viewNext;

    @UiThread
    public ViewBottomMusicControl_ViewBinding(final ViewBottomMusicControl target, View source) {
        this.target = target;

        View view;
        // The description string is used in ButterKnife's error message if the view is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.bt_music_play_pause, "field 'ivPlayOrPause' and method 'onViewClicked'");
        // The same view serves as both a bound field and a click source, so it is looked up once
        // and then cast.
        target.ivPlayOrPause = Utils.castView(view, R.id.bt_music_play_pause, "field 'ivPlayOrPause'", ImageButton.class);
        viewPlayPause = view;
        // DebouncingOnClickListener filters repeated clicks before the target's own 100 ms check
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
        target.ivMusicAvatar = Utils.findRequiredViewAsType(source, R.id.iv_music_avatar, "field 'ivMusicAvatar'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_music, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.bt_music_previous, "method 'onViewClicked'");
        viewPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_music_next, "method 'onViewClicked'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewBottomMusicControl target = this.target;
        // Throwing here makes a second unbind fail loudly rather than touch fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so any later unbind call
        // hits the check above.
        this.target = null;

        target.ivPlayOrPause = null;
        target.tvMusicName = null;
        target.tvArtist = null;
        target.ivMusicAvatar = null;
        target.progressBar = null;

        // Listeners are removed so the buttons no longer hold a reference to the target.
        viewPlayPause.setOnClickListener(null);
        viewPlayPause = null;
        viewPrevious.setOnClickListener(null);
        viewPrevious = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
