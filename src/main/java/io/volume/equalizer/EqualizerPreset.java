/*
 * Holds a named set of equalizer band levels and converts it to and from JSON with keys name,
 * is_default and band_level. toString writes that JSON and the String constructor parses it back.
 * Equality compares names only.
 */
package io.volume.equalizer;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class EqualizerPreset {
    private boolean isDefault;
    private String name;
    private short[] bandLevel;

    public EqualizerPreset(String name, boolean isDefault, short[] bandLevel) {
        this.isDefault = isDefault;
        this.name = name;
        this.bandLevel = bandLevel;
    }

    /**
     * Parse errors are only logged; fields not yet read keep their defaults, so bad input can give
     * a null name or band array.
     */
    public EqualizerPreset(String source) {
        try {
            JSONObject jsonObject = new JSONObject(source);
            name = jsonObject.getString("name");
            isDefault = jsonObject.getBoolean("is_default");
            JSONArray bandLevels = jsonObject.getJSONArray("band_level");
            int length = bandLevels.length();
            bandLevel = new short[length];
            for (int i = 0; i < length; i++) {
                // Each JSON number is read as an int and narrowed to short, the type the equalizer
                // uses for levels.
                bandLevel[i] = (short) bandLevels.getInt(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public short[] getBandLevel() {
        return bandLevel;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBandLevel(short[] bandLevel) {
        this.bandLevel = bandLevel;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("is_default", isDefault);
            // If building the JSON throws JSONException, the method returns an empty string.
            JSONArray jsonArray = new JSONArray(bandLevel);
            jsonObject.put("band_level", jsonArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        // Presets with the same name are equal whatever their levels or default flag.
        if (!(obj instanceof EqualizerPreset)) {
            return false;
        }
        return TextUtils.equals(((EqualizerPreset) obj).name, this.name);
    }

}
