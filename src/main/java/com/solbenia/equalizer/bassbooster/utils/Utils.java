package com.solbenia.equalizer.bassbooster.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;

import net.valvinex.common.latestrelease.LatestRelease;
import net.valvinex.support.ui.rate.RateDialog;

/**
 * The app's helpers. convertToHz and isServiceRunning come from the floating module's Utils.
 */
public class Utils extends com.lib.nathan.floating.helper.Utils {
    /**
     * Clicks closer together than this are taken as one.
     */
    private static final long CLICK_INTERVAL = 1000;

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True while less than CLICK_INTERVAL has passed since the given time.
     */
    public static boolean checkTime(long time) {
        return Math.abs(System.currentTimeMillis() - time) < CLICK_INTERVAL;
    }

    public static void hideSoftKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusbarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Opens the store page of the package, in the store app when there is one, else in a browser.
     */
    public static void openMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Opens a mail app on a message to the given address, about this app.
     */
    public static void sendFeedback(Context context, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The rate dialog; rating marks the app as rated and opens its store page.
     */
    public static RateDialog initRateDialog(Activity activity) {
        return new RateDialog(activity, () -> {
            AppPreference.get(activity).appRated();
            openMarket(activity, activity.getPackageName());
        });
    }

    public static void checkUpdate(Activity activity) {
        LatestRelease.check(activity);
    }

    /**
     * Tells the user, over the settings screen just opened, to allow Do Not Disturb access.
     */
    public static void showToastGuideDialog(Activity activity) {
        Toast.makeText(activity, R.string.mode_dialog_disturb_des, Toast.LENGTH_LONG).show();
    }
}
