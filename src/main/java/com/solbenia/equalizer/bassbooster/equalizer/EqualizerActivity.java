/*
 * Drives an audio-effects screen: five equalizer band sliders, a preset picker, a reverb picker,
 * bass-boost and virtualizer sliders with on/off toggles, a volume-boost slider, and a
 * media-volume slider. onCreate obtains a SoundEffect for the session id from
 * AudioDefaultController and takes its EqualizerManager, then initView reads the current effect
 * state into the widgets. Slider releases, toggle taps and dialog picks write back to SoundEffect
 * or the manager, except the volume-boost value, which goes to BoostService. The media-volume
 * slider and a volume-change receiver keep the STREAM_MUSIC level and the slider in step, and a
 * main-thread event bus subscription re-syncs the equalizer toggle.
 */
package com.solbenia.equalizer.bassbooster.equalizer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.peripheral.AudioDefaultController;
import com.solbenia.equalizer.bassbooster.service.BoostService;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.solbenia.equalizer.bassbooster.views.CustomTextView;
import com.solbenia.equalizer.bassbooster.views.VerticalSeekBar;
import com.lib.volume.boostcommon.views.CommonTextView;

import io.volume.SoundEffect;
import io.volume.equalizer.EqualizerBand;
import io.volume.equalizer.EqualizerManager;
import io.volume.equalizer.EqualizerPreset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Declares the activity; it is also the click listener for the two picker rows and the save label.
 */
public class EqualizerActivity extends BaseActivity implements View.OnClickListener {
    private AudioManager audioManager;
    private ChangeVolumeReceiver changeVolumeReceiver;
    /**
     * Last volume-boost value sent to BoostService in its "value_change" extra.
     */
    private int currentBoostValue;
    /**
     * STREAM_MUSIC volume in system steps; the phone-volume slider shows it times 100.
     */
    private int currentMediaVolume;
    /**
     * Holds whichever preset or reverb dialog was created last; both dialog builders overwrite it.
     */
    private AlertDialog dialog;
    private EqualizerManager equalizerManager;
    private EqualizerSaveDialog equalizerSaveDialog;
    /**
     * Width and height applied to the dialog windows after they are shown; the height is always
     * WRAP_CONTENT.
     */
    private int heightEqualizer;
    private int heightReverb;
    /**
     * Position in listSupportedPreset of the preset named on the equalizer row; it stays 0 when no
     * preset name matches.
     */
    private int indexEqualizer;
    @BindView(R.id.layout_dialog_equalizer)
    public View layouEqualizer;
    @BindView(R.id.layout_dialog_reverb)
    public View layouReverb;
    private int maxMediaVolume;
    /**
     * Shared by all five band sliders so that dragging one stops the outer scroll view from
     * scrolling.
     */
    private View.OnTouchListener onEqualizerSeekbarTouchListener;
    private EqualizerSaveDialog.PreserSaveListenner saveListenner;
    @BindView(R.id.sb_band1)
    VerticalSeekBar sbBand1;
    @BindView(R.id.sb_band2)
    VerticalSeekBar sbBand2;
    @BindView(R.id.sb_band3)
    VerticalSeekBar sbBand3;
    @BindView(R.id.sb_band4)
    VerticalSeekBar sbBand4;
    @BindView(R.id.sb_band5)
    VerticalSeekBar sbBand5;
    @BindView(R.id.sb_bass_boost)
    SeekBar sbBassBoost;
    @BindView(R.id.sb_boost_volume)
    SeekBar sbBoostVolume;
    @BindView(R.id.sb_phone_volume)
    SeekBar sbPhoneVolume;
    @BindView(R.id.sb_virtualizer)
    SeekBar sbVirtualizer;
    @BindView(R.id.scrollview_headphone)
    public CustomScrollView scrollViewHeadPhone;
    private SoundEffect soundEffect;
    @BindView(R.id.toggle_bass_boost)
    ImageView toggleBassBoost;
    @BindView(R.id.toggle_equalizer)
    ImageView toggleEqualizer;
    @BindView(R.id.toggle_virtualizer)
    ImageView toggleVirtualizer;
    @BindView(R.id.tv_band1_title)
    CustomTextView tvBand1Title;
    @BindView(R.id.tv_band1_value)
    CustomTextView tvBand1Value;
    @BindView(R.id.tv_band2_title)
    CustomTextView tvBand2Title;
    @BindView(R.id.tv_band2_value)
    CustomTextView tvBand2Value;
    @BindView(R.id.tv_band3_title)
    CustomTextView tvBand3Title;
    @BindView(R.id.tv_band3_value)
    CustomTextView tvBand3Value;
    @BindView(R.id.tv_band4_title)
    CustomTextView tvBand4Title;
    @BindView(R.id.tv_band4_value)
    CustomTextView tvBand4Value;
    @BindView(R.id.tv_band5_title)
    CustomTextView tvBand5Title;
    @BindView(R.id.tv_band5_value)
    CustomTextView tvBand5Value;
    @BindView(R.id.tv_equalizer_save)
    TextView tvEqualizer_save;
    @BindView(R.id.tv_dialog_set_equalizer)
    public TextView tvSetEqualiez;
    @BindView(R.id.tv_dialog_set_reverb)
    public TextView tvSetReverb;
    @BindView(R.id.tv_toolbar_title)
    CommonTextView tvToolbarTitle;
    /**
     * Most recent progress reported by any of the eight sliders that share the change listener,
     * programmatic changes included; the boost, bass and virtualizer handlers read it on release.
     */
    private int valueSeekbar;
    @BindView(R.id.view_bottom)
    LinearLayout viewBottom;
    @BindView(R.id.view_equalizer)
    LinearLayout viewEqualizer;
    private int widthEqualizer;
    private int widthReverb;
    private final String CUSTOM_ADAPTER_IMAGE = "image";
    private final String CUSTOM_ADAPTER_TEXT = "text";
    private final String TAG = "EqualizerActivity";
    /**
     * Preset names from the equalizer manager; the preset dialog's row positions index into this
     * list.
     */
    private List<String> listSupportedPreset = new ArrayList();
    /**
     * Reverb labels, paired by index with arrShortPresetRever; the two arrays must stay the same
     * length and order.
     */
    private String[] arrStrPresetRever = {"None", "Smallroom", "Mediumroom", "Largeroom", "Plate", "Mediumhall", "Largehall"};
    /**
     * Reverb preset values passed to applyReverbPreset, matched to labels by position rather than
     * sorted by value, so label 4 pairs with 6 and label 5 with 4.
     */
    private short[] arrShortPresetRever = {0, 1, 2, 3, 6, 4, 5};

    static {
        // Lets AppCompat inflate vector drawables from resources; it runs once, when the class
        // loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected Toolbar addToolbar() {
        // Sets only the custom title view; the method returns no Toolbar.
        this.tvToolbarTitle.setText(getString(R.string.equalizer));
        return null;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        // Back arrow in the custom toolbar behaves like the system back action.
        onBackPressed();
    }

    /**
     * Delivered on the main thread, so the views can be touched directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only setting 2 is handled: the equalizer state is read back from SoundEffect and the
        // toggle, dimming and band sliders follow it without changing the effect.
        if (messageEvent.getEventSetting() == 2) {
            try {
                boolean enabled = this.soundEffect.isEqualizerEnabled();
                setStateEqualizer(enabled);
                this.toggleEqualizer.setSelected(enabled);
                refreshEqualizerViewFromFloating(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables or disables the preset row and all five band sliders together; unlike
     * refreshEqualizerView, it does not touch the SoundEffect.
     */
    private void refreshEqualizerViewFromFloating(boolean enabled) {
        try {
            this.layouEqualizer.setEnabled(enabled);
            this.sbBand1.setEnabled(enabled);
            this.sbBand2.setEnabled(enabled);
            this.sbBand3.setEnabled(enabled);
            this.sbBand4.setEnabled(enabled);
            this.sbBand5.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The effect setup must run before initView, because initView reads every slider range and
     * state from soundEffect. If setup throws, the exception is only printed and initView's own
     * catch absorbs the resulting failures.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so events reach the activity for its
        // whole created lifetime.
        EventBus.getDefault().register(this);
        int audioSessionId = AudioDefaultController.getAudioSessionId();
        try {
            this.soundEffect = SoundEffect.get(this, audioSessionId);
            this.soundEffect.applyAudioSessionId(audioSessionId);
            this.equalizerManager = this.soundEffect.getEqualizerManager();
            // Any exception from session lookup, application or start is swallowed here, so
            // soundEffect or equalizerManager may be left null.
            this.soundEffect.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        // The volume receiver is registered after initView, so the phone-volume slider and
        // audioManager already exist when the first broadcast arrives.
        registerPhoneVolumeChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("EqualizerActivity", "onStop: ");
    }

    @Override
    protected void onResume() {
        Log.e("EqualizerActivity", "onResume: ");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("EqualizerActivity", "onPause: ");
    }

    @Override
    protected void onDestroy() {
        Log.e("EqualizerActivity", "onDestroy: ");
        // Teardown mirrors onCreate: the event bus is released first, then the media held by
        // AudioDefaultController, then the volume receiver.
        EventBus.getDefault().unregister(this);
        if (AudioDefaultController.getInstance() != null) {
            AudioDefaultController.getInstance().releaseMedia();
        }
        unRegisterPhoneVolumeChanged();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("EqualizerActivity", "onStart: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("EqualizerActivity", "onRestart: ");
    }

    /**
     * Each toggle reads the effect's current enabled flag, inverts it, and pushes the new value to
     * the effect and to the widgets, so the widgets follow SoundEffect rather than their own
     * selected state.
     */
    @OnClick({R.id.toggle_equalizer, R.id.toggle_boost_volume, R.id.toggle_bass_boost, R.id.toggle_virtualizer})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Turning bass boost on sets the toggle selected and makes its slider enabled and fully
        // opaque; turning it off dims the slider to 0.3.
        if (id == R.id.toggle_bass_boost) {
            boolean bassBoostEnabled = this.soundEffect.isBassBoostEnabled();
            this.soundEffect.setEnableBassBooster(!bassBoostEnabled);
            this.toggleBassBoost.setSelected(!bassBoostEnabled);
            this.sbBassBoost.setEnabled(!bassBoostEnabled);
            setStateBassBoost(!bassBoostEnabled);
        } else if (id != R.id.toggle_boost_volume) {
            if (id != R.id.toggle_equalizer) {
                if (id != R.id.toggle_virtualizer) {
                    return;
                }
                // Same inversion pattern as bass boost, applied to the virtualizer slider.
                boolean virtualizerBoostEnabled = this.soundEffect.isVirtualizerBoostEnabled();
                this.soundEffect.setEnableVirtualizerBoost(!virtualizerBoostEnabled);
                this.toggleVirtualizer.setSelected(!virtualizerBoostEnabled);
                this.sbVirtualizer.setEnabled(!virtualizerBoostEnabled);
                setStateVirtualizer(!virtualizerBoostEnabled);
            } else {
                // The session id is applied again before the equalizer flag flips, so the toggle
                // acts on the session AudioDefaultController reports now.
                boolean equalizerEnabled = this.soundEffect.isEqualizerEnabled();
                this.soundEffect.applyAudioSessionId(AudioDefaultController.getAudioSessionId());
                this.soundEffect.setEnableEqualizer(!equalizerEnabled);
                setStateEqualizer(!equalizerEnabled);
                this.toggleEqualizer.setSelected(!equalizerEnabled);
                // refreshEqualizerView writes the same flag to the effect a second time and
                // enables or disables the band sliders.
                refreshEqualizerView(!equalizerEnabled);
            }
        } else {
            // Only the effect flag changes here; no toggle view or slider state is updated for
            // volume boost.
            boolean volumeBoostEnabled = this.soundEffect.isVolumeBoostEnabled();
            this.soundEffect.setEnableVolumeBooster(!volumeBoostEnabled);
        }
    }

    @Override
    @OnClick({R.id.layout_dialog_equalizer, R.id.layout_dialog_reverb, R.id.tv_equalizer_save})
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.layout_dialog_equalizer) {
            if (id != R.id.layout_dialog_reverb) {
                if (id == R.id.tv_equalizer_save) {
                    // The save dialog is built once and reused, and it gets the listener that
                    // initListenner prepared.
                    if (this.equalizerSaveDialog == null) {
                        this.equalizerSaveDialog = new EqualizerSaveDialog(this);
                        this.equalizerSaveDialog.setListenner(this.saveListenner);
                    }
                    this.equalizerSaveDialog.show(true, false);
                    return;
                }
                return;
            }
            showDialogVerb(this.arrStrPresetRever);
            return;
        }
        showDialogEqualizer(this.listSupportedPreset);
    }

    /**
     * Wires the listeners first, so the programmatic setProgress calls below already reach the
     * shared change listener. Only its progress callback fires, updating valueSeekbar, and no
     * effect is applied until a slider is released.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void initView() {
        try {
            initListenner();
            initListEqualizerBand();
            initPhoneVolume();
            // Must be loaded before the preset index lookup and label text below.
            this.listSupportedPreset = this.equalizerManager.getListSupportedPreset();
            this.layouReverb.setOnClickListener(this);
            this.layouEqualizer.setOnClickListener(this);
            this.tvEqualizer_save.setOnClickListener(this);
            int bassBoostCurrentValue = this.soundEffect.getBassBoostCurrentValue();
            int volumeBoostCurrentValue = this.soundEffect.getVolumeBoostCurrentValue();
            int virtualizerBoostCurrentValue = this.soundEffect.getVirtualizerBoostCurrentValue();
            int volumeBoostMaxValue = this.soundEffect.getVolumeBoostMaxValue();
            int maxBoostValue = this.soundEffect.getBassBooster().getMaxBoostValue();
            int maxBoostValue2 = this.soundEffect.getVirtualizerBooster().getMaxBoostValue();
            // Each max is set before its progress so that the progress is not clipped by the
            // slider's previous max.
            this.sbBoostVolume.setMax(volumeBoostMaxValue);
            this.sbBoostVolume.setProgress(volumeBoostCurrentValue);
            this.sbBassBoost.setMax(maxBoostValue);
            this.sbBassBoost.setProgress(bassBoostCurrentValue);
            this.sbVirtualizer.setMax(maxBoostValue2);
            this.sbVirtualizer.setProgress(virtualizerBoostCurrentValue);
            // Defaults to the first label when the current reverb preset matches none of the
            // values.
            this.tvSetReverb.setText(this.arrStrPresetRever[0]);
            short reverbCurrentPreset = this.soundEffect.getReverbCurrentPreset();
            // Linear search for the current reverb value; for example, a current preset of 6 stops
            // at index 4 and shows that label.
            int i = 0;
            while (true) {
                short[] presetValues = this.arrShortPresetRever;
                if (i >= presetValues.length) {
                    break;
                }
                if (presetValues[i] == reverbCurrentPreset) {
                    this.tvSetReverb.setText(this.arrStrPresetRever[i]);
                    break;
                }
                i++;
            }
            EqualizerPreset currentPreset = this.equalizerManager.getCurrentPreset();
            if (currentPreset == null) {
                this.indexEqualizer = 0;
            } else {
                // The loop has no break, so with duplicate names the last match wins; with no
                // match, indexEqualizer keeps its earlier value.
                for (int i2 = 0; i2 < this.listSupportedPreset.size(); i2++) {
                    if (this.listSupportedPreset.get(i2).equals(currentPreset.getName())) {
                        this.indexEqualizer = i2;
                    }
                }
            }
            // With no current preset or an empty name, the bands and applied preset come from
            // "Normal", while the label still comes from listSupportedPreset at indexEqualizer.
            if (currentPreset == null || TextUtils.isEmpty(currentPreset.getName())) {
                EqualizerPreset presetValue = this.equalizerManager.getPresetValue("Normal");
                short[] bandLevel = presetValue.getBandLevel();
                // get throws if the list is empty, and the catch below then skips refreshView.
                this.tvSetEqualiez.setText(this.listSupportedPreset.get(this.indexEqualizer));
                showBand(bandLevel, presetValue);
            } else {
                EqualizerPreset presetValue2 = this.equalizerManager.getPresetValue(currentPreset.getName());
                this.tvSetEqualiez.setText(this.listSupportedPreset.get(this.indexEqualizer));
                // showBand both moves the sliders and applies the preset to the equalizer.
                showBand(presetValue2.getBandLevel(), presetValue2);
            }
            // Runs last, so the toggles, dimming and slider enablement reflect the effect state
            // after the preset is applied.
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCurrentStream() {
        // Caches the AudioManager and the music stream's range; onKeyDown and setCurrentMusic rely
        // on audioManager being set here.
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.maxMediaVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.currentMediaVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void initPhoneVolume() {
        initCurrentStream();
        // Both values are scaled by 100 to give the slider finer travel; with a max of 15 steps
        // the slider runs 0..1500.
        this.sbPhoneVolume.setMax(this.maxMediaVolume * 100);
        this.sbPhoneVolume.setProgress(this.currentMediaVolume * 100);
        this.sbPhoneVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division maps progress back to a step, so 730 gives 7. fromUser is
                // ignored, so programmatic updates from the receiver also write the volume, which
                // is then equal to the current value.
                EqualizerActivity.this.setCurrentMusic(progress / 100);
            }
        });
    }

    private void setCurrentMusic(int volume) {
        // FLAG_VIBRATE is the only flag passed, so no volume UI is requested.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_VIBRATE);
    }

    public void registerPhoneVolumeChanged() {
        this.changeVolumeReceiver = new ChangeVolumeReceiver();
        // The filter names the system's volume-changed broadcast action as a literal string.
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(this.changeVolumeReceiver, intentFilter);
    }

    public void unRegisterPhoneVolumeChanged() {
        // Exceptions from unregisterReceiver, such as a receiver that was never registered, are
        // ignored.
        try {
            if (this.changeVolumeReceiver != null) {
                unregisterReceiver(this.changeVolumeReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps currentMediaVolume and the phone-volume slider in step with the music stream when the
     * volume changes elsewhere.
     */
    private class ChangeVolumeReceiver extends BroadcastReceiver {
        private ChangeVolumeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fetches the AudioManager lazily in case a broadcast arrives before initCurrentStream
            // has run.
            if (EqualizerActivity.this.audioManager == null) {
                EqualizerActivity.this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            EqualizerActivity.this.currentMediaVolume = EqualizerActivity.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The slider may be unbound, so it is checked before use; setting progress also
            // triggers the slider's listener.
            if (EqualizerActivity.this.sbPhoneVolume != null) {
                EqualizerActivity.this.sbPhoneVolume.setProgress(EqualizerActivity.this.currentMediaVolume * 100);
            }
        }
    }

    /**
     * Volume keys are consumed and applied directly to STREAM_MUSIC with no sound or vibration.
     * They return true even when audioManager is null, so the key is then swallowed with no
     * change.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (this.audioManager != null) {
                this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Every other key keeps the default handling.
            return super.onKeyDown(i, keyEvent);
        }
        if (this.audioManager != null) {
            this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        return true;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void initListenner() {
        // After the save dialog returns a name, the current slider levels are stored and applied
        // under that name, and then the preset list is reloaded so the new name is present for the
        // next preset dialog.
        this.saveListenner = new EqualizerSaveDialog.PreserSaveListenner() {
            @Override
            public void onSave(String presetName) {
                try {
                    EqualizerActivity.this.getBand(presetName);
                    // getBand has already run by this point; a null manager only skips the list
                    // reload and label update.
                    if (EqualizerActivity.this.equalizerManager == null) {
                        return;
                    }
                    EqualizerActivity.this.listSupportedPreset = EqualizerActivity.this.equalizerManager.getListSupportedPreset();
                    EqualizerActivity.this.tvSetEqualiez.setText(presetName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // While a band slider is touched, the surrounding scroll view must not scroll
        this.onEqualizerSeekbarTouchListener = (view, motionEvent) -> {
            int action = motionEvent.getAction();
            // Any action other than down and up, cancel included, leaves the scroll
            // state as it is until an up arrives or the bottom view is touched. Returning false
            // lets the slider still handle the event.
            if (action == MotionEvent.ACTION_DOWN) {
                LogUtil.i("Action Down");
                this.scrollViewHeadPhone.setEnableScroll(false);
                return false;
            }
            if (action != MotionEvent.ACTION_UP) {
                return false;
            }
            LogUtil.i("Action Up");
            this.scrollViewHeadPhone.setEnableScroll(true);
            return false;
        };
        this.sbBand1.setOnTouchListener(this.onEqualizerSeekbarTouchListener);
        this.sbBand2.setOnTouchListener(this.onEqualizerSeekbarTouchListener);
        this.sbBand3.setOnTouchListener(this.onEqualizerSeekbarTouchListener);
        this.sbBand4.setOnTouchListener(this.onEqualizerSeekbarTouchListener);
        this.sbBand5.setOnTouchListener(this.onEqualizerSeekbarTouchListener);
        // Touching the band area keeps the page from scrolling while the equalizer toggle is on,
        // and lets it scroll when the toggle is off. Returning false passes the touch on.
        this.viewEqualizer.setOnTouchListener((view, motionEvent) -> {
            try {
                if (this.toggleEqualizer.isSelected()) {
                    this.scrollViewHeadPhone.setEnableScroll(false);
                    return false;
                }
                this.scrollViewHeadPhone.setEnableScroll(true);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });
        // Touching the bottom area always restores scrolling, which recovers from a gesture that
        // ended without an up event on a band slider.
        this.viewBottom.setOnTouchListener((view, motionEvent) -> {
            this.scrollViewHeadPhone.setEnableScroll(true);
            return false;
        });
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Records progress for every slider that shares this listener; the release
                // handlers below read it for the boost, bass and virtualizer sliders.
                EqualizerActivity.this.valueSeekbar = progress;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Effects are applied only on release, not while dragging, so one drag causes one
                // write.
                switch (seekBar.getId()) {
                    case R.id.sb_band1:
                        EqualizerActivity.this.sbEqualizerBand1Changed();
                        break;
                    case R.id.sb_band2:
                        EqualizerActivity.this.sbEqualizerBand2Changed();
                        break;
                    case R.id.sb_band3:
                        EqualizerActivity.this.sbEqualizerBand3Changed();
                        break;
                    case R.id.sb_band4:
                        EqualizerActivity.this.sbEqualizerBand4Changed();
                        break;
                    case R.id.sb_band5:
                        EqualizerActivity.this.sbEqualizerBand5Changed();
                        break;
                    case R.id.sb_boost_volume:
                        EqualizerActivity.this.sbBoostVolumeChanged();
                        break;
                    case R.id.sb_bass_boost:
                        EqualizerActivity.this.sbBassBoostChanged();
                        break;
                    case R.id.sb_virtualizer:
                        EqualizerActivity.this.sbVirtualizerChanged();
                        break;
                }
            }
        };
        this.sbBand1.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.sbBand2.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.sbBand3.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.sbBand4.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.sbBand5.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.sbBoostVolume.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.sbBassBoost.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.sbVirtualizer.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Re-reads every enabled flag from the effect and applies it to the toggles, enablement and
     * dimming. The volume-boost flag is read but no view uses it.
     */
    private void refreshView() {
        try {
            boolean equalizerEnabled = this.soundEffect.isEqualizerEnabled();
            this.soundEffect.isVolumeBoostEnabled();
            boolean bassBoostEnabled = this.soundEffect.isBassBoostEnabled();
            boolean virtualizerBoostEnabled = this.soundEffect.isVirtualizerBoostEnabled();
            this.toggleEqualizer.setSelected(this.soundEffect.isEqualizerEnabled());
            setStateEqualizer(this.soundEffect.isEqualizerEnabled());
            this.toggleBassBoost.setSelected(this.soundEffect.isBassBoostEnabled());
            this.toggleVirtualizer.setSelected(this.soundEffect.isVirtualizerBoostEnabled());
            // This also writes the equalizer flag back to the effect with its current value.
            refreshEqualizerView(equalizerEnabled);
            this.sbBassBoost.setEnabled(bassBoostEnabled);
            setStateBassBoost(bassBoostEnabled);
            this.sbVirtualizer.setEnabled(virtualizerBoostEnabled);
            setStateVirtualizer(virtualizerBoostEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike refreshEqualizerViewFromFloating, this also sets the effect's enabled flag before
     * updating the views.
     */
    private void refreshEqualizerView(boolean enabled) {
        try {
            this.soundEffect.setEnableEqualizer(enabled);
            refreshEqualizerViewFromFloating(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialogEqualizer(List<String> list) {
        // A null preset list shows an error toast and closes the screen.
        if (list == null) {
            Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The dialog is 90% of the screen width, so 1080 px gives 972, and wraps its content in
        // height.
        this.widthEqualizer = (int) (getResources().getDisplayMetrics().widthPixels * 0.9d);
        this.heightEqualizer = ViewGroup.LayoutParams.WRAP_CONTENT;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        // Maps preset names to row icons; any name not in the map, such as a saved custom name, or
        // a zero id falls back to the generic preset icon.
        Map map = new HashMap();
        map.put("Flat", R.drawable.ic_equalizer_preset_nomal);
        map.put("Normal", R.drawable.ic_equalizer_preset_flat);
        map.put("Dance", R.drawable.ic_equalizer_preset_dance);
        map.put("Classical", R.drawable.ic_equalizer_preset_classical);
        map.put("Folk", R.drawable.ic_equalizer_preset_folk);
        map.put("Custom", R.drawable.ic_equalizer_preset_custom);
        map.put("Hip Hop", R.drawable.ic_equalizer_preset_hiphop);
        map.put("Pop", R.drawable.ic_equalizer_preset_pop);
        map.put("Heavy Metal", R.drawable.ic_equalizer_preset_metal);
        map.put("Rock", R.drawable.ic_equalizer_preset_rock);
        map.put("Jazz", R.drawable.ic_equalizer_preset_jazz);
        for (int i = 0; i < size; i++) {
            HashMap map2 = new HashMap();
            Integer iconRes = (Integer) map.get(list.get(i));
            if (iconRes == null || iconRes.intValue() == 0) {
                iconRes = R.drawable.bcm_ic_preset_flat;
            }
            // The "image" and "text" keys must match the from-array given to SimpleAdapter below.
            map2.put("image", iconRes);
            map2.put("text", list.get(i));
            arrayList.add(map2);
        }
        builder.setAdapter(new SimpleAdapter(this, arrayList, R.layout.item_dialog_equalizer_headphone, new String[]{"image", "text"}, new int[]{R.id.ib_alertdialog_item_image_equalizer, R.id.tv_alertdialog_item_text_equalizer}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                try {
                    // which indexes listSupportedPreset, so that field must still be the list the
                    // dialog was built from.
                    EqualizerActivity.this.tvSetEqualiez.setText(EqualizerActivity.this.listSupportedPreset.get(which));
                    EqualizerActivity.this.indexEqualizer = which;
                    // The manager is fetched again before the lookup, and showBand then applies
                    // the chosen preset.
                    EqualizerActivity.this.equalizerManager = EqualizerActivity.this.soundEffect.getEqualizerManager();
                    EqualizerPreset presetValue = EqualizerActivity.this.equalizerManager.getPresetValue(EqualizerActivity.this.listSupportedPreset.get(which));
                    EqualizerActivity.this.showBand(presetValue.getBandLevel(), presetValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.dialog = builder.create();
        this.dialog.show();
        if (this.dialog.getWindow() != null) {
            // The size is set after show(), when the dialog's window exists.
            this.dialog.getWindow().setLayout(this.widthEqualizer, this.heightEqualizer);
        }
    }

    public void showDialogVerb(String[] presetNames) {
        this.widthReverb = (int) (getResources().getDisplayMetrics().widthPixels * 0.9d);
        this.heightReverb = ViewGroup.LayoutParams.WRAP_CONTENT;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        ArrayList arrayList = new ArrayList();
        for (String presetName : presetNames) {
            HashMap map = new HashMap();
            map.put("text", presetName);
            arrayList.add(map);
        }
        // Reverb rows are text only; the tapped position selects both the label and the preset
        // value, using the paired arrays.
        builder.setAdapter(new SimpleAdapter(this, arrayList, R.layout.item_dialog_reverb_headphone, new String[]{"text"}, new int[]{R.id.tv_alertdialog_item_text_reverb}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                EqualizerActivity.this.tvSetReverb.setText(EqualizerActivity.this.arrStrPresetRever[i]);
                EqualizerActivity.this.soundEffect.applyReverbPreset(EqualizerActivity.this.arrShortPresetRever[i]);
            }
        });
        this.dialog = builder.create();
        this.dialog.show();
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setLayout(this.widthReverb, this.heightReverb);
        }
    }

    /**
     * Each band release marks the equalizer as "Custom" and saves all five current levels under
     * that name, so a later release overwrites the earlier custom levels.
     */
    private void sbEqualizerBand1Changed() {
        if (this.tvSetEqualiez != null) {
            this.tvSetEqualiez.setText("Custom");
        }
        getBand("Custom");
    }

    private void sbEqualizerBand2Changed() {
        if (this.tvSetEqualiez != null) {
            this.tvSetEqualiez.setText("Custom");
        }
        getBand("Custom");
    }

    private void sbEqualizerBand3Changed() {
        if (this.tvSetEqualiez != null) {
            this.tvSetEqualiez.setText("Custom");
        }
        getBand("Custom");
    }

    private void sbEqualizerBand4Changed() {
        if (this.tvSetEqualiez != null) {
            this.tvSetEqualiez.setText("Custom");
        }
        getBand("Custom");
    }

    private void sbEqualizerBand5Changed() {
        if (this.tvSetEqualiez != null) {
            this.tvSetEqualiez.setText("Custom");
        }
        getBand("Custom");
    }

    private void sbBoostVolumeChanged() {
        // Copies the released slider's value, which valueSeekbar holds because the drag just
        // reported it.
        this.currentBoostValue = this.valueSeekbar;
        boostVolume();
    }

    private void sbBassBoostChanged() {
        // Bass and virtualizer values go straight to the effect, with no range check in this
        // class.
        this.soundEffect.applyBassBoostValue(this.valueSeekbar);
    }

    private void sbVirtualizerChanged() {
        this.soundEffect.applyVirtualizerBoostValue(this.valueSeekbar);
    }

    /**
     * The value reaches BoostService through the "value_change" extra; a failure to start the
     * service is only printed.
     */
    private void boostVolume() {
        try {
            Intent intent = new Intent(this, BoostService.class);
            intent.putExtra("value_change", this.currentBoostValue);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects at least five levels: a null or empty array does nothing, while a shorter array
     * throws after updating the earlier sliders, and the preset is then not applied.
     */
    private void showBand(short[] levels, EqualizerPreset equalizerPreset) {
        if (levels != null && levels.length != 0) {
            try {
                this.sbBand1.setProgress(getLevelProgressFromBand(levels[0]));
                this.sbBand2.setProgress(getLevelProgressFromBand(levels[1]));
                this.sbBand3.setProgress(getLevelProgressFromBand(levels[2]));
                this.sbBand4.setProgress(getLevelProgressFromBand(levels[3]));
                this.sbBand5.setProgress(getLevelProgressFromBand(levels[4]));
                // Level divided by 100 with integer division truncates toward zero, so 650 shows 6
                // and -250 shows -2.
                this.tvBand1Value.setText(getString(R.string.equalizer_custom, levels[0] / 100, getString(R.string.equalizer_db)));
                this.tvBand2Value.setText(getString(R.string.equalizer_custom, levels[1] / 100, getString(R.string.equalizer_db)));
                this.tvBand3Value.setText(getString(R.string.equalizer_custom, levels[2] / 100, getString(R.string.equalizer_db)));
                this.tvBand4Value.setText(getString(R.string.equalizer_custom, levels[3] / 100, getString(R.string.equalizer_db)));
                this.tvBand5Value.setText(getString(R.string.equalizer_custom, levels[4] / 100, getString(R.string.equalizer_db)));
                // The preset is applied only after every slider and label has been updated.
                this.equalizerManager.applyPreset(equalizerPreset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives each band slider a title from that band's center frequency; an empty or missing band
     * list leaves the titles unchanged.
     */
    private void initListEqualizerBand() {
        List<EqualizerBand> listEqualizerBand = this.equalizerManager.getListEqualizerBand();
        if (listEqualizerBand == null || listEqualizerBand.size() == 0) {
            return;
        }
        for (int i = 0; i < listEqualizerBand.size(); i++) {
            initViewSeekbarTitleEqualizer(i, listEqualizerBand.get(i).getBandCenterFreq());
        }
    }

    /**
     * Maps band index 0..4 to the five title views; any other index is ignored.
     */
    private void initViewSeekbarTitleEqualizer(int bandIndex, int bandHz) {
        if (bandIndex != 0) {
            if (bandIndex == 1) {
                this.tvBand2Title.setText(Utils.convertToHz(this, bandHz));
                return;
            }
            if (bandIndex == 2) {
                this.tvBand3Title.setText(Utils.convertToHz(this, bandHz));
                return;
            } else if (bandIndex == 3) {
                this.tvBand4Title.setText(Utils.convertToHz(this, bandHz));
                return;
            } else {
                if (bandIndex != 4) {
                    return;
                }
                this.tvBand5Title.setText(Utils.convertToHz(this, bandHz));
                return;
            }
        }
        this.tvBand1Title.setText(Utils.convertToHz(this, bandHz));
    }

    /**
     * Reads the five sliders back as millibels; for example progress 2100 gives level 600, shown
     * as 6 dB. It then saves them as a preset named presetName and applies it. A slider release
     * passes "Custom", and the save dialog passes the name the user typed.
     */
    public void getBand(String presetName) {
        try {
            // Fixed at five levels, one per slider, whatever band count the manager reports.
            short[] levels = new short[5];
            short bandLevelFromProgress = getBandLevelFromProgress(this.sbBand1.getProgress());
            short bandLevelFromProgress2 = getBandLevelFromProgress(this.sbBand2.getProgress());
            short bandLevelFromProgress3 = getBandLevelFromProgress(this.sbBand3.getProgress());
            short bandLevelFromProgress4 = getBandLevelFromProgress(this.sbBand4.getProgress());
            short bandLevelFromProgress5 = getBandLevelFromProgress(this.sbBand5.getProgress());
            levels[0] = bandLevelFromProgress;
            levels[1] = bandLevelFromProgress2;
            levels[2] = bandLevelFromProgress3;
            levels[3] = bandLevelFromProgress4;
            levels[4] = bandLevelFromProgress5;
            this.tvBand1Value.setText(getString(R.string.equalizer_custom, bandLevelFromProgress / 100, getString(R.string.equalizer_db)));
            this.tvBand2Value.setText(getString(R.string.equalizer_custom, bandLevelFromProgress2 / 100, getString(R.string.equalizer_db)));
            this.tvBand3Value.setText(getString(R.string.equalizer_custom, bandLevelFromProgress3 / 100, getString(R.string.equalizer_db)));
            this.tvBand4Value.setText(getString(R.string.equalizer_custom, bandLevelFromProgress4 / 100, getString(R.string.equalizer_db)));
            this.tvBand5Value.setText(getString(R.string.equalizer_custom, bandLevelFromProgress5 / 100, getString(R.string.equalizer_db)));
            // The preset is saved and then applied, so it is stored even if applying it fails.
            EqualizerPreset equalizerPreset = new EqualizerPreset(presetName, false, levels);
            this.equalizerManager = this.soundEffect.getEqualizerManager();
            this.equalizerManager.saveCustomPreset(equalizerPreset);
            this.equalizerManager.applyPreset(equalizerPreset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dims the band area, save label and preset row to 0.3 opacity when off. Only the save label
     * is actually disabled; the sliders are handled in refreshEqualizerViewFromFloating.
     */
    private void setStateEqualizer(boolean enabled) {
        try {
            this.tvEqualizer_save.setEnabled(enabled);
            this.viewEqualizer.setAlpha(enabled ? 1.0f : 0.3f);
            this.tvEqualizer_save.setAlpha(enabled ? 1.0f : 0.3f);
            this.layouEqualizer.setAlpha(enabled ? 1.0f : 0.3f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null checks let these run safely while the views are not bound.
     */
    private void setStateBassBoost(boolean enabled) {
        if (this.sbBassBoost != null) {
            this.sbBassBoost.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    private void setStateVirtualizer(boolean enabled) {
        if (this.sbVirtualizer != null) {
            this.sbVirtualizer.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    // Seek bar progress 0..3000 maps to band level -1500..1500 millibels
    private short getBandLevelFromProgress(int progress) {
        return (short) (progress - 1500);
    }

    /**
     * Inverse of getBandLevelFromProgress: level -600 gives progress 900, and level 1500 gives
     * 3000.
     */
    private int getLevelProgressFromBand(short level) {
        return level + 1500;
    }

    @Override
    protected int onLayout() {
        // Content layout for this screen; it must contain every view id bound above.
        return R.layout.activity_equalizer;
    }

}
