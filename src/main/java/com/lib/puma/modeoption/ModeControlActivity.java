/*
 * Shows one slider for each of six audio streams (alarm, media, notification, ring, system, voice
 * call) and writes slider changes to the device volume through ModeAudioManager. initView sizes
 * each bar to its stream maximum, fills it from the current volume, then sets the header from the
 * "key_type_mode" extra. Sleep and silent modes also dim and zero the system and notification bars
 * while the ringer is silent or vibrate. A volume-changed receiver registered in onCreate keeps
 * the bars in step with the system. Releasing a slider sets that stream, plays a preview sound and
 * flags a change, which back or the toolbar close returns as "key_result_intent".
 */
package com.lib.puma.modeoption;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.puma.modeoption.base.ModeBaseActivity;
import com.lib.volume.boostcommon.mode.AudioMode;
import com.lib.volume.boostcommon.mode.ModeAudioManager;
import com.lib.volume.boostcommon.mode.ModeSelect;

public class ModeControlActivity extends ModeBaseActivity implements
        SeekBar.OnSeekBarChangeListener {

    /**
     * Every volume read and write in this screen goes through this object, created first in
     * initView because the rest of setup queries it.
     */
    private ModeAudioManager managerControl;
    private SeekBar mSeekBarVoiceCall;
    private SeekBar mSeekBarPhone;
    private SeekBar mSeekBarSystem;
    private SeekBar mSeekBarNotify;
    private SeekBar mSeekBarMedia;
    private SeekBar mSeekBarAlarm;
    private TextView tvModeTitle;
    private ImageView ivModeTitle;
    /**
     * Player for the bundled media sample; it is recreated on each media preview and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Last ringtone preview; it is stopped before a new one starts, and again in onPause and
     * onStop.
     */
    private Ringtone ringTone;
    private View viewModeSystem, viewModeNotification;
    /**
     * Becomes true on the first slider release and is never reset, so the result reports whether
     * any stream was touched during this visit.
     */
    private boolean isChangeVolume;
    /**
     * Time of the last header reset by setChangeVolDefault; starting at 0 lets the first broadcast
     * always pass the 500 ms check.
     */
    private long timeCheckClick = 0;

    private ImageView ivChannelCall, ivChannelPhone, ivChannelSystem, ivChannelAlarm, ivChannelNotify, ivChannelMedia;
    @Override
    protected int onLayout() {
        return R.layout.activity_volume_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before registerSound, because the receiver reads the seek bars and
        // would hit null fields if a broadcast arrived first.
        initView();
        registerSound();
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before the player is released, so no late broadcast touches this
        // screen while it is torn down.
        unRegisterSound();
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /*
  register sound
   */
    public void registerSound(){
        IntentFilter filter = new IntentFilter();
        // This system volume-changed action fires for changes from hardware keys or other apps as
        // well as from this screen.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(changeVolumeReceiver, filter);
    }

    //unregister sound
    public void unRegisterSound(){
        // Unregistering a receiver that is not registered throws, and the catch swallows that, so
        // a second call does no harm.
        try{
            if(changeVolumeReceiver != null){
                unregisterReceiver(changeVolumeReceiver);
            }
        }catch (Exception ignore){}
    }

    private BroadcastReceiver changeVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All bars are resynced from the system first, so volume changes made outside this
            // screen also show here. While the system and notification bars are disabled, the
            // silent dimming is reapplied so they keep showing 0.
            setProgress();
            // A disabled system bar is the marker that viewModeSilent put the screen in silent
            // state, since nothing else disables it.
            if(!mSeekBarSystem.isEnabled()){
                viewModeSilent();
            }
            setChangeVolDefault();
        }
    };

    public void setChangeVolDefault() {
        // Debounce: with broadcasts at 1000 ms and 1300 ms, the second is within 500 ms and
        // returns early; one at 1600 ms passes and resets the header to customize.
        if(System.currentTimeMillis() - timeCheckClick < 500){
            return;
        }

        timeCheckClick = System.currentTimeMillis();
        setHeaderDefault();
    }

    private void initView() {
        managerControl = new ModeAudioManager(this);
        viewModeSystem = findViewById(R.id.view_mode_system);
        viewModeNotification = findViewById(R.id.view_mode_notification);

        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        mSeekBarVoiceCall = findViewById(R.id.sb_voice_call);
        mSeekBarPhone = findViewById(R.id.sb_phone);
        mSeekBarSystem = findViewById(R.id.sb_system);
        mSeekBarNotify = findViewById(R.id.sb_notify);
        mSeekBarMedia = findViewById(R.id.sb_media);
        mSeekBarAlarm = findViewById(R.id.sb_alarm);

        tvModeTitle = findViewById(R.id.tv_mode_title);
        ivModeTitle = findViewById(R.id.iv_mode_title);

        ivChannelAlarm = findViewById(R.id.iv_channel_alarm);
        ivChannelCall = findViewById(R.id.iv_channel_call);
        ivChannelMedia = findViewById(R.id.iv_channel_media);
        ivChannelNotify = findViewById(R.id.iv_channel_notify);
        ivChannelPhone = findViewById(R.id.iv_channel_phone);
        ivChannelSystem = findViewById(R.id.iv_channel_system);


        tvToolbarTitle.setText(getString(R.string.mode_title));

        clickClose();
        // Max is set before any progress so the bar uses the stream's own range. For example,
        // volume 5 of a 7-step stream fills 5/7 of the bar, not 5/100.
        mSeekBarAlarm.setMax(managerControl.getStreamMax(AudioMode.STREAM_ALARM));
        mSeekBarMedia.setMax(managerControl.getStreamMax(AudioMode.STREAM_MUSIC));
        mSeekBarNotify.setMax(managerControl.getStreamMax(AudioMode.STREAM_NOTIFICATION));
        mSeekBarPhone.setMax(managerControl.getStreamMax(AudioMode.STREAM_RING));
        mSeekBarSystem.setMax(managerControl.getStreamMax(AudioMode.STREAM_SYSTEM));
        mSeekBarVoiceCall.setMax(managerControl.getStreamMax(AudioMode.STREAM_VOICE_CALL));

        setProgress();

        // Listeners are attached after the first setProgress. Writes happen only in
        // onStopTrackingTouch, which fires only on touch release, so programmatic progress changes
        // never alter the volume.
        mSeekBarAlarm.setOnSeekBarChangeListener(this);
        mSeekBarMedia.setOnSeekBarChangeListener(this);
        mSeekBarNotify.setOnSeekBarChangeListener(this);
        mSeekBarPhone.setOnSeekBarChangeListener(this);
        mSeekBarSystem.setOnSeekBarChangeListener(this);
        mSeekBarVoiceCall.setOnSeekBarChangeListener(this);

        // getMode runs after setProgress because viewModeSilent overwrites the system and
        // notification progress with 0.
        getMode();
        getDataIntent();
    }

    private void getDataIntent(){
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        // When the caller sets this flag, the channel icons are made invisible but keep their
        // space in the layout.
        boolean isHideBgSlider = intent.getBooleanExtra("is_hide_bg_slider", false);
        if(isHideBgSlider){
            ivChannelAlarm.setVisibility(View.INVISIBLE);
            ivChannelCall.setVisibility(View.INVISIBLE);
            ivChannelMedia.setVisibility(View.INVISIBLE);
            ivChannelNotify.setVisibility(View.INVISIBLE);
            ivChannelPhone.setVisibility(View.INVISIBLE);
            ivChannelSystem.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initToolbar() {
    }

    private void clickClose(){
        findViewById(R.id.view_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultActivity();
                finish();
            }
        });
    }

    private void setProgress(){
        mSeekBarAlarm.setProgress(managerControl.getStream(AudioMode.STREAM_ALARM));
        mSeekBarMedia.setProgress(managerControl.getStream(AudioMode.STREAM_MUSIC));
        mSeekBarNotify.setProgress(managerControl.getStream(AudioMode.STREAM_NOTIFICATION));
        mSeekBarPhone.setProgress(managerControl.getStream(AudioMode.STREAM_RING));
        mSeekBarSystem.setProgress(managerControl.getStream(AudioMode.STREAM_SYSTEM));
        mSeekBarVoiceCall.setProgress(managerControl.getStream(AudioMode.STREAM_VOICE_CALL));
    }

    private void getMode(){
        Intent data = getIntent();
        // With no intent or no extra, 0 is passed to ModeSelect.getMode.
        int nMode = 0;
        if(data != null) {
            nMode = data.getIntExtra("key_type_mode", nMode);
        }
        // Only SLEEP and SLIENT also apply silent dimming; the other modes leave every bar
        // enabled.
        switch (ModeSelect.getMode(nMode)){
            case SLEEP:
                setHeaderSleep();
                viewModeSilent();
                break;
            case SLIENT:
                setHeaderSlient();
                viewModeSilent();
                break;
            case MEETING :
                setHeaderMeeting();
                break;
            case MUSIC:
                setHeaderMusic();
                break;
            case OUTDOOR:
                setHeaderOutdoor();
                break;
            default:
                setHeaderDefault();
                break;
        }
    }

    private void setHeaderDefault(){
        ivModeTitle.setImageResource(R.drawable.mode_ic_default_pr);
        tvModeTitle.setText(R.string.mode_customize);
    }

    private void setHeaderSlient(){
        ivModeTitle.setImageResource(R.drawable.mode_ic_silent_pr);
        tvModeTitle.setText(R.string.mode_silent);
    }

    private void setHeaderSleep(){
        ivModeTitle.setImageResource(R.drawable.mode_ic_sleep_pr);
        tvModeTitle.setText(R.string.mode_sleep);
    }

    private void setHeaderMeeting(){
        ivModeTitle.setImageResource(R.drawable.mode_ic_meeting_pr);
        tvModeTitle.setText(R.string.mode_meeting);
    }

    private void setHeaderOutdoor(){
        ivModeTitle.setImageResource(R.drawable.mode_ic_outdoor_pr);
        tvModeTitle.setText(R.string.mode_outdoor);
    }

    private void setHeaderMusic(){
        ivModeTitle.setImageResource(R.drawable.mode_ic_music_pr);
        tvModeTitle.setText(R.string.mode_music);
    }

    // dims and disables the system and notification sliders while the ringer is silent or vibrate
    private void viewModeSilent(){
        boolean isSilent;
        switch (managerControl.getRingMode()){
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                isSilent = true;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                isSilent = false;
                break;
        }
        // Half alpha and disabled bars show that these streams cannot be changed while the ringer
        // is silent or vibrate.
        viewModeSystem.setAlpha(isSilent ? .5f : 1f);
        viewModeNotification.setAlpha(isSilent ? .5f : 1f);
        mSeekBarSystem.setEnabled(!isSilent);
        mSeekBarNotify.setEnabled(!isSilent);
        // In silent state the bars show 0 without writing 0 to the streams, so the stored volumes
        // are kept.
        mSeekBarSystem.setProgress(isSilent ? 0 :managerControl.getStream(AudioMode.STREAM_SYSTEM));
        mSeekBarNotify.setProgress(isSilent ? 0 :managerControl.getStream(AudioMode.STREAM_NOTIFICATION));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is read only on release, so dragging changes nothing and only the final
        // position is written.
        int nValue = seekBar.getProgress();
        // Any manual change turns the header into the customize state, whatever mode the screen
        // opened with.
        setHeaderDefault();
        isChangeVolume = true;
        int id = seekBar.getId();
        if (id == R.id.sb_alarm) {
            managerControl.setStream(AudioMode.STREAM_ALARM, nValue);
            playTry(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        } else if (id == R.id.sb_media) {
            managerControl.setStream(AudioMode.STREAM_MUSIC, nValue);
            // Media has no ringtone uri, so null selects the bundled sample, which plays through
            // MediaPlayer.
            playTry(null);
        } else if (id == R.id.sb_notify) {
            managerControl.setStream(AudioMode.STREAM_NOTIFICATION, nValue);
            playTry(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } else if (id == R.id.sb_phone) {
            managerControl.setStream(AudioMode.STREAM_RING, nValue);
            playTry(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            // The ringer mode can follow the ring volume, so the silent dimming is checked again
            // after the ring stream changes.
            viewModeSilent();
        } else if (id == R.id.sb_system) {
            managerControl.setStream(AudioMode.STREAM_SYSTEM, nValue);
            // The notification tone is forced onto the system stream so the preview plays at the
            // volume just set; voice call below works the same way.
            playTry(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), AudioManager.STREAM_SYSTEM);
        } else if (id == R.id.sb_voice_call) {
            managerControl.setStream(AudioMode.STREAM_VOICE_CALL, nValue);
            playTry(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), AudioManager.STREAM_VOICE_CALL);
        }
    }

    private void playTry(Uri notifi){
        playTry(notifi, null);
    }

    // a null uri plays the bundled sample sound, otherwise the given ringtone, on streamType when
    // one is given and else on the stream its uri belongs to
    private void playTry(Uri notifi, Integer streamType){
        if(notifi == null){
            // Any ringtone preview is stopped and the old player freed first, so only one preview
            // is heard at a time.
            if(ringTone != null){
                ringTone.stop();
            }
            if(mediaPlayer != null){
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.congrats);
            mediaPlayer.start();
            return;
        }
        // A failure to load or play the ringtone is only logged, leaving the volume change in
        // place without a preview.
        try {
            if (ringTone != null){
                ringTone.stop();
            }
            ringTone = RingtoneManager.getRingtone(this, notifi);
            if (streamType != null) {
                ringTone.setStreamType(streamType);
            }
            ringTone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Only the ringtone stops on pause; the media sample keeps playing until onStop.
        if(ringTone != null){
            ringTone.stop();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        setResultActivity();
        super.onBackPressed();
    }

    // return result to activity
    private void setResultActivity(){
        // On API 21 and above the result goes back through setResult. Below that, ModeActivity is
        // started with the flag instead. Both callers then finish this screen.
        if (Build.VERSION.SDK_INT >= 21) {
            // Reusing the launching intent sends its original extras back together with the result
            // flag.
            Intent intent = getIntent();
            intent.putExtra("key_result_intent", isChangeVolume);
            setResult(Activity.RESULT_OK, intent);
        } else {
            Intent intent = new Intent(this, ModeActivity.class)
                    .putExtra("key_result_intent", isChangeVolume);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both sounds are stopped only if they are playing, and any error from the player state is
        // logged rather than thrown.
        try{
            // stop sound
            if(ringTone != null && ringTone.isPlaying()){
                ringTone.stop();
            }
            if(mediaPlayer != null && mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
