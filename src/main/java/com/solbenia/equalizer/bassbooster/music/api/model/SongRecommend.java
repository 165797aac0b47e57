/*
 * Holds one recommended song as parsed by Gson, with each field filled from the JSON key in its
 * annotation; missing keys leave strings null and duration zero.
 */
package com.solbenia.equalizer.bassbooster.music.api.model;

import com.google.gson.annotations.SerializedName;

public class SongRecommend {
    @SerializedName("artists_name")
    public String artists_name;
    @SerializedName("lyric_link")
    public String lyric_link;
    @SerializedName("title")
    public String title;
    @SerializedName("id")
    public String id;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("thumbnail_medium")
    public String thumbnail_medium;
    @SerializedName("duration")
    public int duration;
}
