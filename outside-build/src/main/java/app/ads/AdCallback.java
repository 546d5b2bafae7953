// Moved out of the build: type 0 of the R8-merged app.ads.AdCallback is GMA mediation internals
// (AbstractAdViewAdapter's interstitial FullScreenContentCallback, forwarding onAdClosed and
// onAdOpened to the mediation listener). The app-open callback (type 1) stays in
// src/main/java/app/ads/AdCallback.java.
package app.ads;

import android.os.RemoteException;

import b4.m_2;

import com.google.ads.mediation.AbstractAdViewAdapter;

import m4.g_2;

import app.ads.client.a0_2;
import app.ads.client.n1_2;
import app.ads.client.v3_2;

import s4.n3_2;

import t3.i_2;

/**
 * m and o act only when callbackType is 0, and n never acts, so an instance of any other type
 * ignores all three callbacks.
 */
public final class AdCallback extends n3_2 {
    // 0: mediation interstitial ad, 1: app open ad
    public final int callbackType;
    /**
     * m and o cast this to i_2 and then to a0_2, so it must be an a0_2 or those callbacks throw
     * ClassCastException.
     */
    public final Object listener;
    public final Object target;

    /**
     * Fixes callbackType at 0, so objects built by this constructor always take the case 0
     * branches.
     */
    public AdCallback(AbstractAdViewAdapter abstractAdViewAdapter, i_2 mediationAdListener) {
        this.callbackType = 0;
        this.target = abstractAdViewAdapter;
        this.listener = mediationAdListener;
    }

    @Override
    public final void m() {
        switch (this.callbackType) {
            case 0:
                a0_2 adInterstitialProxy = (a0_2) ((i_2) this.listener);
                // Throws NullPointerException here if listener is null, before the thread check or
                // any logging.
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
        }
    }

    @Override
    public final void n(m_2 adError) {
        // Only a default case exists, so the error is ignored whatever the callbackType.
        switch (this.callbackType) {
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
        }
    }
}
