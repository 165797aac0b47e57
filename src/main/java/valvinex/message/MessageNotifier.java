/*
 * Posts the message-center system notification for a Message. createNotificationChannel registers
 * the high-importance channel that the builder targets by id. showNotification builds the tap
 * intent, wraps it in a PendingIntent and posts the notification.
 */
package valvinex.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.net.MalformedURLException;
import java.net.URL;

final class MessageNotifier {
    static void createNotificationChannel(final Context context) {
        // Notification channels exist only from Android O onward; earlier versions post without
        // one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        try {
            final CharSequence name = "Message Center";
            final int importance = NotificationManager.IMPORTANCE_HIGH;
            // This id must match the channel id passed to NotificationCompat.Builder in
            // showNotification.
            final NotificationChannel channel = new NotificationChannel("MESSAGE_CENTER", name, importance);
            final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void showNotification(final Context context, final Message message) {
        Intent intent;
        try {
            // A body that is a URL opens the detail screen, anything else the message list
            new URL(message.getBody());
            intent = new Intent(context, MessageDetailActivity.class);
        } catch (MalformedURLException e) {
            final Intent openMessageCenterIntent = new Intent(context, MessageCenterActivity.class);
            intent = openMessageCenterIntent;
        }

        // NEW_TASK lets the activity start from a non-activity context; both targets get the same
        // extras, which MessageDetailActivity reads by these keys.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_noti", true);
        intent.putExtra(MessageDetailActivity.EXTRA_TITLE, message.getTitle());
        intent.putExtra(MessageDetailActivity.EXTRA_ID, message.getId());

        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, and the matching fixed notification id makes each new message replace the
        // previous notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                100519, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final String title = message.getTitle();
        final String notiTitle = message.getNotiTitle();
        final String notiBody = message.getNotiBody();
        // An empty notification title falls back to a string resource, and an empty text to the
        // message title. A force-click message is ongoing so it cannot be swiped away, while
        // auto-cancel clears it on tap.
        final Notification notification = new NotificationCompat.Builder(context, "MESSAGE_CENTER")
                .setStyle(new NotificationCompat.BigTextStyle())
                .setSmallIcon(R.drawable.msc_ic_noti)
                .setContentTitle(TextUtils.isEmpty(notiTitle) ? context.getString(R.string.msc_noti_title) : notiTitle)
                .setContentText(TextUtils.isEmpty(notiBody) ? title : notiBody)
                .setColor(ContextCompat.getColor(context, R.color.msc_noti))
                .setAutoCancel(true)
                .setOngoing(message.isForceClick())
                .setContentIntent(pendingIntent).build();

        NotificationManagerCompat.from(context).notify(100519, notification);
    }
}
