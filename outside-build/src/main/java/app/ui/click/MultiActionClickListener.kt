/*
 * Dispatches a view click to one of seven actions, chosen by the case number fixed at
 * construction. Each action treats the two constructor objects as whatever it needs: toggling a
 * language choice, sharing the store link, opening notification-listener settings, a debounced
 * launch of the widget screen, saving a chosen music app package, toggling the equalizer, or
 * muting volume.
 */
package app.ui.click

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import app.adapter.MusicAppAdapter
import app.dialog.AdShowFlags
import app.dialog.DelayedRunnable
import app.equalizer.EqualizerFragment
import app.equalizer.VolumeFragment
import app.helpers.VolumeUiUtils
import app.intent.IntentUtils
import app.log.AppLogger
import app.util.getAppPreferences
import app.util.logFirebaseEvent
import com.lang.illuminator.ChooseLanguageBase
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.PermissionHintActivity
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.activity.settings.SettingsActivity
import extra.volumebooster.bassbooster.superloud.equalizer.activity.widgetsActivity.widgetActivity
import kotlin.jvm.internal.Ref

/**
 * Click listener that runs one of several actions, picked by [caseId],
 * on the objects held in [context] and [payload].
 */
class MultiActionClickListener(
    val context: Any,
    val caseId: Int,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Each branch casts context and payload to the types it expects, so mismatched objects
        // throw ClassCastException on click; any number other than 0 to 5 reaches the volume
        // branch.
        when (caseId) {
            0 -> {
                val chooseLanguageBase = context as ChooseLanguageBase
                val str = payload as String
                // Works as a toggle: tapping a code other than the selected one selects it, while
                // tapping the selected code passes null and clears the selection, e.g. selected
                // "A" plus a tap on "A" gives null.
                if (chooseLanguageBase.selectedLanguageCode != str) {
                    chooseLanguageBase.updateSelection(str, chooseLanguageBase.languageItems)
                } else {
                    chooseLanguageBase.updateSelection(null, chooseLanguageBase.languageItems)
                }
            }

            1 -> {
                val activity = context as Activity
                val dialog = payload as Dialog
                logFirebaseEvent(activity, "app_shared")
                dialog.dismiss()
                // The message is the share_app_message string, a newline and the store details
                // link built from this app's package name; the dialog is dismissed before sharing.
                IntentUtils.shareText(
                    activity,
                    activity.getString(R.string.share_app_message)
                            .plus("\nhttps://play.google.com/store/apps/details?id=")
                            .plus(activity.packageName),
                    activity.getString(R.string.app_name)
                )
            }

            2 -> {
                val activity = context as Activity
                val bottomSheetDialog = payload as Dialog
                // Failures while starting settings are caught, so the sheet is still dismissed and
                // the hint check still runs.
                try {
                    val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    val boosterApp = activity.application as? BoosterApp
                    val eventHandler = boosterApp?.appEventHandler
                    if (eventHandler != null) {
                        // The event handler is switched off only when the application is a
                        // BoosterApp with a handler present.
                        eventHandler.enabled = false
                    }

                    AppLogger.logger.debug("flagtest")

                    val currentApp = activity.application as? BoosterApp
                    currentApp?.appEventHandler

                    AppLogger.logger.error()
                    // Started for a result with request code 999.
                    activity.startActivityForResult(intent, 999)
                } catch (throwable: Throwable) {
                    throwable.toString()
                    AppLogger.logger.error()
                }

                bottomSheetDialog.dismiss()
                // The hint screen opens on top of settings unless the permissionHint preference is
                // true; a missing key counts as false.
                if (!getAppPreferences(activity).preferences.getBoolean("permissionHint", false)) {
                    val intent = Intent(activity, PermissionHintActivity::class.java)
                    activity.startActivity(intent)
                }
            }

            3 -> {
                val delayFlagHolder = context as Ref.BooleanRef
                val settingsActivity = payload as SettingsActivity
                // While the shared flag is set, clicks are ignored, so repeated taps launch the
                // widget screen only once.
                if (!delayFlagHolder.element) {
                    delayFlagHolder.element = true
                    val widgetIntent = Intent(settingsActivity, widgetActivity::class.java)
                    settingsActivity.startActivity(widgetIntent)
                    val delayTarget = settingsActivity.binding.widgetRow.container
                    // Clears the flag again after a second so the next click is accepted.
                    delayTarget.postDelayed(DelayedRunnable(delayFlagHolder, 1), 1000L)
                }
            }

            4 -> {
                val musicAppAdapter = context as MusicAppAdapter
                val packageNameHolder = payload as Ref.ObjectRef<*>
                AdShowFlags.showAd = false
                val dialog = musicAppAdapter.dialog
                if (dialog != null) {
                    dialog.dismiss()
                }

                val adapterContext = musicAppAdapter.context
                // Without an adapter context the package name is not saved, yet the selection
                // listener below is still notified; a null element stores a null string under
                // PkgName.
                val sharedPrefsHolder = if (adapterContext != null) getAppPreferences(
                    adapterContext
                ) else null
                if (sharedPrefsHolder != null) {
                    sharedPrefsHolder.preferences.edit().putString(
                        "PkgName",
                        packageNameHolder.element as String?
                    ).apply()
                }

                val onAppSelected = musicAppAdapter.selectionListener
                if (onAppSelected != null) {
                    onAppSelected.onSelected()
                }
            }

            5 -> {
                val equalizerFragment = context as EqualizerFragment
                val fragmentView = payload as View
                val fragmentContext = equalizerFragment.context
                val prefsHolder = if (fragmentContext != null) getAppPreferences(
                    fragmentContext
                ) else null
                if (prefsHolder != null) {
                    prefsHolder.preferences.edit().putBoolean(
                        "eqswitch",
                        equalizerFragment.eqOnOffBtnID.isSelected xor true
                    ).apply()
                }

                val eqOnOffButton = equalizerFragment.eqOnOffBtnID
                val currentContext = equalizerFragment.context
                var isEqOn = false
                if (currentContext != null) {
                    if (getAppPreferences(currentContext).isEqualizerOn()) {
                        isEqOn = true
                    }
                }

                // The button is set from isEqualizerOn rather than from the toggled value, and
                // stays off when the fragment has no context.
                eqOnOffButton.isSelected = isEqOn
                equalizerFragment.updateEnabledState()
                // The cast requires the fragment to be hosted by a HomeActivity; otherwise it
                // throws before any interstitial is shown.
                val homeActivity = equalizerFragment.activity as HomeActivity
                homeActivity.showInterstitialIfReady()
            }

            else -> {
                val volumeFragment = context as VolumeFragment
                VolumeUiUtils.muteVolume(volumeFragment, payload as View)
                // The fragment's context must be a HomeActivity, or the cast throws after the
                // volume has already been muted.
                VolumeUiUtils.showRateDialog(volumeFragment.context as HomeActivity)
            }
        }
    }
}
