package com.solbenia.equalizer.bassbooster.base;

/**
 * Base of the app's screens. It is the same base as BaseMusicActivity: the layout comes from
 * onLayout(), the views are bound with ButterKnife, and addToolbar() gives the action bar (none
 * when it returns null).
 */
public abstract class BaseActivity extends BaseMusicActivity {
}
