/*
 * Reads and sets stream volumes through the system AudioManager. Values are the device's volume
 * steps for each stream, not percentages. The setters cap a value at the stream's maximum through
 * getLevelStream but never raise it. The single-argument setVolume gives the music stream the
 * value as passed, and gives five other streams the same step number capped at each one's maximum.
 */
package com.solbenia.equalizer.bassbooster.home;

import android.content.Context;
import android.media.AudioManager;

public class VolumeController {
    private AudioManager audioManager;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume(int streamType) {
        return audioManager.getStreamMaxVolume(streamType);
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentVolume(int streamType) {
        return audioManager.getStreamVolume(streamType);
    }

    /**
     * Example: a ring stream with maximum 7 asked for 10 is set to 7; the flag suppresses sound
     * and vibration feedback. Errors are printed and ignored.
     */
    public void setVolume(int streamType, int volValue) {
        try {
            int valumeMax = getMaxVolume(streamType);
            volValue = getLevelStream(volValue, valumeMax);
            audioManager.setStreamVolume(streamType, volValue, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The music stream gets the uncapped value with the vibrate flag. The same step number gives
     * different relative levels: with value 5, a stream whose maximum is 15 sits at one third
     * while one whose maximum is 7 sits at 5 of 7.
     */
    public void setVolume(int volValue) {
        try {
            int maxVoiceCallVol = getMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int maxAlarmVol = getMaxVolume(AudioManager.STREAM_ALARM);
            int maxRingVol = getMaxVolume(AudioManager.STREAM_RING);
            int maxNotificationVol = getMaxVolume(AudioManager.STREAM_NOTIFICATION);
            int maxSystemVol = getMaxVolume(AudioManager.STREAM_SYSTEM);

            int voiceCallVol = getLevelStream(volValue, maxVoiceCallVol);
            int alarmVol = getLevelStream(volValue, maxAlarmVol);
            int ringVol = getLevelStream(volValue, maxRingVol);
            int notificationVol = getLevelStream(volValue, maxNotificationVol);
            int systemVol = getLevelStream(volValue, maxSystemVol);

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volValue, AudioManager.FLAG_VIBRATE);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, voiceCallVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, notificationVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, systemVol, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the upper bound is enforced; a value at or below the maximum, including a negative one,
     * is returned unchanged.
     */
    private int getLevelStream(int volValue, int maxVolStream) {
        if (volValue > maxVolStream) {
            volValue = maxVolStream;
        }

        return volValue;
    }
}
