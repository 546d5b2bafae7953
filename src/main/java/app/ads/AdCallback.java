package app.ads;

import app.billing.j_2;

import android.os.RemoteException;

import b4.m_2;

import com.google.ads.mediation.AbstractAdViewAdapter;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;

import m4.g_2;

import app.ads.client.a0_2;
import app.ads.client.n1_2;
import app.ads.client.v3_2;

import s4.n3_2;

import t3.i_2;

/**
 * One class serves two callers, fixed by the constructor through callbackType. The runtime types
 * of listener and target depend on that value.
 */
public final class AdCallback extends n3_2 {
    // 0: mediation interstitial ad, 1: app open ad
    public final int callbackType;
    public final Object listener;
    public final Object target;

    public AdCallback(AbstractAdViewAdapter abstractAdViewAdapter, i_2 mediationAdListener) {
        this.callbackType = 0;
        this.target = abstractAdViewAdapter;
        this.listener = mediationAdListener;
    }

    public AdCallback(AppOpenManager appOpenManager, j_2 openedCallback) {
        this.callbackType = 1;
        this.target = appOpenManager;
        this.listener = openedCallback;
    }

    @Override
    public final void m() {
        // Any value other than 0 takes the app open path.
        switch (this.callbackType) {
            case 0:
                a0_2 adInterstitialProxy = (a0_2) ((i_2) this.listener);
                adInterstitialProxy.getClass();
                g_2.h("#008 Must be called on the main UI thread.");
                v3_2.b("Adapter called onAdClosed.");
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((n1_2) adInterstitialProxy.m).h();
                    return;
                } catch (RemoteException e) {
                    v3_2.g(e);
                    return;
                }
            default:
                ((AppOpenManager) this.target).appOpenAd = null;
                ((AppOpenManager) this.target).isShowingAd = false;
                ((AppOpenManager) this.target).fetchAd();
                // On close, the listener comes from AppOpenManager.adListener. On open, it comes
                // from the one passed to the constructor.
                n8.a_2 adShowListener = ((AppOpenManager) this.target).adListener;
                if (adShowListener != null) {
                    adShowListener.a();
                    return;
                }
                return;
        }
    }

    @Override
    public final void n(m_2 adError) {
        // Failure is acted on only for the app open type. The mediation type ignores it.
        switch (this.callbackType) {
            case 1:
                b9.a_2.a();
                return;
            default:
                return;
        }
    }

    @Override
    public final void o() {
        switch (this.callbackType) {
            case 0:
                a0_2 adInterstitialProxy = (a0_2) ((i_2) this.listener);
                adInterstitialProxy.getClass();
                g_2.h("#008 Must be called on the main UI thread.");
                v3_2.b("Adapter called onAdOpened.");
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((n1_2) adInterstitialProxy.m).O();
                    return;
                } catch (RemoteException e) {
                    v3_2.g(e);
                    return;
                }
            default:
                ((AppOpenManager) this.target).isShowingAd = true;
                n8.a_2 adShowListener = (n8.a_2) this.listener;
                if (adShowListener != null) {
                    adShowListener.a();
                    return;
                }
                return;
        }
    }
}
