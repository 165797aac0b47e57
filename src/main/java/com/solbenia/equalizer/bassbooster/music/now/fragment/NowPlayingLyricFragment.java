/*
 * Shows the current song's lyric, falling back to a local cache and then to the online API when
 * the song carries none. updateSongInfo stores the song in songInfo, which both lookup steps read
 * later; loadLyricCache queries the database, and loadLyricSuccess either shows the cached text or
 * fetches the song online, saving its lyric and play history. Each subscription goes into
 * compositeDisposable so onDestroyView can cancel it.
 */
package com.solbenia.equalizer.bassbooster.music.now.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.music.api.ApiRequestControl;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.RxUtil;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.utils.BaseUtil;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class NowPlayingLyricFragment extends Fragment {

  /**
   * loadLyricCache and loadLyricSuccess read this field, not a parameter, so it must be set before
   * they run.
   */
  public SongInfo songInfo;
  private MusicSQLite musicSQLite;
  private ApiRequestControl apiRequestControl;
  @BindView(R.id.tv_music_lyric)
  TextView tvLyric;

  private CompositeDisposable compositeDisposable = new CompositeDisposable();

  public NowPlayingLyricFragment() {
  }

  public static NowPlayingLyricFragment newInstance(SongInfo songInfo) {
    NowPlayingLyricFragment playingLyricFragment = new NowPlayingLyricFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("song_info", songInfo);
    playingLyricFragment.setArguments(bundle);
    return playingLyricFragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return View.inflate(getContext(), R.layout.fragment_music_now_lyric, null);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Both helpers must exist before updateSongInfo, which uses musicSQLite at once.
    musicSQLite = MusicSQLite.getInstance(getContext());
    apiRequestControl = ApiRequestControl.getInstance(getContext());
    Bundle bundle = getArguments();
    if (bundle != null) {
      SongInfo songInfo = bundle.getParcelable("song_info");
      updateSongInfo(songInfo);
    }
  }

  @Override
  public void onDestroyView() {
    // Cancels pending database and network work so callbacks don't write to tvLyric after the view
    // is gone. Clearing keeps the composite usable for work added after the view is recreated.
    if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
      compositeDisposable.clear();
    }
    super.onDestroyView();
  }

  public void updateSongInfo(SongInfo songInfo) {
    this.songInfo = songInfo;
    // A null song clears the field and leaves the shown text as it was.
    if (songInfo == null) {
      return;
    }
    String lyric = songInfo.getLyric();
    boolean emptyLyric = TextUtils.isEmpty(lyric);
    // The placeholder shows at once while the lookups run.
    tvLyric.setText(emptyLyric ? getString(R.string.empty_lyric) : lyric);

    if (emptyLyric) {
      loadLyricCache();
    } else {
      // Songs that carry a lyric go straight to play history; songs without one are added only
      // after an online fetch.
      musicSQLite.addPlayOnlineHistory(songInfo);
    }
  }

  private void loadLyricCache() {
    musicSQLite.getLyricBySongName(songInfo).compose(RxUtil.applySingleSchedulers()).subscribe(new SingleObserver<String>() {
      @Override
      public void onSubscribe(Disposable d) {
        // Tracked so onDestroyView can cancel the query.
        compositeDisposable.add(d);
      }

      @Override
      public void onSuccess(String s) {
        loadLyricSuccess(s);
      }

      @Override
      public void onError(Throwable e) {

      }
    });
  }

  private void loadLyricSuccess(String savedLyric) {
    boolean emptySaved = TextUtils.isEmpty(savedLyric);
    boolean onlineSource = BaseUtil.isOnLineSource(songInfo.getSongUrl());
    LogUtil.tunv("===>lyric: " + "loadLyric: " + onlineSource);
    // Goes online only when the cache returned nothing, the URL is an online source and the device
    // is connected; a cached "Empty" marker is non-empty, so it shows the placeholder with no
    // fetch.
    if (emptySaved && onlineSource && Utils.isConnected(getContext())) {
      apiRequestControl.getSongInfo(songInfo.getSongId()).compose(RxUtil.applyObserableSchedulers()).subscribe(new Observer<SongInfo>() {
        @Override
        public void onSubscribe(Disposable d) {
          compositeDisposable.add(d);
        }

        @Override
        public void onNext(SongInfo song) {
          String lyric = song.getLyric();
          // Storing the lyric on the song lets addLyric and addPlayOnlineHistory save it; it is
          // cached even when empty.
          songInfo.setLyric(lyric);
          tvLyric.setText(TextUtils.isEmpty(lyric) ? getString(R.string.empty_lyric) : lyric);
          musicSQLite.addLyric(songInfo);
          musicSQLite.addPlayOnlineHistory(songInfo);
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
      });
    } else {
      // "Empty" marks a cached song that has no lyric
      boolean empty = "Empty".equals(savedLyric) || emptySaved;
      tvLyric.setText(empty ? getString(R.string.empty_lyric) : savedLyric);
    }
  }
}
