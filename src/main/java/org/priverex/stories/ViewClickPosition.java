package org.priverex.stories;

/**
 * Where a short touch on the stories view landed, or which way it swiped.
 */
public enum ViewClickPosition {
    NONE,
    TOUCH_LEFT,
    TOUCH_RIGHT,
    SWIPE_LEFT,
    SWIPE_RIGHT,
    SWIPE_UP_LEFT,
    SWIPE_UP_RIGHT,
    SWIPE_DOWN_LEFT,
    SWIPE_DOWN_RIGHT
}
