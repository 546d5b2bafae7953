package app.ads.display;

import android.content.Context;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.InterAdPair;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * Despite its name, the rewarded-ad load callback. On success it wires an AdLoadTask into the
 * loaded ad and reports it; on failure it only notifies failListener.
 */
public final class InterstitialLoadCallback extends RewardedAdLoadCallback {

    public final Function0<Unit> failListener;
    public final Function1<InterAdPair, Unit> loadedCallback;
    public final Function0<Unit> dismissListener;
    public final boolean reload;
    public final Context context;
    public final ADUnitType unitType;

    public InterstitialLoadCallback(
        Context context,
        ADUnitType unitType,
        Function0<Unit> failListener,
        Function0<Unit> dismissListener,
        Function1<InterAdPair, Unit> loadedCallback,
        boolean reload) {
        this.failListener = failListener;
        this.loadedCallback = loadedCallback;
        this.dismissListener = dismissListener;
        this.reload = reload;
        this.context = context;
        this.unitType = unitType;
        
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        Timber.d("RewardedAd loaded");

        // The last argument is 1 here and 2 in the rewarded-interstitial variant; the other
        // arguments match.
        AdLoadTask callback = new AdLoadTask(dismissListener, reload, context, unitType, loadedCallback, failListener, 1);
        // Attach the full-screen callback to the loaded ad
        ad.setFullScreenContentCallback(callback);
        if (loadedCallback != null) {
            // The ad goes in the fourth slot. The rewarded-interstitial variant uses the third.
            loadedCallback.invoke(new InterAdPair(null, null, null, ad));
        }
    }

    

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Timber.d("RewardedAd failed %s", adError);
        if (failListener != null) {
            failListener.invoke();
        }
    }

    
}
