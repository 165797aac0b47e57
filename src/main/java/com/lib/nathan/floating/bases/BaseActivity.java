/*
 * Base activity that reads display metrics and screen size, then sets the content view from
 * `onLayout`, then runs `initToolbar`. It finishes itself on low memory and when the Up button is
 * pressed, and it offers helpers for toasts and starting activities.
 */
package com.lib.nathan.floating.bases;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public abstract class BaseActivity extends AppCompatActivity {
    protected DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Filled in `onCreate` before `onLayout` and `initToolbar` run, so subclasses can use it
     * there. It is null until `onCreate`.
     */
    public Point size;

    static {
        // Runs once when the class loads, before any subclass inflates layouts that use vector
        // drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();

        display.getMetrics(displayMetrics);

        size = new Point();
        display.getSize(size);

        initLayout();
        // Runs after the content view is set, so toolbar views that subclasses look up already
        // exist.
        initToolbar();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // `android.R.id.home` is the action bar's Up button. Here it just finishes the activity
        // instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initToolbar() {
    }

    protected void initLayout() {

        // Failures from onLayout or setContentView are raised, so the activity never stays open
        // with no content.
        try {
            Object layout = onLayout();
            if (layout instanceof Integer) {
                // `onLayout` returns an int, which is boxed to Integer when assigned to Object, so
                // this branch sets a layout resource id.
                setContentView((int) layout);
            } else {
                try {
                    setContentView((View) layout);
                } catch (Exception e) {
                    throw new UnsupportedOperationException("Unsupported: " + layout.getClass().getName());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract int onLayout();

    protected void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void startActivity(Class<?> cls) {
        // Each start made through these helpers adds FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    protected void startActivity(Class<?> cls, Bundle extra) {
        Intent intent = new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extra);
        startActivity(intent);
    }

}
