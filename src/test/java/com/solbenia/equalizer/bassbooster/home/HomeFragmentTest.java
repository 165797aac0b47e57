/*
 * Checks the home page of MainActivity. Two dials set the media volume and start BoostService with
 * a boost value, and the recommended row and the buttons each open a screen. setUp sets media
 * volume to 0, builds MainActivity, closes the gift overlay with a back press and runs two seconds
 * of main-looper time. It then takes the view of the fragment tagged "1" and drains the activity
 * starts made so far. turnQuarter feeds a dial one down, move and up gesture, and click idles the
 * looper before each tap.
 */
package com.solbenia.equalizer.bassbooster.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.ButterKnifeClicks;
import com.lib.nathan.floating.soundassistant.SettingFloatingActivity;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.peripheral.BoostPeripheralActivity;
import com.solbenia.equalizer.bassbooster.peripheral.YourDeviceActivity;
import com.solbenia.equalizer.bassbooster.service.BoostService;
import com.solbenia.equalizer.bassbooster.setttings.SettingActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valvinex.message.MessageCenterActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private View home;

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed(); // closes the gift overlay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home = activity.getSupportFragmentManager().findFragmentByTag("1").getView();
        // Drains activity starts made during setup, so each later next() sees only the start
        // caused by the latest tap.
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    /** Turns a dial a quarter turn clockwise, from 45 to 135 degrees around it, and lets go. */
    private static void turnQuarter(View dial) {
        // Points 1e7 pixels away make the dial's own centre and size negligible, so the touches
        // sit at 45 and then 135 degrees around it. All three events share one timestamp.
        float far = 1e7f;
        long t = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, far, far, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -far, far, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -far, far, 0));
    }

    /** ButterKnife takes one click a frame, so each tap lets the main looper run first. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(id).performClick();
    }

    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dialsSetTheVolumeAndTheBoost() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The turn covers 90 of the dial's 240 degrees, and the expected volume uses integer
        // division; with a maximum of 15 that is 1350 / 240, giving 5.
        turnQuarter(home.findViewById(R.id.view_volume_inner));
        // From 60 degrees (volume 0) to 150 of the dial's 60..300.
        assertEquals(max * 90 / 240, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        turnQuarter(home.findViewById(R.id.view_boost_inner));
        Intent boost;
        // The app may have started other services earlier, so the loop skips them up to the
        // BoostService start.
        do {
            boost = shadowOf(app).getNextStartedService();
        } while (!BoostService.class.getName().equals(boost.getComponent().getClassName()));
        // The same 90 of 240 degrees over a boost range of 5000 gives 5000 * 90 / 240 = 1875.
        assertEquals(5000 * 90 / 240, boost.getIntExtra("value_change", -1));
    }

    @Test
    public void recommendedRowAndControlsOpenTheirScreens() {
        RecyclerView row = home.findViewById(R.id.recycle_recommend);
        SongInfo song = new SongInfo();
        song.setSongId("1");
        song.setSongName("Song");
        ((HomeRecommendAdapter) row.getAdapter()).addAllData(Arrays.asList(song, new SongInfo()));
        shadowOf(Looper.getMainLooper()).idle();
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1000, 400);
        // Tapping the second item opens StoriesActivity at position 1 and leaves both songs in
        // RecommendList.songInfos.
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent stories = shadowOf(app).getNextStartedActivity();
        assertEquals(StoriesActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals(1, stories.getIntExtra("position", -1));
        assertEquals(2, RecommendList.songInfos.size());

        // Bluetooth: the device list, or the boost screen once a speaker is connected.
        PeripheralCenter.get().setConnectBluetooth(false);
        click(R.id.tv_bluetooth_enable);
        assertEquals(YourDeviceActivity.class.getName(), next());
        PeripheralCenter.get().setConnectBluetooth(true);
        // With Bluetooth connected, the recommendation card opens the boost screen with
        // type_peripheral 0.
        click(R.id.view_recommend_bluetooth);
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(BoostPeripheralActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(0, boost.getIntExtra("type_peripheral", -1));

        click(R.id.tv_floating_enable);
        assertEquals(SettingFloatingActivity.class.getName(), next());
        click(R.id.iv_message_center);
        assertEquals(MessageCenterActivity.class.getName(), next());
        click(R.id.iv_setting);
        assertEquals(SettingActivity.class.getName(), next());

        // The gift icon makes the activity's ad container visible.
        click(R.id.iv_ad_gift);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_ad_container).getVisibility());
    }
}
