/*
 * Shows the list of volume profiles and keeps it in sync with the database. On first creation it
 * saves a built-in default profile once, then loads all profiles into the adapter. The first load
 * after creation also re-registers every profile's alarm. Later loads come from an EventBus
 * message or from creation itself. The fab opens the add screen, or the premium screen once the
 * free limit is reached.
 */
package com.solbenia.equalizer.bassbooster.alarm;

import android.media.AudioManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.alarm.database.Alarm;
import com.solbenia.equalizer.bassbooster.alarm.database.AlarmDao;
import com.solbenia.equalizer.bassbooster.alarm.database.RxSupportDatabase;
import com.solbenia.equalizer.bassbooster.base.BaseFragment;
import com.solbenia.equalizer.bassbooster.event.MessageEvent;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.home.VolumeController;
import com.solbenia.equalizer.bassbooster.iap.PremiumActivity;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VolumeProfileFragment extends BaseFragment {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private VolumeProfileAdapter volumeProfileAdapter;
    private MainActivity mainActivity;
    private RxSupportDatabase rxSupportDatabase;
    private AlarmDao alarmDao;
    /**
     * True until the first successful load, so alarms are re-registered only once per fragment
     * instance.
     */
    private boolean isRefreshAlarm = true;

    @Override
    protected Integer onLayout() {
        return R.layout.fragment_volume_profile;
    }

    /**
     * The EventBus registration and initView come before any load, so the adapter exists when the
     * results arrive.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rxSupportDatabase = new RxSupportDatabase(mainActivity);
        alarmDao = rxSupportDatabase.getAlarmDao();
        initView();
        // The inserted flag is set only after a successful insert. If the insert fails, the flag
        // stays false and the next creation tries again.
        if (!AppPreference.get(mainActivity).isInsertData()) {
            alarmDao.insertAlarm(getAlarmDefault())
                    .compose(RxUtil.applySingleSchedulers())
                    .subscribe(new SingleObserver<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Long id) {
                            AppPreference.get(mainActivity).setInsertData(true);
                            getData();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        } else {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the database wrapper and stops receiving events before the fragment is torn down.
        if (rxSupportDatabase != null) rxSupportDatabase.onDestroy();
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
        super.onDestroy();
    }

    /**
     * Users without a subscription can keep at most two profiles. With two or more in the list
     * they see the premium screen; with one they reach the add screen.
     */
    @OnClick(R.id.fab)
    public void clickFab() {
        AppLogEvent.getInstance().log("VOLUME_PROFILE_CLICK_ADD");
        if (volumeProfileAdapter != null && volumeProfileAdapter.getListAlarm() != null
                && volumeProfileAdapter.getListAlarm().size() >= 2 && !AppPreference.get(mainActivity).isSubscribed()) {
            startActivity(PremiumActivity.class);
        } else {
            startActivity(AddProfileControlActivity.class);
        }
    }

    /**
     * A setting code of 4 reloads the list. ThreadMode.MAIN delivers the event on the UI thread,
     * where the adapter may be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventSetting() == 4) {
            getData();
        }
    }

    private void initView() {
        volumeProfileAdapter = new VolumeProfileAdapter(mainActivity, alarmDao);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.setAdapter(volumeProfileAdapter);
    }

    /**
     * Loads every profile on the RxUtil schedulers and hands the list to the adapter. Load errors
     * are ignored and leave the list as it was.
     */
    private void getData() {
        alarmDao.getAllAlarm()
                .compose(RxUtil.applySingleSchedulers())
                .subscribe(new SingleObserver<List<Alarm>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<Alarm> list) {
                        if (volumeProfileAdapter != null) {
                            volumeProfileAdapter.addAllData(list);
                        }

                        if (isRefreshAlarm) {
                            isRefreshAlarm = false;
                            refreshAlarm(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Each profile is cancelled and then set again, disabled ones included; what happens to a
     * disabled profile is left to AlarmControl.
     */
    private void refreshAlarm(List<Alarm> listAlarm) {
        if (listAlarm == null) return;
        for (Alarm alarm : listAlarm) {
            AlarmControl alarmControl = AlarmControl.get(mainActivity);
            alarmControl.cancelAlarm(alarm);
            alarmControl.setAlarm(alarm);
        }
    }

    /**
     * Builds the built-in profile at half of each stream's maximum volume, using integer division
     * (a maximum of 15 gives 7). It is saved disabled and marked default, which stops the adapter
     * from deleting it. It covers all seven weekday codes, and its times keep whatever Alarm
     * starts with.
     */
    private Alarm getAlarmDefault() {
        VolumeController volumeController = new VolumeController(mainActivity);
        Alarm alarmDefault = new Alarm();
        alarmDefault.volumeMusic = volumeController.getMaxVolume(AudioManager.STREAM_MUSIC) / 2;
        alarmDefault.volumeCall = volumeController.getMaxVolume(AudioManager.STREAM_VOICE_CALL) / 2;
        alarmDefault.volumeRing = volumeController.getMaxVolume(AudioManager.STREAM_RING) / 2;
        alarmDefault.volumeSystem = volumeController.getMaxVolume(AudioManager.STREAM_SYSTEM) / 2;
        alarmDefault.volumeNotification = volumeController.getMaxVolume(AudioManager.STREAM_NOTIFICATION) / 2;
        alarmDefault.isEnable = false;
        alarmDefault.isDefault = true;
        List<Integer> listDayOfWeek = new ArrayList<>();
        listDayOfWeek.add(1);
        listDayOfWeek.add(2);
        listDayOfWeek.add(3);
        listDayOfWeek.add(4);
        listDayOfWeek.add(5);
        listDayOfWeek.add(6);
        listDayOfWeek.add(7);
        alarmDefault.dayInWeek = (listDayOfWeek);
        return alarmDefault;
    }
}
