package app.ads.display;

import android.content.Context;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.InterAdPair;

import adsdk.AdError2;
import app.ads.client.RewardedAdLoader;
import app.dordavo.ui.AppUtils2;
import callbacks.AdShowListener;
import callbacks.NativeAdCallback;
import interstitial.AdHolder;
import logging.DebugLog;

/**
 * Interstitial load callback. On success it wires a FullScreenAdCallback into the loaded ad and
 * reports it; on failure it only notifies failListener.
 */
public final class InterstitialLoadCallback extends AppUtils2 {

    public final AdShowListener failListener;
    public final NativeAdCallback loadedCallback;
    public final AdShowListener showListener;
    public final boolean flag;
    public final Context context;
    public final ADUnitType unitType;

    public InterstitialLoadCallback(
        Context context,
        ADUnitType unitType,
        AdShowListener failListener,
        AdShowListener showListener,
        NativeAdCallback loadedCallback,
        boolean flag) {
        this.failListener = failListener;
        this.loadedCallback = loadedCallback;
        this.showListener = showListener;
        this.flag = flag;
        this.context = context;
        this.unitType = unitType;
        
    }

    @Override
    public void onEventReceived(Object receivedObjects) {
        // receivedObjects must be an AdHolder that is also a RewardedAdLoader, or the casts throw
        // ClassCastException.
        AdHolder wrapped = (AdHolder) receivedObjects;
        DebugLog.trace();

        // The last argument is 1 here and 2 in the rewarded-interstitial variant; the other
        // arguments match.
        FullScreenAdCallback callback = new FullScreenAdCallback(showListener, flag, context, unitType, loadedCallback, failListener, 1);
        // Attach the full-screen callback directly to the loaded ad
        ((RewardedAdLoader) wrapped).callbackHolder.callback = callback;
        if (loadedCallback != null) {
            // The ad goes in the fourth slot with 7. The rewarded-interstitial variant uses the
            // third slot with 11.
            loadedCallback.onAdLoaded(new InterAdPair(null, null, null, wrapped, 7, null));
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
