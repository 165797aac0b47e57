/*
 * Shows the current song's cover art, spins it while music plays, and swaps it with a native ad
 * card using a paired horizontal flip. onViewCreated binds views, inflates the flip animators,
 * loads the cover from the arguments, may start the spin, then requests an ad. Ad callbacks drive
 * the swap: a load while the ad is hidden posts a delayed flip to the ad, and a failure while it
 * shows flips back to the cover. The spin stops on pause and before a flip, and
 * animCoverPlayOrPause restarts it from the player status.
 */
package com.solbenia.equalizer.bassbooster.music.now.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevel.Channel;
import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.cp.CpNativeOptions;
import com.calrevel.channel.doubleclickforpublisher.DfpNativeOptions;
import com.calrevel.nativead.GenericNativeAd;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.template.TemplateStyle;
import com.github.florent37.viewanimator.ViewAnimator;
import com.solbenia.equalizer.bassbooster.GlideApp;
import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.ads.AdUtil;
import com.solbenia.equalizer.bassbooster.ads.AdsConstant;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdListenerImpl;
import com.solbenia.equalizer.bassbooster.ads.MatrixNativeAdViewListenerImpl;
import com.solbenia.equalizer.bassbooster.config.ConfigLoader;
import com.solbenia.equalizer.bassbooster.config.ConfigStrategy;
import com.solbenia.equalizer.bassbooster.helper.AppLogEvent;
import com.solbenia.equalizer.bassbooster.helper.MyAnimatorListener;
import com.solbenia.equalizer.bassbooster.music.now.NowPlayingActivity;
import com.solbenia.equalizer.bassbooster.pref.AppPreference;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;
import com.solbenia.equalizer.bassbooster.utils.TimeUtils;
import com.solbenia.equalizer.bassbooster.utils.Utils;
import com.platform.musiclibrary.aidl.model.SongInfo;
import com.platform.musiclibrary.manager.MusicManager;

import net.idik.lib.cipher.so.CipherClient;

public class NowPlayingInfoFragment extends Fragment {

  /**
   * Built once by initAd; later initAd calls and ad clicks only reload it, and onDestroy releases
   * it.
   */
  private MatrixNativeAd nativeAdManager;

  /**
   * Argument key for the flag newInstance stores; when true, the cover spins at start only if the
   * player is already playing.
   */
  public static final String EXTRA_BOTTOM_MUSIC = "from_bottom_music";
  @BindView(R.id.iv_cover_music)
  ImageView ivCoverMusic;
  @BindView(R.id.ad_now_playing)
  MatrixNativeAdView nativeAdView;

  private ViewAnimator viewAnimator;
  /**
   * Set by onPause so onResume knows the lifecycle stopped the spin and should re-check the player
   * status.
   */
  private boolean isPauseAnim = false;

  /**
   * Time in ms of the last ad load attempt; starts at 0 and is checked by initAd against a
   * two-minute window.
   */
  private long timeLoadAd = 0;

  public NowPlayingInfoFragment() {
  }

  /**
   * Packs the song and flag into arguments so they survive fragment recreation; onViewCreated
   * reads them back.
   */
  public static NowPlayingInfoFragment newInstance(SongInfo songInfo, boolean shouldAutoRotate) {
    NowPlayingInfoFragment playingInfoFragment = new NowPlayingInfoFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("song_info", songInfo);
    bundle.putBoolean(EXTRA_BOTTOM_MUSIC, shouldAutoRotate);
    playingInfoFragment.setArguments(bundle);
    return playingInfoFragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = View.inflate(getContext(), R.layout.fragment_music_now_info, null);
    return v;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Must run before any flip, because flipCard uses both animator sets without a null check.
    loadAnimations();
    Bundle bundle = getArguments();
    if (bundle != null) {
      SongInfo songInfo = bundle.getParcelable("song_info");
      boolean shouldAutoRotate = bundle.getBoolean(EXTRA_BOTTOM_MUSIC);
      updateSongInfo(songInfo);
      // With the flag false the cover spins whatever the player state; with it true, only when
      // MusicManager reports playback. A hidden cover is never spun.
      if (!shouldAutoRotate || MusicManager.isPlaying()) {
        if (ivCoverMusic.getVisibility() == View.VISIBLE) {
          rotateCover();
        }
      }
    }

    initAd(getActivity());
  }

  public void updateSongInfo(SongInfo songInfo) {
    if (songInfo != null) {
      // Prefers the HD cover and falls back to the normal one; if both are empty, setImageCoverBg
      // shows the CD placeholder.
      String hdCover = songInfo.getSongHDCover();
      if (TextUtils.isEmpty(hdCover)) {
        hdCover = songInfo.getSongCover();
      }
      setImageCoverBg(hdCover);
    }
  }

  private void setImageCoverBg(String cover) {
    if (TextUtils.isEmpty(cover)) {
      ivCoverMusic.setImageResource(R.drawable.thumbnail_cd_big);
    } else {
      // The same drawable covers loading and failure, so the view never stays blank.
      GlideApp.with(getContext()).load(cover).placeholder(R.drawable.thumbnail_cd_big).error(R.drawable.thumbnail_cd_big).into(ivCoverMusic);
    }
  }

  private void rotateCover() {
    stopAnimCover();
    // 3600 degrees over 75000 ms is ten turns, one turn per 7.5 s at constant speed; the earlier
    // animator is cancelled first so two spins never stack.
    viewAnimator = ViewAnimator.animate(ivCoverMusic).rotation(3600f).duration(75000).interpolator(new LinearInterpolator()).repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.RESTART).start();
  }

  /**
   * Does nothing while the cover is hidden, so a spin never starts behind the ad.
   */
  public void animCoverPlayOrPause() {
    if (ivCoverMusic.getVisibility() != View.VISIBLE) {
      return;
    }
    int status = MusicManager.get().getStatus();
    // status 3 means the player is playing
    if (status == 3) {
      rotateCover();
    } else {
      stopAnimCover();
    }
  }

  /**
   * With no animator this does nothing; nulling the field marks that no spin is active.
   */
  public void stopAnimCover() {
    if (viewAnimator != null) {
      viewAnimator.cancel();
      viewAnimator = null;
      ivCoverMusic.clearAnimation();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtil.tunv("===nowinfo: resume anim");
    if (isPauseAnim) {
      isPauseAnim = false;
      animCoverPlayOrPause();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    LogUtil.tunv("===nowinfo: pause anim");
    // Stopping here and flagging means onResume restarts the spin only if the player is still
    // playing then.
    isPauseAnim = true;
    stopAnimCover();
  }

  @Override
  public void onDestroy() {
    if (mSetLeftIn != null && mSetLeftIn.isRunning()) {
      mSetLeftIn.cancel();
    }
    if (mSetRightOut != null && mSetRightOut.isRunning()) {
      mSetRightOut.cancel();
    }
    if (nativeAdManager != null) {
      nativeAdManager.destroy();
    }
    // Drops a delayed flip posted by onAdLoaded so it cannot run on a destroyed fragment.
    handler.removeCallbacks(runnable);
    super.onDestroy();
  }

  private void initAd(Activity activity) {
    // 2 * 60 * 1000 = 120000 ms; returns early when TimeUtils.checkLeftTime reports true for the
    // last attempt time and this window.
    if (TimeUtils.checkLeftTime(timeLoadAd, 2 * 60 * 1000)) {
      return;
    }
    // No request without a network connection or for subscribed users.
    if (!Utils.isConnected(activity) || AppPreference.get(activity).isSubscribed()) {
      return;
    }
    timeLoadAd = System.currentTimeMillis();
    // Only the first call builds the manager; later calls reuse it and its listener.
    if (nativeAdManager != null) {
      nativeAdManager.reload();
      return;
    }
    ConfigStrategy config = ConfigLoader.getInstance(getActivity()).getConfig();
    // Each channel, AdMob, CP and DFP, is switched on by the remote config; AdMob and DFP take a
    // unit id from the config, with a CipherClient value passed as the second argument.
    AdMobNativeOptions adMobNativeOptions = new AdMobNativeOptions.Builder().setEnabled(config.isLiveAdMob("nt_music_player_online_live")).setAdUnitId(config.getAdMobUnitId("nt_music_player_online", CipherClient.admob_nt_music_player_online())).setDeviceList(AdUtil.getTestDevices()).build();
    CpNativeOptions cpOptions = new CpNativeOptions.Builder().setEnabled(config.isLiveCp("nt_music_player_online_live")).setAdUnitId(AdsConstant.AdPosition.MUSIC_PLAYER_ONLINE.name()).build();
    DfpNativeOptions adTrueOptions = new DfpNativeOptions.Builder().setEnabled(config.isLiveAdTrue("nt_music_player_online_live")).setAdUnitId(config.getAdTrueUnitId("nt_music_player_online", CipherClient.adtrue_nt_music_player_online())).build();
    // The manager renders into nativeAdView with the INFEED_3_NEW template and uses the config's
    // priority across the three channels.
    nativeAdManager = new MatrixNativeAd.Builder(activity)
        .setEnabled(config.isLivePlacement("nt_music_player_online_live"))
        .setAdMobOptions(adMobNativeOptions)
        .setDfpOptions(adTrueOptions)
        .setCpOptions(cpOptions)
        .setAdPriority(config.getPriority())
        .setAdView(nativeAdView, new MatrixNativeAdViewListenerImpl())
        .setTemplateStyle(TemplateStyle.INFEED_3_NEW)
        .setAdPlacementName(AdsConstant.AdPosition.MUSIC_PLAYER_ONLINE.name())
        .setListener(new MatrixNativeAdListenerImpl() {
          @Override
          public void onAdLoaded(GenericNativeAd ad) {
            super.onAdLoaded(ad);
            // If the ad already shows, a new ad just refreshes in place; otherwise the flip from
            // cover to ad runs 2000 ms later through runnable.
            if (nativeAdView.getVisibility() == View.VISIBLE) return;
            handler.postDelayed(runnable, 2 * 1000);
          }

          @Override
          public void onAdClicked(GenericNativeAd ad) {
            super.onAdClicked(ad);
            AppLogEvent.getInstance().log("NT_NOW_PLAYING_CLICK");
            // Requests a new ad after each click.
            nativeAdManager.reload();
          }

          @Override
          public void onAdImpression(GenericNativeAd ad) {
            super.onAdImpression(ad);
            AppLogEvent.getInstance().log("NT_NOW_PLAYING_IMPRESS");
          }

          @Override
          public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int code) {
            super.onAdFailedToLoad(ad, channel, message, code);
            // Flips back only when the ad is on screen; a failure while the cover shows changes
            // nothing.
            if (nativeAdView.getVisibility() != View.VISIBLE) return;
            flipCard(false);
          }
        }).build();
    nativeAdManager.load();
  }

  private AnimatorSet mSetRightOut;
  private AnimatorSet mSetLeftIn;
  private Handler handler = new Handler();
  /**
   * Stops the spin first so the cover is not rotating while it flips out.
   */
  private Runnable runnable = () -> {
    stopAnimCover();
    flipCard(true);
  };

  private void changeCameraDistance() {
    // nativeAdView camera distance for flip anim
    int distance = 8000;
    // Scaling by density keeps the perspective alike across screens, e.g. density 2.0 gives 16000;
    // a small distance makes rotated views distort or clip.
    float scale = getResources().getDisplayMetrics().density * distance;
    nativeAdView.setCameraDistance(scale);
    ivCoverMusic.setCameraDistance(scale);
  }

  private void loadAnimations() {
    mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animation_horizontal_flip_out);
    mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animation_horizontal_flip_in);
  }

  private void flipCard(boolean isViewOne) {
    if (ivCoverMusic == null || nativeAdView == null) return;
    // Ignores a request while a flip runs, since both sets share the same two targets.
    if (mSetRightOut.isRunning() || mSetLeftIn.isRunning()) return;
    changeCameraDistance();
    // true flips the cover out and the ad in; false flips the ad out and the cover in.
    if (isViewOne) {
      ivCoverMusic.clearAnimation();
      // The ad becomes visible before it flips in, and the toolbar is covered as the flip starts.
      nativeAdView.setVisibility(View.VISIBLE);
      coverToolbar(true);
      mSetRightOut.setTarget(ivCoverMusic);
      mSetLeftIn.setTarget(nativeAdView);
      mSetRightOut.start();
      mSetLeftIn.start();
    } else {
      // The cover becomes visible before it flips in; hiding the ad, uncovering the toolbar and
      // resuming the spin wait until the flip-in ends.
      ivCoverMusic.setVisibility(View.VISIBLE);
      mSetRightOut.setTarget(nativeAdView);
      mSetLeftIn.setTarget(ivCoverMusic);
      mSetLeftIn.addListener(new MyAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator) {
          super.onAnimationEnd(animator);
          nativeAdView.setVisibility(View.GONE);
          coverToolbar(false);
          animCoverPlayOrPause();
        }
      });
      mSetRightOut.start();
      mSetLeftIn.start();
    }
  }

  private void coverToolbar(boolean isCovered) {
    // Catches the ClassCastException thrown when the host is not NowPlayingActivity, so the flip
    // still runs.
    try {
      NowPlayingActivity activity = ((NowPlayingActivity) getActivity());
      if (activity != null) activity.coverToolbar(isCovered);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
