/*
 * Drives a five-band equalizer panel: it binds the panel's views, reads the current preset from
 * the sound effect tied to FloatingCenter's audio session, and keeps the sliders, gain labels,
 * preset label and applied preset in step. Picking a preset in the overlay dialog moves the
 * sliders and applies that preset. Dragging any slider rebuilds all five levels into a preset
 * named Custom, saves it and applies it. The shared isShowingBand flag stops slider moves made by
 * code from counting as user edits. The on/off switch toggles the equalizer and tells
 * FloatingCenter's listener, which also hears when a slider drag ends.
 */
package com.lib.nathan.floating.soundassistant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lib.nathan.floating.FloatingCenter;
import com.lib.nathan.floating.R;
import com.lib.nathan.floating.helper.Utils;
import com.lib.nathan.floating.view.VerticalSeekBar;

import io.volume.SoundEffect;
import io.volume.equalizer.EqualizerBand;
import io.volume.equalizer.EqualizerManager;
import io.volume.equalizer.EqualizerPreset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetupViewEqualizerNew {

    private View viewTop;
    private TextView tvSetEqualiez, tvBand1Title, tvBand2Title, tvBand3Title, tvBand4Title, tvBand5Title;

    // list level
    private TextView tvBand5Value, tvBand4Value, tvBand3Value, tvBand2Value, tvBand1Value;
    /**
     * A bar's progress is its band level shifted up by 1500, so progress 0 means level -1500 and
     * progress 1500 means level 0; the two conversion helpers at the end of the class do the
     * shift.
     */
    private VerticalSeekBar sbBand5, sbBand4, sbBand3, sbBand2, sbBand1;
    private ImageView mBtnOnOff;
    /**
     * Shown while the equalizer is off and hidden while it is on; updateViewEqualizer switches it.
     */
    private View mViewClickable;

    /**
     * Keys shared by each dialog row map and the SimpleAdapter's from-array, so renaming one means
     * renaming the other.
     */
    private final String CUSTOM_ADAPTER_IMAGE = "image";
    private final String CUSTOM_ADAPTER_TEXT = "text";
    private Context context;
    private EqualizerManager equalizerManager;
    private SoundEffect soundEffect;
    private List<String> listSupportedPreset;
    /**
     * Position of the shown preset in listSupportedPreset; it stays 0 when there is no current
     * preset or its name matches no entry.
     */
    private int indexEqualizer;
    private AlertDialog dialog;
    /**
     * Recomputed each time the dialog is shown.
     */
    private int widthEqualizer, heightEqualizer;
    /**
     * True only while showBand moves the sliders itself; the band listeners return early while it
     * is set, so loading a preset is not saved over as Custom.
     */
    private boolean isShowingBand;

    /**
     * Views are bound before initConfig because initConfig writes the preset label, the sliders
     * and the switch icon; reversing the calls would hit null fields and abort setup inside
     * initConfig's catch.
     */
    public SetupViewEqualizerNew(@NonNull Context context, @NonNull View viewRoot) {
        this.context = context;
        initViews(viewRoot);
        initConfig(context);
    }

    /**
     * Empty bodies for all three callbacks let each band listener override only the callbacks it
     * needs.
     */
    abstract class OnEqualizerSeekbarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


    /**
     * Reads the effect's current state, flips it, repaints the switch and passes the new state to
     * FloatingCenter's listener; an exception is printed and skips the steps after it.
     */
    private void onOffService() {
        try {
            boolean enable = soundEffect.isEqualizerEnabled();
            soundEffect.setEnableEqualizer(!enable);
            updateViewEqualizer(!enable);
            if (FloatingCenter.get() != null && FloatingCenter.get().getEqualizerListener() != null) {
                FloatingCenter.get().getEqualizerListener().onEnableEqualizer(!enable);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Re-syncs the manager and switch with the effect's stored state; does nothing if initConfig
     * failed before soundEffect was set.
     */
    public void updateViewEqualizer() {
        if (soundEffect != null) {
            updateViewEqualizer(soundEffect.isEqualizerEnabled());
        }
    }

    /**
     * The manager is updated first, so if that call throws, the icon and the clickable view keep
     * their old look.
     */
    private void updateViewEqualizer(boolean enable) {
        try {
            equalizerManager.setEnabled(enable);
            if (enable) {
                mBtnOnOff.setImageResource(R.drawable.ic_switch_on);
                mViewClickable.setVisibility(View.GONE);
            } else {
                mBtnOnOff.setImageResource(R.drawable.ic_switch_off);
                mViewClickable.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(@NonNull View viewRoot) {
        this.viewTop = viewRoot.findViewById(R.id.view_top);
        this.mViewClickable = viewRoot.findViewById(R.id.view_clickable);
        // init list level
        this.tvBand5Value = viewRoot.findViewById(R.id.eq_band5khz_gain_text);
        this.tvBand4Value = viewRoot.findViewById(R.id.eq_band2khz_gain_text);
        this.tvBand3Value = viewRoot.findViewById(R.id.eq_band800hz_gain_text);
        this.tvBand2Value = viewRoot.findViewById(R.id.eq_band320hz_gain_text);
        this.tvBand1Value = viewRoot.findViewById(R.id.eq_band130hz_gain_text);

        this.sbBand5 = viewRoot.findViewById(R.id.eq_band5khz_seekbar);
        this.sbBand4 = viewRoot.findViewById(R.id.eq_band2khz_seekbar);
        this.sbBand3 = viewRoot.findViewById(R.id.eq_band800hz_seekbar);
        this.sbBand2 = viewRoot.findViewById(R.id.eq_band320hz_seekbar);
        this.sbBand1 = viewRoot.findViewById(R.id.eq_band130hz_seekbar);

        this.tvSetEqualiez = viewRoot.findViewById(R.id.btn_preset);
        this.mBtnOnOff = viewRoot.findViewById(R.id.image_on_off);

        this.tvBand1Title = viewRoot.findViewById(R.id.eq_band130hz_text);
        this.tvBand2Title = viewRoot.findViewById(R.id.eq_band320hz_text);
        this.tvBand3Title = viewRoot.findViewById(R.id.eq_band800hz_text);
        this.tvBand4Title = viewRoot.findViewById(R.id.eq_band2khz_text);
        this.tvBand5Title = viewRoot.findViewById(R.id.eq_band5khz_text);


        this.mBtnOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOffService();
            }
        });
    }

    /**
     * Builds the effect for FloatingCenter's audio session, finds the current preset, shows its
     * levels and wires the controls. All of it runs in one try, so an early failure skips every
     * later step, including the click and slider listeners.
     */
    private void initConfig(@NonNull final Context context) {
        try {
            int audioSessionId = FloatingCenter.get().getAudioSessionId();
            this.soundEffect = SoundEffect.get(context, audioSessionId);
            // A failing start is only printed, so the session id and presets still load.
            try {
                this.soundEffect.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.soundEffect.applyAudioSessionId(audioSessionId);
            this.equalizerManager = this.soundEffect.getEqualizerManager();
            this.listSupportedPreset = this.equalizerManager.getListSupportedPreset();
            EqualizerPreset equalizerPresetCurrent = this.equalizerManager.getCurrentPreset();
            // The loop keeps the last matching name; if none matches, indexEqualizer keeps its
            // earlier value, which is 0 on first setup.
            if (equalizerPresetCurrent == null) {
                this.indexEqualizer = 0;
            } else {
                int size = listSupportedPreset.size();
                for (int i = 0; i < size; i++) {
                    if (listSupportedPreset.get(i).equals(equalizerPresetCurrent.getName())) {
                        this.indexEqualizer = i;
                    }
                }
            }
            // With no named current preset, the Normal preset's levels are shown, while the label
            // still reads the list entry at indexEqualizer.
            if (equalizerPresetCurrent != null && !TextUtils.isEmpty(equalizerPresetCurrent.getName())) {
                EqualizerPreset equalizerPreset = this.equalizerManager.getPresetValue(equalizerPresetCurrent.getName());
                short[] listlevel = equalizerPreset.getBandLevel();
                this.tvSetEqualiez.setText(listSupportedPreset.get(indexEqualizer));
                // No slider listeners are attached yet, so these setProgress calls fire no band
                // callbacks.
                showBand(listlevel, equalizerPreset);
            } else {
                EqualizerPreset equalizerPreset = this.equalizerManager.getPresetValue("Normal");
                short[] listlevel = equalizerPreset.getBandLevel();
                this.tvSetEqualiez.setText(listSupportedPreset.get(indexEqualizer));
                showBand(listlevel, equalizerPreset);
            }
            this.tvSetEqualiez.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogEqualizer(listSupportedPreset);
                }
            });
            // Runs after the presets load, so the switch icon and clickable view match the stored
            // state.
            updateViewEqualizer(this.soundEffect.isEqualizerEnabled());

            initEqualizerListeners();

            initListEqualizerBand();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lists the given names, each with an icon, in a dialog 90% of the screen wide; a
     * 1080-pixel-wide display gives 972 pixels.
     */
    public void showDialogEqualizer(List<String> mPresetList) {
        try {
            // set width dialog
            int widthLcd = context.getResources().getDisplayMetrics().widthPixels;
            widthEqualizer = (int) (0.90 * widthLcd);
            heightEqualizer = ViewGroup.LayoutParams.WRAP_CONTENT;

            // BUILD DIALOG
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
            List<Map<String, Object>> mListMap = new ArrayList<>();

            // Each name is looked up in a fixed name-to-icon table; a name missing from it falls
            // back to bcm_ic_preset_flat.
            for (int i = 0; i < mPresetList.size(); i++) {
                Map<String, Integer> mapEq = new HashMap<>();
                mapEq.put("Flat", R.drawable.ic_equalizer_preset_nomal);
                mapEq.put("Normal", R.drawable.ic_equalizer_preset_flat);
                mapEq.put("Dance", R.drawable.ic_equalizer_preset_dance);
                mapEq.put("Classical", R.drawable.ic_equalizer_preset_classical);
                mapEq.put("Folk", R.drawable.ic_equalizer_preset_folk);
                mapEq.put("Custom", R.drawable.ic_equalizer_preset_custom);
                mapEq.put("Hip Hop", R.drawable.ic_equalizer_preset_hiphop);
                mapEq.put("Pop", R.drawable.ic_equalizer_preset_pop);
                mapEq.put("Heavy Metal", R.drawable.ic_equalizer_preset_metal);
                mapEq.put("Rock", R.drawable.ic_equalizer_preset_rock);
                mapEq.put("Jazz", R.drawable.ic_equalizer_preset_jazz);
                Map<String, Object> mapItem = new HashMap<>();
                Integer drawableId = mapEq.get(mPresetList.get(i));
                if (drawableId == null || drawableId == 0) {
                    drawableId = R.drawable.bcm_ic_preset_flat;
                }
                mapItem.put(CUSTOM_ADAPTER_IMAGE, drawableId);
                mapItem.put(CUSTOM_ADAPTER_TEXT, mPresetList.get(i));
                mListMap.add(mapItem);
            }

            ListAdapter simpleAdapter = new SimpleAdapter(
                    context,
                    mListMap,
                    R.layout.item_dialog_equalizer_headphone,
                    new String[]{CUSTOM_ADAPTER_IMAGE, CUSTOM_ADAPTER_TEXT},
                    new int[]{R.id.ib_alertdialog_item_image_equalizer, R.id.tv_alertdialog_item_text_equalizer});
            // Row positions index listSupportedPreset rather than mPresetList, so they line up
            // only while the caller passes that same list, as the preset label's click handler
            // does.
            builder.setAdapter(simpleAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        tvSetEqualiez.setText(listSupportedPreset.get(which));
                        indexEqualizer = which;
                        EqualizerPreset equalizerPreset = equalizerManager.getPresetValue(listSupportedPreset.get(which));
                        short[] listlevel = equalizerPreset.getBandLevel();
                        // showBand raises isShowingBand while it moves the sliders, so the picked
                        // preset is applied as it is and not replaced by a Custom save.
                        showBand(listlevel, equalizerPreset);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // SHOW DIALOG
            dialog = builder.create();
            if (dialog.getWindow() != null) {
                // An overlay window type lets the dialog show from a non-activity context:
                // TYPE_APPLICATION_OVERLAY from Android O on, TYPE_SYSTEM_ALERT before it.
                dialog.getWindow().setType(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                // Set after create so the computed width replaces the theme's default window
                // width.
                dialog.getWindow().setLayout(widthEqualizer, heightEqualizer);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty array returns at once. An array shorter than five throws at the first
     * missing index; the exception is printed, the preset is not applied, and earlier bars may
     * already have moved.
     */
    private void showBand(short[] listLevel, EqualizerPreset equalizerPreset) {
        if (listLevel == null || listLevel.length == 0) {
            return;
        }
        try {
            // setProgress also fires the band listeners when they are attached; they skip their
            // work while isShowingBand is set.
            isShowingBand = true;
            try {
                // Example: level -300 becomes progress 1200.
                sbBand1.setProgress(getLevelProgressFromBand(listLevel[0]));
                sbBand2.setProgress(getLevelProgressFromBand(listLevel[1]));
                sbBand3.setProgress(getLevelProgressFromBand(listLevel[2]));
                sbBand4.setProgress(getLevelProgressFromBand(listLevel[3]));
                sbBand5.setProgress(getLevelProgressFromBand(listLevel[4]));
            } finally {
                isShowingBand = false;
            }

            // Labels show the level divided by 100, truncated toward zero: level -250 shows as -2
            // and level 300 as 3.
            tvBand1Value.setText(context.getResources().getString(R.string.equalizer_custom, listLevel[0] / 100, context.getResources().getString(R.string.equalizer_db)));
            tvBand2Value.setText(context.getResources().getString(R.string.equalizer_custom, listLevel[1] / 100, context.getResources().getString(R.string.equalizer_db)));
            tvBand3Value.setText(context.getResources().getString(R.string.equalizer_custom, listLevel[2] / 100, context.getResources().getString(R.string.equalizer_db)));
            tvBand4Value.setText(context.getResources().getString(R.string.equalizer_custom, listLevel[3] / 100, context.getResources().getString(R.string.equalizer_db)));
            tvBand5Value.setText(context.getResources().getString(R.string.equalizer_custom, listLevel[4] / 100, context.getResources().getString(R.string.equalizer_db)));

            // Applied after the views update, so a failure in any earlier step leaves the effect
            // on its old levels.
            this.equalizerManager.applyPreset(equalizerPreset);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * init so luong band, hien thi len title equalizer
     */
    private void initListEqualizerBand() {
        // Only the first five bands get titles; later indices fall to the default branch, and when
        // there are fewer bands the remaining titles keep their layout text.
        try {
            List<EqualizerBand> bandList = this.equalizerManager.getListEqualizerBand();
            if (bandList == null || bandList.size() == 0) {
                return;
            }
            for (int i = 0; i < bandList.size(); i++) {
                EqualizerBand band = bandList.get(i);
                initViewSeekbarTitleEqualizer(i, band.getBandCenterFreq());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** init text cho seekbar equalizer */
    private void initViewSeekbarTitleEqualizer(int itemIndex, int bandHz) {
        // Index 0 titles tvBand1Title, the same slot that shows listLevel[0], and so on up to
        // index 4.
        switch (itemIndex) {
            case 0:
                this.tvBand1Title.setText(Utils.convertToHz(context, bandHz));
                break;
            case 1:
                this.tvBand2Title.setText(Utils.convertToHz(context, bandHz));
                break;
            case 2:
                this.tvBand3Title.setText(Utils.convertToHz(context, bandHz));
                break;
            case 3:
                this.tvBand4Title.setText(Utils.convertToHz(context, bandHz));
                break;
            case 4:
                this.tvBand5Title.setText(Utils.convertToHz(context, bandHz));
                break;
            default:
                break;
        }
    }


    /**
     * All five listeners act alike. Any progress change made outside showBand, by touch or by
     * code, relabels the preset as custom, then saves and applies all five bars as the Custom
     * preset, so one drag saves once per progress step. Ending a drag notifies FloatingCenter's
     * listener once.
     */
    private void initEqualizerListeners() {
        this.sbBand1.setOnSeekBarChangeListener(new OnEqualizerSeekbarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips moves made by showBand.
                if (isShowingBand) {
                    return;
                }
                try {
                    tvSetEqualiez.setText(context.getString(R.string.eq_custom));
                    // Exceptions here are swallowed without printing.
                    getBand("Custom");
                } catch (Exception ex) {

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The super body is empty; the listener call below is the only work done when a
                // drag ends.
                super.onStopTrackingTouch(seekBar);
                if (FloatingCenter.get() != null && FloatingCenter.get().getEqualizerListener() != null) {
                    FloatingCenter.get().getEqualizerListener().onSeekBarEqualizerChange();
                }
            }
        });

        this.sbBand2.setOnSeekBarChangeListener(new OnEqualizerSeekbarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same guard as the first band.
                if (isShowingBand) {
                    return;
                }
                try {
                    tvSetEqualiez.setText(context.getString(R.string.eq_custom));
                    getBand("Custom");
                } catch (Exception ex) {

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                if (FloatingCenter.get() != null && FloatingCenter.get().getEqualizerListener() != null) {
                    FloatingCenter.get().getEqualizerListener().onSeekBarEqualizerChange();
                }
            }
        });

        this.sbBand3.setOnSeekBarChangeListener(new OnEqualizerSeekbarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same guard as the first band.
                if (isShowingBand) {
                    return;
                }
                try {
                    tvSetEqualiez.setText(context.getString(R.string.eq_custom));
                    getBand("Custom");
                } catch (Exception ex) {

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                if (FloatingCenter.get() != null && FloatingCenter.get().getEqualizerListener() != null) {
                    FloatingCenter.get().getEqualizerListener().onSeekBarEqualizerChange();
                }
            }
        });

        this.sbBand4.setOnSeekBarChangeListener(new OnEqualizerSeekbarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same guard as the first band.
                if (isShowingBand) {
                    return;
                }
                try {
                    tvSetEqualiez.setText(context.getString(R.string.eq_custom));
                    getBand("Custom");
                } catch (Exception ex) {

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                if (FloatingCenter.get() != null && FloatingCenter.get().getEqualizerListener() != null) {
                    FloatingCenter.get().getEqualizerListener().onSeekBarEqualizerChange();
                }
            }
        });

        this.sbBand5.setOnSeekBarChangeListener(new OnEqualizerSeekbarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same guard as the first band.
                if (isShowingBand) {
                    return;
                }
                try {
                    tvSetEqualiez.setText(context.getString(R.string.eq_custom));
                    getBand("Custom");
                } catch (Exception ex) {

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                if (FloatingCenter.get() != null && FloatingCenter.get().getEqualizerListener() != null) {
                    FloatingCenter.get().getEqualizerListener().onSeekBarEqualizerChange();
                }
            }
        });

    }

    /**
     * Reads all five bars, not just the one that moved, so the saved preset holds the whole
     * current curve. Example: progress 1800 gives level 300, which is labelled 3.
     */
    private void getBand(String preset) {
        try {
            short[] listLevel = new short[5];
            short band1 = getBandLevelFromProgress(sbBand1.getProgress());
            short band2 = getBandLevelFromProgress(sbBand2.getProgress());
            short band3 = getBandLevelFromProgress(sbBand3.getProgress());
            short band4 = getBandLevelFromProgress(sbBand4.getProgress());
            short band5 = getBandLevelFromProgress(sbBand5.getProgress());

            listLevel[0] = band1;
            listLevel[1] = band2;
            listLevel[2] = band3;
            listLevel[3] = band4;
            listLevel[4] = band5;

            tvBand1Value.setText(context.getResources().getString(R.string.equalizer_custom, band1 / 100, context.getResources().getString(R.string.equalizer_db)));
            tvBand2Value.setText(context.getResources().getString(R.string.equalizer_custom, band2 / 100, context.getResources().getString(R.string.equalizer_db)));
            tvBand3Value.setText(context.getResources().getString(R.string.equalizer_custom, band3 / 100, context.getResources().getString(R.string.equalizer_db)));
            tvBand4Value.setText(context.getResources().getString(R.string.equalizer_custom, band4 / 100, context.getResources().getString(R.string.equalizer_db)));
            tvBand5Value.setText(context.getResources().getString(R.string.equalizer_custom, band5 / 100, context.getResources().getString(R.string.equalizer_db)));

            EqualizerPreset presetCustom = new EqualizerPreset(preset, false, listLevel);
            // Saving comes before applying, so the stored Custom preset is kept even if applying
            // it throws.
            this.equalizerManager.saveCustomPreset(presetCustom);
            this.equalizerManager.applyPreset(presetCustom);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inverse of getLevelProgressFromBand: progress 0 gives -1500, 1500 gives 0 and 3000 gives
     * 1500.
     */
    private short getBandLevelFromProgress(int progress) {
        return (short) (progress - 1500);
    }

    /**
     * Shifts a level up by 1500 so negative gains become non-negative progress, for example -1500
     * to 0 and 1200 to 2700; a level below -1500 gives negative progress, which SeekBar clamps to
     * 0.
     */
    private int getLevelProgressFromBand(short level) {
        int levelProgress = (int) (level);
        return levelProgress + 1500;
    }
}
