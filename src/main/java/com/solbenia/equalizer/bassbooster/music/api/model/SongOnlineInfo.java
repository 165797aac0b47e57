/*
 * Holds full details of one song mapped by Gson from JSON, including lyrics and three stream links
 * keyed 24, 128 and 320.
 */
package com.solbenia.equalizer.bassbooster.music.api.model;

import com.google.gson.annotations.SerializedName;

public class SongOnlineInfo {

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

    @SerializedName("genre")
    public String genre;

    /**
     * Bound to a JSON number, so Gson leaves it at 0 when the key is absent.
     */
    @SerializedName("total_listen")
    public int total_listen;

    /**
     * The three stream_link fields differ only in their JSON key suffix.
     */
    @SerializedName("stream_link_24")
    public String stream_link_24;

    @SerializedName("stream_link_128")
    public String stream_link_128;

    @SerializedName("stream_link_320")
    public String stream_link_320;

    @SerializedName("lyric_text")
    public String lyric_text;

}
