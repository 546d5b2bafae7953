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
  public final Function0<Unit> dismissListener;
  public final boolean reload;
  public final Context context;
  public final ADUnitType unitType;

  public RewardedInterstitialLoadCallback(
          Context context,
          ADUnitType unitType,
          Function0<Unit> failListener,
          Function0<Unit> dismissListener,
          Function1<InterAdPair, Unit> loadedCallback,
          boolean reload
  ) {
    this.failListener = failListener;
    this.loadedCallback = loadedCallback;
    this.dismissListener = dismissListener;
    this.reload = reload;
    this.context = context;
    this.unitType = unitType;
  }

  @Override
  public void onAdLoaded(RewardedInterstitialAd ad) {
    Timber.d("RewardedInterstitialAd loaded");

    AdLoadTask callback = new AdLoadTask(dismissListener, reload, context, unitType, loadedCallback, failListener, 2);
    // Attach the full-screen callback to the loaded ad
    ad.setFullScreenContentCallback(callback);
    if (loadedCallback != null) {
      // The ad goes in the third slot. The rewarded variant uses the fourth.
      loadedCallback.invoke(new InterAdPair(null, null, ad, null));
    }
  }

  @Override
  public void onAdFailedToLoad(LoadAdError adError) {
    Timber.d("RewardedInterstitialAd failed %s", adError);
    if (failListener != null) {
      failListener.invoke();
    }
  }
}
