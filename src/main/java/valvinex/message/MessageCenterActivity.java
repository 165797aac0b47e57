/*
 * Full-screen list of stored messages in a RecyclerView with swipe handling. It switches between
 * the list and an empty view and hides the bulk-action menu items when the list is empty. It
 * refreshes when the local "messages updated" broadcast arrives. When launched with "from_noti",
 * it tracks analytics, loads the message named by "msc_id", marks it read and shows either a video
 * dialog or a detail dialog. Back then goes to the host's main activity.
 */
package valvinex.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessageCenterActivity extends MessageBaseActivity {

    private final String TAG = MessageCenterActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private View emptyView;
    private AlertDialog deleteDialog;
    private MessageAdapter adapter;
    private BroadcastReceiver receiver;
    private boolean fromNotification;

    private MessageDetailDialog messageDialog;
    private VideoMessageDialog deepLinkDialog;

    /**
     * The receiver is built here but only registered in onCreate; it calls adapter, so it must not
     * fire before initViews has run.
     */
    public MessageCenterActivity() {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.refresh();
            }
        };
    }

    private void initViews() {

        recyclerView = findViewById(R.id.msc_center_rv_message);
        emptyView = findViewById(R.id.layout_empty);

        initList();
    }

    private void initList() {

        adapter = new MessageAdapter(this);
        adapter.setListener(new MessageAdapter.AdapterListener() {
            @Override
            public void onEmpty() {
                showEmptyState();
            }

            @Override
            public void onNotEmpty() {
                showListState();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        ItemTouchHelper.Callback touchCallback = new MessageSwipeCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        // Sets the first visibility from the adapter's item count; after that, the adapter's
        // listener callbacks keep it current.
        updateEmptyState();
    }

    private void loadAd() {

        ViewGroup adLayout = findViewById(R.id.msc_center_layout_ad);
        AdLoader adLoader = MessageCenter.get(this).getAdLoader();
        if (adLoader != null) {
            adLoader.load(adLayout);
        }
    }

    private void registerMessageReceiver() {

        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver, new IntentFilter(MessageCenterService.class.getSimpleName()));
    }

    private void createDeleteDialog() {

        deleteDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.msc_delete_dialog_title)
                .setMessage(R.string.msc_delete_dialog_message)
                .setNegativeButton(R.string.msc_delete_dialog_negative,
                        (dialog, which) -> deleteDialog.dismiss())
                .setPositiveButton(R.string.msc_delete_dialog_positive,
                        (dialog, which) -> adapter.clearAll())
                .create();
    }

    private void updateEmptyState() {
        if (adapter.getItemCount() > 0) {
            showListState();
        } else {
            showEmptyState();
        }
        // Invalidating makes onCreateOptionsMenu run again and read the new empty-view visibility.
        invalidateOptionsMenu();
    }

    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    private void showListState() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    private void handleIntent() {

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Recorded before the message lookup, so onBackPressed still routes to the main activity
        // even when the message body is empty.
        fromNotification = intent.getBooleanExtra("from_noti", false);
        if (fromNotification) {

            MessageAnalytics analyst = MessageCenter.get(this).getAnalytics();
            if (analyst != null) {
                analyst.trackNotificationOpened("MSC_NOTI_OPENED");
                analyst.trackMessageFirstOpened("MSC_FIRST_OPENED");
            }

            // With no "msc_id" extra, the lookup uses id 0.
            int messageId = intent.getIntExtra("msc_id", 0);
            MessageDatabase dbInstance = MessageDatabase.getInstance();
            Message message = dbInstance.getMessage(messageId);

            // A message with an empty body is neither marked read nor shown.
            if (TextUtils.isEmpty(message.getBody())) {
                return;
            }
            message.setRead(true);
            dbInstance.markAsRead(message);
            adapter.refresh();

            String deepLink = message.getDeepLink();
            // A YouTube deep link opens the video dialog; any other or empty link falls through to
            // the detail dialog, which is shown only while the activity is not finishing or
            // destroyed.
            if (!TextUtils.isEmpty(deepLink) && MessageUtils.isYoutubeLink(deepLink)) {
                deepLinkDialog = new VideoMessageDialog(this, message);
                deepLinkDialog.show();
            } else if (!isFinishing() && !isDestroyed()) {
                messageDialog = new MessageDetailDialog(this, message);
                messageDialog.show();
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.msc_activity_message_center;
    }

    /**
     * After a notification launch with a main activity configured, Back starts that activity with
     * CLEAR_TOP and finishes this one; otherwise it behaves as normal.
     */
    @Override
    public void onBackPressed() {
        Class mainActivity = MessageCenter.get(this).getMainActivity();
        if (fromNotification && mainActivity != null) {
            Intent intent = new Intent(this, mainActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before createDeleteDialog's buttons and before
        // registerMessageReceiver and handleIntent, which all use adapter.
        loadAd();
        initViews();
        createDeleteDialog();
        registerMessageReceiver();
        handleIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.msc_menu_toolbar_center, menu);

        // Delete-all and read-all are shown only while the list, not the empty view, is visible.
        boolean visible = emptyView.getVisibility() != View.VISIBLE;
        menu.findItem(R.id.msc_menu_delete_all).setVisible(visible);
        menu.findItem(R.id.msc_menu_read_all).setVisible(visible);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // The two checks are independent, and the superclass call runs for every item.
        if (itemId == R.id.msc_menu_read_all) {
            adapter.markAllRead();
        }

        if (itemId == R.id.msc_menu_delete_all) {
            deleteDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        // Open dialogs are dismissed on pause unless the activity is already finishing or
        // destroyed.
        if (!isFinishing() && !isDestroyed()) {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
            if (deepLinkDialog != null) {
                deepLinkDialog.dismiss();
            }
        }
        super.onPause();
    }

    @Override
    protected String toolbarTitle() {
        return getString(R.string.msc_center_toolbar_title);
    }
}
