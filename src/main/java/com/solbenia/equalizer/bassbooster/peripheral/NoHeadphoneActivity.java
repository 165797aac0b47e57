/*
 * Waits on a screen with no headset until one is connected. onCreate registers a receiver for
 * headset plug broadcasts and onDestroy unregisters it. When a broadcast arrives and CommonUtils
 * reports a headset, the receiver opens BoostPeripheralActivity with type_peripheral 1 and closes
 * this screen.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.lib.volume.boostcommon.utils.CommonUtils;

public class NoHeadphoneActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    /**
     * Set in onCreate and unregistered in onDestroy. Its lifetime matches the activity.
     */
    private HeadphoneReceiver headphoneReceiver;

    @OnClick(R.id.view_toolbar_back)
    void clickBack() {
        finish();
    }

    @Override
    protected Toolbar addToolbar() {
        // Returns null, so no Toolbar object is handed back. The title goes into the bound text
        // view instead.
        tvToolbarTitle.setText(getString(R.string.all_headphone));
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headphoneReceiver = new HeadphoneReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headphoneReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The null check lets onDestroy run safely if onCreate never reached registration.
        if (headphoneReceiver != null) {
            unregisterReceiver(headphoneReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_no_headphone;
    }

    private class HeadphoneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The headset plug broadcast fires on unplugging as well as plugging, so the current
            // state is checked rather than assumed from the broadcast.
            if (CommonUtils.isHeadsetOn(context)) {
                Intent intentMain = new Intent(context, BoostPeripheralActivity.class);
                // The same extra key that YourDeviceActivity and MainApplication send to the same
                // activity.
                intentMain.putExtra("type_peripheral",1);
                intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMain);
                // Finishing keeps Back from returning to this waiting screen once the boost screen
                // is open.
                finish();
            }
        }
    }
}
