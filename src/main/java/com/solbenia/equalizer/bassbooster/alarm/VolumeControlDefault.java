/*
 * Holds one set of per-stream volume levels under an id. The SerializedName keys fix the JSON
 * names Gson reads and writes, so renaming a field keeps existing JSON readable.
 */
package com.solbenia.equalizer.bassbooster.alarm;

import com.google.gson.annotations.SerializedName;

public class VolumeControlDefault {
    @SerializedName("id")
    public int id;

    @SerializedName("volumeMusic")
    public int volumeMusic;

    @SerializedName("volumeCall")
    public int volumeCall;

    @SerializedName("volumeRing")
    public int volumeRing;

    @SerializedName("volumeSystem")
    public int volumeSystem;

    @SerializedName("volumeNotification")
    public int volumeNotification;
}
