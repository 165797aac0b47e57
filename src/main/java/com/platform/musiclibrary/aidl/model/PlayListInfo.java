/*
 * Holds a playlist's id, title, avatar string and song count, and is Parcelable so it can cross
 * process boundaries via writeToParcel and CREATOR.
 */
package com.platform.musiclibrary.aidl.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayListInfo implements Parcelable {
    /**
     * Defaults kept by the no-argument constructor: id -1, empty strings, zero songs.
     */
    public int id = -1;
    public String title = "";
    public String avatar = "";
    public int countSong = 0;

    public PlayListInfo() {
    }


    /**
     * avatar stays empty and countSong stays 0.
     */
    public PlayListInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public PlayListInfo(int id, String title, String avatar, int countSong) {
        this.id = id;
        this.title = title;
        this.avatar = avatar;
        this.countSong = countSong;
    }

    /**
     * Must read in writeToParcel's order (id, countSong, title, avatar); changing one side alone
     * misaligns every field.
     */
    protected PlayListInfo(Parcel in) {
        id = in.readInt();
        countSong = in.readInt();
        title = in.readString();
        avatar = in.readString();
    }

    public static final Creator<PlayListInfo> CREATOR = new Creator<PlayListInfo>() {
        @Override
        public PlayListInfo createFromParcel(Parcel in) {
            return new PlayListInfo(in);
        }

        @Override
        public PlayListInfo[] newArray(int size) {
            return new PlayListInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(countSong);
        dest.writeString(title);
        dest.writeString(avatar);
    }
}
