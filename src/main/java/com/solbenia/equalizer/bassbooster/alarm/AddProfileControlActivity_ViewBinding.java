/*
 * Connects an AddProfileControlActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's day, time, back and save handlers. Views that carry listeners are also kept in this
 * object so that unbind can detach them later. Binding must happen after the activity's content is
 * in place, because a required lookup throws when an id is missing. Unbind may run once, and
 * afterwards both the activity fields and the kept views are null.
 */
package com.solbenia.equalizer.bassbooster.alarm;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.views.CustomTextView;
import com.lib.volume.boostcommon.views.CommonTextView;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class AddProfileControlActivity_ViewBinding implements Unbinder {
  private AddProfileControlActivity target;

  /**
   * Kept only for views that have click listeners, so unbind can remove exactly those listeners;
   * views bound without handlers need no entry here.
   */
  private View mondayView;
  private View tuesdayView;
  private View webnesdayView;
  private View thursdayView;
  private View fridayView;
  private View saturdayView;
  private View sundayView;
  private View timeStartView;
  private View timeEndView;
  private View toolbarBackView;
  private View saveView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be
   * attached when this runs.
   */
  @UiThread
  public AddProfileControlActivity_ViewBinding(AddProfileControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view to search. The listeners below capture this final parameter rather
   * than the field, which is why unbind must also remove them from the views.
   */
  @UiThread
  public AddProfileControlActivity_ViewBinding(final AddProfileControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", CommonTextView.class);
    // A view with both a field and a click handler is looked up once, cast to the field's type,
    // kept here and given a listener. The description string names both the field and the method,
    // so an error message identifies which one failed.
    view = Utils.findRequiredView(source, R.id.tv_monday, "field 'tvMonday' and method 'clickMonday'");
    target.tvMonday = Utils.castView(view, R.id.tv_monday, "field 'tvMonday'", CustomTextView.class);
    mondayView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs on the
    // main thread, so a quick double tap calls clickMonday only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMonday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuesday, "field 'tvTuesday' and method 'clickTuesday'");
    target.tvTuesday = Utils.castView(view, R.id.tv_tuesday, "field 'tvTuesday'", CustomTextView.class);
    tuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTuesday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_webnesday, "field 'tvWebnesday' and method 'clickWebnesday'");
    target.tvWebnesday = Utils.castView(view, R.id.tv_webnesday, "field 'tvWebnesday'", CustomTextView.class);
    webnesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWebnesday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thursday, "field 'tvThursday' and method 'clickThurday'");
    target.tvThursday = Utils.castView(view, R.id.tv_thursday, "field 'tvThursday'", CustomTextView.class);
    thursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThurday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friday, "field 'tvFriday' and method 'clickFriday'");
    target.tvFriday = Utils.castView(view, R.id.tv_friday, "field 'tvFriday'", CustomTextView.class);
    fridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFriday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saturday, "field 'tvSaturday' and method 'clickSaturday'");
    target.tvSaturday = Utils.castView(view, R.id.tv_saturday, "field 'tvSaturday'", CustomTextView.class);
    saturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSaturday();
      }
    });
    // Each of the seven weekday views gets its own listener calling its own handler, so the
    // handlers receive no day argument.
    view = Utils.findRequiredView(source, R.id.tv_sunday, "field 'tvSunday' and method 'clickSunday'");
    target.tvSunday = Utils.castView(view, R.id.tv_sunday, "field 'tvSunday'", CustomTextView.class);
    sundayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSunday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart' and method 'clickTimeStart'");
    target.tvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'tvTimeStart'", CustomTextView.class);
    timeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimeStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'tvTimeEnd' and method 'clickTimeEnd'");
    target.tvTimeEnd = Utils.castView(view, R.id.tv_time_end, "field 'tvTimeEnd'", CustomTextView.class);
    timeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimeEnd();
      }
    });
    // The value labels, seek bars, name field and row containers only need a field assignment, so
    // they are looked up with a type check and not kept here.
    target.tvRingValue = Utils.findRequiredViewAsType(source, R.id.tv_ring_value, "field 'tvRingValue'", CustomTextView.class);
    target.sbRing = Utils.findRequiredViewAsType(source, R.id.sb_ring, "field 'sbRing'", SeekBar.class);
    target.tvCallValue = Utils.findRequiredViewAsType(source, R.id.tv_call_value, "field 'tvCallValue'", CustomTextView.class);
    target.sbCall = Utils.findRequiredViewAsType(source, R.id.sb_call, "field 'sbCall'", SeekBar.class);
    target.tvMusicValue = Utils.findRequiredViewAsType(source, R.id.tv_music_value, "field 'tvMusicValue'", CustomTextView.class);
    target.sbMusic = Utils.findRequiredViewAsType(source, R.id.sb_music, "field 'sbMusic'", SeekBar.class);
    target.tvSystemValue = Utils.findRequiredViewAsType(source, R.id.tv_system_value, "field 'tvSystemValue'", CustomTextView.class);
    target.sbSystem = Utils.findRequiredViewAsType(source, R.id.sb_system, "field 'sbSystem'", SeekBar.class);
    target.tvNotifyValue = Utils.findRequiredViewAsType(source, R.id.tv_notify_value, "field 'tvNotifyValue'", CustomTextView.class);
    target.sbNotification = Utils.findRequiredViewAsType(source, R.id.sb_notification, "field 'sbNotification'", SeekBar.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.viewRing = Utils.findRequiredViewAsType(source, R.id.view_ring, "field 'viewRing'", LinearLayout.class);
    target.viewCall = Utils.findRequiredViewAsType(source, R.id.view_call, "field 'viewCall'", LinearLayout.class);
    target.viewMusic = Utils.findRequiredViewAsType(source, R.id.view_music, "field 'viewMusic'", LinearLayout.class);
    target.viewSystem = Utils.findRequiredViewAsType(source, R.id.view_system, "field 'viewSystem'", LinearLayout.class);
    target.viewNotification = Utils.findRequiredViewAsType(source, R.id.view_notification, "field 'viewNotification'", LinearLayout.class);
    // Back and save have handlers but no activity field, so their views are looked up without a
    // cast and stored here only for unbind.
    view = Utils.findRequiredView(source, R.id.view_toolbar_back, "method 'clickBack'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'clickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  /**
   * The target is read and the field is cleared before anything else is touched, so a second call
   * fails immediately instead of working on views that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local so that its fields can still be cleared after the member
    // is nulled.
    AddProfileControlActivity target = this.target;
    // A second unbind throws IllegalStateException, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity holds no view references after
    // unbind.
    target.tvToolbarTitle = null;
    target.tvMonday = null;
    target.tvTuesday = null;
    target.tvWebnesday = null;
    target.tvThursday = null;
    target.tvFriday = null;
    target.tvSaturday = null;
    target.tvSunday = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.tvRingValue = null;
    target.sbRing = null;
    target.tvCallValue = null;
    target.sbCall = null;
    target.tvMusicValue = null;
    target.sbMusic = null;
    target.tvSystemValue = null;
    target.sbSystem = null;
    target.tvNotifyValue = null;
    target.sbNotification = null;
    target.edtName = null;
    target.viewRing = null;
    target.viewCall = null;
    target.viewMusic = null;
    target.viewSystem = null;
    target.viewNotification = null;

    // Removing the listeners matters because each one holds the activity through the captured
    // constructor parameter; nulling the field here alone would leave that reference inside the
    // view.
    mondayView.setOnClickListener(null);
    mondayView = null;
    tuesdayView.setOnClickListener(null);
    tuesdayView = null;
    webnesdayView.setOnClickListener(null);
    webnesdayView = null;
    thursdayView.setOnClickListener(null);
    thursdayView = null;
    fridayView.setOnClickListener(null);
    fridayView = null;
    saturdayView.setOnClickListener(null);
    saturdayView = null;
    sundayView.setOnClickListener(null);
    sundayView = null;
    timeStartView.setOnClickListener(null);
    timeStartView = null;
    timeEndView.setOnClickListener(null);
    timeEndView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
