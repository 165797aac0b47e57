package net.valvinex.support.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores whether the user accepted the policy on the splash screen. Once set it stays set.
 */
public class ObSplashPreference {
  private static final String PREF_NAME = "ob_splash_pref";
  private static final String KEY_ACCEPT_POLICY = "accept_policy";

  private final SharedPreferences preferences;

  public ObSplashPreference(Context context) {
    preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  public boolean isAcceptPolicy() {
    return preferences.getBoolean(KEY_ACCEPT_POLICY, false);
  }

  /**
   * apply() updates the in-memory values at once, so a read right after sees the acceptance.
   */
  public void setAcceptPolicy() {
    preferences.edit().putBoolean(KEY_ACCEPT_POLICY, true).apply();
  }
}
