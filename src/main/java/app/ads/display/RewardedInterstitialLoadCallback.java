package app.ads.display;

import android.content.Context;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.InterAdPair;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * Rewarded-interstitial load callback. On success it wires an AdLoadTask into the loaded ad and
 * reports it; on failure it only notifies failListener.
 */
public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
  public final Function0<Unit> failListener;
  public final Function1<InterAdPair, Unit> loadedCallback;
  public final Function0<Unit> showListener;
  public final boolean flag;
  public final Context context;
  public final ADUnitType unitType;

  public RewardedInterstitialLoadCallback(
          Context context,
          ADUnitType unitType,
          Function0<Unit> failListener,
          Function0<Unit> showListener,
          Function1<InterAdPair, Unit> loadedCallback,
          boolean flag
  ) {
    this.failListener = failListener;
    this.loadedCallback = loadedCallback;
    this.showListener = showListener;
    this.flag = flag;
    this.context = context;
    this.unitType = unitType;
  }

  @Override
  public void onAdLoaded(RewardedInterstitialAd wrapped) {
    Timber.d("RewardedInterstitialAd loaded");

    AdLoadTask callback = new AdLoadTask(showListener, flag, context, unitType, loadedCallback, failListener, 2);
    // Attach the full-screen callback to the loaded ad
    wrapped.setFullScreenContentCallback(callback);
    if (loadedCallback != null) {
      // The ad goes in the third slot. The rewarded variant uses the fourth.
      loadedCallback.invoke(new InterAdPair(null, null, wrapped, null));
    }
  }

  @Override
  public void onAdFailedToLoad(LoadAdError errorCode) {
    Timber.d("RewardedInterstitialAd failed %s", errorCode);
    if (failListener != null) {
      failListener.invoke();
    }
  }
}
