/*
 * Renders online categories as rows, each with a title and a horizontal inner list of that
 * category's playlists. All inner lists share one RecycledViewPool created with the adapter, so
 * playlist item views scrolled off one row can be reused by another.
 */
package com.solbenia.equalizer.bassbooster.music.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.api.model.PlayListMusic;

import java.util.LinkedList;
import java.util.List;

public class MusicOnlineAdapter extends RecyclerView.Adapter<MusicOnlineAdapter.MusicOnlineHolder> {
    private List<PlayListMusic> playListMusics = new LinkedList<>();
    private Context context;
    private final RecyclerView.RecycledViewPool viewPool;

    public MusicOnlineAdapter(Context context) {
        this.context = context;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    public void addData(List<PlayListMusic> lstData) {
        // Clearing first makes addData a full replacement: passing 4 categories after 6 leaves
        // exactly 4.
        playListMusics.clear();
        playListMusics.addAll(lstData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MusicOnlineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_music_online_playlist, parent, false);
        return new MusicOnlineHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicOnlineHolder holder, int position) {
        holder.bindItem(playListMusics.get(position));
    }

    @Override
    public int getItemCount() {
        return playListMusics.size();
    }

    class MusicOnlineHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView tvCategory;

        MusicOnlineHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_item_playlist_online);
            tvCategory = itemView.findViewById(R.id.title_online_category);
            // Nested scrolling is off so vertical drags go to the outer list while the inner list
            // scrolls sideways.
            recyclerView.setNestedScrollingEnabled(false);
            // The shared pool and layout are set once per holder, not per bind, because the inner
            // RecyclerView lives as long as the holder.
            recyclerView.setRecycledViewPool(viewPool);
            recyclerView.setItemViewCacheSize(6);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }

        /**
         * Bind data
         * @param item Item music
         */
        void bindItem(PlayListMusic item) {
            tvCategory.setText(item.name);
            // A fresh PlaylistItemAdapter on each bind switches the recycled row's inner list to
            // the new category's items.
            recyclerView.setAdapter(new PlaylistItemAdapter(context, item.playListItems));
        }
    }
}
