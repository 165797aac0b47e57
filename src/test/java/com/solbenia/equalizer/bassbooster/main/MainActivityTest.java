/*
 * Exercises the main screen's bottom navigation, its restore after recreation, the mini player
 * banner, and the chain of back presses. Pages are fragments tagged with their index as a string.
 * shown() looks one up by that tag and asks whether it is visible, and idle() advances the main
 * looper's clock by two seconds so delayed work also runs.
 */
package com.solbenia.equalizer.bassbooster.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.ButterKnifeClicks;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;

import java.time.Duration;

import net.valvinex.support.ui.rate.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean shown(MainActivity activity, int page) {
        // Throws NullPointerException rather than returning false when no fragment has that tag,
        // so a page that was never added fails the test loudly.
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(page)).isVisible();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void bottomNavigationSwitchesPagesAndTheMiniPlayerOpensThePlayer() throws Exception {
        ButterKnifeClicks.enable();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        // The home page, tag 1, is the one visible at start.
        assertTrue(shown(activity, 1));

        // No interstitial fills, so the music and connect pages open at once.
        int[] items = {R.id.nav_music, R.id.nav_connect, R.id.nav_settings, R.id.nav_home};
        // pages[i] is the tag expected for items[i]: music is 0, home 1, connect 2, settings 3.
        // The loop ends back on home.
        int[] pages = {0, 2, 3, 1};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            idle();
            assertTrue(shown(activity, pages[i]));
            // Every other tag from 0 to 3 must exist and be hidden, so exactly one page is visible
            // after each switch.
            for (int other = 0; other < 4; other++) {
                if (other != pages[i]) assertFalse(shown(activity, other));
            }
        }

        // A rotation shows the restored pages, not a second set over them.
        activity = controller.recreate().get();
        idle();
        // Four children in page_main means one view per page after the restore.
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.page_main)).getChildCount());

        activity.findViewById(R.id.layout_banner_music).performClick();
        // The intent the banner fires is read from the application's shadow.
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(NowPlayingActivity.class.getName(), player.getComponent().getClassName());
        // The extra defaults to false here, so the check passes only if the banner set it to true.
        assertTrue(player.getBooleanExtra("from_bottom_music", false));
    }

    @Test
    public void backClosesTheGiftThenGoesHomeThenAsksForARatingOnceThenLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View gift = activity.findViewById(R.id.layout_ad_container);
        View nav = activity.findViewById(R.id.nav_view);
        // At start the gift panel is showing and the navigation is hidden.
        assertEquals(View.VISIBLE, gift.getVisibility());
        assertEquals(View.GONE, nav.getVisibility());

        // The first back press closes the gift panel and reveals the navigation instead of
        // leaving.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, gift.getVisibility());
        assertEquals(View.VISIBLE, nav.getVisibility());

        ((BottomNavigationView) nav).setSelectedItemId(R.id.nav_connect);
        idle();
        // From a page other than home, back returns to home (tag 1) without finishing.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity, 1));
        assertFalse(activity.isFinishing());

        // Back on home, the first press shows the rating dialog instead of finishing, and the
        // check needs no idle.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        // No exit ad fills, so the exit panel stays hidden and the app leaves.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ads_exit_app).getVisibility());
        // The fourth press, with the rating already asked once, finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
