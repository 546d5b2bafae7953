/*
 * Builds an AdLoaderService for one ad unit at construction. On loadAd, it wraps the request with
 * the application context and asks that service for an interstitial load, reporting through a
 * LoadCallbackWrapper tagged 0.
 */
package app.ads.client;

import ads.client.AdRequest;
import ads.client.AdsBuilder;
import ads.client.AdsFactory;
import ads.client.AdsHolder;
import ads.request.ObjectWrapperUtils;
import ads.rewarded.RewardedLoaderBase;
import android.content.Context;
import android.os.RemoteException;
import app.ads.display.InterstitialLoadCallback;

public final class RewardedAdLoader extends RewardedLoaderBase {
    public final Context context;
    public final AdLoaderService adLoader;
    public final RewardedAdCallbackStub callback;

    public RewardedAdLoader(Context context, String adUnitId) {
        this.context = context.getApplicationContext();
        AdsFactory factory = AdsHolder.instance.factory;
        LoaderCallbackStub listener = new LoaderCallbackStub();
        // Throws NullPointerException right away if AdsHolder has no factory.
        factory.getClass();
        // The builder receives the caller's context, not the stored application context.
        adLoader = (AdLoaderService) new AdsBuilder(context, adUnitId, listener).build(context, false);
        callback = new RewardedAdCallbackStub();
    }

    public final void loadAd(AdRequest request, InterstitialLoadCallback loadCallback) {
        try {
            // With no service built, loadAd returns silently and the callback never hears back.
            if (adLoader != null) {
                adLoader.loadInterstitial(ObjectWrapperUtils.wrap(context, request), new LoadCallbackWrapper(loadCallback, this, 0));
            }
        } catch (RemoteException e) {
            AdLog.logException(e);
        }

    }
}
