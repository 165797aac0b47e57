/*
 * Exercises the online search screen against the local server. It covers a text query, a voice
 * result fed back through onActivityResult, the saved search history, playing one result on its
 * own and adding selected results to a playlist. A second test sends a query with no matches.
 * Results and history are read from laid-out rows after idling the main looper. The history is
 * also read straight from MusicSQLite, so the stored entries are checked as well as the shown
 * ones.
 */
package com.solbenia.equalizer.bassbooster.music.online.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.api.MusicServerRule;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.music.playlist.PlayListChooseActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchOnlineTest {
    @Rule
    public MusicServerRule musicServer = new MusicServerRule();

    private static List<String> names(RecyclerView list) {
        // Idles first so answers and adapter updates already posted are bound before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_song_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchesByTextOrVoiceKeepsHistoryPlaysAndAddsResultsToAPlaylist() {
        Application app = RuntimeEnvironment.getApplication();
        SearchOnlineActivity search = Robolectric.buildActivity(SearchOnlineActivity.class,
                new Intent(app, SearchOnlineActivity.class).putExtra(SearchOnlineActivity.K_EXTRA_SEARCH_QUERY, "LOVE"))
                .setup().get();
        RecyclerView results = search.findViewById(R.id.recycler_search_online);
        // The query is upper case yet matches titles in mixed case, so matching here does not
        // depend on case.
        assertEquals(Arrays.asList("City of Love", "Love Me Louder"), names(results));
        // History keeps the query as typed, LOVE, and holds one entry after one search.
        assertEquals(Collections.singletonList("LOVE"), MusicSQLite.getInstance(app).getAllHistory().blockingGet());

        // Voice: the spoken words become the query.
        search.findViewById(R.id.iv_voice_search).performClick();
        // Speech input is started for a result, so it is read from the for-result record, not from
        // getNextStartedActivity.
        ShadowActivity.IntentForResult voice = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        // receiveResult hands the result to the screen's onActivityResult, and only the first of
        // the two candidates becomes the query.
        shadowOf(search).receiveResult(voice.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("bassline", "base line"))));
        assertEquals("bassline", ((EditText) search.findViewById(R.id.edit_search_online)).getText().toString());
        assertEquals(Arrays.asList("Low End Theory", "Deep Drop"), names(results));

        // A tap on the history brings back that search.
        RecyclerView history = search.findViewById(R.id.recycler_search_history);
        // The idle lets the history list rebind after the voice search was saved.
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first: bassline sits above LOVE.
        assertEquals("bassline", ((TextView) history.getChildAt(0).findViewById(R.id.tv_search_history)).getText().toString());
        assertEquals("LOVE", ((TextView) history.getChildAt(1).findViewById(R.id.tv_search_history)).getText().toString());
        // Tapping the older entry runs LOVE again and gives the same two songs as the first
        // search.
        history.getChildAt(1).performClick();
        assertEquals(Arrays.asList("City of Love", "Love Me Louder"), names(results));

        // A result plays on its own.
        results.getChildAt(1).performClick();
        // Child 1 is Love Me Louder, whose id is s7, and the queue holds that song alone.
        assertEquals("s7", MusicManager.get().getCurrPlayingMusic().getSongId());
        assertEquals(1, MusicManager.get().getPlayList().size());
        Intent nowPlaying = shadowOf(app).getNextStartedActivity();
        assertEquals(NowPlayingActivity.class.getName(), nowPlaying.getComponent().getClassName());

        // A subscriber selects results with a long press and adds them to a playlist.
        AppPreference.get(app).setSubscribed(true);
        // The subscription is set before the long press, so adding leads to the playlist picker
        // rather than the premium screen the now-playing test reaches.
        results.getChildAt(0).performLongClick();
        View addToPlaylist = search.findViewById(R.id.view_add_playlist);
        assertEquals(View.VISIBLE, addToPlaylist.getVisibility());
        addToPlaylist.performClick();
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayListChooseActivity.class.getName(), choose.getComponent().getClassName());
        // data_song carries the selected songs as a parcelable list.
        ArrayList<SongInfo> chosen = choose.getParcelableArrayListExtra("data_song");
        assertEquals("City of Love", chosen.get(0).getSongName());
        // Only the long-pressed song was selected, and sending it hides the add bar again.
        assertTrue(chosen.size() == 1 && addToPlaylist.getVisibility() == View.GONE);
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyMessageAndIsNotKept() {
        Application app = RuntimeEnvironment.getApplication();
        SearchOnlineActivity search = Robolectric.buildActivity(SearchOnlineActivity.class,
                new Intent(app, SearchOnlineActivity.class).putExtra(SearchOnlineActivity.K_EXTRA_SEARCH_QUERY, "zzz"))
                .setup().get();
        // zzz matches no song, so the adapter stays empty.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_search_online)).getAdapter().getItemCount());
        TextView message = search.findViewById(R.id.loading_message);
        // The loading view stays shown and carries the empty string resource as its message.
        assertEquals(View.VISIBLE, search.findViewById(R.id.loading_search_online).getVisibility());
        assertEquals(app.getString(R.string.empty), message.getText().toString());
        // A search with no results is not saved to the history.
        assertTrue(MusicSQLite.getInstance(app).getAllHistory().blockingGet().isEmpty());
    }
}
