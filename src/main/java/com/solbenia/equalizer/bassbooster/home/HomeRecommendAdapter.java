/*
 * Shows up to ten recommended songs in a RecyclerView, each with a cover image, name and artist.
 * addAllData replaces the list and refreshes the whole view. When a row is clicked, the adapter
 * copies its full list into the shared RecommendList.songInfos and starts StoriesActivity with the
 * clicked row's position, which that activity reads as its starting story.
 */
package com.solbenia.equalizer.bassbooster.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.R;
import com.platform.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.RecommendHolder> {

    /**
     * Never holds more than ten songs after addAllData; the click handler copies it as a whole.
     */
    private List<SongInfo> listRecommend;
    private Context context;
    /**
     * Built once in the constructor and shared by every row's image load.
     */
    private final RequestOptions requestOptions;

    public HomeRecommendAdapter(Context context) {
        this.context = context;
        listRecommend = new ArrayList<>();
        // The same placeholder shows while loading and on error, and images are requested at 260
        // by 360 pixels.
        requestOptions = new RequestOptions().placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .override(260, 360);
    }

    @NonNull
    @Override
    public RecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_recommend_home, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendHolder holder, int position) {
        holder.bind(listRecommend.get(position), position);
    }

    @Override
    public int getItemCount() {
        return listRecommend.size();
    }

    /**
     * Replaces rather than appends: with 25 songs only the first 10 are kept, and a null list
     * leaves the current items unchanged.
     */
    public void addAllData(List<SongInfo> list) {
        if (list == null) return;
        if (listRecommend == null)
            listRecommend = new ArrayList<>();
        clearData();
        if (list.size() <= 10) {
            listRecommend.addAll(list);
        } else {
            for (int i = 0; i < 10; i++) {
                listRecommend.add(list.get(i));
            }
        }
        // Refreshes every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    private void clearData() {
        if (listRecommend != null)
            listRecommend.clear();
    }

    class RecommendHolder extends RecyclerView.ViewHolder {

        private ImageView ivBanner;
        private TextView tvName;
        private TextView tvArtists;

        RecommendHolder(View view) {
            super(view);

            ivBanner = view.findViewById(R.id.iv_banner);
            tvName = view.findViewById(R.id.tv_name);
            tvArtists = view.findViewById(R.id.tv_artists);
        }

        /**
         * Binds one row and sets its click handler; any exception is printed and the row is left
         * as far as it got.
         */
        void bind(SongInfo songInfo, int position) {
            try {
                GlideApp.with(context)
                        .load(songInfo.getSongCover())
                        .apply(requestOptions)
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .into(ivBanner);

                tvArtists.setText(songInfo.getArtist());
                tvName.setText(songInfo.getSongName());
                // The listener is set on every bind so it captures this row's current position.
                itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, StoriesActivity.class);
                    if (RecommendList.songInfos == null) {
                        RecommendList.songInfos = new ArrayList<>();
                    }
                    // Clears and refills the shared list instead of replacing it, so the activity
                    // sees exactly this adapter's items.
                    RecommendList.songInfos.clear();
                    RecommendList.songInfos.addAll(listRecommend);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
