/*
 * Keeps equalizer state for one app-wide instance: band levels, enable flags, preset name, channel
 * volumes and balance are stored in a private SharedPreferences file, and an
 * android.media.audiofx.Equalizer attached to an audio session applies the saved bands. Callers
 * first run one of the initEqualizer overloads, which release any previous effect, build a new one
 * and push stored settings through updateEqualizerSettings; releaseEqualizer or destroy frees it.
 * Band levels are kept on a 0 to 30 slider scale where 15 is flat, converted to millibels when
 * applied and to a 0 to 100 range for charting. Built-in presets are seeded once from resource
 * arrays into the PresetStore.
 */
package com.lib.volume.boostcommon.equalizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.util.Log;

import com.lib.volume.boostcommon.R;

import java.util.ArrayList;
import java.util.List;

public class EqualizerSettings {

	/**
	 * Single shared instance, created lazily by getInstance from the first context passed in;
	 * contexts passed on later calls are ignored.
	 */
	private static EqualizerSettings instance;

	/**
	 * Number of bands handled; bounds the band loops, caps getEqualizerFrequencies, and matches
	 * the length of FREQUENCY.
	 */
	private final int MAX_BAND = 7;

    private final String TAG = "EQ_SETTINGS";

	//Shared Pref Vars
	private final String EQ_BOOST_ENABLE = "bboost_enable";
	private final String EQ_EQUALIZER_ENABLE = "equalizer_enable";
    private final String BOOST_LEVEL = "bboost_progress";
    /**
     * Prefix for per-band slider keys; the band index 0 to 6 is appended, so band 2 is stored
     * under equalizer_progress2.
     */
    private final String EQ_LEVEL = "equalizer_progress";
    private final String EQ_PRESET = "eq_preset";
    private final String LEFT_VOLUME = "left_volume";
    private final String RIGHT_VOLUME = "right_volume";
    private final String BALANCE_EFFECT = "balance_effect";

    private SharedPreferences mPrefs;
    /**
     * One editor kept for the object's lifetime; every setter writes into it and then applies it.
     */
    private SharedPreferences.Editor editor;

	private Equalizer mEqualizer = null;

    private String[] PRESET_ICONS;

	/**
	 * Equalizer.getBand maps each of these to the device band containing it, so index i here, the
	 * key suffix i and the per-band getters below all refer to the same band.
	 */
	private int[] FREQUENCY = {50000, 130000, 320000, 800000, 2000000, 5000000, 9000000}; //in milliHertz: 50Hz, 130Hz, 320Hz, 800Hz, 2KHz, 5KHz, 9KHz

    private PresetStore presetStore;

    @SuppressLint("CommitPrefEdits")
	private EqualizerSettings(Context context) {
	    mPrefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        editor = mPrefs.edit();
        presetStore = PresetStore.getInstance(context);
        initIconPreset(context);
    }

    public static EqualizerSettings getInstance(Context context){
	    if(instance == null){
	        instance = new EqualizerSettings(context);
        }

        return instance;
    }

    /**
     * Resolves the drawable entry names of the built-in preset icons
     *
     * @param context context / activity
     */
    private void initIconPreset(Context context) {
        Resources resources = context.getResources();
        // Order must match the level arrays and the names array in initPresetData, which pair
        // entries by index.
        PRESET_ICONS = new String[]{
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_new_age),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_acoustic),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_swing),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_opera),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_blue),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_classical),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_speech),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_jazz),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_country),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_dance),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_metal),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_grunge),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_rock),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_treble),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_bass),
            resources.getResourceEntryName(R.drawable.bcm_ic_preset_flat)
        };
    }

	public void releaseEqualizer() {
		if (mEqualizer != null) {
			// The field is cleared after release so later calls see no equalizer rather than a
			// released one.
			mEqualizer.release();
			mEqualizer = null;
		}
	}
	
	public void initEqualizer (MediaPlayer mediaPlayer) {

		Log.i("Equalizer", "Init equalizer");
		try {
			// If reading the session id throws, the earlier equalizer is not released and the
			// update below reapplies settings to it.
			int mId = mediaPlayer.getAudioSessionId();
			releaseEqualizer();
			// Priority 0 on the player's audio session.
			mEqualizer = new Equalizer(0, mId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failed construction; it returns early when no equalizer exists.
		updateEqualizerSettings(); 
	}

	public void initEqualizer (Integer mediaId) {

		try {
			// A null id falls back to audio session 0.
			if(mediaId == null) mediaId = 0;
			releaseEqualizer();
			// Priority 100; updateBassBoostSetting has an empty body, so only the band settings
			// take effect.
			mEqualizer = new Equalizer(100, mediaId);
			updateBassBoostSetting();
			updateEqualizerSettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void destroy() {
		try {
			releaseEqualizer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Equalizer getCurrentEqualizer() {
		return mEqualizer;
	}

	public int[] getEqualizerFrequencies() {

		if(mEqualizer != null) {
			// Reports at most MAX_BAND centre frequencies, fewer when the device has fewer bands.
			int resCount = MAX_BAND;
			if (mEqualizer.getNumberOfBands() > MAX_BAND) {
				resCount = MAX_BAND;
			} else {
				resCount = mEqualizer.getNumberOfBands();
			}

			int[] freqs = new int[resCount];
			for (int i = 0; i <= resCount - 1; i++) {
				int[] res = mEqualizer.getBandFreqRange((short) i);
				// Midpoint of the band's range in milliHertz, e.g. a range of 0 to 100000 gives
				// 50000.
				int center = (res[1] - res[0]) / 2 + res[0];
				freqs[i] =  center;
			}

			return freqs;
		} else {
			// Null, not an empty array, when no equalizer is attached.
			return null;
		}
	}

	public void setEqualizerBandLevel(int index, int uVolume) {
		try{
			// index selects a FREQUENCY entry, 0 to 6; an index outside that range, or no
			// equalizer, throws and is swallowed by the empty catch so nothing changes.
			short band = mEqualizer.getBand(FREQUENCY[index]);

            // uVolume is a 0 to 30 slider value and each step is 100 millibels away from flat at
            // 15, so 20 gives 500 and 0 gives -1500.
            if (uVolume == 15) {
                mEqualizer.setBandLevel(band, (short)0);
            } else if (uVolume < 15) {
                if (uVolume == 0) {
                    mEqualizer.setBandLevel(band, (short)-1500);
                } else {
                    mEqualizer.setBandLevel(band, (short)-((15-uVolume)*100));
                }
            } else {
                mEqualizer.setBandLevel(band, (short)((uVolume-15)*100));
            }
		}catch(Exception e){}

	}

	/**
	 * Synchronized so two calls of this method do not interleave their band writes.
	 */
	public synchronized void updateEqualizerSettings() {

        try {

            if(mEqualizer == null) {
                return;
            }

            // If enabling fails, the effect is released and the band loop is skipped, leaving no
            // equalizer.
            mEqualizer.setEnabled(mPrefs.getBoolean(this.EQ_EQUALIZER_ENABLE, false));
        } catch (Exception e) {
            e.printStackTrace();
            releaseEqualizer();
            return;
        }

        // Apply the bands level that user set on the panel
        for (int i = 0; i < MAX_BAND; i++) {
            // Each band has its own try so one failing band does not stop the rest.
            try {
                int progress = mPrefs.getInt(EQ_LEVEL + String.valueOf(i), 15);
                int value = calculateBandLevel(progress);
                short band = mEqualizer.getBand(FREQUENCY[i]);
                // Slider progress becomes dB steps, then millibels: progress 10 gives -5 and then
                // -500; an unset key defaults to 15 and so to 0.
                short level = (short) (value * 100);

                mEqualizer.setBandLevel(band, level);
            } catch (Exception e) {}
        }
	}

    public void initPresetData(Context context) {
	    // Seeding runs only while the store holds no presets, so built-ins are inserted once.
	    List<Preset> presets = presetStore.getPresets();
	    if(presets != null && !presets.isEmpty()) {
	        return;
        }
        // Sixteen level arrays in the same order as PRESET_ICONS; entry i of the names array pairs
        // with entry i of both.
        List<int[]> array = new ArrayList<>();
        array.add(context.getResources().getIntArray(R.array.newage_arr));
        array.add(context.getResources().getIntArray(R.array.acoustic_arr));
        array.add(context.getResources().getIntArray(R.array.swing_arr));
        array.add(context.getResources().getIntArray(R.array.opera_arr));
        array.add(context.getResources().getIntArray(R.array.blues_arr));
        array.add(context.getResources().getIntArray(R.array.classical_arr));
        array.add(context.getResources().getIntArray(R.array.speech_arr));
        array.add(context.getResources().getIntArray(R.array.jazz_arr));
        array.add(context.getResources().getIntArray(R.array.country_arr));
        array.add(context.getResources().getIntArray(R.array.dance_arr));
        array.add(context.getResources().getIntArray(R.array.metal_arr));
        array.add(context.getResources().getIntArray(R.array.grunge_arr));
        array.add(context.getResources().getIntArray(R.array.rock_arr));
        array.add(context.getResources().getIntArray(R.array.bcm_trebleonly_arr));
        array.add(context.getResources().getIntArray(R.array.bcm_bassonly_arr));
        array.add(context.getResources().getIntArray(R.array.bcm_flat_arr));

        String[] names = context.getResources().getStringArray(R.array.bcm_presets_array);
        // The names array must have at most 16 entries, or the icon and level lookups go out of
        // range.
        for (int i = 0; i < names.length; i++) {
            Preset preset = new Preset();
            preset.setPresetId(i);
            preset.setName(names[i]);
            preset.setIconName(PRESET_ICONS[i]);
            // 0 marks a preset seeded from resources.
            preset.setCustom(0);
            savePreset(array.get(i), preset);
        }
    }

    private void savePreset(int[] array, Preset preset) {
	    // Arrays shorter than seven values are skipped without inserting; values past index 6 are
	    // ignored.
	    if(array != null && array.length >= MAX_BAND) {
            // Adds 15 to move each value onto the slider scale, so a resource value of -3 is
            // stored as 12.
            preset.setEq50hz(array[0] + 15);
            preset.setEq130hz(array[1] + 15);
            preset.setEq320hz(array[2] + 15);
            preset.setEq800hz(array[3] + 15);
            preset.setEq2khz(array[4] + 15);
            preset.setEq5khz(array[5] + 15);
            preset.setEq12p5khz(array[6] + 15);

            presetStore.insertPreset(preset);
        }
    }

	//Boost part
	public void updateBassBoostSetting() {
	}

	public int getBassBoostLevel() {
		// 0 when never set.
		return mPrefs.getInt(BOOST_LEVEL,0);
	}

	public void setBassBoostLevel(int value) {
		editor.putInt(BOOST_LEVEL,value);
        SharedPreferencesCompat.apply(editor);
	}

	public void setBassBoostEnabledAndApplyChanges(boolean isEnable) {
		editor.putBoolean(this.EQ_BOOST_ENABLE,isEnable);

        SharedPreferencesCompat.apply(editor);
	}

	public boolean getBassBoostEnabled() {
		return mPrefs.getBoolean(this.EQ_BOOST_ENABLE, false);
	}


    //EQ part
    public void setEqualizerEnabledAndApplyChanges(boolean isEnable) {
        editor.putBoolean(this.EQ_EQUALIZER_ENABLE,isEnable);

        SharedPreferencesCompat.apply(editor);
    }

    public boolean getEqualizerEnabled() {
        return mPrefs.getBoolean(this.EQ_EQUALIZER_ENABLE, false);
    }

    public void saveEq50HzLevel(int level) {
        String desc = String.valueOf(0);
        // Each save/get pair uses the band index as key suffix, 0 for the 50 Hz band through 6 for
        // the last; reads default to 15, the flat position.
        editor.putInt(EQ_LEVEL + desc,level);
        SharedPreferencesCompat.apply(editor);
    }

    public int getEq50HzLevel() {
        String desc = String.valueOf(0);
        return mPrefs.getInt(EQ_LEVEL + desc,15);
    }

    public void saveEq130HzLevel(int level) {
        String desc = String.valueOf(1);
        editor.putInt(EQ_LEVEL + desc,level);
        SharedPreferencesCompat.apply(editor);
    }

    public int getEq130HzLevel() {
        String desc = String.valueOf(1);
        return mPrefs.getInt(EQ_LEVEL + desc,15);
    }

    public void saveEq320HzLevel(int level) {
        String desc = String.valueOf(2);
        editor.putInt(EQ_LEVEL + desc,level);
        SharedPreferencesCompat.apply(editor);
    }

    public int getEq320HzLevel() {
        String desc = String.valueOf(2);
        return mPrefs.getInt(EQ_LEVEL + desc,15);
    }

    public void saveEq800HzLevel(int level) {
        String desc = String.valueOf(3);
        editor.putInt(EQ_LEVEL + desc,level);
        SharedPreferencesCompat.apply(editor);
    }

    public int getEq800HzLevel() {
        String desc = String.valueOf(3);
        return mPrefs.getInt(EQ_LEVEL + desc,15);
    }

    public void saveEq2KhzLevel(int level) {
        String desc = String.valueOf(4);
        editor.putInt(EQ_LEVEL + desc,level);
        SharedPreferencesCompat.apply(editor);
    }

    public int getEq2KhzLevel() {
        String desc = String.valueOf(4);
        return mPrefs.getInt(EQ_LEVEL + desc,15);
    }

    public void saveEq5KhzLevel(int level) {
        String desc = String.valueOf(5);
        editor.putInt(EQ_LEVEL + desc,level);
        SharedPreferencesCompat.apply(editor);
    }

    public int getEq5KhzLevel() {
        String desc = String.valueOf(5);
        return mPrefs.getInt(EQ_LEVEL + desc,15);
    }

    public void saveEq125khzLevel(int level) {
        String desc = String.valueOf(6);
        editor.putInt(EQ_LEVEL + desc,level);
        SharedPreferencesCompat.apply(editor);
    }

    public int getEq125khzLevel() {
        String desc = String.valueOf(6);
        return mPrefs.getInt(EQ_LEVEL + desc,15);
    }

    public String getEqualizerPreset(Context context) {
        // Falls back to the bcm_eq_default string when no preset has been saved.
        return mPrefs.getString(EQ_PRESET, context.getString(R.string.bcm_eq_default));
    }

    public void setEqualizerPreset(String preset) {
        // Applies directly on the shared editor instead of going through SharedPreferencesCompat.
        editor.putString(EQ_PRESET, preset).apply();
    }

    public float getLeftVolume() {
        // Channel volumes default to 15.0 and balance to 50 when unset.
        return mPrefs.getFloat(LEFT_VOLUME, 15.f);
    }

    public void setLeftVolume(float left) {
        editor.putFloat(LEFT_VOLUME, left).apply();
    }

    public float getRightVolume() {
        return mPrefs.getFloat(RIGHT_VOLUME, 15.f);
    }

    public void setRightVolume(float right) {
        editor.putFloat(RIGHT_VOLUME, right).apply();
    }
    public int getBalanceProgress() {
        return mPrefs.getInt(BALANCE_EFFECT, 50);
    }

    public void setBalanceProgress(int progress) {
        editor.putInt(BALANCE_EFFECT, progress).apply();
    }

    public float[] calculateEqualizerLineChar(float[] arr){

        for(int i=0; i<arr.length; i++){
            // Maps the 0 to 30 slider scale to 0 to 100 in place, e.g. 15 becomes 50 and 30
            // becomes 100; the caller's array is modified and returned.
            arr[i] = (100 * arr[i]) / 30;
        }

        return arr;
    }

    public float[] getDataPoints(){

        // Seven stored slider levels in band order, then scaled for the chart.
        float[] ret = new float[7];
        ret[0] = getEq50HzLevel();
        ret[1] = getEq130HzLevel();
        ret[2] = getEq320HzLevel();
        ret[3] = getEq800HzLevel();
        ret[4] = getEq2KhzLevel();
        ret[5] = getEq5KhzLevel();
        ret[6] = getEq125khzLevel();

        return calculateEqualizerLineChar(ret);
    }

    /**
     * Converts a 0 to 30 slider value to a dB offset from flat: 0 gives -15 and 20 gives 5; every
     * level from 0 upward yields level minus 15, and negative input returns 0.
     */
    public static int calculateBandLevel(int level) {
        if (level == 0) {
            return -15;
        } else if (level > 0 && level < 15) {
            return -(15 - level);
        } else if (level == 15) {
           return 0;
        } else if(level > 15) {
            return level - 15;
        }

        return 0;
    }
}
