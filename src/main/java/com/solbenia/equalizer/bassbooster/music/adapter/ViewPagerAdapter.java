/*
 * Supplies four music pages, online, offline, playlists and history, along with their titles. The
 * online, offline and history fragments are cached in fields and reused. Position 2 builds a new
 * playlist fragment on every call. instantiateItem copies the fragment the pager really uses into
 * the matching field, so the getters return the instances on screen.
 */
package com.solbenia.equalizer.bassbooster.music.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.history.MusicHistoryFragment;
import com.solbenia.equalizer.bassbooster.music.offline.MusicOfflineFragment;
import com.solbenia.equalizer.bassbooster.music.online.MusicOnlineFragment;
import com.solbenia.equalizer.bassbooster.music.playlist.PlayListFragment;

import org.jetbrains.annotations.NotNull;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	private MusicOnlineFragment onlineFragment;
	private MusicOfflineFragment offlineFragment;
	private MusicHistoryFragment historyFragment;

	private Context context;

	public ViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	public MusicOnlineFragment getOnlineFragment() {
		return (MusicOnlineFragment) getItem(0);
	}

	public MusicOfflineFragment getOfflineFragment() {
		return (MusicOfflineFragment) getItem(1);
	}

	public MusicHistoryFragment getHistoryFragment() {
		// History is page 3; every position above 2 falls through to it in getItem.
		return (MusicHistoryFragment) getItem(3);
	}

	@NotNull
	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			if (onlineFragment == null) {
				onlineFragment = new MusicOnlineFragment();
			}
			return onlineFragment;
		} else if (position == 1) {
			if (offlineFragment == null) {
				offlineFragment = new MusicOfflineFragment();
			}
			// setRetainInstance(true) is applied on every call, which keeps the offline fragment
			// instance across activity recreation.
			offlineFragment.setRetainInstance(true);
			return offlineFragment;
		} else if (position == 2) {
			return new PlayListFragment();
		} else {
			if (historyFragment == null) {
				historyFragment = new MusicHistoryFragment();
			}
			return historyFragment;
		}
	}

	@NotNull
	@Override
	public Object instantiateItem(@NotNull ViewGroup container, int position) {
		// Restored fragments are returned here without getItem, so keep the cached fields in step.
		Object item = super.instantiateItem(container, position);
		if (item instanceof MusicOnlineFragment) {
			onlineFragment = (MusicOnlineFragment) item;
		} else if (item instanceof MusicOfflineFragment) {
			offlineFragment = (MusicOfflineFragment) item;
		} else if (item instanceof MusicHistoryFragment) {
			historyFragment = (MusicHistoryFragment) item;
		}
		return item;
	}

	@Override
	public int getCount() {
		// Must stay equal to the pages getItem and getPageTitle handle; both treat every position
		// from 3 as history.
		return 4;
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		if (position == 0) {
			return context.getString(R.string.music_online);
		} else if (position == 1) {
			return context.getString(R.string.music_offline);
		} else if (position == 2) {
			return context.getString(R.string.music_playlist);
		}
		return context.getString(R.string.music_history);
	}
}
