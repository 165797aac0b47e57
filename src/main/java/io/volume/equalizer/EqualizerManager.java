/*
 * Models a platform Equalizer on one audio session and manages its built-in and saved presets. The
 * constructor creates the effect. Then init reads the level range and each band's center
 * frequency, lists the built-in preset names, and loads custom presets from SoundEffectProvider.
 * Lookups go through getPresetValue, while applyPreset sets the bands, records the current preset
 * and notifies the listener. If the equalizer cannot be created, init returns at once, so the
 * lists stay empty and the range stays 0.
 */
package io.volume.equalizer;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.text.TextUtils;

import io.volume.SoundEffectProvider;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unused")
public class EqualizerManager {
    private Equalizer equalizer;
    private List<EqualizerBand> listEqualizerBand;
    /**
     * Order matches the equalizer's presets, so a name's index here is the preset number passed to
     * usePreset.
     */
    private List<String> listDefaultPresetName;
    private List<EqualizerPreset> listCustomPresets;
    private List<String> listCustomPresetName;
    private int minLevelRange;
    private int maxLevelRange;
    private SoundEffectProvider soundEffectProvider;

    private OnEqualizerChangeListener listener;

    public EqualizerManager(Context context,int audioSessionId) {
        listEqualizerBand = new LinkedList<>();
        listDefaultPresetName = new LinkedList<>();
        listCustomPresets = new LinkedList<>();
        listCustomPresetName = new LinkedList<>();
        minLevelRange = 0;
        maxLevelRange = 0;

        // A creation failure is only logged and leaves equalizer null, which init and the public
        // methods check.
        try {
            equalizer = new Equalizer(1, audioSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        soundEffectProvider = SoundEffectProvider.get(context);
        init();
    }

    public void setOnEqualizerChangeListener(OnEqualizerChangeListener listener) {
        this.listener = listener;
    }

    private void init() {
        if (equalizer == null) {
            return;
        }

        // The platform returns {min, max} in millibels; if reading fails, the catch keeps both at
        // 0.
        short[] bandLevelRange = equalizer.getBandLevelRange();
        try {
            minLevelRange = bandLevelRange[0];
            maxLevelRange = bandLevelRange[1];
        } catch (Exception ignored) {
        }

        short numberOfBands = equalizer.getNumberOfBands();
        // Each band gets its center frequency and the shared range; a five-band equalizer yields
        // five entries in index order.
        for (short i = 0; i < numberOfBands; i++) {
            int centerFreq = equalizer.getCenterFreq(i);
            EqualizerBand band = new EqualizerBand(i, centerFreq, minLevelRange, maxLevelRange);
            listEqualizerBand.add(band);
        }

        loadDefaultPreset();
        loadCustomPreset();
    }


    public boolean isEnabled() {
        if (equalizer != null) {
            return equalizer.getEnabled();
        }
        return false;
    }

    public boolean setEnabled(boolean enabled) {
        if (equalizer != null) {
            equalizer.setEnabled(enabled);
            return true;
        }
        return false;
    }

    private void loadCustomPreset() {
        // The list is replaced by what the provider has saved. If that is empty, a "Custom" preset
        // with one zero level per band is saved and added, so a custom preset always exists.
        listCustomPresets = soundEffectProvider.getListSavedPreset();
        if (listCustomPresets.isEmpty()){
            EqualizerPreset eqPreset = new EqualizerPreset("Custom", false, new short[equalizer.getNumberOfBands()]);
            soundEffectProvider.savePreset(eqPreset);
            listCustomPresets.add(eqPreset);
        }
        // Names are appended rather than replaced; init calls this once after construction.
        for (EqualizerPreset preset : listCustomPresets) {
            listCustomPresetName.add(preset.getName());
        }
    }

    private void loadDefaultPreset() {
        if (equalizer == null) {
            return;
        }
        short presetNumbers = equalizer.getNumberOfPresets();
        for (short i = 0; i < presetNumbers; i++) {
            String name = equalizer.getPresetName(i);
            listDefaultPresetName.add(name);
        }
    }

    public EqualizerPreset getPresetValue(String name) {
        // A name found in both lists resolves to the built-in preset.
        if (equalizer != null && listDefaultPresetName.contains(name)) {
            // default
            int index = listDefaultPresetName.indexOf(name);
            // Reading a built-in preset's levels means applying it first, so this lookup also
            // changes the live equalizer.
            equalizer.usePreset((short) index);

            short numberOfBands = equalizer.getNumberOfBands();

            short[] bandLevels = new short[numberOfBands];

            for (short i = 0; i < numberOfBands; i++) {
                bandLevels[i] = equalizer.getBandLevel(i);
            }

            return new EqualizerPreset(name, true, bandLevels);
        } else if (listCustomPresetName.contains(name)) {
            // custom
            for (EqualizerPreset preset : listCustomPresets) {
                // Custom presets come back as the stored objects; an unmatched or unknown name
                // falls through to null.
                if (TextUtils.equals(name, preset.getName())) {
                    return preset;
                }
            }
        }
        return null;
    }


    public Equalizer getEqualizer() {
        return equalizer;
    }

    public List<EqualizerBand> getListEqualizerBand() {
        return listEqualizerBand;
    }

    public List<String> getListSupportedPreset() {
        // Builds a new list on each call, with built-in names first and then custom names.
        List<String> listPreset = new LinkedList<>();
        listPreset.addAll(listDefaultPresetName);
        listPreset.addAll(listCustomPresetName);
        return listPreset;
    }

    public EqualizerPreset getCurrentPreset() {
        return soundEffectProvider.getCurrentPreset();
    }

    public void applyPreset(short bandIndex, short bandLevel) {
        if (equalizer == null) {
            return;
        }
        equalizer.setBandLevel(bandIndex, bandLevel);
    }

    public void applyPreset(EqualizerPreset preset) {
        if (equalizer == null || preset == null) {
            return;
        }
        short[] bandLevel = preset.getBandLevel();
        // Sets as many bands as the preset holds, from band 0. The preset is stored as current and
        // the listener told only after every band is set.
        short length = (short) bandLevel.length;
        for (short i = 0; i < length; i++) {
            equalizer.setBandLevel(i, bandLevel[i]);
        }
        soundEffectProvider.setCurrentPreset(preset);
        if (listener != null) {
            listener.onChangeEqualizer(preset);
        }
    }

    public boolean saveCustomPreset(EqualizerPreset preset) {
        if (preset == null) {
            return false;
        }
        // A name matching any built-in preset cannot be used for a custom one.
        if (listDefaultPresetName.contains(preset.getName())) {
            return false;
        }

        try {
            // The preset is marked custom before saving, then the custom list is reloaded from the
            // provider to match what was stored.
            preset.setDefault(false);
            soundEffectProvider.savePreset(preset);
            listCustomPresets = soundEffectProvider.getListSavedPreset();

            if (!listCustomPresetName.contains(preset.getName())) {
                listCustomPresetName.add(preset.getName());
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getMinLevelRange() {
        return minLevelRange;
    }

    public int getMaxLevelRange() {
        return maxLevelRange;
    }

    public interface OnEqualizerChangeListener {
        void onChangeEqualizer(EqualizerPreset preset);
    }
}
