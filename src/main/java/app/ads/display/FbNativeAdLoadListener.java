/*
 * Handles load events for one native ad from the Facebook SDK. When that ad loads, onAdLoaded
 * inflates layoutResId into a new NativeAdLayout, but only when the context is an Activity. It
 * then posts a NativeAdRunnable to the container to fill the layout, and reports the ad through
 * loadedCallback. On error, a unit whose priority is FACEBOOK_ADMOB is handed to
 * NativeAdUtils.loadFallbackAd. Any other unit calls errorCallback and then hides and empties the
 * container. All state is set once in the constructor.
 */
package app.ads.display;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.AdsPriority;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.bradetro.line.adsmanager.NativeAdUtils;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class FbNativeAdLoadListener implements NativeAdListener {


    public final NativeAd nativeAd;
    public final Context context;
    /**
     * A value of -1 means no layout is inflated, but loadedCallback is still invoked.
     */
    public final int layoutResId;
    public final Function1<Object, Unit> loadedCallback;
    public final FrameLayout container;
    public final ADUnitType adUnitType;
    public final Function1<Object, Unit> fallbackCallback;
    public final Function0<Unit> errorCallback;

    public FbNativeAdLoadListener(
        NativeAd nativeAd,
        Context context,
        int layoutResId,
        Function1<Object, Unit> loadedCallback,
        FrameLayout container,
        ADUnitType adUnitType,
        Function1<Object, Unit> fallbackCallback,
        Function0<Unit> errorCallback) {

        this.nativeAd = nativeAd;
        this.context = context;
        this.layoutResId = layoutResId;
        this.loadedCallback = loadedCallback;
        this.container = container;
        this.adUnitType = adUnitType;
        this.fallbackCallback = fallbackCallback;
        this.errorCallback = errorCallback;

        
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("NATIVE_FB","4");
        // Ignores events for any other ad object; identity is checked with equals, so two nulls
        // would match.
        if (!Objects.equals(this.nativeAd, ad)) {
            return;
        } else {

            // Inflate the custom layout into a NativeAdLayout; only possible with an Activity context
            NativeAdLayout nativeAdLayout = null;
            if (this.layoutResId != -1) {
                Activity activity = this.context instanceof Activity ? (Activity) this.context : null;
                if (activity != null) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    if (inflater != null) {
                        // The view is inflated without a parent and then wrapped in a fresh
                        // NativeAdLayout built from the same context.
                        View view = inflater.inflate(this.layoutResId, null);
                        if (view != null) {
                            nativeAdLayout = new NativeAdLayout(this.context);
                            nativeAdLayout.addView(view);
                        }
                    }
                }
            }
            if (nativeAdLayout != null) {


                FrameLayout localContainer = this.container;
                if (localContainer != null) {
                    // Posting defers filling the view until the container's message queue runs it,
                    // rather than doing it inside this callback.
                    localContainer.post(new NativeAdRunnable(localContainer, nativeAd, nativeAdLayout, context, 1));
                }
            }

            // Runs whether or not a layout was built or posted, so callers learn of the load even
            // with no Activity or container.
            if (this.loadedCallback != null) {
                this.loadedCallback.invoke(this.nativeAd);
            }

        }
    }



    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("NATIVE_FB","3");
        // Both error fields are read null-safely, so a null adError logs "null" instead of
        // throwing.
        Log.e("a","onError native FB "+(adError != null ? adError.getErrorCode() : null)+' '+(adError != null ? adError.getErrorMessage() : null));

        // adUnitType must be non-null here. The fallback gets fallbackCallback rather than
        // loadedCallback, and null as its sixth argument.
        if (this.adUnitType.getPriority() == AdsPriority.FACEBOOK_ADMOB) {
            NativeAdUtils.loadFallbackAd(this.context, this.container, this.layoutResId, this.adUnitType, this.fallbackCallback, null, this.errorCallback);
        } else {
            // Without a fallback, errorCallback fires first, and only then is the container hidden
            // and cleared.
            Function0<Unit> errorCallback = this.errorCallback;
            if (errorCallback != null) {
                errorCallback.invoke();
            }

            FrameLayout container = this.container;
            if (container != null) {
                container.setVisibility(View.GONE);
            }

            if (container != null) {
                container.removeAllViews();
            }

        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
