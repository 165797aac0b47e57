package com.solbenia.equalizer.bassbooster.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicPlayerFragmentTest {

    @Test
    public void musicPageShowsFourTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.nav_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tab_music);
        assertEquals(4, tabs.getTabCount());
        ViewPager pager = activity.findViewById(R.id.viewpager_music);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
