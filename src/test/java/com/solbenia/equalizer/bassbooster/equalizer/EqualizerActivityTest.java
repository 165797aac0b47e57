/*
 * Drives EqualizerActivity under Robolectric and checks the SoundEffect it controls. The tests
 * cover the effect switches, band bars, equalizer and reverb preset dialogs, bass boost and
 * virtualizer strength, BoostService's boost value, the media volume and saving a named custom
 * preset. PresetEqualizer replaces Robolectric's Equalizer shadow so the device offers two preset
 * names. Each test builds a fresh activity and reads the effect from SoundEffect.get(app, 0).
 * tearDown clears the SoundEffect, SoundEffectProvider and AudioDefaultController singletons so
 * the next test builds them again. Helpers tap with looper idles around the tap, move a bar and
 * end the drag, and pick a named item from the latest list dialog.
 */
package com.solbenia.equalizer.bassbooster.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.Singletons;
import com.solbenia.equalizer.bassbooster.peripheral.AudioDefaultController;
import com.solbenia.equalizer.bassbooster.service.BoostService;

import io.volume.SoundEffect;
import io.volume.SoundEffectProvider;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerActivityTest.PresetEqualizer.class)
public class EqualizerActivityTest {

    /** Robolectric's Equalizer has no built-in presets; a device has "Normal" and "Rock" and more. */
    @Implements(Equalizer.class)
    public static class PresetEqualizer extends ShadowEqualizer {
        private static final String[] NAMES = {"Normal", "Rock"};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // duplicate leaves the caller's buffer position and byte order untouched while the key
            // is read in native order.
            ByteBuffer k = key.duplicate().order(ByteOrder.nativeOrder());
            if (k.remaining() == 4 && k.getInt(0) == 7) {
                return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) NAMES.length));
            }
            if (k.remaining() == 8 && k.getInt(0) == 8) {
                // An index outside NAMES throws ArrayIndexOutOfBoundsException.
                return Optional.of(ByteBuffer.wrap(Arrays.copyOf(NAMES[k.getInt(4)].getBytes(StandardCharsets.UTF_8), 32)));
            }
            if (k.remaining() == 8 && k.getInt(0) == 2) {
                return Optional.of(ByteBuffer.allocate(2)); // band levels start flat
            }
            return super.getDefaultParameter(key);
        }
    }

    private Application app;
    private EqualizerActivity activity;
    private SoundEffect effect;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        effect = SoundEffect.get(app, 0);
    }

    @After
    public void tearDown() throws Exception {
        // Without clearing, these singletons would keep the objects built for this test's
        // application into the next test.
        Singletons.clear(SoundEffect.class, SoundEffectProvider.class, AudioDefaultController.class);
    }

    /** ButterKnife's click guard lets the next click through once the main looper has run. */
    private void click(android.view.View root, int id) {
        // The idle before the tap resets the click guard. The idle after it lets work posted by
        // the click, such as a dialog being shown, run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setProgress alone does not end a drag, so onStopTrackingTouch is called directly; code that
     * acts only when the finger lifts then runs too.
     */
    private void drag(int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Rows are matched on the "text" entry of each item's Map. A name that is not offered fails
     * the test with an AssertionError.
     */
    private void pick(int id, String item) {
        click(activity.getWindow().getDecorView(), id);
        ListView list = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(((java.util.Map<?, ?>) list.getItemAtPosition(i)).get("text"))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void togglesEffectsMovesBandsPicksPresetAndReverbBoostsAndSetsMediaVolume() {
        assertEquals("Normal", text(R.id.tv_dialog_set_equalizer));
        click(activity.getWindow().getDecorView(), R.id.toggle_equalizer);
        assertTrue(effect.isEqualizerEnabled() && effect.getEqualizerManager().getEqualizer().getEnabled());

        // The bars and levels show a mapping of progress minus 1500 millibels: 2100 gives 600 mB,
        // shown as 6 dB. Moving a band also switches the preset label to Custom.
        drag(R.id.sb_band1, 2100);
        assertEquals("Custom", text(R.id.tv_dialog_set_equalizer));
        assertEquals("6 dB", text(R.id.tv_band1_value));
        assertEquals(600, effect.getEqualizerManager().getEqualizer().getBandLevel((short) 0));

        pick(R.id.layout_dialog_equalizer, "Rock");
        assertEquals("Rock", text(R.id.tv_dialog_set_equalizer));
        assertEquals("Rock", effect.getEqualizerManager().getCurrentPreset().getName());

        pick(R.id.layout_dialog_reverb, "Plate");
        assertEquals("Plate", text(R.id.tv_dialog_set_reverb));
        assertEquals(6, effect.getReverbCurrentPreset());

        click(activity.getWindow().getDecorView(), R.id.toggle_bass_boost);
        drag(R.id.sb_bass_boost, 700);
        click(activity.getWindow().getDecorView(), R.id.toggle_virtualizer);
        drag(R.id.sb_virtualizer, 300);
        assertTrue(effect.isBassBoostEnabled() && effect.isVirtualizerBoostEnabled());
        assertEquals(700, effect.getBassBoostCurrentValue());
        assertEquals(300, effect.getVirtualizerBoostCurrentValue());
        // Turning bass boost off disables its bar as well as the effect.
        click(activity.getWindow().getDecorView(), R.id.toggle_bass_boost);
        assertTrue(!effect.isBassBoostEnabled() && !activity.findViewById(R.id.sb_bass_boost).isEnabled());

        shadowOf(app).clearStartedServices(); // those the app's start began
        // The boost bar's progress goes to BoostService unchanged, as value_change 1200.
        drag(R.id.sb_boost_volume, 1200);
        Intent boost = shadowOf(app).getNextStartedService();
        assertEquals(BoostService.class.getName(), boost.getComponent().getClassName());
        assertEquals(1200, boost.getIntExtra("value_change", -1));

        ((SeekBar) activity.findViewById(R.id.sb_phone_volume)).setProgress(700);
        assertEquals(7, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void emptyPresetNameIsRefusedAndASavedPresetComesBackWhenPicked() {
        click(activity.getWindow().getDecorView(), R.id.toggle_equalizer);
        drag(R.id.sb_band2, 2400);
        click(activity.getWindow().getDecorView(), R.id.tv_equalizer_save);
        EqualizerSaveDialog dialog = (EqualizerSaveDialog) ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.tv_ok);
        assertEquals(app.getString(R.string.equalizer_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edt_name)).setText("Mine");
        click(dialog.getWindow().getDecorView(), R.id.tv_ok);
        assertTrue(!dialog.isShowing());
        assertEquals("Mine", text(R.id.tv_dialog_set_equalizer));

        // 1500 is the flat middle, level 0. Picking Mine must therefore restore band 2's 2400 and
        // level 900 from the saved preset, not from the bar's current position.
        drag(R.id.sb_band2, 1500);
        assertEquals(0, effect.getEqualizerManager().getEqualizer().getBandLevel((short) 1));
        pick(R.id.layout_dialog_equalizer, "Mine");
        assertEquals(2400, ((SeekBar) activity.findViewById(R.id.sb_band2)).getProgress());
        assertEquals(900, effect.getEqualizerManager().getEqualizer().getBandLevel((short) 1));
    }
}
