/*
 * Carries which kind of peripheral triggered a boost, as one of the source-only EventBoost
 * constants: BLUETOOTH is 0 and HEADPHONE is 1.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BoostEvent {

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventBoost {
        int BLUETOOTH = 0, HEADPHONE = 1;
    }

    private int eventBoost;

    public BoostEvent(int eventBoost) {
        this.eventBoost = eventBoost;
    }

    public int getEventBoost() {
        return eventBoost;
    }
}
