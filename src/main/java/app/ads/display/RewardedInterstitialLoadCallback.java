package app.ads.display;

import android.content.Context;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.InterAdPair;

import adsdk.AdError2;
import app.ads.client.RewardedAdLoaderCompat;
import app.dordavo.ui.AppUtils2;
import callbacks.AdShowListener;
import callbacks.NativeAdCallback;
import logging.DebugLog;
import rewarded.RewardedAdHolder;

/**
 * Rewarded-interstitial load callback. On success it wires a FullScreenAdCallback into the loaded
 * ad and reports it; on failure it only notifies failListener.
 */
public final class RewardedInterstitialLoadCallback extends AppUtils2 {
  public final AdShowListener failListener;
  public final NativeAdCallback loadedCallback;
  public final AdShowListener showListener;
  public final boolean flag;
  public final Context context;
  public final ADUnitType unitType;

  public RewardedInterstitialLoadCallback(
          Context context,
          ADUnitType unitType,
          AdShowListener failListener,
          AdShowListener showListener,
          NativeAdCallback loadedCallback,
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
  public void onEventReceived(Object receivedObjects) {
    // receivedObjects must be a RewardedAdHolder that is also a RewardedAdLoaderCompat, or the
    // casts throw ClassCastException.
    RewardedAdHolder wrapped = (RewardedAdHolder) receivedObjects;
    DebugLog.trace();

    FullScreenAdCallback callback = new FullScreenAdCallback(showListener, flag, context, unitType, loadedCallback, failListener, 2);
    // Attach the full-screen callback directly to the loaded ad
    ((RewardedAdLoaderCompat) wrapped).callbackHolder.callback = callback;
    if (loadedCallback != null) {
      // The ad goes in the third slot with 11. The interstitial variant uses the fourth slot with
      // 7.
      loadedCallback.onAdLoaded(new InterAdPair(null, null, wrapped, null, 11, null));
    }
  }

  @Override
  public void onPurchaseUpdated(AdError2 errorCode) {
    DebugLog.trace();
    if (failListener != null) {
      failListener.onEvent();
    }
  }
}
