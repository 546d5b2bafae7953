/*
 * Holds one optional native ad and shows it inside a FrameLayout. populate returns early when
 * remove-ads is enabled and builds an ad view only when an ad is held. It then posts the binding
 * to the layout's queue, so the binding runs later on the UI thread.
 */
package com.bradetro.line.adsmanager

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.Keep

import ads.AdGate

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

@Keep
data class NativeAdPair(var nativeAM : NativeAd? = null) {
    fun populate(context: Context, layoutRes : Int, layout: FrameLayout?) {
        if (AdGate.isRemoveAdsEnabled(context)) {
            return
        }
        val adView = nativeAM?.let {
            NativeAdUtils.createAdView(
                context,
                layoutRes
            )
        }
        if (adView != null && layout != null) {
            layout.post {
                populateInLayout(
                    layout,
                    this@NativeAdPair,
                    adView
                )
            }
        }
    }

    private companion object {
        private fun populateInLayout(
            layout: FrameLayout,
            nativePair: NativeAdPair,
            adView: NativeAdView
        ) {
            // Remove any previous ad
            layout.removeAllViews()
            // Binding happens after the old children are cleared and before the view is added, so
            // the layout holds only this ad.
            NativeAdUtils.bindAdView(
                nativePair.nativeAM!!,
                adView
            )
            // Add to FrameLayout
            layout.addView(adView)
            layout.visibility = View.VISIBLE
        }
    }

    fun isLoaded() : Boolean
    {
        return nativeAM != null
    }
}
