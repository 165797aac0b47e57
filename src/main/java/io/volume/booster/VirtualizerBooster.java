/*
 * Wraps a platform Virtualizer on one audio session and mirrors its enabled flag and last accepted
 * strength in the base fields; boost only forwards strengths between 0 and 1000.
 */
package io.volume.booster;

import android.media.audiofx.Virtualizer;

@SuppressWarnings("unused")
public class VirtualizerBooster extends BaseBooster {
    public static final int MAX_BOOST_VALUE = 1000;

    public static final int MIN_BOOST_VALUE = 0;

    private Virtualizer virtualizerBooster;

    public VirtualizerBooster(int audioSessionId) {
        super(audioSessionId);
        virtualizerBooster = new Virtualizer(1, audioSessionId);
    }

    @Override
    public boolean setEnabled(boolean isEnabled) {
        if (virtualizerBooster == null) {
            return false;
        }
        this.isEnabled = isEnabled;
        virtualizerBooster.setEnabled(isEnabled);
        return true;
    }

    public boolean boost(int currentBoostValue) {
        if (virtualizerBooster == null) {
            return false;
        }
        // Out-of-range input such as 1500 returns false and leaves both the stored value and the
        // effect's strength unchanged.
        if (currentBoostValue < 0 || currentBoostValue > 1000) {
            return false;
        }
        this.currentBoostValue = currentBoostValue;
        // Within that range, the short cast keeps the value unchanged.
        virtualizerBooster.setStrength((short) currentBoostValue);
        return true;
    }

    @Override
    public void release() {
        virtualizerBooster.release();
    }

    public int getMaxBoostValue() {
        return MAX_BOOST_VALUE;
    }

    public int getMinBoostValue() {
        return MIN_BOOST_VALUE;
    }
}
