/*
 * Shows playlists in a RecyclerView as two kinds of row: a row that asks the listener to open the
 * create dialog, and regular rows with cover, title, song count and an optional edit/delete menu.
 * It keeps a full list and a shown list; the Filter rebuilds the shown list by title. A delete
 * first shows a ConfirmDialog. On confirmation it starts an asynchronous database delete and
 * removes the row from both lists. Rows report taps through PlaylistListener.
 */
package com.solbenia.equalizer.bassbooster.music.playlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.GlideRequests;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.playlist.EditPlayListActivity;
import com.solbenia.equalizer.bassbooster.music.playlist.dialog.ConfirmDialog;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.platform.musiclibrary.aidl.model.PlayListInfo;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * items is the full set and itemsFiltered is what the rows show; adapter positions always
     * index itemsFiltered.
     */
    private List<PlayListInfo> items, itemsFiltered;
    private final Context context;
    private final LayoutInflater inflater;
    private final RequestOptions requestOptions;
    private MusicSQLite sqLite;
    private PlaylistListener listener;
    private boolean showMenu;
    private final GlideRequests requests;
    private ConfirmDialog confirmDialog;

    /**
     * showMenu decides whether regular rows show their menu icon; listener may be null, and each
     * click path checks for that.
     */
    public PlayListAdapter(Context context, PlaylistListener listener, boolean showMenu) {
        this.listener = listener;
        this.showMenu = showMenu;
        this.items = new ArrayList<>();
        this.itemsFiltered = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sqLite = MusicSQLite.getInstance(context);
        requests = GlideApp.with(context);
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.thumbnail_cd_small)
                .error(R.drawable.thumbnail_cd_small);
    }

    /**
     * This inserts into the caller's own list, so the caller sees one extra leading element; for 3
     * playlists the adapter then holds 4 rows.
     */
    public void setDataPlaylist(List<PlayListInfo> playlists) {
        playlists.add(0, new PlayListInfo());
        items.clear();
        itemsFiltered.clear();
        items.addAll(playlists);
        itemsFiltered.addAll(playlists);
        notifyDataSetChanged();
    }

    /**
     * The item is appended to both lists without checking the current filter text, so it shows as
     * the last row even when its title would not match.
     */
    public void addItem(PlayListInfo playlist) {
        items.add(playlist);
        itemsFiltered.add(playlist);
        notifyItemInserted(itemsFiltered.size() - 1);
    }

    public void clearData() {
        if (items == null || itemsFiltered == null) return;
        items.clear();
        itemsFiltered.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // viewType 1 gets a regular row and any other value gets the add row, matching the 0/1
        // values from getItemViewType.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_music_playlist, parent, false);
            return new PlaylistHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_music_playlist_add, parent, false);
            return new AddPlaylistHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only an id of -1 selects the add row; every other id, including 0, is a regular
        // playlist.
        if (itemsFiltered.get(position).id == -1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Add rows have no data to bind, so only PlaylistHolder instances are filled in.
            if (itemsFiltered == null || itemsFiltered.size() <= position) return;
            if (holder instanceof PlaylistHolder) {
                PlaylistHolder playlistHolder = (PlaylistHolder) holder;
                PlayListInfo itemInfo = itemsFiltered.get(position);
                playlistHolder.bindView(itemInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The shown list is recreated if it is null, so the count is 0 rather than a crash.
        if (itemsFiltered == null) itemsFiltered = new ArrayList<>();
        return itemsFiltered.size();
    }

    /**
     * The delete runs on the schedulers from RxUtil and all callbacks are empty, so the list
     * removal in confirmDelete happens whether or not the database delete succeeds.
     */
    private void deletePlayList(int playListId) {
        sqLite.deletePlayList(playListId)
                .compose(RxUtil.applyCompletableSchedulers())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence sequence) {
                String txt = sequence.toString();
                // An empty query copies every row into a new list, create row included.
                List<PlayListInfo> filterList = new ArrayList<>();
                if (txt.isEmpty()) {
                    filterList.addAll(items);
                } else {
                    // A non-empty query drops the id -1 row and keeps titles that contain the
                    // query in any case; "rock" keeps "Classic Rock" but not "Jazz".
                    for (PlayListInfo itemInfo : items) {
                        if (itemInfo.id != -1 && itemInfo.title.toLowerCase()
                                .contains(txt.toLowerCase())) {
                            filterList.add(itemInfo);
                        }
                    }
                }
                // publishResults swaps in this new list object, so itemsFiltered no longer refers
                // to the list built by setDataPlaylist.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence sequence, FilterResults filterResults) {
                try {
                    // Each filter pass replaces itemsFiltered with a new list, so items and
                    // itemsFiltered stop sharing content until setDataPlaylist or clearData runs.
                    itemsFiltered = (List<PlayListInfo>) filterResults.values;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * position indexes itemsFiltered; the matching entry in items is found by index or by id,
     * depending on list sizes.
     */
    private void deleteDataItem(PlayListInfo itemInfo, int position) {
        int sizeItemFilter = itemsFiltered.size();
        if (position >= sizeItemFilter) return;
        itemsFiltered.remove(position);
        int sizeItems = items.size();
        // Equal sizes are treated as "no filter applied", so the same index is removed from items.
        // Otherwise the first entry with the same id is removed; for example, with 2 of 5 shown,
        // deleting shown row 1 scans all 5 by id.
        if (sizeItemFilter == sizeItems) {
            items.remove(position);
        } else {
            for (int i = 0; i < sizeItems; i++) {
                if (items.get(i).id == itemInfo.id) {
                    items.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * position is the holder's adapter position when the menu item was tapped; it is captured here
     * and used after confirmation.
     */
    private void confirmDelete(PlayListInfo itemInfo, int position) {
        // The callback captures the item, so the dialog is built for each request
        confirmDialog = new ConfirmDialog(context, () -> {
            deletePlayList(itemInfo.id);
            deleteDataItem(itemInfo, position);
            // The removal is announced after both lists shrink, so the RecyclerView count and the
            // data agree.
            notifyItemRemoved(position);
        });
        confirmDialog.show();
    }

    class AddPlaylistHolder extends RecyclerView.ViewHolder {

        public AddPlaylistHolder(@NonNull View itemView) {
            super(itemView);
            // The add row has no bound data, so its click handler is set once, when the holder is
            // created.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.showDialogCreatePlaylist();
                }
            });
        }
    }

    class PlaylistHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindView and read by the click handlers at click time, so a recycled holder acts
         * on the playlist it last displayed.
         */
        PlayListInfo itemInfo;
        @BindView(R.id.iv_song_cover)
        ImageView ivSongCover;
        @BindView(R.id.iv_playlist_menu)
        ImageView ivMenu;
        @BindView(R.id.tv_playlist_title)
        TextView tvPlaylistTitle;
        @BindView(R.id.tv_playlist_size)
        TextView tvPlaylistSize;

        public PlaylistHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_playlist_menu)
        void openMenu(View view) {
            // A new popup is built on each tap and anchored to the tapped menu icon.
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.getMenuInflater().inflate(R.menu.menu_playlist_edit, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                // A holder that was never bound has no playlist, so the tap is consumed and
                // nothing happens.
                if (itemInfo == null) return true;
                switch (item.getItemId()) {
                    case R.id.playlist_edit:
                        Intent intent = new Intent(context, EditPlayListActivity.class);
                        // The playlist is passed whole as an intent extra under the key
                        // "playlist", which requires PlayListInfo to be storable in an Intent.
                        intent.putExtra("playlist", itemInfo);
                        context.startActivity(intent);
                        break;
                    case R.id.playlist_delete:
                        confirmDelete(itemInfo, getAdapterPosition());
                        break;
                }
                return true;
            });
            popupMenu.show();
        }

        void bindView(PlayListInfo itemInfo) {
            // Visibility is set on every bind, so a recycled row never keeps the state of another
            // adapter's setting.
            ivMenu.setVisibility(showMenu ? View.VISIBLE : View.GONE);
            this.itemInfo = itemInfo;
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.playlistItemClick(this.itemInfo);
                }
            });
            tvPlaylistTitle.setText(itemInfo.title);
            // countSong serves both as the plural quantity and as the number inserted into the
            // text, for example a count of 1 picks the singular form.
            tvPlaylistSize.setText(context.getResources()
                    .getQuantityString(R.plurals.playlist_total_song, itemInfo.countSong, itemInfo.countSong));
            String songAvatar = itemInfo.avatar;
            // A null or empty avatar shows the bundled CD thumbnail without starting a Glide
            // request.
            if (TextUtils.isEmpty(songAvatar)) {
                ivSongCover.setImageResource(R.drawable.thumbnail_cd_small);
            } else {
                // Glide shows the same thumbnail while loading and on failure, then center-crops
                // the image before rounding its corners with an 8-pixel radius.
                requests.load(songAvatar)
                        .apply(requestOptions)
                        .transform(new CenterCrop(),
                                new RoundedCorners(8))
                        .into(ivSongCover);
            }
        }
    }

    public interface PlaylistListener {
        void playlistItemClick(PlayListInfo itemInfo);

        void showDialogCreatePlaylist();
    }
}
