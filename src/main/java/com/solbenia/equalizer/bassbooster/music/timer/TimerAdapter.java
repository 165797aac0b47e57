/*
 * Lists sleep-timer durations as rows with a title and a radio button, and checks the row whose
 * minutes equal the selected value. The selection starts from the stored preference. A row click
 * stores the new minutes, redraws every row and notifies the listener; in DialogTimerSleep that
 * callback starts the timer.
 */
package com.solbenia.equalizer.bassbooster.music.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;

import java.util.List;

public class TimerAdapter extends RecyclerView.Adapter<TimerAdapter.TimerHolder> {
    private Context context;
    private List<TimerItem> data;
    private TimeSleepListener listener;

    private AppPreference appPreference;
    /**
     * Selected minutes, matched by value, so two items with equal minutes would both show as
     * checked.
     */
    private int timeChoose;

    TimerAdapter(Context context, List<TimerItem> data, TimeSleepListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;

        appPreference = AppPreference.get(context);
        this.timeChoose = appPreference.getTimerSleep();
    }

    @NonNull
    @Override
    public TimerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_timer, viewGroup, false);
        return new TimerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimerHolder timerHolder, int i) {
        TimerItem timerItem = data.get(i);
        timerHolder.bindItem(timerItem);

        // A fresh click listener is set on every bind because a holder can be reused for another
        // position; the lambda captures this row's item.
        timerHolder.itemView.setOnClickListener(v -> {
            // The preference is written before the listener runs, because DialogTimerSleep reads
            // the duration back from preferences when it starts the timer.
            appPreference.setTimerSleep(timerItem.time_minute);
            timeChoose = timerItem.time_minute;
            // The whole list is redrawn so the previously checked radio button is cleared.
            notifyDataSetChanged();

            listener.timeClickItem();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class TimerHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RadioButton radioButton;

        TimerHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_time);
            radioButton = itemView.findViewById(R.id.radio_item_time);
        }

        void bindItem(TimerItem timerItem) {
            // Reads the adapter's current timeChoose at bind time, so each notifyDataSetChanged
            // refreshes every radio button.
            boolean isChoose = timeChoose == timerItem.time_minute;

            title.setText(timerItem.title);
            radioButton.setChecked(isChoose);
        }
    }

    public interface TimeSleepListener {
        void timeClickItem();
    }
}
