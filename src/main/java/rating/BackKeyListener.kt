package rating

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment

/**
 * Back key on the rate sheet: closes it only once the sheet has become cancelable (after a touch
 * on the stars ends); before that the key is swallowed.
 */
class BackKeyListener(private val fragment: DialogFragment) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event?.action == KeyEvent.ACTION_UP && fragment.isCancelable) {
            fragment.dismiss()
        }
        return true
    }
}
