/*
 * Wraps a platform LoudnessEnhancer on one audio session and raises loudness by a target gain. The
 * upper bound for boost starts at 3000 and can be replaced through applyMaxBoostValue, which must
 * run before larger gains are accepted.
 */
package io.volume.booster;

import android.media.audiofx.LoudnessEnhancer;

@SuppressWarnings("unused")
public class VolumeBooster extends BaseBooster {
    public static final int MAX_BOOST_VALUE = 3000;

    public static final int MIN_BOOST_VALUE = 0;

    private LoudnessEnhancer loudnessEnhancer;

    /**
     * Upper bound checked by boost; it stays positive because applyMaxBoostValue rejects zero and
     * negative values.
     */
    private int maxValue;

    public VolumeBooster(int audioSessionId) {
        super(audioSessionId);
        loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
        maxValue = MAX_BOOST_VALUE;
    }

    @Override
    public boolean setEnabled(boolean isEnabled) {
        if (loudnessEnhancer == null) {
            return false;
        }
        this.isEnabled = isEnabled;
        loudnessEnhancer.setEnabled(isEnabled);
        return true;
    }

    public boolean applyMaxBoostValue(int maxValue) {
        if (maxValue <= 0) {
            return false;
        }

        this.maxValue = maxValue;
        return true;
    }

    public boolean boost(int currentBoostValue) {
        if (loudnessEnhancer == null) {
            return false;
        }
        // With the default bound, 2500 passes and 3500 returns false without touching the effect.
        if (currentBoostValue < 0 || currentBoostValue > maxValue) {
            return false;
        }
        this.currentBoostValue = currentBoostValue;
        // LoudnessEnhancer takes its target gain in millibels.
        loudnessEnhancer.setTargetGain(currentBoostValue);
        return true;
    }

    public int getMaxValue() {
        return maxValue;
    }

    @Override
    public void release() {
        loudnessEnhancer.release();
    }
}
