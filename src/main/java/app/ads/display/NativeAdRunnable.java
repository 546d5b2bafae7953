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

import app.billing.StringBuilders;
import app.dordavo.ui.AppUtils2;

import transport.EventPayload;
import transport.EventTarget;

import backends.EventBackend;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import scheduler.EventScheduler;
import scheduler.PersistTask;

import persistence.EventDatabase;

import nativeads.NativeAdUtils;

import adcontent.AdCallbackBase;

import admobnative.NativeAd2;
import admobnative.NativeAdContainer;

import scheduling.TaskCompletion;

import delivery.BackendFactory;

import java.util.logging.Logger;

// mode 0: shows an AdMob native ad, 1: shows a Facebook native ad, otherwise schedules a transport event.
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
                NativeAd2 nativeAd = (NativeAd2) this.ad;
                NativeAdContainer nativeAdView = (NativeAdContainer) this.adView;
                Context context = (Context) this.context;
                // Old content is cleared first so the container holds one ad view; 0 below is
                // View.VISIBLE.
                frameLayout.removeAllViews();
                NativeAdUtils.populateNativeAdView(nativeAd, nativeAdView);
                frameLayout.addView(nativeAdView);
                frameLayout.setVisibility(0);
                AdCallbackBase.logEvent(context, "ad_impr_native_AM");
                return;
            }
            case 1: {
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
                nativeAd.registerViewForInteraction(nativeAdLayout, mediaView, iconView, AppUtils2.toMutableList(new View[]{headlineView, appCompatButton}));
                frameLayout.addView(nativeAdLayout);
                frameLayout.setVisibility(0);
                AdCallbackBase.logEvent(context, "ad_impr_native_FB");
                return;
            }
            default: {
                // This mode reuses the fields: container is the scheduler, ad the target, adView
                // the completion, context the payload.
                EventScheduler eventScheduler = (EventScheduler) this.container;
                EventTarget eventTarget = (EventTarget) this.ad;
                TaskCompletion taskCompletion = (TaskCompletion) this.adView;
                EventPayload eventPayload = (EventPayload) this.context;
                Logger logger = EventScheduler.LOGGER;
                try {
                    EventBackend backend = eventScheduler.backendRegistry.get(eventTarget.backendName);
                    // An unregistered backend completes the task with an IllegalArgumentException
                    // instead of throwing.
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", eventTarget.backendName);
                        logger.warning(format);
                        taskCompletion.complete(new IllegalArgumentException(format));
                        return;
                    } else {
                        // The backend decorates the payload before it is persisted through the
                        // guard.
                        EventPayload decorated = ((BackendFactory) backend).decorateEvent(eventPayload);
                        ((EventDatabase) eventScheduler.guard).runGuarded(new PersistTask(eventScheduler, eventTarget, decorated, 0));
                        // A null argument marks success.
                        taskCompletion.complete(null);
                        return;
                    }
                } catch (Exception e) {
                    // Any exception is logged and handed to the completion, so the try ends in a
                    // completion on every path.
                    logger.warning(StringBuilders.create("Error scheduling event ").append(e.getMessage()).toString());
                    taskCompletion.complete(e);
                    return;
                }
            }
        }
    }
}
