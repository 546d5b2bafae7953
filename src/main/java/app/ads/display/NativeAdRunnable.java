package app.ads.display;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import com.bradetro.line.adsmanager.NativeAdUtils;
import com.google.android.gms.ads.nativead.NativeAdView;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.Arrays;

// mode 0: shows an AdMob native ad, 1: shows a Facebook native ad.
public final class NativeAdRunnable implements Runnable {
    public final Object adView;
    public final Object ad;
    public final Object container;
    public final int mode;
    public final Object context;

    /**
     * Arguments are untyped and each mode casts them differently, so a mode given the wrong
     * argument set throws ClassCastException in run.
     */
    public NativeAdRunnable(Object container, Object ad, Object adView, Object context, int mode) {
        this.mode = mode;
        this.container = container;
        this.ad = ad;
        this.adView = adView;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaView mediaView;
        switch (this.mode) {
            case 0: {
                FrameLayout frameLayout = (FrameLayout) this.container;
                com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) this.ad;
                NativeAdView nativeAdView = (NativeAdView) this.adView;
                Context context = (Context) this.context;
                // Old content is cleared first so the container holds one ad view; 0 below is
                // View.VISIBLE.
                frameLayout.removeAllViews();
                NativeAdUtils.populateNativeAdView(nativeAd, nativeAdView);
                frameLayout.addView(nativeAdView);
                frameLayout.setVisibility(0);
                AdLoadTask.logEvent(context, "ad_impr_native_AM");
                return;
            }
            default: {
                FrameLayout frameLayout = (FrameLayout) this.container;
                NativeAd nativeAd = (NativeAd) this.ad;
                NativeAdLayout nativeAdLayout = (NativeAdLayout) this.adView;
                Context context = (Context) this.context;
                Log.e("NATIVE_FB", "2");
                frameLayout.removeAllViews();
                // Drops any earlier view registration before registerViewForInteraction below.
                nativeAd.unregisterView();
                LinearLayout linearLayout = (LinearLayout) nativeAdLayout.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(nativeAdLayout.getContext(), nativeAd, nativeAdLayout);
                adOptionsView.setSingleIcon(true);
                // Index 0 puts the choices icon first in its container.
                linearLayout.addView(adOptionsView, 0);
                MediaView iconView = (MediaView) nativeAdLayout.findViewById(R.id.ad_icon_fb);
                // The layout serves both networks: Facebook views are shown and the AdMob ones
                // hidden, 8 being View.GONE.
                if (iconView != null) {
                    iconView.setVisibility(0);
                }
                TextView headlineView = (TextView) nativeAdLayout.findViewById(R.id.ad_headline);
                ImageView imageView = (ImageView) nativeAdLayout.findViewById(R.id.ad_icon);
                if (imageView != null) {
                    imageView.setVisibility(8);
                }
                MediaView fbMediaView = (MediaView) nativeAdLayout.findViewById(R.id.ad_media_fb);
                if (fbMediaView != null) {
                    fbMediaView.setVisibility(0);
                    // mediaView stays null when the layout lacks ad_media_fb, and null is then
                    // passed on for registration.
                    mediaView = fbMediaView;
                } else {
                    mediaView = null;
                }
                com.google.android.gms.ads.nativead.MediaView admobMediaView = (com.google.android.gms.ads.nativead.MediaView) nativeAdLayout.findViewById(R.id.ad_media);
                if (admobMediaView != null) {
                    admobMediaView.setVisibility(8);
                }
                AppCompatButton appCompatButton = (AppCompatButton) nativeAdLayout.findViewById(R.id.ad_call_to_action);
                // The headline view shows the advertiser name.
                headlineView.setText(nativeAd.getAdvertiserName());
                TextView bodyView = (TextView) nativeAdLayout.findViewById(R.id.ad_body);
                if (bodyView != null) {
                    bodyView.setText(nativeAd.getAdBodyText());
                }
                // 4 is View.INVISIBLE, so the button keeps its space when there is no call to
                // action; its text is still set.
                appCompatButton.setVisibility(nativeAd.hasCallToAction() ? 0 : 4);
                appCompatButton.setText(nativeAd.getAdCallToAction());
                // Only the headline and the button are registered as clickable views.
                nativeAd.registerViewForInteraction(nativeAdLayout, mediaView, iconView, Arrays.asList(new View[]{headlineView, appCompatButton}));
                frameLayout.addView(nativeAdLayout);
                frameLayout.setVisibility(0);
                AdLoadTask.logEvent(context, "ad_impr_native_FB");
                return;
            }
        }
    }
}
