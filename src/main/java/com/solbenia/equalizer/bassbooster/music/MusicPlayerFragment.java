/*
 * Shows a tabbed music page: a ViewPager filled by ViewPagerAdapter with a TabLayout tied to it.
 * Permission results that arrive here are matched by request code to the offline or history tab's
 * PermissionOptions and handed to PermissionUtils with that tab's listener.
 */
package com.solbenia.equalizer.bassbooster.music;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.appplatform.runtimepermission.PermissionOptions;
import com.appplatform.runtimepermission.PermissionUtils;
import com.google.android.material.tabs.TabLayout;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseFragment;
import com.solbenia.equalizer.bassbooster.music.adapter.ViewPagerAdapter;
import com.solbenia.equalizer.bassbooster.music.offline.MusicOfflineFragment;

/**
 * The main screen's music page: the four tabs of ViewPagerAdapter (online, offline, playlists,
 * history). MainActivity hands it the permission results, which go to the tab that asked.
 */
public class MusicPlayerFragment extends BaseFragment {
    private ViewPagerAdapter adapter;

    @Override
    protected Integer onLayout() {
        return R.layout.fragment_music_player;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.viewpager_music);
        adapter = new ViewPagerAdapter(getContext(), getChildFragmentManager());
        // A limit of 3 keeps up to three pages on each side of the current one, so with four tabs
        // none is torn down while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tab_music)).setupWithViewPager(viewPager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No adapter means the view was never created, and no activity means the fragment is
        // detached; both are used below.
        if (adapter == null || getActivity() == null) {
            return;
        }
        PermissionOptions options = null;
        if (requestCode == MusicOfflineFragment.RQ_STORAGE_PERMISSION_OFFLINE) {
            options = adapter.getOfflineFragment().getStoragePermissionOptions();
        } else if (requestCode == 1920) {
            // The history tab asks with 1920 (MusicHistoryFragment.showDialogPermission).

            options = adapter.getHistoryFragment().getStoragePermissionOptions();
        }
        // options stays null for any other request code, so no listener is called for it.
        if (options != null) {
            PermissionUtils.onRequestPermissionsResult(getActivity(), permissions, grantResults,
                    options.getPermissionListener());
        }
    }
}
