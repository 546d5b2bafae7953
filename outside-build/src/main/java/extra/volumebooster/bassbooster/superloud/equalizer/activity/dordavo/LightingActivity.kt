/*
 * Builds the lighting settings screen. It applies the saved language, inflates the layout and
 * binds each view by hand, shows an interstitial when the screen opens and when the user goes
 * back, loads a native ad or hides its slot, and wires listeners for the controls. Most listeners
 * and the posted HoleInitTask receive the activity itself, so its public mutable fields (binding,
 * borderLayID, screenSize, insets, hole centre, checked type) act as shared state. Order matters
 * inside onCreate: _binding must be assigned and the content view set before any listener or
 * findViewById call. screenSize and the insets are filled in before the hole task is posted.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo

import analytics.AppLog
import analytics.AppLogger
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import config.RemoteConfig
import databinding.ActivityLightingBinding
import databinding.HoleLayoutBinding
import com.bradetro.line.adsmanager.ADUnitPlacements
import com.bradetro.line.adsmanager.InterDelayTimer
import com.bradetro.line.adsmanager.aoa.base.AOAListener
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.utils.LockableScrollView
import flow.FlowSource
import geometry.ScreenSize
import lighting.DisabledClickListener
import lighting.HoleAdHelper
import dordavo.hole.HoleDragListener
import dordavo.hole.HoleHoldListener
import lighting.HoleInitTask
import lighting.HoleModeListener
import lighting.RadioCheckedListener
import listeners.CheckedListener
import nativead.NativeAdLoader
import notch.NotchLayoutBinding
import panels.WidthLayoutBinding
import prefs.getAppPreferences
import rating.AppRegistry
import utils.BitmapUtils
import java.util.Locale
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef

/**
 * The screen's state is kept in public mutable properties rather than locals, so the helper
 * objects handed `this` can read and write it.
 */
class LightingActivity() : BaseActivity(), AOAListener {

    /**
     * Assigned once in onCreate from views found by requireView. Reading binding before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var _binding: ActivityLightingBinding
    val binding get() = _binding
    /**
     * Looked up by the same id as binding.borderLayID, after setContentView. findViewById would
     * return null before that.
     */
    lateinit var borderLayID: BorderView
    /**
     * Stays 0 by 0 until onCreate reads the display metrics, with width first and height second.
     */
    var screenSize = ScreenSize(0, 0)
    /**
     * These start at zero, and this class's own code never changes them.
     */
    var checkedScreenTypeId = 0
    var holeCenterX = 0f
    var holeCenterY = 0f


    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Both are copied from AppRegistry during onCreate, with the same values used for the root
     * padding.
     */
    var topInset = 0
    var bottomInset = 0

    /**
     * Hidden in onCreate when the native ad is not requested, together with the line5ID and
     * line6ID dividers.
     */
    lateinit var light_native_blank: FrameLayout

    /**
     * The interstitial needs three things: an ad pair held by BoosterApp, the InterDelayTimer
     * delay spent, and the activity not already finishing. When it is shown, the "IntAd" event is
     * logged and the logger flushed right away.
     */
    override fun onBackPressed() {
        if ((application as BoosterApp).secondInterAdPair != null && InterDelayTimer.isDelaySpent(
                false
            ) && !isFinishing
        ) {
            if ((application as BoosterApp).secondInterAdPair != null && InterDelayTimer.isDelaySpent(
                    false
                )
            ) {
                BitmapUtils.showInterstitial(this, 2)

                AppLog.logger.logEvent("IntAd")
                AppLogger.flush()
            }
        }
        // Reached whether or not an ad was shown. The transition override comes after super so it
        // applies to the close that super starts.
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Steps run in dependency order: locale, then views, then content, then ads, then sizes, then
     * listeners, then the deferred hole setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language from preferences is applied before inflation, so every string resource in
        // the layout resolves in that language.
        val getPrefs = getAppPreferences(this)
        val setLangPrefs = getPrefs.language
        val locale = Locale(setLangPrefs)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)

        // Inflate the layout and bind every required view, failing on the first one that is missing
        val rootView = layoutInflater.inflate(R.layout.activity_lighting, null, false)

        // Looks up id only under parent, so nested layouts must pass their own root. A missing id
        // fails at once with its resource name, for example "...:id/speedSeekID", instead of
        // surfacing later as a null.
        fun <T : View> requireView(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + parent.resources.getResourceName(id)
                )

        // This result is discarded; the call only checks that the view exists.
        requireView<FrameLayout>(rootView, R.id.ad_native_light)
        val antiClockWiseID = requireView<AppCompatRadioButton>(rootView, R.id.antiClockWiseID)
        requireView<TextView>(rootView, R.id.backArrTxtID)
        val backArrowID = requireView<ImageButton>(rootView, R.id.backArrowID)
        val borderLayIDView = requireView<BorderView>(rootView, R.id.borderLayID)
        val botRadScSeekID = requireView<SeekBar>(rootView, R.id.botRadScSeekID)
        val clockWiseID = requireView<AppCompatRadioButton>(rootView, R.id.clockWiseID)
        val dordaVoSwID = requireView<Switch>(rootView, R.id.dordaVoSwID)
        requireView<RelativeLayout>(rootView, R.id.edgeToolbarID)
        val fullScRdBtnID = requireView<AppCompatRadioButton>(rootView, R.id.fullScRdBtnID)
        // The hole controls are searched inside this sub-layout. The cast at the binding below
        // throws ClassCastException unless its root is a LinearLayout.
        val holeLayView = requireView<View>(rootView, R.id.holeLayID)
        val bottomBtnHoleID = requireView<ImageButton>(holeLayView, R.id.bottomBtnHoleID)
        val capsuleControlLLID = requireView<LinearLayout>(holeLayView, R.id.capsuleControlLLID)
        val capsuleTypeRdBtnID =
            requireView<AppCompatRadioButton>(holeLayView, R.id.capsuleTypeRdBtnID)
        val circleControlLLID = requireView<LinearLayout>(holeLayView, R.id.circleControlLLID)
        val circleTypeRdBtnID =
            requireView<AppCompatRadioButton>(holeLayView, R.id.circleTypeRdBtnID)
        val holeCircleID = requireView<ImageButton>(holeLayView, R.id.holeCircleID)
        val holeHeightSeekID = requireView<SeekBar>(holeLayView, R.id.holeHeightSeekID)
        val holeMainHandleID = requireView<ConstraintLayout>(holeLayView, R.id.holeMainHandleID)
        val holeSettRdGpID = requireView<RadioGroup>(holeLayView, R.id.holeSettRdGpID)
        val holeSizeSeekID = requireView<SeekBar>(holeLayView, R.id.holeSizeSeekID)
        val holeWidthSeekID = requireView<SeekBar>(holeLayView, R.id.holeWidthSeekID)
        val leftBtnHoleID = requireView<ImageButton>(holeLayView, R.id.leftBtnHoleID)
        val rightBtnHoleID = requireView<ImageButton>(holeLayView, R.id.rightBtnHoleID)
        val topBtnHoleID = requireView<ImageButton>(holeLayView, R.id.topBtnHoleID)
        // Arguments are positional and must follow the constructor's parameter order; swapping two
        // views of the same type would compile but bind the wrong control.
        val holeLayBinding = HoleLayoutBinding(
            holeLayView as LinearLayout, bottomBtnHoleID, capsuleControlLLID, capsuleTypeRdBtnID,
            circleControlLLID, circleTypeRdBtnID, holeCircleID, holeHeightSeekID, holeMainHandleID,
            holeSettRdGpID, holeSizeSeekID, holeWidthSeekID, leftBtnHoleID, rightBtnHoleID,
            topBtnHoleID
        )
        val holeScRdBtnID = requireView<AppCompatRadioButton>(rootView, R.id.holeScRdBtnID)
        val idDisabledLayout = requireView<ConstraintLayout>(rootView, R.id.idDisabledLayout)
        // The root view must be a ConstraintLayout, or this cast throws.
        val rootLayout = rootView as ConstraintLayout
        requireView<FrameLayout>(rootView, R.id.light_native_blank)
        requireView<LinearLayout>(rootView, R.id.lightingLLID)
        val lightingScrollID = requireView<LockableScrollView>(rootView, R.id.lightingScrollID)
        requireView<View>(rootView, R.id.line5ID)
        requireView<View>(rootView, R.id.line6ID)
        requireView<View>(rootView, R.id.lineID)
        // The notch and width sub-layouts follow the same pattern as the hole one: children are
        // found under the sub-root, then packed into their own binding.
        val notchLayView = requireView<View>(rootView, R.id.notchLayID)
        val nchBotRadiusSeekID = requireView<SeekBar>(notchLayView, R.id.nchBotRadiusSeekID)
        val nchBotWidthSeekID = requireView<SeekBar>(notchLayView, R.id.nchBotWidthSeekID)
        val nchHeightSeekID = requireView<SeekBar>(notchLayView, R.id.nchHeightSeekID)
        val nchTopRadiusSeekID = requireView<SeekBar>(notchLayView, R.id.nchTopRadiusSeekID)
        val nchTopWidthSeekID = requireView<SeekBar>(notchLayView, R.id.nchTopWidthSeekID)
        val notchLayBinding = NotchLayoutBinding(
            notchLayView as LinearLayout, nchBotRadiusSeekID, nchBotWidthSeekID, nchHeightSeekID,
            nchTopRadiusSeekID, nchTopWidthSeekID
        )
        val notchScRdBtnID = requireView<AppCompatRadioButton>(rootView, R.id.notchScRdBtnID)
        val rdGpRotID = requireView<RadioGroup>(rootView, R.id.rdGpRotID)
        val scSettingsRdGpID = requireView<RadioGroup>(rootView, R.id.scSettingsRdGpID)
        val speedSeekID = requireView<SeekBar>(rootView, R.id.speedSeekID)
        val subLighLayID = requireView<ConstraintLayout>(rootView, R.id.subLighLayID)
        val topRadScSeekID = requireView<SeekBar>(rootView, R.id.topRadScSeekID)
        val wdLayView = requireView<View>(rootView, R.id.wdLayID)
        val wdBotRadiusSeekID = requireView<SeekBar>(wdLayView, R.id.wdBotRadiusSeekID)
        val wdHeightSeekID = requireView<SeekBar>(wdLayView, R.id.wdHeightSeekID)
        val wdTopRadSeekID = requireView<SeekBar>(wdLayView, R.id.wdTopRadSeekID)
        val wdWidthSeekID = requireView<SeekBar>(wdLayView, R.id.wdWidthSeekID)
        val wdLayBinding = WidthLayoutBinding(
            wdLayView as LinearLayout, wdBotRadiusSeekID, wdHeightSeekID, wdTopRadSeekID,
            wdWidthSeekID, 11
        )
        val wdScRdBtnID = requireView<AppCompatRadioButton>(rootView, R.id.wdScRdBtnID)
        val widthSeekID = requireView<SeekBar>(rootView, R.id.widthSeekID)
        // Arguments are positional; the three nested bindings fill the holeLayID, notch and width
        // slots that later code reads as binding.holeLayID and so on.
        _binding = ActivityLightingBinding(
            rootLayout, antiClockWiseID, backArrowID, borderLayIDView, botRadScSeekID,
            clockWiseID, dordaVoSwID, fullScRdBtnID, holeLayBinding, holeScRdBtnID,
            idDisabledLayout, lightingScrollID, notchLayBinding, notchScRdBtnID, rdGpRotID,
            scSettingsRdGpID, speedSeekID, subLighLayID, topRadScSeekID, wdLayBinding,
            wdScRdBtnID, widthSeekID
        )
        // From here on, findViewById on the activity works, because the inflated tree is now the
        // content view.
        setContentView(binding.root)

        borderLayID = findViewById(R.id.borderLayID)
        // This applies the same ad pair and delay check as back navigation, but without the
        // isFinishing test, so an ad may appear as the screen opens.
        if ((application as BoosterApp).secondInterAdPair != null) {
            if (InterDelayTimer.isDelaySpent(false)) {
                BitmapUtils.showInterstitial(this, 2)
                AppLog.logger.logEvent("IntAd")
                AppLogger.flush()
            }
        }

        // Each observer is tied to this activity's lifecycle and stops when it is destroyed. GONE
        // removes the radio button from layout instead of leaving a gap.
        AppRegistry.primaryLive.observe(this) { visible ->
            if (visible) {
                binding.holeScRdBtnID.visibility = View.VISIBLE

            } else {
                binding.holeScRdBtnID.visibility = View.GONE
            }
        }
        AppRegistry.secondaryLive.observe(this) { visible ->
            if (visible) {
                binding.notchScRdBtnID.visibility = View.VISIBLE

            } else {
                binding.notchScRdBtnID.visibility = View.GONE
            }
        }
        AppRegistry.tertiaryLive.observe(this) { visible ->
            if (visible) {
                binding.wdScRdBtnID.visibility = View.VISIBLE

            } else {
                binding.wdScRdBtnID.visibility = View.GONE
            }
        }

        light_native_blank = findViewById(R.id.light_native_blank)

        // The native ad is requested only when the remote flag and AppRegistry.canShowNative both
        // hold. Otherwise the blank slot and both divider lines are collapsed together.
        if (RemoteConfig.getInstance().getBoolean("home_native_ads_priority") && AppRegistry.canShowNative(this)) {
            NativeAdLoader.load(
                this,
                findViewById<FrameLayout>(R.id.ad_native_light),
                ADUnitPlacements.MM_LIGHTING_NATIVE_AD_MOB,
                R.layout.native_ad_light_updated,
                null,
                HoleAdHelper.callback,
                FlowSource(this, 10)
            )
        } else {
            light_native_blank.visibility = View.GONE
            findViewById<View>(R.id.line6ID).visibility = View.GONE
            findViewById<View>(R.id.line5ID).visibility = View.GONE
        }
        // Top and bottom padding keep the settings content clear of the system bars. Both sides
        // are 0.
        binding.subLighLayID.setPadding(
            0, AppRegistry.topInset(this), 0, AppRegistry.bottomInset(
                this
            )
        )
        topInset = AppRegistry.topInset(this)
        bottomInset = AppRegistry.bottomInset(this)
        // Fills screenSize before the hole setup task is posted below.
        val displayMetrics = DisplayMetrics()
        val windowManager = windowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels
        val screenWidth = displayMetrics.widthPixels
        screenSize = ScreenSize(screenWidth, screenHeight)

        binding.backArrowID.setOnClickListener { onBackPressed() }

        binding.idDisabledLayout.setOnClickListener(DisabledClickListener())

        // The switch and both radio groups get listeners that receive this activity plus an
        // integer. RadioCheckedListener is reused for two groups, told apart only by 1 or 0.
        binding.dordaVoSwID.setOnCheckedChangeListener(CheckedListener(this, 1))

        binding.rdGpRotID.setOnCheckedChangeListener(RadioCheckedListener(this, 1))

        binding.scSettingsRdGpID.setOnCheckedChangeListener(RadioCheckedListener(this, 0))

        // Hole type selection switches between the circle and capsule controls
        val borderLay = binding.borderLayID
        val circleControlLL = binding.holeLayID.circleControlLLID
        val capsuleControlLL = binding.holeLayID.capsuleControlLLID
        val holeSizeSeek = binding.holeLayID.holeSizeSeekID
        val holeHeightSeek = binding.holeLayID.holeHeightSeekID
        val holeCircle = binding.holeLayID.holeCircleID
        val lightingScroll = binding.lightingScrollID
        val holeMainHandle = binding.holeLayID.holeMainHandleID
        // HoleModeListener receives both control rows, both seek bars and the border view, so a
        // single check change can act on all of them.
        binding.holeLayID.holeSettRdGpID.setOnCheckedChangeListener(
            HoleModeListener(
                circleControlLL, capsuleControlLL, this, holeSizeSeek, holeHeightSeek, borderLay
            )
        )

        // Shared drag state for moving the hole around the screen
        val deltaX = FloatRef()
        val deltaY = FloatRef()
        val maxX = FloatRef()
        val maxY = FloatRef()
        val initialX = FloatRef()
        val initialY = FloatRef()

                // FloatRef boxes are passed by reference, so values stored in them persist between
                // touch events. They are shared with the listener rather than copied.
                holeCircle.setOnTouchListener(HoleDragListener(
                    lightingScroll, deltaX, deltaY, maxX, holeMainHandle, maxY, initialX, initialY, holeCircle, this))
                val topBtnHole = binding.holeLayID.topBtnHoleID
                val bottomBtnHole = binding.holeLayID.bottomBtnHoleID
                val leftBtnHole = binding.holeLayID.leftBtnHoleID
                val rightBtnHole = binding.holeLayID.rightBtnHoleID

                // One BooleanRef instance is shared by all four button listeners, so a value set
                // through one button is seen by the other three.
                val delayFlag = BooleanRef()

                // The final argument is the only difference between the four listeners: 0 for the
                // top button, 1 for bottom, 2 for left and 3 for right.
                topBtnHole.setOnTouchListener(
                    HoleHoldListener(
                        lightingScroll, delayFlag, this, 0
                    )
                )
                bottomBtnHole.setOnTouchListener(
                    HoleHoldListener(
                        lightingScroll, delayFlag, this, 1
                    )
                )
                leftBtnHole.setOnTouchListener(
                    HoleHoldListener(
                        lightingScroll, delayFlag, this, 2
                    )
                )
                rightBtnHole.setOnTouchListener(
                    HoleHoldListener(
                        lightingScroll, delayFlag, this, 3
                    )
                )

                // post queues the task on the view's message queue. It runs after onCreate
                // returns, when binding, insets and screenSize have already been set.
                borderLayID.post(
                    HoleInitTask(this, 0)
                )
    }

    /**
     * Only defers to the base class; nothing here is refreshed on resume.
     */
    override fun onResume() {
        super.onResume()


    }


}
