/*
 * Plays a scanning animation while collecting nearby Bluetooth device names, then hands off to the
 * system Bluetooth settings. onCreate registers an ACTION_FOUND receiver, starts discovery and
 * seeds the name list with bonded devices. After 3 s a 9 s percentage count starts and three
 * labels are filled from the first three names, or NoBluetoothActivity opens if the list is empty.
 * Chained animations then reveal each label in turn. The isHaveBluetooth flag is cleared on close,
 * stop or back, and makes the delayed steps finish instead of continuing.
 */
package com.lib.volume.boostperipheral;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.lib.volume.boostcommon.utils.CommonUtils;
import com.lib.volume.boostperipheral.base.BaseActivity;
import com.lib.volume.boostperipheral.dialog.EnableBluetoothDialog;
import com.lib.volume.boostperipheral.views.CountTextView;
import com.lib.volume.boostperipheral.views.MyAnimatorListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ScanBluetoothActivity extends BaseActivity {
    /**
     * Registered in bluetoothScanning and unregistered in onDestroy.
     */
    private BluetoothReceiver mReceiver;
    public BluetoothAdapter mBluetoothAdapter;
    private ImageView ivScanRadar;
    private CountTextView tvValueScan;
    private TextView tvWifi1;
    private TextView tvWifi2;
    private TextView tvWifi3;
    private ImageView ivLock1;
    private ImageView ivLock2;
    private ImageView ivLock3;
    private View layoutMessage;
    /**
     * Holds bonded-device names first, then discovered names in arrival order; only the first
     * three are shown.
     */
    private List<String> listBluetooth = new ArrayList<>();
    /**
     * Checked by the delayed callback in onCreate and at the end of the count, so a screen the
     * user has left neither continues nor opens settings.
     */
    private boolean isHaveBluetooth = true;
    /**
     * Row of the reveal chain currently running, from 1 to 3; animRotation advances it.
     */
    private int countCheck = 1;
    /**
     * Kept so onDestroy can cancel the endlessly repeating radar spin.
     */
    private ValueAnimator radarAnimator;

    /**
     * Entry point. With Bluetooth off, a dialog asks to turn it on; on confirm the adapter is
     * enabled and the screen opens 1300 ms later, giving the adapter time to start. new Handler()
     * binds to the calling thread's looper, so this must be called from a looper thread such as
     * the main thread.
     */
    public static void startScanBluetoothActivity(final Context context) {
        boolean checkBluetooth = CommonUtils.checkBluetoothEnable();
        if (!checkBluetooth) {
            EnableBluetoothDialog dialog = new EnableBluetoothDialog(context).setNegativeButton(true);
            dialog.setOnClickListener(new EnableBluetoothDialog.OnDialogClick() {
                @Override
                public void onClick() {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter == null) {
                        // Device does not support Bluetooth
                        Toast.makeText(context, "Bluetooth is not supported on this device.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mBluetoothAdapter.enable();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, ScanBluetoothActivity.class);
                            context.startActivity(intent);
                        }
                    }, 1300);
                }
            }).show(true);
        } else {
            Intent intent = new Intent(context, ScanBluetoothActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.bpp_activity_scan_bluetooth;
    }

    @Override
    protected void initToolbar() {

    }

    /**
     * Marks the scan as abandoned before finishing, so pending delayed steps do nothing.
     */
    void clickClose() {
        isHaveBluetooth = false;
        finish();
    }

    @Override
    protected void findView() {
        ImageView ivScanBgRadar = findViewById(R.id.iv_scan_bg_radar);
        tvValueScan = findViewById(R.id.tv_value_scan);
        layoutMessage = findViewById(R.id.layout_message);
        ivScanRadar = findViewById(R.id.iv_scan_radar);

        tvWifi1 = findViewById(R.id.tv_wifi_1);
        tvWifi2 = findViewById(R.id.tv_wifi_2);
        tvWifi3 = findViewById(R.id.tv_wifi_3);

        ivLock1 = findViewById(R.id.iv_lock_1);
        ivLock2 = findViewById(R.id.iv_lock_2);
        ivLock3 = findViewById(R.id.iv_lock_3);

        ivScanRadar.setImageResource(R.drawable.ppr_ic_bluetooth_scan_radar1);
        ivScanBgRadar.setImageResource(R.drawable.ppr_ic_bluetooth_scan_bg);

        findViewById(R.id.view_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.scan_bluetooth_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Discovery and the radar start at once; the 3000 ms delay below gives discovery time to
        // add names before the labels are filled.
        bluetoothScanning();
        animationRadar();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may have left the screen during the delay.
                if (!isHaveBluetooth) {
                    finish();
                    return;
                }
                animValueScan();
                startAnimListWifi();
            }
        }, 3000);
    }

    private void animValueScan() {
        tvValueScan.setCountAnimationListener(new CountTextView.CountAnimationListener() {
            @Override
            public void onAnimationStart(Object tag) {

            }

            @Override
            public void onAnimationEnd(Object tag) {
                finishAnimationScan();
            }
        }).setAnimationDuration(9000).setStringFormat("%s%%");
        // The count runs from 0 to 100 over 9000 ms, shown as, for example, "50%" because "%%"
        // prints a literal percent sign; when it ends, finishAnimationScan runs.
        tvValueScan.countAnimation(0, 100);
    }

    private void finishAnimationScan() {
        try {
            // If the user has left, close without opening settings.
            if (!isHaveBluetooth) {
                finish();
                return;
            }
            Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void animationRadar() {
        // One turn every 800 ms, with linear timing and infinite repeats, gives a steady spin that
        // stops only in onDestroy.
        ValueAnimator animator = ObjectAnimator.ofFloat(ivScanRadar, "rotation", 0, 360);
        animator.setStartDelay(100);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        radarAnimator = animator;
    }

    void bluetoothScanning() {
        mReceiver = new BluetoothReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, filter);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable and startDiscovery return at once; discovered devices arrive later through
        // mReceiver.
        mBluetoothAdapter.enable();
        mBluetoothAdapter.startDiscovery();
        // Bonded names are added right away, so the list already has entries if anything is
        // paired.
        queryPair();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permissions exist only from API 23; older releases grant them at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Without coarse location the screen closes on every resume.
        boolean permission = (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED);
        if (!permission) {
            Toast.makeText(this, "Not granted Location permission", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, even briefly, cancels the pending result and settings steps.
        isHaveBluetooth = false;
    }

    @Override
    protected void onDestroy() {
        if (radarAnimator != null) {
            radarAnimator.cancel();
        }
        if (mReceiver != null) {
            // Removes the receiver registered in bluetoothScanning so it does not outlive the
            // activity.
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isHaveBluetooth = false;
    }

    private void queryPair() {
        // The receiver's contains check later skips discovered devices whose names were already
        // added here.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // If there are paired devices
        if (pairedDevices.size() > 0) {
            // Loop through paired devices
            for (BluetoothDevice device : pairedDevices) {
                listBluetooth.add(device.getName());
            }
        }
    }

    private void startAnimListWifi() {
        String nameNull1 = getString(R.string.peripheral_unknown);
        String nameNull2 = getString(R.string.peripheral_unknown);
        String nameNull3 = getString(R.string.peripheral_unknown);

        // Each row takes the name at its index, or the unknown label when the list is shorter or
        // that name is empty; with two names, for example, the third row shows the unknown label.
        String name1 = listBluetooth.size() > 0 && !TextUtils.isEmpty(listBluetooth.get(0)) ? listBluetooth.get(0) : nameNull1;
        String name2 = listBluetooth.size() > 1 && !TextUtils.isEmpty(listBluetooth.get(1)) ? listBluetooth.get(1) : nameNull2;
        String name3 = listBluetooth.size() > 2 && !TextUtils.isEmpty(listBluetooth.get(2)) ? listBluetooth.get(2) : nameNull3;
        tvWifi1.setText(name1);
        tvWifi2.setText(name2);
        tvWifi3.setText(name3);

        // An empty list means no bonded and no discovered devices, so the no-device screen
        // replaces this one.
        if (listBluetooth.size() < 1) {
            startActivity(NoBluetoothActivity.class);
            finish();
            return;
        }
        isHaveBluetooth = true;
        animationScan();
    }

    /**
     * Adds each found device's name once and compares by name, so two devices with the same name
     * appear only once.
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = bluetoothDevice.getName();
                if (!listBluetooth.contains(name)) {
                    listBluetooth.add(name);
                }
            }
        }
    }

    private void animationScan() {
        // Each call slides the message layout up a further 45 dp from its current offset; at
        // density 2.0 that is -45*2+0.5 = -89.5, truncated to -89 px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutMessage, "translationY", layoutMessage.getTranslationY() + getSizeUp(ScanBluetoothActivity.this, -45f));
        animator.setDuration(1000);
        animator.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The row number chooses which lock icon spins once the slide ends.
                switch (countCheck) {
                    case 1:
                        animRotation(ivLock1);
                        break;
                    case 2:
                        animRotation(ivLock2);
                        break;
                    case 3:
                        animRotation(ivLock3);
                        break;
                }
            }
        });
        animator.start();
    }

    private void animRotation(final ImageView imageView) {
        ValueAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
        animator.setStartDelay(200);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The generic device icon is set first and then replaced for rows 2 and 3.
                imageView.setImageResource(R.drawable.ppr_ic_bluetooth_device);
                if (countCheck == 2) {
                    imageView.setImageResource(R.drawable.ppr_ic_bluetooth_device2);
                }
                // Trace: row 1 shows the device icon, countCheck becomes 2 and another slide
                // starts; row 2 shows device2 and countCheck becomes 3; row 3 shows device3 and
                // the chain stops.
                if (countCheck == 3) {
                    imageView.setImageResource(R.drawable.ppr_ic_bluetooth_device3);
                } else {
                    countCheck++;

                    animationScan();
                }
            }
        });
        animator.start();
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before the int cast; for negative values the
     * cast truncates toward zero.
     */
    public int getSizeUp(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
