/*
 * Lists the Bluetooth devices bonded to the phone and lets the user remove them or start a scan.
 * onCreate gets PeripheralCenter, then initBluetooth, then initViews. The adapter is still built
 * in time, because initBluetooth only posts queryPair to run one second later. queryPair fills the
 * list or shows the empty layout. Each time it resumes, the screen opens BoostPeripheralActivity
 * and finishes when boost-on-home is off and Bluetooth is connected. The scan button first asks
 * for coarse location through PermissionChecker, and the result comes back through
 * onRequestPermissionsResult.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appplatform.runtimepermission.PermissionChecker;
import com.appplatform.runtimepermission.PermissionListener;
import com.appplatform.runtimepermission.PermissionOptions;
import com.appplatform.runtimepermission.PermissionUtils;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.lib.volume.boostperipheral.ScanBluetoothActivity;

import java.util.Set;

public class YourDeviceActivity extends BaseActivity implements YourDeviceAdapter.OnItemDeleteListener {

    public BluetoothAdapter mBluetoothAdapter;

    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.layout_device_empty)
    ConstraintLayout layoutDeviceEmpty;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.view_loading)
    ProgressBar viewLoading;

    private YourDeviceAdapter yourDeviceAdapter;
    /**
     * Kept in a field so onRequestPermissionsResult can hand the result to the same listener.
     */
    private PermissionOptions permissionOptions;
    private PeripheralCenter peripheralCenter;

    @OnClick(R.id.tv_scan_bluetooth)
    void clickScanBluetooth() {
        permissionOptions = new PermissionOptions()
                .setPermissions(this, "android.permission.ACCESS_COARSE_LOCATION")
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onAllow() {
                        super.onAllow();
                        ScanBluetoothActivity.startScanBluetoothActivity(YourDeviceActivity.this);
                        // Finishes only when boost-on-home is enabled. Otherwise this screen stays
                        // under the scan screen, and onResume decides on return.
                        if (peripheralCenter.isEnableBoostOnHomeScreen()) {
                            YourDeviceActivity.this.finish();
                        }
                    }

                    @Override
                    public void onDeny() {
                        super.onDeny();
                    }
                });
        new PermissionChecker(permissionOptions).checkWithLandingPage(this);
    }

    @OnClick(R.id.view_toolbar_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peripheralCenter = PeripheralCenter.get();
        initBluetooth();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions must hold. With boost-on-home enabled, or no Bluetooth connection, the
        // user stays on the device list.
        if (!peripheralCenter.isEnableBoostOnHomeScreen() && peripheralCenter.isConnectBluetooth()) {
            Intent intent = new Intent(YourDeviceActivity.this, BoostPeripheralActivity.class);
            // Sends 0 here, while NoHeadphoneActivity sends 1 under the same key.
            intent.putExtra("type_peripheral", 0);
            startActivity(intent);
            finish();
        }
    }

    private void initViews() {
        yourDeviceAdapter = new YourDeviceAdapter(this);
        yourDeviceAdapter.setOnItemDeleteListener(this);
        rvHistory.setAdapter(yourDeviceAdapter);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth hardware, the empty layout is shown and queryPair is never scheduled,
        // so the loading view is never hidden by this code.
        if (mBluetoothAdapter == null) {
            layoutDeviceEmpty.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            // enable() returns before the radio is on. The bonded devices are read one second
            // later, in queryPair.
            mBluetoothAdapter.enable();
        }
        mBluetoothAdapter.startDiscovery();
        // new Handler() uses the calling thread's looper, so queryPair runs on the main thread
        // after onCreate has returned.
        new Handler().postDelayed(this::queryPair, 1000);
    }

    private void queryPair() {
        Set<BluetoothDevice> deviceSet = mBluetoothAdapter.getBondedDevices();
        // The loading view is hidden whether or not any device was found.
        viewLoading.setVisibility(View.GONE);
        // A bonded set of size 0 shows the empty layout. Otherwise every device in the set is
        // appended to the adapter.
        if (deviceSet.size() > 0) {
            yourDeviceAdapter.addDate(deviceSet);
        } else {
            layoutDeviceEmpty.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
        }
    }

    @Override
    protected Toolbar addToolbar() {
        tvToolbarTitle.setText(getString(R.string.your_device_title));
        return null;
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_your_device;
    }

    @Override
    public void onClickItem(BluetoothDevice device) {

    }

    @Override
    public void onDeleteItem() {
        // Called by the adapter after a row is removed. When the last device goes, the empty
        // layout replaces the list.
        if (yourDeviceAdapter.getItemCount() <= 0) {
            layoutDeviceEmpty.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 1000 is forwarded to the permission library. Other codes are
            // ignored here, and nothing is forwarded when no scan was started.
            case 1000: {
                if (permissionOptions != null){
                    PermissionUtils.onRequestPermissionsResult(this,
                            permissions, grantResults, permissionOptions.getPermissionListener());
                }
                break;
            }
        }
    }
}
