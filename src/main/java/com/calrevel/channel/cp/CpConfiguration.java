package com.calrevel.channel.cp;

import app.alvitia.AlviTia;
import app.alvitia.ImageLoader;

/**
 * Configuration class for third-party Cross Promotion SDK
 */
public class CpConfiguration {

    /**
     * Initial the third-party SDK
     */
    public static void initSdk(ImageLoader imageLoader) {
        // The loader is passed straight to AlviTia.get(); this class keeps no reference to
        // it.
        AlviTia.get()
                .setImageLoader(imageLoader);
    }

}
