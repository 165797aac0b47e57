/*
 * Connects a MusicHistoryFragment to its layout: the constructor looks up six views into the
 * fragment's fields and attaches four click listeners that call the fragment's handlers, and
 * unbind undoes both. The target field doubles as the bound flag, non-null from construction until
 * the first unbind. The four clicked views are kept in their own fields so unbind can detach their
 * listeners, even though two of them have no matching fragment field.
 */
package com.solbenia.equalizer.bassbooster.music.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.LoadingView;

public class MusicHistoryFragment_ViewBinding implements Unbinder {
    private MusicHistoryFragment target;

    /**
     * Kept only so unbind can remove listeners; the backHistory and openPremium views are held
     * nowhere else.
     */
    private View grantStoragePermissionClick;
    private View addPlaylistClick;
    private View backHistoryClick;
    private View openPremiumClick;

    @UiThread
    public MusicHistoryFragment_ViewBinding(final MusicHistoryFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type,
        // and the quoted text names the field in that error.
        target.rvMusicOffline = Utils.findRequiredViewAsType(source, R.id.recycler_music_history, "field 'rvMusicOffline'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view_history, "field 'loadingView'", LoadingView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the error message.
        View grantStoragePermission = Utils.findRequiredView(source, R.id.tv_grant_storage_permission, "field 'tvGrantStoragePermission' and method 'onGrantStoragePermissionClicked'");
        target.tvGrantStoragePermission = Utils.castView(grantStoragePermission, R.id.tv_grant_storage_permission, "field 'tvGrantStoragePermission'", TextView.class);
        grantStoragePermissionClick = grantStoragePermission;
        // DebouncingOnClickListener drops a click that arrives before the previous click has
        // finished being handled.
        grantStoragePermission.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGrantStoragePermissionClicked();
            }
        });
        target.layoutIap = Utils.findRequiredViewAsType(source, R.id.layout_iap, "field 'layoutIap'", ViewGroup.class);
        // No cast is needed because viewBack is declared as a plain View.
        target.viewBack = Utils.findRequiredView(source, R.id.view_back, "field 'viewBack'");
        View addPlaylist = Utils.findRequiredView(source, R.id.view_add_playlist, "field 'viewAddPlaylist' and method 'addToPlaylist'");
        target.viewAddPlaylist = Utils.castView(addPlaylist, R.id.view_add_playlist, "field 'viewAddPlaylist'", ViewGroup.class);
        addPlaylistClick = addPlaylist;
        addPlaylist.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addToPlaylist();
            }
        });
        View backHistory;
        // This view has no fragment field; it is looked up only to attach the click handler.
        backHistory = Utils.findRequiredView(source, R.id.iv_back_history, "method 'onBackAddPlaylist'");
        backHistoryClick = backHistory;
        backHistory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackAddPlaylist();
            }
        });
        View openPremium;
        openPremium = Utils.findRequiredView(source, R.id.tv_open_premium, "method 'clickOpenPremium'");
        openPremiumClick = openPremium;
        openPremium.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpenPremium();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field cleared first, so a second unbind throws
        // IllegalStateException instead of clearing twice.
        MusicHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields drops its references to the old view hierarchy.
        target.rvMusicOffline = null;
        target.loadingView = null;
        target.tvGrantStoragePermission = null;
        target.layoutIap = null;
        target.viewBack = null;
        target.viewAddPlaylist = null;

        // Detaching releases the anonymous listeners, each of which holds the fragment.
        grantStoragePermissionClick.setOnClickListener(null);
        grantStoragePermissionClick = null;
        addPlaylistClick.setOnClickListener(null);
        addPlaylistClick = null;
        backHistoryClick.setOnClickListener(null);
        backHistoryClick = null;
        openPremiumClick.setOnClickListener(null);
        openPremiumClick = null;
    }
}
