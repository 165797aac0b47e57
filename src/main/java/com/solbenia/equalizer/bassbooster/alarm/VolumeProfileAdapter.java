/*
 * Shows saved volume profiles in a RecyclerView list, one swipeable row per profile. Each row
 * shows the name, the start and end times, the chosen weekdays and an on/off switch. The switch,
 * the delete action and a tap on the row each act on the profile at that position. Edits are
 * written through the shared AlarmDao and scheduled through AlarmControl. The fragment fills the
 * list with addAllData, and the adapter holds that one list instance for its whole life.
 */
package com.solbenia.equalizer.bassbooster.alarm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.gson.Gson;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.alarm.database.Alarm;
import com.solbenia.equalizer.bassbooster.alarm.database.AlarmDao;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.utils.TimeUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VolumeProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private AlarmDao alarmDao;
    private List<Alarm> listAlarm;
    private Gson gson;
    /**
     * Tracks each row's open or closed swipe state, keyed by the profile id as a string.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();


    public VolumeProfileAdapter(Context context, AlarmDao alarmDao) {
        this.context = context;
        this.listAlarm = new ArrayList<>();
        this.gson = new Gson();
        this.alarmDao = alarmDao;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(context).inflate(R.layout.item_volume_controler, parent, false);
        return new Holder(viewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder viewholder = (Holder) holder;
        // setOpenOnlyOne closes any other open row when one is swiped open. closeLayout makes a
        // recycled row always appear closed when it is rebound.
        viewBinderHelper.setOpenOnlyOne(true);
        viewBinderHelper.bind(viewholder.swipelayout, String.valueOf(listAlarm.get(position).id));
        viewBinderHelper.closeLayout(String.valueOf(listAlarm.get(position).id));
        bindView(viewholder, position);
    }

    private void bindView(Holder holder, int position) {
        Alarm alarm = listAlarm.get(position);

        // With an empty name the view's current text is left untouched.
        if (!TextUtils.isEmpty(alarm.name))
            holder.tvName.setText(alarm.name);

        Date timeStart = TimeUtils.getTimeFromHourMinute(alarm.timeStart);
        String stringTimeStart = TimeUtils.getTimeStart(timeStart);
        holder.tvTimeStart.setText(stringTimeStart);

        Date timeEnd = TimeUtils.getTimeFromHourMinute(alarm.timeEnd);
        // The end time uses the same formatter as the start time, so both columns look alike.
        String stringTimeEnd = TimeUtils.getTimeStart(timeEnd);
        holder.tvTimeEnd.setText(stringTimeEnd);

        String stringDayInWeek = getStringDayInWeek(alarm.dayInWeek);
        if (!TextUtils.isEmpty(stringDayInWeek))
            holder.tvDayInweek.setText(stringDayInWeek);

        holder.ivSwitch.setSelected(alarm.isEnable);

        // The default profile can't be deleted and only gets a toast. Any other profile is removed
        // from the database and then from the list. removeItem redraws every row, so the positions
        // captured by these listeners are rebound and stay current.
        holder.tvDelete.setOnClickListener(v -> {
            if (alarm.isDefault) {
                Toast.makeText(context, context.getString(R.string.alarm_delete_default), Toast.LENGTH_SHORT).show();
            } else {
                deleteAlarm(listAlarm.get(position));
                removeItem(position);
            }
        });

        holder.viewItem.setOnClickListener(v -> {
            try {
                Intent i = new Intent(context, AddProfileControlActivity.class);
                // The whole profile travels to the edit screen as JSON in the
                // "extras_alarm_reminder" extra.
                i.putExtra("extras_alarm_reminder", gson.toJson(listAlarm.get(position)));
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The flag is flipped on the in-memory object that the list shares. Turning a profile off
        // only cancels its alarm. Turning it on cancels and then sets it, so the alarm is
        // registered afresh. Both paths save the profile, apply or restore the volumes if the
        // current time is inside its window, and redraw the row.
        holder.ivSwitch.setOnClickListener(v -> {
            if (alarm.isEnable) {
                alarm.isEnable = false;
                AlarmControl.get(context).cancelAlarm(alarm);
                upDateAlarm(alarm);
                checkUpdateVolumeControl(alarm);
                notifyItemChanged(position);
            } else {
                alarm.isEnable = true;
                AlarmControl.get(context).cancelAlarm(alarm);
                AlarmControl.get(context).setAlarm(alarm);
                upDateAlarm(alarm);
                checkUpdateVolumeControl(alarm);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listAlarm.size();
    }

    /**
     * Replaces the contents but keeps the same list instance, so a reference from getListAlarm
     * stays live. A null argument changes nothing.
     */
    public void addAllData(List<Alarm> listAlarm) {
        if (this.listAlarm != null && listAlarm != null) {
            this.listAlarm.clear();
            this.listAlarm.addAll(listAlarm);
            notifyDataSetChanged();
        }
    }

    /**
     * Positions at or past the end are ignored. A valid row has its alarm cancelled before it
     * leaves the list.
     */
    public void removeItem(int position) {
        if (listAlarm == null) {
            return;
        } else if (listAlarm.size() <= position) {
            return;
        }
        AlarmControl.get(context).cancelAlarm(listAlarm.get(position));
        listAlarm.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Hands the profile to the DAO for deletion. Does nothing when the DAO or the profile is null.
     */
    private void deleteAlarm(final Alarm itemAlarm) {
        if (alarmDao == null) {
            return;
        }
        if (itemAlarm != null) {
            alarmDao.deleteAlarm(itemAlarm);
        }
    }

    /**
     * The update runs on the schedulers from RxUtil. Completion and errors are both ignored, so
     * the caller goes on at once without waiting for the write.
     */
    private void upDateAlarm(final Alarm itemAlarm) {
        if (alarmDao == null) {
            return;
        }
        if (itemAlarm != null) {
            alarmDao.updateAlarm(itemAlarm)
                    .compose(RxUtil.applyCompletableSchedulers())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    public List<Alarm> getListAlarm() {
        return listAlarm;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK codes 1 to 7 onto Sun to Sat, in list order, with ", " after every
     * entry but the last. For example, [2, 4, 6] gives "Mon, Wed, Fri". A null or empty list
     * returns null, and the caller then leaves the text as it was.
     */
    private String getStringDayInWeek(List<Integer> dayInWeek) {
        if (dayInWeek == null || dayInWeek.size() == 0) return null;
        StringBuilder stringBuilder = new StringBuilder();
        int size = dayInWeek.size();
        for (int i = 0; i < size; i++) {
            switch (dayInWeek.get(i)) {
                case 1:
                    stringBuilder.append((i != size - 1) ? "Sun, " : "Sun");
                    break;
                case 2:
                    stringBuilder.append((i != size - 1) ? "Mon, " : "Mon");
                    break;
                case 3:
                    stringBuilder.append((i != size - 1) ? "Tue, " : "Tue");
                    break;
                case 4:
                    stringBuilder.append((i != size - 1) ? "Wed, " : "Wed");
                    break;
                case 5:
                    stringBuilder.append((i != size - 1) ? "Thu, " : "Thu");
                    break;
                case 6:
                    stringBuilder.append((i != size - 1) ? "Fri, " : "Fri");
                    break;
                case 7:
                    stringBuilder.append((i != size - 1) ? "Sat, " : "Sat");
                    break;
                default:
                    break;
            }
        }

        return String.valueOf(stringBuilder);
    }

    /**
     * Acts only when today's DAY_OF_WEEK is in the profile's days and the current time falls
     * within the start and end times returned by TimeUtils. The start is inclusive and the end
     * exclusive, so a 08:00 to 17:00 profile counts at 08:00 but not at 17:00. Inside that window,
     * an enabled profile has its volumes applied; a disabled one restores the default volumes for
     * its id.
     */
    private void checkUpdateVolumeControl(Alarm alarm) {
        Calendar calendar;

        calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        if (alarm.dayInWeek.contains(currentDay)) {

            calendar.setTime(TimeUtils.getTimeFromHourMinute(alarm.timeStart));
            long alarmTimeStart = calendar.getTimeInMillis();

            calendar.setTime(TimeUtils.getTimeFromHourMinute(alarm.timeEnd));
            long alarmTimeEnd = calendar.getTimeInMillis();

            if (alarmTimeStart <= currentTime && currentTime < alarmTimeEnd) {
                if (alarm.isEnable) {
                    AlarmControl.get(context).updateVolumeDefault(alarm);
                } else {
                    AlarmControl.get(context).setVolumeDefault(alarm.id);
                }
            }
        }
    }

    /**
     * Looks up each row's views once so binding doesn't repeat findViewById.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private SwipeRevealLayout swipelayout;
        TextView tvName;
        TextView tvDayInweek;
        TextView tvTimeStart;
        TextView tvTimeEnd;
        TextView tvDelete;
        ImageView ivSwitch;
        ViewGroup viewItem;

        public Holder(@NonNull View item) {
            super(item);
            swipelayout = item.findViewById(R.id.swipelayout);
            tvName = item.findViewById(R.id.tv_name);
            tvDayInweek = item.findViewById(R.id.tv_day_in_week);
            tvTimeStart = item.findViewById(R.id.tv_time_start);
            tvTimeEnd = item.findViewById(R.id.tv_time_end);
            tvDelete = item.findViewById(R.id.tv_delete);
            ivSwitch = item.findViewById(R.id.iv_switch);
            viewItem = item.findViewById(R.id.view_item);
        }
    }
}
