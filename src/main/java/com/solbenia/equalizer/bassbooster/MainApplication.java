/*
 * Sets up process-wide state when the app starts. onCreate stores the instance, prepares WebView,
 * Firebase, experiments, logging and networking, then runs a fixed chain of init methods for
 * billing, remote nodes, analytics, consent, release checks, locale, the peripheral, floating and
 * music platform, ads, the message center and image loading. The message center's ad loader calls
 * back into initNativeAdView, which builds a native ad for each request unless the user is
 * subscribed. As a lifecycle listener for all activities, the class keeps a resumed-minus-paused
 * counter and pushes each new value to PeripheralCenter and FloatingCenter.
 */
package com.solbenia.equalizer.bassbooster;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.alvitia.AlviTia;
import app.alvitia.ImageLoader;
import app.firelytics.Firelytic;
import app.firelytics.event.FirelyticEvent;

import valvinex.billing.Subscription;
import valvinex.message.AdLoader;
import valvinex.message.MessageAnalytics;
import valvinex.message.MessageCenter;
import valvinex.message.MessageImageLoader;

import beanman.okhttp3.OkHttpTLSCompat;

import com.calrevel.CalreVel;
import com.calrevel.Channel;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.cp.CpNativeOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdAbsListener;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.MatrixNativeAdViewListener;
import com.calrevel.nativead.template.TemplateStyle;
import com.calrevel.options.CalreVelOptions;
import com.androidnetworking.AndroidNetworking;
import com.facebook.stetho.Stetho;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.config.AppExperiment;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.helper.GlobalPrefs;
import com.solbenia.equalizer.bassbooster.language.LocalizationUtils;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.peripheral.AudioDefaultController;
import com.solbenia.equalizer.bassbooster.peripheral.BoostPeripheralActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.service.BoostService;
import com.solbenia.equalizer.bassbooster.workmanager.StartAppWork;
import com.lib.nathan.floating.FloatingCenter;
import com.lib.nathan.floating.helper.OnEqualizerClickListener;
import com.lib.volume.boostcommon.views.CommonManagerFont;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.lib.volume.boostperipheral.listener.PeripheralConnectListener;
import com.platform.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.cache.CacheConfig;
import com.platform.musiclibrary.manager.MusicLibrary;
import com.platform.musiclibrary.manager.MusicManager;
import com.platform.musiclibrary.notification.NotificationCreater;
import com.cynedor.app.CyneDorApp;
import com.cynedor.app.CyneDorNode;

import io.volume.SoundEffect;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.valvinex.common.internal.consent.ConsentSdk;
import net.valvinex.common.internal.consent.ConsentViewerConfiguration;
import net.valvinex.common.internal.logger.ASLogger;
import net.valvinex.common.latestrelease.LatestRelease;
import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;

public class MainApplication extends MultiDexApplication
    implements Application.ActivityLifecycleCallbacks {
  /**
   * Assigned first in onCreate, before any init step, so code reached from those steps can already
   * read it.
   */
  public static MainApplication instance;
  /**
   * While false, each song the player switches to is added to the online play history; setting it
   * true stops that recording.
   */
  public static boolean IS_OPEN_MUSIC = false;
  private FirebaseApp firebaseApp;
  /**
   * Count of resumed minus paused activities: it is 1 while one activity is in the foreground and
   * drops to 0 once the last one pauses.
   */
  private int mCounter = 0;
  /**
   * Both centers are cached in initPlatform, so platformPeripheral and platformFloating, which use
   * these fields, must run after that assignment.
   */
  private PeripheralCenter peripheralCenter;
  private FloatingCenter floatingCenter;

  @Override public void onCreate() {
    super.onCreate();
    instance = this;
    // setDataDirectorySuffix exists only from API 28 and must be called before any WebView is
    // created in the process; a suffix per process name gives each process its own WebView data
    // directory.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WebView.setDataDirectorySuffix(MessageCenter.getProcessName(this));
    }
    Stetho.initializeWithDefaults(this);
    // Kept in a field because initFirelytic hands this same instance to Firelytic, so it must run
    // first.
    // AppExperiment's remote config needs the default app too, which only a provider would
    // otherwise have set up before onCreate.
    firebaseApp = FirebaseApp.initializeApp(this);
    AppExperiment.init(this);
    AppExperiment.get().prepare(this);
    AppLogEvent.init(this);
    ASLogger.plant(new ASLogger.DebugTree());
    registerActivityLifecycleCallbacks(this);

    // AndroidNetworking gets the client built by OkHttpTLSCompat, so requests sent through it use
    // that client's settings.
    AndroidNetworking.initialize(getApplicationContext(), new OkHttpTLSCompat().getClient());

    // Order matters: initConsentSdk reads node2 from CyneDorApp, so initCyneDor comes first, and
    // initFirelytic relies on firebaseApp being set above.
    this.initBilling();
    this.initCyneDor();
    this.initFirelytic();
    this.initConsentSdk();
    this.initVersionChecker();
    this.initSettings();
    this.initPlatform();
    this.initAdSdk();
    this.initMessageCenter();
    this.initAlviTia();
  }

  private void initBilling() {
    // Registers exactly one subscription product, whose id comes from CipherClient; the list
    // passed is immutable.
    Subscription.initialize(this, Collections.singletonList(CipherClient.k_sub_pre()));
  }

  private void initAlviTia() {
    // Every AlviTia image goes through Glide with the same drawable as placeholder and error
    // image, so a failed load leaves the placeholder showing.
    AlviTia.get().setImageLoader(new ImageLoader() {
      @Override public void load(String url, int placeholder, ImageView img) {
        GlideApp.with(img).load(url).placeholder(placeholder).error(placeholder).into(img);
      }
    });
  }

  private void initVersionChecker() {
    LatestRelease.config(this,
        new LatestRelease.Options("YOUR_APP_CODE", true).cache(1, 10));
  }

  private void initFirelytic() {
    Firelytic.initialize(new Firelytic.Options(this, "YOUR_APP_CODE")
        .firebaseApp(firebaseApp));
  }

  private void initCyneDor() {
    CyneDorApp.initialize(new CyneDorApp.Options(this).appCode("YOUR_APP_CODE"));
  }

  /**
   * Each center's init runs before its get() is read and before the platform helpers that use the
   * cached fields.
   */
  private void initPlatform() {
    PeripheralCenter.init(this);
    FloatingCenter.init(this);
    AudioDefaultController.init(this);
    peripheralCenter = PeripheralCenter.get();

    floatingCenter = FloatingCenter.get();
    platformCommon();
    platformPeripheral();
    platformFloating();
    platformMusic();
    // Runs only when the stored flag is already true: the flag is written true again, the floating
    // button state is reset to 0, the periodic work is scheduled and both background services are
    // started.
    if (AppPreference.get(this).isStartWorkManager()) {
      floatingCenter.setStateFloatingButton(0L);
      AppPreference.get(this).setStartWorkManager(true);
      schedulerWork();
      floatingCenter.startServiceChangeVolume(this, false);
      peripheralCenter.startServiceReceiverPeripherals(this, false);
    }
  }


  private void schedulerWork() {
    // The worker only runs while the battery is not low.
    Constraints workConstraints = new Constraints.Builder().setRequiresBatteryNotLow(true).build();
    // Fifteen minutes is the shortest interval WorkManager accepts for periodic work.
    PeriodicWorkRequest.Builder builder =
        new PeriodicWorkRequest.Builder(StartAppWork.class, 15, TimeUnit.MINUTES).setConstraints(
            workConstraints);
    try {
      // The unique name with KEEP leaves an already queued StartAppWork in place on later starts
      // instead of replacing or duplicating it; the context-free getInstance throws if WorkManager
      // is not initialized, and the catch only prints that.
      WorkManager.getInstance()
          .enqueueUniquePeriodicWork("StartAppWork", ExistingPeriodicWorkPolicy.KEEP, builder.build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void platformMusic() {
    // Caching while playing is off; the path and the file count and size limits are passed on as
    // given. Notifications open MainActivity and use the small CD thumbnail as cover.
    MusicLibrary.Builder instance = new MusicLibrary.Builder(this).setAutoPlayNext(true)
        .setCacheConfig(new CacheConfig.Builder().setOpenCacheWhenPlaying(false)
            .setMaxCacheFilesCount(536870912)
            .setMaxCacheSize(1073741824)
            .setCachePath("/ivolume/Cache/")
            .build())
        .setNotificationCreater(new NotificationCreater.Builder().setTargetClass(MainActivity.class.getName()).setIdDrawCoverNoti(R.drawable.thumbnail_cd_small).setCreateSystemNotification(true).build());
    // bindService connects to the player service, and the listener is then registered on
    // MusicManager; only song switches are acted on.
    instance.build().bindService();
    MusicManager.get().addPlayerEventListener(new OnPlayerEventListener() {
      @Override public void onMusicSwitch(@NonNull SongInfo music) {
        if(!IS_OPEN_MUSIC){
          MusicSQLite.getInstance(getApplicationContext()).addPlayOnlineHistory(music);
        }

      }

      @Override public void onPlayerStart() {

      }

      @Override public void onPlayerPause() {

      }

      @Override public void onPlayerStop() {

      }

      @Override public void onPlayCompletion() {

      }

      @Override public void onAsyncLoading(boolean isAsyncLoading) {

      }

      @Override public void onError(String errorMsg) {

      }
    });

  }

  /**
   * CommonManagerFont must be initialized before getInstance; Cabin Bold becomes the main face and
   * Cabin Regular the secondary one. createFromAsset throws if a font asset is missing, and
   * nothing here catches it.
   */
  private void platformCommon() {
    CommonManagerFont.init(this);
    Typeface typeMain =
        Typeface.createFromAsset(getAssets(), "fonts/Cabin-Bold.ttf");
    Typeface typeSub =
        Typeface.createFromAsset(getAssets(), "fonts/Cabin-Regular.ttf");
    CommonManagerFont.getInstance().setTypeFaceTextView(typeMain, typeSub);
  }

  private void platformPeripheral() {
    // Any exception is only printed, which leaves the connect listener unset.
    try {
      peripheralCenter.setEnableBoostOnHomeScreenFromServer(true);
      // Both callbacks may run from a non-activity context, so NEW_TASK is needed to start the
      // activity; type_peripheral is 1 for a wired headset and 0 for Bluetooth, and the device
      // name is not passed on.
      peripheralCenter.setOnPeripheralConnectListener(new PeripheralConnectListener() {
        @Override public void onHeadPhoneConnect(Context context, String nameDevicePhone) {
          Intent intent = new Intent(context, BoostPeripheralActivity.class);
          intent.putExtra("type_peripheral", 1);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }

        @Override public void onBluetoothConnect(Context context, String nameDevicePhone) {
          Intent intent = new Intent(context, BoostPeripheralActivity.class);
          intent.putExtra("type_peripheral", 0);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void platformFloating() {
    try {
      // The effect is bound to the music player's audio session, with boost enabled and 5000
      // passed as its maximum; the floating center then gets the effect's current and maximum
      // values so its seek bar starts in step with it.
      SoundEffect instance = SoundEffect.get(this, MusicManager.get().getAudioSessionId());
      instance.setEnableVolumeBooster(true);
      instance.applyVolumeBoostMaxValue(5000);

      floatingCenter.setEnableModeFunction(true);
      floatingCenter.setEnableFunctionFromServer(true);
      floatingCenter.setValueBoost(instance.getVolumeBoostCurrentValue());
      floatingCenter.setMaxValueBoost(instance.getVolumeBoostMaxValue());
      // Each seek bar change is posted on EventBus as MessageEvent(1, power) and also sent to
      // BoostService as a foreground-service start carrying value_change.
      floatingCenter.setOnSeekBarBoostListener((power) -> {
        try {
          EventBus.getDefault().post(new MessageEvent(1, power));
          Intent intent = new Intent(getApplicationContext(),
              BoostService.class);
          intent.putExtra("value_change", power);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.setAction("com.send.ACTION_FOREGROUND");
          // From API 26 a service started this way must call startForeground soon after, or the
          // system stops the app.
          ContextCompat.startForegroundService(getApplicationContext(), intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      });
      floatingCenter.setOnEqualizerClickListener(new OnEqualizerClickListener() {
        @Override
        public void onClickEqualizer() {
          // Opening the equalizer hands the floating center the session id held by
          // AudioDefaultController, not the music player's session used for the boost effect.
          int audioSessionId = AudioDefaultController.getAudioSessionId();
          FloatingCenter.get().setAudioSessionId(audioSessionId);
        }

        @Override
        public void onEnableEqualizer(boolean enable) {
          // The enable flag itself is not included in the posted event.
          EventBus.getDefault().post(new MessageEvent(2));
        }

        @Override
        public void onSeekBarEqualizerChange() {

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initAdSdk() {
    try {
      // CalreVel is given the AdMob app id before MobileAds starts; muting and zero volume make
      // ads play silently.
      CalreVel.initialize(this, new CalreVelOptions.Builder().withAdMob("ca-app-pub-0000000000000000~0000000000").build());
      MobileAds.initialize(this);
      MobileAds.setAppMuted(true);
      MobileAds.setAppVolume(0.0f);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // The user's preferred language is applied again on every configuration change, as
    // initSettings does at start.
    super.onConfigurationChanged(newConfig);
    LocalizationUtils.updateLocale(getResources(),
        LocalizationUtils.getUserPreferredLanguage().getLocale());
  }

  private void initSettings() {
    // Preferences are set up before the preferred language is read and applied.
    GlobalPrefs.INSTANCE.init(this);
    LocalizationUtils.updateLocale(getResources(),
        LocalizationUtils.getUserPreferredLanguage().getLocale());
  }

  private void initConsentSdk() {
    // Built-in defaults for the policy and terms documents, passed on unchanged unless node2
    // supplies other values.
    String extraPolicy =
        "aHR0cHM6Ly9kb2NzLmdvb2dsZS5jb20vZG9jdW1lbnQvZC9lLzJQQUNYLTF2Umkxb1d3bDZHaUNWemtZU2wtbWdjX0dGNkJzbTBJbGtNbWpMTTJadVBNWHJSbGxSTW9hdS1jUVY4UnpTSU83akdndEFrc1VPYWkxbjlCL3B1Yg==";
    String extraTos =
        "aHR0cHM6Ly9kb2NzLmdvb2dsZS5jb20vZG9jdW1lbnQvZC9lLzJQQUNYLTF2VDRUU19fVEVTYnhtc0d2bkh3RE8xbXhtTVN3UXNLcHhFNm9xMGlyeXo1aktoclluUXpqWHdjc19mZk05UWpZUEl6dERGODI1UTJtUWR0L3B1Yg==";

    try {
      // Values under the node2 keys extras_tos and extras_pol replace the defaults; if reading the
      // node throws, the defaults are kept.
      CyneDorNode node = CyneDorApp.getNode(this, "node2");
      extraTos = node.getString("extras_tos", extraTos);
      extraPolicy = node.getString("extras_pol", extraPolicy);
    } catch (Exception e) {
      e.printStackTrace();
    }

    ConsentViewerConfiguration config = new ConsentViewerConfiguration().withStatusBarColorResId(
        R.color.consent_statusbar_color).withTosDocument(extraTos).withPolicyDocument(extraPolicy);

    ConsentSdk.initWith(this, config);
  }

  private void initMessageCenter() {
    // Messages from both channels are received; icons fall back to the launcher icon and banners
    // to the banner placeholder when loading fails.
    String[] channels = { "volume_booster", "msc_volume_booster" };
    MessageCenter.get(this)
        .setMainActivity(MainActivity.class)
        .subscribeChannels(channels)
        .setImageLoader(new MessageImageLoader() {
          @Override public void inflateIcon(ImageView imageView, String imageUrl) {
            GlideApp.with(imageView)
                .load(imageUrl)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imageView);
          }

          @Override public void inflateBanner(ImageView imageView, String imageUrl) {
            GlideApp.with(imageView).load(imageUrl)
                .placeholder(R.drawable.msc_vector_placeholder_banner)
                .error(R.drawable.msc_vector_placeholder_banner)
                .into(imageView);
          }
        })
        .setMessageAnalytics(new MessageAnalytics() {
          // All five tracking callbacks log only the channel name, so different kinds of events on
          // the same channel are logged the same way.
          @Override public void trackMessageReceived(String channel) {
            AppLogEvent.getInstance().log(channel);
          }

          @Override public void trackMessageFirstOpened(String channel) {
            AppLogEvent.getInstance().log(channel);
          }

          @Override public void trackNotificationOpened(String channel) {
            AppLogEvent.getInstance().log(channel);
          }

          @Override public void trackDialogButtonClick(String channel) {
            AppLogEvent.getInstance().log(channel);
          }

          @Override public void trackVideoClick(String channel) {
            AppLogEvent.getInstance().log(channel);
          }
        })
        .setAdLoader(new AdLoader() {
          @Override public void load(ViewGroup viewGroup) {
            // Message screens request an ad by passing a container, which initNativeAdView fills.
            initNativeAdView(viewGroup);
          }
        })
        .setOnNewTokenListener(new MessageCenter.OnNewTokenListener() {
          @Override public void onNewToken(String fcmToken) {
            try {
              // The sender id comes from the default FirebaseApp; the token is saved with it in
              // Firelytic and recorded as an action-1 event with the instance id and the creation
              // time in milliseconds. Any failure, such as a missing default app, is only printed.
              String senderId = FirebaseApp.getInstance().getOptions().getGcmSenderId();
              Firelytic.instance().saveToken(senderId, fcmToken);
              FirelyticEvent.with(getApplicationContext()).action(1)
                  .addParam(Firelytic.FcmConstants.KEY_FCM_TOKEN, fcmToken)
                  .addParam(Firelytic.FcmConstants.KEY_FCM_INSTANCE_ID,
                      FirebaseInstanceId.getInstance().getId())
                  .addParam(Firelytic.FcmConstants.KEY_FCM_ID, senderId)
                  .addParam(Firelytic.FcmConstants.FCM_CREATED, new Date().getTime())
                  .record();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  private void initNativeAdView(ViewGroup viewGroup) {
    // Subscribed users get no ad, and the container is left untouched.
    if (AppPreference.get(this).isSubscribed()) {
      return;
    }
    // Each network is switched on by its own live flag under nt_message_center_live; AdMob and DFP
    // read unit ids from config with CipherClient fallbacks, and Cp uses the message center
    // placement value. Only AdMob gets the test device list.
    ConfigStrategy config = ConfigLoader.getInstance(this).getConfig();
    MatrixNativeAdView adView = new MatrixNativeAdView(viewGroup.getContext());

    AdMobNativeOptions admobOptions = new AdMobNativeOptions.Builder().setDeviceList(AdUtil.getTestDevices())
        .setEnabled(config.isLiveAdMob("nt_message_center_live"))
        .setAdUnitId(config.getAdMobUnitId("nt_message_center",
            CipherClient.admob_nt_message_center()))
        .build();

    CpNativeOptions cpOptions =
        new CpNativeOptions.Builder().setEnabled(config.isLiveCp("nt_message_center_live"))
            .setAdUnitId(AdsConstant.AdPosition.MESSAGE_CENTER.getValue())
            .build();

    DfpNativeOptions dfpOptions = new DfpNativeOptions.Builder().setEnabled(
        config.isLiveAdTrue("nt_message_center_live"))
        .setAdUnitId(config.getAdTrueUnitId("nt_message_center",
            CipherClient.adtrue_nt_message_center()))
        .build();

    // The container is emptied so it holds only the new ad view; it is shown when an ad loads and
    // set to GONE on failure, so an empty slot takes no space.
    viewGroup.removeAllViews();
    viewGroup.addView(adView);
    new MatrixNativeAd.Builder(this).setAdMobOptions(admobOptions)
        .setCpOptions(cpOptions)
        .setDfpOptions(dfpOptions)
        .setAdPriority(config.getPriority())
        .setAdPlacementName(AdsConstant.AdPosition.MESSAGE_CENTER.getValue())
        .setAdView(adView, new MatrixNativeAdViewListener() {
          @Override public void loadIcon(String iconUrl, ImageView img) {
            GlideApp.with(img).load(iconUrl).fitCenter().into(img);
          }

          @Override public void loadAdChoice(String adChoiceUrl, ImageView img) {
            // Only the AdChoices image load is wrapped in a catch.
            try {
              GlideApp.with(img).load(adChoiceUrl).into(img);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override public void loadBanner(String bannerUrl, ImageView img) {
            GlideApp.with(img).load(bannerUrl).into(img);
          }
        })
        .setTemplateStyle(TemplateStyle.BANNER_2)
        .setListener(new MatrixNativeAdAbsListener() {
          @Override public void onAdLoaded(GenericNativeAd wrapper) {
            super.onAdLoaded(wrapper);
            viewGroup.setVisibility(View.VISIBLE);
          }

          @Override public void onAdFailedToLoad(GenericNativeAd wrapper, Channel channel,
              String message, int code) {
            super.onAdFailedToLoad(wrapper, channel, message, code);
            viewGroup.setVisibility(View.GONE);
          }
        })
        .build()
        .load();
  }

  @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

  }

  @Override public void onActivityStarted(@NonNull Activity activity) {

  }

  @Override public void onActivityResumed(@NonNull Activity activity) {
    // Example: going from activity A to B calls A's pause (1 to 0) and then B's resume (0 to 1),
    // so both centers briefly see 0 and then 1.
    mCounter++;
    PeripheralCenter.get().setValueOpenApp(mCounter);
    FloatingCenter.get().setValueOpenApp(mCounter);
  }

  @Override public void onActivityPaused(@NonNull Activity activity) {
    mCounter--;
    PeripheralCenter.get().setValueOpenApp(mCounter);
    FloatingCenter.get().setValueOpenApp(mCounter);
  }

  @Override public void onActivityStopped(@NonNull Activity activity) {

  }

  @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

  }

  @Override public void onActivityDestroyed(@NonNull Activity activity) {

  }
}
