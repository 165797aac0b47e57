/*
 * Supplies a two-page pager: the info fragment at position 0 and the lyric fragment at position 1,
 * both built from the song and flag given to the constructor. It keeps a reference to each
 * fragment, set both when getItem builds one and when instantiateItem returns one, so callers can
 * reach the live pages through the getters. Returning POSITION_NONE makes each
 * notifyDataSetChanged destroy and rebuild both pages.
 */
package com.solbenia.equalizer.bassbooster.music.now.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solbenia.equalizer.bassbooster.music.now.fragment.NowPlayingInfoFragment;
import com.solbenia.equalizer.bassbooster.music.now.fragment.NowPlayingLyricFragment;
import com.platform.musiclibrary.aidl.model.SongInfo;

import org.jetbrains.annotations.NotNull;

public class MusicPagerAdapter extends FragmentStatePagerAdapter {

    private SongInfo songInfo;
    private NowPlayingInfoFragment infoFragment;
    private NowPlayingLyricFragment lyricFragment;
    private boolean bottomMusic;

    public MusicPagerAdapter(FragmentManager fm, SongInfo songInfo, boolean bottomMusic) {
        super(fm);
        this.bottomMusic = bottomMusic;
        this.songInfo = songInfo;
    }

    /**
     * Returns null until position 0 has been instantiated.
     */
    public NowPlayingInfoFragment getInfoFragment() {
        return infoFragment;
    }

    public NowPlayingLyricFragment getLyricFragment() {
        return lyricFragment;
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        // FragmentStatePagerAdapter treats POSITION_NONE as a removed page, so each data change
        // recreates the fragments from the stored song.
        return POSITION_NONE;
    }

    @Override
    public @NotNull
    Fragment getItem(int position) {
        switch (position) {
            // Any position other than 1 falls through to case 0 and builds an info fragment.
            default:
            case 0:
                infoFragment = NowPlayingInfoFragment.newInstance(songInfo, bottomMusic);
                return infoFragment;
            case 1:
                lyricFragment = NowPlayingLyricFragment.newInstance(songInfo);
                return lyricFragment;
        }
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        // Restored fragments are returned here without getItem, so keep the cached fields in step.
        Object item = super.instantiateItem(container, position);
        if (item instanceof NowPlayingInfoFragment) {
            infoFragment = (NowPlayingInfoFragment) item;
        } else if (item instanceof NowPlayingLyricFragment) {
            lyricFragment = (NowPlayingLyricFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
