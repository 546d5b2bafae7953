package com.bradetro.line.adsmanager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdGate;

import app.ads.display.BannerAdCallback;
import app.ads.display.ChildImageScaler;
import app.ads.display.FbNativeAdLoadListener;
import app.ads.display.NativeAdRunnable;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Native ads: loads a placement's ad by its network priority (with the cross-network fallback of
 * BannerAdCallback and FbNativeAdLoadListener), inflates the ad layout and binds the ad into it.
 * The loaded callbacks receive the network's native ad object (AdMob or Audience Network).
 */
@Keep
public final class NativeAdUtils {
    private NativeAdUtils() {
    }

    /**
     * Loads the placement's native ad into container using the layout. While ads are removed
     * (subscription or rewarded ad-free time) nothing loads: the container is hidden and onFailed
     * runs.
     */
    public static void loadNativeAd(Context context, FrameLayout container, int layoutRes, ADUnitType unitType, Function1<Object, Unit> onLoaded, Function0<Unit> onFailed) {
        if (AdGate.isRemoveAdsEnabled(context)) {
            hideAndFail(container, onFailed);
            return;
        }
        switch (unitType.getPriority()) {
            case FACEBOOK:
            case FACEBOOK_ADMOB:
                loadNativeFallback(context, container, layoutRes, unitType, onLoaded, onLoaded, onFailed);
                break;
            default:
                loadFallbackAd(context, container, layoutRes, unitType, onLoaded, onLoaded, onFailed);
                break;
        }
    }

    /**
     * AdMob native load. onFallbackLoaded is handed to the Audience Network fallback of
     * ADMOB_FACEBOOK (null when this load is itself the fallback).
     */
    public static void loadFallbackAd(final Context context, final FrameLayout container, final int layoutRes, ADUnitType unitType, final Function1<Object, Unit> onLoaded, Function1<Object, Unit> onFallbackLoaded, Function0<Unit> onFailed) {
        Integer adUnitIDAM = unitType.getAdUnitIDAM();
        if (adUnitIDAM == null) {
            if (unitType.getPriority() == AdsPriority.ADMOB_FACEBOOK && onFallbackLoaded != null) {
                loadNativeFallback(context, container, layoutRes, unitType, onFallbackLoaded, null, onFailed);
            } else {
                hideAndFail(container, onFailed);
            }
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(adUnitIDAM.intValue()))
                .forNativeAd(nativeAd -> {
                    // An ad that arrives after its screen is gone is dropped.
                    if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                        nativeAd.destroy();
                        return;
                    }
                    if (container != null && layoutRes != -1) {
                        NativeAdView adView = createAdView(context, layoutRes);
                        container.post(new NativeAdRunnable(container, nativeAd, adView, context, 0));
                    }
                    if (onLoaded != null) {
                        onLoaded.invoke(nativeAd);
                    }
                })
                .withAdListener(new BannerAdCallback(unitType, context, container, layoutRes, onFallbackLoaded, onFailed))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Audience Network native load. onFallbackLoaded is handed to the AdMob fallback of
     * FACEBOOK_ADMOB (null when this load is itself the fallback).
     */
    public static void loadNativeFallback(Context context, FrameLayout container, int layoutRes, ADUnitType unitType, Function1<Object, Unit> onLoaded, Function1<Object, Unit> onFallbackLoaded, Function0<Unit> onFailed) {
        Integer adUnitIDFB = unitType.getAdUnitIDFB();
        if (adUnitIDFB == null) {
            if (unitType.getPriority() == AdsPriority.FACEBOOK_ADMOB && onFallbackLoaded != null) {
                loadFallbackAd(context, container, layoutRes, unitType, onFallbackLoaded, null, onFailed);
            } else {
                hideAndFail(container, onFailed);
            }
            return;
        }
        com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, context.getString(adUnitIDFB.intValue()));
        FbNativeAdLoadListener listener = new FbNativeAdLoadListener(nativeAd, context, layoutRes, onLoaded, container, unitType, onFallbackLoaded, onFailed);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /** Inflates the ad layout; a layout whose root is not a NativeAdView is wrapped in one. */
    public static NativeAdView createAdView(Context context, int layoutRes) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        if (view instanceof NativeAdView) {
            return (NativeAdView) view;
        }
        NativeAdView adView = new NativeAdView(context);
        adView.addView(view);
        return adView;
    }

    public static void bindAdView(NativeAd nativeAd, NativeAdView adView) {
        populateNativeAdView(nativeAd, adView);
    }

    /**
     * Binds the AdMob ad's assets into the ad view: headline, body, call to action, icon and
     * media; the Audience Network views of a shared layout are hidden.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        if (headline != null) {
            headline.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headline);
        }
        TextView body = adView.findViewById(R.id.ad_body);
        if (body != null) {
            body.setVisibility(nativeAd.getBody() == null ? View.INVISIBLE : View.VISIBLE);
            body.setText(nativeAd.getBody());
            adView.setBodyView(body);
        }
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        if (callToAction != null) {
            callToAction.setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
            callToAction.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(callToAction);
        }
        ImageView icon = adView.findViewById(R.id.ad_icon);
        if (icon != null) {
            if (nativeAd.getIcon() == null) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setImageDrawable(nativeAd.getIcon().getDrawable());
                icon.setVisibility(View.VISIBLE);
            }
            adView.setIconView(icon);
        }
        MediaView media = adView.findViewById(R.id.ad_media);
        if (media != null) {
            media.setOnHierarchyChangeListener(new ChildImageScaler());
            media.setMediaContent(nativeAd.getMediaContent());
            media.setVisibility(View.VISIBLE);
            adView.setMediaView(media);
        }
        View iconFb = adView.findViewById(R.id.ad_icon_fb);
        if (iconFb != null) {
            iconFb.setVisibility(View.GONE);
        }
        View mediaFb = adView.findViewById(R.id.ad_media_fb);
        if (mediaFb != null) {
            mediaFb.setVisibility(View.GONE);
        }
        adView.setNativeAd(nativeAd);
    }

    private static void hideAndFail(FrameLayout container, Function0<Unit> onFailed) {
        if (onFailed != null) {
            onFailed.invoke();
        }
        if (container != null) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
        }
    }
}
