package com.lib.nathan.floating.view.floating;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lib.nathan.floating.soundassistant.OnDragViewAnimationListener;

/**
 * Foreground service that draws over other apps. It shows a draggable button (the inactive
 * button); a tap on it, or the OPEN action, opens the panel: the subclass's view over a dimmed
 * screen, with the active button where the inactive one was. A tap on the active button or on the
 * dimmed screen closes the panel again. onShow and onHide follow the panel.
 */
public abstract class FloatingView extends Service {

    public static final String ACTION_OPEN = "com.lib.nathan.floating.view.floating.OPEN";
    private static final int NOTIFICATION_ID = 3422;

    private WindowManager windowManager;
    private Context themedContext;
    private View inactiveButton, activeButton;
    private FrameLayout panel;
    private WindowManager.LayoutParams buttonParams;
    private boolean isButtonShown, isShowing;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The views take the application's theme, as they would inside one of its activities.
        themedContext = new ContextThemeWrapper(this, getApplicationInfo().theme);
        // Entering the foreground here makes the subclass's channel before its onCreate posts, and
        // a service started with startForegroundService must do so promptly.
        startForeground(NOTIFICATION_ID, createNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_OPEN.equals(intent.getAction())) {
                open();
            } else if (!isShowing) {
                showButton();
            }
        } catch (Exception e) {
            // Without the draw-over-apps permission the window cannot be added.
            e.printStackTrace();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        hideButton();
        if (isShowing) {
            isShowing = false;
            windowManager.removeView(panel);
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Context getContext() {
        return themedContext;
    }

    /**
     * Opens the panel in place of the button. The panel is built on the first open.
     */
    public void open() {
        if (isShowing) {
            return;
        }
        if (panel == null) {
            createPanel();
        }
        hideButton();
        // The active button stands where the inactive one was left.
        FrameLayout.LayoutParams activeParams = (FrameLayout.LayoutParams) activeButton.getLayoutParams();
        activeParams.leftMargin = getButtonParams().x;
        activeParams.topMargin = getButtonParams().y;
        activeButton.setLayoutParams(activeParams);
        windowManager.addView(panel, createParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        isShowing = true;
        onShow();
    }

    /**
     * Closes the panel and shows the button again.
     */
    public void close() {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        windowManager.removeView(panel);
        showButton();
        onHide();
    }

    private void createPanel() {
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        };
        panel = new FrameLayout(getContext());
        panel.setBackgroundColor(Color.argb(128, 0, 0, 0));
        panel.setOnClickListener(closeListener);

        View view = inflateView(panel);
        // Taps on the panel itself must not reach the dimmed screen behind it.
        view.setClickable(true);
        FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        viewParams.gravity = Gravity.CENTER;
        panel.addView(view, viewParams);

        activeButton = inflateActiveButton(panel);
        activeButton.setOnClickListener(closeListener);
        panel.addView(activeButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    private void showButton() {
        if (isButtonShown) {
            return;
        }
        if (inactiveButton == null) {
            inactiveButton = inflateInactiveButton(new FrameLayout(getContext()));
            inactiveButton.setOnTouchListener(new DragTouchListener());
        }
        windowManager.addView(inactiveButton, getButtonParams());
        isButtonShown = true;
    }

    private void hideButton() {
        if (isButtonShown) {
            isButtonShown = false;
            windowManager.removeView(inactiveButton);
        }
    }

    /**
     * The button starts at the left edge, a third of the way down the screen.
     */
    private WindowManager.LayoutParams getButtonParams() {
        if (buttonParams == null) {
            buttonParams = createParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            buttonParams.y = getResources().getDisplayMetrics().heightPixels / 3;
        }
        return buttonParams;
    }

    /**
     * Overlay windows are TYPE_APPLICATION_OVERLAY from Android O and TYPE_PHONE before. They never
     * take key focus, so the app below keeps the keyboard.
     */
    private WindowManager.LayoutParams createParams(int width, int height) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    /**
     * Moves the button with the finger. A touch that moves less than the touch slop is a tap and
     * opens the panel; after a drag the button slides to the nearer side edge.
     */
    private class DragTouchListener implements View.OnTouchListener {
        private final int touchSlop = ViewConfiguration.get(FloatingView.this).getScaledTouchSlop();
        private float downRawX, downRawY;
        private int downX, downY;
        private boolean isMoved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            WindowManager.LayoutParams params = getButtonParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = params.x;
                    downY = params.y;
                    isMoved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        isMoved = true;
                    }
                    if (isMoved) {
                        params.x = downX + (int) dx;
                        params.y = downY + (int) dy;
                        windowManager.updateViewLayout(v, params);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (isMoved) {
                        moveToEdge(v);
                    } else {
                        open();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    private void moveToEdge(final View button) {
        final WindowManager.LayoutParams params = getButtonParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final boolean isLeft = params.x + button.getWidth() / 2 < screenWidth / 2;
        ValueAnimator animator = ValueAnimator.ofInt(params.x, isLeft ? 0 : screenWidth - button.getWidth());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.x = (int) animation.getAnimatedValue();
                // The panel may have replaced the button meanwhile.
                if (isButtonShown) {
                    windowManager.updateViewLayout(button, params);
                }
            }
        });
        animator.addListener(new AnimationFinishedListener() {
            @Override
            public void onAnimationFinished() {
                OnDragViewAnimationListener listener = getDragViewAnimationListener();
                if (listener != null) {
                    listener.animationEnd(isLeft);
                }
            }
        });
        animator.start();
    }

    @NonNull
    protected abstract Notification createNotification();

    /**
     * The button shown while the panel is closed; rootView is only its layout parent.
     */
    @NonNull
    protected abstract View inflateInactiveButton(@NonNull ViewGroup rootView);

    /**
     * The button shown on the open panel; a tap on it closes the panel.
     */
    @NonNull
    public abstract View inflateActiveButton(@NonNull ViewGroup rootView);

    /**
     * The panel's content, inflated into rootView without attaching; it is centred on the screen.
     */
    @NonNull
    public abstract View inflateView(@NonNull ViewGroup rootView);

    public abstract void onShow();

    public abstract void onHide();

    public abstract OnDragViewAnimationListener getDragViewAnimationListener();
}
