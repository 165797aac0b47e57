package net.valvinex.support.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrevel.Channel;
import com.calrevel.interstitial.GenericInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAd;
import com.calrevel.interstitial.MatrixInterstitialAdListener;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdAbsListener;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.template.TemplateStyle;

/**
 * Loads the splash ad while the splash runs and shows it when the screen proceeds: a native ad in
 * place of the layout's ad stub, or else an interstitial. When no ad has filled, the splash goes
 * straight on to the next screen; a load still running gets a short wait.
 */
class SplashAdManager {

  private static final int LOAD_WAIT = 3000; //ms
  private static final int AUTO_CLOSE_DELAY = 5000; //ms
  private static final String CLOSE_MODE_MANUAL = "manual";

  private final ObSplashActivity activity;
  private final SplashAdConfig config;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable goOnTask = new Runnable() {
    @Override
    public void run() {
      goToNextScreen();
    }
  };

  private View splashLayout;
  private ViewStub adStub;
  private View adContainer;
  private MatrixNativeAdView adView;
  private MatrixNativeAd nativeAd;
  private MatrixInterstitialAd interstitialAd;

  private boolean loading;
  private boolean loaded;
  private boolean waiting;
  private boolean showing;
  private boolean paused;

  SplashAdManager(ObSplashActivity activity, SplashAdConfig config) {
    this.activity = activity;
    this.config = config;
  }

  void init(View splashLayout, ViewStub adStub) {
    this.splashLayout = splashLayout;
    this.adStub = adStub;
  }

  void load() {
    MatrixNativeAd.Builder nativeOption = config.getNativeAdOption();
    MatrixInterstitialAd.Builder interOption = config.getInterAdOption();
    // loading is set before load(), since a load may report back at once.
    if (nativeOption != null) {
      adView = new MatrixNativeAdView(activity);
      if (config.getSplashAdStyle() >= 2) {
        adView.setTemplateStyle(new SplashNativeStyle(activity), config.getImageLoader());
      } else {
        nativeOption.setTemplateStyle(TemplateStyle.INFEED_1_NEW);
      }
      nativeAd = nativeOption
          .setAdView(adView, config.getImageLoader())
          .setListener(new MatrixNativeAdAbsListener() {
            @Override
            public void onAdLoaded(GenericNativeAd ad) {
              onLoaded();
            }

            @Override
            public void onAdClicked(GenericNativeAd ad) {
              log("obs_splash_ad_click");
            }

            @Override
            public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode) {
              onFailed();
            }
          })
          .build();
      loading = true;
      nativeAd.load();
    } else if (interOption != null) {
      interstitialAd = interOption.setListener(new MatrixInterstitialAdListener() {
        @Override
        public void onAdLoaded(GenericInterstitialAd ad) {
          onLoaded();
        }

        @Override
        public void onAdClicked(GenericInterstitialAd ad) {
          log("obs_splash_ad_click");
        }

        @Override
        public void onAdImpression(GenericInterstitialAd ad) {

        }

        @Override
        public void onAdFailedToLoad(GenericInterstitialAd ad, Channel channel, String message, int errorCode) {
          onFailed();
        }

        @Override
        public void onAdDismissed(GenericInterstitialAd ad) {
          goToNextScreen();
        }
      }).build();
      loading = true;
      interstitialAd.load();
    }
  }

  private void onLoaded() {
    loading = false;
    loaded = true;
    log("obs_splash_ad_loaded");
    if (waiting) showAd();
  }

  private void onFailed() {
    loading = false;
    log("obs_splash_ad_failed");
    if (waiting) goToNextScreen();
  }

  /**
   * Called once the splash may move on: shows a filled ad, waits a little for one still loading,
   * and otherwise goes on at once.
   */
  void proceed() {
    if (loaded) {
      showAd();
    } else if (loading) {
      waiting = true;
      if (!paused) handler.postDelayed(goOnTask, LOAD_WAIT);
    } else {
      goToNextScreen();
    }
  }

  private void showAd() {
    if (showing) return;
    handler.removeCallbacks(goOnTask);
    waiting = false;
    showing = true;
    log("obs_splash_ad_show");
    // The interstitial reports its dismissal, which goes on to the next screen.
    if (interstitialAd != null) {
      interstitialAd.show();
      return;
    }

    if (adContainer == null) adContainer = buildAdContainer();
    adContainer.setVisibility(View.VISIBLE);
    // The ad covers the splash, unless the layout placed it inside the splash layout itself.
    if (splashLayout != null && splashLayout != adContainer.getParent()) splashLayout.setVisibility(View.GONE);
    if (!isManualClose() && !paused) handler.postDelayed(goOnTask, AUTO_CLOSE_DELAY);
  }

  /**
   * The app's icon and name over the ad, and a close button when the user closes it. It takes the
   * stub's place, id and layout params in the activity layout.
   */
  private View buildAdContainer() {
    LinearLayout container = new LinearLayout(activity);
    container.setOrientation(LinearLayout.VERTICAL);
    container.setGravity(Gravity.CENTER);
    int background = ResourceIds.getColor(activity, "obs_ad_background");
    if (background > 0) container.setBackgroundColor(ContextCompat.getColor(activity, background));

    if (config.getAppIconRes() > 0) {
      ImageView icon = new ImageView(activity);
      icon.setImageResource(config.getAppIconRes());
      container.addView(icon);
    }
    if (!TextUtils.isEmpty(config.getAppName())) {
      TextView name = new TextView(activity);
      name.setText(config.getAppName());
      name.setGravity(Gravity.CENTER);
      container.addView(name);
    }
    container.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    if (isManualClose()) {
      TextView close = new TextView(activity);
      close.setText("Close");
      close.setGravity(Gravity.CENTER);
      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          hideAd();
        }
      });
      container.addView(close);
    }

    ViewGroup parent = adStub == null ? null : (ViewGroup) adStub.getParent();
    if (parent != null) {
      int index = parent.indexOfChild(adStub);
      parent.removeView(adStub);
      container.setId(adStub.getId());
      parent.addView(container, index, adStub.getLayoutParams());
    }
    return container;
  }

  private boolean isManualClose() {
    return CLOSE_MODE_MANUAL.equals(config.getCloseMode());
  }

  /**
   * A native ad that closes by itself keeps Back until it does.
   */
  boolean handleBack() {
    return showing && adContainer != null && !isManualClose();
  }

  boolean isAdShowing() {
    return showing;
  }

  /**
   * Closing the ad ends the splash: the next screen opens.
   */
  void hideAd() {
    if (adContainer != null) adContainer.setVisibility(View.GONE);
    goToNextScreen();
  }

  private void goToNextScreen() {
    handler.removeCallbacks(goOnTask);
    waiting = false;
    showing = false;
    if (activity.isFinishing()) return;

    // nextIntent wins over nextActivity, as in ObSplashActivity.
    Intent intent = config.getNextIntent();
    if (intent == null) {
      if (config.getNextActivity() == null) throw new RuntimeException("Please set next activity class/intent");
      intent = new Intent(activity, config.getNextActivity());
    }
    activity.startActivity(intent);
    activity.finish();
  }

  private void log(String message) {
    if (config.getAnalytics() != null) config.getAnalytics().log(message);
  }

  void pause() {
    paused = true;
    handler.removeCallbacks(goOnTask);
  }

  /**
   * Restarts the wait for a loading ad, or the self-close of a showing native ad.
   */
  void resume() {
    paused = false;
    if (waiting) {
      handler.postDelayed(goOnTask, LOAD_WAIT);
    } else if (showing && adContainer != null && !isManualClose()) {
      handler.postDelayed(goOnTask, AUTO_CLOSE_DELAY);
    }
  }

  void destroy() {
    handler.removeCallbacks(goOnTask);
    if (nativeAd != null) nativeAd.destroy();
    if (adView != null) adView.destroy();
  }
}
