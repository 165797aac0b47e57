/*
 * Drives the music page of the main screen through its offline, history and playlists tabs under
 * Robolectric. openTab builds MainActivity, moves to the music page and pager index, then finds
 * the tab among the children of the fragment tagged "0". list lays out a RecyclerView at 480 by
 * 2000 so rows can be clicked by child index. Local songs come from FakeMediaStore, history and
 * playlists from MusicSQLite, and the billing test store decides what is paid. MusicTestRule
 * resets the player and database before each test, and tearDown resets the store.
 */
package com.solbenia.equalizer.bassbooster.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.TestStore;
import com.google.android.material.tabs.TabLayout;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.iap.PremiumActivity;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.music.history.MusicHistoryFragment;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.music.offline.MusicOfflineFragment;
import com.solbenia.equalizer.bassbooster.music.online.playlist.PlayListDetailActivity;
import com.solbenia.equalizer.bassbooster.music.playlist.EditPlayListActivity;
import com.solbenia.equalizer.bassbooster.music.playlist.PlayListChooseActivity;
import com.solbenia.equalizer.bassbooster.music.playlist.PlayListFragment;
import com.solbenia.equalizer.bassbooster.music.playlist.dialog.CreatePlaylistDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerFragmentTest {
    /**
     * Both storage permissions are granted and reported together, matching the two entries of the
     * result array.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public final MusicTestRule music = new MusicTestRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** The device's audio, as MediaStore answers the app's query. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection and each row is filled by position, so the
            // query must ask for six columns in the order id, title, artist, path, then the two
            // numbers; another order puts values under the wrong columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Two of the three songs share the artist Ann, which the filter check relies on.
            String[][] songs = {{"1", "Alpha", "Ann"}, {"2", "Beta", "Bob"}, {"3", "Gamma", "Ann"}};
            for (String[] song : songs) {
                cursor.addRow(new Object[] {song[0], song[1], song[2], "/sdcard/Music/" + song[1] + ".mp3", 1000, 1});
            }
            return cursor;
        }

        /**
         * Returning true reports the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are not stored: insert returns null, and delete and update report 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        TestStore.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, on its music page, showing the tab at index. */
    private <T extends Fragment> T openTab(int index, Class<T> type) {
        // Sets the activity field so the test can still reach the screen after openTab returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.nav_music).performClick();
        idle();
        ((ViewPager) activity.findViewById(R.id.viewpager_music)).setCurrentItem(index);
        idle();
        // The tabs live in the child fragment manager of the music page, not in the activity's own
        // manager.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("0");
        for (Fragment tab : page.getChildFragmentManager().getFragments()) {
            if (type.isInstance(tab)) return type.cast(tab);
        }
        // Reached when no attached child has that class, for example when the pager has not
        // created that tab.
        throw new AssertionError(type + " not shown");
    }

    private static RecyclerView list(Fragment tab, int id) {
        RecyclerView list = tab.getView().findViewById(id);
        // EXACTLY specs fix the list at 480 by 2000 pixels whatever its parent is, so rows get
        // bound and child indexes count from the top of the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static int countAfterFilter(RecyclerView list, int expected) throws InterruptedException {
        // The adapter filters on its own worker thread, then publishes on the main looper.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != expected; i++) {
            // Each round sleeps 10 ms for the worker and then idles the main looper, for up to 100
            // rounds or about one second. The count is returned even if it never reached expected,
            // so the caller's assert reports the real number.
            Thread.sleep(10);
            idle();
        }
        return list.getAdapter().getItemCount();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void musicPageShowsFourTabsAndPlaysLocalSongsAfterStoragePermission() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore queries to
        // FakeMediaStore before the tab loads.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        MusicOfflineFragment offline = openTab(1, MusicOfflineFragment.class);
        TabLayout tabs = activity.findViewById(R.id.tab_music);
        int[] titles = {R.string.music_online, R.string.music_offline, R.string.music_playlist, R.string.music_history};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(app.getString(titles[i]), tabs.getTabAt(i).getText().toString());
        }

        // Showing the tab asks for storage; the songs load once it is granted.
        assertEquals(MusicOfflineFragment.RQ_STORAGE_PERMISSION_OFFLINE,
                shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(STORAGE);
        // The result goes straight to the activity; each 0 is PERMISSION_GRANTED for one of the
        // two permissions.
        activity.onRequestPermissionsResult(MusicOfflineFragment.RQ_STORAGE_PERMISSION_OFFLINE, STORAGE, new int[] {0, 0});
        idle();
        RecyclerView list = list(offline, R.id.recycler_offline_playlist);
        assertEquals(3, list.getAdapter().getItemCount());

        EditText filter = offline.getView().findViewById(R.id.edit_music_offline);
        // "GAM" matches only Gamma, so matching ignores case. "Ann" matches the artist of Alpha
        // and Gamma, which gives 2, and an empty filter restores all 3.
        filter.setText("GAM");
        assertEquals(1, countAfterFilter(list, 1));
        filter.setText("Ann");
        assertEquals(2, countAfterFilter(list, 2));
        filter.setText("");
        assertEquals(3, countAfterFilter(list, 3));

        // Child 1 is Beta, the second cursor row, so clicking it makes Beta the current song and
        // opens the player.
        list(offline, R.id.recycler_offline_playlist).getChildAt(1).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(NowPlayingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Beta", MusicManager.get().getCurrPlayingMusic().getSongName());

        // Adding to a playlist: a long press selects, the bar adds; unpaid, it opens Premium.
        list.getChildAt(0).performLongClick();
        View addBar = offline.getView().findViewById(R.id.view_add_playlist);
        assertEquals(View.VISIBLE, addBar.getVisibility());
        // No purchase is owned in the test store, so the bar opens Premium rather than a playlist
        // chooser.
        addBar.performClick();
        idle();
        assertEquals(PremiumActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void historyTabIsShutUntilPaidThenListsAndDeletesSongs() {
        // Storage is granted before the screen is built, so this tab does not wait on a permission
        // result.
        shadowOf(app).grantPermissions(STORAGE);
        MusicHistoryFragment history = openTab(3, MusicHistoryFragment.class);
        // A visible layout_iap is the locked state shown while nothing is owned.
        assertEquals(View.VISIBLE, history.getView().findViewById(R.id.layout_iap).getVisibility());
        history.getView().findViewById(R.id.tv_open_premium).performClick();
        idle();
        assertEquals(PremiumActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The first screen is finished before openTab builds a new one, which replaces the
        // activity field.
        activity.finish();

        // Marks that product as owned in the test store before the next MainActivity is built, so
        // the new tab opens unlocked.
        TestStore.own("k_sub_pre");
        MusicSQLite sqLite = MusicSQLite.getInstance(app);
        // Two history rows are stored before the tab is built, so the list shows 2 on load.
        sqLite.addPlayOnlineHistory(history("1"));
        sqLite.addPlayOnlineHistory(history("2"));
        history = openTab(3, MusicHistoryFragment.class);
        assertEquals(View.GONE, history.getView().findViewById(R.id.layout_iap).getVisibility());
        RecyclerView list = list(history, R.id.recycler_music_history);
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.iv_song_menu).performClick();
        // Removing deletes from the list and the database together: 2 becomes 1 in each.
        PopupMenus.click("Remove from history");
        idle();
        // The list is laid out again so the child views match the shortened adapter.
        list = list(history, R.id.recycler_music_history);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, sqLite.getAllPlayOnline(500).blockingGet().size());

        list.getChildAt(0).findViewById(R.id.iv_song_menu).performClick();
        PopupMenus.click("Add to playlist");
        idle();
        Intent choose = nextStarted();
        assertEquals(PlayListChooseActivity.class.getName(), choose.getComponent().getClassName());
        // Only the one song of the clicked row is passed in data_song.
        assertEquals(1, choose.getParcelableArrayListExtra("data_song").size());

        // A purchase (MessageEvent 6) reloads the tab.
        sqLite.addPlayOnlineHistory(history("3"));
        // The database now holds 2 rows after song 3 was added, and the event reloads from it, so
        // the count goes from 1 to 2.
        EventBus.getDefault().post(new MessageEvent(6));
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private static SongInfo history(String id) {
        // Reuses MusicTestRule.song, but replaces its local file path with an http stream URL
        // keyed by the id.
        SongInfo song = MusicTestRule.song(id, "Song " + id);
        song.setSongUrl("http://127.0.0.1:8089/stream/" + id);
        return song;
    }

    @Test
    public void playlistsTabCreatesEditsAndDeletesAfterConfirming() {
        PlayListFragment playlists = openTab(2, PlayListFragment.class);
        RecyclerView list = list(playlists, R.id.rv_music_playlist);
        // Row 0 is the create entry, not a playlist; clicking it opens CreatePlaylistDialog.
        list.getChildAt(0).performClick();
        CreatePlaylistDialog dialog = (CreatePlaylistDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("Drive");
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
        list = list(playlists, R.id.rv_music_playlist);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the new "Drive" playlist, and a plain click opens its detail screen.
        list.getChildAt(1).performClick();
        assertEquals(PlayListDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        list.getChildAt(1).findViewById(R.id.iv_playlist_menu).performClick();
        PopupMenus.click("Rename");
        idle();
        // Rename opens EditPlayListActivity rather than editing in place.
        Intent edit = nextStarted();
        assertEquals(EditPlayListActivity.class.getName(), edit.getComponent().getClassName());

        list.getChildAt(1).findViewById(R.id.iv_playlist_menu).performClick();
        PopupMenus.click("Delete");
        idle();
        // Nothing is deleted before the user confirms.
        assertEquals(1, MusicSQLite.getInstance(app).getAllPlayList().blockingGet().size());
        // Confirming removes the playlist from the database and the adapter, which leaves only the
        // create row, a count of 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        List<?> left = MusicSQLite.getInstance(app).getAllPlayList().blockingGet();
        assertTrue(left.isEmpty());
    }
}
