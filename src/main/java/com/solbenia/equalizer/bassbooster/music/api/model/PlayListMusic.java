/*
 * Holds a named playlist mapped by Gson from JSON, with the JSON "items" array bound to
 * playListItems.
 */
package com.solbenia.equalizer.bassbooster.music.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayListMusic {

    @SerializedName("name")
    public String name;

    @SerializedName("items")
    public List<PlayListOnlineItem> playListItems;
}
