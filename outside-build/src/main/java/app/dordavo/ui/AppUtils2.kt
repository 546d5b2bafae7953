/*
 * Combines a service-locator base class with a companion of static helpers for Android views and
 * app startup. resolve and resolveAll answer lookups through findProvider and findSetProvider,
 * while subclasses supply the event, purchase, view and data hooks. getRemoteConfig obtains the
 * remote config, submits a one-hour fetch-interval setting and stores string defaults in its
 * defaults cache. obtainCheckedStyledAttributes runs checkCompatibleTheme, then
 * checkTextAppearance, then reads the attributes, and throws IllegalArgumentException when the
 * theme lacks required attributes. Shared state is the pendingRequests counter, two volatile
 * config references and constant arrays of attribute ids and analytics event names.
 */
package app.dordavo.ui

// Library parts of the R8-merged AppUtils2 (Firebase components, GMA load callback base, Material theme checks,
// androidx.collection, Kotlin stdlib internals), kept out of the build: the real libraries provide them.

import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.emoji2.text.w_2
import app.config.ConfigObserver
import app.config.ConfigSource
import app.config.ConfigTask
import app.config.DefaultsContainer
import app.provider.ComponentProvider
import app.functions.ArityFunction
import app.functions.NoArgFunction
import app.functions.OneArgFunction
import app.functions.TwoArgFunction
import app.async.ContextKeys
import app.async.DispatchedResumable
import app.async.Resumable
import app.async.ResumableBase
import app.collections.ArrayWrapper
import app.collections.EmptyItems
import app.result.FailedResult
import app.styles.ThemeStyleables
import app.permissions.PermissionHelper
import app.tasks.TaskStep
import app.tasks.TaskUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections
import java.util.HashMap
import app.billing.RemoteConfig
import app.billing.RemoteConfigSettings
import app.billing.AdError2
import app.data.ComponentDispatcher
import app.concurrent.ToastRunnable
import app.billing.ServiceLocator
import app.billing.ThemeContextWrapper
import app.billing.AdComponent

abstract class AppUtils2 : ServiceLocator {

    constructor()

    constructor(mode: Int)

    override fun resolve(clazz: Class<*>): Any? {
        // A class with no provider yields null rather than an exception.
        return findProvider(clazz)?.get()
    }

    open fun shouldSkipAd(): Boolean = false
    abstract fun onEventReceived(event: Any)
    abstract fun onPurchaseUpdated(adError: AdError2)
    abstract fun initViews()
    abstract fun loadData()
    override fun <T : Any> resolveAll(clazz: Class<T>): Set<T> {
        return findSetProvider(clazz).get()
    }

    open fun onCleared() {}
    companion object {

        /**
         * Plain counter shared through the companion; decrementPendingRequests lowers it but never
         * below zero.
         */
        @JvmField
        var pendingRequests = 0

        /**
         * Volatile, so a write on one thread is seen by reads on other threads without locking;
         * the same holds for configObserver.
         */
        @Volatile
        @JvmField
        var configSource: ConfigSource? = null

        @Volatile
        @JvmField
        var configObserver: ConfigObserver? = null

        /**
         * Shared zero-length arrays, so callers needing an empty array need not allocate one.
         */
        @JvmField
        val EMPTY_INTS = IntArray(0)

        @JvmField
        val EMPTY_LONGS = LongArray(0)

        @JvmField
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

        /**
         * checkTheme needs every id listed here to resolve in the context theme, so a theme
         * without colorPrimary fails the Theme.AppCompat check.
         */
        @JvmField
        val APPCOMPAT_CHECK_ATTRS = intArrayOf(R.attr.colorPrimary)

        /**
         * checkCompatibleTheme reads this only when material enforcement is on and isMaterialTheme
         * does not resolve to true; a theme lacking colorPrimaryVariant then fails as
         * Theme.MaterialComponents.
         */
        @JvmField
        val MATERIAL_CHECK_ATTRS = intArrayOf(R.attr.colorPrimaryVariant)

        /**
         * Holds 33 names, and EVENT_NAME_ABBREVIATIONS holds 33 in the same order. Index 29,
         * ad_impression, pairs with _ai, and both ga_campaign and firebase_campaign pair with
         * _cmp. The four app_store_ names pair with themselves.
         */
        @JvmField
        val EVENT_NAMES = arrayOf(
            "ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward",
            "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
            "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update",
            "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view",
            "ga_extra_parameter", "firebase_campaign"
        )

        @JvmField
        val IMPRESSION_EVENT_NAMES = arrayOf("ad_impression")

        // short forms, index for index with EVENT_NAMES
        @JvmField
        val EVENT_NAME_ABBREVIATIONS = arrayOf(
            "_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae", "_ui",
            "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no",
            "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_cmp"
        )

        /**
         * Twenty commerce event names, from purchase to view_search_results.
         */
        @JvmField
        val ECOMMERCE_EVENT_NAMES = arrayOf(
            "purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart",
            "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart",
            "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund",
            "set_checkout_option", "checkout_progress", "select_content", "view_search_results"
        )

        /**
         * Index 0 is the platform android:theme and index 1 the app theme attribute;
         * wrapWithThemeOverlay uses index 1 only when index 0 is unset.
         */
        @JvmField
        val THEME_ATTRS = intArrayOf(android.R.attr.theme, R.attr.theme)

        @JvmField
        val MATERIAL_THEME_OVERLAY_ATTRS = intArrayOf(R.attr.materialThemeOverlay)

        @JvmStatic
        fun decrementPendingRequests() {
            // At zero a call changes nothing, so extra decrements cannot drive the count negative.
            if (pendingRequests > 0) pendingRequests--
        }

        // Original remote-config setup on Firebase internals (rewritten onto the public API in the build):
        // ════════════════════════════════════════════════════════════════════
        // REMOTE CONFIG
        // ════════════════════════════════════════════════════════════════════

        /**
         * Returns the remote config with a one hour minimum fetch interval and the app's defaults,
         * or null if it could not be obtained.
         */
        @JvmStatic
        fun getRemoteConfig(): RemoteConfig? {
            // Any Throwable from RemoteConfig.get() is stored as a FailedResult, which the next
            // line maps to null, so the method returns null instead of throwing.
            var result: Any?
            try {
                result = RemoteConfig.get()
            } catch (e: Throwable) {
                result = createFailure(e)
            }
            val remoteConfig = (if (result is FailedResult) null else result) as RemoteConfig?

            val settingsBuilder = RemoteConfigSettings()
            // 3600 seconds gives the one-hour minimum fetch interval.
            settingsBuilder.minimumFetchIntervalInSeconds = 3600L
            val configSettings = w_2(settingsBuilder)
            if (remoteConfig != null) {
                // The setting goes to a ConfigTask handed to TaskUtils.call with the config's own
                // executor; the returned task is not awaited.
                TaskUtils.call(remoteConfig.executor, ConfigTask(remoteConfig, 1, configSettings))
            }
            if (remoteConfig != null) {
                val defaults = mapOf<String, Any>(
                    "eq_lay_priority" to true,
                    "home_native_ads_priority" to 3,
                    "remove_ads_for_days" to 1,
                    "splash_inter_enabling_vb_1" to true,
                    "splash_inter_priority" to 2,
                    "is_upgrade_premium_allowed" to false,
                    "home_inter_ad" to false,
                    "onboard_screen" to false,
                )
                // Defaults are stored as strings: a ByteArray is decoded with String(bytes) and
                // any other value goes through toString, so true becomes "true" and 3 becomes "3".
                val stringDefaults = HashMap<String, String>()
                for ((key, value) in defaults) {
                    if (value is ByteArray) {
                        stringDefaults[key] = String(value)
                        continue
                    }
                    stringDefaults[key] = value.toString()
                }
                val container: DefaultsContainer
                try {
                    // The string map becomes a JSONObject tagged with DEFAULTS_FETCH_TIME,
                    // together with an empty JSONArray and an empty JSONObject.
                    container = DefaultsContainer(
                        JSONObject(stringDefaults),
                        DefaultsContainer.DEFAULTS_FETCH_TIME,
                        JSONArray(),
                        JSONObject()
                    )
                } catch (e: JSONException) {
                    // If the JSON cannot be built, the error is logged and the config is returned
                    // without defaults; the fetch-interval task has already been submitted by
                    // then.
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                    TaskUtils.forResult(null)
                    return remoteConfig
                }
                // The cache write and its TaskStep continuation run as tasks, and the config is
                // returned without waiting for them.
                remoteConfig.defaultsCache.put(container).onSuccessTask(TaskStep(29))
            }
            return remoteConfig
        }

        // ════════════════════════════════════════════════════════════════════
        // THEME CHECKS
        // ════════════════════════════════════════════════════════════════════

        /** Wraps [context] in the theme overlay given by the style, unless it is already applied. */
        @JvmStatic
        fun wrapWithThemeOverlay(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Context {
            // Reads materialThemeOverlay from the attribute set, the default style attribute or
            // the default style; 0 means no overlay.
            val array = context.obtainStyledAttributes(set, MATERIAL_THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes)
            val overlayId = array.getResourceId(0, 0)
            array.recycle()
            // The overlay id is compared with the wrapper's theme resource id, so a context
            // already wrapped with this overlay is returned as is and nested views do not stack it
            // twice.
            val alreadyApplied = context is ThemeContextWrapper && context.themeResId == overlayId
            if (overlayId != 0 && !alreadyApplied) {
                val wrapper = ThemeContextWrapper(context, overlayId)
                // android:theme or the app theme from the attribute set is reapplied on top of the
                // overlay with force set to true. For example, with android:theme unset and the
                // app theme set, the app theme's values win over the overlay's.
                val themeArray = context.obtainStyledAttributes(set, THEME_ATTRS)
                var themeId = themeArray.getResourceId(0, 0)
                val appThemeId = themeArray.getResourceId(1, 0)
                themeArray.recycle()
                if (themeId == 0) {
                    themeId = appThemeId
                }
                if (themeId != 0) {
                    wrapper.theme.applyStyle(themeId, true)
                }
                return wrapper
            }
            return context
        }

        @JvmStatic
        fun checkCompatibleTheme(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
            val array = context.obtainStyledAttributes(set, ThemeStyleables.THEME_ENFORCEMENT, defStyleAttr, defStyleRes)
            // Index 1 of THEME_ENFORCEMENT turns on the Material check; when it is absent, the
            // check is skipped.
            val enforceMaterialTheme = array.getBoolean(1, false)
            array.recycle()
            if (enforceMaterialTheme) {
                // The Material attribute check runs when isMaterialTheme does not resolve, or
                // resolves to boolean false; a theme that declares it true skips the check.
                val value = TypedValue()
                // 18: boolean attribute value
                if (!context.theme.resolveAttribute(R.attr.isMaterialTheme, value, true)
                    || value.type == 18 && value.data == 0
                ) {
                    checkTheme(context, MATERIAL_CHECK_ATTRS, "Theme.MaterialComponents")
                }
            }
            // Runs whenever the Material branch did not throw, whatever the enforcement flag says.
            checkTheme(context, APPCOMPAT_CHECK_ATTRS, "Theme.AppCompat")
        }

        @JvmStatic
        fun checkTextAppearance(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            vararg textAppearanceIndices: Int
        ) {
            val array = context.obtainStyledAttributes(set, ThemeStyleables.THEME_ENFORCEMENT, defStyleAttr, defStyleRes)
            // Index 2 of THEME_ENFORCEMENT enables this check; when it is false, the array is
            // recycled and nothing is validated.
            if (!array.getBoolean(2, false)) {
                array.recycle()
                return
            }
            var valid = false
            // With indices given, each listed position of attrs must hold a resource id, with -1
            // marking a missing one; for indices 3 and 5, a missing id at 5 makes the call throw.
            // Without indices, index 0 of THEME_ENFORCEMENT must hold an id instead.
            if (textAppearanceIndices.isNotEmpty()) {
                val styledArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
                valid = true
                for (index in textAppearanceIndices) {
                    if (styledArray.getResourceId(index, -1) == -1) {
                        valid = false
                        break
                    }
                }
                styledArray.recycle()
            } else if (array.getResourceId(0, -1) != -1) {
                valid = true
            }
            array.recycle()
            if (!valid) {
                throw IllegalArgumentException("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).")
            }
        }

        @JvmStatic
        fun checkTheme(context: Context, attrs: IntArray, themeName: String) {
            // Reads attrs from the context theme alone, with no attribute set, so only the theme
            // can satisfy the check; the first missing value stops the loop.
            val array = context.obtainStyledAttributes(attrs)
            var valid = true
            for (index in attrs.indices) {
                if (!array.hasValue(index)) {
                    valid = false
                    break
                }
            }
            array.recycle()
            if (!valid) {
                throw IllegalArgumentException("The style on this component requires your app theme to be $themeName (or a descendant).")
            }
        }

        @JvmStatic
        fun obtainCheckedStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            vararg textAppearanceIndices: Int
        ): TypedArray {
            // The theme check runs first, so a wrong app theme is reported before a missing text
            // appearance; the returned TypedArray is new and is left for the caller to recycle.
            checkCompatibleTheme(context, set, defStyleAttr, defStyleRes)
            checkTextAppearance(context, set, attrs, defStyleAttr, defStyleRes, *textAppearanceIndices)
            return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
        }

        // ════════════════════════════════════════════════════════════════════
        // COLLECTIONS, RESULTS AND RESUMABLES
        // ════════════════════════════════════════════════════════════════════

        /** Returns the index of [value] in the first [size] sorted items, or the inverted insertion point. */
        @JvmStatic
        fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
            var low = 0
            // Only the first size items are searched, and they must be sorted ascending; size 0
            // sets high to -1 and returns -1, the inversion of insertion point 0.
            var high = size - 1
            while (low <= high) {
                // The unsigned shift halves the sum correctly even when low + high overflows Int.
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue > value) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            // Example: items 2, 5, 9 with size 3 and value 6 end with low 2 and return -3;
            // inverting again gives insertion point 2. With duplicates, any matching index may be
            // returned.
            return low.inv()
        }

        /** Returns the index of [value] in the first [size] sorted items, or the inverted insertion point. */
        @JvmStatic
        fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
            // Same search as binarySearchInts, over longs, with the array passed first.
            var low = 0
            var high = size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue > value) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return low.inv()
        }

        @JvmStatic
        fun listOfItems(vararg items: Any?): List<Any?> {
            // An empty call returns the shared EmptyItems.INSTANCE; otherwise the list is a
            // fixed-size view over the vararg array.
            return if (items.isNotEmpty()) items.asList() else EmptyItems.INSTANCE
        }

        @JvmStatic
        fun singletonListOf(item: Any?): List<Any?> {
            return Collections.singletonList(item)
        }

        @JvmStatic
        fun arrayListOfItems(vararg items: Any?): ArrayList<Any?> {
            // Non-empty input is copied into a new ArrayList through ArrayWrapper, so later
            // changes to the list leave items untouched.
            return if (items.isEmpty()) ArrayList() else ArrayList(ArrayWrapper(items, true))
        }

        @JvmStatic
        fun createFailure(exception: Throwable): FailedResult {
            return FailedResult(exception)
        }

        @JvmStatic
        fun throwOnFailure(result: Any?) {
            // A FailedResult rethrows the exception that createFailure stored in it; any other
            // value, null included, returns normally.
            if (result is FailedResult) {
                throw result.exception
            }
        }

        /** Throws unless [function] takes exactly two arguments. */
        @JvmStatic
        fun checkIsTwoArgFunction(function: TwoArgFunction?) {
            // A null function passes without a check.
            if (function == null) return
            // ArityFunction is tested first, so its reported arity counts even when the object
            // also implements another listed interface; unlisted types are taken as two. For
            // example, an ArityFunction reporting 3 throws.
            val arity = when (function) {
                is ArityFunction -> function.getArity()
                is NoArgFunction -> 0
                is OneArgFunction -> 1
                else -> 2
            }
            if (arity != 2) {
                throw ClassCastException("${function.javaClass.name} cannot be cast to kotlin.jvm.functions.Function2")
            }
        }

        @JvmStatic
        fun createResumable(value: Any?, completion: Resumable, function: TwoArgFunction): Resumable {
            // Throws ClassCastException when function is not a ResumableBase.
            return (function as ResumableBase).create(value, completion)
        }

        /** Returns the dispatched form of [continuation], creating and caching it on first use. */
        @JvmStatic
        fun intercepted(continuation: Resumable): Resumable {
            // Any continuation that is not an AdComponent comes back unchanged.
            val component = continuation as? AdComponent ?: return continuation
            var intercepted = component.intercepted
            if (intercepted == null) {
                // Looks up the INTERCEPTOR element in the component's context; a null context
                // throws NullPointerException through the !! operator.
                val element = component.context!!.get(ContextKeys.INTERCEPTOR)
                // With an interceptor, the component is wrapped in a DispatchedResumable; without
                // one, it serves as its own intercepted form.
                intercepted = if (element != null) {
                    DispatchedResumable(element as ComponentDispatcher, component)
                } else {
                    component
                }
                // The result is cached on the component, so later calls return the same object
                // without another lookup.
                component.intercepted = intercepted
            }
            return intercepted
        }
    }
}
