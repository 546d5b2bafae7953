package booster.ui

import androidx.viewpager2.widget.ViewPager2
import controls.ClickListener
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity

/**
 * Turns swiping on the host's ViewPager2 on or off. Both toggleType branches do the same thing.
 * The fragment's context must be a HomeActivity, or the cast throws.
 */
class ViewPagerInputToggle(
    val fragment: EqualizerFragment,
    val toggleType: Int
) :
    ClickListener {

    override fun enablePagerInput() =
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

    override fun disablePagerInput() =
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
