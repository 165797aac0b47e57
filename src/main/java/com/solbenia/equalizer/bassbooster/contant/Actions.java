/*
 * Declares two string constants, named as intent values for offline and online music.
 */
package com.solbenia.equalizer.bassbooster.contant;

public interface Actions {
    String INTENT_MUSIC_OFFLINE = "is_offline";
    String INTENT_MUSIC_ONLINE = "is_online";

}
