/*
 * Settings screen for a floating sound-assistant overlay. It lets the user pick how long the
 * overlay stays on screen and turn the overlay off for a while. Both choices live in FloatingPref:
 * an int display time under "ft_show_time_floating" and a long timestamp under "ft_time_enable".
 * initView builds the views from the stored values, and checkPermissionOnDraw asks for overlay
 * permission at creation. The enable button goes through onClick to onClickTempHideFloating, and
 * setTempHideFloatingState re-reads the timestamp and redraws after every change.
 */
package com.lib.nathan.floating.soundassistant;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lib.nathan.floating.FloatingCenter;
import com.lib.nathan.floating.R;
import com.lib.nathan.floating.bases.BaseActivity;
import com.lib.nathan.floating.helper.FloatingPref;
import com.lib.nathan.floating.helper.Utils;
import com.lib.volume.boostcommon.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

public class SettingFloatingActivity extends BaseActivity implements View.OnClickListener {
    private ViewGroup layoutDisable, layoutEnable;
    private TextView tvEnableFloating;
    private ImageView ivGifEnablePhone;
    private GifImageView ivGifDisablePhone;
    /**
     * Hide-duration dialog; initView and onClickTempHideFloating rebuild it, and onDestroy
     * dismisses it if it is showing.
     */
    private AlertDialog alertDialog;
    /**
     * Overlay-permission prompt made by showDialogDisturb; kept here only so onDestroy can dismiss
     * it.
     */
    private CommonDialog permissionOnDrawDialog;
    private TextView tvEnableFloatingDes;

    @Override
    protected int onLayout() {
        return R.layout.activity_setting_floating;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        // The permission check runs only here, not in onNewIntent, so an activity that is brought
        // back does not prompt again.
        checkPermissionOnDraw();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the stored values so the radio selection and hidden state match the current
        // prefs; listeners and the hide dialog are created anew.
        initView();
    }

    private void checkPermissionOnDraw() {
        // With permission missing, OK opens the system permission screen and cancel closes this
        // activity. Exceptions from opening that screen are only printed, so the activity stays
        // open.
        if (!FloatingCenter.get().isGrantPermissionOnDraw(this)) {
            showDialogDisturb(new CommonDialog.CommonOnDialogClick() {
                @Override
                public void onClick() {
                    try {
                        FloatingCenter.get().showSettingPermission(SettingFloatingActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancelClick() {
                    SettingFloatingActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before super.onDestroy so no dialog window outlives the activity
        // it is attached to.
        if (permissionOnDrawDialog != null && permissionOnDrawDialog.isShowing()) {
            permissionOnDrawDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        super.onDestroy();
    }

    private void showDialogDisturb(CommonDialog.CommonOnDialogClick listener) {
        permissionOnDrawDialog = new CommonDialog(this)
                .setNegativeButton(true).setCancelAbleDialog(false)
                .setTitle(getString(R.string.floating_view_dl_permis_on_draw_title))
                .setDes(getString(R.string.floating_view_dl_permis_on_draw_des))
                .setTextNegative(getString(android.R.string.cancel))
                .setTextPositive(getString(android.R.string.ok))
                .setOnClickListener(listener);
        permissionOnDrawDialog.show(false);
    }

    private void initView() {
        // Display time in milliseconds, 5000 when unset; 0 stands for always shown.
        int timeShow = FloatingPref.get(this).getInt("ft_show_time_floating", 5000);

        RadioButton radioButton3 = findViewById(R.id.radio_time3);
        RadioButton radioButton5 = findViewById(R.id.radio_time5);
        RadioButton radioButton15 = findViewById(R.id.radio_time15);
        RadioButton radioButtonAlways = findViewById(R.id.radio_time_always);
        RadioGroup radioGroupShowTime = findViewById(R.id.radio_group_time);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);

        tvEnableFloating = findViewById(R.id.tv_enable_floating);
        layoutDisable = findViewById(R.id.layout_disable);
        layoutEnable = findViewById(R.id.layout_enable);
        tvEnableFloatingDes = findViewById(R.id.tv_des_enable);
        ivGifEnablePhone = findViewById(R.id.iv_phone_enable);
        ivGifDisablePhone = findViewById(R.id.iv_phone_disable);
        tvEnableFloating.setOnClickListener(this);

        tvTitle.setText(R.string.setting_floating);
        findViewById(R.id.view_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A stored value other than 0, 3000, 5000 or 15000 leaves no button checked. These
        // setChecked calls run before the listener is attached below, so restoring the selection
        // neither rewrites prefs nor sends a command.
        switch (timeShow) {
            case 0:
                radioButtonAlways.setChecked(true);
                break;
            case 3000:
                radioButton3.setChecked(true);
                break;
            case 5000:
                radioButton5.setChecked(true);
                break;
            case 15000:
                radioButton15.setChecked(true);
                break;
        }
        radioGroupShowTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_time3) {
                    FloatingPref.get(SettingFloatingActivity.this).putInt("ft_show_time_floating", 3000);
                } else if (checkedId == R.id.radio_time5) {
                    FloatingPref.get(SettingFloatingActivity.this).putInt("ft_show_time_floating", 5000);
                } else if (checkedId == R.id.radio_time15) {
                    FloatingPref.get(SettingFloatingActivity.this).putInt("ft_show_time_floating", 15000);
                } else if (checkedId == R.id.radio_time_always) {
                    FloatingPref.get(SettingFloatingActivity.this).putInt("ft_show_time_floating", 0);
                }

                // The command is sent only to a service that is already running. It is never
                // started from here.
                if (checkService()) {
                    FloatingSoundAssistant.startCommand(SettingFloatingActivity.this,
                            "com.visualizer.music.ACTION_STOP_TIME");
                }
            }
        });

        setTempHideFloatingState();
        initDialog();
    }

    /**
     * True when FloatingSoundAssistant is currently running, as reported by
     * Utils.isServiceRunning.
     */
    private boolean checkService() {
        return Utils.isServiceRunning(this, FloatingSoundAssistant.class);
    }

    private void initDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A fresh view is inflated on every call, so each dialog starts from the layout's own
        // default selection.
        View dialogView = inflater.inflate(R.layout.dialog_floating_mute, null);

        RadioButton radioButton15 = dialogView.findViewById(R.id.radio_time_15m);
        RadioButton radioButton1h = dialogView.findViewById(R.id.radio_time_1h);
        RadioButton radioButton8h = dialogView.findViewById(R.id.radio_time_8h);
        RadioButton radioButton24h = dialogView.findViewById(R.id.radio_time_24h);
        RadioButton radioButtonManual = dialogView.findViewById(R.id.radio_time_manual);

        alertDialog = new AlertDialog.Builder(this).setCancelable(true)
                .setView(dialogView)
                .setPositiveButton(R.string.floating_hide_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The group is looked up through the dialog's window. If it or a checked
                        // button is missing, nothing is saved.
                        RadioGroup rdGroup = alertDialog.findViewById(R.id.radio_group_time);
                        if (rdGroup == null) {
                            return;
                        }

                        // The end time is now plus the chosen span. For example, 15 minutes at now
                        // = 1,000,000 gives 900,000 + 1,000,000 = 1,900,000.
                        long millisCurrent = System.currentTimeMillis();
                        long finalMillis;
                        int checkedId = rdGroup.getCheckedRadioButtonId();

                        if (checkedId == R.id.radio_time_15m) {
                            finalMillis = TimeUnit.MINUTES.toMillis(15) + millisCurrent;
                        } else if (checkedId == R.id.radio_time_1h) {
                            finalMillis = TimeUnit.HOURS.toMillis(1) + millisCurrent;
                        } else if (checkedId == R.id.radio_time_8h) {
                            finalMillis = TimeUnit.HOURS.toMillis(8) + millisCurrent;
                        } else if (checkedId == R.id.radio_time_24h) {
                            finalMillis = TimeUnit.HOURS.toMillis(24) + millisCurrent;
                        } else if (checkedId == R.id.radio_time_manual) {
                            //-1 is setting manual
                            finalMillis = -1L;
                        } else {
                            return;
                        }

                        // A future time or -1 makes setTempHideFloatingState show the hidden state
                        // right away.
                        FloatingPref.get(SettingFloatingActivity.this)
                                .putLong("ft_time_enable", finalMillis);
                        setTempHideFloatingState();

                        if (checkService()) {
                            // The running service is stopped so the overlay leaves the screen
                            // while hidden.
                            stopService(new Intent((SettingFloatingActivity.this), FloatingSoundAssistant.class));
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.floating_hide_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }

    private String stringFromMillis(long millis) {
        // Formats a timestamp as hour:minute day/month in the default locale, e.g. 14:05 03/07.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm dd/MM", Locale.getDefault());
        Date date = new Date(millis);

        return formatter.format(date);
    }

    private void setTempHideFloatingState() {
        boolean hideFloating = true;
        // Unset defaults to -1, so a fresh install counts as hidden.
        long timeEnable = FloatingPref.get(this).getLong("ft_time_enable", -1L);

        // The overlay counts as enabled only when the timestamp is 0 or more and not after now.
        // Values of -1 (manual) and future times mean hidden; a past time means the hide period is
        // over.
        if (timeEnable >= 0 && timeEnable <= System.currentTimeMillis()) {
            hideFloating = false;
        }

        // Exactly one of the two layouts is visible. The button shows the enable style while
        // hidden and the disable style while enabled.
        layoutDisable.setVisibility(hideFloating ? View.GONE : View.VISIBLE);
        layoutEnable.setVisibility(hideFloating ? View.VISIBLE : View.GONE);
        tvEnableFloating.setText(hideFloating ? R.string.floating_setting_enable : R.string.floating_setting_disable);
        tvEnableFloating.setBackgroundResource(hideFloating ? R.drawable.selector_floating_setting_btn_enable : R.drawable.selector_floating_setting_btn_disable);
        tvEnableFloating.setTextColor(ContextCompat.getColor(this, hideFloating ? R.color.white : R.color.floating_setting_text_btn_disable));

        if (hideFloating) {
            // Manual hiding (-1) shows the generic description; a timed hide names the time it
            // ends.
            tvEnableFloatingDes.setText(timeEnable < 0 ? getString(R.string.floating_setting_des_enable)
                    : getString(R.string.floating_hide_off_until, stringFromMillis(timeEnable)));
        }
    }

    private void onClickTempHideFloating() {
        long timeEnable = FloatingPref.get(this).getLong("ft_time_enable", -1L);
        // Same test as setTempHideFloatingState: true means the overlay is currently enabled.
        boolean isSetEnableTime = timeEnable >= 0 && timeEnable <= System.currentTimeMillis();

        if (isSetEnableTime) {
            // The dialog is rebuilt before showing, so an earlier selection does not carry over.
            initDialog();
            alertDialog.show();
        } else {
            // Writing the current time meets the "not after now" rule at once, so the state flips
            // to enabled. The service is not started here.
            FloatingPref.get(this).putLong("ft_time_enable", System.currentTimeMillis());
            setTempHideFloatingState();
        }
    }

    @Override
    public void onClick(View v) {
        // Only tvEnableFloating uses this activity as its listener, so every click here toggles
        // the hidden state.
        onClickTempHideFloating();
    }
}
