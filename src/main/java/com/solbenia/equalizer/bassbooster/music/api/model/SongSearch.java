/*
 * Holds one song search result mapped by Gson from JSON, sharing several keys with SongOnlineInfo
 * but adding duration.
 */
package com.solbenia.equalizer.bassbooster.music.api.model;

import com.google.gson.annotations.SerializedName;

public class SongSearch {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("artists_name")
    public String artists_name;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("thumbnail_medium")
    public String thumbnail_medium;

    /**
     * Because this is an int, a missing key yields 0.
     */
    @SerializedName("duration")
    public int duration;
}
