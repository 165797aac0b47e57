/*
 * Binds the online playlist activity's views to its fields and wires its shuffle button, using
 * ButterKnife's internal helpers. The constructor looks up each view by id, stores it straight
 * into the activity's fields, and attaches a debounced click listener that calls playShuffleMusic.
 * unbind undoes this by nulling those fields and detaching the listener. The constructor must run
 * after the activity's layout is inflated, because every lookup is required, and unbind can run
 * once per binding.
 */
package com.solbenia.equalizer.bassbooster.music.online.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.LoadingView;
import com.mikhaellopez.gradientview.GradientView;

public class PlayListOnlineActivity_ViewBinding implements Unbinder {
    private PlayListOnlineActivity target;
    private View btShufflePlayOnline;

    @UiThread
    public PlayListOnlineActivity_ViewBinding(PlayListOnlineActivity target) {
        // The window's decor view is the root of the whole window, so every id below is searched
        // across the full activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayListOnlineActivity_ViewBinding(final PlayListOnlineActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_playlist_online, "field 'recyclerView'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_playlist_online, "field 'loadingView'", LoadingView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_playlist_online, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_playlist, "field 'tvToolbar'", TextView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_playlist_online, "field 'tvTopTitle'", TextView.class);
        target.gradientView = Utils.findRequiredViewAsType(source, R.id.gradient_toolbar_playlist, "field 'gradientView'", GradientView.class);
        target.ivCoverPlaylist = Utils.findRequiredViewAsType(source, R.id.iv_cover_playlist, "field 'ivCoverPlaylist'", ImageView.class);
        target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.native_ad_playlist_online, "field 'nativeAdView'", MatrixNativeAdView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The shuffle button gets only a click handler, not a field, so its view is kept here just
        // so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.bt_shuffle_play_online, "method 'playShuffleMusic'");
        btShufflePlayOnline = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // dispatched, so a double tap starts shuffle play once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playShuffleMusic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayListOnlineActivity target = this.target;
        // A null target means unbind already ran, so calling it a second time fails loudly instead
        // of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the fields, so the binding keeps no reference to the
            // activity.
            this.target = null;
            target.recyclerView = null;
            target.loadingView = null;
            target.toolbar = null;
            target.appBarLayout = null;
            target.tvToolbar = null;
            target.tvTopTitle = null;
            target.gradientView = null;
            target.ivCoverPlaylist = null;
            target.nativeAdView = null;
            target.swipeRefreshLayout = null;
            // Removing the listener drops the anonymous class's captured reference to the
            // activity.
            btShufflePlayOnline.setOnClickListener(null);
            btShufflePlayOnline = null;
        }
    }
}
