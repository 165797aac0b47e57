/*
 * Binds MusicOnlineFragment's view fields and click handlers from a root view, and undoes that on
 * unbind. The constructor looks up each required view by id, stores the three widgets on the
 * fragment, and wires debounced click listeners. Both search views call openTextSearchOnline, and
 * the voice icon calls openVoiceSearchOnline. The clickable views are kept so unbind can detach
 * their listeners.
 */
package com.solbenia.equalizer.bassbooster.music.online;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.LoadingView;

public class MusicOnlineFragment_ViewBinding implements Unbinder {
    private MusicOnlineFragment target;

    private View tvSearchView;
    private View ivSearchView;
    private View ivVoiceSearchView;

    @UiThread
    public MusicOnlineFragment_ViewBinding(MusicOnlineFragment target, View source) {
        this.target = target;

        // A required lookup fails when the id is missing or the view is of another type; the
        // quoted text names the field in that error.
        target.recyclerView = Utils
                .findRequiredViewAsType(source, R.id.recycler_online_playlist,
                        "field 'recyclerView'", RecyclerView.class);
        target.loadingView = Utils
                .findRequiredViewAsType(source, R.id.loading_view_online, "field 'loadingView'", LoadingView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh_view,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

        tvSearchView = Utils.findRequiredView(source, R.id.tv_search,
                "method 'openTextSearchOnline'");
        // ButterKnife's DebouncingOnClickListener drops a click that follows another too quickly,
        // so a double tap opens one search screen.
        tvSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTextSearchOnline();
            }
        });

        ivSearchView = Utils.findRequiredView(source, R.id.iv_search,
                "method 'openTextSearchOnline'");
        ivSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTextSearchOnline();
            }
        });

        ivVoiceSearchView = Utils.findRequiredView(source, R.id.iv_voice_search,
                "method 'openVoiceSearchOnline'");
        ivVoiceSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openVoiceSearchOnline();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicOnlineFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields releases the views; this is why the fragment's
        // onHideReload checks swipeRefreshLayout for null.
        target.recyclerView = null;
        target.loadingView = null;
        target.swipeRefreshLayout = null;

        // Detaching the listeners stops taps from reaching the fragment after unbinding and drops
        // the views' references to it.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;

        ivSearchView.setOnClickListener(null);
        ivSearchView = null;

        ivVoiceSearchView.setOnClickListener(null);
        ivVoiceSearchView = null;
    }
}
