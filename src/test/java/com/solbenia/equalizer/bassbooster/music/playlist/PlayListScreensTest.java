/*
 * Robolectric tests that drive the playlist chooser and the playlist editor through their views,
 * then check the results in the music database. Each test builds an activity from an intent extra,
 * idles the main looper so posted work and list updates land, and clicks rows and buttons. It then
 * reads the latest toast and the stored songs back through MusicSQLite. The chooser test expects
 * no stored playlists at its start, since its list holds only the create row.
 */
package com.solbenia.equalizer.bassbooster.music.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.musiclibrary.aidl.model.PlayListInfo;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.MusicTestRule;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.playlist.dialog.CreatePlaylistDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayListScreensTest {
    /**
     * Applied around each test, and its song() helper builds the SongInfo values used here.
     */
    @Rule
    public final MusicTestRule music = new MusicTestRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task queued on the main looper, so clicks, toasts and list refreshes posted there
     * are done before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a playlist's songs straight from the database, blocking until the result arrives, so a
     * check does not depend on what the screen's list shows.
     */
    private static List<SongInfo> songsOf(int playlistId) {
        return MusicSQLite.getInstance(RuntimeEnvironment.getApplication()).getPlaylistSongs(playlistId).blockingGet();
    }

    /**
     * Types a name into the create dialog and presses OK. A non-zero toast is a string resource
     * that must be the latest toast while the dialog stays open, which means the name was
     * rejected. Zero skips both checks so the caller can assert on the accepted case itself.
     */
    private void clickOk(CreatePlaylistDialog dialog, String name, int toast) {
        ((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
        if (toast != 0) {
            assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void choosesOrCreatesPlaylistAndAddsSongs() {
        // The song passed to the chooser under the data_song extra; it is what must end up in the
        // picked playlist.
        ArrayList<SongInfo> songs = new ArrayList<>();
        songs.add(MusicTestRule.song("7", "Seven"));
        PlayListChooseActivity activity = Robolectric.buildActivity(PlayListChooseActivity.class,
                new Intent(app, PlayListChooseActivity.class).putParcelableArrayListExtra("data_song", songs))
                .setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_music_playlist);
        // Only the create row.
        assertEquals(1, list.getAdapter().getItemCount());
        // Row 0 is the create row; clicking it opens the create dialog, which is taken from the
        // latest shown dialog.
        list.getChildAt(0).performClick();
        CreatePlaylistDialog dialog = (CreatePlaylistDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A name of two spaces is rejected as empty, so whitespace alone counts as no name.
        clickOk(dialog, "  ", R.string.playlist_name_empty);
        // 250 copies of 'a', built by replacing the null chars of a fresh array, exceed the
        // allowed name length.
        clickOk(dialog, new String(new char[250]).replace('\0', 'a'), R.string.name_to_long);
        // An accepted name closes the dialog and the list grows to the create row plus the new
        // playlist.
        clickOk(dialog, "Road", 0);
        assertFalse(dialog.isShowing());
        assertEquals(2, list.getAdapter().getItemCount());
        // The create row shows the same dialog instance again, so entering Road a second time hits
        // the duplicate check on it.
        list.getChildAt(0).performClick();
        clickOk(dialog, "Road", R.string.playlist_existed);
        // A rejected name leaves the dialog open, so it is closed by hand before the next step.
        dialog.dismiss();

        idle();
        // Row 1 is the new playlist; picking it adds the song, shows the added toast and finishes
        // the chooser.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(app.getString(R.string.message_add_playlist), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The playlist made above is expected to have id 1.
        List<SongInfo> stored = songsOf(1);
        assertEquals(1, stored.size());
        assertEquals("Seven", stored.get(0).getSongName());
    }

    @Test
    public void renamesPlaylistAndRemovesItsSongs() {
        MusicSQLite sqLite = MusicSQLite.getInstance(app);
        // Seeds a playlist with two songs directly in the database before the editor opens.
        int id = sqLite.createPlayList("Old");
        sqLite.addSongToPlaylist(MusicTestRule.song("1", "One"), id);
        sqLite.addSongToPlaylist(MusicTestRule.song("2", "Two"), id);
        // The editor gets the playlist as a parcelable extra and fills its name field and song
        // list from it.
        EditPlayListActivity activity = Robolectric.buildActivity(EditPlayListActivity.class,
                new Intent(app, EditPlayListActivity.class).putExtra("playlist", new PlayListInfo(id, "Old")))
                .setup().get();
        idle();
        EditText name = activity.findViewById(R.id.ed_playlist);
        assertEquals("Old", name.getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_playlist_info);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: "Two" is the first row.
        assertEquals("Two", ((TextView) list.getChildAt(0).findViewById(R.id.tv_song_name)).getText().toString());
        // Removes the top row, Two; the check reads the stored rows, not the adapter.
        list.getChildAt(0).findViewById(R.id.iv_remove).performClick();
        idle();
        assertEquals(1, songsOf(id).size());
        assertEquals("One", songsOf(id).get(0).getSongName());

        // The save button ignores a second click until the first one's frame has passed: idle()
        // after each.
        name.setText(" ");
        activity.findViewById(R.id.tv_save_playlist).performClick();
        idle();
        assertEquals(app.getString(R.string.empty_playlist_title), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 250 characters trip the same length limit as in the create dialog.
        name.setText(new String(new char[250]).replace('\0', 'b'));
        activity.findViewById(R.id.tv_save_playlist).performClick();
        idle();
        assertEquals(app.getString(R.string.name_to_long), ShadowToast.getTextOfLatestToast());
        name.setText("New");
        activity.findViewById(R.id.tv_save_playlist).performClick();
        idle();
        // An accepted rename finishes the editor; the new title is read from the first stored
        // playlist, the only one this test creates.
        assertTrue(activity.isFinishing());
        assertEquals("New", sqLite.getAllPlayList().blockingGet().get(0).title);
    }
}
