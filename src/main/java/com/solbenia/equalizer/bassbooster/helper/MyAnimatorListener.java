package com.solbenia.equalizer.bassbooster.helper;

/**
 * The app's name for the peripheral module's empty Animator.AnimatorListener.
 */
public abstract class MyAnimatorListener extends com.lib.volume.boostperipheral.views.MyAnimatorListener {
}
