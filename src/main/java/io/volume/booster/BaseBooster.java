/*
 * Holds the state shared by the effect wrappers: the audio session the effect is attached to, its
 * on/off flag and the last strength a subclass accepted.
 */
package io.volume.booster;

abstract class BaseBooster {

    protected int currentBoostValue;

    protected boolean isEnabled;

    protected int audioSessionId;

    public BaseBooster(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    public int getCurrentBoostValue() {
        return currentBoostValue;
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public abstract void release();

    public abstract boolean setEnabled(boolean isEnabled);
}
