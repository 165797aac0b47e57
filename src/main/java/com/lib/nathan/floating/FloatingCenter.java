/*
 * Keeps one process-wide object that stores callbacks for the floating controls, reads and writes
 * the floating feature's settings through a preferences helper, and schedules or cancels a
 * background job that runs ChangeVolumeService. `init` must run before `get`, or `get` throws. The
 * job methods and the overlay-permission methods take their own Context, so they do not depend on
 * the one given to `init`. Each setting getter supplies its own default for a key that was never
 * written.
 */
package com.lib.nathan.floating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.lib.nathan.floating.helper.FloatingPref;
import com.lib.nathan.floating.helper.OnEqualizerClickListener;
import com.lib.nathan.floating.helper.OnSeekBarBoostChangeListener;
import com.lib.nathan.floating.receiver.ChangeVolumeService;
import com.lib.nathan.floating.view.floating.SettingPermissionOnDrawActivity;

import java.lang.ref.WeakReference;

public class FloatingCenter {

    /**
     * Set once by `init` and never cleared, so every later `init` call keeps the first instance.
     */
    private static FloatingCenter instance;
    private WeakReference<Context> context;
    private OnSeekBarBoostChangeListener listener;
    private OnEqualizerClickListener equalizerListener;
    private FloatingPref floatingPref;

    /**
     * Private, so `init` is the only way to create an instance. Wrapping the context in a
     * WeakReference keeps this long-lived object from stopping the context from being
     * garbage-collected.
     */
    private FloatingCenter(Context context) {
        this.context = new WeakReference<>(context);
        floatingPref = FloatingPref.get(context);
    }

    /**
     * Throws instead of creating the instance lazily because creating it needs a Context, so
     * callers such as StartAppWork call `init` first.
     */
    public static FloatingCenter get() {
        if (instance == null)
            throw new NullPointerException("Floating Center instance is null");
        return instance;
    }

    public static void init(Context context) {
        // Locking on the class makes two threads racing through the first call create only one
        // instance. Any context passed after that is ignored.
        synchronized (FloatingCenter.class) {
            if (instance == null) {
                instance = new FloatingCenter(context);
            }
        }
    }

    /**
     * Service bat thay doi am luong
     */

    public void startServiceChangeVolume(Context context, boolean replaceCurrent) {

        // The tag is the package name followed by "floatingview", and `stopChangeVolumeService`
        // cancels by the same string, so the two must stay identical. Trigger.NOW runs the job as
        // soon as possible and Lifetime.FOREVER keeps it across reboots. `replaceCurrent` decides
        // whether a job already scheduled under this tag is replaced or kept.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        Job job = dispatcher.newJobBuilder()
                .setService(ChangeVolumeService.class)
                .setTag(context.getPackageName() + "floatingview")
                .setTrigger(Trigger.NOW)
                .setLifetime(Lifetime.FOREVER)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setReplaceCurrent(replaceCurrent)
                .build();
        // Unlike `schedule`, `mustSchedule` throws when scheduling fails instead of returning a
        // result code.
        dispatcher.mustSchedule(job);
    }

    /**
     * dung service change volume
     */

    public void stopChangeVolumeService(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        dispatcher.cancel(context.getPackageName() + "floatingview");
    }

    public void setOnSeekBarBoostListener(OnSeekBarBoostChangeListener listener) {
        // Kept as a strong reference until it is replaced. Passing null clears it.
        this.listener = listener;
    }

    public OnSeekBarBoostChangeListener getListener() {
        return listener;
    }

    public void setOnEqualizerClickListener(OnEqualizerClickListener equalizerListener) {
        this.equalizerListener = equalizerListener;
    }

    public OnEqualizerClickListener getEqualizerListener() {
        return equalizerListener;
    }

    public boolean isGrantPermissionOnDraw(Context context) {
        // Below API 23, overlay permission is granted at install time, so it counts as granted
        // without checking Settings.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    private void openSettingOnDrawPermission(Context context) {
        Intent intent = new Intent(context, SettingPermissionOnDrawActivity.class);
        // NEW_TASK lets a non-Activity context start the activity. Combined with CLEAR_TASK, it
        // clears any existing task for the activity before starting it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void showSettingPermission(Context context) {
        try {
            // Does nothing below API 23 or when permission is already granted. Any exception from
            // starting the settings screen is printed and swallowed, so the caller gets no signal.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(context)) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    myIntent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(myIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSettingPermission(Activity activity, int code) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(activity)) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    myIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // Uses `startActivityForResult`, so the calling activity gets `code` back in
                    // `onActivityResult` when the user leaves the settings screen.
                    activity.startActivityForResult(myIntent, code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAcceptPolicy() {
        return floatingPref.getBoolean("ft_key_access_policy", false);
    }

    public void setAcceptPolicy(boolean isAcceptPolicy) {
        floatingPref.putBoolean("ft_key_access_policy", isAcceptPolicy);
    }

    public boolean isEnableFunctionFromServer() {
        return floatingPref.getBoolean("ft_key_enable_service", false);
    }

    public void setEnableFunctionFromServer(boolean isEnable) {
        floatingPref.putBoolean("ft_key_enable_service", isEnable);
    }

    public boolean isEnableModeFunction() {
        return floatingPref.getBoolean("ft_key_enable_mode", false);
    }

    public void setEnableModeFunction(boolean isEnable) {
        floatingPref.putBoolean("ft_key_enable_mode", isEnable);
    }

    /**
     * Stored under "ft_time_enable". The getter returns -1 when the key was never written.
     */
    public void setStateFloatingButton(long stateFloatingOff) {
        floatingPref.putLong("ft_time_enable", stateFloatingOff);
    }

    public long getStateFloatingOff() {
        return floatingPref.getLong("ft_time_enable", -1L);
    }

    public int getValueBoost() {
        // Defaults to 50. Nothing here keeps the stored value within `getMaxValueBoost`, whose
        // default is 5000.
        return floatingPref.getInt("ft_value_boost", 50);
    }

    public void setValueBoost(int value) {
        floatingPref.putInt("ft_value_boost", value);
    }

    public int getMaxValueBoost() {
        return floatingPref.getInt("ft_max_value_boost", 5000);
    }

    public void setMaxValueBoost(int maxValue) {
        floatingPref.putInt("ft_max_value_boost", maxValue);
    }

    public boolean isEnableNotifyChangeVolume() {
        return floatingPref.getBoolean("ft_key_enable_notify", true);
    }

    public void setEnableNotifyChangeVolume(boolean enable) {
        floatingPref.putBoolean("ft_key_enable_notify", enable);
    }

    public int getAudioSessionId() {
        return floatingPref.getInt("ft_audio_session_id", 0);
    }

    public void setAudioSessionId(int sessionId) {
        floatingPref.putInt("ft_audio_session_id", sessionId);
    }

    public int getValueOpenApp() {
        return floatingPref.getInt("ft_count_open_app", 0);
    }

    /**
     * Callers count app openings by calling the getter and then this setter. The two steps are
     * separate calls, not one atomic increment.
     */
    public void setValueOpenApp(int countOpenApp) {
        floatingPref.putInt("ft_count_open_app", countOpenApp);
    }
}
