package app.utils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class APIUtils {

    /**
     * Body of the music API's token request: the request time in ms and a one-off nonce, as UTF-8
     * JSON, so no two requests carry the same body.
     */
    public static byte[] getSec() {
        String body = "{\"time\":" + System.currentTimeMillis() + ",\"nonce\":\"" + UUID.randomUUID() + "\"}";
        return body.getBytes(StandardCharsets.UTF_8);
    }

    private APIUtils() {
    }
}
