/*
 * Plain data holder for one equalizer preset: a display name, a drawable entry name, seven band
 * levels, a custom flag and an id. The band fields hold slider values where 15 is flat, as written
 * by EqualizerSettings.savePreset, and getIconRes turns the stored entry name back into a drawable
 * id at display time.
 */
package com.lib.volume.boostcommon.equalizer;

import android.content.Context;

public class Preset {

    private String iconName, name;
    private int eq50hz, eq130hz;
    private int eq320hz, eq800hz;
    /**
     * eq12p5khz holds band index 6, filled from the seventh entry of a level array.
     */
    private int eq2khz, eq5khz, eq12p5khz;
    /**
     * Starts at 0, the value built-in presets are seeded with.
     */
    private int custom = 0;
    private int presetId;

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconRes(Context context) {
        // Looks up the drawable by name in the app's package at call time; Resources.getIdentifier
        // returns 0 when no drawable has that name.
        return context.getResources()
                .getIdentifier(this.iconName,"drawable", context.getPackageName());
    }

    public int getEq50hz() {
        return eq50hz;
    }

    public void setEq50hz(int eq50hz) {
        this.eq50hz = eq50hz;
    }

    public int getEq130hz() {
        return eq130hz;
    }

    public void setEq130hz(int eq130hz) {
        this.eq130hz = eq130hz;
    }

    public int getEq320hz() {
        return eq320hz;
    }

    public void setEq320hz(int eq320hz) {
        this.eq320hz = eq320hz;
    }

    public int getEq800hz() {
        return eq800hz;
    }

    public void setEq800hz(int eq800hz) {
        this.eq800hz = eq800hz;
    }

    public int getEq2khz() {
        return eq2khz;
    }

    public void setEq2khz(int eq2khz) {
        this.eq2khz = eq2khz;
    }

    public int getEq5khz() {
        return eq5khz;
    }

    public void setEq5khz(int eq5khz) {
        this.eq5khz = eq5khz;
    }

    public int getEq12p5khz() {
        return eq12p5khz;
    }

    public void setEq12p5khz(int eq12p5khz) {
        this.eq12p5khz = eq12p5khz;
    }

    public int getPresetId() {
        return presetId;
    }

    public void setPresetId(int presetId) {
        this.presetId = presetId;
    }
}
