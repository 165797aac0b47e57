package com.solbenia.equalizer.bassbooster.music.api.model;

import android.os.Parcel;

/**
 * An online playlist as PlayListOnlineActivity takes it: the same fields as PlayListOnlineItem,
 * with its own CREATOR so that it comes back out of an Intent as a PlayListItem.
 */
public class PlayListItem extends PlayListOnlineItem {

    protected PlayListItem(Parcel in) {
        super(in);
    }

    public static final Creator<PlayListItem> CREATOR = new Creator<PlayListItem>() {
        @Override
        public PlayListItem createFromParcel(Parcel in) {
            return new PlayListItem(in);
        }

        @Override
        public PlayListItem[] newArray(int size) {
            return new PlayListItem[size];
        }
    };
}
