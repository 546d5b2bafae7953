/*
 * Top-level helpers for a volume screen, its foreground service and several generic utilities. The
 * volume screen path runs like this: initVolumeSlider reads the system volume into the seek bar,
 * selectPresetButton maps it to a toggle button, and updateMuteSelection checks that one button
 * and unchecks the rest. The button and knob handlers (muteVolume, setMaxVolume, setupKnob) then
 * call setVolumeLevel, which moves the knob, saves the boost level and sets the loudness gain.
 * Seek bar progress 0 is shared state: while it holds, only the mute button can change the
 * selection. Other helpers pick focus targets among Rects by direction, manage compact hash-table
 * storage, support coroutine channels, and create one cached class loader.
 */
package app.helpers

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.s1_2
import androidx.lifecycle.r0_2
import app.boost.BoostConfirmListener
import app.booster.BoosterButtonsBinding
import app.buttons.VolumeButtonsBinding
import app.collect.ComparatorSource
import app.collect.NaturalComparator
import app.collect.SortedCollection
import app.dialog.AdShowFlags
import rating.DialogClickListener
import app.equalizer.VolumeFragment
import rating.AppRegistry
import app.home.DialogCancelListener
import rating.RateUsDialog
import app.knob.KnobProgressListener
import app.logging.AppLog
import app.logging.AppLogger
import app.prefs.PrefsHelper
import app.seekbar.ViewPairBinding
import app.sheet.PermissionBottomSheet
import app.spectrum.SpectrumRunnable
import app.splash.DismissListener
import app.ui.click.MultiActionClickListener
import app.ui.knob.KnobClickListener
import app.util.getAppPreferences
import app.util.getAudioManager
import app.util.hasNotificationPermission
import app.util.showToast
import app.vibration.VibrationEffectFactory
import app.volume.BoostDismissListener
import app.volume.KnobTouchListener
import app.volume.KnowSeekbarChangeListener
import app.volume.PresetClickListener
import app.volume.VolumeClickListener
import app.work.BoundedThreadFactory
import com.github.anastr.speedviewlib.ImageLinearGauge
import com.google.firebase.crashlytics.FirebaseCrashlytics
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService
import java.util.SortedSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Cached result of getDynamiteClassLoader; it stays null until a context class loader is found, so
 * later calls retry.
 */
@JvmField
var dynamiteClassLoader: ClassLoader? = null

/**
 * Cached loader thread, found or created by getDynamiteClassLoader and reused so a second thread
 * is not started.
 */
@JvmField
var dynamiteThread: Thread? = null

// Distance between the centers of two rects along the axis perpendicular to the focus direction.
fun centerDistanceInDirection(i: Int, rect: Rect, rect2: Rect): Int {
    // Directions are View focus constants: 17 LEFT, 33 UP, 66 RIGHT, 130 DOWN. LEFT falls through
    // to the same vertical-center formula as RIGHT.
    if (i != 17) {
        if (i == 33) {
            // For UP the horizontal centers are compared; for example, centers at x=50 and x=80
            // give 30.
            return abs((rect.left + (rect.width() / 2)) - (rect2.left + (rect2.width() / 2)))
        }
        if (i != 66) {
            if (i != 130) {
                throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return abs((rect.left + (rect.width() / 2)) - (rect2.left + (rect2.width() / 2)))
        }
    }
    return abs((rect.top + (rect.height() / 2)) - (rect2.top + (rect2.height() / 2)))
}

/**
 * Mutes from the mute button. Progress is set to 0 before updateMuteSelection is called, and the
 * mute button is passed, so the progress-0 guard there still lets the selection change. The boost
 * level is then reset to 0 through setVolumeLevel.
 */
fun VolumeFragment.muteVolume(view: View) {
    val seekbar = view.findViewById<SeekBar>(R.id.seekbarID)
    val muteBtn = (getBinding().volumeButtons as VolumeButtonsBinding).muteBtnID as AppCompatToggleButton
    this.SeekbarExt = true
    // Sets the flag before the progress change so that code reacting to the change can see it.
    seekbar.progress = 0
    updateMuteSelection(view, muteBtn, this)
    setVolumeLevel(0.0f, view)
}

// Removes an entry from a compact hash table and returns its index, or -1 if it is absent.
fun findHashEntry(obj: Any?, obj2: Any?, i: Int, obj3: Any, iArr: IntArray, objArr: Array<Any?>, objArr2: Array<Any?>?): Int {
    // The hash is scrambled so the low bits used for the bucket depend on all bits of hashCode.
    val hash = smearedHash(obj)
    val i2 = hash and i
    // Bucket heads and next links are stored 1-based, so 0 means an empty bucket or the end of a
    // chain.
    var next = readIntArrayElementAsInt(i2, obj3)
    if (next == 0) {
        return -1
    }
    // The bits outside the mask hold the entry's upper hash bits. Comparing them first skips key
    // equality checks for most entries that do not match.
    val i4 = i.inv()
    val i5 = hash and i4
    var i6 = -1
    while (true) {
        // Converts the 1-based link into a 0-based entry index.
        next--
        val i7 = iArr[next]
        // A null value array means only keys are compared. Otherwise both the key and the value
        // must match.
        if ((i7 and i4) == i5 && obj == objArr[next] && (objArr2 == null || obj2 == objArr2[next])) {
            val i8 = i7 and i
            if (i6 == -1) {
                // The matched entry was the chain head, so its successor becomes the new head of
                // the bucket.
                writeIntArrayElementAsInt(i2, i8, obj3)
            } else {
                // Unlinks the match by copying its next link into the previous entry's low bits,
                // keeping that entry's hash bits.
                iArr[i6] = mergeBits(iArr[i6], i8, i)
            }
            return next
        }
        val i8 = i7 and i
        // A next link of 0 ends the chain without a match.
        if (i8 == 0) {
            return -1
        }
        i6 = next
        next = i8
    }
}

/**
 * From API 33 (Android 13) posting notifications needs the POST_NOTIFICATIONS runtime permission.
 * Without it, the permission is requested through the activity's launcher, and isAdShowing is set
 * to true so that repeated calls do not launch the request again. Below API 33 there is no runtime
 * check, so the service is updated straight away.
 */
fun ensureNotificationService(activity: HomeActivity) {
    if (Build.VERSION.SDK_INT >= 33) {
        AppLog.logger.log("noti--serviceschecker 1st if")
        AppLogger.flush()
        if (hasNotificationPermission(activity)) {
            AppLog.logger.log("noti--serviceschecker 2nd if")
            AppLogger.flush()
            updateForegroundService(activity)
        } else {
            AppLog.logger.log("noti--serviceschecker 2nd else")
            AppLogger.flush()
            if (!activity.isAdShowing) {
                AppLog.logger.log("noti--serviceschecker 2nd else if")
                AppLogger.flush()
                activity.activityLauncher.launch("android.permission.POST_NOTIFICATIONS")
                activity.isAdShowing = true
            }
        }
    } else {
        AppLog.logger.log("noti--serviceschecker 1st else")
        AppLogger.flush()
        updateForegroundService(activity)
    }
}

/**
 * A stored value from getDordaVo above 0 starts the foreground service and sets
 * AppRegistry.isNotificationActive. A value of 0 or less stops the service and clears the flag, so
 * the two stay in step.
 */
fun updateForegroundService(activity: HomeActivity) {
    if (getAppPreferences(activity).getDordaVo() > 0.0f) {
        AppLog.logger.log("noti--servicescheckerExt if")
        AppLogger.flush()
        AppRegistry.isNotificationActive = true
        startForegroundSafely(activity)
    } else {
        AppLog.logger.log("noti--servicescheckerExt else")
        AppLogger.flush()
        AppRegistry.isNotificationActive = false
        stopForeground(activity)
    }
}

/**
 * Maps a boost amount to its toggle button: 25→125, 50→150, 75→175, 100→200. Any other value
 * leaves the current selection as it is, unlike selectPresetButton.
 */
fun VolumeFragment.selectBoostButton(i: Int, view: View) {
    val btn125 = (getBinding().boosterButtons as BoosterButtonsBinding).btn125ID as AppCompatToggleButton
    val btn150 = (getBinding().boosterButtons as BoosterButtonsBinding).btn150ID as AppCompatToggleButton
    val btn175 = (getBinding().boosterButtons as BoosterButtonsBinding).btn175ID as AppCompatToggleButton
    val btn200 = (getBinding().boosterButtons as BoosterButtonsBinding).btn200ID as AppCompatToggleButton
    AppLogger.flush()
    if (i == 25) {
        updateMuteSelection(view, btn125, this)
    } else if (i == 50) {
        updateMuteSelection(view, btn150, this)
    } else if (i == 75) {
        updateMuteSelection(view, btn175, this)
    } else if (i == 100) {
        updateMuteSelection(view, btn200, this)
    }
}

/**
 * Maps a volume percentage to a preset button. Extra values absorb rounding down: volume 5 of max
 * 8 gives 62, and 5 of max 16 gives 31. Any other percentage passes null, which unchecks every
 * button. At 0 the mute button is chosen, which the progress-0 guard in updateMuteSelection
 * allows.
 */
fun VolumeFragment.selectPresetButton(i: Int, view: View) {
    val muteBtn = (getBinding().volumeButtons as VolumeButtonsBinding).muteBtnID as AppCompatToggleButton
    val btn100 = (getBinding().volumeButtons as VolumeButtonsBinding).btn100ID as AppCompatToggleButton
    val btn30 = (getBinding().volumeButtons as VolumeButtonsBinding).btn30ID as AppCompatToggleButton
    val btn60 = (getBinding().volumeButtons as VolumeButtonsBinding).btn60ID as AppCompatToggleButton
    AppLogger.flush()
    if (i == 0) {
        updateMuteSelection(view, muteBtn, this)
    } else if (i == 60 || i == 62) {
        updateMuteSelection(view, btn60, this)
    } else if (i == 100) {
        updateMuteSelection(view, btn100, this)
    } else if (i == 30 || i == 31) {
        updateMuteSelection(view, btn30, this)
    } else {
        updateMuteSelection(view, null, this)
    }
}

/**
 * Multiplies, rotates and multiplies again, so nearby inputs spread across all bits. An input of 0
 * stays 0.
 */
fun hashInt(i: Int): Int =
    Integer.rotateLeft(i * -862048943, 15) * 461845907

/**
 * Null is hashed as 0, so null keys land in bucket 0.
 */
fun smearedHash(obj: Any?): Int = hashInt(obj?.hashCode() ?: 0)

/**
 * Starts the service only if AppRegistry reports it is not already running. From API 26 background
 * starts must go through startForegroundService, and older versions use plain startService. Any
 * exception is sent to Crashlytics and not rethrown. The log line runs even when the service was
 * already running.
 */
fun startForegroundSafely(context: Context) {
    val result = runCatching {
        if (!AppRegistry.isServiceRunning(context)) {
            if (Build.VERSION.SDK_INT >= 26) {
                val intent = Intent(context, ForegroundService::class.java)
                intent.action = "extra.volumebooster.bassbooster.superloud.equalizer.action.startforeground"
                ContextCompat.startForegroundService(context, intent)
            } else {
                val intent = Intent(context, ForegroundService::class.java)
                intent.action = "extra.volumebooster.bassbooster.superloud.equalizer.action.startforeground"
                context.startService(intent)
            }
        }
        AppLog.logger.log("noti--startFg")
        AppLogger.flush()
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        AppLogger.flush()
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}

/**
 * stopService finds the service by its component, and it does nothing if the service is not
 * running.
 */
fun stopForeground(context: Context) {
    AppLog.logger.log("noti--stopFg")
    AppLogger.flush()
    val intent = Intent(context, ForegroundService::class.java)
    intent.action = "extra.volumebooster.bassbooster.superloud.equalizer.action.stopforeground"
    context.stopService(intent)
}

/**
 * Keeps exactly one toggle button checked, or none when button is null. The speaker icon shows the
 * mute drawable only when the chosen button is the mute button found in the view.
 */
fun updateMuteSelection(view: View, button: AppCompatToggleButton?, fragment: VolumeFragment) {
    val btn100 = (fragment.getBinding().volumeButtons as VolumeButtonsBinding).btn100ID as AppCompatToggleButton
    val btn30 = (fragment.getBinding().volumeButtons as VolumeButtonsBinding).btn30ID as AppCompatToggleButton
    val btn60 = (fragment.getBinding().volumeButtons as VolumeButtonsBinding).btn60ID as AppCompatToggleButton
    val btn125 = (fragment.getBinding().boosterButtons as BoosterButtonsBinding).btn125ID as AppCompatToggleButton
    val btn150 = (fragment.getBinding().boosterButtons as BoosterButtonsBinding).btn150ID as AppCompatToggleButton
    val btn175 = (fragment.getBinding().boosterButtons as BoosterButtonsBinding).btn175ID as AppCompatToggleButton
    val btn200 = (fragment.getBinding().boosterButtons as BoosterButtonsBinding).btn200ID as AppCompatToggleButton
    val seekbar = (fragment.getBinding().seekbarLayout as ViewPairBinding).seekbarID as SeekBar
    val muteBtn = (fragment.getBinding().volumeButtons as VolumeButtonsBinding).muteBtnID as AppCompatToggleButton
    // While muted, only the mute button itself may change the selection.
    if (seekbar.progress == 0 && button != muteBtn) {
        return
    }
    val requireContext = fragment.requireContext()
    val button2 = view.findViewById<AppCompatToggleButton>(R.id.muteBtnID)
    val imageView = view.findViewById<ImageView>(R.id.speakerIconID)
    if (button2 == button) {
        imageView.setImageDrawable(requireContext.resources.getDrawable(R.drawable.ic_sound_mute))
    } else {
        imageView.setImageDrawable(requireContext.resources.getDrawable(R.drawable.ic_sound_unmute))
    }
    // Every button is cleared first, so the button chosen last is the only one left checked. The
    // eight buttons act as one radio group across both bindings.
    muteBtn.isChecked = false
    btn30.isChecked = false
    btn60.isChecked = false
    btn100.isChecked = false
    btn125.isChecked = false
    btn150.isChecked = false
    btn175.isChecked = false
    btn200.isChecked = false
    button?.isChecked = true
}

/**
 * Reads without sign, so a byte holding 200 reads back as 200 and not -56. The stored indices can
 * therefore use the full range of the array type.
 */
fun readIntArrayElementAsInt(i: Int, obj: Any): Int =
    if (obj is ByteArray) {
        obj[i].toInt() and 0xff
    } else if (obj is ShortArray) {
        obj[i].toInt() and 0xffff
    } else {
        (obj as IntArray)[i]
    }

/**
 * Values are cut to the element width, so callers must keep them within 255 for bytes and 65535
 * for shorts.
 */
fun writeIntArrayElementAsInt(i: Int, i2: Int, obj: Any) {
    if (obj is ByteArray) {
        obj[i] = i2.toByte()
    } else if (obj is ShortArray) {
        obj[i] = i2.toShort()
    } else {
        (obj as IntArray)[i] = i2
    }
}

/**
 * Removes the smallest leading whitespace found on non-blank lines, and drops the first and last
 * lines if they are blank. For example, "\n  a\n    b\n" gives a minimum of 2 and becomes "a\n
 * b". Blank lines in the middle lose up to the same number of characters.
 */
fun String.trimIndent(): String {
    val lines = lines()
    val minCommonIndent = lines
        .filter { it.isNotBlank() }
        .map { line ->
            val index = line.indexOfFirst { !it.isWhitespace() }
            if (index == -1) line.length else index
        }
        .minOrNull() ?: 0
    val lastIndex = lines.lastIndex
    return lines
        .mapIndexedNotNull { index, value ->
            if ((index == 0 || index == lastIndex) && value.isBlank()) null else value.drop(minCommonIndent)
        }
        .joinTo(StringBuilder(length), "\n")
        .toString()
}

/**
 * Synchronized, so only one caller at a time fills the cache. Once a loader is cached it is
 * returned directly.
 */
@Synchronized
fun getDynamiteClassLoader(): ClassLoader? {
    if (dynamiteClassLoader == null) {
        var thread = dynamiteThread
        var loader: ClassLoader? = null
        if (thread == null) {
            // The group is searched for and created under the main thread's group, so every caller
            // uses the same "dynamiteLoader" group.
            val threadGroup = Looper.getMainLooper().thread.threadGroup
            if (threadGroup != null) {
                // Locking on one shared class object serializes the enumerate-then-create steps,
                // so two threads cannot each create a group or thread.
                synchronized(Void::class.java) {
                    try {
                        val activeGroupCount = threadGroup.activeGroupCount()
                        val groups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                        threadGroup.enumerate(groups)
                        var group: ThreadGroup? = null
                        for (i in 0 until activeGroupCount) {
                            val candidate = groups[i]!!
                            if ("dynamiteLoader" == candidate.name) {
                                group = candidate
                                break
                            }
                        }
                        if (group == null) {
                            group = ThreadGroup(threadGroup, "dynamiteLoader")
                        }
                        val activeCount = group.activeCount()
                        val threads = arrayOfNulls<Thread>(activeCount)
                        group.enumerate(threads)
                        for (i in 0 until activeCount) {
                            val candidate = threads[i]!!
                            if ("GmsDynamite" == candidate.name) {
                                thread = candidate
                                break
                            }
                        }
                        if (thread == null) {
                            // The new thread starts with a null context class loader. If it is
                            // read before anything sets one, the result is null and the next call
                            // tries again.
                            val created = GmsDynamiteThread(group, "GmsDynamite")
                            thread = created
                            created.contextClassLoader = null
                            created.start()
                        }
                    } catch (e: SecurityException) {
                        Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.message)
                    }
                }
            }
            // The thread reference is saved even when no thread could be found, and it is saved as
            // null when enumeration failed.
            dynamiteThread = thread
        }
        val current = thread
        if (current != null) {
            // Reads the context class loader while holding the thread's monitor.
            synchronized(current) {
                try {
                    loader = current.contextClassLoader
                } catch (e: SecurityException) {
                    Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.message)
                }
            }
        }
        dynamiteClassLoader = loader
    }
    return dynamiteClassLoader
}

/**
 * The pool size is the processor count minus one, clamped to 2–4. For example, 8 cores give 4, 4
 * cores give 3, and 2 cores give 2.
 */
fun createBoundedExecutor(z: Boolean): ExecutorService {
    val factory = BoundedThreadFactory(z)
    return Executors.newFixedThreadPool(max(2, min(Runtime.getRuntime().availableProcessors() - 1, 4)), factory)
}

/**
 * The transform wins when it is given. Null is appended as a CharSequence, which writes "null".
 * Char uses append(Char), and anything else uses toString().
 */
fun StringBuilder.appendElement(element: Any?, transform: ((Any?) -> CharSequence)?) {
    if (transform != null) {
        append(transform(element))
    } else if (element == null || element is CharSequence) {
        append(element as CharSequence?)
    } else if (element is Char) {
        append(element)
    } else {
        append(element.toString())
    }
}

/**
 * Suspends until the producer's channel is closed, then runs block in finally, so block also runs
 * on cancellation. The check rejects calls from any coroutine other than the producer itself.
 * invokeOnClose allows one handler per channel, so this must not be combined with another close
 * handler.
 */
suspend fun ProducerScope<*>.awaitCloseSuspend(block: () -> Unit) {
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        block()
    }
}

// Whether rect2 beats rect3 as the next focus target from rect in the given direction.
fun isBetterFocusCandidate(i: Int, rect: Rect, rect2: Rect, rect3: Rect): Boolean {
    // rect2 can only win if it lies in the beam (the perpendicular overlap) and rect3 does not.
    val overlapsInDirection = overlapsInDirection(i, rect, rect2)
    val overlapsInDirection2 = overlapsInDirection(i, rect, rect3)
    if (overlapsInDirection2 || !overlapsInDirection) {
        return false
    }
    if (i != 17) {
        if (i != 33) {
            if (i != 66) {
                if (i != 130) {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                // If rect3 is not wholly past the source's leading edge, the rect2 in the beam is
                // preferred.
                if (rect.bottom > rect3.top) {
                    return true
                }
            } else if (rect.right > rect3.left) {
                return true
            }
        } else if (rect.top < rect3.bottom) {
            return true
        }
    } else if (rect.left < rect3.right) {
        return true
    }
    // For LEFT and RIGHT, the beam candidate wins once the edge tests above pass.
    if (i == 17 || i == 66) {
        return true
    }
    // For UP and DOWN, rect2 wins when its gap is shorter than the distance to rect3's far edge.
    // For DOWN with rect.bottom=100, rect2.top=110 and rect3.bottom=130, the gap 10 is less than
    // 30, so the result is true.
    val gap = gapInDirection(i, rect, rect2)
    val farEdge: Int = if (i != 17) {
        if (i != 33) {
            if (i != 66) {
                if (i != 130) {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                rect3.bottom - rect.bottom
            } else {
                rect3.right - rect.right
            }
        } else {
            rect.top - rect3.top
        }
    } else {
        rect.left - rect3.left
    }
    // A far-edge distance of 0 or less is raised to 1, so a gap of 0 still wins.
    return gap < max(1, farEdge)
}

/**
 * For UP and DOWN the horizontal spans are tested, and for LEFT and RIGHT the vertical spans. The
 * bounds are inclusive, so rects whose edges touch count as overlapping.
 */
fun overlapsInDirection(i: Int, rect: Rect, rect2: Rect): Boolean {
    if (i != 17) {
        if (i == 33) {
            return rect2.right >= rect.left && rect2.left <= rect.right
        }
        if (i != 66) {
            if (i != 130) {
                throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return rect2.right >= rect.left && rect2.left <= rect.right
        }
    }
    return rect2.bottom >= rect.top && rect2.top <= rect.bottom
}

/**
 * Builds a handler that ignores its Throwable argument and calls the undelivered-element callback
 * once. If the callback throws, the wrapped exception goes to the context's coroutine exception
 * handler.
 */
@OptIn(InternalCoroutinesApi::class)
fun newUndeliveredCollector(onUndeliveredElement: (Any?) -> Unit, element: Any?, context: CoroutineContext): (Throwable) -> Unit =
    { _ ->
        callUndeliveredHandler(onUndeliveredElement, element, null)?.let { handleCoroutineException(context, it) }
    }

/**
 * The progress listener is kept in initialSetVolume as well as being registered with the knob, so
 * other code can reach the same instance.
 */
fun VolumeFragment.setupKnob(view: View) {
    val bar = view.findViewById<SeekBar>(R.id.seekbarID)
    val knobImg = getBinding().knobImgID as ImageView
    this.initialSetVolume = KnobProgressListener(knobImg, this, view, bar)
    getKnob().setOnProgressChangedListener(this.initialSetVolume)
    getKnob().setOnKnobClickedListener(KnobClickListener(this, 18))
    getKnob().setOnKnobTouchListener(KnobTouchListener(this, view))
}

/**
 * Runs the callback. A failure is either wrapped in a new s1_2 with a message and cause, when
 * there is no earlier exception or the earlier one already has this cause, or added as suppressed
 * to the earlier exception. The earlier exception, which may be null, is returned unchanged on
 * success.
 */
fun callUndeliveredHandler(onUndeliveredElement: (Any?) -> Unit, element: Any?, exception: s1_2?): s1_2? {
    try {
        onUndeliveredElement(element)
    } catch (th: Throwable) {
        if (exception == null || exception.cause === th) {
            return s1_2("Exception in undelivered element handler for $element", th)
        }
        exception.addSuppressed(th)
    }
    return exception
}

/**
 * Returns whether notification listener access is granted and saves the answer under "notifPerm".
 * When access is missing, the sheet is shown at most once, guarded by
 * AdShowFlags.isNotificationSheetShown, and never on a finishing activity. Its click and dismiss
 * listeners are still attached when it is not shown.
 */
fun checkNotificationPermission(activity: Activity): Boolean {
    var isNotificationListenerEnabled = true
    if (isNotificationListenerEnabled(activity)) {
        AppLog.logger.log("reached--4")
        AppLogger.flush()
        PrefsHelper.putBoolean(getAppPreferences(activity).sharedPreferences, "notifPerm", true)
    } else {
        AppLog.logger.log("reached--5")
        AppLogger.flush()
        val permissionBottomSheet = PermissionBottomSheet(activity)
        val inflate = LayoutInflater.from(activity).inflate(
            R.layout.bottom_sheet_permission_notification,
            activity.findViewById<ViewGroup>(R.id.bottomSheetContainerNotificationPerm)
        )
        val textView = inflate.findViewById<TextView>(R.id.allowBtnID)
        permissionBottomSheet.setContentView(inflate)
        if (!activity.isFinishing && !AdShowFlags.isNotificationSheetShown) {
            AdShowFlags.isNotificationSheetShown = true
            permissionBottomSheet.show()
        }
        textView.setOnClickListener(MultiActionClickListener(activity, 2, permissionBottomSheet))
        permissionBottomSheet.setOnDismissListener(DismissListener(1))
        PrefsHelper.putBoolean(getAppPreferences(activity).sharedPreferences, "notifPerm", false)
        isNotificationListenerEnabled = false
    }
    return isNotificationListenerEnabled
}

/**
 * Checks only the first i slots. The message names the first null index found.
 */
fun checkNotNullElements(i: Int, objArr: Array<Any?>) {
    for (i2 in 0 until i) {
        if (objArr[i2] == null) {
            throw NullPointerException("at index $i2")
        }
    }
}

fun checkNonNegative(i: Int, str: String) {
    if (i < 0) {
        throw IllegalArgumentException(str + " cannot be negative but was: " + i)
    }
}

/**
 * toIndex equal to size passes, since it is an exclusive bound.
 */
fun checkToIndex(i: Int, i2: Int) {
    if (i <= i2) {
        return
    }
    throw IndexOutOfBoundsException("toIndex ($i) is greater than size ($i2).")
}

// Picks the smallest array type that can hold indices for a table of the given size.
fun createHashStorage(i: Int): Any {
    // The size must be a power of two from 2 to 2^30. For example, 3 and 1 are rejected.
    if (i < 2 || i > 1073741824 || Integer.highestOneBit(i) != i) {
        throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $i")
    }
    // The smallest unsigned width that holds the table size is chosen: 256 slots use bytes, and
    // 65536 slots use shorts.
    if (i <= 256) {
        return ByteArray(i)
    } else if (i <= 65536) {
        return ShortArray(i)
    } else {
        return IntArray(i)
    }
}

/**
 * Sets stream 3 (AudioManager.STREAM_MUSIC) to its maximum with no flags, so no system volume UI
 * is shown. The seek bar listener is removed first, so moving the progress here does not call it,
 * and seekbarChnage is put back afterwards. Any failure inside is silently ignored.
 */
fun VolumeFragment.setMaxVolume(f: Float, button: AppCompatToggleButton, view: View) {
    val seekbar = view.findViewById<SeekBar>(R.id.seekbarID)
    seekbar?.setOnSeekBarChangeListener(null)
    runCatching {
        getAudioManager(requireContext()).setStreamVolume(3, seekbar.max, 0)
        seekbar.progress = seekbar.max
        setVolumeLevel(f, view)
        updateMuteSelection(view, button, this)
    }
    seekbar?.setOnSeekBarChangeListener(this.seekbarChnage)
}

/**
 * The counter goes up on every call. Every fifth call, if the user has not rated and the
 * activity's isBound flag is still false, shows the rating sheet and resets the count to 0.
 * Otherwise an interstitial is shown. For example, counts 1–4 show the interstitial and count 5
 * shows the dialog.
 */
fun showRateDialog(activity: HomeActivity) {
    val appPreferences = getAppPreferences(activity)
    val count = getAppPreferences(activity).sharedPreferences.getInt("rateCount2", 0) + 1
    appPreferences.sharedPreferences.edit().putInt("rateCount2", count).apply()
    if (getAppPreferences(activity).sharedPreferences.getInt("rateCount2", 0) % 5 == 0 &&
        !getAppPreferences(activity).sharedPreferences.getBoolean("ratingCheck2", false) && !activity.isBound
    ) {
        val rateUsDialog = RateUsDialog()
        rateUsDialog.show(activity.supportFragmentManager, "RateUsBottomSheet")
        PrefsHelper.putInt(getAppPreferences(activity).sharedPreferences, "rateCount2", 0)
        activity.isBound = true
    } else {
        activity.showInterstitialIfReady()
    }
}

/**
 * Each call starts a new thread. A start failure shows a toast only when the exception has a
 * message.
 */
fun startSpectrumThread(activity: HomeActivity, view: View) {
    val imageLinearGauge = view.findViewById<ImageLinearGauge>(R.id.spectrumStartID)
    val imageLinearGauge2 = view.findViewById<ImageLinearGauge>(R.id.spectrumEndID)
    val result = runCatching {
        Thread(SpectrumRunnable(activity, imageLinearGauge, imageLinearGauge2, 7)).start()
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        val message = error.message
        if (message != null) {
            showToast(activity, "handleSpectrumTread--->>>$message")
        }
    }
}

fun vibrate(activity: HomeActivity, pattern: String) {
    val vibrator = activity.getSystemService("vibrator") as Vibrator
    val i = Build.VERSION.SDK_INT
    // Below API 26, any pattern gives a fixed 100 ms buzz. From 26, only "weak" and "strong" vibrate.
    if (i < 26) {
        vibrator.cancel()
        vibrator.vibrate(100L)
        return
    }
    val effect: VibrationEffect
    // From API 29 "strong" uses the effect from r0_2.e(). On 26–28 it uses the same one-shot
    // effect as "weak".
    if ("strong" == pattern && i >= 29) {
        effect = r0_2.e()
    } else {
        if ("weak" != pattern && "strong" != pattern) {
            return
        }
        effect = VibrationEffectFactory.createOneShot()
    }
    // Any vibration in progress is cancelled first, so effects do not overlap.
    vibrator.cancel()
    vibrator.vibrate(effect)
}

/**
 * Wires every preset and boost button to a listener. The trailing number picks which preset or
 * boost the listener applies. The 200 boost button uses a separate constructor.
 */
fun VolumeFragment.bindVolumeButtons(view: View) {
    val btn100 = (getBinding().volumeButtons as VolumeButtonsBinding).btn100ID as AppCompatToggleButton
    val btn30 = (getBinding().volumeButtons as VolumeButtonsBinding).btn30ID as AppCompatToggleButton
    val btn60 = (getBinding().volumeButtons as VolumeButtonsBinding).btn60ID as AppCompatToggleButton
    val btn125 = (getBinding().boosterButtons as BoosterButtonsBinding).btn125ID as AppCompatToggleButton
    val btn150 = (getBinding().boosterButtons as BoosterButtonsBinding).btn150ID as AppCompatToggleButton
    val btn175 = (getBinding().boosterButtons as BoosterButtonsBinding).btn175ID as AppCompatToggleButton
    val btn200 = (getBinding().boosterButtons as BoosterButtonsBinding).btn200ID as AppCompatToggleButton
    val muteBtn = (getBinding().volumeButtons as VolumeButtonsBinding).muteBtnID as View
    val seekbar = view.findViewById<SeekBar>(R.id.seekbarID)
    view.findViewById<ImageView>(R.id.speakerIconID).setOnClickListener(DialogClickListener(seekbar, this, view, 2))
    muteBtn.setOnClickListener(MultiActionClickListener(this, 6, view))
    btn30.setOnClickListener(VolumeClickListener(this, seekbar, view, btn30, 0))
    btn60.setOnClickListener(VolumeClickListener(this, seekbar, view, btn60, 1))
    btn100.setOnClickListener(VolumeClickListener(this, seekbar, view, btn100, 2))
    btn125.setOnClickListener(PresetClickListener(this, btn125, view, 0))
    btn150.setOnClickListener(PresetClickListener(this, btn150, view, 1))
    btn175.setOnClickListener(PresetClickListener(this, btn175, view, 2))
    btn200.setOnClickListener(PresetClickListener(view, btn200, this))
}

/**
 * A SortedSet with a null comparator sorts in natural order, so it is compared against
 * NaturalComparator.INSTANCE. Iterables that are neither a SortedSet nor a ComparatorSource give
 * false.
 */
fun Iterable<*>.hasComparator(comparator: Comparator<*>): Boolean {
    val comparator2: Any
    if (this is SortedSet<*>) {
        comparator2 = this.comparator() ?: NaturalComparator.INSTANCE
    } else {
        if (this !is ComparatorSource) {
            return false
        }
        comparator2 = (this as SortedCollection).sortComparator
    }
    return comparator == comparator2
}

/**
 * Uses stream 3 (AudioManager.STREAM_MUSIC). Failures are only followed by a log flush.
 */
fun VolumeFragment.initVolumeSlider(view: View) {
    val seekbar = view.findViewById<SeekBar>(R.id.seekbarID)
    val result = runCatching {
        // Max is set before progress so that progress is not clamped to an earlier, smaller
        // maximum.
        seekbar.max = getAudioManager(requireActivity()).getStreamMaxVolume(3)
        seekbar.progress = getAudioManager(requireActivity()).getStreamVolume(3)
        // Percentage of maximum, cut to an int. For example, volume 9 of max 15 gives 60 and
        // selects the 60 button, while 10 of 15 gives 66 and clears the selection.
        selectPresetButton((getAudioManager(requireActivity()).getStreamVolume(3).toFloat() / seekbar.max * 100).toInt(), view)
        // The listener is attached last, so the progress set above does not call it. It is saved
        // in seekbarChnage so setMaxVolume can re-attach it.
        val knowSeekbarChangeListener = KnowSeekbarChangeListener(this, seekbar, view)
        seekbarChnage = knowSeekbarChangeListener
        seekbar.setOnSeekBarChangeListener(knowSeekbarChangeListener)
    }
    if (result.exceptionOrNull() != null) {
        AppLogger.flush()
    }
}

/**
 * True when rect2 lies further in the direction than rect. Partial overlap counts: for RIGHT, rect
 * [0,100] and rect2 [50,150] give true.
 */
fun isBeyondInDirection(i: Int, rect: Rect, rect2: Rect): Boolean {
    if (i != 17) {
        if (i != 33) {
            if (i != 66) {
                if (i != 130) {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                return (rect.top < rect2.top || rect.bottom <= rect2.top) && rect.bottom < rect2.bottom
            }
            return (rect.left < rect2.left || rect.right <= rect2.left) && rect.right < rect2.right
        }
        return (rect.bottom > rect2.bottom || rect.top >= rect2.bottom) && rect.top > rect2.top
    }
    return (rect.right > rect2.right || rect.left >= rect2.right) && rect.left > rect2.left
}

/**
 * The secure setting lists flattened component names separated by colons, and a match on package
 * name alone is enough. An empty or null setting, or any exception, gives false.
 */
fun isNotificationListenerEnabled(context: Context): Boolean {
    runCatching {
        val packageName = context.packageName
        val string: String = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        if (!TextUtils.isEmpty(string)) {
            for (str in string.split(":").toTypedArray()) {
                val componentName = ComponentName.unflattenFromString(str)
                if (componentName != null && TextUtils.equals(packageName, componentName.packageName)) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Starts the launcher activity of the saved package. getLaunchIntentForPackage returns null when
 * the package is not installed or has no launcher entry, and that case is only logged.
 */
fun launchDefaultApp(context: Context?) {
    if (context != null && getAppPreferences(context).getLaunchPackage() != null) {
        val packageName = getAppPreferences(context).getLaunchPackage()
        var launchIntentForPackage: Intent? = null
        if (packageName != null) {
            val packageManager: PackageManager? = context.packageManager
            if (packageManager != null) {
                launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName)
            }
        }
        if (launchIntentForPackage != null) {
            context.startActivity(launchIntentForPackage)
        } else {
            Log.d("Activity", "LaunchIntent is null")
        }
    } else {
        Log.d("Activity", "Activity not found")
    }
}

/**
 * Distance from rect's leading edge to rect2's facing edge, never below 0. For RIGHT,
 * rect.right=100 with rect2.left=120 gives 20, and rect2.left=90 gives 0.
 */
fun gapInDirection(i: Int, rect: Rect, rect2: Rect): Int {
    if (i != 17) {
        if (i != 33) {
            if (i == 66) {
                return max(0, rect2.left - rect.right)
            }
            if (i != 130) {
                throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return max(0, rect2.top - rect.bottom)
        }
        return max(0, rect.top - rect2.bottom)
    }
    return max(0, rect.left - rect2.right)
}

// Replaces the bits of i selected by mask i3 with those of i2.
fun mergeBits(i: Int, i2: Int, i3: Int): Int {
    // For example, i=0xABCD, i2=0x0012 and mask 0x00FF give 0xAB12.
    return (i and i3.inv()) or (i2 and i3)
}

/**
 * The warning text is built as HTML, so its middle phrase can be shown in a separate color. The
 * static flag is set as soon as the sheet is shown, before the user responds.
 */
fun VolumeFragment.showMaxBoostWarning(view: View) {
    val permissionBottomSheet = PermissionBottomSheet(requireActivity())
    val inflate = LayoutInflater.from(requireActivity()).inflate(
        R.layout.bottom_sheet_volume_warning,
        requireActivity().findViewById<ViewGroup>(R.id.bottomSheetContainerWarningMaxBoost)
    )
    val textView = inflate.findViewById<TextView>(R.id.allowBtnID)
    val textView2 = inflate.findViewById<TextView>(R.id.cancelBtnID)
    val textView3 = inflate.findViewById<TextView>(R.id.warningDetailID)
    permissionBottomSheet.setContentView(inflate)
    textView3.setText(Html.fromHtml(getString(R.string.playing_at_high_volume_may) + " <font color='#FF8F0B'>" + getString(R.string.damage_your_hearing_or_device) + "</font> " + getString(R.string.do_you_still_want_to_boost_your_volume)))
    permissionBottomSheet.show()
    HomeActivity.isMaxBoostWarningShown = true
    textView.setOnClickListener(BoostConfirmListener(this, permissionBottomSheet, null, null, view, 1))
    textView2.setOnClickListener(DialogCancelListener(permissionBottomSheet, 1))
    permissionBottomSheet.setOnDismissListener(BoostDismissListener(this, view))
}

/**
 * Moves the knob, saves the level and applies it as loudness gain in one step, and any failure is
 * logged through AppLogger.error().
 */
fun VolumeFragment.setVolumeLevel(f: Float, view: View) {
    val knobImg = getBinding().knobImgID as View
    val result = runCatching {
        getKnob().setValue(f)
        getAppPreferences(requireActivity()).setBoostLevel(f)
        // Maps the level onto a 280-degree arc: 0 gives -140°, 50 gives 0° and 100 gives 140°.
        knobImg.rotation = (2.8f * f) - 140
        val loudnessEnhancer: LoudnessEnhancer? = AdShowFlags.loudnessEnhancer
        // Gain is in millibels, and the level is cut to an int first, so 50 gives 5000 mB. Nothing
        // is applied when no enhancer exists.
        loudnessEnhancer?.setTargetGain(f.toInt() * 100)
    }
    if (result.exceptionOrNull() != null) {
        AppLogger.error()
    }
}
