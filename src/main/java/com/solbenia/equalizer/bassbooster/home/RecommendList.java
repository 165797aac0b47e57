/*
 * Holds the song list shared by the recommendation adapter and the stories screen.
 */
package com.solbenia.equalizer.bassbooster.home;

import com.platform.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendList {
    public static List<SongInfo> songInfos = new ArrayList<>();
}
