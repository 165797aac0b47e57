package com.lib.nathan.floating.view.floating;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lib.nathan.floating.FloatingCenter;

/**
 * Screen without content that opens the system setting for drawing over other apps, and closes
 * when the user comes back or the permission is already granted.
 */
public class SettingPermissionOnDrawActivity extends AppCompatActivity {
    private static final int REQUEST_ON_DRAW = 1236;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FloatingCenter.get().isGrantPermissionOnDraw(this)) {
            finish();
            return;
        }
        FloatingCenter.get().showSettingPermission(this, REQUEST_ON_DRAW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
