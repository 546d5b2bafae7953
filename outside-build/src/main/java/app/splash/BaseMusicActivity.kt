/*
 * Activity base that applies a stored language to its context before attach, then finds activities
 * able to play audio and shows them in a bottom sheet. attachBaseContext reads the language from
 * app preferences, makes it the default Locale and attaches a configuration context with that
 * locale and layout direction. findMusicApps refills the shared musicApps list from an audio
 * ACTION_VIEW query. showAppPicker shows either an empty-state sheet or a MusicAppAdapter list
 * sheet. Both sheet paths share AdShowFlags.isShowing as a guard, set before show and cleared on
 * dismiss.
 */
package app.splash

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import adapters.MusicAppAdapter
import app.broadcast.BaseActivity
import app.dialog.AdShowFlags
import app.util.getAppPreferences
import callbacks.ResultCallback
import extra.volumebooster.bassbooster.superloud.equalizer.R
import rating.DialogClickListener
import sheets.PermissionBottomSheet

import java.util.Locale

internal abstract class BaseMusicActivity : BaseActivity() {

    override fun attachBaseContext(baseContext: Context?) {
        // When baseContext is null, newBase stays null and super receives null.
        val newBase = baseContext?.let {
            val language= Locale.getDefault().language
            val appPreferences = getAppPreferences(context = baseContext)
            val lang = appPreferences.language
            appPreferences.language=lang
            val locale = Locale(lang)
            // This changes the process-wide default, so later Locale.getDefault() calls anywhere
            // in the app return the stored language too.
            Locale.setDefault(locale)
            val configuration = baseContext.resources.configuration
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            // As the last expression of let, this configuration context becomes newBase, so the
            // activity's resources resolve with the stored locale.
            baseContext.createConfigurationContext(configuration)

        }
        super.attachBaseContext(newBase)

    }
    /**
     * Shared across calls: findMusicApps clears and refills this instance and returns it, so a
     * caller holding an earlier result sees later refills.
     */
    val musicApps = ArrayList<ResolveInfo>()
    fun findMusicApps(): ArrayList<ResolveInfo> {
        val intent = Intent()
        intent.setAction(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_MUSIC)
        val packageManager = this.packageManager
        val resolveInfoList = ArrayList<ResolveInfo>()
        val first = packageManager.queryIntentActivities(intent, 0)
        resolveInfoList.addAll(first)

        // Matches activities that declare they can view audio MIME types from the external
        // MediaStore audio collection.
        val intent2 = Intent(Intent.ACTION_VIEW)
        intent2.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,"audio/*")
        musicApps.clear()
        val second = packageManager.queryIntentActivities(intent2, 0)
        musicApps.addAll(second)
        // Only the first entry matching both this package and activity name is removed; if none
        // matches, the list is returned as queried.
        val matchingItem = second.find { it.activityInfo.packageName == "com.draw.nearme.gamecenter" && it.activityInfo.name == "ygtq.gwb.UW" }
        matchingItem?.let {
            musicApps.remove(it)
        }
        return musicApps
    }

    /**
     * Linear scan of installed applications, returning true on the first exact package-name match
     * and false when none matches.
     */
    fun isPackageInstalled(packageName: String): Boolean {
        val installedApplications = packageManager.getInstalledApplications(0)
        for (appInfo in installedApplications) {
            if (appInfo.packageName == packageName) {
                return true
            }
        }
        return false
    }
    fun showAppPicker(apps: ArrayList<ResolveInfo>, resultCallback :ResultCallback) {
            // An empty list takes the empty-state branch; any non-empty list shows the picker.
            if (apps.size == 0) {

                // The saved PkgName preference is reset whenever no candidate apps are found.
                getAppPreferences(context = this).preferences.edit().putString("PkgName", null).apply()
                val registry = rating.AppRegistry.instance

                val bottomSheet = PermissionBottomSheet(this)
                val view = LayoutInflater.from(this)
                    .inflate(
                        R.layout.bottom_sheet_no_app_found,
                        findViewById<ViewGroup>(R.id.bottomSheetContainerNotificationPerm)
                    )
                val okButton = view.findViewById<TextView>(R.id.okBtnID)
                bottomSheet.setContentView(view)

                // Shown only if the activity is not finishing and no other sheet holds the shared
                // guard; otherwise the listeners below are still attached but nothing appears.
                if (!isFinishing && !AdShowFlags.isShowing) {
                    AdShowFlags.isShowing = true
                    bottomSheet.show()
                }

                okButton.setOnClickListener(
                    DialogClickListener(
                        bottomSheet

                    )
                )
                // Releasing the guard on dismiss lets later sheets show.
                bottomSheet.setOnDismissListener {
                    AdShowFlags.isShowing = false
                }
            } else {

                val bottomSheetDialog = PermissionBottomSheet(this)
                val bottomSheetView : View= LayoutInflater.from(this).inflate(R.layout.bottom_sheet_music_apps,findViewById<ViewGroup>(R.id.bottomSheetLL))
                val recyclerView= bottomSheetView.findViewById<RecyclerView>(R.id.myRecyclerView)
                bottomSheetDialog.setContentView(bottomSheetView)
                val displayMetrics = resources.displayMetrics
                val screenHeight = displayMetrics.heightPixels
                // Peek height is 88% of screen height, e.g. a 2000 px screen gives 1760 px.
                val bottomSheetHeight = (screenHeight * 0.88).toInt()
                // Relies on setContentView having run first, which places the view inside the
                // dialog's container whose behavior is read here.
                val parent = bottomSheetView.parent as View
                val bottomSheetBehavior = BottomSheetBehavior.from(parent)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.peekHeight = bottomSheetHeight

                // Shown only when no other sheet currently holds the shared guard.
                if (!AdShowFlags.isShowing) {
                    AdShowFlags.isShowing = true
                    // Show the dialog
                    bottomSheetDialog.show()
                }
                recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                val adapter= MusicAppAdapter()
                recyclerView.adapter = adapter
                // The adapter gets a fresh item list, its activity, callback and sheet, then the
                // apps, and refresh is called last.
                adapter.items= ArrayList()
                adapter.activity =this
                adapter.callback = resultCallback
                adapter.sheet = bottomSheetDialog
                adapter.items.addAll(apps)
                adapter.refresh()

                bottomSheetDialog.setOnDismissListener {
                    AdShowFlags.isShowing = false
                }
            }

        }

}
