/*
 * Embeddable form of the message list with the same list, empty-state, swipe and broadcast-refresh
 * behaviour. The Context is captured in onAttach and used by all setup. Opening a message is
 * deferred: the host calls openMessage(id), which only records the id. The next onResume then
 * tracks analytics, shows the message through MessageUtils.showMessage and refreshes the list. The
 * receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package valvinex.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class MessageCenterFragment extends Fragment {

  private final String TAG = MessageCenterFragment.class.getSimpleName();

  /**
   * Set in onAttach; every setup method uses it, so they run only after attachment.
   */
  private Context context;
  private RecyclerView recyclerView;
  private View emptyView;
  private AlertDialog deleteDialog;
  private MessageAdapter adapter;
  private BroadcastReceiver receiver;
  /**
   * Written by openMessage and consumed once in onResume; messageIndex is a database message id,
   * not a list position.
   */
  private boolean pendingOpen;
  private int messageIndex;

  public MessageCenterFragment() {
    receiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
        adapter.refresh();
      }
    };
  }

  private void initList() {

    adapter = new MessageAdapter(context);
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
    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    recyclerView.setNestedScrollingEnabled(false);

    ItemTouchHelper.Callback touchCallback = new MessageSwipeCallback(adapter);
    ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
    touchHelper.attachToRecyclerView(recyclerView);

    updateEmptyState();
  }

  private void initViews(View v) {

    recyclerView = v.findViewById(R.id.msc_center_rv_message);
    emptyView = v.findViewById(R.id.layout_empty);

    initList();
  }

  private void registerMessageReceiver() {

    LocalBroadcastManager.getInstance(context).registerReceiver(
        receiver, new IntentFilter(MessageCenterService.class.getSimpleName()));
  }

  private void loadAd(View v) {

    ViewGroup adLayout = v.findViewById(R.id.msc_center_layout_ad);
    AdLoader adLoader = MessageCenter.get(context).getAdLoader();
    if (adLoader != null) {
      adLoader.load(adLayout);
    }
  }

  private void createDeleteDialog() {

    deleteDialog = new AlertDialog.Builder(context)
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
    // requireNonNull throws if the fragment is not attached to an activity at this point.
    Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
  }

  private void showEmptyState() {
    emptyView.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
  }

  private void showListState() {
    emptyView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
  }

  /**
   * Does nothing unless openMessage has recorded an id; pendingOpen is cleared only after the
   * message is shown and the list refreshed.
   */
  private void openPendingMessage() {

    if (!pendingOpen) {
      return;
    }

    MessageAnalytics analyst = MessageCenter.get(context).getAnalytics();
    if (analyst != null) {
      analyst.trackNotificationOpened("MSC_NOTI_OPENED");
      analyst.trackMessageFirstOpened("MSC_FIRST_OPENED");
    }

    Message message = MessageDatabase.getInstance().getMessage(messageIndex);

    MessageUtils.showMessage(context, message);

    adapter.refresh();
    pendingOpen = false;
  }

  public void deleteAllMessage() {
    deleteDialog.show();
  }

  public void markAllAsRead() {
    adapter.markAllRead();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.msc_fragment_message_center, container, false);
    // The fragment inflates no menu of its own, so the items handled in onOptionsItemSelected must
    // come from a menu the host activity inflates.
    setHasOptionsMenu(true);

    // initViews must come before createDeleteDialog's buttons and registerMessageReceiver, which
    // use adapter.
    loadAd(v);
    initViews(v);
    createDeleteDialog();
    registerMessageReceiver();

    return v;
  }

  @Override
  public void onDestroyView() {
    // Unregistering here matches the registration in onCreateView, so a recreated view registers
    // afresh.
    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    super.onDestroyView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    int itemId = item.getItemId();

    if (itemId == R.id.msc_menu_read_all) {
      markAllAsRead();
    }

    if (itemId == R.id.msc_menu_delete_all) {
      deleteAllMessage();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {

    // A detached fragment skips dialog dismissal and only runs the superclass pause.
    if (isDetached()) {
      super.onPause();
      return;
    }

    if (deleteDialog != null && deleteDialog.isShowing()) {
      deleteDialog.dismiss();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    openPendingMessage();
  }

  /**
   * Only records the request; if the fragment is already resumed, the message is not shown until
   * its next onResume.
   */
  public void openMessage(int id) {
    messageIndex = id;
    pendingOpen = true;
  }
}
