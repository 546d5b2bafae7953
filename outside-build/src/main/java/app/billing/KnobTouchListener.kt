// Library branches (Firebase Messaging/Remote Config, datatransport, Crashlytics, Firebase components)
// and the Premium_1_Activity branch of onSuccess, moved out of the merged app.billing.KnobTouchListener,
// which is in the build as app.billing.DispatchCallback (src/main/java/app/billing/DispatchCallback.kt).
package app.billing

import acom.scanner.pdf.billingf.subscription.Premium_1_Activity
import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.b0_2
import app.concurrent.VolumeUiHelper
import app.data.ComponentDispatcher
import app.dordavo.ui.AppUtils2
import app.events.AppEvent
import app.events.EventListener
import app.io.source.AudioEffects
import completion.CompleteListener
import tasks.ContinueListener
import tasks.ResultSink
import tasks.Task
import tasks.TaskRunner
import logging.DebugLog
import booster.ui.VolumeFragment
import config.FeatureFlags
import com.android.billingclient.api.SkuDetails
import payload.PayloadError
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import upload.EventRecord
import upload.EventRepository
import storage.EventDatabase
import knob.KnobChangeListener
import messaging.CacheStore
import messaging.Dispatcher
import messaging.ResultFactory
import messaging.TaskExecutor
import failure.FailureListener
import holder.ResultHolder
import throttle.ThrottleException
import remoteconfig.RemoteConfigFetcher
import purchases.QueryParams
import purchases.SkuDetailsListener
import analytics.AnalyticsHelper
import success.SuccessListener
import java.util.Date
import java.util.regex.Pattern

/**
 * Turns one object into many kinds of callback, choosing its behaviour from the three constructor
 * values and never changing them afterwards. The value of kind picks a branch in onContinue,
 * runTask and onSuccess, and target and extra are then cast to whatever that branch needs.
 * Continuations clear a pending cache entry, resend an intent when a task reports 402, or save a
 * remote config fetch status. Background tasks delete stored events by id or record dropped-event
 * counts. The other callbacks finish a result sink, pass one event to two listeners, fill in a
 * subscription price label, or tell a Dispatcher to finish an intent.
 */
class KnobTouchListener(
    val target: Any?,
    val kind: Int,
    val extra: Any?
) : SkuDetailsListener, b0_2, FailureListener, KnobChangeListener, EventListener, SuccessListener,
    ContinueListener, TaskRunner, CompleteListener {
    /**
     * Fixes kind at 9 with the intent as target and the context as extra, which is the cast order
     * the kind-9 branch of onContinue expects.
     */
    constructor(context: Context, intent: Intent)
            : this(intent, 9, context)
    // ... onSkuDetailsLoaded, onKnobChanged: kept in DispatchCallback.kt

    override fun onContinue(it: Task<*>): Any? {
        // A kind that does not match the objects passed to the constructor makes the casts below
        // throw ClassCastException.
        when (kind) {
            10   -> {
                val cacheKey = extra as String
                val self = target as CacheStore
                // The removal holds the CacheStore's monitor, so it cannot interleave with other
                // blocks synchronized on the same instance; the incoming task is returned
                // unchanged.
                synchronized(self) {
                    self.pendingTasks.remove(cacheKey)
                    return it
                }
            }
            9   -> {
                val context = extra as Context
                val intent = target as Intent
                // The task's result must be an Int; the resend happens only when the feature check
                // passes and the result equals 402, and any other case returns the original task.
                return if (FeatureFlags.isSupported() && 402 == it.getResult() as Int) {
                    // The chained task is returned instead of the original, so whatever follows
                    // this continuation sees the outcome of the resend.
                    ResultFactory.sendToService(context, intent)
                        .continueWith(
                            TaskExecutor(2)
                            ,
                            ComponentDispatcher(
                                27
                            )
                        )
                } else it
            }
             else  -> {
                 // This branch runs for any kind other than 9 and 10, with the fetch time as extra
                 // and the fetcher as target.
                 val fetchedConfigsDate = extra as Date
                 val self = target as RemoteConfigFetcher
                 val tmpCaught = it.isSuccessful()
                 // Success stores status -1 together with the fetch time, so a Date whose time is
                 // 5000 stores 5000 as last_fetch_time_in_millis.
                 if (tmpCaught) {
                     val localVar = self.statusStore
                     // Each write holds statusStore.lock, and apply() updates the preferences in
                     // memory right away and writes them to disk later.
                     synchronized(localVar.lock) {
                         localVar.preferences.edit().putInt("last_fetch_status", -1).putLong(
                             "last_fetch_time_in_millis",
                             fetchedConfigsDate.time
                         ).apply()
                     }
                 } else {
                     val e = it.getException()
                     // A failed task with no exception writes nothing, so the previous status
                     // stays.
                     if (e != null) {
                         // A ThrottleException is stored as status 2, and any other exception as
                         // status 1.
                         if (e is ThrottleException) {
                             val localVar = self.statusStore
                             synchronized(localVar.lock) {
                                 localVar.preferences.edit().putInt("last_fetch_status", 2).apply()
                             }
                         } else {
                             val localVar = self.statusStore
                             synchronized(localVar.lock) {
                                 localVar.preferences.edit().putInt("last_fetch_status", 1).apply()
                             }
                         }
                     }
                 }
                 // The task goes on unchanged, so saving the status never changes the result
                 // downstream.
                 return it
             }
        }
    }

    override fun runTask(): Any? {
        when (kind) {
            // Kind 4 takes the ids of events to delete from extra.
            4  -> {
                val ids = extra as Iterable<Int?>
                val self = target as EventRepository

                val eventDatabase = self.eventStore as EventDatabase

                // When the ids are empty, no statement is built or run.
                if (ids.iterator().hasNext()) {
                    val str: String = StringBuilder("DELETE FROM events WHERE _id in ").append(
                        EventDatabase.toIdList(ids)
                    ).toString()
                    // The statement is compiled and run at once without binding arguments, so the
                    // id list text becomes part of the SQL.
                    eventDatabase.getDatabase().compileStatement(str).execute()
                }

                return null
            }
             else  -> {
                 // Any other kind reads a map from key to count, and each entry becomes one
                 // dropped-event record marked INVALID_PAYLOD.
                 val events = extra as Map<String, Int>
                 val self = target as EventRepository
                 for (s in events) {
                     // The Int count is widened to Long for EventRecord, so the entry "a" to 3 is
                     // recorded as count 3L with key "a".
                     val count = s.value.toLong()

                     (self.metricsStore as EventDatabase).recordDroppedEvent(
                         EventRecord(
                             count,
                             s.key,
                             PayloadError.INVALID_PAYLOD
                         )
                     )
                 }
                 return null
             }
        }
    }

    /**
     * Exactly one of the two sink calls happens: a non-null exception fails the sink, and a null
     * one completes it with the holder from extra.
     */
    override fun onFailure(exception: Exception?) {
        val localVar = target as ResultSink
        val taskCompletionResult = extra as ResultHolder
        exception?.let {
            localVar.setException(it)
            return@let
        } ?: run {
            localVar.setResult(taskCompletionResult)
        }
    }

    /**
     * The same event goes to target first and then to extra; if the first listener throws, the
     * second one is not called.
     */
    override fun onEvent(event: AppEvent) {
        val l1 = target as EventListener
        val l2 = extra as EventListener
        l1.onEvent(event)
        l2.onEvent(event)
    }

    override fun onSuccess(it: Any?) {
        when (kind) {
             // Kind 1 builds the price label for one SkuDetails and puts it in the TextView held
             // in extra.
             1  -> {
                 val textView = extra as TextView
                 val result = it as SkuDetails?
                 val self = target as Premium_1_Activity
                 // A null SkuDetails leaves the stored sku, the label and the button unchanged.
                 if (result != null) {
                     // The sku is stored before any formatting, so it is kept even if building the
                     // text below throws.
                     self.yearlySku = result
                     val builder = SpannableStringBuilder()
                     try {
                         val subsPeriod = result.b.optString("subscriptionPeriod")
                         // "P1M" gives the month label and "P1Y" the year label; any other value,
                         // an empty one included, gives the one-time purchase label.
                         val subscription = when (subsPeriod) {
                             "P1M" -> self.getString(R.string.month_key)
                             "P1Y" -> {
                                 self.getString(R.string.year_key)
                             }
                             else  -> {
                                 self.getString(R.string.one_time_purchase)
                             }
                         }
                         // The free-trial prefix is added only when the label resolved to
                         // something other than the one-time purchase text.
                         if (subscription != self.getString(R.string.one_time_purchase)) {
                             var formattedFreeTrialPeriod = result.b
                                 .optString("freeTrialPeriod")
                             // Every non-digit is removed, so a trial period of "P3D" becomes "3"
                             // and the prefix reads " 3 " followed by the free trial and "then"
                             // strings.
                             val pattern = Pattern.compile("[^0-9]")
                             val matcher = pattern.matcher(formattedFreeTrialPeriod)
                             formattedFreeTrialPeriod = matcher.replaceAll("")
                             val finalText = " " + formattedFreeTrialPeriod + " " + self
                                 .getString(R.string.free_trial_text) + " " + self
                                 .getString(R.string.then)
                             val span =
                                 SpannableString(finalText)
                             // The span covers the whole prefix with the primary color, and flag 0
                             // is passed as its span mode.
                             span.setSpan(
                                 ForegroundColorSpan(
                                     self.resources
                                         .getColor(R.color.primary)
                                 ),
                                 0,
                                 finalText.length,
                                 0
                             )
                             builder.append(span)
                         }
                         // With price "4.99" and the year label this gives " 4.99 / " followed by
                         // that label, colored black.
                         val finalText = " " + result.b.optString("price") + " / " + subscription
                         val span =
                             SpannableString(finalText)
                         span.setSpan(
                             ForegroundColorSpan(
                                 self.resources
                                     .getColor(R.color.black)
                             ),
                             0,
                             finalText.length,
                             0
                         )
                         builder.append(span)
                         Log.e("ContentValues", "createTextforRB: $builder")
                     } catch (e: java.lang.Exception) {
                         e.printStackTrace()
                     }
                     // The TextView receives the builder's characters as a plain String.
                     val finalText = builder.toString()
                     textView.text = finalText
                     val yearlyButton = self.yearlyBtn
                     // The click listener is set only here, after a non-null result; if yearlyBtn
                     // is null, no listener is set.
                     yearlyButton?.setOnClickListener {
                         self.yearlyPlan()
                     }
                 }
             }
            // else: kept in DispatchCallback.kt
        }
    }

    /**
     * The task's outcome is not checked; finishTask is called with the intent from extra every
     * time.
     */
    override fun onComplete(task: Task<Void?>) {
        val targetIntent = extra as Intent
        val self = target as Dispatcher
        self.finishTask(targetIntent)
    }
}
