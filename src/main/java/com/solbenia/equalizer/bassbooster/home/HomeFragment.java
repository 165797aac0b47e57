/*
 * Home screen of the equalizer: two circular dials, one for system media volume and one for the
 * volume boost, plus a horizontal row of recommended songs, promo panels for the floating
 * assistant and Bluetooth boost, and an optional native ad. Dragging an inner dial turns its angle
 * into a level and mirrors it onto the outer dial. Volume is applied at once, while the boost
 * level is only stored until release, when it is sent to BoostService. A broadcast receiver and
 * EventBus events push outside changes back into the dials, the recommendations and the
 * subscription crown. Both are registered in onActivityCreated and released in onDestroyView.
 */
package com.solbenia.equalizer.bassbooster.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valvinex.message.MessageCenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.cp.CpNativeOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdView;
import com.solbenia.equalizer.bassbooster.MainApplication;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdListenerImpl;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdViewListenerImpl;
import com.solbenia.equalizer.bassbooster.base.BaseFragment;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.music.api.ApiRequestControl;
import com.solbenia.equalizer.bassbooster.music.api.IApiControl;
import com.solbenia.equalizer.bassbooster.peripheral.BoostPeripheralActivity;
import com.solbenia.equalizer.bassbooster.peripheral.YourDeviceActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.service.BoostService;
import com.solbenia.equalizer.bassbooster.setttings.SettingActivity;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.solbenia.equalizer.bassbooster.view.InnnerCircleBar;
import com.solbenia.equalizer.bassbooster.view.OutterCircleBar;
import com.solbenia.equalizer.bassbooster.views.CustomTextView;
import com.lib.nathan.floating.FloatingCenter;
import com.lib.nathan.floating.soundassistant.SettingFloatingActivity;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;
import com.platform.musiclibrary.utils.BaseUtil;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.volume.SoundEffect;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.view_boost_outer)
    OutterCircleBar viewBoostOuter;
    @BindView(R.id.view_boost_inner)
    InnnerCircleBar viewBoostInner;
    @BindView(R.id.view_volume_outer)
    OutterCircleBar viewVolumeOuter;
    @BindView(R.id.view_volume_inner)
    InnnerCircleBar viewVolumeInner;
    @BindView(R.id.view_recommend_title)
    CustomTextView viewRecommendTitle;

    @BindView(R.id.iv_crown)
    ImageView ivCrow;
    @BindView(R.id.layout_ad_root)
    ViewGroup layoutAd;
    @BindView(R.id.iv_ad_icon)
    FrameLayout nativeAdIcon;
    @BindView(R.id.tv_ad_title)
    TextView nativeAdTitle;
    @BindView(R.id.tv_ad_content)
    TextView nativeAdBody;
    @BindView(R.id.tv_ad_action)
    TextView nativeAdCallToAction;
    @BindView(R.id.layout_ad_choice)
    ViewGroup layoutAdChoice;
    @BindView(R.id.ad_container)
    MatrixNativeAdView layoutAdContainer;

    /**
     * Built by initAdHome; its click callback reloads it to fetch a fresh ad.
     */
    private MatrixNativeAd nativeAdManager;

    @BindView(R.id.view_unread_message)
    View viewUnreadMessage;

    @BindView(R.id.view_recommend_floating)
    ConstraintLayout viewRecommendFloating;
    @BindView(R.id.view_recommend_bluetooth)
    ConstraintLayout viewRecommendBluetooth;
    @BindView(R.id.recycle_recommend)
    RecyclerView recycleRecommend;

    /**
     * Boost level last picked on the boost dial, in the SoundEffect boost range; it is what
     * boostVolume sends to BoostService.
     */
    private int currentBoostValue;
    private VolumeController volumeController;
    private Vibrator vibe;

    private MusicManager musicManager;
    private MainActivity mainActivity;
    private BroadcastReceiver changeVolumeReceiver;
    private HomeRecommendAdapter homeRecommendAdapter;
    /**
     * Set false the first time the fragment becomes visible to the user.
     */
    private boolean loadOneData = true;
    /**
     * Cache of the last non-empty API recommendation result, reused by getListRecommendDefault
     * instead of querying again.
     */
    private List<SongInfo> listRecommend;
    private AppPreference appPref;

    @Override
    protected Integer onLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters here: soundEffect must exist before currentBoostValue is read, and appPref
        // and the adapter must exist before getListRecommend runs.
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        volumeController = new VolumeController(getContext());
        musicManager = MusicManager.get();
        // The effect is bound to the player's audio session id, so boost changes apply to this
        // app's playback.
        soundEffect = SoundEffect.get(mainActivity, musicManager.getAudioSessionId());
        currentBoostValue = soundEffect.getVolumeBoostCurrentValue();

        vibe = (Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        listRecommend = new ArrayList<>();
        appPref = AppPreference.get(context);

        initAdapterRecommend();
        getListRecommend();
        // support set volume, booster
        initViewVolumeInner();
        initViewBoostInner();
        registerSound();

        // Guarded because registering the same subscriber twice with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When music is already playing, the stored boost level is pushed to BoostService so
        // playback uses it right away.
        if (MusicManager.isPlaying()) {
            boostVolume();
        }
        checkSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();
        // set volume
        refreshVolumeInnerView();
        refreshBoosterInnerView();
        // support floating
        if (viewRecommendFloating != null) {
            // The floating panel is hidden only when draw-over-apps permission is granted and the
            // stored off-until time has passed, e.g. off-until 0 with permission counts as active;
            // without permission the panel always shows.
            long stateFloatingOff = FloatingCenter.get().getStateFloatingOff();
            boolean isFloatingActive = false;
            if (FloatingCenter.get().isGrantPermissionOnDraw(mainActivity)) {
                if (stateFloatingOff <= System.currentTimeMillis()) {
                    isFloatingActive = true;
                }
            }
            viewRecommendFloating.setVisibility(isFloatingActive ? View.GONE : View.VISIBLE);
        }
        if (viewRecommendBluetooth != null) {
            // The Bluetooth promo is shown only while no Bluetooth device is connected.
            viewRecommendBluetooth.setVisibility(PeripheralCenter.get().isConnectBluetooth() ? View.GONE : View.VISIBLE);
        }
        // menu
        checkUnreadMessage();
    }

    private void checkUnreadMessage() {
        // Any count above zero shows the unread dot next to the message center entry.
        long countUnread = MessageCenter.get(mainActivity).countMessage(false);
        viewUnreadMessage.setVisibility(countUnread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView stops EventBus events and volume broadcasts
        // from reaching views that are about to be released.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        unRegisterSound();
        super.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (loadOneData && isVisibleToUser) {
            loadOneData = false;
        }
    }

    @OnClick({R.id.tv_bluetooth_enable, R.id.view_recommend_bluetooth,
            R.id.tv_floating_enable, R.id.view_recommend_floating})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bluetooth_enable:
            case R.id.view_recommend_bluetooth:
                // With a connected device the boost screen opens directly with type_peripheral 0;
                // otherwise the user is sent to pick a device first.
                if (PeripheralCenter.get().isConnectBluetooth()) {
                    Intent intent = new Intent(mainActivity, BoostPeripheralActivity.class);
                    intent.putExtra("type_peripheral", 0);
                    startActivity(intent);
                } else {
                    startActivity(YourDeviceActivity.class);
                }
                break;
            case R.id.tv_floating_enable:
            case R.id.view_recommend_floating:
                // Launch failures are caught and printed so a tap never crashes the home screen.
                try {
                    startActivity(SettingFloatingActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewVolumeInner() {
        viewVolumeInner.setOnChangeListener(new InnnerCircleBar.OnChangeListener() {
            @Override
            public void onProgress() {
                // unregister observer to prevent changing view volume inner
                unRegisterSound();
                // Each progress step moves the outer dial to match, converts the angle to a volume
                // index and applies it, with a 10 ms vibration as feedback. While the finger is
                // down the receiver stays off, because refreshVolumeInnerView would snap the dial
                // back to the whole-step angle of the system volume and make it jitter.
                try {
                    float degree = viewVolumeInner.getDegree();
                    viewVolumeOuter.setDegree(degree);
                    setCurrentVolume(degree);
                    vibe.vibrate(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRelease() {
                // register observer to listen changing view volume inner
                registerSound();
            }
        });
        // Stops the parent from intercepting the drag (for example as a scroll), and returns false
        // so the dial view still gets the touch.
        viewVolumeInner.setOnTouchListener((view, motionEvent) -> {
            try {
                viewVolumeOuter.getParent().requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewBoostInner() {
        viewBoostInner.setOnChangeListener(new InnnerCircleBar.OnChangeListener() {
            @Override
            public void onProgress() {
                // Only the stored boost level changes while dragging; nothing reaches the audio
                // effect until onRelease.
                try {
                    float degree = viewBoostInner.getDegree();
                    viewBoostOuter.setDegree(degree);
                    setCurrentBoost(degree);
                    vibe.vibrate(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRelease() {
                // The boost is applied once, on release, by sending the final level to
                // BoostService.
                boostVolume();
            }
        });
        viewBoostInner.setOnTouchListener((view, motionEvent) -> {
            try {
                viewBoostOuter.getParent().requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
    }

    private void refreshVolumeInnerView() {
        // Any failure, including a max of zero dividing by zero in the angle conversion, is caught
        // and the dials keep their old angle.
        try {
            int maxVolume = volumeController.getMaxVolume();
            int currentVolume = volumeController.getCurrentVolume();
            float levelViewInnerFromCurrentLevel = getLevelViewInnerFromCurrentLevel(maxVolume, currentVolume);
            viewVolumeInner.setDegree(levelViewInnerFromCurrentLevel);
            viewVolumeOuter.setDegree(levelViewInnerFromCurrentLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshBoosterInnerView() {
        try {
            // Called on resume and when an EventBus event with setting 1 arrives, so the dial
            // follows boost changes made elsewhere.
            int maxValue = soundEffect.getVolumeBoostMaxValue();
            int value = soundEffect.getVolumeBoostCurrentValue();
            LogUtil.m("==== refreshBoosterInnerView value " + value);
            float levelLoudnessFromCurrentLevel = getLevelViewInnerFromCurrentLevel(maxValue, value);
            viewBoostInner.setDegree(levelLoudnessFromCurrentLevel);
            viewBoostOuter.setDegree(levelLoudnessFromCurrentLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setCurrentBoost(float degree) {
        try {
            int maxValue = soundEffect.getVolumeBoostMaxValue();
            // The level is stored only; boostVolume later sends it.
            currentBoostValue = getLevelFromViewInner(maxValue, degree);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCurrentVolume(float degree) {
        try {
            int maxVolume = volumeController.getMaxVolume();
            int levelVolume = getLevelFromViewInner(maxVolume, degree);
            // System volume follows the dial live, step by step, e.g. angle 180 with max 15 sets
            // volume 7.
            volumeController.setVolume(levelVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a level onto the dial's 60 to 300 degree sweep. The product is divided as integers
     * before 60 is added, e.g. max 15 and level 7 give 1680 / 15 = 112, so 172 degrees; level 0
     * gives 60 and level max gives 300.
     */
    private float getLevelViewInnerFromCurrentLevel(int maxLevel, int currentLevel) {
        return 60.0F + currentLevel * 240 / maxLevel;
    }

    private int getLevelFromViewInner(int maxLevel, float degree) {
        // Inverse of the mapping above, truncated toward zero, e.g. max 15 and 172 degrees give 15
        // * 112 / 240 = 7.0, so 7; 170 degrees give 6.875, so 6.
        return (int) (maxLevel * (degree - 60) / 240);
    }

    //region Booster

    private SoundEffect soundEffect;

    /**
     * Fires on each system volume change, including ones from hardware keys, and repositions both
     * volume dials.
     */
    private class ChangeVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HomeFragment.this.refreshVolumeInnerView();
        }
    }

    //endregion

    @OnClick(R.id.layout_message_center)
    void clickMessageCenter() {
        MessageCenter.open(mainActivity);
    }

    @OnClick(R.id.iv_gift)
    void clickAdGift() {
        // Guarded because the host activity is null before onActivityCreated or after detach.
        if (mainActivity != null) {
            mainActivity.loadAdsGift();
        }
    }


    @OnClick(R.id.iv_setting)
    void clickSetting(){
        startActivity(SettingActivity.class);
    }

    // region Recommend

    private void initAdapterRecommend() {
        homeRecommendAdapter = new HomeRecommendAdapter(mainActivity);
        // Horizontal, non-reversed list, so recommendations scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false);
        recycleRecommend.setLayoutManager(layoutManager);
        recycleRecommend.setAdapter(homeRecommendAdapter);
    }

    private void getListRecommend() {
        // When the reload flag is set, recommendations are fetched for the last played song id; an
        // empty id falls through to the default endpoint.
        if (appPref.isNeedReloadStory()) {
            getSongRecommendFromApi(appPref.getLastPlaySongId());
        } else {
            // With nothing playing, the default list is used instead.
            if (musicManager == null || musicManager.getCurrPlayingMusic() == null) {
                getListRecommendDefault();
                return;
            }
            List<SongInfo> tmp = musicManager.getPlayList();
            SongInfo songInfo = musicManager.getCurrPlayingMusic();
            // Only an online source with a non-empty playlist is shown as is; local songs or an
            // empty playlist fall back to the default recommendations.
            if (!BaseUtil.isOnLineSource(songInfo.getSongUrl()) || tmp == null || tmp.size() <= 0) { // not online or null
                getListRecommendDefault();
                return;
            }
            if (viewRecommendTitle != null) {
                viewRecommendTitle.setVisibility(View.VISIBLE);
            }
            if (homeRecommendAdapter != null) {
                homeRecommendAdapter.addAllData(tmp);
            }
        }
    }

    private void getListRecommendDefault() {
        if (listRecommend == null) {
            listRecommend = new ArrayList<>();
        }
        // A cached list from an earlier API call is shown without a new request; otherwise the
        // title stays hidden until the fetch brings results.
        if (listRecommend.size() > 0) {
            if (homeRecommendAdapter != null) {
                if (viewRecommendTitle != null) {
                    viewRecommendTitle.setVisibility(View.VISIBLE);
                }
                homeRecommendAdapter.addAllData(listRecommend);
            }
        } else {
            if (viewRecommendTitle != null) {
                viewRecommendTitle.setVisibility(View.GONE);
            }
            getSongRecommendFromApi();
        }
    }

    private void getSongRecommendFromApi(String idSong) {
        IApiControl apiControl = ApiRequestControl.getInstance(MainApplication.instance);
        Observable<List<SongInfo>> songRecommend;
        // An empty or null id selects the default recommendations, any other id asks for songs
        // related to it.
        if (TextUtils.isEmpty(idSong)) {
            songRecommend = apiControl.getSongRecommendDefault();
        } else {
            songRecommend = apiControl.getSongRecommend(idSong);
        }
        // RxUtil's scheduler transformer is applied before subscribing, and onNext touches views,
        // so delivery is expected on the main thread.
        songRecommend
                .compose(RxUtil.applyObserableSchedulers())
                .subscribe(new DisposableObserver<List<SongInfo>>() {
                    @Override
                    public void onNext(List<SongInfo> songInfos) {
                        try {
                            // An empty result clears the reload flag but leaves the cached list
                            // and adapter as they were.
                            if (songInfos == null || songInfos.isEmpty()) {
                                appPref.setNeedReloadStory(false);
                                return;
                            }
                            if (listRecommend == null) {
                                listRecommend = new ArrayList<>();
                            }
                            // Contents are replaced in place so the cache keeps the latest result,
                            // and the reload flag is cleared only after a successful, non-empty
                            // delivery.
                            listRecommend.clear();
                            listRecommend.addAll(songInfos);
                            if (viewRecommendTitle != null) {
                                viewRecommendTitle.setVisibility(listRecommend.size() == 0 ? View.GONE : View.VISIBLE);
                            }
                            if (homeRecommendAdapter != null) {
                                homeRecommendAdapter.addAllData(listRecommend);
                            }
                            appPref.setNeedReloadStory(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are dropped silently, so the reload flag stays as it was and the view
                    // keeps its current state.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getSongRecommendFromApi() {
        // Empty id, so the default recommendation endpoint is used.
        getSongRecommendFromApi("");
    }

    //endregion

    private void boostVolume() {
        try {
            // Passes the stored boost level to BoostService in the value_change extra; starting
            // the service is wrapped so a failure does not reach the caller.
            Intent intent = new Intent(mainActivity, BoostService.class);
            intent.putExtra("value_change", currentBoostValue);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainActivity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Each code is checked separately: 0 reloads recommendations only when the event reports
        // online, 1 resyncs the boost dial from SoundEffect, and 6 refreshes the subscription
        // crown.
        int eventSetting = event.getEventSetting();
        if (eventSetting == 0 && event.isOnline()) {
            getListRecommend();
        }
        if (eventSetting == 1) {
            refreshBoosterInnerView();
        }
        if (eventSetting == 6) {
            checkSubscription();
        }
    }

    public void registerSound() {
        // A new receiver is created on each call and replaces the field, so unRegisterSound always
        // targets the most recent registration.
        changeVolumeReceiver = new ChangeVolumeReceiver();

        // Listens for the platform volume-change broadcast by its action string.
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        mainActivity.registerReceiver(changeVolumeReceiver, intentFilter);
    }

    public void unRegisterSound() {
        // Unregistering a receiver that is already unregistered throws, for example on repeated
        // drag progress; the catch makes repeated calls harmless, and the field is not cleared.
        try {
            if (changeVolumeReceiver != null)
                mainActivity.unregisterReceiver(changeVolumeReceiver);
        } catch (Exception ignored) {
        }
    }

    private void checkSubscription() {
        // The crown is visible only for subscribed users.
        ivCrow.setVisibility(appPref.isSubscribed() ? View.VISIBLE : View.GONE);
    }

    public void initAdHome() {
        // Nothing is requested while offline or for subscribers, so the ad container keeps its
        // layout visibility.
        if (!Utils.isConnected(getContext()) || appPref.isSubscribed()) {
            return;
        }
        // config
        ConfigStrategy config = ConfigLoader.getInstance(mainActivity).getConfig();
        // native options
        AdMobNativeOptions admNOpts = new AdMobNativeOptions.Builder()
                .setEnabled(config.isLiveAdMob("nt_home_live"))
                .setAdUnitId(config.getAdMobUnitId("nt_home", CipherClient.admob_nt_home()))
                .setDeviceList(AdUtil.getTestDevices())
                .build();
        // Each network's options are switched on or off by the same nt_home_live config key, and
        // AdMob and the second network take their unit ids from config with a CipherClient
        // default.
        CpNativeOptions cpnOpts = new CpNativeOptions.Builder().setEnabled(config.isLiveCp("nt_home_live"))
                .setAdUnitId(AdsConstant.AdPosition.HOME.name())
                .build();
        DfpNativeOptions dfpnOpts = new DfpNativeOptions.Builder().setEnabled(config.isLiveAdTrue("nt_home_live"))
                .setAdUnitId(config.getAdTrueUnitId("nt_home", CipherClient.adtrue_nt_home()))
                .build();
        // native ad
        nativeAdManager = new MatrixNativeAd.Builder(mainActivity)
                .setEnabled(config.isLivePlacement("nt_home_live"))
                .setAdMobOptions(admNOpts)
                .setDfpOptions(dfpnOpts)
                .setCpOptions(cpnOpts)
                .setAdPriority(config.getPriority())
                .setAdPlacementName(AdsConstant.AdPosition.HOME.name())
                .setListener(new MatrixNativeAdListenerImpl() {
                    // Impressions and clicks are logged as analytics events; a click also reloads
                    // the placement so a new ad replaces the clicked one.
                    @Override
                    public void onAdImpression(GenericNativeAd ad) {
                        super.onAdImpression(ad);
                        AppLogEvent.getInstance().log("NT_HOME_IMPRESS");
                    }

                    @Override
                    public void onAdClicked(GenericNativeAd ad) {
                        super.onAdClicked(ad);
                        AppLogEvent.getInstance().log("NT_HOME_CLICK");
                        nativeAdManager.reload();
                    }

                    @Override
                    public void onAdLoaded(GenericNativeAd ad) {
                        super.onAdLoaded(ad);
                        try {
                            // The container is made visible and given its title, body, icon,
                            // choice and call-to-action views before mapView, so the loaded ad has
                            // every slot filled; setup errors are printed and leave the ad
                            // unmapped.
                            layoutAdContainer.setVisibility(View.VISIBLE);
                            layoutAdContainer.setLayoutAd(layoutAd);
                            layoutAdContainer.setLayoutAdChoice(layoutAdChoice, true);
                            layoutAdContainer.setLayoutAdIcon(nativeAdIcon, true);
                            layoutAdContainer.setAdTitle(nativeAdTitle, true);
                            layoutAdContainer.setAdBody(nativeAdBody, true);
                            layoutAdContainer.setAdCallToAction(nativeAdCallToAction);
                            layoutAdContainer.setAdViewListener(new MatrixNativeAdViewListenerImpl());
                            // populates the ad data into the view container
                            nativeAdManager.mapView(ad, layoutAdContainer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build();
        // Starts the request; the result comes back through onAdLoaded above.
        nativeAdManager.load();
    }

}
