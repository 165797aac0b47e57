/*
 * Adapts one category's online playlists into cards that show a title and a cover image; tapping a
 * card opens the playlist detail screen for that item. The base adapter is given the layout id, a
 * holder factory and a populate hook. The holder loads covers with Glide using shared request
 * options.
 */
package com.solbenia.equalizer.bassbooster.music.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseRecycleAdapter;
import com.solbenia.equalizer.bassbooster.music.api.model.PlayListOnlineItem;
import com.solbenia.equalizer.bassbooster.music.online.playlist.PlayListDetailActivity;

import java.util.List;

public class PlaylistItemAdapter extends BaseRecycleAdapter<PlayListOnlineItem, PlaylistItemAdapter.PlayListItemHolder> {
    /**
     * @param context The context to load views against.
     * @param data    The playlist items to show
     */
    public PlaylistItemAdapter(Context context, List<PlayListOnlineItem> data) {
        super(context, data);
    }

    @Override
    protected PlayListItemHolder getViewHolder(View v, int viewType) {
        return new PlayListItemHolder(v);
    }

    @Override
    protected void onItemClick(PlayListItemHolder holder, View v, PlayListOnlineItem item, int pos) {
        // The tapped item itself is passed to the detail screen; the position is not used.
        PlayListDetailActivity.openPlayListActivity(getContext(), item);
    }

    /**
     * Long presses do nothing here.
     */
    @Override
    protected void onItemLongClick(PlayListItemHolder holder, View v, PlayListOnlineItem item, int pos) {

    }

    @Override
    protected void populateViewHolder(PlayListItemHolder holderView, PlayListOnlineItem item, int position) {
        holderView.bindItem(item);
    }

    @Override
    public int getViewId(int viewType) {
        // Every view type uses the same layout.
        return R.layout.item_playlist_online;
    }

    class PlayListItemHolder extends RecyclerView.ViewHolder {
        private ImageView ivSongCover;
        private TextView tvSongName;

        PlayListItemHolder(@NonNull View itemView) {
            super(itemView);
            ivSongCover = itemView.findViewById(R.id.iv_song_cover_online);
            tvSongName = itemView.findViewById(R.id.tv_song_name_online);
        }

        void bindItem(PlayListOnlineItem item) {
            tvSongName.setText(item.title);
            String urlPic = item.coverUrl;

            // An empty or null cover URL shows the placeholder directly, without starting a Glide
            // request.
            if (TextUtils.isEmpty(urlPic)) {
                ivSongCover.setImageResource(R.drawable.placeholder_square);
            } else {
                // Glide shows the placeholder while loading and on error, requests a 400x400
                // image, then center-crops it and rounds the corners with a 12-pixel radius.
                GlideApp.with(getContext())
                        .load(urlPic)
                        .apply(requestOptions)
                        .transform(new CenterCrop(), new RoundedCorners(12))
                        .into(ivSongCover);
            }
        }
    }

    // OPTIONS
    private final RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.placeholder_square)
            .error(R.drawable.placeholder_square)
            .override(400, 400);
}
