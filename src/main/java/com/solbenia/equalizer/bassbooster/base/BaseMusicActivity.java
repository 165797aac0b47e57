/*
 * Base for screens that inflate a layout chosen by a subclass, bind its views with ButterKnife,
 * and optionally install a toolbar with an up arrow. onCreate first gets the logging singleton,
 * then records display metrics and size, then builds the layout, then the toolbar. Because the
 * toolbar is set up after binding, addToolbar can return a bound view.
 */
package com.solbenia.equalizer.bassbooster.base;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;

public abstract class BaseMusicActivity extends AppCompatActivity {
    protected DisplayMetrics displayMetrics = new DisplayMetrics();

    public Point size;
    public AppLogEvent appLogEvent;

    static {
        // Static, so it runs once when the class loads, before any subclass inflates vector
        // drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If this throws, the error is only printed and appLogEvent stays null, so subclasses
            // must check it.
            appLogEvent = AppLogEvent.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        size = new Point();
        display.getSize(size);
        initLayout();
        initToolbar();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Under low memory the whole screen is closed rather than trimmed.
        finish();
    }

    @SuppressWarnings("ConstantConditions")
    private void initToolbar() {
        final Toolbar toolbar = addToolbar();
        // A subclass without a toolbar returns null and gets no action bar.
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_previous);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    protected void initLayout() {
        setContentView(onLayout());
        ButterKnife.bind(this);
    }

    protected void toast(final String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("SameParameterValue")
    protected void startActivity(Class<?> clz) {
        // Both overloads add FLAG_ACTIVITY_NEW_TASK to every launch.
        startActivity(new Intent(this, clz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @SuppressWarnings("SameParameterValue")
    protected void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns the layout resource id that initLayout passes to setContentView.
     */
    protected abstract int onLayout();

    protected abstract Toolbar addToolbar();
}
