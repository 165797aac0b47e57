package com.lib.puma.modeoption.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the mode screens: sets the content from onLayout(), then runs initToolbar.
 */
public abstract class ModeBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onLayout());
        // Toolbar views come from the content view, so this follows setContentView.
        initToolbar();
    }

    protected abstract int onLayout();

    protected abstract void initToolbar();
}
