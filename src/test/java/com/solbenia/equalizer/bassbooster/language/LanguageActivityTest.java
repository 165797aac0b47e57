/*
 * Checks that picking a language in the list applies its locale at once, stores it as the user's
 * preference, and survives both a configuration change on the application and a freshly built
 * screen. The list helper lays out the RecyclerView by hand so its view holders exist and can be
 * found by adapter position.
 */
package com.solbenia.equalizer.bassbooster.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.ButterKnifeClicks;

import com.solbenia.equalizer.bassbooster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    private static RecyclerView list(LanguageActivity activity) {
        RecyclerView list = activity.findViewById(R.id.language_list);
        // A spec of 0 is UNSPECIFIED mode with size 0, so the list measures freely. The layout
        // then gives it 1000 by 4000 pixels, which leaves room for the row the test reaches to be
        // bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Before
    public void setUp() {
        ButterKnifeClicks.enable();
    }

    @Test
    public void pickedLanguageIsAppliedAndKeptAfterARestart() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The row is found by the enum's ordinal, so the adapter's order must match the
        // declaration order of SupportedLanguage.
        list(activity).findViewHolderForAdapterPosition(SupportedLanguage.GERMAN.ordinal())
                .itemView.findViewById(R.id.container).performClick();
        // Runs the posted work so the toast, the locale change and the stored preference are all
        // in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.refresh_after_change_language), ShadowToast.getTextOfLatestToast());
        assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals(SupportedLanguage.GERMAN, LocalizationUtils.getUserPreferredLanguage());

        // The application applies the kept choice again, as it does at each start.
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        assertEquals("de", app.getResources().getConfiguration().locale.getLanguage());
        // A second activity reads the stored choice on creation, so the German row's checkbox must
        // already be ticked.
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        CheckBox checked = list(again).findViewHolderForAdapterPosition(SupportedLanguage.GERMAN.ordinal())
                .itemView.findViewById(R.id.checkbox);
        assertTrue(checked.isChecked());
        // The rebuilt screen shows its texts in the picked language.
        assertEquals("Sprache", ((TextView) again.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }
}
