/*
 * Maps a style constant to the layout ids for the activity, the splash page fragment and a regular
 * onboarding page fragment. Each lookup goes through ResourceIds by layout name, and any value
 * other than STYLE_2 gets the style 1 layouts.
 */
package net.valvinex.support.ui;

import android.content.Context;

public class SplashStyle {

  /**
   * Int constants grouped in an annotation type; STYLE_1 is 0, so a config whose style was never
   * set uses style 1.
   */
  public @interface ObSplashStyle {
    int STYLE_1 = 0;
    int STYLE_2 = 1;
  }

  /**
   * For example style value 1 resolves obs_activity_obsplash_style_2, while 0 or an unknown value
   * such as 5 resolves the style 1 layout.
   */
  static int getActivityLayout(Context context, @ObSplashStyle int style) {
    switch (style) {
      case ObSplashStyle.STYLE_1:
        return ResourceIds.getLayout(context, "obs_activity_obsplash_style_1");
      case ObSplashStyle.STYLE_2:
        return ResourceIds.getLayout(context, "obs_activity_obsplash_style_2");
      default:
        return ResourceIds.getLayout(context, "obs_activity_obsplash_style_1");
    }
  }

  static int getFragmentSplashLayout(Context context, @ObSplashStyle int style) {
    switch (style) {
      case ObSplashStyle.STYLE_1:
        return ResourceIds.getLayout(context, "obs_fragment_splash_style_1");
      case ObSplashStyle.STYLE_2:
        return ResourceIds.getLayout(context, "obs_fragment_splash_style_2");
      default:
        return ResourceIds.getLayout(context, "obs_fragment_splash_style_1");
    }
  }

  static int getFragmentOnboardingLayout(Context context, @ObSplashStyle int style) {
    switch (style) {
      case ObSplashStyle.STYLE_1:
        return ResourceIds.getLayout(context, "obs_fragment_onboarding_style_1");
      case ObSplashStyle.STYLE_2:
        return ResourceIds.getLayout(context, "obs_fragment_onboarding_style_2");
      default:
        return ResourceIds.getLayout(context, "obs_fragment_onboarding_style_1");
    }
  }
}
