package com.solbenia.equalizer.bassbooster;

import java.lang.reflect.Field;

/** The app's singletons outlive a Robolectric test; each test starts them afresh. */
public final class Singletons {
    private Singletons() {
    }

    public static void clear(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
