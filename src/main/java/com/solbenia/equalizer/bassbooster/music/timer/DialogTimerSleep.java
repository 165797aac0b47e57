/*
 * Dialog for a sleep timer that pauses playback after a chosen number of minutes. The duration,
 * the on/off flag and the start time live in AppPreference. TimerAdapter also uses those values:
 * it writes the chosen minutes and calls back timeClickItem. Turning the timer on stores the start
 * time and asks MusicManager to pause after that many milliseconds; turning it off passes -1. Each
 * time the dialog shows, the remaining minutes are recomputed from the stored start time, and an
 * expired timer is switched off.
 */
package com.solbenia.equalizer.bassbooster.music.timer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseDialogAlert;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.views.CustomTextView;
import com.platform.musiclibrary.manager.MusicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DialogTimerSleep extends BaseDialogAlert<Context> implements
        TimerAdapter.TimeSleepListener {

    @BindView(R.id.tv_timer_sleep)
    CustomTextView tvTimerSleep;
    @BindView(R.id.iv_switch_timer)
    ImageView ivSwitchTimer;
    @BindView(R.id.recycle_timer)
    RecyclerView recycleTimer;

    private AppPreference pref;
    private TimerAdapter timerAdapter;
    private MusicManager musicManager;
    /**
     * Local copy of the preference flag. enableTimeSleep and dialogShowing keep it in step with
     * the stored value.
     */
    private boolean enableSleep;

    public DialogTimerSleep(Context context) {
        super(context, R.layout.dialoag_timer);
        pref = AppPreference.get(context);
        musicManager = MusicManager.get();
        enableSleep = pref.isEnableTimeSleep();
        initAdapter(context);
    }

    private void initAdapter(Context context) {
        timerAdapter = new TimerAdapter(context, getData(), this);
        // Four columns, so the eight preset durations fill two rows.
        recycleTimer.setLayoutManager(new GridLayoutManager(context, 4));
        recycleTimer.setAdapter(timerAdapter);
    }

    @Override
    protected void dialogShowing() {
        // Remaining minutes are the chosen minutes minus the whole minutes elapsed since the
        // start. For example, a 30-minute timer started 750000 ms ago gives 750000 / 60000 = 12,
        // so 18 minutes are left. Integer division drops the partial minute.
        int times = pref.getTimerSleep() - (int) (Math.abs(System.currentTimeMillis() - pref.getTimeStartSleep()) / 60000);
        // Only a negative remainder counts as expired, so 0 still shows as running. Here only the
        // flag is cleared; MusicManager is not called.
        if (enableSleep && times < 0) {
            pref.enableTimeSleep(false);
            enableSleep = false;
        }
        // Redraws the rows so the checked radio matches the stored duration.
        timerAdapter.notifyDataSetChanged();
        tvTimerSleep.setText(enableSleep ? String.format(Locale.getDefault(), getContext().getString(R.string.time_left), times) : "");
        ivSwitchTimer.setImageResource(enableSleep ? R.drawable.ic_switch_equalizer_on : R.drawable.ic_switch_equalizer_off);
    }

    @OnClick({R.id.iv_switch_timer, R.id.tv_timer_done})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_timer:
                // The flag is flipped first so that enableTimeSleep stores and acts on the new
                // state.
                enableSleep = !enableSleep;
                enableTimeSleep();
                break;
            case R.id.tv_timer_done:
                dismiss();
                break;
        }
    }

    private void enableTimeSleep() {
        pref.enableTimeSleep(enableSleep);

        long current = System.currentTimeMillis();
        if (enableSleep) {
            // Minutes are converted to milliseconds, e.g. 15 becomes 900000. The product is
            // computed as an int before it is widened to long.
            long times = (pref.getTimerSleep() * 60 * 1000);
            // The start time is saved only when enabling; dialogShowing measures elapsed time from
            // it.
            pref.setTimeStartSleep(current);
            musicManager.pausePlayInMillis(times);
        } else {
            musicManager.pausePlayInMillis(-1);
        }

        ivSwitchTimer.setImageResource(enableSleep ? R.drawable.ic_switch_equalizer_on : R.drawable.ic_switch_equalizer_off);
        // Shows the full chosen duration, since the timer has just started.
        tvTimerSleep.setText(enableSleep ? String.format(Locale.getDefault(), getContext().getString(R.string.time_left), pref.getTimerSleep()) : "");
    }

    private List<TimerItem> getData() {
        List<TimerItem> data = new ArrayList<>();

        // Preset durations in minutes; each one becomes a row in the grid.
        int times[] = new int[]{5, 10, 15, 30, 45, 60, 90, 120};

        for (int i : times) {
            data.add(new TimerItem(i));
        }

        return data;
    }

    @Override
    public void timeClickItem() {
        // Picking any duration always turns the timer on and restarts it from now, even if it was
        // already running.
        enableSleep = true;
        enableTimeSleep();
    }
}
