package app.ads.display;

import android.content.Context;
import android.widget.FrameLayout;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.AdsPriority;
import com.bradetro.line.adsmanager.NativeAdUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * Load-error callback for an AdMob banner or native placement; ADMOB_FACEBOOK units fall back to
 * an Audience Network native ad in the same container (slot is the ad layout), whose load is
 * reported to listener.
 */
public final class BannerAdCallback extends AdListener {
    public final Function0<Unit> failListener;
    public final FrameLayout container;
    public final Context context;
    public final Function1<Object, Unit> listener;
    public final int slot;
    public final ADUnitType unitType;

    public BannerAdCallback(ADUnitType unitType, Context context, FrameLayout frameLayout, int slot, Function1<Object, Unit> interAdPairListener, Function0<Unit> adShowListener) {
        this.unitType = unitType;
        this.context = context;
        this.container = frameLayout;
        this.slot = slot;
        this.listener = interAdPairListener;
        this.failListener = adShowListener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Timber.d("native AM failed %s", adError);
        if (this.unitType.getPriority() == AdsPriority.ADMOB_FACEBOOK) {
            // The fallback receives failListener, so failure reporting is left to it and skipped
            // here.
            NativeAdUtils.loadNativeFallback(this.context, this.container, this.slot, this.unitType, this.listener, null, this.failListener);
            return;
        }
        // Otherwise the placement is given up: fail listener first, then the container is hidden
        // with 8, View.GONE, and emptied; a null container is skipped.
        Function0<Unit> adShowListener = this.failListener;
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

    @Override
    public final void onAdOpened() {
        // Only traces; nothing else happens on open.
        Timber.d("native AM opened");
    }
}
