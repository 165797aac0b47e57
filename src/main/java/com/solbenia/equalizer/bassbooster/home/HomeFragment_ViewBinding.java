/*
 * Wires the home screen's views and click handlers into a HomeFragment and later detaches them.
 * The constructor looks up each view by id in the given root and assigns it to a field on the
 * fragment. Seven clickable views get a debouncing click listener, and each is also kept in a
 * field of this class. Four of them forward to the fragment's onViewClicked with the clicked view,
 * and three call the no-argument clickMessageCenter, clickAdGift and clickSetting. unbind must be
 * called at most once: it nulls the fragment's view fields and removes every listener the
 * constructor installed.
 */
package com.solbenia.equalizer.bassbooster.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrevel.nativead.MatrixNativeAdView;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.view.InnnerCircleBar;
import com.solbenia.equalizer.bassbooster.view.OutterCircleBar;
import com.solbenia.equalizer.bassbooster.views.CustomTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, so null means the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * Each of the seven view fields from here down holds one clickable view, so that unbind can
   * remove its listener; they are written only in the constructor.
   */
  private View view7f0a03e7;

  private View view7f0a03e8;

  private View view7f0a0167;

  private View view7f0a0129;

  private View view7f0a018b;

  private View view7f0a032a;

  private View view7f0a034d;

  /**
   * Precondition: source must contain every id used below with a view of the expected class,
   * because the required-view lookups throw an exception when a view is missing or cannot be cast.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so the same instance can be cast to a field, stored for
    // unbind and given a listener.
    View view;
    target.viewVolumeOuter = Utils.findRequiredViewAsType(source, R.id.view_volume_outer, "field 'viewVolumeOuter'", OutterCircleBar.class);
    target.viewVolumeInner = Utils.findRequiredViewAsType(source, R.id.view_volume_inner, "field 'viewVolumeInner'", InnnerCircleBar.class);
    target.viewBoostOuter = Utils.findRequiredViewAsType(source, R.id.view_boost_outer, "field 'viewBoostOuter'", OutterCircleBar.class);
    target.viewBoostInner = Utils.findRequiredViewAsType(source, R.id.view_boost_inner, "field 'viewBoostInner'", InnnerCircleBar.class);
    target.recycleRecommend = Utils.findRequiredViewAsType(source, R.id.recycle_recommend, "field 'recycleRecommend'", RecyclerView.class);
    target.viewRecommendTitle = Utils.findRequiredViewAsType(source, R.id.view_recommend_title, "field 'viewRecommendTitle'", CustomTextView.class);
    // The description string names both the field and the handler, so a failed lookup reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.view_recommend_bluetooth, "field 'viewRecommendBluetooth' and method 'onViewClicked'");
    target.viewRecommendBluetooth = Utils.castView(view, R.id.view_recommend_bluetooth, "field 'viewRecommendBluetooth'", ConstraintLayout.class);
    view7f0a03e7 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that one onViewClicked can tell its four source views
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_recommend_floating, "field 'viewRecommendFloating' and method 'onViewClicked'");
    target.viewRecommendFloating = Utils.castView(view, R.id.view_recommend_floating, "field 'viewRecommendFloating'", ConstraintLayout.class);
    view7f0a03e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that make up the native ad layout; they are only assigned here and get no listeners.
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'layoutAdContainer'", MatrixNativeAdView.class);
    target.layoutAdChoice = Utils.findRequiredViewAsType(source, R.id.layout_ad_choice, "field 'layoutAdChoice'", ViewGroup.class);
    target.nativeAdIcon = Utils.findRequiredViewAsType(source, R.id.iv_ad_icon, "field 'nativeAdIcon'", FrameLayout.class);
    target.nativeAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'nativeAdTitle'", TextView.class);
    target.nativeAdBody = Utils.findRequiredViewAsType(source, R.id.tv_ad_content, "field 'nativeAdBody'", TextView.class);
    target.nativeAdCallToAction = Utils.findRequiredViewAsType(source, R.id.tv_ad_action, "field 'nativeAdCallToAction'", TextView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad_root, "field 'layoutAd'", ViewGroup.class);
    target.ivCrow = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrow'", ImageView.class);
    // Kept as a plain View because no cast is requested for this id.
    target.viewUnreadMessage = Utils.findRequiredView(source, R.id.view_unread_message, "field 'viewUnreadMessage'");
    // This and the next two clickable views are bound only for their click handlers and get no
    // field on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_message_center, "method 'clickMessageCenter'");
    view7f0a0167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onViewClicked, these handlers take no argument, since each is tied to a single
        // view.
        target.clickMessageCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_gift, "method 'clickAdGift'");
    view7f0a0129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'clickSetting'");
    view7f0a018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    // The two enable buttons share onViewClicked with the two recommendation cards.
    view = Utils.findRequiredView(source, R.id.tv_bluetooth_enable, "method 'onViewClicked'");
    view7f0a032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_floating_enable, "method 'onViewClicked'");
    view7f0a034d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's reference first, so a second call hits the null check and throws instead
   * of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field assigned in the constructor so the fragment no longer points at the
    // released view tree.
    target.viewVolumeOuter = null;
    target.viewVolumeInner = null;
    target.viewBoostOuter = null;
    target.viewBoostInner = null;
    target.recycleRecommend = null;
    target.viewRecommendTitle = null;
    target.viewRecommendBluetooth = null;
    target.viewRecommendFloating = null;
    target.layoutAdContainer = null;
    target.layoutAdChoice = null;
    target.nativeAdIcon = null;
    target.nativeAdTitle = null;
    target.nativeAdBody = null;
    target.nativeAdCallToAction = null;
    target.layoutAd = null;
    target.ivCrow = null;
    target.viewUnreadMessage = null;

    // Each anonymous listener refers to the fragment, so removing it cuts the link from the view
    // back to the fragment.
    view7f0a03e7.setOnClickListener(null);
    view7f0a03e7 = null;
    view7f0a03e8.setOnClickListener(null);
    view7f0a03e8 = null;
    view7f0a0167.setOnClickListener(null);
    view7f0a0167 = null;
    view7f0a0129.setOnClickListener(null);
    view7f0a0129 = null;
    view7f0a018b.setOnClickListener(null);
    view7f0a018b = null;
    view7f0a032a.setOnClickListener(null);
    view7f0a032a = null;
    view7f0a034d.setOnClickListener(null);
    view7f0a034d = null;
  }
}
