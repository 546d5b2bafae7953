/*
 * Shows a bottom-sheet dialog where the user picks a rating of one to five stars and then confirms
 * it with the rate button. onCreateView inflates the layout, caches the star and button views, and
 * makes the fragment the click listener of the stars and rate button and the touch listener of
 * each star. Touches are hit-tested in screen coordinates and turned into performClick on the star
 * under the finger, so all selection logic runs through onClick. onClick updates selectedStar,
 * rating, the star drawables and the button text; the rate button then opens a feedback mail for
 * ratings 1 to 4 or the store page for 5, stores a preference flag and dismisses. Between onResume
 * and onPause a sheet callback is registered that snaps any drag back to expanded.
 */
package rating

import android.content.ActivityNotFoundException
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.settings.SettingsActivity

import app.util.getAppPreferences

import intents.IntentUtils

import timber.log.Timber

class RateUsDialog : BottomSheetDialogFragment(), View.OnClickListener,
    View.OnTouchListener {
    var rateButton: AppCompatButton? = null
    var disableButton: AppCompatButton? = null
    var firstStar: ImageView? = null
    var secondStar: ImageView? = null
    var thirdStar: ImageView? = null
    var fourthStar: ImageView? = null
    var fifthStar: ImageView? = null
    /**
     * The star last chosen; onClick compares by identity against it so repeated clicks on the same
     * star skip the redraw.
     */
    var selectedStar: ImageView? = null
    /**
     * Scratch Rect and location array reused by every isTouchOnView call, so hit tests during a
     * gesture allocate nothing.
     */
    val drawingRect = Rect()
    val screenLocation = IntArray(2)
    var rootView: View? = null
    /**
     * Zero (DEFAULT_RATING) means no star picked yet; onClick sets 1 to 5, and the rate button
     * refuses to act while it is still zero.
     */
    var rating: Int? = DEFAULT_RATING
    /** The sheet callback added on resume; removed on pause, so one is registered at a time. */
    var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    override fun onPause() {
        // Removed before super.onPause and cleared, so the next onResume registers a fresh
        // callback instead of stacking a second one.
        sheetCallback?.let { (dialog as? BottomSheetDialog)?.behavior?.removeBottomSheetCallback(it) }
        sheetCallback = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            val behavior = dialog.behavior
            sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                // Keeps the sheet open: a drag snaps it back to fully expanded.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Uses the behavior captured from the dialog, so any drag attempt is
                        // overridden and the sheet cannot be pulled down to close.
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
            behavior.addBottomSheetCallback(sheetCallback!!)
        }
        // Set on every resume; a Dialog holds one key listener, so this replaces any earlier one.
        getDialog()?.setOnKeyListener(BackKeyListener(this@RateUsDialog))
    }

    override fun onStart() {
        super.onStart()
        // Requires onCreateView to have set rootView; its parent is the sheet container that
        // BottomSheetBehavior is attached to, and the sheet opens fully expanded instead of
        // peeking.
        BottomSheetBehavior.from(rootView?.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Together these block closing by outside tap or back; onTouch later switches isCancelable
        // back on after a finger lifts.
        getDialog()?.setCanceledOnTouchOutside(false)
        isCancelable = false
    }

    fun setStarDrawable(view: ImageView?, resID: Int) {
        // Resolves the drawable through the hosting activity; when the fragment is detached the
        // activity is null and the image is set to null.
        view?.setImageDrawable(activity?.let { ContextCompat.getDrawable(it, resID) })
    }

    /**
     * Turns the view's local drawing bounds into screen bounds and tests the raw touch point.
     * Example: a 48x48 star at screen (100, 400) gives rect 100..148 by 400..448; a touch at (120,
     * 430) is inside, while (148, 430) is not, since Rect.contains excludes the right and bottom
     * edges.
     */
    fun isTouchOnView(view: ImageView, xRaw: Int, yRaw: Int): Boolean {
        view.getDrawingRect(drawingRect)
        view.getLocationOnScreen(screenLocation)
        drawingRect.offset(screenLocation[0], screenLocation[1])
        return drawingRect.contains(xRaw, yRaw)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Each star branch fills stars 1..N, resets the rest to the normal drawable, sets
            // rating to N, shows the rate button and hides the disable button. On reselection,
            // stars 1 and 2 only re-show the rate button, while stars 3 to 5 return without
            // changes.
            R.id.rating_first_star -> {
                if (selectedStar == firstStar) {
                    rateButton?.visibility = View.VISIBLE
                    disableButton?.visibility = View.GONE
                    return
                }
                selectedStar = firstStar
                rateButton?.setText(getString(R.string.rate_us))
                rating = 1
                setStarDrawable(firstStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(secondStar, R.drawable.ic_rate_star_normal)
                setStarDrawable(thirdStar, R.drawable.ic_rate_star_normal)
                setStarDrawable(fourthStar, R.drawable.ic_rate_star_normal)
                setStarDrawable(fifthStar, R.drawable.ic_rate_star_normal)
                rateButton?.visibility = View.VISIBLE //4 - INVISIBLE //8- GONE
                disableButton?.visibility = View.GONE
            }
            R.id.rating_second_star -> {
                if (selectedStar == secondStar) {
                    rateButton?.visibility = View.VISIBLE
                    disableButton?.visibility = View.GONE
                    return
                }
                selectedStar = secondStar
                rateButton?.setText(getString(R.string.rate_us))
                rating = 2
                setStarDrawable(firstStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(secondStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(thirdStar, R.drawable.ic_rate_star_normal)
                setStarDrawable(fourthStar, R.drawable.ic_rate_star_normal)
                setStarDrawable(fifthStar, R.drawable.ic_rate_star_normal)
                rateButton?.visibility = View.VISIBLE //4 - INVISIBLE //8- GONE
                disableButton?.visibility = View.GONE
            }
            R.id.rating_third_star -> {
                if (selectedStar == thirdStar) return
                selectedStar = thirdStar
                rateButton?.setText(getString(R.string.rate_us))
                rating = 3
                setStarDrawable(firstStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(secondStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(thirdStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(fourthStar, R.drawable.ic_rate_star_normal)
                setStarDrawable(fifthStar, R.drawable.ic_rate_star_normal)
                rateButton?.visibility = View.VISIBLE //4 - INVISIBLE //8- GONE
                disableButton?.visibility = View.GONE
            }
            R.id.rating_fourth_star -> {
                if (selectedStar == fourthStar) return
                selectedStar = fourthStar
                rateButton?.setText(getString(R.string.rate_us))
                rating = 4
                setStarDrawable(firstStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(secondStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(thirdStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(fourthStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(fifthStar, R.drawable.ic_rate_star_normal)
                rateButton?.visibility = View.VISIBLE //4 - INVISIBLE //8- GONE
                disableButton?.visibility = View.GONE
            }
            R.id.rating_fifth_star -> {
                if (selectedStar == fifthStar) return
                selectedStar = fifthStar
                // Only the five-star choice uses the store-specific label; the other stars use the
                // plain rate_us text.
                rateButton?.setText(R.string.rate_on_Google_Play)
                rateButton?.visibility = View.VISIBLE //4 - INVISIBLE //8- GONE
                disableButton?.visibility = View.GONE
                rating = 5
                setStarDrawable(firstStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(secondStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(thirdStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(fourthStar, R.drawable.ic_rate_start_filled)
                setStarDrawable(fifthStar, R.drawable.ic_rate_start_filled)
            }
            R.id.rateButtonID -> {
                // Nothing selected yet: a toast prompts the user and the dialog stays open.
                if (rating == DEFAULT_RATING) {
                    Toast.makeText(context, getString(R.string.rate_us), Toast.LENGTH_SHORT).show()
                    return
                }
                Timber.d("rate button, rating %s", rating)
                // Low ratings go to feedback mail, the rest to the store page
                if (rating in 1..4) {
                    try {
                        val emailSubject = getString(R.string.feedback_subject_new) + " " + rating
                        activity?.let { IntentUtils.sendFeedback(it, emailSubject) }
                    } catch (e: ActivityNotFoundException) {
                    }
                } else {
                    try {
                        // The store link is built from this app's own package name.
                        val url = "https://play.google.com/store/apps/details?id=" + context?.packageName
                        activity?.let { IntentUtils.openUrl(it, url, true) }
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                // Runs after either branch even when no app could handle the intent, since
                // ActivityNotFoundException is caught above; the flag is saved, the settings
                // screen is told to refresh and the dialog closes.
                val preferencesManager = context?.getAppPreferences()
                preferencesManager?.let { it.saveBoolean("ratingCheck2", true) }
                (activity as? SettingsActivity)?.updateRatingVisibility()
                dismiss()
            }
        }
    }

    // Forwards the touch to the star under the finger
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Requires a non-null event; rawX and rawY are screen coordinates, matching the screen
        // bounds built in isTouchOnView.
        val xRaw = event!!.rawX.toInt()
        val yRaw = event.rawY.toInt()
        // The dialog is non-cancelable while a finger is down. After any lift, or a gesture the
        // sheet takes over (cancel), it becomes cancelable, overriding the setting made in
        // onViewCreated.
        isCancelable = false
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            isCancelable = true
        }
        // Runs for every event of the gesture (down, move, up), so sliding a finger along the row
        // reselects the star under it live; the reselection guard in onClick keeps repeated move
        // events on one star from redrawing. Stars are tested in order and the first hit wins.
        if (isTouchOnView(firstStar!!, xRaw, yRaw)) {
            Timber.d("touch on star 1")
            firstStar?.performClick()
        } else if (isTouchOnView(secondStar!!, xRaw, yRaw)) {
            Timber.d("touch on star 2")
            secondStar?.performClick()
        } else if (isTouchOnView(thirdStar!!, xRaw, yRaw)) {
            Timber.d("touch on star 3")
            thirdStar?.performClick()
        } else if (isTouchOnView(fourthStar!!, xRaw, yRaw)) {
            Timber.d("touch on star 4")
            fourthStar?.performClick()
        } else if (isTouchOnView(fifthStar!!, xRaw, yRaw)) {
            Timber.d("touch on star 5")
            fifthStar?.performClick()
        } else {
            Timber.d("touch outside the stars")
        }
        // Not consuming the event lets the star view continue its own touch handling.
        return false
    }

    companion object {
        /**
         * Sentinel for "no rating chosen"; real ratings start at 1.
         */
        const val DEFAULT_RATING = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the dialog fragment adds the returned view to the sheet
        // itself.
        rootView = inflater.inflate(R.layout.rate_us, container, false)
        rootView?.let {
            rateButton = it.findViewById(R.id.rateButtonID)
            disableButton = it.findViewById(R.id.rate_disable)
            firstStar = it.findViewById(R.id.rating_first_star)
            secondStar = it.findViewById(R.id.rating_second_star)
            thirdStar = it.findViewById(R.id.rating_third_star)
            fourthStar = it.findViewById(R.id.rating_fourth_star)
            fifthStar = it.findViewById(R.id.rating_fifth_star)
            // Raises the top circle view to draw above its siblings in its parent.
            it.findViewById<View?>(R.id.rateTopCircleID)?.bringToFront()
            it.findViewById<View?>(R.id.rateButtonID)?.setOnClickListener(this@RateUsDialog)
            it.findViewById<View?>(R.id.rating_first_star)?.setOnClickListener(this@RateUsDialog)
            it.findViewById<View?>(R.id.rating_second_star)?.setOnClickListener(this@RateUsDialog)
            it.findViewById<View?>(R.id.rating_third_star)?.setOnClickListener(this@RateUsDialog)
            it.findViewById<View?>(R.id.rating_fourth_star)?.setOnClickListener(this@RateUsDialog)
            it.findViewById<View?>(R.id.rating_fifth_star)?.setOnClickListener(this@RateUsDialog)
            it.findViewById<View?>(R.id.rateTopCircleID)?.bringToFront()
            // Touch listeners on each star route drags to onTouch, in addition to the click
            // listeners set above.
            it.findViewById<View?>(R.id.rating_first_star)?.setOnTouchListener(this@RateUsDialog)
            it.findViewById<View?>(R.id.rating_second_star)?.setOnTouchListener(this@RateUsDialog)
            it.findViewById<View?>(R.id.rating_third_star)?.setOnTouchListener(this@RateUsDialog)
            it.findViewById<View?>(R.id.rating_fourth_star)?.setOnTouchListener(this@RateUsDialog)
            it.findViewById<View?>(R.id.rating_fifth_star)?.setOnTouchListener(this@RateUsDialog)
        }
        return rootView
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the stored root view when the fragment is destroyed.
        rootView = null
    }

}
