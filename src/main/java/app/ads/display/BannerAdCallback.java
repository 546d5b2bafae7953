package app.ads.display;

import android.content.Context;
import android.widget.FrameLayout;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.AdsPriority;

import debug.DebugLog;

import adlistener.AdErrorCallback;
import adlistener.AdError2;

import nativeads.NativeAdUtils;

import listeners.AdShowListener;
import listeners.InterAdPairListener;

/**
 * Load-error callback for a banner placement; ADMOB_FACEBOOK units fall back to a native ad in the
 * same container.
 */
public final class BannerAdCallback extends AdErrorCallback {
    public final AdShowListener failListener;
    public final FrameLayout container;
    public final Context context;
    public final InterAdPairListener listener;
    public final int slot;
    public final ADUnitType unitType;

    public BannerAdCallback(ADUnitType unitType, Context context, FrameLayout frameLayout, int slot, InterAdPairListener interAdPairListener, AdShowListener adShowListener) {
        this.unitType = unitType;
        this.context = context;
        this.container = frameLayout;
        this.slot = slot;
        this.listener = interAdPairListener;
        this.failListener = adShowListener;
    }

    @Override // adlistener.AdErrorCallback
    public final void onAdFailedToLoad(AdError2 adError) {
        adError.toString();
        DebugLog.trace();
        if (this.unitType.getPriority() == AdsPriority.ADMOB_FACEBOOK) {
            // The fallback receives failListener, so failure reporting is left to it and skipped
            // here.
            NativeAdUtils.loadNativeFallback(this.context, this.container, this.slot, this.unitType, this.listener, null, this.failListener);
            return;
        }
        // Otherwise the placement is given up: fail listener first, then the container is hidden
        // with 8, View.GONE, and emptied; a null container is skipped.
        AdShowListener adShowListener = this.failListener;
        if (adShowListener != null) {
            adShowListener.invoke();
        }
        FrameLayout frameLayout = this.container;
        if (frameLayout != null) {
            frameLayout.setVisibility(8);
        }
        FrameLayout layout = this.container;
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    @Override // adlistener.AdErrorCallback
    public final void onStart() {
        // Only traces; nothing else happens on start.
        DebugLog.trace();
    }
}
