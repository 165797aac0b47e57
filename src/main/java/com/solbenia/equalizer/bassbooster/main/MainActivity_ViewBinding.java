/*
 * Binds MainActivity's views and click handlers for ButterKnife: the constructor finds each view,
 * stores it in the activity's fields and wires taps to the activity's methods, and unbind undoes
 * all of it exactly once. The four clickable views are also kept here so their listeners can be
 * removed even where the activity holds no field for them.
 */
package com.solbenia.equalizer.bassbooster.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solbenia.equalizer.bassbooster.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View closeRecommendView;

  private View layoutBannerMusicView;

  private View adsExitStayView;

  private View adsExitCloseView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window's root, so every id in the activity's content can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw when the id is missing or, for the typed form,
    // when the view is of another class; the quoted text names the field or method in that error.
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", BottomNavigationView.class);
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'layoutAdContainer'", ViewGroup.class);
    target.layoutAdExitApp = Utils.findRequiredViewAsType(source, R.id.layout_ads_exit_app, "field 'layoutAdExitApp'", ViewGroup.class);
    target.bannerMusic = Utils.findRequiredViewAsType(source, R.id.layout_banner_music_home, "field 'bannerMusic'", ViewGroup.class);
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.native_ad_view, "field 'nativeAdView'", MatrixNativeAdView.class);
    view = Utils.findRequiredView(source, R.id.close_recommend, "field 'ivCloseAds' and method 'clickCloseAdGift'");
    target.ivCloseAds = view;
    closeRecommendView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread has run the
    // re-enable it posts after a handled tap, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseAdGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_banner_music, "method 'openNowPlaying'");
    layoutBannerMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNowPlaying();
      }
    });
    view = Utils.findRequiredView(source, R.id.ads_exit_stay, "method 'clickCancelAds'");
    adsExitStayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancelAds();
      }
    });
    view = Utils.findRequiredView(source, R.id.ads_exit_close, "method 'clickExitApp'");
    adsExitCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExitApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navView = null;
    target.layoutAdContainer = null;
    target.layoutAdExitApp = null;
    target.bannerMusic = null;
    target.nativeAdView = null;
    target.ivCloseAds = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    closeRecommendView.setOnClickListener(null);
    closeRecommendView = null;
    layoutBannerMusicView.setOnClickListener(null);
    layoutBannerMusicView = null;
    adsExitStayView.setOnClickListener(null);
    adsExitStayView = null;
    adsExitCloseView.setOnClickListener(null);
    adsExitCloseView = null;
  }
}
