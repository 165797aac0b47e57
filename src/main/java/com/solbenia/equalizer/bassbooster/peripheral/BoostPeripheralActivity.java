/*
 * Screen that boosts volume for a connected Bluetooth or wired headphone device and sets the
 * phone's music stream volume. onCreate binds the sound effect to the session chosen by
 * AudioDefaultController, sets up both seek bars and registers receivers for headset plug,
 * Bluetooth state and volume changes. Boost values reach BoostService through service intents. The
 * first visit shows an intro layout and takes audio focus for the sample sound. Later visits boost
 * any active music, label the device type from the intent and load an interstitial ad, which can
 * delay leaving until onResume.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrevel.channel.admob.AdMobInterstitialOptions;
import com.calrevel.channel.cp.CpInterstitialOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpInterstitialOptions;
import com.calrevel.interstitial.MatrixInterstitialAd;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.ads.MatrixInterstitialAdListenerImpl;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.equalizer.EqualizerActivity;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.music.drivemode.DriveModeActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.service.BoostService;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.lib.volume.boostcommon.CommonBoostAudio;
import com.lib.volume.boostcommon.views.CommonTextView;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.platform.musiclibrary.manager.MusicManager;

import io.volume.SoundEffect;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoostPeripheralActivity extends BaseActivity {

    @BindView(R.id.tv_center)
    TextView tvTypeDevice;
    @BindView(R.id.tv_name_headphone)
    TextView tvNameDevice;
    @BindView(R.id.iv_type_device)
    ImageView ivHeadphone;
    @BindView(R.id.iv_play_song)
    ImageView ivPlaySong;
    @BindView(R.id.sb_boost_volume)
    SeekBar sbBoostVolume;
    @BindView(R.id.sb_phone_volume)
    SeekBar sbPhoneVolume;
    @BindView(R.id.tv_boost_volume_value)
    TextView tvBoostVolumeValue;
    @BindView(R.id.tv_phone_volume_value)
    TextView tvPhoneVolumeValue;
    @BindView(R.id.layout_first_time)
    ViewGroup layoutFirstTime;
    @BindView(R.id.layout_play_song_default)
    View layoutPlaySongDefault;
    @BindView(R.id.tv_des_play_song)
    TextView tvDesPlaySong;
    @BindView(R.id.tv_toolbar_title)
    CommonTextView tvToolbarTitle;
    @BindView(R.id.iv_drive_mode)
    ImageView ivDriveMode;

    /**
     * Music stream volume scaled by 100 so the phone seek bar moves in finer steps; a stream max
     * of 15 gives a bar max of 1500.
     */
    private int maxMusic, currentMusic;
    private AudioManager audioManager;
    private SoundEffect soundEffect;
    private BroadcastReceiver changeVolumeReceiver;
    private HeadphoneReceiver headphoneReceiver;
    private BluetoothReceiver bluetoothReceiver;
    private MusicManager musicManager;
    private AppPreference appPref;
    /**
     * Device type taken from the intent, one of the BoostEvent.EventBoost values; it stays
     * BLUETOOTH when the extra is missing.
     */
    private int typeBoost = 0;
    private PeripheralCenter peripheralCenter;
    /**
     * True only on the first visit. While it is set, back behaves like Next, and the disconnect
     * receivers do nothing.
     */
    private boolean showBoostInFirst;
    /**
     * Boost level last chosen on the seek bar or read from the sound effect; boostVolume sends it
     * to BoostService.
     */
    private int currentBoostValue;
    private AudioDefaultController audioDefaultController;
    private MatrixInterstitialAd matrixInterstitialAd;
    /**
     * Set when an interstitial is shown, so onResume can finish the pending navigation after the
     * ad closes.
     */
    private boolean isInterstitialAdShowed = false;
    /**
     * Tells onResume whether the ad came from the drive mode button, which opens drive mode, or
     * from back, which opens EqualizerActivity.
     */
    private boolean clickDriveMode;


    @OnClick(R.id.tv_next)
    void clickNext() {
        if (AudioDefaultController.getInstance() != null) {
            // Stops and frees the sample sound before leaving for the main screen.
            AudioDefaultController.getInstance().releaseMedia();
        }
        startActivity(MainActivity.class);
        finish();
    }

    @OnClick(R.id.iv_drive_mode)
    void clickDriveMode() {
        AppLogEvent.getInstance().log("BOOST_CLICK_DRIVE_MODE");
        // An ad is shown only when preferences allow it and one has loaded; drive mode then opens
        // from onResume once the ad is dismissed.
        if (appPref.isAllowShowInterAd() && matrixInterstitialAd != null && matrixInterstitialAd.isAdLoaded()) {
            matrixInterstitialAd.show();
            appPref.setLastTimeShowInterAd(System.currentTimeMillis());
            isInterstitialAdShowed = true;
            clickDriveMode = true;
        } else {
            openDriveMode();
        }
    }

    private void openDriveMode() {
        Intent intent = new Intent(this, DriveModeActivity.class);
        // Passes the music library's current track to the drive mode screen.
        intent.putExtra("song_info", musicManager.getCurrPlayingMusic());
        startActivity(intent);
        // Frees the sample sound player because this screen is finishing.
        audioDefaultController.releaseMedia();
        finish();
    }

    @OnClick(R.id.iv_back)
    void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.layout_play_song_default)
    void clickPlaySongDefault() {
        // Focus is requested only when the sample is not playing, so before a start or resume but
        // not before a pause.
        if (!AudioDefaultController.isPlaying()) {
            setForcusMusicDefault();
        }
        audioDefaultController.startDefaultMusic();
        // The icon is picked after the toggle, so it shows the new state: the pause icon while
        // playing.
        ivPlaySong.setImageResource(AudioDefaultController.isPlaying() ? R.drawable.vector_default_pause : R.drawable.vector_default_play);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_boost_peripheral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPref = AppPreference.get(this);
        peripheralCenter = PeripheralCenter.get();
        audioDefaultController = AudioDefaultController.getInstance();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The effect binds to whatever session getAudioSessionId returns at this moment;
        // AudioDefaultController.init must already have run, or getInstance above throws.
        soundEffect = SoundEffect.get(this, AudioDefaultController.getAudioSessionId());
        musicManager = MusicManager.get();
        EventBus.getDefault().register(this);
        // soundEffect must exist before this call, because the boost bar's range and value come
        // from it.
        initViewBoostVolume();
        initPhoneVolume();
        registerHeadphone();
        registerBluetooth();
        registerSound();
        setMusicDefaultListener();
        checkShowDriveMode();
        // The preference is cleared at once, so only the first visit shows the intro layout.
        this.showBoostInFirst = AppPreference.get(this).isShowBoostInFirst();
        if (showBoostInFirst) {
            AppPreference.get(this).setShowBoostInFirst(false);
            this.layoutFirstTime.setVisibility(View.VISIBLE);
            setForcusMusicDefault();
        } else {
            // Skipped on the first visit, where the device labels keep their layout defaults and
            // no ad is loaded.
            checkMusicIsPlaying();
            checkTypeBoost();
            initInterstitialAd();
        }
    }

    private void checkShowDriveMode() {
        // The drive mode button is shown only when Utils.isConnected reports true.
        this.ivDriveMode.setVisibility(Utils.isConnected(this) ? View.VISIBLE : View.GONE);
    }

    private void initViewBoostVolume() {
        int volumeBoostMaxValue = soundEffect.getVolumeBoostMaxValue();
        sbBoostVolume.setMax(volumeBoostMaxValue);
        setUpViewBoost();
        sbBoostVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer percentage: progress 37 of a max of 50 gives 3700 / 50 = 74%.
                String textProgress = (100 * progress / volumeBoostMaxValue) + "%";
                if (tvBoostVolumeValue != null) {
                    tvBoostVolumeValue.setText(textProgress);
                }
                currentBoostValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The boost goes to the service only when the drag ends, not on every progress
                // change.
                boostVolume();
            }
        });
    }

    private void setMusicDefaultListener() {
        // When the sample sound starts fresh, the sound effect's current boost value is sent to
        // BoostService again.
        audioDefaultController.setOnMusicPlayListener(() -> {
            this.currentBoostValue = soundEffect.getVolumeBoostCurrentValue();
            boostVolume();
        });
    }

    private void boostVolume() {
        // Any exception from startService is printed, and the value is not sent.
        try {
            Intent boostVolume = new Intent(BoostPeripheralActivity.this, BoostService.class);
            boostVolume.putExtra("value_change", currentBoostValue);
            boostVolume.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(boostVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpViewBoost() {
        int volumeBoostMaxValue = soundEffect.getVolumeBoostMaxValue();
        int volumeBoostCurrentValue = soundEffect.getVolumeBoostCurrentValue();
        // For example, current 20 of max 50 gives 2000 / 50 = 40%.
        String textProgress = (100 * volumeBoostCurrentValue / volumeBoostMaxValue) + "%";
        if (tvBoostVolumeValue != null) {
            tvBoostVolumeValue.setText(textProgress);
        }
        sbBoostVolume.setProgress(volumeBoostCurrentValue);
    }

    private void initPhoneVolume() {
        initCurrentStream();
        // Both values are scaled, so 700 of 1500 gives 70000 / 1500 = 46%.
        String textProgress = (100 * currentMusic / maxMusic) + "%";
        tvPhoneVolumeValue.setText(textProgress);
        sbPhoneVolume.setMax(maxMusic);
        sbPhoneVolume.setProgress(currentMusic);
        sbPhoneVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.logDebug("=== current music " + progress);
                setCurrentMusic(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initCurrentStream() {
        maxMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scaled by 100 to match the seek bar units used by setCurrentMusic and
        // ChangeVolumeReceiver.
        maxMusic = maxMusic * 100;

        currentMusic = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        currentMusic = currentMusic * 100;

        // A stream volume below 3 steps (300 scaled) is raised to 3 and applied, so the screen
        // never opens with a lower music volume.
        if (currentMusic < 300) {
            currentMusic = 300;
            setCurrentMusic(currentMusic);
        }
    }

    private void setCurrentMusic(int progress) {
        String textProgress = (100 * progress / maxMusic) + "%";
        tvPhoneVolumeValue.setText(textProgress);
        // Divides back to whole stream steps, so progress 750 sets step 7.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / 100, AudioManager.FLAG_VIBRATE);
    }

    private void registerHeadphone() {
        headphoneReceiver = new HeadphoneReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headphoneReceiver, filter);
    }

    private void checkTypeBoost() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Any value other than 0 or 1 matches no case and leaves the labels unchanged.
                typeBoost = intent.getIntExtra("type_peripheral", BoostEvent.EventBoost.BLUETOOTH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (typeBoost) {
            case BoostEvent.EventBoost.BLUETOOTH:
                setViewForBluetooth();
                break;
            case BoostEvent.EventBoost.HEADPHONE:
                setViewForHeadphone();
                break;
        }
    }

    private void checkMusicIsPlaying() {

        // The sample-play layout is shown only when no other music is active.
        layoutPlaySongDefault.setVisibility(audioManager.isMusicActive() ? View.GONE : View.VISIBLE);

        // When music is already playing, the stored boost is sent again so it applies at once.
        if (audioManager != null && audioManager.isMusicActive()) {
            this.currentBoostValue = soundEffect.getVolumeBoostCurrentValue();
            boostVolume();
        }

    }

    private void setForcusMusicDefault() {
        try {
            if (audioManager != null) {
                // Asks for transient focus with no focus listener, so other players may pause or
                // duck while the sample plays.
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViewForBluetooth() {
        tvToolbarTitle.setText(R.string.all_bluetooth);
        tvTypeDevice.setText(R.string.all_bluetooth);
        ivHeadphone.setImageResource(R.drawable.ppr_ic_soundbar);
        String nameBluetoothDevice = peripheralCenter.getNameBluetoothDevice();
        // The name text keeps its layout default when the name is null or empty.
        if (!TextUtils.isEmpty(nameBluetoothDevice)) {
            tvNameDevice.setText(nameBluetoothDevice);
        }
    }

    private void setViewForHeadphone() {
        tvToolbarTitle.setText(R.string.all_headphone);
        tvTypeDevice.setText(R.string.all_headphone);
        tvNameDevice.setText(R.string.peripheral_unknown);
        ivHeadphone.setImageResource(R.drawable.ppr_ic_headphones);
    }

    private void registerBluetooth() {
        bluetoothReceiver = new BluetoothReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after an interstitial closes; clearing the flag first makes the redirect happen
        // once.
        if (isInterstitialAdShowed) {
            isInterstitialAdShowed = false;
            if (clickDriveMode) {
                openDriveMode();
            } else {
                startActivity(EqualizerActivity.class);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {

        LogUtil.logDebug("==== onBackPressed");

        // On the first visit, back does the same as Next.
        if (showBoostInFirst) {
            clickNext();
            return;
        }

        // Showing an ad here defers leaving to onResume, which opens EqualizerActivity.
        if (appPref.isAllowShowInterAd() && matrixInterstitialAd != null && matrixInterstitialAd.isAdLoaded()) {
            matrixInterstitialAd.show();
            appPref.setLastTimeShowInterAd(System.currentTimeMillis());
            isInterstitialAdShowed = true;
            return;
        }

        // With music active, the equalizer opens and the sample player is not released; otherwise
        // it is released before finishing.
        if (audioManager != null && audioManager.isMusicActive()) {
            startActivity(EqualizerActivity.class);
        } else {
            audioDefaultController.releaseMedia();
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        // Undoes what onCreate registered; clearing the listener stops the singleton from calling
        // into this finished activity.
        EventBus.getDefault().unregister(this);
        if (headphoneReceiver != null) {
            unregisterReceiver(headphoneReceiver);
        }
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        unRegisterSound();
        if (audioDefaultController != null) {
            audioDefaultController.setOnMusicPlayListener(null);
        }
        super.onDestroy();
    }

    public void registerSound() {
        changeVolumeReceiver = new ChangeVolumeReceiver();
        // The framework's volume-changed broadcast keeps the phone seek bar in step with hardware
        // or system volume changes.
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(changeVolumeReceiver, filter);
    }

    public void unRegisterSound() {
        // Errors from unregistering are ignored.
        try {
            if (changeVolumeReceiver != null) {
                unregisterReceiver(changeVolumeReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected Toolbar addToolbar() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only event setting 1 refreshes the boost bar from the sound effect; other values are
        // ignored.
        switch (event.getEventSetting()) {
            case 1:
                setUpViewBoost();
                break;
            default:
                break;
        }
    }

    private class HeadphoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Leaves only when neither a wired headset nor Bluetooth is connected. Dropping the ad
            // first makes onBackPressed exit without showing it.
            if (!CommonBoostAudio.isWiredHeadsetOn() && !peripheralCenter.isConnectBluetooth()) {
                if (showBoostInFirst) {
                    return;
                }
                matrixInterstitialAd = null;
                onBackPressed();
            }
        }
    }

    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Only Bluetooth turning off matters. It marks the peripheral as disconnected,
                // then leaves without an ad unless this is the first visit.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF) {
                    peripheralCenter.setConnectBluetooth(false);
                    if (showBoostInFirst) {
                        return;
                    }
                    matrixInterstitialAd = null;
                    onBackPressed();
                }
            }
        }
    }

    private class ChangeVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sets the bar in scaled units, which fires onProgressChanged and writes the same step
            // back through setCurrentMusic.
            int endProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sbPhoneVolume.setProgress(endProgress * 100);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys change only the music stream, with no sound or vibration and no system
        // volume panel, and are consumed; the resulting broadcast moves the seek bar.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initInterstitialAd() {
        // Ads load only with a connection and no subscription. Otherwise matrixInterstitialAd
        // stays null, and every exit skips the ad.
        if (Utils.isConnected(this) && !appPref.isSubscribed()) {
            ConfigStrategy config = ConfigLoader.getInstance(this).getConfig();
            // The ad is built over several channels, each enabled and keyed by the after-boost
            // placement in the loaded config, which also sets their priority.
            AdMobInterstitialOptions adMobInterstitialOptions = new AdMobInterstitialOptions.Builder()
                    .setEnabled(config.isLiveAdMob("it_after_boost_volume_live"))
                    .setAdUnitId(config.getAdMobUnitId("it_after_boost_volume", CipherClient.admob_it_after_boost_volume()))
                    .setDeviceList(AdUtil.getTestDevices())
                    .build();
            CpInterstitialOptions cpInterstitialOptions = new CpInterstitialOptions.Builder()
                    .setEnabled(config.isLiveCp("it_after_boost_volume_live"))
                    .setAdUnitId(AdsConstant.AdPosition.AFTER_BOOST.getValue())
                    .build();
            DfpInterstitialOptions adDfpOptions = new DfpInterstitialOptions.Builder()
                    .setEnabled(config.isLiveAdTrue("it_after_boost_volume_live"))
                    .setAdUnitId(config.getAdTrueUnitId("it_after_boost_volume", CipherClient.adtrue_it_after_boost_volume()))
                    .build();
            MatrixInterstitialAd.Builder matrixBuilder = new MatrixInterstitialAd
                    .Builder(this)
                    .setEnabled(config.isLivePlacement("it_after_boost_volume_live"))
                    .setAdMobOptions(adMobInterstitialOptions)
                    .setDfpOptions(adDfpOptions)
                    .setCpOptions(cpInterstitialOptions)
                    .setAdPriority(config.getPriority())
                    .setAdPlacementName(AdsConstant.AdPosition.AFTER_BOOST.getValue())
                    .setListener(new MatrixInterstitialAdListenerImpl());
            matrixInterstitialAd = matrixBuilder.build();
            // load only starts fetching; the show paths check isAdLoaded first.
            matrixInterstitialAd.load();
        }
    }

}
