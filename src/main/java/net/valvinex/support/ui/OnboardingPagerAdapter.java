/*
 * Fragment pager adapter that turns each OnboardingItem into a page through
 * OnboardingFragmentFactory, one page per item in list order, passing every page the same style.
 */
package net.valvinex.support.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

class OnboardingPagerAdapter extends FragmentPagerAdapter {

  private final List<OnboardingItem> items;
  private final int style;
  private final int animationDuration;

  OnboardingPagerAdapter(FragmentManager fm, List<OnboardingItem> items, @SplashStyle.ObSplashStyle int style, int animationDuration) {
    super(fm);
    this.items = items;
    this.style = style;
    this.animationDuration = animationDuration;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Fragment getItem(int position) {
    // Only the splash item gets the animation duration; other pages use the factory form without
    // it.
    if (items.get(position).isSplash()) {
      return OnboardingFragmentFactory.createFragment(items.get(position), style, animationDuration);
    }
    return OnboardingFragmentFactory.createFragment(items.get(position), style);
  }
}
