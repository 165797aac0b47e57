/*
 * Robolectric tests that SoundEffect applies a bass boost and reverb preset, keeps them for a new
 * instance on another session, and ignores boost values outside its range.
 */
package io.volume;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {

    @Test
    public void appliesBassBoostAndReverbPresetToTheSessionAndKeepsThem() {
        Application app = RuntimeEnvironment.getApplication();
        SoundEffect effect = new SoundEffect(app, 7);
        effect.applyBassBoostValue(600);
        effect.applyReverbPreset((short) 3);

        assertEquals(600, effect.getBassBooster().getCurrentBoostValue());
        // A SoundEffect on session 8 reads back the values set through session 7, so they live
        // beyond the instance and its session.
        SoundEffect again = new SoundEffect(app, 8);
        assertEquals(600, again.getBassBoostCurrentValue());
        assertEquals(3, again.getReverbCurrentPreset());
    }

    @Test
    public void bassBoostOutOfRangeIsRefusedAndTheStoredValueStays() {
        SoundEffect effect = new SoundEffect(RuntimeEnvironment.getApplication(), 9);
        effect.applyBassBoostValue(400);
        // 1001 is just above 1000 and -1 just below 0; both calls leave the stored 400 in place.
        effect.applyBassBoostValue(1001);
        effect.applyBassBoostValue(-1);
        assertEquals(400, effect.getBassBoostCurrentValue());
    }
}
