/*
 * Builds an AdLoaderService for one ad unit at construction. On loadAd, it wraps the request with
 * the application context and asks that service for a rewarded load, reporting through a
 * LoadCallbackWrapper tagged 1 so its results stay apart from RewardedAdLoader's.
 */
package app.ads.client;

import ads.client.AdRequest;
import ads.client.AdsBuilder;
import ads.client.AdsFactory;
import ads.client.AdsHolder;
import ads.request.ObjectWrapperUtils;
import ads.rewardedinterstitial.RewardedLoaderCompatBase;
import android.content.Context;
import android.os.RemoteException;
import app.ads.display.RewardedInterstitialLoadCallback;

public final class RewardedAdLoaderCompat extends RewardedLoaderCompatBase {

    public final Context context;
    public final AdLoaderService adLoader;
    public final RewardedAdCallbackStub callback;

    public RewardedAdLoaderCompat(Context context, String adUnitId) {
        this.context = context.getApplicationContext();
        AdsFactory factory = AdsHolder.instance.factory;
        LoaderCallbackStub listener = new LoaderCallbackStub();
        // Throws NullPointerException right away if AdsHolder has no factory.
        factory.getClass();
        // The builder receives the caller's context, not the stored application context.
        adLoader = (AdLoaderService) new AdsBuilder(context, adUnitId, listener).build(context, false);
        callback = new RewardedAdCallbackStub();
    }

    public final void loadAd(AdRequest request, RewardedInterstitialLoadCallback loadCallback) {
        try {
            // With no service built, loadAd returns silently and the callback never hears back; a
            // RemoteException is only logged.
            if (adLoader != null) {
                adLoader.loadRewarded(ObjectWrapperUtils.wrap(context, request), new LoadCallbackWrapper(loadCallback, this, 1));
            }
        } catch (RemoteException e) {
            AdLog.logException(e);
        }

    }
}
