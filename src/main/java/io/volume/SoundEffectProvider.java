/*
 * Stores every sound effect setting in one private SharedPreferences file named
 * "sound_effect_manager", shared through a singleton. Boost amounts, enabled flags, the reverb
 * preset and the volume max are plain values; the max defaults to -1 to mean "not yet recorded".
 * Equalizer presets are kept as strings: the current one under a single key, and saved ones as a
 * string set, converted with EqualizerPreset's String constructor and toString(). Writes use
 * apply(), so a new value is visible to later reads at once while the disk write happens in the
 * background.
 */
package io.volume;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.volume.equalizer.EqualizerPreset;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SoundEffectProvider {
    /**
     * Created once. The context passed to the first get() call decides which Context opens the
     * preferences file.
     */
    private static SoundEffectProvider instance;
    private SharedPreferences pref;

    // key value for volume boost max value
    private final String KEY_VOLUME_BOOST_MAX_VALUE = "k_volume_boost_max_value";

    // key value for volume boost preference
    private final String KEY_VOLUME_BOOST = "k_volume_boost";
    private final String KEY_VOLUME_BOOST_ENABLED = "k_volume_boost_enabled";

    // key value for bass boost preference
    private final String KEY_BASS_BOOST = "k_bass_boost";
    private final String KEY_BASS_BOOST_ENABLED = "k_bass_boost_enabled";

    // key value for virtualizer boost preference
    private final String KEY_VIRTUALIZER_BOOST = "k_virtualizer_boost";
    private final String KEY_VIRTUALIZER_BOOST_ENABLED = "k_virtualizer_boost_enabled";

    // key value for reverb boost preference
    private final String KEY_REVERB_BOOST = "k_reverb_boost";
    private final String KEY_REVERB_BOOST_ENABLED = "k_reverb_boost_enabled";

    // key value for equalizer preference
    private final String KEY_EQUALIZER_ENABLED = "k_equalizer_enabled";
    private final String KEY_DEFAULT_EQUALIZER_PRESET = "k_default_preset";
    private final String KEY_SAVED_EQUALIZER_PRESET = "k_saved_preset";
    private final String KEY_CURRENT_EQUALIZER_PRESET = "k_current_preset";

    private SoundEffectProvider(Context context) {
        pref = context.getSharedPreferences("sound_effect_manager", Context.MODE_PRIVATE);
    }

    // get instance of this class
    public static SoundEffectProvider get(Context context) {
        // Creation happens under the class lock, so concurrent first callers share one instance.
        synchronized (SoundEffectProvider.class) {
            if (instance == null) {
                instance = new SoundEffectProvider(context);
            }
        }
        return instance;
    }

    //volume boost preference provider
    public int getVolumeBoostValue() {
        return pref.getInt(KEY_VOLUME_BOOST, 0);
    }

    public void setVolumeBoostValue(int value) {
        pref.edit().putInt(KEY_VOLUME_BOOST, value).apply();
    }

    public int getVolumeBoostMaxValue() {
        // SoundEffect treats -1 as unset and then fills it from the volume booster's own maximum.
        return pref.getInt(KEY_VOLUME_BOOST_MAX_VALUE, -1);
    }

    public void setVolumeBoostMaxValue(int value) {
        pref.edit().putInt(KEY_VOLUME_BOOST_MAX_VALUE, value).apply();
    }

    public boolean isVolumeBoostEnabled() {
        return pref.getBoolean(KEY_VOLUME_BOOST_ENABLED, false);
    }

    public void setVolumeBoostEnabled(boolean enable) {
        pref.edit().putBoolean(KEY_VOLUME_BOOST_ENABLED, enable).apply();
    }
    //volume boost preference provider end

    // equalizer preference provider
    public List<EqualizerPreset> getListSavedPreset() {
        return getListEqualizerPreset(KEY_SAVED_EQUALIZER_PRESET);
    }

    /**
     * An empty or null list returns false and leaves the stored set untouched, so this cannot
     * clear the saved presets.
     */
    public boolean saveListPreset(List<EqualizerPreset> presetList) {
        return saveListEqualizerPreset(KEY_SAVED_EQUALIZER_PRESET, presetList);
    }

    public EqualizerPreset getCurrentPreset() {
        return getEqualizerPreset(KEY_CURRENT_EQUALIZER_PRESET);
    }

    public boolean setCurrentPreset(EqualizerPreset preset) {
        return setEqualizerPreset(KEY_CURRENT_EQUALIZER_PRESET, preset);
    }

    public boolean savePreset(EqualizerPreset preset) {

        // Default presets are never added to the saved list, and null is rejected. Both return
        // false.
        if (preset != null && !preset.isDefault()) {
            List<EqualizerPreset> list = getListEqualizerPreset(KEY_SAVED_EQUALIZER_PRESET);
            // contains and indexOf use EqualizerPreset equality. A preset equal to a stored one
            // replaces it in place; otherwise it is appended.
            if (list.contains(preset)) {
                list.set(list.indexOf(preset), preset);
            } else {
                list.add(preset);
            }

            // The list holds at least one preset here, so this write always goes ahead.
            saveListEqualizerPreset(KEY_SAVED_EQUALIZER_PRESET, list);

            return true;
        }

        return false;
    }

    private List<EqualizerPreset> getListEqualizerPreset(String key) {
        List<EqualizerPreset> list = new LinkedList<>();

        // A missing key yields an empty set, so the method returns an empty list rather than null.
        Set<String> stringSet = pref.getStringSet(key, new LinkedHashSet<String>());

        for (String string : stringSet) {
            list.add(new EqualizerPreset(string));
        }

        return list;
    }

    private boolean saveListEqualizerPreset(String key, List<EqualizerPreset> presetList) {
        if (presetList!=null && !presetList.isEmpty() && !TextUtils.isEmpty(key)) {
            // Presets are stored by their string form, so two presets with identical toString()
            // collapse into a single entry.
            Set<String> stringSet = new LinkedHashSet<>();
            for (EqualizerPreset preset : presetList) {
                stringSet.add(preset.toString());
            }

            pref.edit().putStringSet(key, stringSet).apply();
            return true;
        }

        return false;
    }

    private boolean setEqualizerPreset(String key, EqualizerPreset preset) {
        // A null preset, or one whose string form is empty, is rejected and the previous value is
        // kept.
        if (preset != null && !TextUtils.isEmpty(preset.toString())) {
            pref.edit().putString(key, preset.toString()).apply();
            return true;
        }

        return false;
    }

    private EqualizerPreset getEqualizerPreset(String key) {
        String presetString = pref.getString(key, "");
        // A missing key or an empty stored string both mean no current preset, reported as null.
        if (TextUtils.isEmpty(presetString)) {
            return null;
        }

        return new EqualizerPreset(presetString);
    }
    // equalizer preference provider end

    //bass boost preference provider
    public int getBassBoostValue() {
        return pref.getInt(KEY_BASS_BOOST, 0);
    }

    public void setBassBoostValue(int value) {
        pref.edit().putInt(KEY_BASS_BOOST, value).apply();
    }

    public boolean isBassBoostEnabled() {
        return pref.getBoolean(KEY_BASS_BOOST_ENABLED, false);
    }

    public void setBassBoostEnabled(boolean enable) {
        pref.edit().putBoolean(KEY_BASS_BOOST_ENABLED, enable).apply();
    }
    //bass boost preference provider end

    //virtualizer boost preference provider
    public int getVirtualizerBoostValue() {
        return pref.getInt(KEY_VIRTUALIZER_BOOST, 0);
    }

    public void setVirtualizerBoostValue(int value) {
        pref.edit().putInt(KEY_VIRTUALIZER_BOOST, value).apply();
    }

    public boolean isVirtualizerBoostEnabled() {
        return pref.getBoolean(KEY_VIRTUALIZER_BOOST_ENABLED, false);
    }

    public void setVirtualizerBoostEnabled(boolean enable) {
        pref.edit().putBoolean(KEY_VIRTUALIZER_BOOST_ENABLED, enable).apply();
    }
    //virtualizer boost preference provider end

    //reverb boost preference provider
    public int getReverbPreset() {
        return pref.getInt(KEY_REVERB_BOOST, 0);
    }

    public void setReverbPreset(short preset) {
        // The short is widened to int for storage. getReverbPreset returns it as int, and
        // SoundEffect casts it back to short.
        pref.edit().putInt(KEY_REVERB_BOOST, preset).apply();
    }

    public boolean isReverbBoostEnabled() {
        return pref.getBoolean(KEY_REVERB_BOOST_ENABLED, false);
    }

    public void setReverbBoostEnabled(boolean enabled) {
        pref.edit().putBoolean(KEY_REVERB_BOOST_ENABLED, enabled).apply();
    }
    //reverb boost preference provider end

    //equalizer preference provider
    public boolean isEqualizerEnabled() {
        return pref.getBoolean(KEY_EQUALIZER_ENABLED, false);
    }

    public void setEqualizerEnabled(boolean enabled) {
        pref.edit().putBoolean(KEY_EQUALIZER_ENABLED, enabled).apply();
    }
    //equalizer preference provider end
}
