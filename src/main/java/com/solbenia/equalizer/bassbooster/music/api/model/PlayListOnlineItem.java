/*
 * Holds one playlist entry mapped by Gson from JSON and lets it pass through an Android Parcel as
 * five strings. The parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.solbenia.equalizer.bassbooster.music.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlayListOnlineItem implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("cover_url")
    public String coverUrl;

    @SerializedName("category")
    public String category;

    @SerializedName("priority")
    public String priority;

    /**
     * Reads id, title, coverUrl, category and priority in write order; reordering either side
     * would shift values into the wrong fields.
     */
    protected PlayListOnlineItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        coverUrl = in.readString();
        category = in.readString();
        priority = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(category);
        dest.writeString(priority);
    }

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework calls this to rebuild single items and arrays from a parcel.
     */
    public static final Creator<PlayListOnlineItem> CREATOR = new Creator<PlayListOnlineItem>() {
        @Override
        public PlayListOnlineItem createFromParcel(Parcel in) {
            return new PlayListOnlineItem(in);
        }

        @Override
        public PlayListOnlineItem[] newArray(int size) {
            return new PlayListOnlineItem[size];
        }
    };
}
