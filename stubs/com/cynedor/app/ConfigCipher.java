// Stand-in for the CyneDor remote-config client's cipher: it decodes nothing and gives back the
// bytes of the text it is given.
package com.cynedor.app;

import java.nio.charset.StandardCharsets;

public final class ConfigCipher {

    private ConfigCipher() {
    }

    public static byte[] decrypt(String text, String appCode) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
