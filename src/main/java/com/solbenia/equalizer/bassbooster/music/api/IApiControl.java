/*
 * Defines the music data operations the app's API client provides: reactive fetches of songs,
 * playlists, recommendations and search results, cancellation of pending requests, and synchronous
 * reads of stored playlist data.
 */
package com.solbenia.equalizer.bassbooster.music.api;

import com.solbenia.equalizer.bassbooster.music.api.model.PlayListMusic;
import com.platform.musiclibrary.aidl.model.SongInfo;

import io.reactivex.Observable;

import java.util.List;

public interface IApiControl {
    Observable<SongInfo> getSongInfo(String id);

    Observable<List<PlayListMusic>> getAllPlayList();

    Observable<List<SongInfo>> getPlayListDetail(String id);

    Observable<List<SongInfo>> getSongRecommend(String id);

    Observable<List<SongInfo>> getSongRecommendDefault();

    Observable<List<SongInfo>> getListSongSearch(String keyword);

    void cancelRequest();

    List<PlayListMusic> loadCachePlaylist();

    List<SongInfo> loadCachePlaylistDetail(String playListId);
}
