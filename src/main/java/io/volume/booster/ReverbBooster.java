/*
 * Wraps a platform PresetReverb on one audio session; instead of a strength, it keeps the chosen
 * preset number in the base currentBoostValue field and forwards it to the effect.
 */
package io.volume.booster;

import android.media.audiofx.PresetReverb;

@SuppressWarnings("unused")
public class ReverbBooster extends BaseBooster {

    private PresetReverb presetReverb;

    public ReverbBooster(int audioSessionId) {
        super(audioSessionId);
        presetReverb = new PresetReverb(1, audioSessionId);
    }

    @Override
    public boolean setEnabled(boolean isEnabled) {
        if (presetReverb == null) {
            return false;
        }
        this.isEnabled = isEnabled;
        presetReverb.setEnabled(isEnabled);
        return true;
    }

    public void applyPreset(short currentBoostValue) {
        // The short widens into the int field, so getCurrentBoostValue returns the last preset
        // number applied.
        this.currentBoostValue = currentBoostValue;
        presetReverb.setPreset(currentBoostValue);
    }

    @Override
    public void release() {
        presetReverb.release();
    }
}
