/*
 * Shows one stored message whose body is a URL, loading that page in a WebView. onCreate reads the
 * launch intent for analytics and the notification flag, binds views, then fetches the row by id
 * from MessageDatabase. An empty body shows the error view. Otherwise the row is marked read, the
 * WebView is configured and loaded, and a connectivity receiver is registered. Load errors swap
 * the WebView for the empty view, a later network change retries the load, and back navigation
 * depends on whether a notification opened the screen.
 */
package valvinex.message;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MessageDetailActivity extends MessageBaseActivity {
    /**
     * MessageNotifier fills both extras when it builds the notification intent.
     */
    public static final String EXTRA_ID = "msc_id";
    public static final String EXTRA_TITLE = "msc_title";
    private final String TAG = "MessageDetailActivity";
    /**
     * Set by readIntent and read again by onBackPressed to decide where back leads.
     */
    private boolean fromNotification = false;

    private ProgressBar progressBar;
    private WebView webView;
    private View emptyView;
    /**
     * Stays null when the message had no body, because registration happens only after a
     * successful load starts.
     */
    private NetworkChangeReceiver receiver;
    private Message message;

    private void bindViews() {
        webView = findViewById(R.id.msc_detail_wv_content);
        progressBar = findViewById(R.id.msc_detail_pb_loading);
        emptyView = findViewById(R.id.msc_detail_layout_empty);
    }

    private void readIntent() {
        final Intent intent = getIntent();
        if (intent == null) return;
        fromNotification = intent.getBooleanExtra("from_noti", false);

        final MessageAnalytics analytics = MessageCenter.get(this).getAnalytics();
        // Both events fire together, only for launches from a notification and only when an
        // analytics hook is configured.
        if (fromNotification && analytics != null) {
            analytics.trackNotificationOpened("MSC_NOTI_OPENED");
            analytics.trackMessageFirstOpened("MSC_FIRST_OPENED");
        }
    }

    private void loadMessage() {
        final Intent intent = getIntent();
        // A missing id falls back to 0; getMessage then returns a Message that may have no body,
        // which leads to the error view.
        final int msgId = intent.getIntExtra(EXTRA_ID, 0);
        final MessageDatabase db = MessageDatabase.getInstance();
        message = db.getMessage(msgId);
        // TextUtils.isEmpty is true for null as well as "", so both cases stop here before any
        // WebView setup.
        if (TextUtils.isEmpty(message.getBody())) {
            showError();
            return;
        }
        // The flag is set on the object before the update because markAsRead writes the object's
        // is_read value.
        message.setRead(true);
        db.markAsRead(message);
        configureWebView();
        loadContent();
        registerNetworkReceiver();
    }

    private void showError() {
        emptyView.setVisibility(View.VISIBLE);
        TextView errorView = findViewById(R.id.msc_detail_tv_error);
        errorView.setText(getString(R.string.msc_detail_error_message));
    }

    private void configureWebView() {
        webView.setInitialScale(63);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(false);
        webSettings.setNeedInitialFocus(false);

        final float fontScale = getResources().getConfiguration().fontScale;

        // Text zoom follows the system font scale; for example, fontScale 1.5 gives
        // setTextZoom(300).
        webSettings.setTextZoom((int) (200 * fontScale));
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Web links leave the WebView for whatever app handles ACTION_VIEW, and returning
                // true keeps the WebView from loading them itself; other schemes get the default
                // handling.
                if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Forwards the request URL to the string overload so both API paths share one
                // rule.
                return shouldOverrideUrlLoading(MessageDetailActivity.this.webView, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressBar.setVisibility(View.GONE);

                // Hide the page's header and footer
                String webCSS = "document.getElementById('footer').style.display='none';" +
                        " document.getElementById('header').style.display='none';" +
                        "})()";
                // The prefix opens an anonymous function and webCSS closes it with "})()", so the
                // whole string runs as one immediately invoked script in the loaded page.
                webView.loadUrl("javascript:(function() { " + webCSS);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl("javascript:(function() { " + webCSS);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The legacy callback reports any failed load, so every error here blanks the
                // page.
                Log.i(TAG, "onReceivedError: [2]");
                handleLoadError(view);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.i(TAG, "onReceivedError: [1] " + error.getErrorCode() + ", " + error.getDescription());
                // Only main-frame failures blank the page; a failing image or script leaves the
                // loaded content in place.
                if (request.isForMainFrame()) {
                    handleLoadError(view);
                }
            }

            private void handleLoadError(WebView view) {
                try {
                    // about:blank replaces the failed page before the empty view is shown; if any
                    // step throws, the screen closes.
                    view.loadUrl("about:blank");
                    view.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // Defers to the default handling, which cancels the load.
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    private boolean isNetworkAvailable() {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A connecting network counts as available; any exception while reading connectivity
            // yields false.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadContent() {
        try {
            // The body serves as the page URL; if loading throws, the activity closes.
            webView.loadUrl(message.getBody());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void registerNetworkReceiver() {
        try {
            receiver = new NetworkChangeReceiver();
            registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyWebView() {
        try {
            if (webView == null) return;

            // Children are removed and the WebView is detached from its parent before destroy; a
            // missing parent or any other failure is printed and ignored.
            webView.removeAllViews();
            ((ViewManager) webView.getParent()).removeView(webView);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.msc_activity_message_detail;
    }

    @Override
    protected String toolbarTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent and bindViews must run before loadMessage, which needs the bound views.
        readIntent();
        bindViews();
        loadMessage();
    }

    @Override
    public void onBackPressed() {
        final MessageAnalytics analytics = MessageCenter.get(this).getAnalytics();
        // When launched from a notification, back opens MessageCenterActivity with CLEAR_TOP and
        // from_noti set, then closes this screen; otherwise back behaves normally.
        if(fromNotification) {
            analytics.trackExitDetailActivity(true);
            final Intent intent = new Intent(this, MessageCenterActivity.class);
            intent.putExtra("from_noti", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            analytics.trackExitDetailActivity(false);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        destroyWebView();
    }

    /**
     * Reloads the body URL only when a network is present; otherwise the empty view stays shown.
     */
    public void onRetry() {
        if (isNetworkAvailable()) {
            emptyView.setVisibility(View.GONE);
            loadContent();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after onCreate; a null webView
        // means no view was bound, so the screen closes.
        if (webView != null) {
            webView.reload();
        } else {
            super.finish();
        }
    }

    /**
     * On any connectivity broadcast it retries only when a network is present, and onRetry checks
     * availability again itself.
     */
    final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable()) {
                onRetry();
            }
        }
    }
}
