/*
 * Carries a kind and a target object, and run casts the target by kind, so a target of the wrong
 * class throws ClassCastException. Kind 1 reposts itself through a Handler until the data exists,
 * then stores it in LiveData for the dialog. Kind 16 either shows the manager's cached ad or
 * triggers a new fetch. The fallback kind only finishes its activity.
 */
package app.billing;

import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity;

import android.app.Activity;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import ads.AdGate;

import app.ads.AdCallback;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.appopen.AppOpenAd;

import component.AdComponent;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.WelcomBackActivity;

import java.util.Objects;

import timber.log.Timber;

/**
 * Kind 1: SubscriptionDialogActivity waits for the subscription details; 16: the app-open ad at
 * app start; default (17): WelcomBackActivity finishes. The merged library kinds are in
 * outside-build.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                SubscriptionDialogActivity dialogActivity = (SubscriptionDialogActivity) target;
                BillingManager billingHelper = dialogActivity.billingHelper;
                if ((billingHelper != null ? billingHelper.subscriptionDetails : null) != null) {
                    AdStateHolder viewModel = dialogActivity.viewModel;
                    // resultData is created on first use; setValue has to run on the main thread.
                    if (viewModel.resultData == null) {
                        viewModel.resultData = new MutableLiveData();
                    }

                    MutableLiveData resultData = viewModel.resultData;
                    BillingManager helper = dialogActivity.billingHelper;
                    SkuDetails details;
                    if (helper != null) {
                        details = helper.subscriptionDetails;
                    } else {
                        details = null;
                    }

                    resultData.setValue(details);
                    helper = dialogActivity.billingHelper;
                    Timber.d("subscription details %s", Objects.toString(helper != null ? helper.subscriptionDetails : null));
                } else if (!dialogActivity.isFinishing() && !dialogActivity.isDestroyed()) {
                    // Subscription details not loaded yet, check again later while the dialog is open
                    new Handler().postDelayed(new DispatchRunnable(dialogActivity, 1), 1000L);
                }
            }
            break;

            case 16: {
                AppOpenManager manager = (AppOpenManager) target;
                // All five checks must pass and an activity must be current before the ad is
                // shown; loadAttempts equal to maxAttempts blocks showing.
                if (!AdGate.isRemoveAdsEnabled(manager.context) && manager.loadAttempts != manager.maxAttempts
                        && !manager.isShowingAd && manager.canShowAd() && manager.isAdAvailable()) {
                    Activity currentActivity = manager.currentActivity;
                    if (currentActivity != null) {
                        AppOpenAd appOpenAd = manager.appOpenAd;
                        if (appOpenAd != null) {
                            DelayedActionJob job = new DelayedActionJob(manager, 6);
                            AdCallback adCallback = new AdCallback(manager, job);
                            // The content callback is set before show so the ad's full-screen
                            // events reach AdCallback.
                            appOpenAd.setFullScreenContentCallback(adCallback);
                        }

                        if (appOpenAd != null) {
                            appOpenAd.show(currentActivity);
                        }

                        // The method returns even when appOpenAd is null, so whenever an activity
                        // is current and the gates pass, no fetch happens on this run.
                        return;
                    }
                }

                // Reached when a gate failed or no activity is current; nothing happens while an
                // ad is on screen.
                if (!manager.isShowingAd) {
                    if (!manager.isAdAvailable()) {
                        Timber.d("app open ad not available");
                    }
                    int status = manager.adState.status;
                    // Fetches unless a load is already running with no ad ready. LOADING with no
                    // ad skips the fetch, LOADING with an ad available fetches, and any other
                    // status fetches.
                    if (status != AdComponent.AdState.LOADING || status == AdComponent.AdState.LOADING && manager.isAdAvailable()) {
                        manager.fetchAd();
                    }
                }
            }
            break;

            default: {
                Activity welcomeBack = (WelcomBackActivity) target;
                welcomeBack.finish();
            }
        }

    }

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
