/*
 * Shows a congratulations dialog once the parent activity reports that an ad finished, and caches
 * views looked up by id. onAdFinished inflates the dialog layout and shows it. It then fills the
 * description from a remote config number and gives both buttons a DismissClickListener holding
 * the dialog and this activity.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.utils

import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.listeners.DismissClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import extra.volumebooster.bassbooster.superloud.equalizer.R

class SubsExtAct() : SubscriptionDialogActivity() {

    @SuppressLint("InflateParams")
    override fun onAdFinished() {
        val builder = MaterialAlertDialogBuilder(this, R.style.CustomAlertDialog)

        val inflater = getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With no parent, the lookups below search this inflated view, not the activity layout.
        val view = inflater.inflate(R.layout.congrats_dialoge_lay, null)
        builder.setView(view).create().apply {
            setCanceledOnTouchOutside(false)  //not dismissed when touching outside the dialog

            // Removes the default window background behind the inflated layout; skipped when the
            // window is null.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }.also { congDialog ->

            congDialog.show()

            // This number goes, as it is, between the two strings of the description text.
            val hours = FirebaseRemoteConfig.getInstance().getLong("remove_ads_for_days")

            val closeBtn = view.findViewById<ImageButton>(R.id.closeBtnID)
            val okBtn = view.findViewById<AppCompatButton>(R.id.okCongratsBtnID)
            //Set description
            view.findViewById<TextView>(R.id.congratDescTxtID).text = getString(R.string.enjoy_premium_features_for_6_hours_enjoy_premium) + " $hours " + getString(R.string.hours)

            // The two listeners differ only in the last argument: 0 for close, 1 for OK.
            closeBtn.setOnClickListener(DismissClickListener(congDialog, this, 0))
            okBtn.setOnClickListener(DismissClickListener(congDialog, this, 1))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }



    private var viewCache2 = mutableMapOf<Int, View?>()
    override fun findCachedView(id: Int): View? {
        // A missing id is never stored, so it is searched again on every call.
        var view = viewCache2[id]
        if (view == null) {
            view = findViewById(id)
            // only views that were found are cached
            if (view != null) {
                viewCache2[id] = view
            }
        }
        return view
    }
}
