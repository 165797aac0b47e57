package com.lib.volume.boostcommon.mode;

/**
 * Sound modes. The value is what "mode_sound_selected" stores; DEFAULT is 0.
 */
public enum ModeSelect {
    DEFAULT(0), MUSIC(1), OUTDOOR(2), SLEEP(3), MEETING(4), SLIENT(5);

    private final int value;

    ModeSelect(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives DEFAULT.
     */
    public static ModeSelect getMode(int value) {
        for (ModeSelect mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return DEFAULT;
    }
}
