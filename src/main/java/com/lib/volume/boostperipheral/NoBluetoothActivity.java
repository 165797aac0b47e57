/*
 * Static screen shown when a scan finds no Bluetooth devices; it sets the toolbar title and closes
 * from the toolbar back control.
 */
package com.lib.volume.boostperipheral;

import android.view.View;
import android.widget.TextView;

import com.lib.volume.boostperipheral.base.BaseActivity;

public class NoBluetoothActivity extends BaseActivity {
    @Override
    protected int onLayout() {
        return R.layout.bpp_activity_no_bluetooth;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void findView() {
        // The toolbar back control only closes this screen.
        findViewById(R.id.view_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.peripheral_bluetooth));


    }
}
