// Stand-in for the consent SDK: the agreement text with links to the terms and policy documents,
// which are opened as given (nothing is decoded); a document that no app can open is shown as
// text.
package net.valvinex.common.internal.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * initWith replaces one static instance that holds the configuration and ignores its context, so
 * it must run before instance() is used, which gives null until then; the agreement text and the
 * about screen both read their documents from that configuration.
 */
public final class ConsentSdk {
    static final String TERMS = "Terms of Service";
    static final String POLICY = "Privacy Policy";

    private static ConsentSdk instance;
    final ConsentViewerConfiguration configuration;

    private ConsentSdk(ConsentViewerConfiguration configuration) {
        this.configuration = configuration;
    }

    public static void initWith(Context context, ConsentViewerConfiguration configuration) {
        instance = new ConsentSdk(configuration);
    }

    public static ConsentSdk instance() {
        return instance;
    }

    public void inflateAgreementString(Context context, TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder("By continuing, you agree to our ");
        appendLink(context, text, TERMS, configuration.tosDocument);
        text.append(" and ");
        appendLink(context, text, POLICY, configuration.policyDocument);
        text.append(".");
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(final Context context, SpannableStringBuilder text, final String title, final String document) {
        int start = text.length();
        text.append(title);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openDocument(context, title, document);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    static void openDocument(Context context, String title, String document) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document)));
        } catch (Exception e) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(document)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
