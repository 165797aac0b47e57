/*
 * Robolectric test of the about screen. It finds menu rows by the start of their text, checks that
 * the update row toasts differently with and without a network, checks that no feedback row
 * appears, and checks that the rate row opens the rate dialog.
 */
package com.solbenia.equalizer.bassbooster.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbenia.equalizer.bassbooster.R;

import net.valvinex.support.ui.rate.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Walks from the content view to its first child and that child's first child, then returns
     * the first TextView whose text starts with the prefix, or null. Every child at that level is
     * cast to TextView, so any other view there throws ClassCastException.
     */
    private static View item(AboutActivity activity, String text) {
        ViewGroup items = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        items = (ViewGroup) items.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (item.getText().toString().startsWith(text)) return item;
        }
        return null;
    }

    @Test
    public void aboutChecksForUpdateAndRates() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Matching is by prefix, so the app name row passes even if more text follows the name.
        assertTrue(item(activity, activity.getString(R.string.app_name)) != null);
        // No feedback address is configured, so the item is hidden.
        assertNull(item(activity, "Feedback"));

        item(activity, "Check for update").performClick();
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        // Clearing the active network makes the same click report no internet instead of the
        // version result.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        item(activity, "Check for update").performClick();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        item(activity, "Rate us").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }
}
