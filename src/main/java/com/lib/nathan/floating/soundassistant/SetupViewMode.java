/*
 * Ties a floating panel's six sound-mode buttons and six per-stream volume seek bars to a
 * ModeAudioManager and the shared preferences. A button click passes through isPolicyAccessGranted
 * and then a modeX method, which hides the custom layout and stamps timeCheckClick through
 * checkTimeClick. The modeX method then moves the highlight with setUpView, stores the mode under
 * "mode_sound_selected" and applies a CommonBoostAudio preset. Only the DEFAULT (custom) mode
 * shows the seek bars, which write a stream volume when a drag ends. The field modeUnSelected
 * holds the currently highlighted mode, so each highlight change clears exactly the previous
 * button. The 500 ms stamp lets setChangeVolDefault ignore volume changes that closely follow a
 * mode switch.
 */
package com.lib.nathan.floating.soundassistant;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lib.nathan.floating.R;
import com.lib.nathan.floating.helper.Utils;
import com.lib.volume.boostcommon.CommonBoostAudio;
import com.lib.volume.boostcommon.mode.AudioMode;
import com.lib.volume.boostcommon.mode.ModeAudioManager;
import com.lib.volume.boostcommon.mode.ModeSelect;
import com.lib.volume.boostcommon.pref.CommonsPref;

public class SetupViewMode implements SeekBar.OnSeekBarChangeListener {

    private Context context;
    private NotificationManager notificationManager;
    private ModeAudioManager managerControl;
    private SeekBar mSeekBarVoiceCall;
    private SeekBar mSeekBarSystem;
    private SeekBar mSeekBarPhone;
    private SeekBar mSeekBarNotify;
    private SeekBar mSeekBarMedia;
    private SeekBar mSeekBarAlarm;
    private ViewGroup layoutCustomMode;
    private TextView tvFloatingSilent;
    private ImageView ivFloatingSilent;
    private TextView tvFloatingMeeting;
    private ImageView ivFloatingMeeting;
    private TextView tvFloatingSleep;
    private ImageView ivFloatingSleep;
    private TextView tvFloatingOutdoor;
    private ImageView ivFloatingOutdoor;
    private TextView tvFloatingMusic;
    private ImageView ivFloatingMusic;
    private TextView tvFloatingCustom;
    private ImageView ivFloatingCustom;

    /**
     * Holds the mode whose button is currently highlighted. It starts at DEFAULT, so the first
     * setUpView call clears the custom button before highlighting its target.
     */
    private ModeSelect modeUnSelected = ModeSelect.DEFAULT;
    /**
     * Time in milliseconds of the last mode change, set by checkTimeClick and updateValueMode and
     * read by setChangeVolDefault.
     */
    private long timeCheckClick = 0;

    /**
     * Looks up every widget from the given panel view, installs one click handler per mode button
     * and configures the seek bars. All views must exist in the layout, since none of the lookups
     * are null-checked.
     */
    public SetupViewMode(@NonNull Context context, @NonNull View view, @NonNull ModeAudioManager managerControl) {
        this.context = context;
        // Fetched once here; isPolicyAccessGranted fetches it again if this returned null.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.managerControl = managerControl;

        layoutCustomMode = view.findViewById(R.id.layout_custom_mode);
        mSeekBarVoiceCall = view.findViewById(R.id.sb_voice_call);
        mSeekBarSystem = view.findViewById(R.id.sb_system);
        mSeekBarPhone = view.findViewById(R.id.sb_phone);
        mSeekBarNotify = view.findViewById(R.id.sb_notify);
        mSeekBarMedia = view.findViewById(R.id.sb_media);
        mSeekBarAlarm = view.findViewById(R.id.sb_alarm);

        tvFloatingSilent = view.findViewById(R.id.tv_floating_silent);
        ivFloatingSilent = view.findViewById(R.id.iv_floating_silent);
        tvFloatingMeeting = view.findViewById(R.id.tv_floating_meeting);
        ivFloatingMeeting = view.findViewById(R.id.iv_floating_meeting);
        tvFloatingSleep = view.findViewById(R.id.tv_floating_sleep);
        ivFloatingSleep = view.findViewById(R.id.iv_floating_sleep);
        tvFloatingOutdoor = view.findViewById(R.id.tv_floating_outdoor);
        ivFloatingOutdoor = view.findViewById(R.id.iv_floating_outdoor);
        tvFloatingMusic = view.findViewById(R.id.tv_floating_music);
        ivFloatingMusic = view.findViewById(R.id.iv_floating_music);
        tvFloatingCustom = view.findViewById(R.id.tv_floating_custom);
        ivFloatingCustom = view.findViewById(R.id.iv_floating_custom);

        clickFloatingCustom(view);
        clickFloatingMusic(view);
        clickFloatingOutdoor(view);
        clickFloatingSleep(view);
        clickFloatingMeeting(view);
        clickFloatingSilent(view);
        setUpSeekBar();
    }

    private void clickFloatingSilent(@NonNull View view) {
        view.findViewById(R.id.layout_floating_silent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is gated on Do Not Disturb access here, and modeSilent checks it again
                // before changing anything.
                if (!isPolicyAccessGranted())
                    return;
                modeSilent();
                // Refreshed after the mode is applied so the system and notification bars reflect
                // the ringer mode that modeSilent produced.
                viewModeSilent();
            }
        });
    }

    private void clickFloatingMeeting(@NonNull View view) {
        view.findViewById(R.id.layout_floating_meeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPolicyAccessGranted())
                    return;
                modeMeeting();
            }
        });
    }

    /**
     * Reports whether FloatingSoundAssistant is running, so that isPolicyAccessGranted stops it
     * only when needed.
     */
    @SuppressWarnings("all")
    private boolean checkService() {
        return Utils.isServiceRunning(context, FloatingSoundAssistant.class);
    }

    // check permistion allow dnd mode
    private boolean isPolicyAccessGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                if (notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()) {
                    return true;
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    // NEW_TASK is needed because the context here may be a service or application
                    // context rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    if (checkService()) {
                        context.stopService(new Intent(context, FloatingSoundAssistant.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    Toast.makeText(context, "Please grant permission Do Not Disturb", Toast.LENGTH_LONG).show();
                    return false;
                }
            } catch (Exception e) {
                Toast.makeText(context, "Please grant permission Do Not Disturb", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            return true;
        }
    }

    private void clickFloatingSleep(@NonNull View view) {
        view.findViewById(R.id.layout_floating_sleep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPolicyAccessGranted())
                    return;
                modeSleep();
                viewModeSilent();
            }
        });
    }

    private void clickFloatingOutdoor(@NonNull View view) {
        view.findViewById(R.id.layout_floating_outdoor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No gate in this handler, because modeOutdoor itself checks policy access first.
                modeOutdoor();
            }
        });
    }

    private void clickFloatingMusic(@NonNull View view) {
        view.findViewById(R.id.layout_floating_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeMusic();
            }
        });
    }

    private void clickFloatingCustom(@NonNull View view) {
        view.findViewById(R.id.layout_floating_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom mode shows the seek bars, and viewModeSilent then overrides the system
                // and notification bars if the ringer is muted.
                modeDefault();
                viewModeSilent();
            }
        });
    }

    /**
     * Re-applies the stored mode, for example when the panel is shown again, falling back to
     * DEFAULT when nothing is stored. The modeX call rewrites the same preference value and
     * re-runs that mode's preset.
     */
    public void updateValueMode() {
        int value = CommonsPref.get(context).getInt("mode_sound_selected", ModeSelect.DEFAULT.getValue());
        ModeSelect modeSelect = ModeSelect.getMode(value);
        if (layoutCustomMode.getVisibility() == View.VISIBLE)
            layoutCustomMode.setVisibility(View.GONE);

        // Stamped before the mode is applied, so a volume change caused by the preset falls inside
        // setChangeVolDefault's 500 ms window.
        timeCheckClick = System.currentTimeMillis();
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
        }
        // Runs for every mode, since any preset may have changed the ringer mode.
        viewModeSilent();
    }

    /**
     * Switches to custom mode unless a mode change happened under 500 ms ago. For a mode set at
     * t=1000, a call at t=1300 gives 300 and returns; a call at t=1600 gives 600 and switches to
     * DEFAULT.
     */
    public void setChangeVolDefault() {
        long checkTime = System.currentTimeMillis() - timeCheckClick;
        if (checkTime < 500)
            return;

        modeDefault();
    }

    /**
     * Refreshes the bars only while the custom layout is visible; otherwise nothing changes.
     */
    public void updateProgress() {
        if (layoutCustomMode.getVisibility() == View.VISIBLE)
            setProgressCustom();
    }

    /**
     * Each bar's maximum comes from its stream's maximum, so bar progress maps one-to-one onto
     * stream volume steps. This object is the listener for all six bars.
     */
    private void setUpSeekBar() {
        mSeekBarAlarm.setMax(managerControl.getStreamMax(AudioMode.STREAM_ALARM));
        mSeekBarMedia.setMax(managerControl.getStreamMax(AudioMode.STREAM_MUSIC));
        mSeekBarNotify.setMax(managerControl.getStreamMax(AudioMode.STREAM_NOTIFICATION));
        mSeekBarPhone.setMax(managerControl.getStreamMax(AudioMode.STREAM_RING));
        mSeekBarSystem.setMax(managerControl.getStreamMax(AudioMode.STREAM_SYSTEM));
        mSeekBarVoiceCall.setMax(managerControl.getStreamMax(AudioMode.STREAM_VOICE_CALL));

        mSeekBarAlarm.setOnSeekBarChangeListener(this);
        mSeekBarMedia.setOnSeekBarChangeListener(this);
        mSeekBarNotify.setOnSeekBarChangeListener(this);
        mSeekBarPhone.setOnSeekBarChangeListener(this);
        mSeekBarSystem.setOnSeekBarChangeListener(this);
        mSeekBarVoiceCall.setOnSeekBarChangeListener(this);
    }

    /**
     * Reads current volumes into the bars. The onProgressChanged callbacks this triggers are
     * empty, so no volume is written back.
     */
    private void setProgressCustom() {
        mSeekBarAlarm.setProgress(managerControl.getStream(AudioMode.STREAM_ALARM));
        mSeekBarMedia.setProgress(managerControl.getStream(AudioMode.STREAM_MUSIC));
        mSeekBarNotify.setProgress(managerControl.getStream(AudioMode.STREAM_NOTIFICATION));
        mSeekBarPhone.setProgress(managerControl.getStream(AudioMode.STREAM_RING));
        mSeekBarSystem.setProgress(managerControl.getStream(AudioMode.STREAM_SYSTEM));
        mSeekBarVoiceCall.setProgress(managerControl.getStream(AudioMode.STREAM_VOICE_CALL));
    }

    /**
     * Unlike the other modes, it applies no preset and instead shows the custom layout filled with
     * current volumes. checkTimeClick hides the layout first, so the show must come after it.
     */
    private void modeDefault() {
        if (!isPolicyAccessGranted())
            return;
        checkTimeClick();
        setUpView(modeUnSelected, ModeSelect.DEFAULT);
        CommonsPref.get(context).putInt("mode_sound_selected", ModeSelect.DEFAULT.getValue());
        layoutCustomMode.setVisibility(View.VISIBLE);
        setProgressCustom();
    }

    private void modeMusic() {
        if (!isPolicyAccessGranted())
            return;
        checkTimeClick();
        setUpView(modeUnSelected, ModeSelect.MUSIC);
        CommonsPref.get(context).putInt("mode_sound_selected", ModeSelect.MUSIC.getValue());
        // The remaining modeX methods follow the same steps as this one and differ only in the
        // enum value stored and the CommonBoostAudio call made.
        CommonBoostAudio.enableMusic();
    }

    private void modeOutdoor() {
        if (!isPolicyAccessGranted())
            return;
        checkTimeClick();
        setUpView(modeUnSelected, ModeSelect.OUTDOOR);
        CommonsPref.get(context).putInt("mode_sound_selected", ModeSelect.OUTDOOR.getValue());
        CommonBoostAudio.enableMessage();
    }

    private void modeSleep() {
        if (!isPolicyAccessGranted())
            return;
        checkTimeClick();
        setUpView(modeUnSelected, ModeSelect.SLEEP);
        CommonsPref.get(context).putInt("mode_sound_selected", ModeSelect.SLEEP.getValue());
        CommonBoostAudio.enableSleep();
    }

    private void modeMeeting() {
        if (!isPolicyAccessGranted())
            return;
        checkTimeClick();
        setUpView(modeUnSelected, ModeSelect.MEETING);
        CommonsPref.get(context).putInt("mode_sound_selected", ModeSelect.MEETING.getValue());
        CommonBoostAudio.enableVibration();
    }

    private void modeSilent() {
        if (!isPolicyAccessGranted())
            return;
        checkTimeClick();
        setUpView(modeUnSelected, ModeSelect.SLIENT);
        CommonsPref.get(context).putInt("mode_sound_selected", ModeSelect.SLIENT.getValue());
        CommonBoostAudio.enableSleep();
    }

    /**
     * Called by each modeX method before anything else: it hides the custom layout and records the
     * change time for setChangeVolDefault.
     */
    private void checkTimeClick() {
        if (layoutCustomMode.getVisibility() == View.VISIBLE)
            layoutCustomMode.setVisibility(View.GONE);
        timeCheckClick = System.currentTimeMillis();
    }

    /**
     * Clears the highlight on the button for the first argument and sets it on the button for the
     * second, then remembers the second in modeUnSelected. With modeUnSelected = MUSIC and target
     * SLEEP, the music button is cleared, sleep is highlighted and modeUnSelected becomes SLEEP.
     * Passing the same mode twice clears then re-highlights it, leaving it selected.
     */
    private void setUpView(ModeSelect modeSelect, ModeSelect modeUnSelect) {
        switch (modeSelect) {
            case DEFAULT:
                viewUnSelected(ivFloatingCustom, tvFloatingCustom);
                break;
            case MUSIC:
                viewUnSelected(ivFloatingMusic, tvFloatingMusic);
                break;
            case OUTDOOR:
                viewUnSelected(ivFloatingOutdoor, tvFloatingOutdoor);
                break;
            case SLEEP:
                viewUnSelected(ivFloatingSleep, tvFloatingSleep);
                break;
            case MEETING:
                viewUnSelected(ivFloatingMeeting, tvFloatingMeeting);
                break;
            case SLIENT:
                viewUnSelected(ivFloatingSilent, tvFloatingSilent);
                break;
        }

        switch (modeUnSelect) {
            case DEFAULT:
                viewSelected(ivFloatingCustom, tvFloatingCustom);
                break;
            case MUSIC:
                viewSelected(ivFloatingMusic, tvFloatingMusic);
                break;
            case OUTDOOR:
                viewSelected(ivFloatingOutdoor, tvFloatingOutdoor);
                break;
            case SLEEP:
                viewSelected(ivFloatingSleep, tvFloatingSleep);
                break;
            case MEETING:
                viewSelected(ivFloatingMeeting, tvFloatingMeeting);
                break;
            case SLIENT:
                viewSelected(ivFloatingSilent, tvFloatingSilent);
                break;
        }
        this.modeUnSelected = modeUnSelect;
    }

    /**
     * The ImageView's selected state lets a state-list drawable show the highlighted icon, while
     * the text colour is set directly.
     */
    private void viewSelected(ImageView imageView, TextView textView) {
        imageView.setSelected(true);
        textView.setTextColor(ContextCompat.getColor(context, R.color.mode_text_setlected));
    }

    private void viewUnSelected(ImageView imageView, TextView textView) {
        imageView.setSelected(false);
        textView.setTextColor(ContextCompat.getColor(context, R.color.floating_text_color));
    }

    /**
     * When the ringer is in vibrate or silent mode, the system and notification bars are dimmed to
     * half opacity, disabled and shown at 0. Otherwise they get full opacity, are enabled and show
     * the real stream volume. This overrides the values setProgressCustom put on those two bars.
     */
    private void viewModeSilent() {
        int ringMode = managerControl.getRingMode();
        boolean allowDisable = ringMode == AudioManager.RINGER_MODE_VIBRATE || ringMode == AudioManager.RINGER_MODE_SILENT;
        mSeekBarSystem.setAlpha(allowDisable ? 0.5f : 1.0f);
        mSeekBarNotify.setAlpha(allowDisable ? 0.5f : 1.0f);
        mSeekBarSystem.setEnabled(!allowDisable);
        mSeekBarNotify.setEnabled(!allowDisable);
        mSeekBarSystem.setProgress(allowDisable ? 0 : managerControl.getStream(AudioMode.STREAM_SYSTEM));
        mSeekBarNotify.setProgress(allowDisable ? 0 : managerControl.getStream(AudioMode.STREAM_NOTIFICATION));
    }

    /**
     * Left empty so that progress set from code, and each step of a drag, never writes a volume;
     * writes happen only in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Writes the final bar position to the stream matched by the bar's view id, once per drag. Ids
     * that match none of the six branches are ignored.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int id = seekBar.getId();

        if (id == R.id.sb_alarm) {
            managerControl.setStream(AudioMode.STREAM_ALARM, progress);
        } else if (id == R.id.sb_media) {
            managerControl.setStream(AudioMode.STREAM_MUSIC, progress);
        } else if (id == R.id.sb_notify) {
            managerControl.setStream(AudioMode.STREAM_NOTIFICATION, progress);
        } else if (id == R.id.sb_phone) {
            managerControl.setStream(AudioMode.STREAM_RING, progress);
            // The ringer mode is read again after the ring volume changes, so the system and
            // notification bars follow whatever mode is now reported.
            viewModeSilent();
        } else if (id == R.id.sb_system) {
            managerControl.setStream(AudioMode.STREAM_SYSTEM, progress);
        } else if (id == R.id.sb_voice_call) {
            managerControl.setStream(AudioMode.STREAM_VOICE_CALL, progress);
        }
    }
}
