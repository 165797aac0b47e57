/*
 * Controls five audio effects (volume, bass, virtualizer, reverb and equalizer) on one audio
 * session, shared process-wide through get(). applyAudioSessionId builds a wrapper for each effect
 * and records whether the device supports it. The setters and apply methods push a value to the
 * effect, then save it through the SoundEffectProvider singleton, usually only if the effect
 * reports success. start() reads the saved values back and applies them, which restores the last
 * session's settings. Effects whose wrapper could not be built stay null, and calls for them do
 * nothing.
 */
package io.volume;

import android.content.Context;

import io.volume.booster.BassBooster;
import io.volume.booster.ReverbBooster;
import io.volume.booster.VirtualizerBooster;
import io.volume.booster.VolumeBooster;
import io.volume.equalizer.EqualizerManager;

import java.lang.ref.WeakReference;

public class SoundEffect {
    /**
     * The first get() call fixes both the context and the session. Later calls return this
     * instance and ignore their arguments, so switching sessions goes through applyAudioSessionId.
     */
    private static SoundEffect instance;

    private int audioSessionId;
    private SoundEffectProvider soundEffectProvider;
    private VolumeBooster volumeBooster;
    private BassBooster bassBooster;
    private VirtualizerBooster virtualizerBooster;
    private ReverbBooster reverbBooster;
    private EqualizerManager equalizerManager;

    // booster support
    private boolean isSupportBassBoost = true;
    /**
     * The support flags start true and turn false only on UnsupportedOperationException. Any other
     * construction error is printed and leaves the flag as it was.
     */
    private boolean isSupportVirtualizerBoost = true;
    private boolean isSupportVolumeBoost = true;
    private boolean isSupportReverb = true;
    private boolean isSupportEqualizer = true;

    /**
     * The equalizer gets contextRef.get(), which is null if the context has been collected by the
     * time a session is applied.
     */
    private WeakReference<Context> contextRef;

    public SoundEffect(Context context, int audioSessionId) {
        contextRef = new WeakReference<Context>(context);
        soundEffectProvider = SoundEffectProvider.get(context);
        applyAudioSessionId(audioSessionId);
    }

    /**
     * Locking on the class makes concurrent first calls create one instance. The null check and
     * construction happen inside the lock.
     */
    public static SoundEffect get(Context context, int audioSessionId) {
        synchronized (SoundEffect.class) {
            if (instance == null) {
                instance = new SoundEffect(context, audioSessionId);
            }
        }

        return instance;
    }

    /**
     * Each effect is built in its own try block, so one unsupported or failing effect does not
     * stop the rest from being created for the session.
     */
    public void applyAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;

        // init volume booster
        try {
            volumeBooster = new VolumeBooster(audioSessionId);
            isSupportVolumeBoost = true;
        } catch (UnsupportedOperationException e) {
            isSupportVolumeBoost = false;
        } catch (Exception e){
            e.printStackTrace();
        }

        // init bass booster
        try {
            bassBooster = new BassBooster(audioSessionId);
            isSupportBassBoost = true;
        } catch (UnsupportedOperationException e) {
            isSupportBassBoost = false;
        } catch (Exception e){
            e.printStackTrace();
        }

        // init virtualizer booster
        try {
            virtualizerBooster = new VirtualizerBooster(audioSessionId);
            isSupportVirtualizerBoost = true;
        } catch (UnsupportedOperationException e) {
            isSupportVirtualizerBoost = false;
        } catch (Exception e){
            e.printStackTrace();
        }

        // init reverb booster
        try {
            reverbBooster = new ReverbBooster(audioSessionId);
            isSupportReverb = true;
        } catch (UnsupportedOperationException e) {
            isSupportReverb = false;
        } catch (Exception e){
            e.printStackTrace();
        }

        // init equalizer booster
        try {
            // Unlike the boosters, the equalizer also needs a context, taken from the weak
            // reference.
            equalizerManager = new EqualizerManager(contextRef.get(), audioSessionId);
            isSupportEqualizer = true;
        } catch (UnsupportedOperationException e) {
            isSupportEqualizer = false;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    // start sound boost
    public void start() {
        // apply max volume value to volume booster
        applyVolumeBoostMaxValue(getVolumeBoostMaxValue());

        // apply volume boost value
        applyVolumeBoostValue(getVolumeBoostCurrentValue());
        // Each value is applied before its enabled flag. The max value is resolved and applied
        // before the current volume value, and falls back to the booster's own max when none is
        // saved.
        setEnableVolumeBooster(isVolumeBoostEnabled());

        // apply bass boost value
        applyBassBoostValue(getBassBoostCurrentValue());
        setEnableBassBooster(isBassBoostEnabled());

        // apply virtualizer boost value
        applyVirtualizerBoostValue(getVirtualizerBoostCurrentValue());
        setEnableVirtualizerBoost(isVirtualizerBoostEnabled());

        // apply equalizer boost value
        if (equalizerManager != null) {
            // getCurrentPreset returns null when no preset string is saved.
            equalizerManager.applyPreset(soundEffectProvider.getCurrentPreset());
        }
        // Called even when the manager is null. setEnableEqualizer then does nothing.
        setEnableEqualizer(isEqualizerEnabled());

        // apply reverb boost value
        applyReverbPreset(getReverbCurrentPreset());
        setEnableReverb(isReverbBoostEnabled());
    }

    // enable or disable volume booster
    public void setEnableVolumeBooster(boolean enabled) {
        if (volumeBooster != null) {
            // The flag is saved only when setEnabled returns true, so a rejected toggle leaves the
            // saved state as it was. On start() this writes the same saved value back.
            if (volumeBooster.setEnabled(enabled)) {
                soundEffectProvider.setVolumeBoostEnabled(enabled);
            }
        }
    }

    //enable or disable bass booster
    public void setEnableBassBooster(boolean enabled) {
        if (bassBooster != null) {
            if (bassBooster.setEnabled(enabled)) {
                soundEffectProvider.setBassBoostEnabled(enabled);
            }
        }
    }

    //enable or disable virtualizer boost
    public void setEnableVirtualizerBoost(boolean enabled) {
        if (virtualizerBooster != null) {
            if (virtualizerBooster.setEnabled(enabled)) {
                soundEffectProvider.setVirtualizerBoostEnabled(enabled);
            }
        }
    }

    //enable or disable reverb
    public void setEnableReverb(boolean enabled) {
        if (reverbBooster != null) {
            if (reverbBooster.setEnabled(enabled)) {
                soundEffectProvider.setReverbBoostEnabled(enabled);
            }
        }
    }

    //enable or disable equalizer
    public void setEnableEqualizer(boolean enabled) {
        if (equalizerManager!=null) {
            if (equalizerManager.setEnabled(enabled)) {
                soundEffectProvider.setEqualizerEnabled(enabled);
            }
        }
    }

    // apply value to volume booster
    public void applyVolumeBoostValue(int value) {
        if (volumeBooster != null) {
            try {
                // The value is saved only when boost reports success. Exceptions are printed and
                // swallowed, leaving the saved value unchanged.
                if (volumeBooster.boost(value)) {
                    soundEffectProvider.setVolumeBoostValue(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // apply max value to volume booster
    public void applyVolumeBoostMaxValue(int value) {
        if (volumeBooster != null) {
            try {
                // Saved only on success, like the current boost value.
                if (volumeBooster.applyMaxBoostValue(value)) {
                    soundEffectProvider.setVolumeBoostMaxValue(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // apply value to bass booster
    public void applyBassBoostValue(int value) {
        if (bassBooster != null) {
            try {
                if (bassBooster.boost(value)) {
                    soundEffectProvider.setBassBoostValue(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // apply value to virtualizer booster
    public void applyVirtualizerBoostValue(int value) {
        if (virtualizerBooster != null) {
            try {
                if (virtualizerBooster.boost(value)) {
                    soundEffectProvider.setVirtualizerBoostValue(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void applyReverbPreset(short preset) {
        if (reverbBooster != null) {
            try {
                // The return of applyPreset is not checked, so the preset is saved whenever that
                // call does not throw.
                reverbBooster.applyPreset(preset);
                soundEffectProvider.setReverbPreset(preset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //get max boost value from volume booster
    public int getVolumeBoostMaxValue() {
        // -1 from the provider means no max has been saved yet. The booster's max is then read and
        // cached. For example, saved -1 and booster max 100 saves 100 and returns it. With no
        // volume booster, -1 is returned unchanged.
        int value = soundEffectProvider.getVolumeBoostMaxValue();
        if (value < 0 && volumeBooster!=null) {
            value = volumeBooster.getMaxValue();
            soundEffectProvider.setVolumeBoostMaxValue(value);
        }
        return value;
    }

    // get volume current boost
    public int getVolumeBoostCurrentValue() {
        return soundEffectProvider.getVolumeBoostValue();
    }

    // get virtualizer current boost
    public int getVirtualizerBoostCurrentValue() {
        return soundEffectProvider.getVirtualizerBoostValue();
    }

    // get bass current boost
    public int getBassBoostCurrentValue() {
        return soundEffectProvider.getBassBoostValue();
    }

    // get reverb preset
    public short getReverbCurrentPreset() {
        // Saved as an int by setReverbPreset(short), so the narrowing cast returns the same value
        // that was stored. The default is 0.
        return (short) soundEffectProvider.getReverbPreset();
    }

    // get volume booster is enabled
    public boolean isVolumeBoostEnabled() {
        return soundEffectProvider.isVolumeBoostEnabled();
    }

    // get bass booster is enabled
    public boolean isBassBoostEnabled() {
        return soundEffectProvider.isBassBoostEnabled();
    }

    // get reverb is enabled
    public boolean isReverbBoostEnabled() {
        return soundEffectProvider.isReverbBoostEnabled();
    }

    // get equalizer is enabled
    public boolean isEqualizerEnabled() {
        return soundEffectProvider.isEqualizerEnabled();
    }

    // get virtualizer is enabled
    public boolean isVirtualizerBoostEnabled() {
        return soundEffectProvider.isVirtualizerBoostEnabled();
    }

    // check is support bass boost
    public boolean isSupportBassBoost() {
        // Like the other support flags, this reflects the most recent applyAudioSessionId call.
        return isSupportBassBoost;
    }

    // check is support virtualizer boost
    public boolean isSupportVirtualizerBoost() {
        return isSupportVirtualizerBoost;
    }

    // check is support volume boost
    public boolean isSupportVolumeBoost() {
        return isSupportVolumeBoost;
    }

    // check is support reverb
    public boolean isSupportReverb() {
        return isSupportReverb;
    }

    public boolean isSupportEqualizer() {
        return isSupportEqualizer;
    }

    /**
     * These getters return null for an effect whose wrapper was never built.
     */
    public VolumeBooster getVolumeBooster() {
        return volumeBooster;
    }

    public BassBooster getBassBooster() {
        return bassBooster;
    }

    public VirtualizerBooster getVirtualizerBooster() {
        return virtualizerBooster;
    }

    public ReverbBooster getReverbBooster() {
        return reverbBooster;
    }

    public EqualizerManager getEqualizerManager() {
        return equalizerManager;
    }

    public SoundEffectProvider getSoundEffectProvider() {
        return soundEffectProvider;
    }
}
