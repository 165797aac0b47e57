/*
 * Plain data holder for one equalizer band: a level, the band's center frequency and the level
 * range it may take, filled in by EqualizerManager and read back through getters.
 */
package io.volume.equalizer;

@SuppressWarnings("unused")
public class EqualizerBand {
    private int bandLevel;
    /**
     * Center frequency as returned by Equalizer.getCenterFreq, which is in milliHertz.
     */
    private int bandCenterFreq;
    /**
     * EqualizerManager copies the equalizer's overall band level range here, so every band it
     * builds carries the same min and max.
     */
    private int minLevelRange;
    private int maxLevelRange;

    public EqualizerBand() {}

    public EqualizerBand(int bandLevel, int bandCenterFreq, int minLevelRange, int maxLevelRange) {
        this.bandLevel = bandLevel;
        this.bandCenterFreq = bandCenterFreq;
        this.minLevelRange = minLevelRange;
        this.maxLevelRange = maxLevelRange;
    }

    public int getBandLevel() {
        return bandLevel;
    }

    public void setBandLevel(int bandLevel) {
        this.bandLevel = bandLevel;
    }

    public int getBandCenterFreq() {
        return bandCenterFreq;
    }

    public void setBandCenterFreq(int bandCenterFreq) {
        this.bandCenterFreq = bandCenterFreq;
    }

    public int getMinLevelRange() {
        return minLevelRange;
    }

    public void setMinLevelRange(int minLevelRange) {
        this.minLevelRange = minLevelRange;
    }

    public int getMaxLevelRange() {
        return maxLevelRange;
    }

    public void setMaxLevelRange(int maxLevelRange) {
        this.maxLevelRange = maxLevelRange;
    }
}
