/*
 * Lists the audio streams whose volume can be read or set.
 */
package com.lib.volume.boostcommon.mode;

public enum AudioMode {
    STREAM_ALARM, STREAM_MUSIC, STREAM_NOTIFICATION, STREAM_RING, STREAM_SYSTEM, STREAM_VOICE_CALL
}
