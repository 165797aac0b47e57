/*
 * Walks the online music tab from the category list to a playlist and into playback, against the
 * local server that MusicServerRule starts. The fragment sits in a bare AppCompatActivity. The
 * playlist screen is then built from the intent the fragment started. Each step reads laid-out
 * rows and the intents recorded on the application. Requests and schedulers run on the test
 * thread, so idling the main looper is enough for the answers to reach the lists.
 */
package com.solbenia.equalizer.bassbooster.music.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.api.MusicServerRule;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.music.online.playlist.PlayListDetailActivity;
import com.solbenia.equalizer.bassbooster.music.online.search.SearchOnlineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicOnlineTest {
    @Rule
    public MusicServerRule musicServer = new MusicServerRule();

    private static String text(RecyclerView list, int position, int id) {
        // getChildAt reads the laid-out child, which matches the adapter position only while the
        // list sits unscrolled at the top, as these lists do.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void playlistsByCategoryOpenTheirSongsToShuffleOrPlayOne() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MusicOnlineFragment fragment = new MusicOnlineFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the posted work that binds the loaded categories.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView categories = fragment.getView().findViewById(R.id.recycler_online_playlist);
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("Top charts", text(categories, 0, R.id.title_online_category));
        assertEquals("Moods", text(categories, 1, R.id.title_online_category));
        fragment.getView().findViewById(R.id.iv_voice_search).performClick();
        Intent voiceSearch = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchOnlineActivity.class.getName(), voiceSearch.getComponent().getClassName());
        assertTrue(voiceSearch.getBooleanExtra(SearchOnlineActivity.K_EXTRA_VOICE_SEARCH, false));
        // Lets the nested playlist rows of each category lay out before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Each category row holds its own list of playlists; child 1 is the Moods row.
        RecyclerView moods = categories.getChildAt(1).findViewById(R.id.recycler_item_playlist_online);
        assertEquals("Rainy Day", text(moods, 0, R.id.tv_song_name_online));
        moods.getChildAt(0).performClick();

        Intent open = shadowOf(app).getNextStartedActivity();
        // Building from the captured intent passes on whatever playlist id the fragment put in it.
        PlayListDetailActivity detail = Robolectric.buildActivity(PlayListDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView songs = detail.findViewById(R.id.recycler_playlist_online);
        assertEquals(3, songs.getAdapter().getItemCount());
        assertEquals("Old Road", text(songs, 1, R.id.tv_song_name));
        assertEquals("Mira Sol", text(songs, 1, R.id.tv_artist));

        songs.getChildAt(1).performClick();
        MusicManager player = MusicManager.get();
        assertEquals("s6", player.getCurrPlayingMusic().getSongId());
        // The stream URL is the server base plus stream/ and the song id.
        assertEquals(musicServer.server.baseUrl() + "stream/s6", player.getCurrPlayingMusic().getSongUrl());
        Intent nowPlaying = shadowOf(app).getNextStartedActivity();
        assertEquals(NowPlayingActivity.class.getName(), nowPlaying.getComponent().getClassName());
        assertEquals("Old Road", ((SongInfo) nowPlaying.getParcelableExtra(NowPlayingActivity.EXTRA_SONG_INFO)).getSongName());

        // Random play is switched off first, so the assertion below proves the shuffle button
        // turned it on.
        player.setPlayRandom(false);
        detail.findViewById(R.id.bt_shuffle_play_online).performClick();
        assertTrue(player.getPlayRandom());
        // Shuffle queues the whole playlist, all three songs.
        assertEquals(3, player.getPlayList().size());
        assertEquals(NowPlayingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
