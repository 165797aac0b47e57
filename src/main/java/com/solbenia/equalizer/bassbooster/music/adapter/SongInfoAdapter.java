/*
 * Shows songs in a RecyclerView and highlights the row whose URL matches the current song. Users
 * can pick several songs and send them to a playlist chooser screen. Rows display
 * songModelsFiltered, while songModels holds the full list and serves as the filter source only
 * while isFilter is on. A long press enters check mode, where taps toggle songs in checkList.
 * Outside check mode a tap makes the song current and calls the listener. Each row's popup menu
 * either adds that song to a playlist or deletes it from the history table and from both lists.
 */
package com.solbenia.equalizer.bassbooster.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.iap.PremiumActivity;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.playlist.PlayListChooseActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
	private Context context;
	/**
	 * The full list is always replaced by a new list, never edited in place, so a filter pass
	 * running on the Filter's worker thread keeps reading a list that nothing changes.
	 */
	private volatile List<SongInfo> songModels;
	/**
	 * Rows shown; publishResults swaps in the filter's result list, and row deletes remove from it
	 * directly.
	 */
	private List<SongInfo> songModelsFiltered;
	/**
	 * Row last drawn as playing, or -1 when none; setSongInfo sets it while binding the matching
	 * row.
	 */
	private int positionOld;
	private final RequestOptions requestOptions;
	private boolean showMenu;
	private PlayListClickListener listener;
	private SongInfo songInfoCurrent;

	private int colorNormal;
	private int colorPlay;
	private boolean showCheck;
	private boolean isFilter;
	/**
	 * Menu resource that every row's popup inflates; setMenuPopupHistory switches it to the
	 * history menu.
	 */
	private int menuPopup;

	/**
	 * Songs picked in check mode, keyed by song id, so each song is held at most once.
	 */
	private Map<String, SongInfo> checkList = new HashMap<>();

	public SongInfoAdapter(Context context) {
		this.positionOld = -1;
		this.showMenu = true;
		this.showCheck = false;
		this.isFilter = false;
		this.menuPopup = R.menu.menu_song_add;
		this.context = context;
		songModels = new ArrayList<>();
		songModelsFiltered = new ArrayList<>();
		colorNormal = ContextCompat.getColor(context, R.color.white);
		colorPlay = ContextCompat.getColor(context, R.color.blue_light);

		requestOptions = new RequestOptions()
				.placeholder(R.drawable.thumbnail_cd_small)
				.error(R.drawable.thumbnail_cd_small)
				.override(200, 200);
	}

	public void setMenuPopupHistory() {
		menuPopup = R.menu.menu_song_history;
	}

	public void setShowMenu(boolean showMenu) {
		this.showMenu = showMenu;
	}

	public boolean isShowCheck() {
		return showCheck;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_music_playlist_detail, parent, false);
		return new SongHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		try {
			// Positions past the end of the shown list are skipped instead of throwing.
			if (songModelsFiltered == null || songModelsFiltered.size() <= position)
				return;
			SongInfo songInfo = songModelsFiltered.get(position);
			if (songInfo != null) {
				((SongHolder) holder).setSongInfo(songInfo, position);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Leaves check mode. It tells the listener, empties the selection and redraws all rows so
	 * their check icons hide. Nothing happens when check mode is already off.
	 */
	public void clearCheckList() {
		if (!showCheck) return;
		if (listener != null) listener.onShowCheckPlaylist(false);
		showCheck = false;
		checkList.clear();
		notifyDataSetChanged();
	}

	public Map<String, SongInfo> getCheckList() {
		return checkList;
	}

	public void setColorPlay(int colorPlay) {
		this.colorPlay = colorPlay;
	}

	/**
	 * With clearCurrent and non-empty data, the current song becomes the playing song, or the
	 * first item if nothing is playing. songModels is replaced only while filtering is on, since
	 * only then is it read. showCheck is turned off here, but checkList keeps its entries.
	 */
	public void addDataAndClear(List<SongInfo> data, boolean clearCurrent) {
		if (data == null) return;
		if (data.size() > 0 && clearCurrent) {
			songInfoCurrent = MusicManager.get().getCurrPlayingMusic();
			if (songInfoCurrent == null) {
				songInfoCurrent = data.get(0);
			}
		}
		showCheck = false;
		if (isFilter) {
			songModels = new ArrayList<>(data);
		}
		songModelsFiltered.clear();
		songModelsFiltered.addAll(data);
		notifyDataSetChanged();
	}

	public void addToPlaylist() {
		// Copies the selected values into a new list, so the clearCheckList call made later does
		// not empty what is sent.
		ArrayList<SongInfo> infoArrayList = new ArrayList<>(checkList.values());
		addToPlaylist(infoArrayList, true);
	}

	/**
	 * Non-subscribers are sent to the premium screen and nothing is added. An empty list only
	 * shows a toast. Otherwise the songs go to the playlist chooser as a parcelable list under
	 * "data_song", and with clear set, check mode is left first.
	 */
	public void addToPlaylist(ArrayList<SongInfo> songInfos, boolean clear) {
		if (!AppPreference.get(context).isSubscribed()) {
			context.startActivity(new Intent(context, PremiumActivity.class));
			return;
		}
		if (songInfos.isEmpty()) {
			Toast.makeText(context, R.string.checklist_not_selected, Toast.LENGTH_SHORT).show();
		} else {
			if (listener != null) listener.onShowCheckPlaylist(false);
			if (clear) clearCheckList();
			Intent intent = new Intent(context, PlayListChooseActivity.class);
			intent.putParcelableArrayListExtra("data_song", songInfos);
			context.startActivity(intent);
		}
	}

	public void setSongInfoCurrent(SongInfo songInfoCurrent) {
		this.songInfoCurrent = songInfoCurrent;
	}

	public void clear() {
		if (songModels != null) {
			// A new empty list is assigned instead of clearing, so a filter pass holding the old
			// list is not changed under it.
			songModels = new ArrayList<>();
			songModelsFiltered.clear();
			notifyDataSetChanged();
		}
	}

	public List<SongInfo> getSongModels() {
		// While filtering, this is the full list; otherwise it is the list on screen.
		return isFilter ? songModels : songModelsFiltered;
	}

	@Override
	public int getItemCount() {
		if (songModelsFiltered == null) {
			songModelsFiltered = new ArrayList<>();
		}
		return songModelsFiltered.size();
	}

	public void setOnItemClickListener(PlayListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charString) {
				// A null result makes publishResults return early, so the shown list stays as it
				// is when filtering is off.
				if (!isFilter) return null;

				String searchString = charString.toString();
				// The volatile field is read once, and the loop then uses that one snapshot.
				List<SongInfo> source = songModels;
				List<SongInfo> result;
				if (searchString.isEmpty()) {
					// Empty query shows every song, as a copy of songModels.
					result = new ArrayList<>(source);
				} else {
					List<SongInfo> filteredList = new ArrayList<>();
					for (SongInfo songModel : source) {
						// Song names and artists match ignoring case.
						if (songModel.getSongName().toLowerCase().contains(searchString.toLowerCase()) || songModel.getArtist().toLowerCase().contains(searchString.toLowerCase())) {
							filteredList.add(songModel);
						}
					}
					result = filteredList;
				}

				FilterResults filterResults = new FilterResults();
				filterResults.values = result;
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				if (results == null) return;
				// The result list becomes the shown list itself, so later row deletes edit this
				// new list.
				songModelsFiltered = (List<SongInfo>) results.values;
				notifyDataSetChanged();
			}
		};
	}

	public void setFilter(boolean filter) {
		this.isFilter = filter;
	}

	public int getPosition() {
		// Clamps the unset value -1, and 0, to 0.
		return positionOld <= 0 ? 0 : positionOld;
	}

	/**
	 * Redraws the old playing row and then the new one. For example, moving from 2 to 5 rebinds
	 * rows 2 and 5.
	 */
	public void refreshCurrentIndex(int position) {
		if (positionOld != -1) {
			notifyItemChanged(positionOld);
		}
		positionOld = position;
		notifyItemChanged(positionOld);
	}

	private void removeItemSong(SongInfo song) {
		// Songs with a negative column id are never sent to the history delete.
		if (song == null || song.getColumnId() < 0)
			return;

		MusicSQLite.getInstance(context).deleteSongHistory(song.getColumnId());
	}

	class SongHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_song_cover)
		ImageView ivSongCover;
		@BindView(R.id.iv_song_menu)
		ImageView ivMenu;
		@BindView(R.id.iv_checked)
		ImageView ivCheck;
		@BindView(R.id.tv_song_name)
		TextView tvSongName;
		@BindView(R.id.tv_artist)
		TextView tvArtist;

		private boolean checked = false;

		private SongInfo songInfo;

		SongHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@OnClick(R.id.iv_song_menu)
		void openMenu(View view) {
			PopupMenu popup = new PopupMenu(context, view);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(menuPopup, popup.getMenu());
			popup.setOnMenuItemClickListener(item -> {
				if (songInfo == null)
					return true;

				int id = item.getItemId();
				if (id == R.id.song_add_playlist) {
					ArrayList<SongInfo> list = new ArrayList<>();
					list.add(songInfo);
					addToPlaylist(list, false);
				} else if (id == R.id.song_history_delete) {
					removeItemSong(songInfo);
					// The song is removed by adapter position from the shown list and, while
					// filtering, by equality from a copy of the full list, so both lists lose it.
					int currentIndex = getAdapterPosition();
					songModelsFiltered.remove(currentIndex);
					if (isFilter) {
						List<SongInfo> all = new ArrayList<>(songModels);
						all.remove(songInfo);
						songModels = all;
					}
					notifyItemRemoved(currentIndex);
				}
				return true;
			});
			// Showing the popup menu
			popup.show();
		}

		@OnClick(R.id.iv_checked)
		void checkAddPlaylist() {
			checked = !checked;
			if (checked)
				checkList.put(songInfo.getSongId(), songInfo);
			else
				checkList.remove(songInfo.getSongId());
			ivCheck.setSelected(checked);
		}

		/**
		 * In check mode this toggles like a tap. Otherwise it enters check mode with this song
		 * already picked and redraws every row so all check icons appear.
		 */
		private void showAddPlaylist() {
			if (showCheck) {
				checkAddPlaylist();
			} else {
				if (listener != null) listener.onShowCheckPlaylist(true);
				checkList.put(songInfo.getSongId(), songInfo);
				showCheck = true;
				notifyDataSetChanged();
			}
		}

		/**
		 * All per-row state is set again because holders are reused for other songs. The check
		 * icon shows only in check mode, the menu icon only when menus are on and check mode is
		 * off, and the checked state is read back from checkList.
		 */
		void setSongInfo(SongInfo songInfo, int position) {
			this.songInfo = songInfo;
			ivCheck.setVisibility(showCheck ? View.VISIBLE : View.GONE);
			ivMenu.setVisibility((showMenu && !showCheck) ? View.VISIBLE : View.GONE);
			checked = checkList.containsKey(songInfo.getSongId());
			ivCheck.setSelected(checked);

			// The long press is consumed only when menus are shown; returning false leaves it
			// unhandled.
			itemView.setOnLongClickListener(v -> {
				if (showMenu) {
					showAddPlaylist();
					return true;
				} else {
					return false;
				}
			});

			itemView.setOnClickListener(v -> {
				if (showCheck) {
					checkAddPlaylist();
				} else {
					songInfoCurrent = songInfo;
					// send click event to the listener
					if (listener != null) listener.onPlayListItemClick(songInfo, false);
				}
			});

			tvSongName.setText(songInfo.getSongName());
			tvArtist.setText(songInfo.getArtist());

			String songURL = songInfo.getSongUrl();
			// The playing row is found by matching URL, and binding it records its index in
			// positionOld for refreshCurrentIndex.
			if (songURL != null && songInfoCurrent != null && songURL.equals(songInfoCurrent.getSongUrl())) {
				positionOld = position;
				setTextColor(colorPlay);
			} else {
				setTextColor(colorNormal);
			}
			String urlPath = songInfo.getSongCover();
			// Rows without a cover get the default thumbnail directly, replacing any image left
			// from the holder's previous song.
			if (TextUtils.isEmpty(urlPath)) {
				ivSongCover.setImageResource(R.drawable.thumbnail_cd_small);
			} else {
				GlideApp.with(context)
						.load(urlPath)
						.apply(requestOptions)
						.transform(new CenterCrop(), new RoundedCorners(8))
						.into(ivSongCover);
			}
		}

		private void setTextColor(int color) {
			tvSongName.setTextColor(color);
		}
	}

	/**
	 * onShowCheckPlaylist gets true on entering check mode and false on leaving it. This adapter
	 * calls onPlayListItemClick only with isNext false.
	 */
	public interface PlayListClickListener {
		void onPlayListItemClick(SongInfo songInfo, boolean isNext);

		void onShowCheckPlaylist(boolean show);
	}
}
