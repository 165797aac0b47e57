package com.lib.volume.boostcommon.views;

import android.content.Context;
import android.graphics.Typeface;

import com.lib.volume.boostcommon.CommonBoostAudio;

/**
 * Process-wide holder of the typefaces that CommonTextView picks by index: 0 is the main
 * typeface, 1 the sub typeface. init is where the application starts the common module, so it
 * also hands the application context to CommonBoostAudio.
 */
public class CommonManagerFont {
    private static CommonManagerFont instance;
    private Typeface[] typefaceTextView = new Typeface[2];

    private CommonManagerFont() {
    }

    public static void init(Context context) {
        synchronized (CommonManagerFont.class) {
            if (instance == null) {
                instance = new CommonManagerFont();
            }
        }
        CommonBoostAudio.init(context);
    }

    /**
     * Null until init has run.
     */
    public static CommonManagerFont getInstance() {
        return instance;
    }

    public void setTypeFaceTextView(Typeface typeMain, Typeface typeSub) {
        typefaceTextView = new Typeface[]{typeMain, typeSub};
    }

    public Typeface[] getTypefaceTextView() {
        return typefaceTextView;
    }
}
