/*
 * Shows a playlist's songs for editing: setDataPlaylist copies the given songs into the adapter's
 * own list, each row shows name and artist, and a row's remove button drops the song from that
 * list and from MusicSQLite in one step.
 */
package com.solbenia.equalizer.bassbooster.music.playlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.musiclibrary.aidl.model.SongInfo;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of the playlist being edited. Removing a row deletes that song from the playlist
 * (by its row id in the playlist-song table) at once.
 */
public class EditPlayListAdapter extends RecyclerView.Adapter<EditPlayListAdapter.SongHolder> {
    private final List<SongInfo> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private final MusicSQLite sqLite;

    public EditPlayListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.sqLite = MusicSQLite.getInstance(context);
    }

    public void setDataPlaylist(List<SongInfo> songs) {
        // The songs are copied rather than kept, so later changes to the caller's list do not
        // reach the rows.
        items.clear();
        items.addAll(songs);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongHolder(inflater.inflate(R.layout.item_edit_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, int position) {
        SongInfo songInfo = items.get(position);
        holder.tvSongName.setText(songInfo.getSongName());
        holder.tvArtist.setText(songInfo.getArtist());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SongHolder extends RecyclerView.ViewHolder {
        final TextView tvSongName;
        final TextView tvArtist;

        SongHolder(View itemView) {
            super(itemView);
            tvSongName = itemView.findViewById(R.id.tv_song_name);
            tvArtist = itemView.findViewById(R.id.tv_artist);
            itemView.findViewById(R.id.iv_remove).setOnClickListener(view -> {
                // The position is read at tap time because rows shift after earlier removals;
                // NO_POSITION means the row is already leaving and the tap is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // remove(position) returns the song whose column id names the playlist-song row to
                // delete; e.g. removing row 2 of 5 leaves rows 2 and 3 holding the former rows 3
                // and 4.
                sqLite.deleteSongPlaylist(items.remove(position).getColumnId());
                notifyItemRemoved(position);
            });
        }
    }
}
