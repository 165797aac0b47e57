/*
 * Records the install referrer string from an incoming broadcast as a Firelytic event with action
 * 0, unless Firelytic reports it already recorded or the intent has no extras.
 */
package com.solbenia.equalizer.bassbooster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.firelytics.Firelytic;
import app.firelytics.event.FirelyticEvent;

public class AppInstallReferrerReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (Firelytic.instance().isInstallReferrerRecorded()) {
      return;
    }
    if (intent == null || intent.getExtras() == null) {
      return;
    }
    Bundle bundle = intent.getExtras();
    // Bundle.getString gives null when "referrer" is absent, and that null is passed on unchanged.
    String params = bundle.getString("referrer");
    FirelyticEvent.with(context).action(0).addParam("referrer", params).record();
  }
}
