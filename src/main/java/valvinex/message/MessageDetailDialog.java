/*
 * Builds an alert dialog for one message, with its icon or banner, title, body and an optional
 * action button. The view is filled once in the constructor from the Message and MessageCenter's
 * image loader, and show and dismiss act only on that built dialog.
 */
package valvinex.message;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

final class MessageDetailDialog {
    private AlertDialog dialog;

    MessageDetailDialog(final Context context, final Message message) {
        View view = buildView(context, message);
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
    }

    private View buildView(final Context context, final Message message) {
        View view = LayoutInflater.from(context).inflate(R.layout.msc_dialog_message_detail, null);
        TextView title = view.findViewById(R.id.msc_dialog_title);
        TextView body = view.findViewById(R.id.msc_dialog_body);
        ImageView iconView = view.findViewById(R.id.msc_dialog_icon);
        TextView redirect = view.findViewById(R.id.msc_dialog_cta);
        ImageView bannerView = view.findViewById(R.id.msc_dialog_banner);

        final MessageCenter messageCenter = MessageCenter.get(context);
        final MessageImageLoader imageLoader = messageCenter.getImageLoader();
        // An empty icon URL falls back to the app icon from MessageUtils.
        if (TextUtils.isEmpty(message.getIcon())) {
            iconView.setImageDrawable(MessageUtils.getAppIcon(context));
        } else {
            imageLoader.inflateIcon(iconView, message.getIcon());
        }

        // A banner takes the icon's place: the icon view is hidden and the banner image is loaded
        // instead.
        if(TextUtils.isEmpty(message.getBanner())) {
            bannerView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            imageLoader.inflateBanner(bannerView, message.getBanner());
        }

        title.setText(message.getTitle());
        final String messageBody = message.getBody();
        // Lets link spans in the body text respond to taps.
        body.setMovementMethod(LinkMovementMethod.getInstance());
        body.setText(messageBody);

        final List<String> urls = MessageUtils.extractUrls(messageBody);
        final String redirectText = message.getButton();
        String deepLink = message.getDeepLink();
        // When no deep link is stored, the first URL found in the body becomes the link. It is
        // written back to the message so that openMessage uses the same target.
        if(TextUtils.isEmpty(deepLink) && !urls.isEmpty()) {
            deepLink = urls.get(0);
            message.setDeepLink(deepLink);
        }

        // With no link from either source the button is hidden; otherwise it shows the message's
        // button text, or a default string when that is empty.
        if (TextUtils.isEmpty(deepLink)) {
            redirect.setVisibility(View.GONE);
        } else {
            redirect.setText(TextUtils.isEmpty(redirectText)
                    ? context.getString(R.string.msc_detail_dialog_cta_default)
                    : redirectText);

            redirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MessageAnalytics analytics = MessageCenter.get(context).getAnalytics();
                    if(analytics != null) {
                        analytics.trackDialogButtonClick("MSC_DIALOG_BUTTON_CLICK");
                    }
                    // The dialog closes before openMessage navigates away.
                    dismiss();
                    MessageUtils.openMessage(context, message);
                }
            });
        }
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
