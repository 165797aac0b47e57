package com.lib.nathan.floating.soundassistant;

/**
 * Told when the floating button, released after a drag, has settled against a screen edge.
 */
public interface OnDragViewAnimationListener {
    void animationEnd(boolean isLeft);
}
