/*
 * Foreground service that shows a floating panel for music volume, boost level, sound modes and
 * equalizer, filling FloatingView's inflate, notification and show/hide hooks. On create it marks
 * itself running in preferences, posts an optional notification and schedules stopSelf after the
 * saved show time. Showing the panel cancels that stop, registers a volume receiver and refreshes
 * the seek bars; hiding unregisters and restarts the countdown. The volume, mode and equalizer
 * groups share one panel, and setUpViewVisibility leaves just one of them visible after each tap.
 */
package com.lib.nathan.floating.soundassistant;

import static com.lib.nathan.floating.helper.FloatingConstant.K_ENABLE_NOTIFY;
import static com.lib.nathan.floating.helper.FloatingConstant.K_SERVICE_RUN;
import static com.lib.nathan.floating.helper.FloatingConstant.SHOW_TIME_FLOATING;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lib.nathan.floating.FloatingCenter;
import com.lib.nathan.floating.R;
import com.lib.nathan.floating.helper.FloatingPref;
import com.lib.nathan.floating.view.floating.FloatingView;
import com.lib.volume.boostcommon.mode.AudioMode;
import com.lib.volume.boostcommon.mode.ModeAudioManager;
import com.lib.volume.boostcommon.utils.LogUtil;

public class FloatingSoundAssistant extends FloatingView implements View.OnClickListener {

    /**
     * Bound to the looper of the thread that builds the service, the main thread; used only for
     * the delayed stop.
     */
    private Handler handler = new Handler();
    /**
     * Posted by stopServiceTime and removed by onShow, so the service ends only if the panel stays
     * hidden for the whole delay.
     */
    private Runnable runnableStop = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    private static final String CHANNEL_ID = "CHANNEL_SOUND";
    private ImageView ivAssistantVol, ivAssistantMode, ivAssistantEqualizer, ivAssistantSetting;
    private SeekBar sbSound, sbBoost;
    /**
     * Last boost progress seen while dragging, reported to the listener when the touch ends.
     */
    private int valueChangeProgress;
    private TextView tvProgressSound, tvBoostValue;
    private ViewGroup groupMode;
    private RelativeLayout groupEqualizer;
    private ConstraintLayout layoutSound;

    private FloatingCenter floatingCenter;
    private ModeAudioManager managerControl;

    private SetupViewMode setupViewMode;
    private SetupViewEqualizerNew setupViewEqualizer;

    /**
     * Starts the service with an action: ACTION_STOP_TIME restarts the stop countdown, and other
     * actions go on to FloatingView's onStartCommand.
     */
    public static void startCommand(Context context, String command) {
        Intent intent = new Intent(context, FloatingSoundAssistant.class);
        intent.setAction(command);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        floatingCenter = FloatingCenter.get();
        // Marked before any panel shows, so SoundChangeReceiver stops launching while the service
        // exists.
        FloatingPref.get(this).putBoolean(K_SERVICE_RUN, true);
        managerControl = new ModeAudioManager(FloatingSoundAssistant.this);
        // Must come after super.onCreate; see the note in createNotifyChangeVol.
        createNotifyChangeVol(this);
        // Starts the countdown so a panel that is never shown doesn't keep the service alive; the
        // result is ignored here.
        stopServiceTime();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.visualizer.music.ACTION_STOP_TIME":
                    // With a saved time of 0 nothing is posted and the command returns
                    // START_NOT_STICKY without reaching FloatingView; otherwise control falls out
                    // of the switch to super.
                    if (stopServiceTime()) return START_NOT_STICKY;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cleared here as well as in onHide, so the receiver can launch the service again after it
        // stops.
        FloatingPref.get(this).putBoolean(K_SERVICE_RUN, false);
        unRegisterSound();
        LogUtil.m("===Ondestroy");
        super.onDestroy();
    }


    /**
     * Keeps the volume bar and the mode group in line with volume changes made outside the panel,
     * such as with hardware keys; registered only while the panel is shown.
     */
    private BroadcastReceiver changeVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (sbSound != null) {
                // setProgress fires onProgressChanged, which updates the label only; the stream is
                // written just in onStopTrackingTouch, so this can't loop.
                sbSound.setProgress(managerControl.getStream(AudioMode.STREAM_MUSIC));
            }
            if (setupViewMode != null) {
                setupViewMode.updateProgress();
                setupViewMode.setChangeVolDefault();
            }
        }
    };

    private boolean stopServiceTime() {
        // Delay in ms, default 5000: 5000 posts stopSelf 5 s later. Any earlier post is removed
        // first, so repeated calls restart the countdown rather than stack it.
        int timeShow = FloatingPref.get(this).getInt(SHOW_TIME_FLOATING, 5000);

        if (timeShow == 0) {
            return true;
        } else {
            LogUtil.m("===stopServiceTime");
            handler.removeCallbacks(runnableStop);
            handler.postDelayed(runnableStop, timeShow);
        }
        return false;
    }

    @NonNull
    @Override
    public View inflateActiveButton(@NonNull ViewGroup rootView) {
        // The active and inactive buttons use the same layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.floating_icon, rootView, false);
    }

    @NonNull
    @Override
    protected View inflateInactiveButton(@NonNull ViewGroup rootView) {
        return LayoutInflater.from(getContext()).inflate(R.layout.floating_icon, rootView, false);
    }

    @NonNull
    @Override
    public View inflateView(@NonNull ViewGroup rootView) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.floating_sound_assistant, rootView, false);
        // Order matters: initViews fills the fields that setUpViewVisibility and initSeekbar read.
        initViews(view);
        setUpViewVisibility(layoutSound);
        initSeekbar();
        return view;
    }

    private void initViews(View view) {
        ivAssistantMode = view.findViewById(R.id.iv_assistant_mode);
        ivAssistantVol = view.findViewById(R.id.iv_assistant_vol);
        ivAssistantEqualizer = view.findViewById(R.id.iv_assistant_equalizer);
        ivAssistantSetting = view.findViewById(R.id.iv_assistant_setting);
        sbSound = view.findViewById(R.id.sb_sound);
        sbBoost = view.findViewById(R.id.sb_boost);
        tvProgressSound = view.findViewById(R.id.tv_progress_sound);
        tvBoostValue = view.findViewById(R.id.tv_value_boost);
        groupMode = view.findViewById(R.id.group_mode);
        layoutSound = view.findViewById(R.id.layout_sound);
        groupEqualizer = view.findViewById(R.id.group_equalizer);

        // The mode button is hidden when the feature is off; initGroupMode checks the same flag.
        if (floatingCenter.isEnableModeFunction()) {
            ivAssistantMode.setVisibility(View.VISIBLE);
        } else {
            ivAssistantMode.setVisibility(View.GONE);
        }
        ivAssistantVol.setOnClickListener(this);
        ivAssistantEqualizer.setOnClickListener(this);
        ivAssistantMode.setOnClickListener(this);
        ivAssistantSetting.setOnClickListener(this);
    }

    @NonNull
    @Override
    protected Notification createNotification() {
        // Notification channels exist only from API 26; before that NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Creating a channel that already exists doesn't duplicate it, so this can run on
                // every call.
                notificationManager.createNotificationChannel(
                        new NotificationChannel(
                                CHANNEL_ID, "Sound Assistant", NotificationManager.IMPORTANCE_MIN));
            }
        }
        // A tap restarts this service with the OPEN action, which onStartCommand passes to
        // FloatingView.
        Intent startViewIntent =
                new Intent(this, FloatingSoundAssistant.class)
                        .setAction("com.lib.nathan.floating.view.floating.OPEN");

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.speaker)
                .setContentTitle(getString(R.string.floating_assistant_title))
                .setContentText(getString(R.string.floating_notification_description))
                .setContentIntent(PendingIntent.getService(this, 0, startViewIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_floatingbutton))
                .build();
    }

    // Registers the volume receiver, cancels the auto stop and refreshes the sound panel
    @Override
    public void onShow() {
        try {
            // Set again because onHide clears it while the service is still alive.
            FloatingPref.get(this).putBoolean(K_SERVICE_RUN, true);
            registerSound();
            handler.removeCallbacks(runnableStop);
            initViewSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHide() {
        // Reverses onShow and restarts the countdown, so a hidden panel ends the service after the
        // saved time unless shown again.
        FloatingPref.get(this).putBoolean(K_SERVICE_RUN, false);
        unRegisterSound();
        stopServiceTime();
    }

    @Override
    public OnDragViewAnimationListener getDragViewAnimationListener() {
        // The drag end needs no action here.
        return new OnDragViewAnimationListener() {
            @Override
            public void animationEnd(boolean isLeft) {
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Each of the first three buttons selects itself and shows its group; the setting button
        // opens the settings screen and closes the panel.
        int id = view.getId();
        if (id == R.id.iv_assistant_vol) {
            initGroupVol();
        } else if (id == R.id.iv_assistant_mode) {
            initGroupMode();
        } else if (id == R.id.iv_assistant_equalizer) {
            // The host's listener, if set, hears of the tap before the equalizer group is shown.
            if (FloatingCenter.get() != null && FloatingCenter.get().getEqualizerListener() != null) {
                FloatingCenter.get().getEqualizerListener().onClickEqualizer();
            }
            initGroupEqualizer();
        } else if (id == R.id.iv_assistant_setting) {
            // NEW_TASK is needed to start an activity from a service context.
            startActivity(new Intent(this, SettingFloatingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            close();
        }
    }

    private void createNotifyChangeVol(Context context) {
        // Default true: the notification is posted unless the preference was turned off.
        if (!FloatingPref.get(context).getBoolean(K_ENABLE_NOTIFY, true)) return;
        Intent float_assistant = new Intent(context, SettingFloatingActivity.class);
        float_assistant.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Posts on CHANNEL_ID, which FloatingView.onCreate has already created through
        // createNotification.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getString(R.string.floating_change_vol))
                .setContentText(context.getString(R.string.floating_notification_description))
                .setSmallIcon(R.mipmap.speaker)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_floatingbutton))
                .setContentIntent(PendingIntent.getActivity(context, 1, float_assistant, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // Fixed id 3421, so each new service replaces the earlier notification rather than adding
        // one; auto cancel removes it on tap.
        NotificationManagerCompat.from(context).notify(3421, notification);
    }

    private void initGroupEqualizer() {
        // Built on the first tap and reused; each tap refreshes its values.
        if (setupViewEqualizer == null) {
            setupViewEqualizer = new SetupViewEqualizerNew(this, groupEqualizer);
        }
        setupViewEqualizer.updateViewEqualizer();
        setupViewClick(ivAssistantEqualizer);
        setUpViewVisibility(groupEqualizer);
    }

    private void initGroupMode() {
        // When the mode feature is off nothing is built or shown, so the tap does nothing.
        if (floatingCenter.isEnableModeFunction()) {
            if (setupViewMode == null) {
                setupViewMode = new SetupViewMode(getContext(), groupMode, managerControl);
            }
            setupViewMode.updateValueMode();
            setupViewClick(ivAssistantMode);
            setUpViewVisibility(groupMode);
        }
    }

    private void initGroupVol() {
        setupViewClick(ivAssistantVol);
        setUpViewVisibility(layoutSound);
    }

    /**
     * Clears all four buttons and then selects the given one, so only one appears selected.
     */
    private void setupViewClick(View v) {
        ivAssistantVol.setSelected(false);
        ivAssistantMode.setSelected(false);
        ivAssistantEqualizer.setSelected(false);
        ivAssistantSetting.setSelected(false);

        v.setSelected(true);
    }

    // setvisible view and hide another view
    private void setUpViewVisibility(View view) {
        layoutSound.setVisibility(View.GONE);
        groupMode.setVisibility(View.GONE);
        groupEqualizer.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    private void initViewSound() {
        setupViewClick(ivAssistantVol);
        setUpViewVisibility(layoutSound);
        // Refreshes values that may have changed since the panel was built; initSeekbar already
        // set the volume max.
        sbSound.setProgress(managerControl.getStream(AudioMode.STREAM_MUSIC));
        int maxValueBoost = floatingCenter.getMaxValueBoost();
        int valueBoost = floatingCenter.getValueBoost();
        // Integer percent, truncated: value 7 of max 15 gives 700 / 15 = 46. A max of 0 throws
        // ArithmeticException.
        int percent = valueBoost * 100 / maxValueBoost;
        // setMax comes before setProgress so the progress isn't clamped to an old, smaller max.
        sbBoost.setMax(maxValueBoost);
        sbBoost.setProgress(valueBoost);
        tvBoostValue.setText(String.valueOf(percent));
    }

    private void initSeekbar() {
        // The label starts at the current music volume, and the bar's range is the stream's max.
        tvProgressSound.setText(String.valueOf(managerControl.getStream(AudioMode.STREAM_MUSIC)));
        sbSound.setMax(managerControl.getStreamMax(AudioMode.STREAM_MUSIC));
        sbSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only the label follows the drag; the stream is set once, on release.
                tvProgressSound.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                managerControl.setStream(AudioMode.STREAM_MUSIC, seekBar.getProgress());
            }
        });
        // Captured by the boost listener below, so the percent shown while dragging keeps this max
        // even if FloatingCenter's max changes later.
        int maxValueBoost = floatingCenter.getMaxValueBoost();
        int valueBoost = floatingCenter.getValueBoost();
        sbBoost.setMax(maxValueBoost);
        int percent = valueBoost * 100 / maxValueBoost;
        sbBoost.setProgress(valueBoost);
        LogUtil.m("==== set curent value " + valueBoost);
        tvBoostValue.setText(String.valueOf(percent));
        sbBoost.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                LogUtil.m("==== on seekbar change " + progress);
                // Every step is saved to FloatingCenter at once, including setProgress calls that
                // change the value, but the host listener hears only on release.
                floatingCenter.setValueBoost(progress);
                tvBoostValue.setText(String.valueOf(progress * 100 / maxValueBoost));
                valueChangeProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (floatingCenter.getListener() != null) {
                    // valueChangeProgress starts at 0 and changes only in onProgressChanged, so a
                    // touch without movement reports the last changed value, or 0.
                    floatingCenter.getListener().onProgressChange(valueChangeProgress);
                }
            }
        });
    }

    public void registerSound() {
        // Registered in onShow and paired with unRegisterSound in onHide and onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(changeVolumeReceiver, intentFilter);
    }

    public void unRegisterSound() {
        try {
            // Unregistering a receiver that isn't registered throws IllegalArgumentException, as
            // when onDestroy follows onHide; the empty catch absorbs it.
            if (changeVolumeReceiver != null) {
                unregisterReceiver(changeVolumeReceiver);
            }
        } catch (Exception e) {

        }
    }

}
