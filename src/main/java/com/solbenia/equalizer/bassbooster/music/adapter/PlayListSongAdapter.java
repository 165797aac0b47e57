/*
 * Shows a list of songs in a RecyclerView and lets a search text narrow it. addData fills two
 * lists: the full list and the shown list. The filter rebuilds only the shown list from the full
 * one, while getSongModels always returns the full list. Each bound row shows name, artist,
 * duration and cover, and uses the play colour when its URL equals the current song's URL. Tapping
 * a row records that song as current and hands it to the registered listener.
 */
package com.solbenia.equalizer.bassbooster.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.utils.TimeUtils;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.platform.musiclibrary.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayListSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Set from the first song's URL in addData and applied to every row; when true, the duration
     * text is hidden.
     */
    private boolean isOnline = false;
    private List<SongInfo> songModels, songModelsFiltered;
    private Context context;
    private SongInfo songInfoCurrent;
    /**
     * Adapter position last highlighted, or -1 when none; refreshCurrentIndex uses it to repaint
     * the previously highlighted row.
     */
    private int positionOld = -1;
    private PlayListClickListener listener;
    private final RequestOptions requestOptions;
    private int colorNormal;
    private int colorPlay;

    public PlayListSongAdapter(Context context) {
        this.context = context;
        songModels = new ArrayList<>();
        songModelsFiltered = new ArrayList<>();
        colorNormal = ContextCompat.getColor(context, R.color.white);
        colorPlay = ContextCompat.getColor(context, R.color.blue_light);
        // Cover loads show the CD thumbnail while loading and on error, and are sized at 200 by
        // 200 pixels.
        requestOptions = new RequestOptions().placeholder(R.drawable.thumbnail_cd_small)
                .error(R.drawable.thumbnail_cd_small)
                .override(200, 200);
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_music_playlist, parent, false);
        return new SongHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Positions past the end of the shown list and null entries leave the row untouched;
            // any exception during binding is only printed.
            if (songModelsFiltered == null || songModelsFiltered.size() <= position) return;

            SongInfo songInfo = songModelsFiltered.get(position);
            if (songInfo == null) return;

            ((SongHolder) holder).setSongInfo(songInfo, position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setColorPlay(int colorPlay) {
        this.colorPlay = colorPlay;
    }

    /**
     * Replaces both lists with data and redraws everything. With checkCurrentPlaying, the current
     * song comes from the player, or is the first song when the player has none; without it,
     * songInfoCurrent keeps its previous value. A null list changes nothing, while an empty list
     * clears the adapter.
     */
    public void addData(List<SongInfo> data, boolean checkCurrentPlaying) {
        if (data == null) return;

        if (data.size() > 0) {
            SongInfo songInfoTmp = data.get(0);
            if (songInfoTmp != null)
                isOnline = BaseUtil.isOnLineSource(songInfoTmp.getSongUrl());
            if (checkCurrentPlaying) {
                songInfoCurrent = MusicManager.get().getCurrPlayingMusic();
                if (songInfoCurrent == null) songInfoCurrent = songInfoTmp;
            }
        }

        songModels.clear();
        songModelsFiltered.clear();
        songModels.addAll(data);
        songModelsFiltered.addAll(data);

        notifyDataSetChanged();
    }

    public void setSongInfoCurrent(SongInfo songInfoCurrent) {
        this.songInfoCurrent = songInfoCurrent;
    }

    public void clear() {
        if (songModels != null) {
            songModels.clear();
            songModelsFiltered.clear();
            notifyDataSetChanged();
        }
    }

    public List<SongInfo> getSongModels() {
        return songModels;
    }

    @Override
    public int getItemCount() {
        // Recreates the shown list if it is null, so the count is zero instead of failing.
        if (songModelsFiltered == null) songModelsFiltered = new ArrayList<>();
        return songModelsFiltered.size();
    }

    public void setOnItemClickListener(PlayListClickListener listener) {
        this.listener = listener;
    }

    class SongHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_song_cover)
        ImageView ivSongCover;
        @BindView(R.id.tv_song_name)
        TextView tvSongName;
        @BindView(R.id.tv_artist)
        TextView tvArtist;
        @BindView(R.id.tv_time)
        TextView tvTime;

        SongHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void setSongInfo(SongInfo info, int position) {

            // The click listener is reset on every bind so a recycled row reports the song it now
            // shows. A tap marks that song current without redrawing, so the highlight moves only
            // after a later notify such as refreshCurrentIndex.
            itemView.setOnClickListener(v->{
                songInfoCurrent = info;
                if(listener!=null) listener.onPlayListItemClick(info, false);
            });

            // INVISIBLE rather than GONE keeps the row layout the same for online lists.
            tvTime.setVisibility(isOnline ? View.INVISIBLE : View.VISIBLE);

            if (!isOnline) {
                // Duration is in milliseconds; dividing by 1000 gives whole seconds, so 215400
                // becomes 215 before formatting.
                tvTime.setText(TimeUtils.getTotalTimeMusic((int) (info.getDuration() / 1000L)));
            }

            tvSongName.setText(info.getSongName());
            tvArtist.setText(info.getArtist());

            String songUrl = info.getSongUrl();

            // Records this position so refreshCurrentIndex can later repaint the row when the
            // highlight moves.
            if (songUrl != null && songInfoCurrent != null && songUrl.equals(songInfoCurrent.getSongUrl())) {
                positionOld = position;
                setTextColor(colorPlay);
            }
            else setTextColor(colorNormal);

            String cover=info.getSongCover();
            // A null or empty cover URL shows the CD thumbnail directly; otherwise the image is
            // centre-cropped with 8-pixel rounded corners.
            if(TextUtils.isEmpty(cover)) ivSongCover.setImageResource(R.drawable.thumbnail_cd_small);
            else
                GlideApp.with(context)
                        .load(cover)
                        .apply(requestOptions)
                        .transform(new CenterCrop(),new RoundedCorners(8))
                        .into(ivSongCover);
        }

        /**
         * Only the time and song name change colour; the artist keeps its own colour.
         */
        private void setTextColor(int color) {
            tvTime.setTextColor(color);
            tvSongName.setTextColor(color);
        }
    }

    @Override
    public Filter getFilter() {
        // Matching is a case-insensitive substring search on song name or artist. An empty query
        // yields a copy of the full list. Filtering runs on a worker thread, and publishResults
        // swaps the shown list on the main thread and redraws.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String searchString = constraint.toString();
                List<SongInfo> resultList;
                if (searchString.isEmpty()) {
                    // copy so that later changes to one list do not affect the other
                    resultList = new ArrayList<>(songModels);
                } else {
                    List<SongInfo> filteredList = new ArrayList<>();
                    for (SongInfo row : songModels) {
                        if (row.getSongName().toLowerCase().contains(searchString.toLowerCase())
                                || (row.getArtist() != null && row.getArtist().toLowerCase().contains(searchString.toLowerCase())))
                            filteredList.add(row);
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                songModelsFiltered = (List<SongInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface PlayListClickListener {
        /**
         * on playlist clicked
         *
         * @param song   - null for shuffle
         * @param shuffe if need shuffle
         */
        void onPlayListItemClick(SongInfo song, boolean shuffe);
    }

    /**
     * Repaints the previously highlighted row, if any, and the row at index, which becomes the
     * remembered position. The highlight itself still comes from songInfoCurrent during rebinding.
     */
    public void refreshCurrentIndex(int index) {
        if(positionOld!=-1) notifyItemChanged(positionOld);
        positionOld = index;
        notifyItemChanged(index);
    }
}
