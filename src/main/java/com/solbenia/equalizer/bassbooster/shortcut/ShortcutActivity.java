/*
 * Runs a one-tap volume boost screen opened from a launcher shortcut. On each resume it first
 * checks the access reported by PermissionVolume. Without that access it shows a dialog that opens
 * a settings screen, and the boost resumes in onActivityResult. With access, playAnimation runs a
 * grow, spin and shrink sequence placed over the tapped icon and loads a native ad. When the
 * sequence ends, checkVolumeMax reads the boost level: if it is already at maximum a no-boost
 * message is shown, otherwise setMaxVolume raises the streams, starts BoostService and plays a
 * sound. onDestroy undoes the service, the pending callbacks, the animations, the dialog and the
 * player.
 */
package com.solbenia.equalizer.bassbooster.shortcut;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.prisabex.TextViewOptions;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.cp.CpNativeOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.MatrixNativeAdViewOptions;
import com.calrevel.nativead.template.TemplateStyle;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdViewListenerImpl;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.helper.MyAnimatorListener;
import com.solbenia.equalizer.bassbooster.helper.SystemBarTintManager;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.other.SplashActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.service.BoostService;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.lib.nathan.floating.FloatingCenter;
import com.lib.volume.boostcommon.CommonBoostAudio;
import com.lib.volume.boostcommon.PermissionVolume;
import com.lib.volume.boostcommon.dialog.CommonDialog;
import com.platform.musiclibrary.manager.MusicManager;

import io.volume.SoundEffect;

import java.lang.reflect.Field;

import net.valvinex.support.ui.ObSplashPreference;
import net.idik.lib.cipher.so.CipherClient;

public class ShortcutActivity extends BaseActivity {

    /**
     * Request code for the settings screen opened from the permission dialog; onActivityResult
     * matches it to continue the boost.
     */
    private static final int ON_DO_NOT_DISTURB_SILENT = 1003;
    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;
    @BindView(R.id.layout_anim)
    ViewGroup layoutAnim;
    @BindView(R.id.mRelativeLayout)
    ViewGroup mRelativeLayout;
    @BindView(R.id.boost_iv)
    ImageView mBoost;
    @BindView(R.id.boost_light_iv)
    ImageView mBoostLight;
    @BindView(R.id.boost_iv_btn)
    ImageView mViewBorder;
    @BindView(R.id.text_boost_success)
    View mTextBoostSuccess;
    @BindView(R.id.text_no_boost)
    TextView mTextNoBoost;
    @BindView(R.id.view_ads_shortcut)
    MatrixNativeAdView viewAdsShortcut;

    /**
     * Set by playAnimation and cleared in onDestroy. While it is true onResume does not start a
     * second run, and once it is false the final animation listener returns without touching
     * views.
     */
    private boolean isPlayAnimation;
    /**
     * These three values are filled by checkVolumeMax and read by boostVolume, so checkVolumeMax
     * must run before boostVolume.
     */
    private int volumeBoostMaxValue;
    private int volumeBoostCurrentValue;
    private int percentBoost;
    private PermissionVolume permissionVolume;
    private AnimatorSet animatorSet;
    private CommonDialog commonDialog;
    private MatrixNativeAd matrixNativeAd;
    AnimationDrawable animationDrawable;
    private MediaPlayer mediaPlayer;
    private Handler handler;

    /**
     * Close and back both open MainActivity before finishing, instead of only finishing.
     */
    @OnClick(R.id.btn_close)
    void doClose() {
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations turns off the opening transition.
        super.overridePendingTransition(0, 0);
        permissionVolume = new PermissionVolume(this);
        // Without an accepted policy the user is sent to SplashActivity and this instance ends
        // before the handler is created.
        if (!new ObSplashPreference(this).isAcceptPolicy())
        {
            startActivity(SplashActivity.class);
            finish();
            return;
        }
        handler = new Handler();

        // appLogEvent comes from BaseActivity; it records only launches that pass the policy
        // check.
        appLogEvent.log("SHORTCUT_CALL_BOOST");
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_shortcut;
    }

    @Override
    protected Toolbar addToolbar() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings can return with access still missing, so the grant is checked again before
        // animating. playAnimation sets isPlayAnimation, so the onResume that follows does not
        // start a second run.
        if (requestCode == ON_DO_NOT_DISTURB_SILENT && permissionVolume.isPolicyVolumeGranted()) {
            playAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the service that boostVolume started.
        stopService(new Intent(this, BoostService.class));
        // Cleared before the set is cancelled, so that if cancelling reports an end to the final
        // shrink animator, its listener returns without changing views of a closing activity.
        isPlayAnimation = false;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (animatorSet != null)
            animatorSet.cancel();
        if (commonDialog != null)
            commonDialog.dismiss();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    private void acceptPermission() {
        // Of the two callbacks, openIntentSetting hands over a settings intent for the dialog to
        // launch, and permissionGrant starts the boost directly.
        permissionVolume.showPolicyVolume(new PermissionVolume.DoShowDisturbSilent() {
            @Override
            public void openIntentSetting(Intent intent) {
                FloatingCenter.get().setEnableFunctionFromServer(false);
                showDialogDisturb(intent);
            }

            @Override
            public void permissionGrant() {
                playAnimation();
            }
        });
    }

    private void showDialogDisturb(final Intent intent) {
        // onResume can reach here on every resume without access, so an earlier dialog is
        // dismissed rather than stacked.
        if (commonDialog != null)
            commonDialog.dismiss();

        commonDialog = new CommonDialog(ShortcutActivity.this).setNegativeButton(true)
                .setCancelAbleDialog(false)
                .setTitle(getString(R.string.mode_dialog_disturb_title))
                .setDes(getString(R.string.mode_dialog_disturb_des))
                .setTextNegative(getString(android.R.string.cancel))
                .setTextPositive(getString(android.R.string.ok))
                .setOnClickListener(new CommonDialog.CommonOnDialogClick() {
                    @Override
                    public void onClick() {
                        try {
                            // The result comes back to onActivityResult under
                            // ON_DO_NOT_DISTURB_SILENT.
                            ShortcutActivity.this.startActivityForResult(intent, ON_DO_NOT_DISTURB_SILENT);
                            Utils.showToastGuideDialog(ShortcutActivity.this);
                        } catch (Exception e) {
                            // If launching the settings screen throws, the boost runs anyway.
                            playAnimation();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancelClick() {
                        // Declining closes the screen without boosting.
                        finish();
                    }
                });
        commonDialog.show(false);
    }

    /**
     * Loads the native ad into viewAdsShortcut unless the device is offline or the user is
     * subscribed. Each of the three network option sets is switched on by config under the same
     * nt_shortcut_live key. Each unit id is read from config with a CipherClient value passed
     * alongside, and the order of the networks comes from config.getPriority.
     */
    private void initAdsView() {
        ConfigStrategy config = ConfigLoader.getInstance(ShortcutActivity.this).getConfig();
        if (!Utils.isConnected(this) || AppPreference.get(this).isSubscribed())
            return;
        AdMobNativeOptions adMobOptions = new AdMobNativeOptions.Builder()
                .setDeviceList(AdUtil.getTestDevices())
                .setEnabled(config.isLiveAdMob("nt_shortcut_live"))
                .setAdUnitId(config.getAdMobUnitId("nt_shortcut", CipherClient.admob_nt_shortcut()))
                .build();

        CpNativeOptions cpNativeOptions = new CpNativeOptions.Builder()
                .setEnabled(config.isLiveCp("nt_shortcut_live"))
                .setAdUnitId(AdsConstant.AdPosition.SHORTCUT.getValue())
                .build();

        DfpNativeOptions dfpOptions = new DfpNativeOptions.Builder()
                .setEnabled(config.isLiveAdTrue("nt_shortcut_live"))
                .setAdUnitId(config.getAdTrueUnitId("nt_shortcut", CipherClient.adtrue_nt_shortcut()))
                .build();

        MatrixNativeAdViewOptions nativeAdViewOptions = new MatrixNativeAdViewOptions.Builder<>(this)
                .setTitleOptions(TextViewOptions.create().setTextColorRes(R.color.white).setTextSizeRes(R.dimen.sp20))

                .setBodyOptions(TextViewOptions.create().setTextColorRes(R.color.text_color).setTextSizeRes(R.dimen.sp18))

                .setCtaOptions(TextViewOptions.create().setBgColorRes(R.color.blue_light).setTextSizeRes(R.dimen.sp20).setTextColorRes(R.color.white))
                .build();

        matrixNativeAd = new MatrixNativeAd.Builder(this)
                .setAdMobOptions(adMobOptions)
                .setCpOptions(cpNativeOptions)
                .setDfpOptions(dfpOptions)
                .setAdPriority(config.getPriority())
                .setAdView(viewAdsShortcut, new MatrixNativeAdViewListenerImpl())
                .setTemplateOptions(nativeAdViewOptions)
                .setTemplateStyle(TemplateStyle.INFEED_1_NEW)
                .setAdPlacementName(AdsConstant.AdPosition.SHORTCUT.getValue())
                .build();

        matrixNativeAd.load();
    }

    /**
     * Positions the animation layout, then starts the frame animation and the animator set after
     * 500 ms.
     */
    private void playAnimation() {
        isPlayAnimation = true;
        getLocationShortcut();
        animatorSet = new AnimatorSet();
        // mBoost's drawable must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) mBoost.getDrawable();

        handler.postDelayed(() -> {
            animationDrawable.start();
            // Each view grows 0 → 1 → 1.25 over 1 s. The matching 1.25 → 1 → 0 shrink below leaves
            // the views at scale 0 when the sequence ends.
            final ObjectAnimator boostScaleX = ObjectAnimator.ofFloat(mBoost, "scaleX", 0, 1, 1.25f);
            boostScaleX.setDuration(1000);

            final ObjectAnimator boostScaleY = ObjectAnimator.ofFloat(mBoost, "scaleY", 0, 1, 1.25f);
            boostScaleY.setDuration(1000);

            final ObjectAnimator viewBorderScaleX = ObjectAnimator.ofFloat(mViewBorder, "scaleX", 0, 1, 1.25f).setDuration(1000);
            final ObjectAnimator viewBorderScaleY = ObjectAnimator.ofFloat(mViewBorder, "scaleY", 0, 1, 1.25f).setDuration(1000);

            final ObjectAnimator boostLightScaleX = ObjectAnimator.ofFloat(mBoostLight, "scaleX", 0, 1, 1.25f).setDuration(1000);
            final ObjectAnimator boostLightScaleY = ObjectAnimator.ofFloat(mBoostLight, "scaleY", 0, 1, 1.25f).setDuration(1000);

            // Ten full turns (3600°) in 2 s, repeated once with RESTART, so the spin lasts 4 s in
            // total.
            final ObjectAnimator boostLightRotate = ObjectAnimator.ofFloat(mBoostLight, "rotation", 0, 360f * 10);
            boostLightRotate.setDuration(2000);
            boostLightRotate.setRepeatCount(1);
            boostLightRotate.setRepeatMode(ValueAnimator.RESTART);

            final ObjectAnimator boostEndScaleX = ObjectAnimator.ofFloat(mBoost, "scaleX", 1.25f, 1, 0).setDuration(1000);
            final ObjectAnimator boostEndScaleY = ObjectAnimator.ofFloat(mBoost, "scaleY", 1.25f, 1, 0).setDuration(1000);

            final ObjectAnimator boostLightEndScaleX = ObjectAnimator.ofFloat(mBoostLight, "scaleX", 1.25f, 1, 0).setDuration(1000);
            final ObjectAnimator boostLightEndScaleY = ObjectAnimator.ofFloat(mBoostLight, "scaleY", 1.25f, 1, 0).setDuration(1000);

            final ObjectAnimator viewBorderEndScaleX = ObjectAnimator.ofFloat(mViewBorder, "scaleX", 1.25f, 1, 0).setDuration(1000);
            final ObjectAnimator viewBorderEndScaleY = ObjectAnimator.ofFloat(mViewBorder, "scaleY", 1.25f, 1, 0).setDuration(1000);
            // layoutAnim stays hidden until the first grow animator starts, after the 500 ms
            // delay.
            boostScaleX.addListener(new MyAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    layoutAnim.setVisibility(View.VISIBLE);
                }
            });

            // This animator ends together with the rest of the shrink group, so its end marks the
            // end of the whole sequence.
            viewBorderEndScaleY.addListener(new MyAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The frame animation is stopped in every case, even while the activity is
                    // being destroyed.
                    animationDrawable.stop();
                    if (!isPlayAnimation)
                        return;

                    layoutAnim.setVisibility(View.GONE);
                    layoutRoot.setVisibility(View.VISIBLE);
                    // When the volume is already at maximum, the no-boost text replaces the
                    // success text. Otherwise the volume is raised and the success text stays.
                    if (checkVolumeMax()) {
                        mTextBoostSuccess.setVisibility(View.GONE);
                        mTextNoBoost.setVisibility(View.VISIBLE);
                    } else {
                        setMaxVolume();
                    }
                }
            });

            // Resulting order: the six grow animators start together, and boostLightRotate starts
            // when boostScaleX ends. boostEndScaleX follows the spin, and the other five shrink
            // animators start with it, for about 1 s + 4 s + 1 s.
            animatorSet.playTogether(boostScaleX, boostScaleY, boostLightScaleX, boostLightScaleY, viewBorderScaleX, viewBorderScaleY);
            animatorSet.playTogether(boostEndScaleX, boostEndScaleY, boostLightEndScaleX, boostLightEndScaleY, viewBorderEndScaleX, viewBorderEndScaleY);
            animatorSet.playSequentially(boostScaleX, boostLightRotate, boostEndScaleX);
            animatorSet.start();
        }, 500);

        // Starts loading right away, alongside the delayed animation.
        initAdsView();
    }

    /**
     * Places the boost animation over the launcher shortcut that started the activity,
     * or centers it when no source bounds are known.
     */
    private void getLocationShortcut() {
        // Intent source bounds are the on-screen rectangle a launcher can attach for the tapped
        // icon; null means none were given.
        Rect rect = getIntent().getSourceBounds();
        if (rect == null) {
            RelativeLayout.LayoutParams boostParams = (RelativeLayout.LayoutParams) layoutAnim.getLayoutParams();
            boostParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRelativeLayout.updateViewLayout(layoutAnim, boostParams);
        } else {
            // Status bar height in pixels; it stays 0 if the lookup below fails.
            int result = 0;
            try {
                Class<?> c;
                // Reads the status_bar_height resource id from the platform's internal dimen class
                // by reflection, then resolves its pixel size through this activity's resources.
                c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field fields = c.getField("status_bar_height");
                int s = Integer.parseInt(fields.get(o).toString());
                result = getResources().getDimensionPixelSize(s);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The measured size is needed to centre the layout on the icon before layout has run.
            layoutAnim.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int height = layoutAnim.getMeasuredHeight();
            int width = layoutAnim.getMeasuredWidth();

            RelativeLayout.LayoutParams boostParams = (RelativeLayout.LayoutParams) layoutAnim.getLayoutParams();
            // Centres the layout horizontally on the icon. For bounds with left 100 and width 200
            // and a layout 300 px wide: 100 + 100 − 150 = 50.
            boostParams.leftMargin = rect.left + rect.width() / 2 - width / 2;
            // From KitKat the status bar is made translucent, so the window starts at the screen
            // top and the screen-space bounds apply unchanged. Before that the window starts below
            // the status bar, so its height is subtracted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(R.color.transparent);
                boostParams.topMargin = rect.top + rect.height() / 2 - height / 2;
            } else {
                boostParams.topMargin = rect.top + rect.height() / 2 - height / 2 - result;
            }
            mRelativeLayout.updateViewLayout(layoutAnim, boostParams);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Called by the end listener after checkVolumeMax found room to boost. Clearing the first-time
     * flag lets later checks report maximum volume. Any failure creating or starting the sound is
     * ignored, and onDestroy releases the player.
     */
    final void setMaxVolume() {

        AppPreference.get(this).setFirstTime(false);
        CommonBoostAudio.activeAllChannelMaxVolume();
        boostVolume();
        try {
            mediaPlayer = MediaPlayer.create(ShortcutActivity.this, R.raw.congrats);
            mediaPlayer.start();
        } catch (Exception ex) {
        }

    }

    /**
     * Sends BoostService the level to apply as the value_change extra: half the maximum, or the
     * current level when it is above 50%. For example, with max 1000, current 300 (30%) sends 500
     * and current 700 (70%) sends 700. At exactly 50% half the maximum is used.
     */
    private void boostVolume() {
        try {
            int value = this.volumeBoostMaxValue / 2;
            if (this.percentBoost > 50) {
                value = this.volumeBoostCurrentValue;
            }
            Intent volumeBoostIntent = new Intent(this, BoostService.class);
            volumeBoostIntent.putExtra("value_change", value);
            volumeBoostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(volumeBoostIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the boost effect for the music session and stores max, current and percent for
     * boostVolume. percent uses integer division: 499 of 1000 gives 49, which does not count as
     * maximum, while 500 gives 50, which does. Returns true only when this is not the first run,
     * every stream is at maximum and the boost is at least 50%.
     */
    final boolean checkVolumeMax() {
        SoundEffect soundEffect = SoundEffect.get(this, MusicManager.get().getAudioSessionId());
        this.volumeBoostMaxValue = soundEffect.getVolumeBoostMaxValue();
        this.volumeBoostCurrentValue = soundEffect.getVolumeBoostCurrentValue();
        this.percentBoost = (this.volumeBoostCurrentValue * 100) / this.volumeBoostMaxValue;

        boolean isHardMaxVolume = this.percentBoost > 49;

        return !AppPreference.get(this).isFirstTime() && CommonBoostAudio.isAllStreamMaxVolume() && isHardMaxVolume;
    }

    /**
     * Runs on each return, including from settings. Without access the permission flow starts;
     * with access the boost runs once per instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!permissionVolume.isPolicyVolumeGranted()) {
            acceptPermission();
            return;
        }
        if (isPlayAnimation)
            return;
        playAnimation();
    }
}
