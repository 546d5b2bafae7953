// Parts of AppHelpersKt.kt kept out of the build: Kotlin stdlib / kotlinx-coroutines internals (the real
// libraries provide them) and uncalled helpers of another app version (BaseMusicActivity, battery sheet,
// product dialog, test widget) that need classes and members this version does not have.

@file:JvmName("AppHelpers")

package app.util

import aa.r_2
import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.internal.measurement.r1_2
import com.google.firebase.analytics.FirebaseAnalytics
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity._SubScriptionActivity
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.widgets.test
import com.google.android.material.bottomsheet.BottomSheetDialog
import ia.a1_2
import ia.e1_2
import ia.g1_2
import ia.q_2
import ia.x0_2
import ia.z_2
import j.i0_2
import app.ui.click.MultiActionClickListener
import app.dialog.DialogDismissListener
import app.dialog.AdShowFlags
import app.dialog.BatteryOptimizationDismissListener
import app.dialog.BatteryOptimizationClickListener
import app.splash.BaseMusicActivity
import app.prefs.AppPreferences
import app.store.PreferenceStore
import app.music.isMusicPlayingViaChannel
import app.music.showMyAudioController
import app.config.AppFlags
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import la.g_2
import la.u_2
import ma.m_2
import ma.v_2
import na.e_2
import na.t_2
import na.w_2
import q9.h_2
import t8.c_2
import app.function.p_2
import app.function.s_2

/**
 * Branches on the stored share count. At exactly 3 it shows the share dialog and hands i0_2.m the
 * preferences, the key shareCount and the count plus one. Below 3 it makes only that i0_2.m call,
 * and above 3 it does nothing beyond logging.
 */
fun showShareDialog(activity: Activity) {
    val log = sa.b_2.a
    log.f("sharedialog")
    activity.getAppPreferences().getShareCount().toString()
    sa.a_2.c()
    if (activity.getAppPreferences().getShareCount() == 3) {

        val mDialog = Dialog(activity)


        // A transparent window background leaves only the layout's own background visible.
        mDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        // Not cancelable, so a back press or a touch outside does not close it.
        mDialog.setCancelable(false)
        mDialog.setContentView(R.layout.share_dialoge_lay)
        val parentLayout = mDialog.findViewById<ConstraintLayout>(R.id.shareDialogLayID)
        val shareDialogTextHeading = mDialog.findViewById<AppCompatButton>(R.id.shareBtnID)
        val closeDialogTextHeading = mDialog.findViewById<ImageButton>(R.id.closeBtnID)
        // Clips the layout's children to its outline, so the content follows the background's
        // shape.
        parentLayout.clipToOutline = true
        mDialog.show()
        // The share button gets MultiActionClickListener with mode 1 and the close button gets
        // DialogDismissListener with mode 0, and both hold this dialog.
        shareDialogTextHeading.setOnClickListener(MultiActionClickListener(activity, 1, mDialog))
        closeDialogTextHeading.setOnClickListener(DialogDismissListener(mDialog, 0))
        val appPreferences = activity.getAppPreferences()
        i0_2.m(appPreferences.sharedPreferences, "shareCount", activity.getAppPreferences().getShareCount() + 1)
    }else if(activity.getAppPreferences().getShareCount()<3){
        log.f("sharedialog1")
        activity.getAppPreferences().getShareCount().toString()
        sa.a_2.c()
        val appPreferences = activity.getAppPreferences()
        i0_2.m(appPreferences.sharedPreferences, "shareCount", activity.getAppPreferences().getShareCount() + 1)
    }
}


internal fun BaseMusicActivity.openSubscriptionActivity() {
    val intent = Intent(this, _SubScriptionActivity::class.java)
    sa.b_2.a.f("firebasetag")
    sa.a_2.c()
    this.startActivity(intent)
}

/**
 * Requires block to be a two-argument function and calls it with receiver and coroutine. Any
 * Throwable, the arity failure included, is wrapped as q_2(e, false) instead of being thrown.
 */
fun runCoroutine(coroutine: t_2, receiver: t_2, block: p_2): Any? {
    val result: Any? = try {
        checkFunctionArity(2, block)
        block.i(receiver, coroutine)
    } catch (e: Throwable) {
        q_2(e, false)
    }
    var value: Any? = t9.a_2.COROUTINE_SUSPENDED
    // COROUTINE_SUSPENDED from block is returned unchanged. Otherwise coroutine.U takes the
    // result: a q_2 state rethrows its field a, z_2.e keeps COROUTINE_SUSPENDED as the answer, and
    // any other state goes through z_2.d.
    if (result !== value) {
        val state = coroutine.U(result)
        if (state !== z_2.e) {
            if (state is q_2) {
                throw state.a
            }
            value = z_2.d(state)
        }
    }
    return value
}

fun runSuspendBlocking(
   block: p_2,
   continuation: s9.e_2,): Any? {
    // The new t_2 is built from continuation and its h() and serves as both coroutine and
    // receiver.
    val coroutine =
        t_2(
            continuation,
            continuation.h(),
        )
    return runCoroutine(
        coroutine,
        coroutine,
        block,
    )
}

/**
 * Reads key as a decimal long. A missing property or a SecurityException gives or, which is
 * returned without the range check, while an unparseable or out-of-range value throws
 * IllegalStateException.
 */
fun getSystemLongProperty(
    key: String,
    or: Long,
    min: Long,
    max: Long,
): Long {
    w_2.a
    var value: String? = null
    try {
        value = System.getProperty(key)
    } catch (e: SecurityException) {
    }
    if (value == null) {
        return or
    }
    // Decimal parse of the property value, null when it is not a valid long
    val parsed: Long? = run {
        if (!da.c_2(2, 36, 1).e(10)) {
            throw IllegalArgumentException("radix 10 was not in valid range " + da.c_2(2, 36, 1))
        }
        val length = value.length
        if (length == 0) {
            return@run null
        }
        var index = 1
        var isNegative = false
        val firstChar = value[0]
        // Digits are accumulated as negative numbers so that Long.MIN_VALUE, which has no positive
        // counterpart, can be parsed; limit is -Long.MAX_VALUE unless a minus sign lowers it to
        // Long.MIN_VALUE.
        var limit = -9223372036854775807L
        // A lone sign, or any first character below '0' other than '+' or '-', is rejected; a
        // leading digit sets index to 0 so that it is read as a digit.
        if (firstChar < '0') {
            if (length == 1) {
                return@run null
            }
            if (firstChar == '-') {
                limit = Long.MIN_VALUE
                isNegative = true
            } else if (firstChar != '+') {
                return@run null
            }
        } else {
            index = 0
        }
        var result = 0L
        var limitBeforeMultiply = -256204778801521550L
        while (index < length) {
            val digit = Character.digit(value[index].code, 10)
            if (digit < 0) {
                return@run null
            }
            // Once result falls below the starting bound, the bound is narrowed to limit / 10;
            // falling below that narrowed bound, then or later, means 10 * result would pass
            // limit.
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -256204778801521550L) {
                    return@run null
                }
                limitBeforeMultiply = limit / 10
                if (result < limitBeforeMultiply) {
                    return@run null
                }
            }
            val multiplied = 10 * result
            val digitValue = digit.toLong()
            // Rejects the digit when subtracting it would go below limit; for example, an unsigned
            // 9223372036854775808 fails here against -Long.MAX_VALUE.
            if (multiplied < limit + digitValue) {
                return@run null
            }
            index++
            result = multiplied - digitValue
        }
        // Example: -42 builds -4, then -42, and keeps the sign; +42 builds the same value and
        // flips it to 42.
        if (isNegative) result else -result
    }
    if (parsed == null) {
        throw IllegalStateException("System property '$key' has unrecognized value '$value'")
    }
    // Example: getSystemIntProperty with a property of 0 and the default min of 1 throws here.
    if (min > parsed || parsed > max) {
        throw IllegalStateException("System property '$key' should be in range $min..$max, but is '$parsed'")
    }
    return parsed
}

fun getSystemIntProperty(key: String, or: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
    // min and max are Ints, so a parsed value inside the range fits and toInt() keeps it exactly.
    return getSystemLongProperty(key, or.toLong(), min.toLong(), max.toLong()).toInt()
}

fun throwClassCastException(value: Any?, typeName: String): Nothing {
    // The message names the runtime class, or null, as in java.lang.String cannot be cast to
    // kotlin.jvm.functions.Function2; the exception is passed to c_2.D before it is thrown.
    val exception = ClassCastException((if (value == null) "null" else value.javaClass.name) + " cannot be cast to " + typeName)
    c_2.D("app.util.AppHelpers", exception)
    throw exception
}

fun HomeActivity.showBatteryOptimizationSheet() {
    // The sheet needs the firstTime flag in my_cache to be true, with false as the default, and
    // the app must not yet be exempt from battery optimizations.
    val isFirstTime = getSharedPreferences("my_cache", 0).getBoolean("firstTime", false)
    val packageName = packageName
    val powerManager = getSystemService("power") as PowerManager
    if (isFirstTime && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
        val bottomSheet = BottomSheetDialog(this)
        val locale = Locale(getAppPreferences().getLanguage())
        // The stored language becomes the default locale and the resource configuration before
        // inflating, so the sheet's strings load in that language.
        Locale.setDefault(locale)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        val view = LayoutInflater.from(this)
            .inflate(
                R.layout.bottom_sheet_battery_optimization,
                findViewById<ViewGroup>(R.id.bottomSheetContainerNotificationPerm)
            )
        val allowButton = view.findViewById<TextView>(R.id.allowBtnID)
        bottomSheet.setContentView(view)
        // Shown only while the activity is not finishing and isMyDialogShowing is false; the flag
        // is set to true before showing.
        if (!isFinishing && !AdShowFlags.isMyDialogShowing) {
            AdShowFlags.isMyDialogShowing = true
            bottomSheet.show()
        }
        bottomSheet.setOnDismissListener(BatteryOptimizationDismissListener(this))
        allowButton.setOnClickListener(BatteryOptimizationClickListener(bottomSheet, packageName, this, 0))
    }
}

fun createCoroutineScope(context: s9.j_2): e_2 {
    // If context has no element for ia.w_2.n, a fresh a1_2 from createJob is passed through
    // context.g before wrapping in e_2; otherwise context is wrapped unchanged.
    return e_2(if (context.D(ia.w_2.n) == null) context.g(createJob()) else context)
}

fun createJob(): a1_2 {
    return a1_2(null)
}

fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> {
    return if (elements.size == 0) ArrayList() else ArrayList(h_2(elements, true))
}

fun checkFunctionArity(arity: Int, value: Any?) {
    // Null passes and a non-Function fails. aa.h_2 reports its own arity through e(), the listed
    // types map to 0, 1, 2, 3, 4 or 6, and unlisted Functions get -1. Example: a Function1 checked
    // against 2 throws with a message naming kotlin.jvm.functions.Function2.
    if (value != null && (value !is Function<*> || (when (value) {
            is aa.h_2 -> value.e()
            is Function0<*> -> 0
            is Function1<*, *> -> 1
            is p_2 -> 2
            is Function3<*, *, *, *> -> 3
            is v1.b_2 -> 4
            is s_2 -> 6
            else -> -1
        }) != arity)
    ) {
        throwClassCastException(value, "kotlin.jvm.functions.Function$arity")
    }
}

fun completeListBuilder(builder: r9.b_2): r9.b_2 {
    // A non-null q throws IllegalStateException. Otherwise o() runs and p is set to true; an o of
    // zero or less returns the shared r9.b_2.s instead of builder.
    if (builder.q != null) {
        throw IllegalStateException()
    }
    builder.o()
    builder.p = true
    return if (builder.o <= 0) r9.b_2.s else builder
}

suspend fun catchFlowErrors(flow: g_2, collector: la.h_2): Throwable? {
    val downstreamError = r_2()
    try {
        // Returns null once collection finishes without a throw.
        flow.a(la.p_2(collector, downstreamError))
        return null
    } catch (e: Throwable) {
        // A throwable equal to the one in downstreamError.m is rethrown unchanged.
        val downstream = downstreamError.m as Throwable?
        if (downstream != null && downstream == e) {
            throw e
        }
        // It is also rethrown when the current job's state is q_2, or e1_2 with d() true, and the
        // job's J() equals the caught throwable.
        val job = coroutineContext[ia.w_2.n] as x0_2?
        if (job != null) {
            val jobSupport = job as g1_2
            val state = jobSupport.O()
            if ((state is q_2 || state is e1_2 && state.d()) && jobSupport.J() == e) {
                throw e
            }
        }
        // When downstreamError.m holds nothing, the caught throwable is returned, not thrown.
        if (downstream == null) {
            return e
        }
        // A CancellationException gives way to the recorded throwable: k4.a_2.c receives both and
        // the recorded one is thrown. Any other throwable is thrown after k4.a_2.c is called with
        // the pair reversed.
        if (e is CancellationException) {
            k4.a_2.c(downstream, e)
            throw downstream
        }
        k4.a_2.c(e, downstream)
        throw e
    }
}

suspend fun collectLatestValues(flow: g_2, action: p_2) {
    la.t_2.a
    val context = s9.k_2.m
    m_2(la.s_2(action, null), flow, context, -2, 1).d(context, 0, 1).a(v_2.m)
}

fun convertDurationUnit(value: Long, sourceUnit: ha.c_2, targetUnit: ha.c_2): Long {
    return targetUnit.m.convert(value, sourceUnit.m)
}

fun checkContextActive(context: s9.j_2) {
    // With no element for ia.w_2.n there is nothing to check; an element whose b() is false throws
    // the result of its J().
    val job = context.D(ia.w_2.n) as x0_2?
    if (job != null && !job.b()) {
        throw (job as g1_2).J()
    }
}

internal suspend fun g_2.first(): Any? {
    // noValue marks that nothing was received and is compared by identity after collection.
    val noValue = ma.w_2.a
    val result = r_2()
    result.m = noValue
    val collector = u_2(result)
    try {
        a(collector)
    } catch (e: ma.a_2) {
        // An ma.a_2 whose m is this collector ends collection quietly; one from any other
        // collector is rethrown.
        if (e.m !== collector) {
            throw e
        }
    }
    val value = result.m
    if (value === noValue) {
        throw NoSuchElementException("Expected at least one element")
    }
    return value
}

fun checkListEmpty(list: List<*>) {
    // An empty list returns normally; otherwise the first element goes to a.h_2.v and
    // NullPointerException is thrown.
    val iterator = list.iterator()
    if (iterator.hasNext()) {
        a.h_2.v(iterator.next())
        throw NullPointerException()
    }
}

public fun <T> List<T>.getLastIndex(): Int {
    // An empty list gives -1.
    return size - 1
}
/**
 * Request code 0 is used for every action, so PendingIntents for the same action match and differ
 * only by action; FLAG_IMMUTABLE stops senders from altering the intent.
 */
public fun Context.createBroadcastIntent(action: String) = PendingIntent.getBroadcast(
    /* context = */ this,
    /* requestCode = */ 0,
    /* intent = */ Intent(this, test::class.java).also { it.action = action },
    /* flags = */ FLAG_IMMUTABLE
)
fun checkAndShowDialog(activity: HomeActivity) {
    val log = sa.b_2.a
    log.f("reached--2")
    sa.a_2.c()
    // Check if productIndex is valid
    val productIndex = activity.getAppPreferences().getProductIndex()

    // A stored valid product skips the dialog. Otherwise the activity becomes its own myCallBack,
    // and the product dialog opens only if menuController exists, is not showing and
    // isMyDialogShowing is false.
    if (productIndex != null && activity.isValidProduct(productIndex)) {
        log.f("reached--3")
        sa.a_2.c()
        activity.isMusicPlayingViaChannel()
    } else {
        log.f("reached--6")
        sa.a_2.c()
        activity.myCallBack = activity
        val dialog = activity.menuController
        if (dialog != null && !dialog.isShowing) {
            log.f("reached--7")
            sa.a_2.c()
            if (!AdShowFlags.isMyDialogShowing) {
                activity.showProductDialog(activity.getProductList(), activity.myCallBack)
            }
        }
    }
}
fun singletonListOf(element: Any?): List<Any?> {
    return Collections.singletonList(element)
}

fun listOfElements(vararg elements: Any?): List<Any?> {
    // Empty input returns the shared q9.p_2.m; otherwise ga.f_2.R receives the array.
    return if (elements.size > 0) ga.f_2.R(elements) else q9.p_2.m
}

fun showMusicPlayerOrDialog(activity: HomeActivity) {
    sa.b_2.a.f("musicplayertest")
    sa.a_2.c()
    val productIndex = activity.getAppPreferences().getProductIndex()
    if (productIndex != null && activity.isValidProduct(productIndex)) {
        // With a valid product, the audio controller shows only while isMusicPlayingViaChannel is
        // true; when nothing is playing, nothing is shown.
        if (activity.isMusicPlayingViaChannel()) {
            activity.showMyAudioController()
        }
    } else {
        activity.myCallBack = activity
        activity.menuController?.isShowing
        sa.a_2.c()
        val dialog = activity.menuController
        // The same three conditions as in checkAndShowDialog gate the product dialog.
        if (dialog != null && !dialog.isShowing && !AdShowFlags.isMyDialogShowing) {
            activity.showProductDialog(activity.getProductList(), activity.myCallBack)
        }
    }
}

fun checkBatteryOptimization(activity: HomeActivity) {
    val packageName = activity.packageName
    val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager

    // The share flow runs only when the app is already exempt from battery optimizations and
    // isOptimizationOn is set; showShareDialog then applies its own count rule.
    if (powerManager.isIgnoringBatteryOptimizations(packageName) && AdShowFlags.isOptimizationOn) {
        showShareDialog(activity)
    }
}

fun combineContexts(base: s9.j_2, context: s9.j_2): s9.j_2 {
    // When context is s9.k_2.m, base comes back unchanged; otherwise context.l receives base and
    // s9.c_2.p.
    return if (context !== s9.k_2.m) context.l(base, s9.c_2.p) as s9.j_2 else base
}

