/*
 * Callback contract for a mediation adapter: load success, failure, open, leaving the app, close,
 * click, custom events and rewards. MediationAdapterListenerProxy sends each one across a binder.
 */
package app.ads.client;

import android.os.IInterface;

import ads.client.RewardItem;

public interface MediationAdapterListener extends IInterface {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdOpened();

    void onAdLeftApp();

    void onAdClosed();

    void onAdClicked();

    void onCustomEvent(String adapterClassName, String adUnitId);

    void onAdLoadedWithInfo(AdResponseInfo adResponseInfo, String adapterClassName);

    void onAdErrorWithMessage(int errorCode, String errorMessage);

    void onRewarded(RewardItem reward);
}
