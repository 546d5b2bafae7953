/*
 * Stops the home screen's ViewPager2 from reacting to swipes while a knob is being dragged, so the
 * drag turns the knob rather than changing the page. Input is disabled on onTouchStarted and
 * enabled again on onTouchReleased. The pager is looked up by id from the fragment's context,
 * which must be a HomeActivity, whatever toggleType holds.
 */
package booster.ui

import androidx.viewpager2.widget.ViewPager2
import at.grabner.circleprogress.OnKnobTouchListener
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity

class ViewPagerInputToggle(
    val fragment: EqualizerFragment,
    val toggleType: Int
) :
    OnKnobTouchListener {

    override fun onTouchReleased() =
        when (toggleType) {
            0 -> {
                (fragment.context as HomeActivity).findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled =
                    true
            }
            else -> {
                (fragment.context as HomeActivity).findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled =
                    true
            }
        }

    override fun onTouchStarted() =
        when (toggleType) {
            0 -> {
                (fragment.context as HomeActivity).findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled =
                    false
            }
            else -> {
                (fragment.context as HomeActivity).findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled =
                    false
            }
        }
}
