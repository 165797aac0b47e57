/*
 * Checks the API client against the local music server that MusicServerRule starts for each test.
 * Requests and schedulers run on the test thread, so blockingFirst returns at once. One test
 * follows the access token kept in AppPreference across requests and expiry. The other fills the
 * answer cache while online, then cuts the server and the network. It reads the cached answers
 * back, including through a playlist link opened in SongLoadingActivity.
 */
package com.solbenia.equalizer.bassbooster.music.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.music.now.SongLoadingActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestControlTest {
    @Rule
    public MusicServerRule musicServer = new MusicServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTokenIsReusedWhileLiveAndFetchedAgainOnceExpired() {
        ApiRequestControl api = ApiRequestControl.getInstance(app);
        AppPreference pref = AppPreference.get(app);
        // No token is held before the first request, so this call fetches one; the search must
        // still answer with two songs.
        assertEquals(2, api.getListSongSearch("love").blockingFirst().size());
        String token = pref.getToken();
        assertFalse(pref.isTokenExpired());

        // Recommendations: the other songs, the same genre first.
        assertEquals("s4", api.getSongRecommend("s3").blockingFirst().get(0).getSongId());
        assertEquals(token, pref.getToken());

        // An expiry one millisecond in the past makes the stored token count as expired, so the
        // next request has to fetch a fresh one before it answers.
        pref.setTokenExpiredTime(System.currentTimeMillis() - 1);
        assertEquals(7, api.getSongRecommend("s3").blockingFirst().size());
        assertNotEquals(token, pref.getToken());
        assertFalse(pref.isTokenExpired());
    }

    @Test
    public void offlineTheCachedAnswersStandIn() {
        ApiRequestControl api = ApiRequestControl.getInstance(app);
        assertEquals(2, api.getAllPlayList().blockingFirst().size());
        assertEquals(3, api.getPlayListDetail("p1").blockingFirst().size());
        assertEquals(8, api.getSongRecommendDefault().blockingFirst().size());

        // Stopping the server is not enough for the offline path on its own: clearing the active
        // network info makes the device report no connection.
        musicServer.server.stop();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("Top charts", api.getAllPlayList().blockingFirst().get(0).name);
        assertEquals(8, api.getSongRecommendDefault().blockingFirst().size());
        // p2 was never fetched while online, so nothing is cached for it. materialize turns the
        // error into a notification, so its message can be read instead of blockingFirst throwing.
        assertEquals("Empty data", api.getPlayListDetail("p2").materialize().blockingFirst().getError().getMessage());

        // A playlist link plays the cached playlist.
        Robolectric.buildActivity(SongLoadingActivity.class, new Intent(app, SongLoadingActivity.class)
                .putExtra("msc_param", "{\"music_type\":\"pl\",\"music_id\":\"p1\"}")).setup();
        // Three songs, as p1's detail returned while online, so the link is served from the cache
        // filled above.
        assertEquals(3, MusicManager.get().getPlayList().size());
        assertEquals("Love Me Louder", MusicManager.get().getCurrPlayingMusic().getSongName());
    }
}
