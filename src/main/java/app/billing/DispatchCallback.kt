/*
 * Routes billing, subscription-dialog, rewarded-ad and boost-knob callbacks through one class,
 * each interface method casting target and extra to its own pair. The SKU path takes the first
 * subscription result into the BillingManager, then always chains an in-app SKU query whose
 * results go to SkuDetailsHandler. The knob path writes the same level to the shared AudioEffects
 * statics, the saved preferences and the loudness gain, then refreshes the HomeActivity display,
 * its foreground service and the preset buttons. The price observer builds the dialog's price
 * text, and the reward path stores the ad-free expiry that AdGate.isRemoveAdsEnabled later
 * compares with the clock.
 */
package app.billing

import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity
import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.concurrent.VolumeUiHelper
import app.dordavo.ui.AppUtils2
import app.io.source.AudioEffects
import booster.ui.VolumeFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import at.grabner.circleprogress.OnProgressChangedListener
import timber.log.Timber
import java.util.regex.Pattern

/**
 * One object serves several callback interfaces. Each callback casts target and extra to the types
 * it expects: kind 0 is the subscription SKU query (BillingManager, Context), kind 2 the dialog's
 * price observer (SubscriptionDialogActivity, TextView), kind 3 the dialog's rewarded-ad reward
 * (SubscriptionDialogActivity, Activity) and kind 12 the volume boost knob (root View,
 * VolumeFragment). A mismatched pairing fails with ClassCastException.
 */
class DispatchCallback(
    val target: Any?,
    val kind: Int,
    val extra: Any?
) : SkuDetailsResponseListener, Observer<Any?>, OnProgressChangedListener, OnUserEarnedRewardListener {

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetails: MutableList<SkuDetails>?) {
        val billingManager = target as BillingManager
        val context = extra as Context

        if(!skuDetails.isNullOrEmpty()) {
            // Only the first returned detail is kept; any further subscription SKUs are ignored.
            billingManager.subscriptionDetails = skuDetails[0]
            Timber.d("subscription period: %s", billingManager.subscriptionDetails?.subscriptionPeriod)
            Timber.d("subscription details: %s", billingManager.subscriptionDetails?.originalJson)
        }
        // The in-app query runs even when skuDetails is null or empty. It requires billingClient to be set.
        val skuList = ArrayList<String>()
        skuList.add(context.getString(R.string.REMOVE_AD_INAPP_ID))
        // Results of this second, in-app query are handled by SkuDetailsHandler, not by this
        // object.
        billingManager.billingClient!!.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder().also {
                it.setSkusList(ArrayList(skuList))
                it.setType(BillingClient.SkuType.INAPP)
            }
                .build()
            , SkuDetailsHandler(billingManager)
        )
    }

    /**
     * The casts above runCatching throw on a wrong pairing; failures inside the block are only
     * logged.
     */
    override fun onKnobChanged(progress: Float) {
        val rootView = target as View
        val self = extra as VolumeFragment
        kotlin.runCatching {
            val knob = rootView.findViewById<ImageView>(R.id.knobImgID)


            // Maps the 0..100 level onto a 280-degree sweep: 0 gives -140, 50 gives 0 and 100
            // gives 140 degrees.
            knob.rotation = (progress * 2.8f) - 140
            AudioEffects.boostLevel = progress
            AppUtils2.getAppComponent(self.requireContext()).setBoostLevel(progress)//volume
            // Gain is 100 millibels per level step, truncated: a level of 12.7 gives 1270 mB.
            // Nothing happens if the Volume tab has not made the enhancer yet.
            AudioEffects.loudnessEnhancer?.setTargetGain((100 * progress).toInt())
            (self.activity as HomeActivity).levelValues =
                if (progress > 0.0f) {
                    // Both branches supply thirteen values; this taller set is used whenever the
                    // level is above zero, the lower set at zero or below.
                    arrayListOf(
                        20,
                        40,
                        60,
                        85,
                        65,
                        20,
                        50,
                        95,
                        80,
                        55,
                        75,
                        45,
                        30
                    )
                } else {
                    arrayListOf(
                        20,
                        40,
                        60,
                        80,
                        60,
                        20,
                        50,
                        40,
                        30,
                        45,
                        55,
                        65,
                        40
                    )
                }
            (self.activity as? HomeActivity)?.let { VolumeUiHelper.updateForegroundService(it) }
            // The test uses the truncated level, so a level of 0.6 counts as 0 and takes the sync
            // branch below.
            if (progress.toInt() > 0) {
                VolumeUiHelper.updatePresetButtons(self, null, rootView)
            } else if (progress.toInt() == 0) {
                // Converts the volume seekbar to a whole percentage: progress 7 of max 15 gives
                // 46.67, truncated to 46.
                VolumeUiHelper.syncPresetWithPercent(
                    (rootView.findViewById<SeekBar>(R.id.seekbarID).progress.toFloat() / rootView.findViewById<SeekBar>(R.id.seekbarID).max.toFloat() * 100).toInt(),
                    rootView,
                    self
                )
            }
            // Only when the volume seekbar is at or beyond its maximum is the preset matching the
            // boost level highlighted.
            if (rootView.findViewById<SeekBar>(R.id.seekbarID).progress >= rootView.findViewById<SeekBar>(
                    R.id.seekbarID
                ).max
            ) {
                VolumeUiHelper.highlightPresetForLevel(progress.toInt(), rootView, self)
            }
        }.onFailure {
            Timber.d(it, "boost knob change failed")
        }
    }

    /**
     * The when has only an else branch, so this body runs whatever kind holds.
     */
    override fun onChanged(it: Any?) {
        // Kind 2: the subscription SKU arrives in SubscriptionDialogActivity (price text, pro layout).
        when (kind) {
            else  -> {
                val result = it as SkuDetails?
                val self = target as SubscriptionDialogActivity
                val textView = extra as TextView?
                self.skuDetails = result
                if (textView != null) {
                    val finalText: String? =
                        if (result != null) {
                            val builder = SpannableStringBuilder()
                            try {
                                val subsPeriod = result.subscriptionPeriod
                                // Reads the billing period string; only "P1M" and "P1Y" are
                                // recognised, and any other value, empty included, is shown as a
                                // one-time purchase.
                                val subscription = when (subsPeriod) {
                                    "P1M" -> self.getString(R.string.month_key)
                                    "P1Y" -> {
                                        self.getString(R.string.year_key)
                                    }
                                    else  -> {
                                        self.getString(R.string.one_time_purchase)
                                    }
                                }
                                // The trial prefix is added only for recognised periods, decided
                                // by comparing against the one-time label text.
                                if (subscription != self.getString(R.string.one_time_purchase)) {
                                    var formattedFreeTrialPeriod = result
                                        .freeTrialPeriod
                                    val pattern = Pattern.compile("[^0-9]")
                                    val matcher = pattern.matcher(formattedFreeTrialPeriod)
                                    // Strips every non-digit from the trial period, so "P3D"
                                    // becomes "3" and the unit letter is dropped.
                                    formattedFreeTrialPeriod = matcher.replaceAll("")
                                    val finalText = " " + formattedFreeTrialPeriod + " " + self
                                        .getString(R.string.free_trial_text) + " " + self
                                        .getString(R.string.then)
                                    val span = SpannableString(finalText)
                                    span.setSpan(
                                        ForegroundColorSpan(
                                            self
                                                .resources.getColor(R.color.primary)
                                        ), 0,
                                        finalText.length, 0
                                    )
                                    builder.append(span)
                                }
                                // With a price of "$4.99" and the month label this yields " $4.99
                                // / " followed by that label, drawn in black after any trial
                                // prefix.
                                val finalText = " " + result.price + " / " + subscription
                                val span = SpannableString(finalText)
                                span.setSpan(
                                    ForegroundColorSpan(
                                        self
                                            .resources.getColor(R.color.black)
                                    ), 0,
                                    finalText.length, 0
                                )
                                builder.append(span)
                                Log.e("ContentValues", "createTextforRB: $builder")
                                // Saves the plain text under "billingSubsText"; toString drops the
                                // colour spans.
                                AppUtils2.getAppComponent(self)
                                    .saveString(
                                        "billingSubsText",
                                        builder.toString()
                                    )
                            } catch (e: java.lang.Exception) {
                                // On failure the builder still holds whatever was appended before
                                // the exception, and that partial text is shown.
                                e.printStackTrace()
                            }
                            builder.toString()
                        } else {
                            // A null SKU clears the price text.
                            null
                        }
                    textView.text = finalText
                }
                // The pro layout's click listener is set again each time the observer fires,
                // replacing the previous one.
                val proLayout = self.findCachedView(
                    R.id.subs_dialog_pro_layout
                ) as ConstraintLayout?
                proLayout?.setOnClickListener(SubscriptionClickListener(self, 2))
            }
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Kind 3: the dialog's rewarded ad paid out. target is the SubscriptionDialogActivity and
        // extra is the Activity that hosts its views.
        val activity = target as SubscriptionDialogActivity
        val host = extra as Activity
        // Reward earned: store the ad-free expiry time and hide the dialog
        Timber.d("reward earned: %s", rewardItem.amount)
        // Set before the expiry is written, so the flag is raised even if a later step throws.
        activity.adFinishPending = true
        // Re-read from remote config on every reward, so a config change applies to the next
        // reward. The value counts hours, as the dialog shows it.
        val removeAdsDays = FirebaseRemoteConfig.getInstance().getLong("remove_ads_for_days")
        val currentTimeMillis = System.currentTimeMillis()
        val l: Long = 60
        val prefs = AppUtils2.getAppComponent(host)
        val string = host.getString(R.string.reward_expiry_period)
        // Expiry is hours times 3,600,000 ms added to now: a config value of 24 gives 86,400,000
        // ms, one day. A later reward overwrites the key, counting from the new time rather than
        // extending the old expiry.
        prefs.preferences.edit().putLong(string, removeAdsDays * l * l * 1000 + currentTimeMillis).apply()
        // INVISIBLE keeps the layout's space, unlike GONE.
        host.findViewById<ConstraintLayout>(R.id.subs_dialog_main).visibility = View.INVISIBLE
    }
}
