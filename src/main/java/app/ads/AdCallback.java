/*
 * Keeps AppOpenManager's showing flag and cached ad in step with the full-screen ad's lifecycle.
 * Showing sets the flag and runs the callback given at construction. Dismissal clears the ad,
 * reloads, and runs the manager's own adListener. A show failure is only logged.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

/**
 * The app-open ad's full-screen callback (the mediation branch of the merged class is in
 * outside-build).
 */
public final class AdCallback extends FullScreenContentCallback {
    // 1: app open ad
    public final int callbackType;
    /**
     * Holds the Function0 run when the ad is shown; it may be null, which the show handler checks.
     */
    public final Object listener;
    public final Object target;

    public AdCallback(AppOpenManager appOpenManager, Function0<Unit> openedCallback) {
        this.callbackType = 1;
        this.target = appOpenManager;
        this.listener = openedCallback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // With only a default branch, this runs for any callbackType. The used ad is dropped and
        // the flag reset before fetchAd is called.
        switch (this.callbackType) {
            default:
                ((AppOpenManager) this.target).appOpenAd = null;
                ((AppOpenManager) this.target).isShowingAd = false;
                ((AppOpenManager) this.target).fetchAd();
                Function0<Unit> dismissListener = ((AppOpenManager) this.target).adListener;
                if (dismissListener != null) {
                    dismissListener.invoke();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.callbackType) {
            case 1:
                // A failed show leaves appOpenAd and isShowingAd unchanged.
                Timber.d("app open ad failed to show %s", adError);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.callbackType) {
            default:
                ((AppOpenManager) this.target).isShowingAd = true;
                @SuppressWarnings("unchecked")
                Function0<Unit> adShowListener = (Function0<Unit>) this.listener;
                if (adShowListener != null) {
                    adShowListener.invoke();
                    return;
                }
                return;
        }
    }
}
