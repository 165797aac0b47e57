/*
 * Base screen that measures the default display, installs the subclass layout and then hands off
 * to view lookup and toolbar hooks. onCreate fills displayMetrics and size before initLayout, so
 * subclasses can read both from onLayout, findView and initToolbar. The content view is set before
 * findView runs, so view lookups there find the inflated layout. A low-memory callback or the
 * toolbar home button finishes the activity.
 */
package com.lib.volume.boostperipheral.base;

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
    public Point size;

    static {
        // Runs once when the class loads, before any subclass instance exists, so vector drawables
        // referenced from resources load through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        size = new Point();
        display.getSize(size);
        // Order matters: findView needs the content view that initLayout sets, and initToolbar
        // runs last so an override can rely on both.
        initLayout();
        findView();
        initToolbar();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        finish();
    }

    protected void initLayout() {
        try {
            Object obj = onLayout();
            // An Integer is treated as a layout resource id; any other result is cast to View, and
            // a failed cast becomes an UnsupportedOperationException naming the returned class.
            if (obj instanceof Integer) {
                int layout = (Integer) obj;
                setContentView(layout);
            } else {
                try {
                    setContentView((View) obj);
                } catch (Exception e) {
                    throw new UnsupportedOperationException(
                            "Unsupported: " + obj.getClass().getName());
                }
            }
        } catch (Exception e) {
            // A layout failure is raised here, so findView never runs on an empty screen.
            throw new RuntimeException(e);
        }
    }

    protected abstract int onLayout();

    protected abstract void findView();

    protected void toast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    protected void startActivity(Class<?> activityClass) {
        // Both launch helpers add FLAG_ACTIVITY_NEW_TASK, and the overload with a Bundle copies
        // its extras onto the intent.
        Intent intent = new Intent(this, activityClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    protected void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    protected void initToolbar() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar up/home item closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
