// Stand-in for the consent SDK's about screen: the app's name and version, and items for checking
// for an update, rating, feedback, and the terms and policy documents (see ConsentSdk). Its views
// are built in code. No newer release is ever known, so the update item is not shown.
package net.valvinex.common.internal.consent;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class ConsentAboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ConsentViewerConfiguration configuration = ConsentSdk.instance().configuration;
        if (configuration.statusBarColorResId != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, configuration.statusBarColorResId));
        }

        LinearLayout items = new LinearLayout(this);
        items.setOrientation(LinearLayout.VERTICAL);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        addItem(items, getApplicationInfo().loadLabel(getPackageManager()) + " " + version, null);
        if (!isCheckUpdateItemHidden()) addItem(items, "Check for update", this::onCheckUpdateClicked);
        if (!isRateItemHidden()) addItem(items, "Rate us", this::onRateClicked);
        if (!isFeedbackItemHidden()) addItem(items, "Feedback", this::onFeedbackClicked);
        addItem(items, ConsentSdk.TERMS, v -> ConsentSdk.openDocument(this, ConsentSdk.TERMS, configuration.tosDocument));
        addItem(items, ConsentSdk.POLICY, v -> ConsentSdk.openDocument(this, ConsentSdk.POLICY, configuration.policyDocument));

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(items);
        setContentView(scrollView);
    }

    private void addItem(LinearLayout items, CharSequence text, View.OnClickListener listener) {
        TextView item = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setText(text);
        item.setOnClickListener(listener);
        items.addView(item);
    }

    public boolean isCheckUpdateItemHidden() {
        return true;
    }

    public boolean isRateItemHidden() {
        return true;
    }

    public boolean isFeedbackItemHidden() {
        return true;
    }

    public void onCheckUpdateClicked(View v) {
    }

    public void onRateClicked(View v) {
    }

    public void onFeedbackClicked(View v) {
    }

    /**
     * The item that opens a newer release; never shown, as no newer release is known.
     */
    public void onUpdateClicked(View v) {
    }
}
