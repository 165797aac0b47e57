/*
 * Lets the user create or edit a volume profile for a time window on chosen weekdays, then stores
 * it and schedules it. onCreate binds the views, opens the database and loads the profile from a
 * JSON intent extra, or builds a new one from the current stream volumes. Day taps, the time
 * picker and seek bar releases all write into the shared alarm field and refresh the matching
 * views. Saving first asks the DAO for conflicting profiles and compares their weekdays. Only a
 * profile with no shared day is inserted, scheduled through AlarmControl, applied at once if the
 * current moment falls in its window, and the screen is then closed.
 */
package com.solbenia.equalizer.bassbooster.alarm;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.alarm.database.Alarm;
import com.solbenia.equalizer.bassbooster.alarm.database.AlarmDao;
import com.solbenia.equalizer.bassbooster.alarm.database.RxSupportDatabase;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.home.VolumeController;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.utils.TimeUtils;
import com.solbenia.equalizer.bassbooster.views.CustomTextView;
import com.lib.volume.boostcommon.views.CommonTextView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddProfileControlActivity extends BaseActivity
    implements TimePickerDialog.OnTimeSetListener, SeekBar.OnSeekBarChangeListener {

  @BindView(R.id.tv_toolbar_title) CommonTextView tvToolbarTitle;
  @BindView(R.id.edt_name) EditText edtName;
  @BindView(R.id.tv_time_start) CustomTextView tvTimeStart;
  @BindView(R.id.tv_time_end) CustomTextView tvTimeEnd;
  @BindView(R.id.tv_monday) CustomTextView tvMonday;
  @BindView(R.id.tv_tuesday) CustomTextView tvTuesday;
  @BindView(R.id.tv_webnesday) CustomTextView tvWebnesday;
  @BindView(R.id.tv_thursday) CustomTextView tvThursday;
  @BindView(R.id.tv_friday) CustomTextView tvFriday;
  @BindView(R.id.tv_saturday) CustomTextView tvSaturday;
  @BindView(R.id.tv_sunday) CustomTextView tvSunday;
  @BindView(R.id.sb_ring) SeekBar sbRing;
  @BindView(R.id.sb_call) SeekBar sbCall;
  @BindView(R.id.sb_system) SeekBar sbSystem;
  @BindView(R.id.sb_music) SeekBar sbMusic;
  @BindView(R.id.sb_notification) SeekBar sbNotification;
  @BindView(R.id.tv_ring_value) CustomTextView tvRingValue;
  @BindView(R.id.tv_call_value) CustomTextView tvCallValue;
  @BindView(R.id.tv_system_value) CustomTextView tvSystemValue;
  @BindView(R.id.tv_music_value) CustomTextView tvMusicValue;
  @BindView(R.id.tv_notify_value) CustomTextView tvNotifyValue;

  @BindView(R.id.view_ring) LinearLayout viewRing;
  @BindView(R.id.view_call) LinearLayout viewCall;
  @BindView(R.id.view_music) LinearLayout viewMusic;
  @BindView(R.id.view_system) LinearLayout viewSystem;
  @BindView(R.id.view_notification) LinearLayout viewNotification;

  private TimePickerDialog timePickerDialog;
  /**
   * Set by the two time labels before the picker opens; onTimeSet reads it to decide whether the
   * chosen time becomes timeStart or timeEnd.
   */
  private boolean isSetStartTime;
  private RxSupportDatabase rxSupportDatabase;
  private AlarmDao alarmDao;
  /**
   * Shared by showTimePicker, which seeds it from the stored time, and onTimeSet, which replaces
   * it with a fresh instance for the picked time.
   */
  private Calendar calendar;
  private VolumeController volumeController;
  private Gson gson;
  /**
   * The profile being edited; onCreate fills it through getDataIntent, and save, seek bar and day
   * handlers write straight into it.
   */
  private Alarm alarm;

  @Override
  protected Toolbar addToolbar() {
    return null;
  }

  @Override
  protected int onLayout() {
    return R.layout.activity_add_profile_control;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views must be bound before the listeners below are attached and before getDataIntent fills
    // them from the alarm.
    ButterKnife.bind(this);
    rxSupportDatabase = new RxSupportDatabase(this);
    alarmDao = rxSupportDatabase.getAlarmDao();
    calendar = Calendar.getInstance();
    volumeController = new VolumeController(this);
    gson = new Gson();

    if (tvToolbarTitle != null) {
      tvToolbarTitle.setText(R.string.all_add);
    }
    sbSystem.setOnSeekBarChangeListener(this);
    sbCall.setOnSeekBarChangeListener(this);
    sbRing.setOnSeekBarChangeListener(this);
    sbNotification.setOnSeekBarChangeListener(this);
    sbMusic.setOnSeekBarChangeListener(this);
    // Runs after the seek bar listeners are attached but only sets progress from code, so
    // onStopTrackingTouch does not fire and the alarm's volumes stay as loaded.
    getDataIntent(getIntent());
    // Called after initVolumeControl has set every seek bar, so each stream row's selected state
    // matches its loaded volume.
    updateViewAudio();
    AppLogEvent.getInstance().log("OPEN_SETTING_VOLUME_PROFILE");

  }

  @Override
  protected void onDestroy() {
    if (rxSupportDatabase != null) {
      // Released before super.onDestroy so the database is closed while the activity is still
      // valid.
      rxSupportDatabase.onDestroy();
    }
    super.onDestroy();
  }

  @OnClick(R.id.iv_back) public void clickBack() {
    onBackPressed();
  }

  @OnClick(R.id.tv_monday) public void clickMonday() {
    // selectViewDay toggles the view first, so isSelected() below already holds the new state; if
    // Monday was the only selected day, it is forced back on and stays in the list.
    selectViewDay(tvMonday);
    addOrDeleteDayToListWeek(
        Calendar.MONDAY,
        tvMonday.isSelected()
    );
  }

  @OnClick(R.id.tv_tuesday) public void clickTuesday() {
    selectViewDay(tvTuesday);
    addOrDeleteDayToListWeek(
        Calendar.TUESDAY,
        tvTuesday.isSelected()
    );
  }

  @OnClick(R.id.tv_webnesday) public void clickWebnesday() {
    selectViewDay(tvWebnesday);
    addOrDeleteDayToListWeek(
        Calendar.WEDNESDAY,
        tvWebnesday.isSelected()
    );
  }

  @OnClick(R.id.tv_thursday) public void clickThurday() {
    selectViewDay(tvThursday);
    addOrDeleteDayToListWeek(
        Calendar.THURSDAY,
        tvThursday.isSelected()
    );
  }

  @OnClick(R.id.tv_friday) public void clickFriday() {
    selectViewDay(tvFriday);
    addOrDeleteDayToListWeek(
        Calendar.FRIDAY,
        tvFriday.isSelected()
    );
  }

  @OnClick(R.id.tv_saturday) public void clickSaturday() {
    selectViewDay(tvSaturday);
    addOrDeleteDayToListWeek(
        Calendar.SATURDAY,
        tvSaturday.isSelected()
    );
  }

  @OnClick(R.id.tv_sunday) public void clickSunday() {
    selectViewDay(tvSunday);
    addOrDeleteDayToListWeek(
        Calendar.SUNDAY,
        tvSunday.isSelected()
    );
  }

  @OnClick(R.id.tv_time_start) public void clickTimeStart() {
    isSetStartTime = true;
    // The picker opens at the stored start time, decoded from the alarm's hour-minute integer.
    showTimePicker(TimeUtils.getTimeFromHourMinute(alarm.timeStart).getTime());
  }

  @OnClick(R.id.tv_time_end) public void clickTimeEnd() {
    isSetStartTime = false;
    showTimePicker(TimeUtils.getTimeFromHourMinute(alarm.timeEnd).getTime());
  }

  @OnClick(R.id.tv_save) public void clickSave() {
    if (alarm == null) {
      alarm = new Alarm();
    }
    // The query gets the alarm's id along with its window; every returned profile is then checked
    // by weekday in validateAlarm before anything is written.
    alarmDao.checkDuplicateTime(
        alarm.timeStart,
        alarm.timeEnd,
        alarm.id)
        .compose(RxUtil.applySingleSchedulers())
        .subscribe(new SingleObserver<List<Alarm>>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(List<Alarm> alarms) {
            // An empty result saves directly. An overlap on a shared day only marks days and shows a
            // toast, and a query error is silently dropped, so nothing is stored in either case.
            if (alarms == null || alarms.size() == 0) {
              saveAlarm();
              return;
            }
            validateAlarm(alarms);
          }

          @Override
          public void onError(Throwable e) {

          }
        });
  }

  /**
   * Collects each day that this alarm shares with any of the returned alarms, once per day, and
   * outlines those days with the validate background. The alarm is saved here only when no day is
   * shared.
   */
  private void validateAlarm(List<Alarm> alarms) {
    // Example: this alarm has days [2, 4] and the query returns profiles with [4, 6] and [2, 4];
    // the first adds 4, the second adds 2 and skips 4, giving [4, 2], so Monday and Wednesday are
    // outlined.
    List<Integer> daysDuplicate = new ArrayList<>();
    List<Integer> dayInWeek = alarm.dayInWeek;
    for (Alarm alarmI : alarms) {
      List<Integer> dayInWeekCheckDuplicate = alarmI.dayInWeek;

      for (Integer day : dayInWeek) {
        if (dayInWeekCheckDuplicate.contains(day) && !daysDuplicate.contains(day)) {
          daysDuplicate.add(day);
        }
      }
    }
    if (daysDuplicate.isEmpty()) {
      saveAlarm();
      return;
    }
    Toast.makeText(this, getString(R.string.toast_duplicate), Toast.LENGTH_SHORT).show();
    // Passing true only changes backgrounds, leaving each day's selection as it was; the next tap
    // on a day resets its background in selectViewDay.
    updateLoopDay(daysDuplicate, true);
  }

  private void saveAlarm() {
    // An empty name field keeps whatever name the alarm already had, such as one loaded from the
    // intent.
    if (edtName != null &&
        !TextUtils.isEmpty(edtName.getText().toString())) {
      alarm.name = edtName.getText().toString();
    }
    if (alarmDao != null) {
      alarmDao.insertAlarm(alarm)
          .compose(RxUtil.applySingleSchedulers())
          .subscribe(new SingleObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Long aLong) {
              EventBus.getDefault().post(new MessageEvent(4));
              // The inserted row id comes back as a Long and is narrowed through its decimal
              // string; a value beyond the int range would make parseInt throw a
              // NumberFormatException.
              alarm.id = Integer.parseInt(String.valueOf(aLong));
              // cancelAlarm is called before setAlarm, both on the alarm now carrying its stored
              // id, before the volumes are checked and the screen closes.
              AlarmControl.get(AddProfileControlActivity.this).cancelAlarm(alarm);
              AlarmControl.get(AddProfileControlActivity.this).setAlarm(alarm);
              checkUpdateVolumeControl(alarm);
              finish();
            }

            @Override
            public void onError(Throwable e) {
              LogUtil.viethv("save alarm error: " + e.getMessage());
            }
          });
    }
  }

  private void checkUpdateVolumeControl(Alarm alarm) {
    // The current time is read before cal is reused below, because setTime overwrites it with the
    // start and end times.
    Calendar cal = Calendar.getInstance();
    long timeCurrent = cal.getTimeInMillis();
    // DAY_OF_WEEK uses the Calendar constants (SUNDAY is 1 through SATURDAY is 7), the same values
    // the day handlers store in dayInWeek.
    int day = cal.get(Calendar.DAY_OF_WEEK);
    if (alarm.dayInWeek.contains(day)) {
      cal.setTime(TimeUtils.getTimeFromHourMinute(alarm.timeStart));
      long timeStart = cal.getTimeInMillis();
      cal.setTime(TimeUtils.getTimeFromHourMinute(alarm.timeEnd));
      long timeEnd = cal.getTimeInMillis();
      // The window is half open: a moment equal to timeStart applies the volumes now, while one
      // equal to timeEnd does not.
      if (timeStart <= timeCurrent && timeCurrent < timeEnd) {
        AlarmControl.get(this).updateVolumeDefault(alarm);
      }
    }
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    // A fresh instance is today's date at the current time; only hour and minute are then
    // replaced, so seconds and milliseconds carry over from now.
    calendar = Calendar.getInstance();
    LogUtil.viethv("hour: " + hourOfDay + " minute: " + minute);
    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
    calendar.set(Calendar.MINUTE, minute);

    if (isSetStartTime) {
      // A new start is accepted only when it is strictly earlier than the stored end; otherwise a
      // toast is shown and timeStart is left unchanged.
      if (calendar.getTimeInMillis() >= TimeUtils.getTimeFromHourMinute(alarm.timeEnd)
          .getTime()) {
        Toast.makeText(this, getString(R.string.toast_validate_time), Toast.LENGTH_SHORT).show();
        return;
      }
      LogUtil.viethv("hour:1 " + hourOfDay + " minute: " + minute);
      // The stored value joins the hour's digits with the minute string and parses them; for a
      // minute string of "05", hour 7 gives 705.
      alarm.timeStart =
          Integer.parseInt(hourOfDay + TimeUtils.convertMinuteNumberToString(minute));
      LogUtil.viethv("hour:2 " + alarm.timeStart);
      updateStartTime();

      return;
    }
    // The end check mirrors the start check: the stored start must be strictly earlier than the
    // picked end, else a toast and no change.
    if (TimeUtils.getTimeFromHourMinute(alarm.timeStart)
        .getTime() >= calendar.getTimeInMillis()) {
      Toast.makeText(this, getString(R.string.toast_validate_time), Toast.LENGTH_SHORT).show();
      return;
    }
    alarm.timeEnd =
        Integer.parseInt(hourOfDay + TimeUtils.convertMinuteNumberToString(minute));
    updateTimeEndInDay();
  }

  /**
   * Left empty, so dragging does not touch the alarm; values are stored only when the touch is
   * released.
   */
  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (alarm == null) {
      alarm = new Alarm();
    }
    // The released bar's id selects which volume field receives its progress; a bar with any other
    // id changes nothing, but the row states are still refreshed below.
    switch (seekBar.getId()) {
      case R.id.sb_call:
        alarm.volumeCall = seekBar.getProgress();
        if (tvCallValue != null) {
          tvCallValue.setText(String.valueOf(alarm.volumeCall));
        }
        break;
      case R.id.sb_music:
        alarm.volumeMusic = seekBar.getProgress();
        if (tvMusicValue != null) {
          tvMusicValue.setText(String.valueOf(alarm.volumeMusic));
        }
        break;
      case R.id.sb_notification:
        alarm.volumeNotification = seekBar.getProgress();
        if (tvNotifyValue != null) {
          tvNotifyValue.setText(String.valueOf(alarm.volumeNotification));
        }
        break;
      case R.id.sb_ring:
        alarm.volumeRing = seekBar.getProgress();
        if (tvRingValue != null) {
          tvRingValue.setText(String.valueOf(alarm.volumeRing));
        }
        break;
      case R.id.sb_system:
        alarm.volumeSystem = seekBar.getProgress();
        if (tvSystemValue != null) {
          tvSystemValue.setText(String.valueOf(alarm.volumeSystem));
        }
        break;
    }
    updateViewAudio();
  }

  private void getDataIntent(Intent intent) {
    if (intent == null) {
      initAlarmDefault();
      return;
    }
    // The extra holds the profile as JSON, decoded with Gson; a missing or empty extra leads to a
    // new profile instead.
    String alarmString = intent.getStringExtra("extras_alarm_reminder");
    if (TextUtils.isEmpty(alarmString)) {
      initAlarmDefault();
      return;
    }
    alarm = gson.fromJson(alarmString, Alarm.class);
    // Runs for decoded profiles too; it only fills what is missing there, so their stored volumes
    // are kept rather than replaced by the current ones.
    initAlarmDefault();
  }

  private void initAlarmDefault() {
    // Current stream levels are read on every call but used only when a new alarm has to be
    // created.
    final int musicVolume = volumeController.getCurrentVolume(AudioManager.STREAM_MUSIC);
    final int callVolume = volumeController.getCurrentVolume(AudioManager.STREAM_VOICE_CALL);
    final int ringVolume = volumeController.getCurrentVolume(AudioManager.STREAM_RING);
    final int systemVolume = volumeController.getCurrentVolume(AudioManager.STREAM_SYSTEM);
    final int notificationVolume = volumeController.getCurrentVolume(AudioManager.STREAM_NOTIFICATION);

    if (alarm == null) {
      alarm = new Alarm();
      alarm.volumeCall = callVolume;
      alarm.volumeMusic = musicVolume;
      alarm.volumeRing = ringVolume;
      alarm.volumeSystem = systemVolume;
      alarm.volumeNotification = notificationVolume;
    }

    if (alarm.dayInWeek == null) {
      alarm.dayInWeek = new ArrayList<>();
    }
    // A profile with no days gets Monday, so the day row never starts with nothing selected and
    // validateAlarm always has a day to compare.
    if (alarm.dayInWeek.size() == 0) {
      alarm.dayInWeek.add(Calendar.MONDAY);
    }
    if (!TextUtils.isEmpty(alarm.name)) {
      edtName.setText(alarm.name);
    }
    // Views are refreshed in this order: times, selected days, then seek bars and volume labels
    // from the alarm.
    updateStartTime();
    updateTimeEndInDay();
    updateLoopDay(alarm.dayInWeek, false);
    initVolumeControl();
  }

  private void initVolumeControl() {
    final int musicMaxVolume = volumeController.getMaxVolume(AudioManager.STREAM_MUSIC);
    final int callMaxVolume = volumeController.getMaxVolume(AudioManager.STREAM_VOICE_CALL);
    final int ringMaxVolume = volumeController.getMaxVolume(AudioManager.STREAM_RING);
    final int systemMaxVolume = volumeController.getMaxVolume(AudioManager.STREAM_SYSTEM);
    final int notificationMaxVolume = volumeController.getMaxVolume(AudioManager.STREAM_NOTIFICATION);

    if (alarm == null) {
      alarm = new Alarm();
    }
    if (sbCall != null) {
      // The max is set before the progress so that the stored volume is not clamped to the bar's
      // default range.
      sbCall.setMax(callMaxVolume);
      sbCall.setProgress(alarm.volumeCall);
      if (tvCallValue != null) {
        tvCallValue.setText(String.valueOf(alarm.volumeCall));
      }
    }
    if (sbMusic != null) {
      sbMusic.setMax(musicMaxVolume);
      sbMusic.setProgress(alarm.volumeMusic);
      if (tvMusicValue != null) {
        tvMusicValue.setText(String.valueOf(alarm.volumeMusic));
      }
    }
    if (sbNotification != null) {
      sbNotification.setMax(notificationMaxVolume);
      sbNotification.setProgress(alarm.volumeNotification);
      if (tvNotifyValue != null) {
        tvNotifyValue.setText(String.valueOf(alarm.volumeNotification));
      }
    }
    if (sbRing != null) {
      sbRing.setMax(ringMaxVolume);
      sbRing.setProgress(alarm.volumeRing);
      if (tvRingValue != null) {
        tvRingValue.setText(String.valueOf(alarm.volumeRing));
      }
    }
    if (sbSystem != null) {
      sbSystem.setMax(systemMaxVolume);
      sbSystem.setProgress(alarm.volumeSystem);
      if (tvSystemValue != null) {
        tvSystemValue.setText(String.valueOf(alarm.volumeSystem));
      }
    }
  }

  private void showTimePicker(long timeInMillis) {
    if (calendar == null) {
      calendar = Calendar.getInstance();
    }
    // The stored time is converted to hour and minute here, since the dialog takes those rather
    // than milliseconds.
    calendar.setTimeInMillis(timeInMillis);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    if (timePickerDialog == null) {
      // A single dialog is kept and reused; later calls only move its time with updateTime. The
      // last argument selects 24-hour mode.
      timePickerDialog =
          new TimePickerDialog(this, this, hour, minute, true);
    } else {
      timePickerDialog.updateTime(hour, minute);
    }
    timePickerDialog.show();
  }

  private void updateStartTime() {
    try {
      // Start and end are formatted with the same helper; any exception is printed and the label
      // keeps its previous text.
      String time = TimeUtils.getTimeStart(TimeUtils.getTimeFromHourMinute(alarm.timeStart));
      tvTimeStart.setText(time);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void updateTimeEndInDay() {
    try {
      String time = TimeUtils.getTimeStart(TimeUtils.getTimeFromHourMinute(alarm.timeEnd));
      tvTimeEnd.setText(time);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void selectViewDay(TextView textView) {
    if (textView == null) {
      return;
    }
    boolean isSelect = textView.isSelected();
    // Resetting the background clears any duplicate outline that validateAlarm put on this day.
    textView.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_day_in_week));
    textView.setSelected(!isSelect);
    textView.setTextColor(ContextCompat.getColor(
        this,
        !isSelect ? R.color.white : R.color.color_nav_item)
    );
    boolean mondaySelected = tvMonday != null && tvMonday.isSelected();
    boolean tuesdaySelected = tvTuesday != null && tvTuesday.isSelected();
    boolean wednesdaySelected = tvWebnesday != null && tvWebnesday.isSelected();
    boolean thursdaySelected = tvThursday != null && tvThursday.isSelected();
    boolean fridaySelected = tvFriday != null && tvFriday.isSelected();
    boolean saturdaySelected = tvSaturday != null && tvSaturday.isSelected();
    boolean sundaySelected = tvSunday != null && tvSunday.isSelected();
    // At least one day must stay selected
    if (!mondaySelected && !tuesdaySelected && !wednesdaySelected && !thursdaySelected
        && !fridaySelected && !saturdaySelected && !sundaySelected) {
      // Undoes the toggle when it would leave no day selected, so the caller reads true and keeps
      // the day in the list.
      textView.setSelected(true);
      textView.setTextColor(ContextCompat.getColor(this, R.color.white));
    }
  }

  private void addOrDeleteDayToListWeek(int day, boolean isSelect) {
    // Callers pass the view's selected state after selectViewDay toggled it, so true means add and
    // false means remove.
    boolean isContains = alarm.dayInWeek.contains(day);
    if (isSelect) {
      if (!isContains) {
        alarm.dayInWeek.add(day);
      }
    } else {
      // With an empty list there is nothing to remove; updateLoopDay returns at once on an empty
      // list, so no view changes here.
      if (alarm.dayInWeek.size() == 0) {
        updateLoopDay(alarm.dayInWeek, false);
        return;
      }
      if (isContains) {
        alarm.dayInWeek.remove(Integer.valueOf(day));
      }
    }
    if (alarm.dayInWeek.size() > 0) {
      // Keeps days in ascending Calendar order, so Sunday (1) sorts ahead of Monday (2).
      Collections.sort(alarm.dayInWeek);
    }
    // With false this only marks listed days as selected and never deselects one; the removed day
    // was already cleared by selectViewDay.
    updateLoopDay(alarm.dayInWeek, false);
  }

  private void updateLoopDay(List<Integer> dayInWeek, boolean isValidate) {
    // Null or empty input changes no view; values outside the seven Calendar day constants match
    // no case and are skipped.
    if (dayInWeek == null || dayInWeek.size() == 0) {
      return;
    }
    for (Integer day : dayInWeek) {
      switch (day.intValue()) {
        case Calendar.MONDAY:
          if (tvMonday != null) {
            if (isValidate) {
              tvMonday.setBackground(
                  ContextCompat.getDrawable(this, R.drawable.bg_day_in_week_validate));
            } else {
              tvMonday.setSelected(true);
              tvMonday.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
          }
          break;
        case Calendar.TUESDAY:
          if (tvTuesday != null) {
            if (isValidate) {
              tvTuesday.setBackground(
                  ContextCompat.getDrawable(this, R.drawable.bg_day_in_week_validate));
            } else {
              tvTuesday.setSelected(true);
              tvTuesday.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
          }
          break;
        case Calendar.WEDNESDAY:
          if (tvWebnesday != null) {
            if (isValidate) {
              tvWebnesday.setBackground(
                  ContextCompat.getDrawable(this, R.drawable.bg_day_in_week_validate));
            } else {
              tvWebnesday.setSelected(true);
              tvWebnesday.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
          }
          break;
        case Calendar.THURSDAY:
          if (tvThursday != null) {
            if (isValidate) {
              tvThursday.setBackground(
                  ContextCompat.getDrawable(this, R.drawable.bg_day_in_week_validate));
            } else {
              tvThursday.setSelected(true);
              tvThursday.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
          }
          break;
        case Calendar.FRIDAY:
          if (tvFriday != null) {
            if (isValidate) {
              tvFriday.setBackground(
                  ContextCompat.getDrawable(this, R.drawable.bg_day_in_week_validate));
            } else {
              tvFriday.setSelected(true);
              tvFriday.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
          }
          break;
        case Calendar.SATURDAY:
          if (tvSaturday != null) {
            if (isValidate) {
              tvSaturday.setBackground(
                  ContextCompat.getDrawable(this, R.drawable.bg_day_in_week_validate));
            } else {
              tvSaturday.setSelected(true);
              tvSaturday.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
          }
          break;
        case Calendar.SUNDAY:
          if (tvSunday != null) {
            if (isValidate) {
              tvSunday.setBackground(
                  ContextCompat.getDrawable(this, R.drawable.bg_day_in_week_validate));
            } else {
              tvSunday.setSelected(true);
              tvSunday.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
          }
          break;
      }
    }
  }

  private void updateViewAudio() {
    try {
      // A stream row is shown as selected whenever its bar is above zero; any exception, such as
      // from an unbound view, is printed and ignored.
      viewRing.setSelected(sbRing.getProgress() != 0);
      viewCall.setSelected(sbCall.getProgress() != 0);
      viewSystem.setSelected(sbSystem.getProgress() != 0);
      viewMusic.setSelected(sbMusic.getProgress() != 0);
      viewNotification.setSelected(sbNotification.getProgress() != 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
