/*
 * Shows online search results as rows with a title, an artist and a cover image, and reports taps
 * through a ClickListener. Callers replace the whole list with addData or empty it with clear, and
 * both refresh every row at once. Each SongHolder looks up its views once when it is created. On
 * every bind it resets its click handler, texts and cover, so a recycled row keeps nothing from an
 * earlier song. One shared RequestOptions gives every cover the same placeholder and error image.
 */
package com.solbenia.equalizer.bassbooster.music.online.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solbenia.equalizer.bassbooster.music.api.model.SongSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchOnlineAdapter extends RecyclerView.Adapter<SearchOnlineAdapter.SongHolder> {
    /**
     * The adapter owns this list. addData copies the caller's items into it, so later changes to
     * the caller's list don't appear until addData is called again.
     */
    private List<SongSearch> songModels;
    private Context context;
    private ClickListener mCallback;
    private final RequestOptions requestOptions;

    SearchOnlineAdapter(Context context) {
        this.context = context;
        songModels = new ArrayList<>();
        // Built once and reused for every cover load, so the same CD thumbnail shows while an
        // image loads and when it fails.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.thumbnail_cd_small)
                .error(R.drawable.thumbnail_cd_small);
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_music_playlist_detail,
                parent, false);
        return new SongHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, final int position) {
        // An exception while filling a row is printed and swallowed, so one bad item does not
        // crash the list.
        try {
            holder.setSongInfo(songModels.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addData(List<SongSearch> models) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (models == null) {
            return;
        }
        songModels.clear();
        songModels.addAll(models);
        notifyDataSetChanged();
    }

    public void clear() {
        if (songModels != null) {
            songModels.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return songModels.size();
    }

    class SongHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_song_cover)
        ImageView ivSongCover;
        @BindView(R.id.tv_song_name)
        TextView tvSongName;
        @BindView(R.id.tv_artist)
        TextView tvArtist;

        SongHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setSongInfo(SongSearch item) {
            // mCallback is read at tap time, so a listener set after binding still gets the
            // clicks.
            itemView.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onClick(item);
                }
            });

            tvSongName.setText(item.title);
            tvArtist.setText(item.artists_name);

            String thumbnailMedium = item.thumbnail_medium;
            // With no thumbnail URL, clear cancels any Glide load still pending for this recycled
            // view before the default image is set, so a late response cannot replace it.
            if (TextUtils.isEmpty(thumbnailMedium)) {
                GlideApp.with(context).clear(ivSongCover);
                ivSongCover.setImageResource(R.drawable.thumbnail_cd_small);
            } else {
                // The image is center-cropped to the view, then given rounded corners with an
                // 8-pixel radius.
                GlideApp.with(context).load(thumbnailMedium)
                        .apply(requestOptions)
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .into(ivSongCover);
            }
        }

        private void setTextColor(int color) {
            tvSongName.setTextColor(ContextCompat.getColor(context, color));
        }
    }

    public interface ClickListener {
        void onClick(SongSearch song);
    }

    public void setOnItemClickListener(ClickListener callback) {
        this.mCallback = callback;
    }

}
