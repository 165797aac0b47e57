/*
 * Fragment with four tappable layouts that lead to peripheral boosting, sound modes and
 * floating-button settings. The headphone and Bluetooth taps first check whether that device is
 * connected. If it is, they open BoostPeripheralActivity with a type_peripheral extra, and if not,
 * they open a separate device screen. Once its activity exists, the fragment also reads the
 * enableCpBannerGstep switch from the shared config.
 */
package com.solbenia.equalizer.bassbooster.connect;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseFragment;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.helper.AppHelper;
import com.solbenia.equalizer.bassbooster.peripheral.BoostPeripheralActivity;
import com.solbenia.equalizer.bassbooster.peripheral.NoHeadphoneActivity;
import com.solbenia.equalizer.bassbooster.peripheral.YourDeviceActivity;
import com.lib.nathan.floating.soundassistant.SettingFloatingActivity;
import com.lib.puma.modeoption.ModeActivity;
import com.lib.volume.boostcommon.utils.CommonUtils;
import com.lib.volume.boostperipheral.PeripheralCenter;

public class ConnectFragment extends BaseFragment {

    @Override
    protected Integer onLayout() {
        return R.layout.fragment_connect;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ConfigLoader needs a context, so a detached fragment skips the config read.
        if (getContext() == null) {
            return;
        }

        // Read from the ConfigLoader singleton. The package check below runs only when this switch
        // is on, and it defaults to true.
        boolean enableCpBannerGstep = ConfigLoader.getInstance(getContext())
                .getConfig().enableCpBannerGstep();
        if (enableCpBannerGstep) {
            AppHelper.isInstalledPackage("com.pedometer.stepcounter.tracker", getContext());
        }
    }

    @OnClick(R.id.layout_headphone)
    void clickHeadphone() {
        if (CommonUtils.isHeadsetOn(context)) {
            Intent intent = new Intent(getContext(), BoostPeripheralActivity.class);
            // 1 marks the headset path, while clickBluetooth sends 0 to the same activity.
            intent.putExtra("type_peripheral", 1);
            startActivity(intent);
        } else {
            context.startActivity(new Intent(context, NoHeadphoneActivity.class));
        }
    }

    @OnClick(R.id.layout_bluetooth)
    void clickBluetooth() {
        if (PeripheralCenter.get().isConnectBluetooth()) {
            Intent intent = new Intent(getContext(), BoostPeripheralActivity.class);
            intent.putExtra("type_peripheral", 0);
            startActivity(intent);
        } else {
            startActivity(YourDeviceActivity.class);
        }
    }

    @OnClick(R.id.layout_mode)
    void clickMode() {
        ModeActivity.startModeActivity(getContext(), null, true);
    }

    @OnClick(R.id.layout_floating)
    void clickFloating() {
        // Any exception from opening the settings screen is printed and swallowed, so it does not
        // escape the click handler.
        try {
            startActivity( SettingFloatingActivity.class );
        }catch (Exception e) {
            e.printStackTrace();
        }


    }
}
