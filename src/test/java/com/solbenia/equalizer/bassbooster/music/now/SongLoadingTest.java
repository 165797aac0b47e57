/*
 * Opens the link-handling screen with a msc_param extra holding a JSON type and id. It checks what
 * the screen plays, which screen it starts next and that it finishes. With MusicServerRule in
 * force, song and playlist lookups go to the local server. One test follows a song link to the
 * now-playing screen. The other sends three bad links down the same path and expects only a toast.
 */
package com.solbenia.equalizer.bassbooster.music.now;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.music.api.MusicServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongLoadingTest {
    @Rule
    public MusicServerRule musicServer = new MusicServerRule();

    private SongLoadingActivity open(String type, String id) {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON is built by plain concatenation, so type and id must contain no quotes or
        // backslashes.
        return Robolectric.buildActivity(SongLoadingActivity.class, new Intent(app, SongLoadingActivity.class)
                .putExtra("msc_param", "{\"music_type\":\"" + type + "\",\"music_id\":\"" + id + "\"}")).setup().get();
    }

    @Test
    public void playsTheSongGivenByItsId() {
        SongLoadingActivity loading = open("sg", "s5");
        SongInfo playing = MusicManager.get().getCurrPlayingMusic();
        assertEquals("Quiet Rain", playing.getSongName());
        assertEquals("Mira Sol", playing.getArtist());
        // The start is recorded on the application's shadow, not on the loading screen's.
        Intent nowPlaying = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NowPlayingActivity.class.getName(), nowPlaying.getComponent().getClassName());
        assertEquals("s5", ((SongInfo) nowPlaying.getParcelableExtra(NowPlayingActivity.EXTRA_SONG_INFO)).getSongId());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void anUnknownSongAnEmptyPlaylistOrABadLinkIsNotFound() {
        for (String[] link : new String[][] {{"sg", "s99"}, {"pl", "p4"}, {"xx", "s5"}}) {
            // The toast record is reset on each pass, so the asserted toast is the one this link
            // raised and not one left from the pass before.
            ShadowToast.reset();
            SongLoadingActivity loading = open(link[0], link[1]);
            assertEquals("Song not found", ShadowToast.getTextOfLatestToast());
            assertTrue(loading.isFinishing());
        }
        // Across all three links, no screen was started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
