/*
 * Wraps the system AudioManager so callers can read and set volume for each AudioMode value. Each
 * value is mapped to the AudioManager stream constant of the same name. The service is fetched
 * once in the constructor. When the service is unavailable, every getter returns a fallback (0, or
 * -1 for the ringer mode) and setStream does nothing.
 */
package com.lib.volume.boostcommon.mode;

import android.content.Context;
import android.media.AudioManager;

public class ModeAudioManager {

    /**
     * Null when the context supplies no audio service; every method checks for this before using
     * it.
     */
    private AudioManager mAudioManager;

    public ModeAudioManager(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    /**
     * Returns the highest volume index of the stream on this device; setStream expects values from
     * 0 up to this number.
     */
    public int getStreamMax(AudioMode audioMode) {
        if(mAudioManager == null){
            return 0;
        }
        switch (audioMode) {
            case STREAM_VOICE_CALL:
                return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            case STREAM_SYSTEM:
                return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            case STREAM_RING:
                return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            case STREAM_MUSIC:
                return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            case STREAM_ALARM:
                return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            case STREAM_NOTIFICATION:
                return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        }
        // With all six AudioMode constants handled above, this is reached only if a new constant
        // is added without a matching case.
        return 0;
    }

    public int getStream(AudioMode audioMode) {
        if(mAudioManager == null){
            return 0;
        }
        switch (audioMode) {
            case STREAM_VOICE_CALL:
                return mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            case STREAM_SYSTEM:
                return mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
            case STREAM_RING:
                return mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
            case STREAM_MUSIC:
                return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            case STREAM_ALARM:
                return mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            case STREAM_NOTIFICATION:
                return mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        }
        return 0;
    }

    /**
     * Flags are 0, so the system shows no volume panel and plays no sound when the level changes.
     */
    public void setStream(AudioMode audioMode, int volume) {
        if(mAudioManager == null){
            return;
        }
        switch (audioMode) {
            case STREAM_VOICE_CALL:
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
                break;
            case STREAM_SYSTEM:
                mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, volume, 0);
                break;
            case STREAM_RING:
                mAudioManager.setStreamVolume(AudioManager.STREAM_RING, volume, 0);
                break;
            case STREAM_MUSIC:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                break;
            case STREAM_ALARM:
                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);
                break;
            case STREAM_NOTIFICATION:
                mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
                break;
        }
    }

    /**
     * Returns the platform ringer mode constant (normal, vibrate or silent), or -1 when the audio
     * service is missing.
     */
    public int getRingMode(){
        if(mAudioManager == null){
            return -1;
        }
        return mAudioManager.getRingerMode();
    }
}
