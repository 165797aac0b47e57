/*
 * Builds a plain dialog in code, with a message and a row of two buttons, and no layout resource.
 * The listener is optional, and either button closes the dialog once its work is done.
 */
package net.valvinex.support.ui.rate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Asks the user to rate the app. "Rate" hands over to the listener, which records the rating and
 * opens the app's store page; "Later" only closes the dialog.
 */
public class RateDialog extends Dialog {

  /**
   * Called when the user taps "Rate", just before the dialog closes.
   */
  public interface OnRateListener {
    void onRate();
  }

  private final OnRateListener listener;

  /**
   * A null listener is allowed; "Rate" then only closes the dialog.
   */
  public RateDialog(@NonNull Context context, @Nullable OnRateListener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("Rate this app");
    // 16 dp in pixels: at density 2.0 this is 32 px on every side.
    int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);

    LinearLayout root = new LinearLayout(getContext());
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(padding, padding, padding, padding);

    TextView message = new TextView(getContext());
    message.setText("If you enjoy the app, please take a moment to rate it. Thanks for your support!");
    root.addView(message);

    LinearLayout buttons = new LinearLayout(getContext());
    // Pushes both buttons to the end of the row, with "Later" first and "Rate" last.
    buttons.setGravity(Gravity.END);
    Button later = new Button(getContext());
    later.setText("Later");
    later.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    Button rate = new Button(getContext());
    rate.setText("Rate");
    rate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener runs before dismiss(), so it can still use the dialog's context.
        if (listener != null) listener.onRate();
        dismiss();
      }
    });
    buttons.addView(later);
    buttons.addView(rate);
    root.addView(buttons);

    setContentView(root);
  }

  /**
   * Shows the dialog; a non-cancelable one closes only through its buttons.
   */
  public void show(boolean cancelable) {
    // Set on each call, so a dialog shown again takes the newest value.
    setCancelable(cancelable);
    show();
  }
}
