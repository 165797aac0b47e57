package com.lib.volume.boostcommon;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio settings behind the sound modes and the one-tap boost. It works on the application
 * context given to init; before init every method does nothing and the checks answer false.
 */
public class CommonBoostAudio {

    private static final int[] STREAMS = {AudioManager.STREAM_ALARM, AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_VOICE_CALL};
    private static AudioManager audioManager;

    public static void init(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Music mode: ringer on and media at its maximum.
     */
    public static void enableMusic() {
        setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        setMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Outdoor mode: ringer on, ring and notification at their maximum so messages are heard.
     */
    public static void enableMessage() {
        setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        setMaxVolume(AudioManager.STREAM_RING);
        setMaxVolume(AudioManager.STREAM_NOTIFICATION);
    }

    /**
     * Sleep and silent modes: ringer silent. Needs Do Not Disturb access from Android N.
     */
    public static void enableSleep() {
        setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /**
     * Meeting mode: ringer on vibrate.
     */
    public static void enableVibration() {
        setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    public static void activeAllChannelMaxVolume() {
        setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        for (int stream : STREAMS) {
            setMaxVolume(stream);
        }
    }

    public static boolean isAllStreamMaxVolume() {
        if (audioManager == null) {
            return false;
        }
        for (int stream : STREAMS) {
            if (audioManager.getStreamVolume(stream) < audioManager.getStreamMaxVolume(stream)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWiredHeadsetOn() {
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    /**
     * Without Do Not Disturb access the system refuses some changes; they are skipped.
     */
    private static void setRingerMode(int ringerMode) {
        if (audioManager == null) {
            return;
        }
        try {
            audioManager.setRingerMode(ringerMode);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private static void setMaxVolume(int stream) {
        if (audioManager == null) {
            return;
        }
        try {
            audioManager.setStreamVolume(stream, audioManager.getStreamMaxVolume(stream), 0);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
