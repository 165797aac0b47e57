/*
 * Abstract activity that shows a splash page and onboarding pager, asks the user to accept a
 * policy, can show a splash ad, and then opens the next screen. onCreate runs initSplash,
 * bindViews, setupAd and setupPolicy in that order: the configs must exist before views are bound,
 * and the ad manager is created before the pager so that tryProceed can route through it.
 * Acceptance is stored in ObSplashPreference. tryProceed runs on the accept click and at each page
 * animation end, and leaves only once the policy is accepted. A main-thread Handler reposts
 * AutoSlideTask every AUTO_SLIDE_PERIOD, and the task and the page listener share currentPage.
 */
package net.valvinex.support.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class ObSplashActivity extends AppCompatActivity implements OnboardingFragmentFactory.AnimationEndListener {

  /**
   * Supplies the splash setup; a null result makes initSplash throw before any view exists.
   */
  protected abstract ObSplashConfig configSplash();

  /**
   * Supplies the ad setup; null means no ad manager is made and tryProceed goes straight to
   * goToNextScreen.
   */
  protected abstract SplashAdConfig configAd();

  /**
   * Called from setupPolicy only while the policy is not yet accepted, with the view bound to
   * obs_tv_policy.
   */
  protected abstract void inflateConsentText(TextView policyView);

  /**
   * Delay in milliseconds before each automatic page advance, used for the first post after an
   * animation end and for every repost.
   */
  private static final int AUTO_SLIDE_PERIOD = 3500; //ms

  private ObSplashConfig splashConfig;
  private SplashAdConfig adConfig;
  private ObSplashPreference preference;
  private SplashAdManager adManager;
  private Handler handler;
  private AutoSlideTask slideTask;

  private View splashLayout;
  private ViewPager viewPager;
  private View acceptView;
  private TextView policyView;
  private LinearLayout indicatorLayout;
  private ViewStub adStub;

  /**
   * Set from the item count in setupViewPager; AutoSlideTask wraps modulo this value.
   */
  private int pageCount;
  /**
   * Index AutoSlideTask advances from; the page listener overwrites it so a manual swipe continues
   * from the page shown.
   */
  private int currentPage;

  private OnboardingPagerAdapter pagerAdapter;

  static {
    // Runs once per class load so vector drawables referenced from resources can be inflated
    // through AppCompat on older platform versions.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  /**
   * Asks the package manager for this app's label; any failure is printed and yields an empty
   * string, so callers get text rather than an exception.
   */
  private String getAppLabel(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      return packageManager.getApplicationLabel(applicationInfo).toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Fetches both configs, applies the theme before inflating the chosen style's layout, and copies
   * the next destination, icon and name into the ad config. The explicit intent wins over the
   * activity class; the icon is copied only when the ad's icon id is <= 0, the name only when it
   * is empty, in which case the app label is used.
   */
  private void initSplash() {
    splashConfig = configSplash();
    adConfig = configAd();

    if (splashConfig == null) throw new NullPointerException("ObSplashConfig is null.");
    setTheme(ResourceIds.getStyleRes(this, "ObSplashTheme"));
    setContentView(SplashStyle.getActivityLayout(this, splashConfig.getSplashStyle()));

    preference = new ObSplashPreference(this);

    if (adConfig != null) {
      if (splashConfig.getNextIntent() != null) {
        adConfig.setNextIntent(splashConfig.getNextIntent());
      } else {
        adConfig.setNextActivity(splashConfig.getNextActivity());
      }
      if (adConfig.getAppIconRes() <= 0) adConfig.setAppIcon(splashConfig.getAppIconRes());
      if (TextUtils.isEmpty(adConfig.getAppName())) adConfig.setAppName(getAppLabel(this));
    }

    // Bound to the main looper so slide posts run on the UI thread that owns the pager.
    handler = new Handler(Looper.getMainLooper());
    slideTask = new AutoSlideTask();
  }

  /**
   * Empty hook run after acceptance is saved and before tryProceed; subclasses may override it.
   */
  protected void initMobVista() {

  }

  /**
   * Wires the accept view to onAcceptClicked and, if it is a TextView, styles it. The label is the
   * close-onboarding text only when the splash is disabled and the policy is already accepted,
   * otherwise the accept text. Each TextConfig value <= 0 falls back to a named default, e.g. a
   * text size of 0 uses obs_textsize_button_accept; with no TextConfig the layout's own styling
   * stays.
   */
  private void setupAcceptView(boolean splashOff) {
    acceptView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onAcceptClicked();
      }
    });

    if (acceptView instanceof TextView) {
      ((TextView) acceptView).setText(
          ResourceIds.getString(this, splashOff & isAcceptPolicy() ? "obs_close_onboarding" : "obs_accept")
      );
      TextConfig textConfig = splashConfig.getButtonAcceptConfig();
      if (textConfig == null) return;

      ((TextView) acceptView).setAllCaps(textConfig.isAllCaps());

      int textColor = textConfig.getTextColor();
      ((TextView) acceptView).setTextColor(ContextCompat.getColor(this, textColor <= 0 ? ResourceIds.getColor(this, "obs_button_accept_text") : textColor));
      int textSize = textConfig.getTextSize();
      ((TextView) acceptView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize <= 0 ? ResourceIds.getDimen(this, "obs_textsize_button_accept") : textSize));

      int background = textConfig.getBackground();
      acceptView.setBackground(ContextCompat.getDrawable(this, background <= 0 ? ResourceIds.getDrawable(this, "obs_selector_button_accept") : background));
    }
  }

  /**
   * Views are found through resource names so any style layout can supply them; each is null when
   * the inflated layout lacks that id.
   */
  private void bindViews() {
    splashLayout = findViewById(ResourceIds.getId(this, "obs_layout_splash"));
    viewPager = findViewById(ResourceIds.getId(this, "obs_vp_onboarding"));
    acceptView = findViewById(ResourceIds.getId(this, "obs_view_accept_policy"));
    policyView = findViewById(ResourceIds.getId(this, "obs_tv_policy"));
    indicatorLayout = findViewById(ResourceIds.getId(this, "obs_layout_indicator"));
    adStub = findViewById(ResourceIds.getId(this, "obs_layout_ad"));
  }

  private void setupAd() {
    // Needs an enabled ad config and an ad stub in the layout; otherwise adManager stays null and
    // tryProceed navigates directly.
    if (adConfig == null || !adConfig.isEnabled() || adStub == null) return;

    adConfig.setAnalytics(splashConfig.getAnalytics());
    adManager = new SplashAdManager(this, adConfig);
    adManager.init(splashLayout, adStub);
    adManager.load();
  }

  /**
   * Branches on stored acceptance. If accepted, the accept view shows only when the splash is off,
   * the policy text is hidden, and for style value 1 with the splash on the guideline moves to
   * 100% so the pager fills the screen. If not accepted, the button and consent text are set up.
   * The pager is built in both cases.
   */
  private void setupPolicy() {
    boolean splashOff = splashConfig.isSplashDisabled();

    if (isAcceptPolicy()) {
      // Both views are required in the accepted branch, so a missing id fails here at creation.
      if (acceptView == null)
        throw new NullPointerException("Please use id obs_view_accept_policy for Accept Policy/Skip Onboarding View");
      if (policyView == null)
        throw new NullPointerException("Please use id obs_tv_policy for Policy TextView");
      acceptView.setVisibility(splashOff ? View.VISIBLE : View.GONE);
      setupAcceptView(splashOff);
      policyView.setVisibility(View.GONE);

      if (splashConfig.getSplashStyle() == 1 && !splashOff) {
        Guideline gl = findViewById(ResourceIds.getId(this, "obs_gl_viewpager"));
        gl.setGuidelinePercent(1f);
      }
    } else {
      setupAcceptView(splashOff);
      inflateConsentText(policyView);
    }

    setupViewPager();
  }

  private void setupViewPager() {
    // Without a pager the subclass hook takes over, and no items, indicators or page listener are
    // created.
    if (viewPager == null) {
      initViewsWhenDontHaveViewPager();
      return;
    }

    List<OnboardingItem> items = buildOnboardingItems();
    pageCount = items.size();

    pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager(), items, splashConfig.getSplashStyle(), splashConfig.getAnimationDuration());
    viewPager.setAdapter(pagerAdapter);
    // Keeps every page alive off screen: with 3 pages the limit is 2, so no page fragment is torn
    // down while sliding.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);

    setupIndicators();
  }

  /**
   * Puts the splash page first unless it is disabled. If the policy is already accepted and the
   * splash is on, the configured pages are dropped and only the splash page remains; a null list
   * also starts empty. Otherwise the splash item is inserted at index 0 of the config's own list,
   * and the result is stored back in the config.
   */
  private List<OnboardingItem> buildOnboardingItems() {
    List<OnboardingItem> items = splashConfig.getOnboardingItems();
    boolean shouldAddSplash = !splashConfig.isSplashDisabled();

    if (items == null || (isAcceptPolicy() && shouldAddSplash)) {
      items = new ArrayList<>();
    }

    if (shouldAddSplash){
      items.add(0, createSplashItem());
    }

    splashConfig.setOnboardingItems(items);
    return items;
  }

  /**
   * Resource ids win over plain strings when > 0; a null name falls back to the app label and a
   * null slogan to an empty string. Missing text configs default to named color and size
   * resources, centered, not all caps. The item is flagged as splash so the adapter passes it the
   * animation duration.
   */
  private OnboardingItem createSplashItem() {
    int appIconRes = splashConfig.getAppIconRes();
    int appNameRes = splashConfig.getAppNameRes();
    String appName = appNameRes <= 0 ? splashConfig.getAppName() : getString(appNameRes);
    if (appName == null) appName = getAppLabel(this);
    int sloganRes = splashConfig.getSloganRes();
    String slogan = sloganRes <= 0 ? splashConfig.getAppSlogan() : getString(sloganRes);
    if (slogan == null) slogan = "";
    OnboardingItem item = new OnboardingItem(appName, slogan, appIconRes, true);

    TextConfig appNameConfig = splashConfig.getAppNameConfig();
    TextConfig sloganConfig = splashConfig.getSloganConfig();
    if (appNameConfig == null) {
      int textColor = ResourceIds.getColor(this, "obs_app_name");
      int textSize = ResourceIds.getDimen(this, "obs_splash_textsize_app_name");
      appNameConfig = new TextConfig(textColor, textSize, false, Gravity.CENTER);
    }
    if (sloganConfig == null) {
      int textColor = ResourceIds.getColor(this, "obs_app_slogan");
      int textSize = ResourceIds.getDimen(this, "obs_splash_textsize_app_slogan");
      sloganConfig = new TextConfig(textColor, textSize, false, Gravity.CENTER);
    }
    item.setTitleConfig(appNameConfig).setDescConfig(sloganConfig);
    return item;
  }

  protected void initViewsWhenDontHaveViewPager() {

  }

  /**
   * Adds one dot per page and selects the current one; with fewer than 2 pages the row is hidden
   * and no listener is added, so the auto-slide delay is only restarted by swipes when indicators
   * exist.
   */
  private void setupIndicators() {
    if (indicatorLayout == null) return;

    final int count = pagerAdapter.getCount();
    int pageNum = viewPager.getCurrentItem();

    if (count < 2) {
      indicatorLayout.setVisibility(View.GONE);
      return;
    }

    int height = getResources().getDimensionPixelOffset(ResourceIds.getDimen(this, "obs_height_indicator"));
    int width = getResources().getDimensionPixelOffset(ResourceIds.getDimen(this, "obs_width_indicator"));
    for (int i = 0; i < count; i++) {
      ImageView image = new ImageView(this);
      image.setImageResource(ResourceIds.getDrawable(this, "obs_selector_indicator"));
      image.setSelected(i == pageNum);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
      // Margins are raw pixels, not scaled by screen density.
      params.setMargins(10, 0, 10, 0);
      image.setLayoutParams(params);

      indicatorLayout.addView(image);
    }

    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        currentPage = position;
        // Cancels the queued slide and posts a new one, so the next advance comes a full period
        // after the page now shown.
        handler.removeCallbacks(slideTask);
        handler.postDelayed(slideTask, AUTO_SLIDE_PERIOD);

        for (int i = 0; i < count; i++) {
          indicatorLayout.getChildAt(i).setSelected(position == i);
        }
      }
    });
  }

  /**
   * Leaves only when the policy is accepted and the activity is not already finishing; with an ad
   * manager, control passes to its proceed, otherwise the next screen opens directly.
   */
  private void tryProceed() {
    if (!isAcceptPolicy()) return;
    if (isFinishing()) return;
    if (adConfig == null || adManager == null) {
      goToNextScreen();
      return;
    }
    adManager.proceed();
  }

  /**
   * Prefers the explicit intent, then an intent for the next activity class. With neither, the
   * activity just finishes only when the splash is disabled and an ad config exists but is
   * disabled; any other missing destination throws. Calling finish after startActivity takes the
   * splash off the back stack.
   */
  private void goToNextScreen() {
    if (splashConfig == null) return;

    Intent intent = splashConfig.getNextIntent();
    if (intent == null) {
      Class<? extends Activity> klass = splashConfig.getNextActivity();
      boolean adDisabled = adConfig != null && !adConfig.isEnabled();
      if (klass == null && splashConfig.isSplashDisabled() && adDisabled) {
        finish();
        return;
      }
      if (klass == null) throw new RuntimeException("Please set next activity class/intent");
      intent = new Intent(this, klass);
    }
    startActivity(intent);
    finish();
  }

  private void onAcceptClicked() {
    // Acceptance must be saved first because tryProceed checks the stored flag.
    setAcceptPolicy();
    initMobVista();
    tryProceed();
  }

  protected boolean isAcceptPolicy() {
    return preference.isAcceptPolicy();
  }

  @Override
  public void onAnimationEnd() {
    handler.postDelayed(slideTask, AUTO_SLIDE_PERIOD);
    tryProceed();
  }

  @Override
  public void onBackPressed() {
    if (adManager != null && adManager.handleBack()) return;
    if (adManager != null && adManager.isAdShowing()) {
      adManager.hideAd();
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initSplash();
    bindViews();
    setupAd();
    setupPolicy();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (adManager != null) adManager.destroy();
    // Removes the queued slide so the task does not move the pager after destroy.
    if (handler != null) handler.removeCallbacks(slideTask);
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Pause and resume are forwarded only when an ad manager was created.
    if (adManager != null) adManager.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (adManager != null) adManager.resume();
  }

  protected void setAcceptPolicy() {
    preference.setAcceptPolicy();
  }

  /**
   * Advances one page with wraparound, e.g. with 3 pages, page 2 goes to 0, then reposts itself so
   * slides keep running until callbacks are removed.
   */
  private class AutoSlideTask implements Runnable {
    @Override
    public void run() {
      currentPage = (currentPage + 1) % pageCount;
      viewPager.setCurrentItem(currentPage, true);
      handler.postDelayed(this, AUTO_SLIDE_PERIOD);
    }
  }
}
