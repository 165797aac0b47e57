/*
 * Wraps a platform BassBoost on one audio session and mirrors its enabled flag and last accepted
 * strength in the base fields; boost only accepts strengths from 0 to 1000.
 */
package io.volume.booster;

import android.media.audiofx.BassBoost;

@SuppressWarnings("unused")
public class BassBooster extends BaseBooster {
    public static final int MAX_BOOST_VALUE = 1000;

    public static final int MIN_BOOST_VALUE = 0;

    private BassBoost bassBooster;

    public BassBooster(int audioSessionId) {
        super(audioSessionId);
        bassBooster = new BassBoost(1, audioSessionId);
    }

    @Override
    public boolean setEnabled(boolean isEnabled){
        if (bassBooster == null) {
            return false;
        }
        this.isEnabled = isEnabled;
        bassBooster.setEnabled(isEnabled);
        return true;
    }

    public boolean boost(int currentBoostValue) {
        if (bassBooster == null) {
            return false;
        }
        // input invalid
        if (currentBoostValue < 0 || currentBoostValue > 1000) {
            return false;
        }
        // The stored value changes only after validation, so a rejected call such as boost(1200)
        // keeps the previous strength.
        this.currentBoostValue = currentBoostValue;
        // The short cast is lossless because the value is at most 1000.
        bassBooster.setStrength((short) currentBoostValue);
        return true;
    }

    @Override
    public void release() {
        bassBooster.release();
    }

    public int getMaxBoostValue() {
        return MAX_BOOST_VALUE;
    }

    public int getMinBoostValue() {
        return MIN_BOOST_VALUE;
    }
}
