/*
 * Marks the app's Glide module so Glide generates the GlideApp API.
 */
package com.solbenia.equalizer.bassbooster;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {}
