/*
 * About screen built on ConsentAboutActivity's hooks. It shows the update, rate and feedback
 * items, opens the rate dialog and the store page, and starts feedback mail to an address held
 * Base64-encoded in the loaded config. Feedback is hidden when that config value is empty, and
 * repeated feedback taps are throttled by a stored timestamp.
 */
package com.solbenia.equalizer.bassbooster.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.utils.Utils;

import net.valvinex.common.internal.consent.ConsentAboutActivity;
import net.valvinex.common.latestrelease.LatestRelease;

public class AboutActivity extends ConsentAboutActivity {
  private ConfigStrategy appConfig;
  private long timeCheckShowDialog = 0;
  private long timeCheckClickFeedback = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // isFeedbackItemHidden also reloads this field, so that method does not depend on onCreate
    // having run first.
    appConfig = ConfigLoader.getInstance(this).getConfig();
  }

  @Override
  public boolean isCheckUpdateItemHidden() {
    return false;
  }

  @Override
  public boolean isRateItemHidden() {
    return false;
  }

  @Override
  public void onCheckUpdateClicked(View v) {
    checkUpdate();
  }

  @Override
  public void onRateClicked(View v) {
    Utils.initRateDialog(this).show();
  }

  @Override
  public void onUpdateClicked(View v) {
    Utils.openMarket(this, getPackageName());
  }

  @Override
  public void onFeedbackClicked(View v) {
    // Utils.checkTime is given the last accepted click time. When it returns true, the tap is
    // ignored and the timestamp is left unchanged.
    if (Utils.checkTime(timeCheckClickFeedback)) {
      return;
    }

    // The timestamp is recorded before sending, so the next tap is measured from this one.
    timeCheckClickFeedback = System.currentTimeMillis();
    // The config stores the address Base64-encoded. It is decoded with default flags and turned
    // into a String with the platform default charset.
    Utils.sendFeedback(this,
        new String(Base64.decode(appConfig.getEmailFeedback(), Base64.DEFAULT)));
  }

  @Override
  public boolean isFeedbackItemHidden() {
    appConfig = ConfigLoader.getInstance(this).getConfig();
    if (TextUtils.isEmpty(appConfig.getEmailFeedback())) {
      return true;
    }

    return false;
  }

  @Override
  protected void onDestroy() {
    LatestRelease.dispose();
    super.onDestroy();
  }

  private void checkUpdate() {
    // When offline, a short toast is shown and the update check is skipped.
    if (!Utils.isConnected(this)) {
      Toast.makeText(this, R.string.no_internet,
          Toast.LENGTH_SHORT).show();
      return;
    }

    Utils.checkUpdate(this);
  }
}
