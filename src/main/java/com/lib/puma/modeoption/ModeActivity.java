/*
 * Shows six sound-mode tiles, highlights the one stored in CommonsPref under
 * "mode_sound_selected", and opens ModeControlActivity for a tapped mode. The initial highlight
 * and every tile tap go through PermissionVolume.showPolicyVolume with two callbacks.
 * permissionGrant performs the action. openIntentSetting shows a non-cancelable dialog whose OK
 * starts the given settings intent with request code ON_DO_NOT_DISTURB. Each mode method repaints
 * the tiles through setUpView, which remembers the previously highlighted tile in modeUnSelected,
 * and then persists the mode; five of the six also call a CommonBoostAudio enable method. A
 * RESULT_OK from ModeControlActivity, or a new intent, carrying "key_result_intent" true switches
 * back to the default mode.
 */
package com.lib.puma.modeoption;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lib.puma.modeoption.base.ModeBaseActivity;
import com.lib.volume.boostcommon.CommonBoostAudio;
import com.lib.volume.boostcommon.PermissionVolume;
import com.lib.volume.boostcommon.dialog.CommonDialog;
import com.lib.volume.boostcommon.mode.ModeSelect;
import com.lib.volume.boostcommon.pref.CommonsPref;

public class ModeActivity extends ModeBaseActivity implements View.OnClickListener {

    /**
     * Request code for the settings screen opened from the permission dialog. It is distinct from
     * 123, which is used for ModeControlActivity.
     */
    private static final int ON_DO_NOT_DISTURB = 1234;
    private ImageView ivClose;
    private ImageView ivSetting;
    private TextView tvModeSilent;
    private ImageView ivModeSilent;
    private TextView tvModeMeeting;
    private ImageView ivModeMeeting;
    private TextView tvModeSleep;
    private ImageView ivModeSleep;
    private TextView tvModeOutdoor;
    private ImageView ivModeOutdoor;
    private TextView tvModeMusic;
    private ImageView ivModeMusic;
    private TextView tvModeDefault;
    private ImageView ivModeDefault;
    private LinearLayout layoutModeDefault;
    private LinearLayout layoutModeSilent;
    private LinearLayout layoutModeMeeting;
    private LinearLayout layoutModeSleep;
    private LinearLayout layoutModeOutdoor;
    private LinearLayout layoutModeMusic;

    /**
     * The Class passed under the "setting" extra, read back as Object through Bundle.get. When it
     * is null the settings icon is hidden; otherwise it is cast back to Class to start that
     * activity.
     */
    private Object setting;
    /**
     * Forwarded unchanged to ModeControlActivity on every tile tap; defaults to false when the
     * extra is absent.
     */
    private boolean isHideBgSlider;
    /**
     * The tile currently drawn as selected, so that setUpView can restore its normal styling
     * before highlighting another tile. It starts at DEFAULT, the same fallback updateValueMode
     * uses when nothing is stored.
     */
    private ModeSelect modeUnSelected;

    /**
     * Leaves "is_hide_bg_slider" unset, so initIntent reads it as false.
     */
    public static void startModeActivity(Context context, Class setting) {
        final Intent intent = new Intent(context, ModeActivity.class);
        intent.putExtra("setting", setting);
        context.startActivity(intent);
    }

    public static void startModeActivity(Context context, Class setting, boolean isHideBgSlider) {
        final Intent intent = new Intent(context, ModeActivity.class);
        intent.putExtra("setting", setting);
        intent.putExtra("is_hide_bg_slider", isHideBgSlider);
        context.startActivity(intent);
    }

    public ModeActivity() {
        super();
        this.modeUnSelected = ModeSelect.DEFAULT;
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_mode;
    }

    /**
     * Request 123 resets to default only on RESULT_OK with "key_result_intent" true.
     * ON_DO_NOT_DISTURB re-checks access, because returning from settings does not by itself mean
     * that access was granted. Only then is the stored mode painted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 123:
                if (resultCode == RESULT_OK) {
                    final boolean isReset = data.getBooleanExtra("key_result_intent", false);
                    if (isReset) {
                        modeDefault();
                    }
                }
                break;
            case ON_DO_NOT_DISTURB:
                if (permissionVolume.isPolicyVolumeGranted()) {
                    updateValueMode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initToolbar() {
    }

    /**
     * The same reset signal is also honoured when the running activity receives a new intent.
     * getIntent() is not replaced here, so the values read in initIntent stay those from creation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final boolean isReset = intent.getBooleanExtra("key_result_intent", false);
        if (isReset) {
            modeDefault();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntent must run before initViews: clickMenuSetting reads setting, and the tile
        // clicks forward isHideBgSlider.
        initIntent();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is true only while the activity is visible between onStart and onStop, so other
        // code can read it from CommonsPref.
        CommonsPref.get(this).putBoolean("mode_open", true);
    }


    @Override
    protected void onStop() {
        super.onStop();
        CommonsPref.get(this).putBoolean("mode_open", false);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy().
        if (permissionDisturbDialog != null && permissionDisturbDialog.isShowing()) {
            permissionDisturbDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initIntent() {
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // With no extras, setting stays null and the icon is hidden, while isHideBgSlider keeps
        // its false default.
        if (extras == null) {
            return;
        }
        setting = extras.get("setting");
        isHideBgSlider = extras.getBoolean("is_hide_bg_slider", false);
    }

    private void initViews() {
        // Created here, before acceptPermission and before any click listener is attached, because
        // both use it.
        permissionVolume = new PermissionVolume(this);
        final TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvModeSilent = findViewById(R.id.tv_mode_silent);
        ivModeSilent = findViewById(R.id.iv_mode_silent);
        tvModeMeeting = findViewById(R.id.tv_mode_meeting);
        tvModeSleep = findViewById(R.id.tv_mode_sleep);
        ivModeSleep = findViewById(R.id.iv_mode_sleep);
        tvModeOutdoor = findViewById(R.id.tv_mode_outdoor);
        ivModeOutdoor = findViewById(R.id.iv_mode_outdoor);
        tvModeMusic = findViewById(R.id.tv_mode_music);
        ivModeMusic = findViewById(R.id.iv_mode_music);
        tvModeDefault = findViewById(R.id.tv_mode_default);
        ivModeDefault = findViewById(R.id.iv_mode_default);
        ivClose = findViewById(R.id.view_toolbar_back);
        ivModeMeeting = findViewById(R.id.iv_mode_meeting);
        ivSetting = findViewById(R.id.iv_mode_setting);
        layoutModeDefault = findViewById(R.id.layout_mode_default);
        layoutModeSilent = findViewById(R.id.layout_mode_silent);
        layoutModeMeeting = findViewById(R.id.layout_mode_meeting);
        layoutModeSleep = findViewById(R.id.layout_mode_sleep);
        layoutModeOutdoor = findViewById(R.id.layout_mode_outdoor);
        layoutModeMusic = findViewById(R.id.layout_mode_music);
        tvToolbarTitle.setText(R.string.mode_title);
        clickMenuSetting();
        clickClose();
        clickModeListener();
        // The stored mode is painted on screen only through permissionGrant here, or later through
        // the ON_DO_NOT_DISTURB result.
        acceptPermission();
    }

    private PermissionVolume permissionVolume;

    /**
     * Highlights the saved mode without opening ModeControlActivity. When access is missing, the
     * dialog route is used instead, and painting waits for onActivityResult.
     */
    private void acceptPermission() {
        permissionVolume.showPolicyVolume(new PermissionVolume.DoShowDisturbSilent() {
            @Override
            public void openIntentSetting(Intent intent) {
                showDialogDisturb(new CommonDialog.CommonOnDialogClick() {
                    @Override
                    public void onClick() {
                        try {
                            // startActivityForResult throws if no activity handles the intent. The
                            // exception is caught and logged, leaving the screen as it was.
                            startActivityForResult(intent, ON_DO_NOT_DISTURB);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
            }

            @Override
            public void permissionGrant() {
                updateValueMode();
            }
        });
    }

    /**
     * Keeps the dialog in permissionDisturbDialog so that onDestroy can dismiss it. Each call
     * replaces the previous reference.
     */
    private void showDialogDisturb(CommonDialog.CommonOnDialogClick listener) {
        permissionDisturbDialog = new CommonDialog(this)
                .setNegativeButton(true)
                .setCancelAbleDialog(false)
                .setTitle(getString(R.string.mode_dialog_disturb_title))
                .setDes(getString(R.string.mode_dialog_disturb_des))
                .setTextNegative(getString(android.R.string.cancel))
                .setTextPositive(getString(android.R.string.ok))
                .setOnClickListener(listener);
        permissionDisturbDialog.show(false);
    }

    private CommonDialog permissionDisturbDialog;

    /**
     * Without a settings class the icon is removed with GONE and gets no listener.
     */
    void clickMenuSetting() {
        if (setting == null) {
            ivSetting.setVisibility(View.GONE);
            return;
        }
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setting arrived as a Class through startModeActivity, so it is cast back to
                // launch that screen.
                final Intent intentSetting = new Intent(ModeActivity.this, (Class) setting);
                startActivity(intentSetting);
            }
        });
    }

    private void clickModeListener() {
        findViewById(R.id.layout_mode_sleep).setOnClickListener(this);
        findViewById(R.id.layout_mode_outdoor).setOnClickListener(this);
        findViewById(R.id.layout_mode_music).setOnClickListener(this);
        findViewById(R.id.layout_mode_default).setOnClickListener(this);
        findViewById(R.id.layout_mode_silent).setOnClickListener(this);
        findViewById(R.id.layout_mode_meeting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id is captured before the asynchronous permission check so that permissionGrant
        // knows which tile was tapped. If the settings route is taken instead, the tap itself is
        // not replayed. On return only updateValueMode runs, so the user must tap again to open
        // the control screen.
        final int id = v.getId();
        permissionVolume.showPolicyVolume(new PermissionVolume.DoShowDisturbSilent() {
            @Override
            public void openIntentSetting(Intent intent) {
                showDialogDisturb(new CommonDialog.CommonOnDialogClick() {
                    @Override
                    public void onClick() {
                        try {
                            startActivityForResult(intent, ON_DO_NOT_DISTURB);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
            }

            @Override
            public void permissionGrant() {
                clickView(id);
            }
        });
    }

    /**
     * Each branch applies the mode locally first (repaint, persist, audio call) and then opens
     * ModeControlActivity with the mode's int value and isHideBgSlider under request 123. An id
     * that matches no tile does nothing.
     */
    private void clickView(int id) {
        final Intent intent = new Intent(this, ModeControlActivity.class);
        if (id == R.id.layout_mode_silent) {
            modeSilent();
            // SLIENT is the enum constant's spelling, and its getValue() is what
            // ModeControlActivity receives.
            intent.putExtra("key_type_mode", ModeSelect.SLIENT.getValue());
            intent.putExtra("is_hide_bg_slider", isHideBgSlider);
            startActivityForResult(intent, 123);
        } else if (id == R.id.layout_mode_meeting) {
            modeMeeting();
            intent.putExtra("key_type_mode", ModeSelect.MEETING.getValue());
            intent.putExtra("is_hide_bg_slider", isHideBgSlider);
            startActivityForResult(intent, 123);
        } else if (id == R.id.layout_mode_sleep) {
            modeSleep();
            intent.putExtra("key_type_mode", ModeSelect.SLEEP.getValue());
            intent.putExtra("is_hide_bg_slider", isHideBgSlider);
            startActivityForResult(intent, 123);
        } else if (id == R.id.layout_mode_outdoor) {
            modeOutdoor();
            intent.putExtra("key_type_mode", ModeSelect.OUTDOOR.getValue());
            intent.putExtra("is_hide_bg_slider", isHideBgSlider);
            startActivityForResult(intent, 123);
        } else if (id == R.id.layout_mode_music) {
            modeMusic();
            intent.putExtra("key_type_mode", ModeSelect.MUSIC.getValue());
            intent.putExtra("is_hide_bg_slider", isHideBgSlider);
            startActivityForResult(intent, 123);
        } else if (id == R.id.layout_mode_default) {
            modeDefault();
            intent.putExtra("key_type_mode", ModeSelect.DEFAULT.getValue());
            intent.putExtra("is_hide_bg_slider", isHideBgSlider);
            startActivityForResult(intent, 123);
        }
    }

    private void clickClose() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the stored int, falling back to DEFAULT's value when nothing is stored, and maps it
     * with ModeSelect.getMode. It then reuses the mode methods, so the value is written back and
     * the audio call repeats. For example, a stored MUSIC value leads to modeMusic, which calls
     * enableMusic again.
     */
    private void updateValueMode() {
        final CommonsPref commonsPref = CommonsPref.get(this);
        final ModeSelect modeSelect = ModeSelect.getMode(commonsPref.getInt("mode_sound_selected", ModeSelect.DEFAULT.getValue()));

        switch (modeSelect) {
            case DEFAULT:
                modeDefault();
                break;
            case MUSIC:
                modeMusic();
                break;
            case OUTDOOR:
                modeOutdoor();
                break;
            case SLEEP:
                modeSleep();
                break;
            case MEETING:
                modeMeeting();
                break;
            case SLIENT:
                modeSilent();
                break;
            default:
                break;
        }
    }

    /**
     * The only mode method that makes no CommonBoostAudio call; it just repaints and persists.
     */
    private void modeDefault() {
        setUpView(modeUnSelected, ModeSelect.DEFAULT);
        CommonsPref.get(this).putInt("mode_sound_selected", ModeSelect.DEFAULT.getValue());
    }

    /**
     * Paints first, then stores the mode, then applies the audio setting; the other mode methods
     * follow the same order.
     */
    private void modeMusic() {
        setUpView(modeUnSelected, ModeSelect.MUSIC);
        CommonsPref.get(this).putInt("mode_sound_selected", ModeSelect.MUSIC.getValue());
        CommonBoostAudio.enableMusic();
    }

    private void modeOutdoor() {
        setUpView(modeUnSelected, ModeSelect.OUTDOOR);
        CommonsPref.get(this).putInt("mode_sound_selected", ModeSelect.OUTDOOR.getValue());
        CommonBoostAudio.enableMessage();
    }

    private void modeSleep() {
        setUpView(modeUnSelected, ModeSelect.SLEEP);
        CommonsPref.get(this).putInt("mode_sound_selected", ModeSelect.SLEEP.getValue());
        CommonBoostAudio.enableSleep();
    }

    private void modeMeeting() {
        setUpView(modeUnSelected, ModeSelect.MEETING);
        CommonsPref.get(this).putInt("mode_sound_selected", ModeSelect.MEETING.getValue());
        CommonBoostAudio.enableVibration();
    }

    private void modeSilent() {
        setUpView(modeUnSelected, ModeSelect.SLIENT);
        CommonsPref.get(this).putInt("mode_sound_selected", ModeSelect.SLIENT.getValue());
        CommonBoostAudio.enableSleep();
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field. The old tile is
     * cleared before the new one is set, so re-selecting the same mode (for example DEFAULT to
     * DEFAULT) still ends with that tile highlighted. Going from MUSIC to SLEEP makes the music
     * tile normal, the sleep tile selected, and the field SLEEP.
     */
    private void setUpView(ModeSelect modeUnSelected, ModeSelect modeSelected) {
        // UnSelected
        switch (modeUnSelected) {
            case DEFAULT:
                viewUnSelected(ivModeDefault, tvModeDefault, layoutModeDefault);
                break;
            case MUSIC:
                viewUnSelected(ivModeMusic, tvModeMusic, layoutModeMusic);
                break;
            case OUTDOOR:
                viewUnSelected(ivModeOutdoor, tvModeOutdoor, layoutModeOutdoor);
                break;
            case SLEEP:
                viewUnSelected(ivModeSleep, tvModeSleep, layoutModeSleep);
                break;
            case MEETING:
                viewUnSelected(ivModeMeeting, tvModeMeeting, layoutModeMeeting);
                break;
            case SLIENT:
                viewUnSelected(ivModeSilent, tvModeSilent, layoutModeSilent);
                break;
            default:
                break;
        }

        // Selected
        switch (modeSelected) {
            case DEFAULT:
                viewSelected(ivModeDefault, tvModeDefault, layoutModeDefault);
                break;
            case MUSIC:
                viewSelected(ivModeMusic, tvModeMusic, layoutModeMusic);
                break;
            case OUTDOOR:
                viewSelected(ivModeOutdoor, tvModeOutdoor, layoutModeOutdoor);
                break;
            case SLEEP:
                viewSelected(ivModeSleep, tvModeSleep, layoutModeSleep);
                break;
            case MEETING:
                viewSelected(ivModeMeeting, tvModeMeeting, layoutModeMeeting);
                break;
            case SLIENT:
                viewSelected(ivModeSilent, tvModeSilent, layoutModeSilent);
                break;
            default:
                break;
        }

        // Must come after both switches, since the next call reads it as the tile to clear.
        this.modeUnSelected = modeSelected;
    }

    /**
     * The selected flag drives any state-list drawable on the icon, while the text colour and
     * background are set directly from resources.
     */
    private void viewSelected(ImageView imageView, TextView textView, ViewGroup layoutMode) {
        imageView.setSelected(true);
        textView.setTextColor(ContextCompat.getColor(ModeActivity.this, R.color.mode_text_item_selected));
        layoutMode.setBackgroundResource(R.drawable.mode_bg_item_selected);
    }

    /**
     * Mirrors viewSelected with the normal colour and background, so the two keep a tile's three
     * views consistent.
     */
    private void viewUnSelected(ImageView imageView, TextView textView, ViewGroup layoutMode) {
        imageView.setSelected(false);
        textView.setTextColor(ContextCompat.getColor(ModeActivity.this, R.color.mode_text_item_normal));
        layoutMode.setBackgroundResource(R.drawable.mode_bg_item_normal);
    }
}
