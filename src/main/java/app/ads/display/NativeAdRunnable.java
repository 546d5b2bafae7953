/*
 * Puts a loaded native ad into a FrameLayout when run. All four object fields are typed Object and
 * are cast in run according to mode, so objects of the wrong kind for the mode fail with
 * ClassCastException only when run executes. Mode 0 fills a NativeAdView through
 * NativeAdUtils.populateNativeAdView; any other mode binds a Facebook NativeAd to a NativeAdLayout
 * view by view. In both branches the container is emptied, receives the one ad view, is made
 * visible, and an impression event goes through AdLoadTask.logEvent.
 */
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

    public NativeAdRunnable(Object container, Object ad, Object adView, Object context, int mode) {
        this.mode = mode;
        this.container = container;
        this.ad = ad;
        this.adView = adView;
        this.context = context;
    }

    @Override
    public final void run() {
        // Declared outside the switch because only the Facebook branch sets it: it holds the
        // ad_media_fb view, or null when the layout lacks one, and registerViewForInteraction
        // receives either value.
        MediaView mediaView;
        switch (this.mode) {
            case 0: {
                FrameLayout frameLayout = (FrameLayout) this.container;
                com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) this.ad;
                NativeAdView nativeAdView = (NativeAdView) this.adView;
                Context context = (Context) this.context;
                // Old content is cleared first so the container holds one ad view.
                frameLayout.removeAllViews();
                NativeAdUtils.populateNativeAdView(nativeAd, nativeAdView);
                frameLayout.addView(nativeAdView);
                // Set after addView, which undoes a GONE left on the container, as
                // BannerAdCallback leaves it when it gives up a placement.
                frameLayout.setVisibility(View.VISIBLE);
                AdLoadTask.logEvent(context, "ad_impr_native_AM");
                return;
            }
            // Every mode other than 0 takes this branch, not just mode 1.
            default: {
                FrameLayout frameLayout = (FrameLayout) this.container;
                NativeAd nativeAd = (NativeAd) this.ad;
                NativeAdLayout nativeAdLayout = (NativeAdLayout) this.adView;
                Context context = (Context) this.context;
                Log.e("NATIVE_FB", "2");
                frameLayout.removeAllViews();
                // Clears any earlier interaction registration of this ad before it is registered
                // again on nativeAdLayout below.
                nativeAd.unregisterView();
                // Unlike the icon, body and media lookups, this container, the headline view and
                // the call-to-action button are used without a null check, so the layout must
                // contain ad_choices_container, ad_headline and ad_call_to_action. The choices
                // icon goes in at index 0, ahead of any existing children.
                LinearLayout linearLayout = nativeAdLayout.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(nativeAdLayout.getContext(), nativeAd, nativeAdLayout);
                adOptionsView.setSingleIcon(true);
                linearLayout.addView(adOptionsView, 0);
                MediaView iconView = nativeAdLayout.findViewById(R.id.ad_icon_fb);
                // The layout serves both networks: Facebook views are shown and the AdMob ones
                // hidden.
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                }
                TextView headlineView = nativeAdLayout.findViewById(R.id.ad_headline);
                ImageView imageView = nativeAdLayout.findViewById(R.id.ad_icon);
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                MediaView fbMediaView = nativeAdLayout.findViewById(R.id.ad_media_fb);
                if (fbMediaView != null) {
                    fbMediaView.setVisibility(View.VISIBLE);
                    mediaView = fbMediaView;
                } else {
                    mediaView = null;
                }
                com.google.android.gms.ads.nativead.MediaView admobMediaView = nativeAdLayout.findViewById(R.id.ad_media);
                if (admobMediaView != null) {
                    admobMediaView.setVisibility(View.GONE);
                }
                AppCompatButton appCompatButton = nativeAdLayout.findViewById(R.id.ad_call_to_action);
                // The headline view shows the advertiser name, not a headline text.
                headlineView.setText(nativeAd.getAdvertiserName());
                TextView bodyView = nativeAdLayout.findViewById(R.id.ad_body);
                if (bodyView != null) {
                    bodyView.setText(nativeAd.getAdBodyText());
                }
                // Invisible, not gone, so the button keeps its space when there is no call to
                // action; its text is still set.
                appCompatButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                appCompatButton.setText(nativeAd.getAdCallToAction());
                // Only the headline and the call-to-action button are passed as clickable views;
                // the media view and icon go in their own arguments and may be null.
                nativeAd.registerViewForInteraction(nativeAdLayout, mediaView, iconView, Arrays.asList(new View[]{headlineView, appCompatButton}));
                frameLayout.addView(nativeAdLayout);
                frameLayout.setVisibility(View.VISIBLE);
                AdLoadTask.logEvent(context, "ad_impr_native_FB");
                return;
            }
        }
    }
}
