/*
 * Keeps one shared client that fetches music data from a remote API, turns each JSON result into
 * the player library's SongInfo objects, and falls back to stored copies when offline. Every fetch
 * first calls getMusicToken, which returns the saved token if it is still valid or otherwise posts
 * to the config endpoint and saves the new token with an expiry time. The token then feeds a GET
 * request built through buildCacheNetwork with the token and package-name headers. The response
 * body is Base64-decoded, parsed with Gson and mapped through getSong. Playlists, playlist details
 * and default recommendations are also written to CacheApiPreference, which the offline branches
 * read back.
 */
package com.solbenia.equalizer.bassbooster.music.api;

import android.content.Context;
import android.text.TextUtils;

import app.utils.APIUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.solbenia.equalizer.bassbooster.music.api.model.PlayListMusic;
import com.solbenia.equalizer.bassbooster.music.api.model.SongOnlineInfo;
import com.solbenia.equalizer.bassbooster.music.api.model.SongSearch;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.pref.CacheApiPreference;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.idik.lib.cipher.so.CipherClient;

import okhttp3.Response;

public class ApiRequestControl implements IApiControl {
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * object to another thread.
     */
    private static volatile ApiRequestControl instance;
    private final String linkStream128;
    /**
     * Held weakly; getInstance always passes the application context, and the reference is read
     * again for the connectivity checks.
     */
    private WeakReference<Context> refContext;
    private final String HEADER_APPID = "M-APP";
    private final String HEADER_SEC = "M-SEC";

    private Gson gson = new Gson();
    AppPreference appPref;
    private CacheApiPreference cacheApiPreference;
    private String packageName;

    private ApiRequestControl(Context context) {
        refContext = new WeakReference<>(context);
        appPref = AppPreference.get(context);
        // A format string with one placeholder that String.format fills with a song id to build a
        // stream URL when the API gives none.
        linkStream128 = CipherClient.link_stream_128();
        cacheApiPreference = CacheApiPreference.get(context);
        // The package name goes in the M-APP header of every request, including the token request.
        packageName = refContext.get().getPackageName();
    }

    /**
     * Get Instance ApiRequestControl
     *
     * @param context the context of application
     * @return the ApiRequestControl
     */
    public static ApiRequestControl getInstance(Context context) {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ApiRequestControl.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls return the same
                    // instance whatever context they pass.
                    instance = new ApiRequestControl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private Rx2ANRequest buildCacheNetwork(Rx2ANRequest.GetRequestBuilder getRequestBuilder) {
        // Applies the same priority and cache-control settings to every GET endpoint:
        // only-if-cached, max-age 0 seconds and max-stale 1 hour.
        return getRequestBuilder
                .setPriority(Priority.HIGH)
                .getResponseOnlyIfCached()
                .setMaxAgeCacheControl(0, TimeUnit.SECONDS)
                .setMaxStaleCacheControl(1, TimeUnit.HOURS)
                .build();
    }

    private Single<String> fetchMusicToken() {
        return Single.create(emitter -> Rx2AndroidNetworking.post(CipherClient.link_api() + "config")
                .addHeaders(HEADER_APPID, packageName)
                .addByteBody(APIUtils.getSec())
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onResponse(Response response) {
                        // The body is read inside a nested Single on the schedulers RxUtil
                        // supplies, and its result or error is then passed on to the outer
                        // emitter.
                        Single.<String>create(singleEmitter -> {
                            String token = null;
                            int cacheTime = 0;
                            if (response.isSuccessful()) {
                                try {
                                    // The expiry comes from the server's Cache-Control max-age.
                                    // For example, max-age 3600 gives an expiry of now plus
                                    // 3,600,000 ms. OkHttp reports -1 when there is no max-age,
                                    // which sets an expiry one second in the past.
                                    cacheTime = response.cacheControl().maxAgeSeconds();
                                    token = response.body().string();
                                } catch (Exception ignore) {
                                    ignore.printStackTrace();
                                }
                            }
                            // The body string has already been read, so closing here releases the
                            // connection whether the read worked or failed.
                            response.close();
                            LogUtil.logDebug("token " + (token != null ? "received" : "null"));

                            if (token != null) {
                                appPref.saveToken(token);
                                appPref.setTokenExpiredTime(System.currentTimeMillis() + cacheTime * 1000L);
                                if (!singleEmitter.isDisposed()) {
                                    singleEmitter.onSuccess(token);
                                }
                            } else {
                                if (!singleEmitter.isDisposed()) {
                                    // A failed or unreadable response reaches the subscriber as a
                                    // NullPointerException, not as an empty token.
                                    singleEmitter.onError(new NullPointerException("Null token"));
                                }
                            }
                        }).compose(RxUtil.applySingleSchedulers())
                                .subscribe(new DisposableSingleObserver<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        // Each signal is checked against disposal so that nothing
                                        // is emitted to a subscriber that has already gone.
                                        if (!emitter.isDisposed()) {
                                            emitter.onSuccess(s);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (!emitter.isDisposed()) {
                                            emitter.onError(e);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (!emitter.isDisposed()) {
                            // Passes on the underlying cause of the networking error when there is
                            // one, or a generic NullPointerException when there is not.
                            emitter.onError(
                                    anError != null && anError.getCause() != null ? anError.getCause()
                                            : new NullPointerException("Error not found"));
                        }
                    }
                }));
    }

    private Single<String> getMusicToken() {
        final String token = appPref.getToken();
        // Reuses the saved token only if it is non-empty and not expired; otherwise a new one is
        // fetched over the network.
        if (!TextUtils.isEmpty(token) && !appPref.isTokenExpired()) {
            return Single.just(token);
        }
        return fetchMusicToken().compose(RxUtil.applySingleSchedulers());
    }

    @Override
    public Observable<List<PlayListMusic>> getAllPlayList() {
        try {
            // Serves the stored playlist JSON when CacheApiPreference's time check passes or there
            // is no connection. If the check throws, the exception is printed and the network path
            // below runs.
            if (cacheApiPreference.checkTimeCachePlaylist() || !Utils.isConnected(refContext.get())) {
                return Observable.create(emitter -> {
                    List<PlayListMusic> list = parsePlayListOnline(cacheApiPreference.getCacheApiPlaylist());
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (!list.isEmpty()) {
                        emitter.onNext(list);
                        emitter.onComplete();
                    } else {
                        // An empty or missing cache gives an error rather than an empty list.
                        emitter.onError(new Exception("Empty data"));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getMusicToken().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapObservable(token -> buildCacheNetwork(Rx2AndroidNetworking
                        .get(CipherClient.link_api() + "playlists")
                        .addHeaders(HEADER_SEC, token)
                        .addHeaders(HEADER_APPID, packageName))
                        .getStringObservable()
                        .flatMap(s -> emitter -> {
                            String data = new String(android.util.Base64.decode(s, android.util.Base64.DEFAULT));
                            // The decoded JSON and its timestamp are saved before parsing, so even
                            // a response that parses to an empty list replaces the cache.
                            cacheApiPreference.setCacheApiPlaylist(data);
                            cacheApiPreference.setTimeCachePlaylist();
                            List<PlayListMusic> list = parsePlayListOnline(data);
                            if (!list.isEmpty()) {
                                emitter.onNext(list);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("Empty data"));
                            }
                        }));
    }

    @Override
    public List<SongInfo> loadCachePlaylistDetail(String playListId) {
        // Synchronous read of the stored detail for one playlist; it gives an empty list when
        // nothing is stored.
        return parsePlaylistDetail(cacheApiPreference.getCachePlaylistDetail(playListId));
    }

    @Override
    public List<PlayListMusic> loadCachePlaylist() {
        return parsePlayListOnline(cacheApiPreference.getCacheApiPlaylist());
    }

    /**
     * Null or empty input gives an empty list. Because the catch sits outside the loop, a syntax
     * error stops parsing: for example, if the third element is malformed, the first two playlists
     * are still returned.
     */
    public List<PlayListMusic> parsePlayListOnline(String jsonString) {
        List<PlayListMusic> listGenres = new LinkedList<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JsonArray musicItems = gson.fromJson(jsonString, JsonArray.class);
                for (JsonElement element : musicItems) {
                    PlayListMusic genresMusic = gson.fromJson(element, PlayListMusic.class);
                    listGenres.add(genresMusic);
                }
            }
        } catch (JsonSyntaxException l) {
            l.printStackTrace();
        }

        return listGenres;
    }

    @Override
    public Observable<SongInfo> getSongInfo(String id) {
        // Looks up a single song with type "sg" and id "i". The result is neither cached nor
        // checked for emptiness.
        return getMusicToken().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapObservable(token -> buildCacheNetwork(Rx2AndroidNetworking.get(CipherClient.link_api() + "details")
                        .addHeaders(HEADER_SEC, token)
                        .addHeaders(HEADER_APPID, packageName)
                        .addQueryParameter("t", "sg")
                        .addQueryParameter("i", id))
                        .getStringObservable()
                        .flatMap(s -> emitter -> {
                            String data = new String(android.util.Base64.decode(s, android.util.Base64.DEFAULT));
                            emitter.onNext(getSong(gson.fromJson(data, SongOnlineInfo.class)));
                            emitter.onComplete();
                        }));
    }

    @Override
    public Observable<List<SongInfo>> getPlayListDetail(String id) {
        try {
            // Offline, the detail comes only from the per-id cache, with no freshness check.
            // Online, the network is always used.
            if (!Utils.isConnected(refContext.get())) {
                return Observable.create(emitter -> {
                    String data = cacheApiPreference.getCachePlaylistDetail(id);
                    if (emitter.isDisposed()) {
                        return;
                    }
                    List<SongInfo> list = parsePlaylistDetail(data);
                    if (!list.isEmpty()) {
                        emitter.onNext(list);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("Empty data"));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getMusicToken().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapObservable(token -> buildCacheNetwork(Rx2AndroidNetworking.get(CipherClient.link_api() + "details")
                        .addHeaders(HEADER_SEC, token)
                        .addHeaders(HEADER_APPID, packageName)
                        .addQueryParameter("t", "pl")
                        .addQueryParameter("i", id))
                        .getStringObservable()
                        .flatMap(s -> emitter -> {
                            String data = new String(android.util.Base64.decode(s, android.util.Base64.DEFAULT));
                            // The cache is keyed by playlist id, so each playlist's detail
                            // replaces only its own entry.
                            cacheApiPreference.setCachePlaylist(id, data);
                            List<SongInfo> list = parsePlaylistDetail(data);
                            if (!list.isEmpty()) {
                                emitter.onNext(list);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("Empty data"));
                            }
                        }));
    }

    /**
     * Same rules as parsePlayListOnline: null or empty input gives an empty list, and a syntax
     * error keeps only the songs parsed before it.
     */
    private List<SongInfo> parsePlaylistDetail(String jsonString) {
        List<SongInfo> listGenres = new LinkedList<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JsonArray musicItems = gson.fromJson(jsonString, JsonArray.class);
                for (JsonElement element : musicItems) {
                    listGenres.add(getSong(gson.fromJson(element, SongOnlineInfo.class)));
                }
            }
        } catch (JsonSyntaxException l) {
            l.printStackTrace();
        }

        return listGenres;
    }

    @Override
    public Observable<List<SongInfo>> getSongRecommend(String id) {
        return getMusicToken().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapObservable(token -> buildCacheNetwork(Rx2AndroidNetworking.get(CipherClient.link_api() + "recommend")
                        .addHeaders(HEADER_SEC, token)
                        .addHeaders(HEADER_APPID, packageName)
                        .addQueryParameter("t", "sg")
                        .addQueryParameter("i", id))
                        .getStringObservable()
                        .flatMap(s -> emitter -> {
                            String data = new String(android.util.Base64.decode(s, android.util.Base64.DEFAULT));

                            // Unlike the other list endpoints, this one emits the list even when
                            // it is empty, and it writes nothing to the cache.
                            JsonArray jsonArray = gson.fromJson(data, JsonArray.class);
                            List<SongInfo> list = new LinkedList<>();
                            for (JsonElement jsonElement : jsonArray) {
                                // The try sits inside the loop, so a malformed element is skipped
                                // and the rest are still mapped.
                                try {
                                    SongOnlineInfo model = gson.fromJson(jsonElement, SongOnlineInfo.class);

                                if (model == null) continue;

                                // A missing 128 link is filled from the link template. getSong
                                // would then use it when the 320 link is also missing.
                                if (TextUtils.isEmpty(model.stream_link_128))
                                    model.stream_link_128 = String.format(linkStream128, model.id);

                                list.add(getSong(model));
                                }catch (JsonSyntaxException e){
                                    e.printStackTrace();
                                }
                            }
                            emitter.onNext(list);
                            emitter.onComplete();
                        }));
    }

    @Override
    public Observable<List<SongInfo>> getSongRecommendDefault() {
        try {
            // Offline, the last stored default recommendations are returned; an empty result
            // errors with "Empty data cache".
            if (!Utils.isConnected(refContext.get())) {
                return Observable.create(emitter -> {
                    List<SongInfo> list = parseDataJsonRecommendDefault(cacheApiPreference.getCacheRecommendDefault());
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (!list.isEmpty()) {
                        emitter.onNext(list);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("Empty data cache"));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getMusicToken().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapObservable(token -> buildCacheNetwork(Rx2AndroidNetworking.get(CipherClient.link_api() + "story")
                        .addHeaders(HEADER_SEC, token)
                        .addHeaders(HEADER_APPID, packageName)
                        .addQueryParameter("n", "10"))
                        .getStringObservable()
                        .flatMap(s -> emitter -> {
                            String data = new String(android.util.Base64.decode(s, android.util.Base64.DEFAULT));
                            // Each successful response overwrites the stored default
                            // recommendations before parsing.
                            cacheApiPreference.setCacheRecommendDefault(data);
                            emitter.onNext(parseDataJsonRecommendDefault(data));
                            emitter.onComplete();
                        }));
    }

    /**
     * There is no empty-input check here, unlike the other parsers. Element-level syntax errors
     * are caught per element, so bad entries are skipped.
     */
    private List<SongInfo> parseDataJsonRecommendDefault(String jsonString) {
        JsonArray recommendDefault = gson.fromJson(jsonString, JsonArray.class);
        List<SongInfo> list = new LinkedList<>();
        for (JsonElement jsonElement : recommendDefault) {
            try {
                list.add(getSong(gson.fromJson(jsonElement, SongOnlineInfo.class)));
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public Observable<List<SongInfo>> getListSongSearch(String keyword) {
        // Search results are neither cached nor served offline; up to 100 matches are requested
        // for the keyword.
        return getMusicToken().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapObservable(token -> buildCacheNetwork(Rx2AndroidNetworking.get(CipherClient.link_api() + "search")
                        .addHeaders(HEADER_SEC, token)
                        .addHeaders(HEADER_APPID, packageName)
                        .addQueryParameter("q", keyword)
                        .addQueryParameter("n", "100"))
                        .getStringMaybe()
                        .<List<SongInfo>>flatMap(s -> emitter -> {
                            String data = new String(android.util.Base64.decode(s, android.util.Base64.DEFAULT));
                            JsonArray songs = gson.fromJson(data, JsonArray.class);
                            List<SongInfo> list = new LinkedList<>();
                            for (JsonElement jsonElement : songs) {
                                // Search items are parsed as SongSearch and go through the
                                // overload that always builds the URL from the link template.
                                list.add(getSong(gson.fromJson(jsonElement, SongSearch.class)));
                            }

                            emitter.onSuccess(list);
                            emitter.onComplete();
                        }).toObservable());
    }

    @Override
    public void cancelRequest() {
        // Cancels every request queued in AndroidNetworking, not only those started by this class.
        AndroidNetworking.cancelAll();
    }

    /**
     * Chooses the stream URL in order: the 320 link, then the 128 link, then the template filled
     * with the song id. For example, with both links null and id "abc", the URL is
     * String.format(linkStream128, "abc"). Duration is always set to 0.
     */
    private SongInfo getSong(SongOnlineInfo data) {
        String url = data.stream_link_320;
        String urlLow = data.stream_link_128;
        if (url == null && urlLow == null) {
            url = String.format(linkStream128, data.id);
        } else if (url == null) {
            url = urlLow;
        }

        long duration = 0L;
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(data.id);
        songInfo.setArtist(data.artists_name);
        songInfo.setSongCover(data.thumbnail);
        songInfo.setSongHDCover(data.thumbnail_medium);
        songInfo.setDuration(duration);
        songInfo.setSongUrl(url);
        songInfo.setSongName(data.title);
        songInfo.setPlayCount(data.total_listen);
        songInfo.setLyric(data.lyric_text);
        return songInfo;
    }

    /**
     * Builds the URL from the template every time and converts duration from seconds to
     * milliseconds. For example, 215 becomes 215000. The play count is set to 0 and no lyric is
     * set.
     */
    private SongInfo getSong(SongSearch data) {
        String url = String.format(linkStream128, data.id);

        long duration = data.duration * 1000;
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(data.id);
        songInfo.setArtist(data.artists_name);
        songInfo.setSongCover(data.thumbnail);
        songInfo.setSongHDCover(data.thumbnail_medium);
        songInfo.setDuration(duration);
        songInfo.setSongUrl(url);
        songInfo.setSongName(data.title);
        songInfo.setPlayCount(0);
        return songInfo;
    }
}
