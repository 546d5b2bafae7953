/*
 * Handles the result of loading a full-screen ad for a mediation adapter. A failure is passed
 * straight to the mediation listener. A success stores the ad on the adapter, hooks an AdCallback
 * into it, and only then reports the load to the listener, so the callback is in place before the
 * listener hears of the ad. Both paths cast the listener to a0_2.
 */
package app.ads;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import l3.j_2;

import m4.g_2;

import app.ads.client.a0_2;
import app.ads.client.g1;
import app.ads.client.n1_2;
import app.ads.client.v3_2;

import ads.client.b0_2;
import ads.client.q_2;

import t3.i_2;

public final class AdLoadedCallback extends n3.a_2 {
    public final AbstractAdViewAdapter mediationAdapter;
    public final i_2 mediationListener;

    public AdLoadedCallback(AbstractAdViewAdapter abstractAdViewAdapter, i_2 mediationAdListener) {
        this.mediationAdapter = abstractAdViewAdapter;
        this.mediationListener = mediationAdListener;
    }

    @Override
    public final void z(j_2 adError) {
        ((a0_2) this.mediationListener).c(adError);
    }

    @Override
    public final void A(Object obj) {
        s3.a_2 interstitialAd = (s3.a_2) obj;
        AbstractAdViewAdapter abstractAdViewAdapter = this.mediationAdapter;
        abstractAdViewAdapter.mInterstitialAd = interstitialAd;
        AdCallback adCallback = new AdCallback(abstractAdViewAdapter, this.mediationListener);
        g1 interstitialAdImpl = (g1) interstitialAd;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // The callback is attached only when the ad's c field is set. A RemoteException from
            // registering it is logged and does not stop the load report below.
            b0_2 iAdLifecycleService = interstitialAdImpl.c;
            if (iAdLifecycleService != null) {
                iAdLifecycleService.v(new q_2(adCallback));
            }
        } catch (RemoteException e) {
            v3_2.g(e);
        }
        a0_2 adInterstitialProxy = (a0_2) this.mediationListener;
        adInterstitialProxy.getClass();
        g_2.h("#008 Must be called on the main UI thread.");
        v3_2.b("Adapter called onAdLoaded.");
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((n1_2) adInterstitialProxy.m).E();
        } catch (RemoteException e) {
            v3_2.g(e);
        }
    }
}
