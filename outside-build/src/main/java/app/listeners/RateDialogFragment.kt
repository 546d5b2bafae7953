/*
 * Shows a bottom-sheet rating dialog with five star images and a rate button, and routes the
 * chosen rating either to a feedback message or to the app's store page. onCreateView inflates the
 * layout and registers the fragment as click listener on the button and stars, and as touch
 * listener on the stars. onTouch turns finger positions into star clicks, onClick repaints the
 * stars and records the rating, and the button branch acts on it. The shared state is the chosen
 * star and rating, plus a view cache that is filled lazily and cleared when the view is destroyed.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.settings.SettingsActivity
import helpers.FeatureFlags
import java.util.Objects
import logging.DebugLog
import app.dordavo.ui.AppUtils2

/**
 * One instance serves as the listener for all five stars and the button, so every handler tells
 * them apart by view id.
 */
class RateDialogFragment : BottomSheetDialogFragment(), View.OnClickListener, View.OnTouchListener {

    /**
     * Holds views found by id so repeated touch events do not search the hierarchy each time; its
     * entries belong to the current view hierarchy only.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * The star picked last. onClick compares it by identity to skip repeated clicks on the same
     * star.
     */
    private var selectedStar: ImageView? = null

    private var rootView: View? = null
    /**
     * Zero means no star has been picked yet; the rate button checks for this before acting.
     */
    private var rating: Int? = 0


    /**
     * starRect and starLocation are reused by every hit test, so a touch event creates no new
     * objects.
     */
    private var starRect = Rect()

    private var starLocation = IntArray(2)

    /**
     * Opens the sheet fully expanded rather than peeking. This needs onCreateView to have set
     * rootView, and rootView must have a parent view that BottomSheetBehavior can attach to.
     */
    override fun onStart() {
        super.onStart()

        val bottomSheet = rootView?.parent as View
        val behaviour = BottomSheetBehavior.from(bottomSheet)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED

    }

    /**
     * getOrPut treats a stored null as missing, so a failed lookup is tried again on the next call
     * instead of staying null. It uses the fragment's view, which exists only once onCreateView
     * has returned.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        }
    }

    /**
     * The drawable is resolved through the host activity; when the fragment is detached, activity
     * is null and the image is cleared.
     */
    fun setStarDrawable(view: ImageView, @DrawableRes resId: Int) {
        val drawable: Drawable? = activity?.let { ContextCompat.getDrawable(it, resId) }

        view.setImageDrawable(drawable)
    }


    /**
     * getDrawingRect gives bounds in the view's own coordinates, and adding the on-screen position
     * moves them to screen coordinates so they match the raw touch point. Example: a 48 px star at
     * screen (100, 500) gives a rect from 100 to 148 across and 500 to 548 down, so the point
     * (120, 520) is inside.
     */
    fun isPointInsideView(view: ImageView, x: Int, y: Int): Boolean {

        view.getDrawingRect(starRect)
        view.getLocationOnScreen(starLocation)

        starRect.offset(starLocation[0], starLocation[1])

        return (starRect.contains(x, y))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each star branch follows the same pattern. It returns early when the star is already
            // selected, stores the star and rating, and then repaints all five stars.
            R.id.rating_first_star -> {


                // During a drag, onTouch clicks the star under the finger on every move event, and
                // this guard keeps those clicks from repainting the stars and resetting the text.
                if (selectedStar == findCachedView(R.id.rating_first_star))
                    return

                selectedStar = findCachedView(R.id.rating_first_star) as ImageView?

                (findCachedView(R.id.text1ID) as TextView).text =
                    getString(R.string.rate_us)

                rating = 1

                // Each run block paints its receiver and returns the next star, so the chain
                // covers stars one to four. The outer call then paints the fifth star with the
                // resource given last. For one star, only the first image is filled.
                setStarDrawable(
                    (findCachedView(R.id.rating_first_star) as ImageView)
                        .run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_second_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_star_normal)
                            (findCachedView(R.id.rating_third_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_star_normal)
                            (findCachedView(R.id.rating_fourth_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_star_normal)
                            (findCachedView(R.id.rating_fifth_star) as ImageView)
                        }, R.drawable.ic_rate_star_normal
                )
            }

            R.id.rating_second_star -> {

                if (selectedStar == findCachedView(R.id.rating_second_star))
                    return

                selectedStar = findCachedView(R.id.rating_second_star) as ImageView?

                (findCachedView(R.id.text1ID) as TextView).text =
                    getString(R.string.rate_us)

                rating = 2

                // For two stars, the first two are filled and the other three are normal.
                setStarDrawable(
                    (findCachedView(R.id.rating_first_star) as ImageView)
                        .run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_second_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_third_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_star_normal)
                            (findCachedView(R.id.rating_fourth_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_star_normal)
                            (findCachedView(R.id.rating_fifth_star) as ImageView)
                        }, R.drawable.ic_rate_star_normal
                )
            }
            R.id.rating_third_star -> {

                if (selectedStar == findCachedView(R.id.rating_third_star))
                    return

                selectedStar = findCachedView(R.id.rating_third_star) as ImageView?

                (findCachedView(R.id.text1ID) as TextView).text =
                    getString(R.string.rate_us)

                rating = 3

                // For three stars, stars one to three are filled and stars four and five are
                // normal.
                setStarDrawable(
                    (findCachedView(R.id.rating_first_star) as ImageView)
                        .run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_second_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_third_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_fourth_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_star_normal)
                            (findCachedView(R.id.rating_fifth_star) as ImageView)
                        }, R.drawable.ic_rate_star_normal
                )
            }
            R.id.rating_fourth_star -> {

                if (selectedStar == findCachedView(R.id.rating_fourth_star))
                    return

                selectedStar = findCachedView(R.id.rating_fourth_star) as ImageView?

                (findCachedView(R.id.text1ID) as TextView).text =
                    getString(R.string.rate_us)

                rating = 4

                // For four stars, only the fifth stays normal, because the trailing resource is
                // the normal image.
                setStarDrawable(
                    (findCachedView(R.id.rating_first_star) as ImageView)
                        .run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_second_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_third_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_fourth_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_fifth_star) as ImageView)
                        }, R.drawable.ic_rate_star_normal
                )
            }
            // Only five stars changes the prompt to the store text, matching the button branch
            // below, which opens the store only for a rating of five.
            R.id.rating_fifth_star -> {

                if (selectedStar == findCachedView(R.id.rating_fifth_star))
                    return

                selectedStar = findCachedView(R.id.rating_fifth_star) as ImageView?

                (findCachedView(R.id.text1ID) as TextView).text =
                    getString(R.string.rate_on_Google_Play)

                rating = 5

                setStarDrawable(
                    (findCachedView(R.id.rating_first_star) as ImageView)
                        .run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_second_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_third_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_fourth_star) as ImageView)
                        }.run {
                            setStarDrawable(this, R.drawable.ic_rate_start_filled)
                            (findCachedView(R.id.rating_fifth_star) as ImageView)
                        }, R.drawable.ic_rate_start_filled
                )

            }
            // With no rating yet, the button shows a toast and leaves the dialog open. Otherwise
            // it sends the rating on, saves a flag and dismisses the dialog.
            R.id.rateButtonID -> {
                if (rating == 0) {
                    Toast.makeText(context, getString(R.string.rate_us), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    Objects.toString(context)
                    DebugLog.loge()
                    // Ratings one to four go to feedback with the rating added to the subject, for
                    // example the subject text followed by " 3". Only a rating of five reaches the
                    // else branch.
                    if (rating in 1..4) {
                        // ActivityNotFoundException is caught here, so when no app handles the
                        // request the flag is still saved and the dialog still closes.
                        try {
                            val subject = getString(R.string.feedback_subject) + " " + rating
                            activity?.let { FeatureFlags.sendFeedback(it, subject) }
                        } catch (exception: ActivityNotFoundException) {
                            // no app available to handle the request
                        }

                    } else {
                        try {
                            // The store listing is built from this app's package name.
                            activity?.let {
                                FeatureFlags.openUrl(
                                    it,
                                    ("https://play.google.com/store/apps/details?id=" + context?.packageName), true
                                )
                            }
                        } catch (exception: ActivityNotFoundException) {
                            // no app available to handle the request
                        }
                    }
                    // Stores true under "ratingCheck2" once a rating has been sent. apply writes
                    // it in the background without blocking the click.
                    val sharedPreferencesHolder = context?.let { ctx -> AppUtils2.getPreferences(ctx) }
                    sharedPreferencesHolder?.run {
                        preferences.edit().putBoolean("ratingCheck2", true).apply()
                    }
                    // Only a SettingsActivity host is told to refresh its rating entry; any other
                    // host is skipped.
                    val activity: SettingsActivity? = getActivity() as? SettingsActivity
                    if (activity != null) {
                        activity.updateRatingVisibility()
                    }

                    dismiss()
                }
            }
        }
    }

    /**
     * The raw coordinates are screen positions, which is the form isPointInsideView compares
     * against. Each star is checked against the event, not only the star that received it, so a
     * drag that starts on one star can select another.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()

        // Blocks cancelling while a finger slides across the stars, and allows it again on
        // release or when the gesture is cancelled.
        isCancelable = false

        // ACTION_UP and ACTION_CANCEL end the gesture, so cancelling the dialog is allowed again
        // from then on.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            isCancelable = true
        }

        // check of inside range of first imageview
        if (isPointInsideView((findCachedView(R.id.rating_first_star) as ImageView), x, y)) {
            DebugLog.loge()
            (findCachedView(R.id.rating_first_star) as ImageView?)?.performClick()
        }
        // check of inside range of second imageview
        else if (isPointInsideView((findCachedView(R.id.rating_second_star) as ImageView), x, y)) {
            DebugLog.loge()
            (findCachedView(R.id.rating_second_star) as ImageView?)?.performClick()
        }
        // check of inside range of third imageview
        else if (isPointInsideView((findCachedView(R.id.rating_third_star) as ImageView), x, y)) {
            DebugLog.loge()
            (findCachedView(R.id.rating_third_star) as ImageView?)?.performClick()
        }
        // check of inside range of fourth imageview
        else if (isPointInsideView((findCachedView(R.id.rating_fourth_star) as ImageView), x, y)) {
            DebugLog.loge()
            (findCachedView(R.id.rating_fourth_star) as ImageView?)?.performClick()
        }
        // check of inside range of fifth imageview
        else if (isPointInsideView((findCachedView(R.id.rating_fifth_star) as ImageView), x, y)) {
            DebugLog.loge()
            (findCachedView(R.id.rating_fifth_star) as ImageView?)?.performClick()
        } else {
            DebugLog.loge()
        }
        // Returning false leaves the event unconsumed, so the star's own handling still runs and a
        // plain tap produces its normal click.
        return false
    }

    /**
     * The fragment is registered as click listener on the button and on every star. It is also the
     * touch listener on every star, which enables selection by dragging.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With attachToRoot set to true, inflate returns the container when one is passed, so
        // rootView may be the container and not the layout's own root.
        rootView = inflater.inflate(R.layout.rate_us, container, true)

        Objects.toString(findCachedView(R.id.rateButtonID) as AppCompatButton?)
        DebugLog.loge()

        rootView?.findViewById<AppCompatButton>(R.id.rateButtonID)?.setOnClickListener(this)
        rootView?.findViewById<ImageView>(R.id.rating_first_star)?.setOnClickListener(this)
        rootView?.findViewById<ImageView>(R.id.rating_second_star)?.setOnClickListener(this)
        rootView?.findViewById<ImageView>(R.id.rating_third_star)?.setOnClickListener(this)
        rootView?.findViewById<ImageView>(R.id.rating_fourth_star)?.setOnClickListener(this)
        rootView?.findViewById<ImageView>(R.id.rating_fifth_star)?.setOnClickListener(this)
        // Draws the top circle above its siblings, so it is not hidden by views that come later in
        // the layout.
        rootView?.findViewById<ImageView>(R.id.rateTopCircleID)?.bringToFront()
        rootView?.findViewById<ImageView>(R.id.rating_first_star)?.setOnTouchListener(this)
        rootView?.findViewById<ImageView>(R.id.rating_second_star)?.setOnTouchListener(this)
        rootView?.findViewById<ImageView>(R.id.rating_third_star)?.setOnTouchListener(this)
        rootView?.findViewById<ImageView>(R.id.rating_fourth_star)?.setOnTouchListener(this)
        rootView?.findViewById<ImageView>(R.id.rating_fifth_star)?.setOnTouchListener(this)

        return rootView
    }



    /**
     * Drops the reference to the inflated hierarchy so the destroyed fragment does not keep its
     * views.
     */
    override fun onDestroy() {
        super.onDestroy()
        rootView = null
    }



    /**
     * Cached views belong to the hierarchy being destroyed; clearing the cache makes a recreated
     * view start with fresh lookups and not reuse detached views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

}
