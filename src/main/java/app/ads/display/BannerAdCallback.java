package app.ads.display;

import android.content.Context;
import android.view.View;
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
 * an Audience Network native ad in the same container with the same ad layout, whose load is
 * reported to loadedListener.
 */
public final class BannerAdCallback extends AdListener {
    public final Function0<Unit> failListener;
    public final FrameLayout container;
    public final Context context;
    public final Function1<Object, Unit> loadedListener;
    public final int layoutRes;
    public final ADUnitType unitType;

    public BannerAdCallback(ADUnitType unitType, Context context, FrameLayout frameLayout, int layoutRes, Function1<Object, Unit> loadedListener, Function0<Unit> failListener) {
        this.unitType = unitType;
        this.context = context;
        this.container = frameLayout;
        this.layoutRes = layoutRes;
        this.loadedListener = loadedListener;
        this.failListener = failListener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Timber.d("native AM failed %s", adError);
        if (this.unitType.getPriority() == AdsPriority.ADMOB_FACEBOOK) {
            // The fallback receives failListener, so failure reporting is left to it and skipped
            // here.
            NativeAdUtils.loadNativeFallback(this.context, this.container, this.layoutRes, this.unitType, this.loadedListener, null, this.failListener);
            return;
        }
        // Otherwise the placement is given up: fail listener first, then the container is hidden
        // and emptied; a null container is skipped.
        Function0<Unit> failListener = this.failListener;
        if (failListener != null) {
            failListener.invoke();
        }
        FrameLayout frameLayout = this.container;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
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
