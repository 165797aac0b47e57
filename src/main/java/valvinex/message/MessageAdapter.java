/*
 * Lists the stored messages in a RecyclerView and keeps the in-memory list in step with
 * MessageDatabase through every change. Refresh, swipe removal, undo, mark-all-read and clear-all
 * each update the database and the list, send the matching RecyclerView notification, and then
 * tell the optional AdapterListener whether rows remain. A removal keeps the removed message and
 * its position so the Snackbar undo action can put it back. Each row is styled by read state and
 * opens its message through MessageUtils.showMessage when tapped.
 */
package valvinex.message;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MessageAdapter extends RecyclerView.Adapter {
    private final String TAG = "MessageAdapter";
    private Context context;
    private List<Message> messages;
    private AdapterListener listener;
    private MessageImageLoader imageLoader;
    /**
     * Only the latest removal is kept here; a second swipe before undo overwrites both fields, so
     * only that message can be restored.
     */
    private Message pendingMessage;
    private int pendingPosition;

    interface AdapterListener {
        void onEmpty();

        void onNotEmpty();
    }

    /**
     * The list is loaded once here without notifying any listener; refresh is what reports empty
     * or not-empty.
     */
    MessageAdapter(Context context) {
        this.context = context;
        MessageDatabase db = MessageDatabase.getInstance();
        messages = db.getAllMessages();
        MessageCenter center = MessageCenter.get(this.context);
        imageLoader = center.getImageLoader();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItemView(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MessageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    private MessageAdapter.MessageViewHolder inflateItemView(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msc_item_message, parent, false);
        return new MessageViewHolder(view);
    }

    private static void bindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.bind(position);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the list with a fresh database read and redraws every row; a null or empty result
     * reports onEmpty, anything else onNotEmpty, and nothing is reported without a listener.
     */
    void refresh() {
        MessageDatabase db = MessageDatabase.getInstance();
        messages = db.getAllMessages();
        notifyDataSetChanged();
        if (listener == null) {
            return;
        }
        if (messages == null || messages.isEmpty()) {
            listener.onEmpty();
        } else {
            listener.onNotEmpty();
        }
    }

    /**
     * The database row is deleted before the list entry, and notifyItemRemoved animates only that
     * row; onEmpty fires only when the last row goes, and the Snackbar is anchored to the swiped
     * view so its undo action can call restorePendingMessage.
     */
    void removeMessage(int position, View v) {
        pendingMessage = messages.get(position);
        pendingPosition = position;
        MessageDatabase db = MessageDatabase.getInstance();
        db.deleteMessage(pendingMessage);
        messages.remove(position);
        notifyItemRemoved(position);

        if (listener != null && messages.isEmpty()) {
            listener.onEmpty();
        }
        Snackbar snackBar = Snackbar.make(v, R.string.msc_delete_undo_message, Snackbar.LENGTH_LONG);
        snackBar.setAction(R.string.msc_delete_undo_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restorePendingMessage();
            }
        });
        snackBar.show();
    }

    /**
     * The deleted row is gone, so re-inserting yields a fresh id that the message takes, keeping
     * later deletes and read marks aimed at the right row; it returns to its old index, e.g.
     * removing index 2 of 5 then undoing puts it back at 2.
     */
    private void restorePendingMessage() {
        MessageDatabase db = MessageDatabase.getInstance();
        int id = db.insertMessage(pendingMessage); // because we have new id
        pendingMessage.setId(id);
        messages.add(pendingPosition, pendingMessage);

        notifyItemInserted(pendingPosition);
        if (listener != null) {
            listener.onNotEmpty();
        }
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Each message is marked read in memory and in the database, then all rows redraw; the
     * listener isn't called since the row count stays the same.
     */
    void markAllRead() {
        MessageDatabase db = MessageDatabase.getInstance();
        for (Message msg : messages) {
            msg.setRead(true);
            db.markAsRead(msg);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the database before the list, and reports onEmpty unconditionally because no rows
     * can remain.
     */
    void clearAll() {
        MessageDatabase db = MessageDatabase.getInstance();
        db.deleteAllMessages();
        messages.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onEmpty();
        }
    }

    final class MessageViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView titleView;
        private TextView timeView;
        private TextView labelView;
        private ImageView iconView;

        MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = rootView.findViewById(R.id.msc_item_tv_title);
            timeView = rootView.findViewById(R.id.msc_item_tv_time);
            iconView = rootView.findViewById(R.id.msc_item_iv_icon);
            labelView = rootView.findViewById(R.id.msc_item_tv_label);
        }

        /**
         * Unread messages get the unread title color and a bold face; read ones use the read color
         * and the default face.
         */
        private void bind(final int position) {
            // Get one message
            final Message message = messages.get(position);
            boolean isRead = message.isRead();

            labelView.setVisibility(message.isShowLabel() ? View.VISIBLE : View.GONE);

            // Set title
            titleView.setText(message.getTitle());
            // Set title color in different color (read / unread)
            titleView.setTextColor(ContextCompat.getColor(context,
                    isRead ? R.color.msc_message_item_title_read : R.color.msc_message_item_title_unread));
            titleView.setTypeface(isRead ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            // "hh" with "a" gives a 12-hour clock with a marker, so 14:05 shows as "02:05 PM".
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());

            // Set time
            timeView.setText(format.format(new Date(message.getTime())));

            // Set icon
            if (TextUtils.isEmpty(message.getIcon())) {  // default icon
                // A message without an icon shows the app's own icon; otherwise the shared image
                // loader fills the view.
                iconView.setImageDrawable(MessageUtils.getAppIcon(context));
            } else {
                imageLoader.inflateIcon(iconView, message.getIcon());
            }

            // Set click to item
            View.OnClickListener onItemClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageUtils.showMessage(context, message);
                    // The live position is read at click time rather than the bound one, since
                    // removals and undo can shift rows; NO_POSITION means the row is leaving, and
                    // the redraw shows the row as read once showMessage has marked it.
                    int current = getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        notifyItemChanged(current);
                    }
                }
            };
            this.rootView.setOnClickListener(onItemClick);
        }
    }
}
