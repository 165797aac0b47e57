/*
 * Base for dialog-style activities: onCreate removes the title bar, records display metrics and
 * size, calls the initAds hook and then installs the layout returned by onLayout. Unlike
 * BaseActivity, a failure reading the display is only printed, and the launch helpers add no
 * new-task flag. Low memory finishes the activity.
 */
package com.lib.volume.boostperipheral.base;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivityDialog extends AppCompatActivity {
    protected DisplayMetrics displayMetrics = new DisplayMetrics();
    public Point size;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested right after super.onCreate and before initLayout calls setContentView, since
        // window features must be set before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);

            size = new Point();
            display.getSize(size);
        } catch (Exception e) {
            // When the exception comes before getSize, size stays null and displayMetrics may stay
            // unfilled; creation still continues.
            e.printStackTrace();
        }
        // initAds runs before the layout exists, so an override here cannot look up views from the
        // content view.
        initAds();
        initLayout();
    }

    protected void initAds() {

    }

    private void initLayout() {
        Object obj = onLayout();
        try {
            // onLayout may return a layout resource id as an Integer, or a View. Anything else
            // fails the cast and stops the activity from being created.
            if (obj instanceof Integer) {
                setContentView((int) obj);
            } else {
                setContentView((View) obj);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to set content view", e);
        }
    }

    protected abstract Object onLayout();

    protected void toast(String message) {
        // Uses the activity itself as context, unlike the application-context toast in
        // BaseActivity.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    protected void startActivity(Class<?> activityClass) {
        // A plain explicit intent; no flags are added, so the screen opens in the current task.
        Intent intent = new Intent(this, activityClass);
        this.startActivity(intent);
    }

    protected void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }
}
