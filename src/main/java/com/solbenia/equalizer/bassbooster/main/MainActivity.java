/*
 * Hosts the main screen: four pages kept as fragments in one container, switched by a bottom
 * navigation bar, plus a mini music-player bar, a native ad overlay shown at start, and an exit-ad
 * panel on back press. onCreate builds the interstitial ad, restores or creates the pages and
 * starts the overlay ad. Once the overlay is dismissed or skipped, afterAdsGift loads the home
 * page ad, checks for updates and creates the shortcut. currentPage, clickAdBottom and the
 * isAdShow flags are shared between the click handlers and onResume, which finishes the pending
 * action after an interstitial has been shown. The activity also records analytics events once
 * each and starts or stops background services.
 */
package com.solbenia.equalizer.bassbooster.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.firelytics.Firelytic;
import app.firelytics.event.FirelyticEvent;

import valvinex.billing.Subscription;
import valvinex.message.MessageCenterService;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrevel.Channel;
import com.calrevel.channel.admob.AdMobInterstitialOptions;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.cp.CpInterstitialOptions;
import com.calrevel.channel.cp.CpNativeOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpInterstitialOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions;
import com.calrevel.interstitial.GenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAd;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdAbsListener;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.template.TemplateStyle;
import com.appplatform.runtimepermission.PermissionUtils;
import com.appplatform.runtimepermission.model.Permission;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.ads.MatrixInterstitialAdListenerImpl;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdViewListenerImpl;
import com.solbenia.equalizer.bassbooster.alarm.VolumeProfileFragment;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.connect.ConnectFragment;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.home.HomeFragment;
import com.solbenia.equalizer.bassbooster.home.ads.AdsExitView;
import com.solbenia.equalizer.bassbooster.music.MusicPlayerFragment;
import com.solbenia.equalizer.bassbooster.music.now.ViewBottomMusicControl;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.service.BoostService;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.ShortcutUtils;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.platform.musiclibrary.manager.MusicManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.valvinex.common.latestrelease.LatestRelease;
import net.valvinex.support.ui.rate.RateDialog;
import net.idik.lib.cipher.so.CipherClient;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code that onActivityResult matches to start MessageCenterService;
     * startRegistrationService passes it directly when Play services are available.
     */
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1999;

    @BindView(R.id.nav_view)
    BottomNavigationView navView;

    @BindView(R.id.layout_ad_container)
    ViewGroup layoutAdContainer;
    @BindView(R.id.layout_ads_exit_app)
    ViewGroup layoutAdExitApp;
    @BindView(R.id.layout_banner_music_home)
    ViewGroup bannerMusic;
    @BindView(R.id.native_ad_view)
    MatrixNativeAdView nativeAdView;
    @BindView(R.id.close_recommend)
    View ivCloseAds;
    /**
     * Page fragments, in the order they are stored in fragments: music 0, home 1, connect 2,
     * volume profile 3. Each list index is also the fragment's tag.
     */
    MusicPlayerFragment musicFragment;
    HomeFragment homeFragment;
    ConnectFragment connectFragment;
    VolumeProfileFragment volumeProfileFragment;
    /**
     * Index into fragments of the page on screen. It starts at 1 (home), and onBackPressed returns
     * to that page before allowing exit.
     */
    private int currentPage = 1;
    private List<Fragment> fragments = new ArrayList<>();
    private RateDialog rateDialog;
    /**
     * True while hideDialog's closing animation runs, so a second close request during that second
     * is ignored.
     */
    private boolean isNativeHomeAdAnimate = false;
    /**
     * Set when an interstitial is shown before a navigation page change. onResume then switches to
     * clickAdBottom instead of switching at click time.
     */
    private boolean isAdShowNav = false;
    /**
     * Same as isAdShowNav but for opening the now-playing screen from the mini player bar.
     */
    private boolean isAdShowBottomMusic = false;
    /**
     * Page to show once the interstitial is done. It also picks the click event name: 0 logs a
     * music click and anything else a connect click.
     */
    private int clickAdBottom = 1;
    /**
     * Limits the rate dialog to one showing per activity instance, even if the user backs out
     * without rating.
     */
    private boolean isShowRate = false;
    /**
     * Whether this creation restores a saved state; showItemBottom then defers checking the nav
     * item.
     */
    private boolean isSavedState = false;
    /**
     * True from onCreate until onDestroy of the most recent instance, for code that must know
     * whether the main screen exists.
     */
    public static boolean isLive;
    private ViewBottomMusicControl bottomMusicControl;
    private AppPreference appPref;
    private AdsExitView adsExitView;

    private MatrixInterstitialAd matrixInterstitialAd;

    @Override
    protected int onLayout() {
        return R.layout.activity_main;
    }

    /**
     * Returning null tells BaseActivity there is no toolbar to install.
     */
    @Override
    protected Toolbar addToolbar() {
        return null;
    }

    @OnClick(R.id.close_recommend)
    void clickCloseAdGift() {
        hideDialog();
    }

    /**
     * Opening the now-playing screen may first show an interstitial; the screen opens now or in
     * onResume once the ad is gone.
     */
    @OnClick(R.id.layout_banner_music)
    void openNowPlaying() {
        showInterBottomMusic();
    }

    @OnClick(R.id.ads_exit_stay)
    void clickCancelAds() {
        // The exit panel was shown with the nav bar hidden, so staying restores the bar as the
        // panel closes.
        if (navView != null && adsExitView != null) {
            navView.setVisibility(View.VISIBLE);
            adsExitView.hideDialog();
        }
    }

    @OnClick(R.id.ads_exit_close)
    void clickExitApp() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.isLive = true;
        appPref = AppPreference.get(this);
        // Must be set before initFragment, because showItemBottom reads it while the pages are set
        // up.
        isSavedState = savedInstanceState != null;
        navView.setOnNavigationItemSelectedListener(this);
        bottomMusicControl = new ViewBottomMusicControl(bannerMusic, this);
        adsExitView = new AdsExitView(this, layoutAdExitApp);

        // Ad and page setup read appPref.isSubscribed() before checkSubscription refreshes it
        // below, so they see the value stored by an earlier run.
        initInterstitialAd();
        initFragment(currentPage);
        // initFragment has already set currentPage to 1, so this selection returns early in
        // onNavigationItemSelected. It only syncs the bar's checked item without a second page
        // switch.
        navView.setSelectedItemId(R.id.nav_home);
        startRegistrationService();
        logInfo();
        checkSubscription();
    }

    private void checkSubscription() {
        Subscription subscription = Subscription.get();
        // Ownership is queried twice, once for the debug log and once for the stored flag.
        LogUtil.logDebug("check issubs " + subscription.isOwnProduct(this, CipherClient.k_sub_pre()));
        appPref.setSubscribed(subscription.isOwnProduct(this, CipherClient.k_sub_pre()));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Menu ids map to fragment indices: home 1, connect 2, settings 3. An unknown id stays 0.
        int id = 0;
        switch (item.getItemId()) {
            case R.id.nav_home:
                id = 1;
                break;
            case R.id.nav_connect:
                id = 2;
                break;
            case R.id.nav_settings:
                id = 3;
                break;
        }

        // Reselecting the page on screen does nothing but keeps the item selected.
        if (currentPage == id)
            return true;

        // Home and settings switch at once; connect (and 0) may first show an interstitial. For
        // example, tapping connect sets clickAdBottom to 2, and the page changes either right away
        // or when onResume runs after the ad.
        if (id == 1 || id == 3) {
            clickShowFragment(id);
            return true;
        }

        if (id == 0 || id == 2) {
            clickAdBottom = id;
            showInterBottom();
            return true;
        }
        return false;
    }

    private void initFragment(int position) {
        try {
            // After recreation the fragment manager already holds the old fragments under tags "0"
            // to "3". Reusing them avoids adding duplicates to page_main, and a fresh instance is
            // made only when no fragment of the right class is found.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("0");
            musicFragment = restored instanceof MusicPlayerFragment ? (MusicPlayerFragment) restored : new MusicPlayerFragment();
            restored = getSupportFragmentManager().findFragmentByTag("1");
            homeFragment = restored instanceof HomeFragment ? (HomeFragment) restored : new HomeFragment();
            restored = getSupportFragmentManager().findFragmentByTag("2");
            connectFragment = restored instanceof ConnectFragment ? (ConnectFragment) restored : new ConnectFragment();
            restored = getSupportFragmentManager().findFragmentByTag("3");
            volumeProfileFragment = restored instanceof VolumeProfileFragment ? (VolumeProfileFragment) restored : new VolumeProfileFragment();
            fragments.add(musicFragment);
            fragments.add(homeFragment);
            fragments.add(connectFragment);
            fragments.add(volumeProfileFragment);

            final int size = fragments.size();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction;
            // Each fragment gets its own transaction: it is added if new, and every fragment
            // except the one at position is hidden. commitAllowingStateLoss lets this run even if
            // state has already been saved.
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragments.get(i);
                if (fragment == null) continue;

                transaction = fragmentManager.beginTransaction();
                if (!fragment.isAdded()) {
                    transaction.add(R.id.page_main, fragment, String.valueOf(i));
                }

                if (i != position) {
                    transaction.hide(fragment).commitAllowingStateLoss();
                } else {
                    transaction.commitAllowingStateLoss();
                }
            }

            // Shows the start page, checks its nav item, and then starts the overlay ad, which
            // also sets off afterAdsGift.
            setPagePosition(position);
            loadAdsGift();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPagePosition(int i) {
        clickShowFragment(i);
        showItemBottom(i);
    }

    private void showItemBottom(final int positionPage) {
        if (navView != null) {
            // During recreation the check is posted to the main thread's queue, so it runs after
            // the rest of onCreate instead of immediately. The index is a menu position, not a
            // menu id.
            if (isSavedState) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        navView.getMenu().getItem(positionPage).setChecked(true);
                    }
                });
            } else {
                navView.getMenu().getItem(positionPage).setChecked(true);
            }
        }
    }


    /**
     * Hides the fragment on screen and shows the one at position. It also calls onPause and
     * onResume on them by hand, because hide and show alone do not change a fragment's lifecycle
     * state.
     */
    private void clickShowFragment(int position) {
        try {
            Fragment fragment = fragments.get(position);
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment.isAdded()) {
                currentFragment.onPause();
            }

            // currentPage is updated here and again after the transaction, so it already names the
            // new page if the transaction is skipped while finishing.
            if (fragment.isAdded()) {
                currentPage = position;
                fragment.setUserVisibleHint(true);
                fragment.onResume();
            }

            // When the activity is finishing no transaction is committed, and only the manual
            // onPause/onResume calls above take effect.
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .show(fragment)
                        .commitAllowingStateLoss();
                currentPage = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BottomNavigationView getBottomMenu() {
        return navView;
    }

    public void hideBottomMenu() {
        if (navView != null) {
            navView.setVisibility(View.GONE);
        }
    }

    public void showBottomMenu() {
        if (navView != null) {
            navView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Assumes fragments is filled and currentPage is in range; before initFragment this throws,
     * which clickShowFragment's catch absorbs.
     */
    private Fragment getCurrentFragment() {
        return fragments.get(currentPage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the music page, which is the page that asks for storage access.
        if (musicFragment != null) {
            musicFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bottomMusicControl != null)
            bottomMusicControl.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bottomMusicControl != null)
            bottomMusicControl.onStop();
        // Closing the rate dialog on stop keeps it from outliving the visible activity.
        if (rateDialog != null)
            rateDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The music cache is opened only when both storage read and write are granted.
        if (PermissionUtils.isAllPermissionGranted(this,
                Arrays.asList(
                        new Permission(this, Manifest.permission.READ_EXTERNAL_STORAGE),
                        new Permission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        )) {
            MusicManager.get().openCacheWhenPlaying(true);
        }

        // Returning here after an interstitial: the page chosen before the ad is shown now and a
        // new ad is loaded. The return skips the mini-player refresh for this resume.
        if (matrixInterstitialAd != null && isAdShowNav) {
            isAdShowNav = false;
            clickShowFragment(clickAdBottom);
            matrixInterstitialAd.reload();
            return;
        } else if (bottomMusicControl != null) {

            // Same pattern for the now-playing screen. With neither flag set, this is an ordinary
            // resume and only the mini player view is refreshed.
            if (matrixInterstitialAd != null && isAdShowBottomMusic) {
                isAdShowBottomMusic = false;
                bottomMusicControl.startMusicNowPlayer();
                matrixInterstitialAd.reload();
                return;
            }

            bottomMusicControl.updateBottomView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bottomMusicControl != null)
            bottomMusicControl.onPause();
    }

    @Override
    protected void onDestroy() {
        // BoostService is stopped together with the main screen.
        stopService(new Intent(this, BoostService.class));
        LatestRelease.dispose();
        MainActivity.isLive = false;
        super.onDestroy();
    }

    /**
     * Back press is handled in steps, each ending the press: close the overlay ad, then return to
     * home, then show the rate dialog once, then possibly show the exit ad, and only then leave.
     */
    @Override
    public void onBackPressed() {
        if (layoutAdContainer.getVisibility() == View.VISIBLE) {
            hideDialog();
            return;
        }

        if (currentPage != 1) {
            setPagePosition(1);
            return;
        }

        if (!AppPreference.get(this).isRated() && !isShowRate) {
            isShowRate = true;
            rateDialog = Utils.initRateDialog(this);
            rateDialog.show(false);
            return;
        }

        if (adsExitView != null) {
            // While the exit view does not allow exit, back presses are swallowed.
            if (!adsExitView.isAllowExit()) return;

            // The exit panel is offered only once an ad is ready, while it is not already open,
            // and only to users without a subscription.
            if (adsExitView.isAdsLoaded() && !adsExitView.isDialogShowing() && !appPref.isSubscribed()) {
                showDialogAdsExitApp();
                return;
            }
        }

        super.onBackPressed();
    }


    private void showDialogAdsExitApp() {
        navView.setVisibility(View.GONE);
        adsExitView.showViewAds();
    }

    /**
     * Shows the overlay native ad and hides the nav bar while it is up. For subscribers, or when
     * the placement is off, the overlay is skipped and afterAdsGift is posted to run after the
     * current frame work. Offline it returns without posting, so afterAdsGift does not run from
     * here.
     */
    public void loadAdsGift() {
        if (!Utils.isConnected(this)) return;
        if (appPref.isSubscribed()) {
            postAfterAdsGift();
            return;
        }

        ConfigStrategy configStrategy = ConfigLoader.getInstance(this).getConfig();
        if (!configStrategy.isLivePlacement("nt_home_live")) {
            postAfterAdsGift();
            return;
        }

        layoutAdContainer.setVisibility(View.VISIBLE);
        hideBottomMenu();

        // Each channel is enabled by its own remote config switch, with unit ids from config
        // falling back to built-in values. The config's priority decides which channel
        // MatrixNativeAd tries first.
        AdMobNativeOptions admob = new AdMobNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveAdMob("nt_home_live"))
                .setAdUnitId(configStrategy.getAdMobUnitId("nt_home", CipherClient.admob_nt_home()))
                .setDeviceList(AdUtil.getTestDevices())
                .build();

        CpNativeOptions cp = new CpNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveCp("nt_home_live"))
                .setAdUnitId(AdsConstant.AdPosition.HOME.getValue())
                .build();

        DfpNativeOptions dfp = new DfpNativeOptions.Builder()
                .setEnabled(configStrategy.isLiveAdTrue("nt_home_live"))
                .setAdUnitId(configStrategy.getAdTrueUnitId("nt_home",
                        CipherClient.adtrue_nt_home()))
                .build();

        MatrixNativeAd nativeAd = new MatrixNativeAd.Builder(this)
                .setAdMobOptions(admob)
                .setDfpOptions(dfp)
                .setCpOptions(cp)
                .setAdPriority(configStrategy.getPriority())
                .setAdPlacementName(AdsConstant.AdPosition.HOME.getValue())
                .setAdView(nativeAdView, new MatrixNativeAdViewListenerImpl())
                .setTemplateStyle(TemplateStyle.INFEED_1_NEW)
                .setListener(new MatrixNativeAdAbsListener() {
                    @Override
                    public void onAdLoaded(GenericNativeAd genericNativeAd) {
                        super.onAdLoaded(genericNativeAd);
                        // The close button and the ad view appear only once an ad has loaded.
                        ivCloseAds.setVisibility(View.VISIBLE);
                        nativeAdView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(GenericNativeAd genericNativeAd) {
                        super.onAdClicked(genericNativeAd);
                        hideDialog();
                    }

                    @Override
                    public void onAdFailedToLoad(GenericNativeAd genericNativeAd, Channel channel, String s, int i) {
                        super.onAdFailedToLoad(genericNativeAd, channel, s, i);
                        // Only these two failure codes close the overlay; for any other code it is
                        // left as it is.
                        if (i == 20181214 || i == 20181215) {
                            hideDialog();
                        }
                    }
                })
                .build();

        nativeAd.load();
    }

    /**
     * Closes the overlay ad with a one-second fade while scaling toward 95% across and 5% down the
     * parent. The nav bar returns right away, while the overlay is hidden, emptied and followed by
     * afterAdsGift only when the animation ends.
     */
    private void hideDialog() {
        // Guards against closing twice: the close button, an ad click and back press can all call
        // this.
        if (isNativeHomeAdAnimate) return;
        showBottomMenu();
        AnimationSet set = new AnimationSet(true);
        // The animation does not keep its end state, so onAnimationEnd must set the container to
        // GONE or it would reappear at full size.
        set.setFillAfter(false);
        set.setDuration(1000);
        set.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        ScaleAnimation scaler = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_PARENT, 0.95f, Animation.RELATIVE_TO_PARENT, 0.05f);
        set.addAnimation(alpha);
        set.addAnimation(scaler);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isNativeHomeAdAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isNativeHomeAdAnimate = false;
                layoutAdContainer.setVisibility(View.GONE);
                // Removing the ad views frees the loaded ad so that a later overlay starts empty.
                nativeAdView.removeAllViews();
                afterAdsGift();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutAdContainer.startAnimation(set);
    }

    private void postAfterAdsGift() {
        // Posting to the container delays the follow-up steps until after the current main-thread
        // work.
        layoutAdContainer.post(this::afterAdsGift);
    }

    /**
     * What follows the home overlay ad: the home native ad, the update check and the shortcut.
     */
    private void afterAdsGift() {
        loadAdsNativeHome();
        checkUpdate();
        createShortcut();
    }

    private void createShortcut() {
        // The shortcut is made at most once; the flag is cleared before it is created.
        if (AppPreference.get(this).isCreateShortcut()) {
            AppPreference.get(this).setCreateShortcut(false);
            ShortcutUtils.createShortcut(this);
        }
    }

    private void loadAdsNativeHome() {
        // The home page can only load its ad while it is attached to the activity.
        if (homeFragment != null && homeFragment.isAdded()) {
            homeFragment.initAdHome();
        }
    }

    /**
     * Shows the interstitial before moving to clickAdBottom only when an ad is loaded, the device
     * is online, the preference allows one now and the user has no subscription. Otherwise it
     * switches at once.
     */
    private void showInterBottom() {

        try {
            if (matrixInterstitialAd != null
                    && matrixInterstitialAd.isAdLoaded()
                    && Utils.isConnected(this)
                    && appPref.isAllowShowInterAd()
                    && !appPref.isSubscribed()) {

                isAdShowNav = true;
                // The show time is stored in preferences as each ad appears.
                appPref.setLastTimeShowInterAd(System.currentTimeMillis());
                matrixInterstitialAd.show();
                AppLogEvent.getInstance().log("IT_HOME_SHOW");
            } else {
                isAdShowNav = false;
                clickShowFragment(clickAdBottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same gating as showInterBottom; the now-playing screen opens here or in onResume once the ad
     * is gone.
     */
    private void showInterBottomMusic() {
        try {
            if (matrixInterstitialAd != null
                    && matrixInterstitialAd.isAdLoaded()
                    && Utils.isConnected(this)
                    && appPref.isAllowShowInterAd()
                    && !appPref.isSubscribed()) {

                isAdShowBottomMusic = true;
                appPref.setLastTimeShowInterAd(System.currentTimeMillis());
                matrixInterstitialAd.show();
                AppLogEvent.getInstance().log("IT_BROWSER_SHOW");
            } else {
                isAdShowBottomMusic = false;
                bottomMusicControl.startMusicNowPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and loads the one interstitial shared by navigation and the mini player. It is
     * skipped when offline or subscribed, leaving the field null, so every show check falls
     * through to the direct action.
     */
    private void initInterstitialAd() {
        if (!Utils.isConnected(this)) return;
        if (appPref.isSubscribed()) return;

        final ConfigStrategy configStrategy = ConfigLoader.getInstance(this).getConfig();
        AdMobInterstitialOptions optionsAdmob = new AdMobInterstitialOptions.Builder()
                .setEnabled(configStrategy.isLiveAdMob("it_media_player_live"))
                .setAdUnitId(configStrategy.getAdMobUnitId("it_media_player", CipherClient.admob_it_media_player()))
                .setDeviceList(AdUtil.getTestDevices())
                .build();

        CpInterstitialOptions optionsCp = new CpInterstitialOptions.Builder()
                .setEnabled(configStrategy.isLiveCp("it_media_player_live"))
                .setAdUnitId(AdsConstant.AdPosition.MEDIA_PLAYER.name())
                .build();

        DfpInterstitialOptions optionsDfp = new DfpInterstitialOptions.Builder()
                .setEnabled(configStrategy.isLiveAdTrue("it_media_player_live"))
                .setAdUnitId(configStrategy.getAdTrueUnitId("it_media_player", CipherClient.adtrue_it_media_player()))
                .build();

        // The whole placement also has its own enable switch, apart from the per-channel switches
        // above.
        matrixInterstitialAd = new MatrixInterstitialAd.Builder(this)
                .setEnabled(configStrategy.isLivePlacement("it_media_player_live"))
                .setAdMobOptions(optionsAdmob)
                .setDfpOptions(optionsDfp)
                .setCpOptions(optionsCp)
                .setAdPriority(configStrategy.getPriority())
                .setAdPlacementName(AdsConstant.AdPosition.MEDIA_PLAYER.name())
                .setListener(new MatrixInterstitialAdListenerImpl() {
                    @Override
                    public void onAdClicked(GenericInterstitialAd ad) {
                        // The ad object is shared, so the event name depends on the last
                        // clickAdBottom value and not on which action showed the ad.
                        String eventName = clickAdBottom == 0 ? "IT_MUSIC_PLAY_CLICK" : "IT_CONNECT_CLICK";
                        AppLogEvent.getInstance().log(eventName);
                    }
                }).build();

        matrixInterstitialAd.load();
    }

    /**
     * Offline, the update check is skipped.
     */
    public void checkUpdate() {
        if (!Utils.isConnected(this)) return;

        Utils.checkUpdate(this);
    }

    private void logInfo() {
        // log referrer
        trackReferrerInfo();
        // log install
        trackInstallation();
        // log user info
        trackUserInfo();
    }


    /* =================
     * LOG REFERRER INFO
     * =================
     * */
    private void trackReferrerInfo() {
        // Each of the three tracking methods records its event only if Firelytic reports it as not
        // yet recorded.
        if (!Firelytic.instance().isInstallReferrerRecorded()) {
            FirelyticEvent.with(this)
                    .action(0)
                    .record();
        }
    }

    /* ================
     * LOG INSTALL INFO
     * ================
     * */
    private void trackInstallation() {
        if (!Firelytic.instance().isRegisteredOnServer()) {
            // The install event is recorded after a five-second delay.
            FirelyticEvent.with(this)
                    .action(1)
                    .delay(5L, TimeUnit.SECONDS)
                    .record();
        }
    }

    /* =============
     * LOG USER INFO
     * =============
     * */
    private void trackUserInfo() {
        if (!Firelytic.instance().isUserInfoRecorded()) {
            FirelyticEvent.with(this)
                    .action(2)
                    .record();
        }
    }

    private void startRegistrationService() {
        try {
            // On success this reuses the onActivityResult path to start MessageCenterService. Any
            // other result, or an exception, leaves the service unstarted and raises nothing.
            int playServicesResponse = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            if (playServicesResponse == ConnectionResult.SUCCESS) {
                onActivityResult(REQUEST_GOOGLE_PLAY_SERVICES, RESULT_OK, null);
            }
        } catch (Exception e) {
        }


    }

    @Override
    protected void onActivityResult(int intRequest, int intResult, Intent intent) {
        // Only the Play services request code is handled here; all other requests go to the base
        // class.
        if (intRequest == REQUEST_GOOGLE_PLAY_SERVICES) {
            if (intResult == RESULT_OK) {
                startService(new Intent(MainActivity.this, MessageCenterService.class));
            }
        } else {
            super.onActivityResult(intRequest, intResult, intent);
        }
    }
}
