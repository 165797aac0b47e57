/*
 * Shows a dialog with a video thumbnail and title over a transparent window. Tapping anywhere on
 * the content records a click, closes the dialog and opens the message's deep link.
 */
package valvinex.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public final class VideoMessageDialog {
    private AlertDialog dialog;
    VideoMessageDialog(final Context context, final Message msg) {
        final View view = buildView(context, msg);
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        // Color 0 is fully transparent, so only the inflated layout shows; requireNonNull throws
        // if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
    }

    private View buildView(final Context context, final Message msg) {
        final View view = LayoutInflater.from(context).inflate(R.layout.msc_dialog_message_video, null);
        TextView tvTitle = view.findViewById(R.id.msc_video_title);
        ImageView thumbnails = view.findViewById(R.id.msc_video_thumbnails);

        // Without a banner URL the thumbnail shows a plain color. With one, the banner loads
        // through the icon method, and nothing loads when no image loader is set.
        if(TextUtils.isEmpty(msg.getBanner())) {
            thumbnails.setBackgroundColor(ContextCompat.getColor(context, R.color.msc_video_dialog_banner_default));
        } else {
            final MessageImageLoader imageLoader = MessageCenter.get(context).getImageLoader();
            if(imageLoader != null) {
                imageLoader.inflateIcon(thumbnails, msg.getBanner());
            }
        }
        tvTitle.setText(msg.getTitle());
        // The link is read once while the view is built, so later changes to the message do not
        // change the click target.
        final String deepLink = msg.getDeepLink();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MessageCenter messageCenter = MessageCenter.get(context);
                final MessageAnalytics analytics = messageCenter.getAnalytics();
                if(analytics != null)
                    analytics.trackVideoClick("MSC_VIDEO_CLICK");
                // The dialog closes before the link opens.
                dismiss();
                MessageUtils.openUrl(context, deepLink);
            }
        });
        return view;
    }

    final void show() {
        if (dialog != null) dialog.show();
    }

    final void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
