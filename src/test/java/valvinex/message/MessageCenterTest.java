/*
 * Robolectric tests of the message center: how MessageCenterService filters, stores and notifies
 * pushed messages and forwards tokens, how an old inbox database is upgraded, how the inbox screen
 * orders, swipes away, restores, marks read and deletes messages, and how MessageUtils.showMessage
 * chooses a detail screen, video dialog, store, app launch or named screen from a message's body
 * and link. Messages go straight into the shared store through MessageCenter.addMessage or
 * MessageDatabase, and started activities are read back from the application shadow one at a time.
 * After each test the singletons are cleared so the next test opens its own database.
 */
package valvinex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.solbenia.equalizer.bassbooster.Singletons;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /**
     * JUnit builds a new test object for each test, so this is that test's fresh Robolectric
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Both singletons outlive a test; the next app start makes them afresh.
        Singletons.clear(MessageCenter.class, MessageDatabase.class);
    }

    /**
     * Builds a message with no id; tests that need one set it from the inserted row.
     */
    private static Message message(String title, String body, String link, long time) {
        Message m = new Message();
        m.setTitle(title);
        m.setBody(body);
        m.setDeepLink(link);
        m.setTime(time);
        return m;
    }

    /**
     * Each call removes the oldest activity start not yet read, so two calls in a row see two
     * successive starts.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Runs only the main-looper tasks due now; delayed ones stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivedMessagesAreFilteredStoredUnreadAndNotified() {
        MessageCenterService service = Robolectric.setupService(MessageCenterService.class);
        // Of the three pushed messages, only the first has neither an excluded topic nor a target
        // topic that fails to match, and it is the only one stored.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("data", "[{\"title\":\"Web\",\"body\":\"https://example.com/a\"},"
                        + "{\"title\":\"Excluded\",\"body\":\"x\",\"exTopic\":[\"all\"]},"
                        + "{\"title\":\"Not targeted\",\"body\":\"x\",\"tgTopic\":[\"nowhere\"]}]")
                .build());

        List<Message> stored = MessageCenter.getAllMessage();
        assertEquals(1, stored.size());
        assertEquals("Web", stored.get(0).getTitle());
        // false counts unread messages, as the read-all test shows when the two counts swap.
        assertEquals(1, MessageCenter.get(app).countMessage(false));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(100519);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        // The notification's intent carries the stored row id under msc_id, so opening it points
        // the detail screen at that message.
        assertEquals(stored.get(0).getId(), open.getIntExtra("msc_id", -1));
    }

    @Test
    public void aVersionTwoInboxIsUpgradedAndStoresNewMessages() {
        // Version 2 of the table, before the button, link, banner and param columns.
        MessageDatabase.getInstance().close();
        // The helper is closed just above so the file is deleted with no connection still open on
        // it.
        app.deleteDatabase("message_center");
        SQLiteDatabase old = app.openOrCreateDatabase("message_center", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE messages(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT,"
                + " body TEXT, icon TEXT, is_read INTEGER, time INTEGER, label INTEGER DEFAULT 0)");
        // Marking the file as version 2 makes the next open run the helper's upgrade from version
        // 2.
        old.setVersion(2);
        old.close();

        // The deep link goes to a column the version 2 table lacked, so reading it back passes
        // only if the upgrade added it.
        MessageCenter.addMessage(message("Upgraded", "b", "https://example.com/a", 1000));

        assertEquals("https://example.com/a", MessageCenter.getAllMessage().get(0).getDeepLink());
    }

    @Test
    public void newTokenReachesTheHostListener() {
        // A one-element array lets the lambda record the token it receives.
        String[] recorded = new String[1];
        MessageCenter.get(app).setOnNewTokenListener(token -> recorded[0] = token);

        Robolectric.setupService(MessageCenterService.class).onNewToken("token-1");

        assertEquals("token-1", recorded[0]);
    }

    @Test
    public void inboxListsNewestFirstAndASwipedMessageComesBackOnUndo() {
        MessageCenter.addMessage(message("Old", "a", null, 1000));
        // The later time, 2000, should list first.
        MessageCenter.addMessage(message("New", "b", null, 2000));
        MessageCenterActivity activity = Robolectric.setupActivity(MessageCenterActivity.class);
        RecyclerView list = activity.findViewById(R.id.msc_center_rv_message);
        // Lets the list load its rows and lay them out; findViewHolderForAdapterPosition returns
        // null for rows not laid out.
        idle();
        assertEquals("New", titleAt(list, 0));

        // Calls the swipe callback directly instead of driving a gesture; the message leaves the
        // store at once.
        new MessageSwipeCallback((MessageAdapter) list.getAdapter())
                .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, MessageCenter.getAllMessage().size());
        idle();
        // The snackbar's action button undoes the swipe and puts the message back in the store and
        // at the top of the list.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();

        assertEquals(2, MessageCenter.getAllMessage().size());
        assertEquals("New", titleAt(list, 0));
    }

    @Test
    public void openingReadAllAndDeleteAllFromTheInbox() {
        MessageCenter.addMessage(message("One", "plain text", null, 1000));
        MessageCenter.addMessage(message("Two", "plain text", null, 2000));
        MessageCenterActivity activity = Robolectric.setupActivity(MessageCenterActivity.class);
        RecyclerView list = activity.findViewById(R.id.msc_center_rv_message);
        idle();

        // Row 0 holds the newest message, Two; opening it shows its dialog and marks it read,
        // leaving one unread.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.msc_dialog_title);
        assertEquals("Two", title.getText().toString());
        assertEquals(1, MessageCenter.get(app).countMessage(false));

        shadowOf(activity).clickMenuItem(R.id.msc_menu_read_all);
        assertEquals(0, MessageCenter.get(app).countMessage(false));
        assertEquals(2, MessageCenter.get(app).countMessage(true));

        shadowOf(activity).clickMenuItem(R.id.msc_menu_delete_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the screen finish the deletion it starts on confirming, then show its empty layout.
        idle();
        assertTrue(MessageCenter.getAllMessage().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void webAddressOpensInTheDetailScreen() {
        Message web = message("Web", "https://example.com/news", null, 1);
        // insertMessage returns the new row id, which the message carries when it is shown.
        web.setId(MessageDatabase.getInstance().insertMessage(web));
        // The body is a web address and there is no link, so the message opens the detail screen
        // rather than a dialog.
        MessageUtils.showMessage(Robolectric.setupActivity(MessageCenterActivity.class), web);

        Intent intent = nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        WebView webView = detail.findViewById(R.id.msc_detail_wv_content);
        assertEquals("https://example.com/news", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void videoLinkOpensTheVideoDialogAndThenTheVideo() {
        MessageCenterActivity host = Robolectric.setupActivity(MessageCenterActivity.class);
        // A youtu.be link shows the video dialog; clicking the title's parent view views the link
        // itself.
        MessageUtils.showMessage(host, message("Clip", "watch", "https://youtu.be/abc", 1));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Clip", ((TextView) dialog.findViewById(R.id.msc_video_title)).getText().toString());
        ((View) dialog.findViewById(R.id.msc_video_title).getParent()).performClick();

        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://youtu.be/abc", intent.getDataString());
    }

    /**
     * Opens the message from a new inbox screen and clicks its dialog's call-to-action button.
     */
    private void clickDialogButtonOf(Message message) {
        MessageUtils.showMessage(Robolectric.setupActivity(MessageCenterActivity.class), message);
        ShadowDialog.getLatestDialog().findViewById(R.id.msc_dialog_cta).performClick();
    }

    @Test
    public void storeLinkLaunchesAnInstalledAppElseOpensItsStorePage() {
        String link = "market://details?id=com.other.app";
        clickDialogButtonOf(message("App", "try it", link, 1));
        // With no such app installed, the click views the market link itself.
        assertEquals(link, nextStarted().getDataString());

        // Registers com.other.app as installed with a launcher activity, so the second click
        // launches com.other.app.Main instead.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.other.app";
        launcher.activityInfo.name = "com.other.app.Main";
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.other.app";
        shadowOf(app.getPackageManager()).installPackage(installed);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.app"), launcher);
        clickDialogButtonOf(message("App", "try it", link, 1));
        assertEquals("com.other.app.Main", nextStarted().getComponent().getClassName());
    }

    @Test
    public void classNameOpensThatScreenWithItsParameter() {
        Message song = message("Song", "listen", MessageCenterActivity.class.getName(), 1);
        // The parameter's surrounding spaces are trimmed, so the extra carries 42.
        song.setParam(" 42 ");
        clickDialogButtonOf(song);
        Intent intent = nextStarted();
        assertEquals(MessageCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra(MessageCenter.EXTRA_PARAM));

        clickDialogButtonOf(message("Screen", "open", MessageCenterActivity.class.getName(), 1));
        intent = nextStarted();
        assertEquals(MessageCenterActivity.class.getName(), intent.getComponent().getClassName());
        // A message with no parameter leaves the extra out entirely.
        assertNull(intent.getStringExtra(MessageCenter.EXTRA_PARAM));
    }

    /**
     * Reads the title of the row laid out at position; a row not laid out gives a null holder and
     * this throws.
     */
    private static String titleAt(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.msc_item_tv_title)).getText().toString();
    }
}
