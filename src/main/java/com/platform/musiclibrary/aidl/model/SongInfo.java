/*
 * A song record that crosses component or process boundaries as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR joins
 * the two for Android's unmarshalling. Text fields start as empty strings and both ids as -1, so a
 * new record holds no nulls until a setter stores one. MusicManager treats two records with the
 * same songUrl as the same song, whatever their other fields.
 */
package com.platform.musiclibrary.aidl.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the player's queue, online (http url) or local (file path or content uri).
 * columnId is the row id in the app's database, -1 when the song did not come from it.
 */
public class SongInfo implements Parcelable {
    private String songId = "";
    private String songName = "";
    private String artist = "";
    private String songCover = "";
    private String songHDCover = "";
    private String songUrl = "";
    private String lyric = "";
    private long duration;
    private int playCount;
    private long columnId = -1;
    /**
     * Starts at -1, the same marker columnId uses, until a setter stores a real value.
     */
    private int playListId = -1;

    public SongInfo() {
    }

    /**
     * Each read must match the write at the same position. Swapping two reads of the same type
     * silently mixes values, and swapping a long with an int misaligns every field after it.
     */
    protected SongInfo(Parcel in) {
        songId = in.readString();
        songName = in.readString();
        artist = in.readString();
        songCover = in.readString();
        songHDCover = in.readString();
        songUrl = in.readString();
        lyric = in.readString();
        duration = in.readLong();
        playCount = in.readInt();
        columnId = in.readLong();
        playListId = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild single songs and arrays from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and numbers, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so a null stored by a setter
        // survives the round trip. A new field needs a write here and a read at the same position
        // in the Parcel constructor.
        dest.writeString(songId);
        dest.writeString(songName);
        dest.writeString(artist);
        dest.writeString(songCover);
        dest.writeString(songHDCover);
        dest.writeString(songUrl);
        dest.writeString(lyric);
        dest.writeLong(duration);
        dest.writeInt(playCount);
        dest.writeLong(columnId);
        dest.writeInt(playListId);
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public String getSongHDCover() {
        return songHDCover;
    }

    public void setSongHDCover(String songHDCover) {
        this.songHDCover = songHDCover;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    /**
     * Milliseconds; 0 when unknown.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getColumnId() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public int getPlayListId() {
        return playListId;
    }

    public void setPlayListId(int playListId) {
        this.playListId = playListId;
    }
}
