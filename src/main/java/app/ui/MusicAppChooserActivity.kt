/*
 * Finds the installed apps that can play music and lets the user pick one from a bottom sheet.
 * loadMusicApps fills resolvedMusicApps from two package manager queries. showAppChooser takes a
 * list, normally that one after loading, and hands it to MusicAppsAdapter along with the choice
 * listener and the dialog.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.concurrent.BaseActivity
import timber.log.Timber
import app.equalizer.ui.MusicAppsAdapter
import extra.volumebooster.bassbooster.superloud.equalizer.R
import applist.AppListStore

abstract class MusicAppChooserActivity : BaseActivity() {

    /**
     * Every loadMusicApps call rebuilds this list. Apps from the audio-view query come first,
     * followed by music-category apps from packages not already listed.
     */
    var resolvedMusicApps = arrayListOf<ResolveInfo>()

    //for choosing which app to use for play music, like audio, spotify..
    @SuppressLint("QueryPermissionsNeeded")
    fun loadMusicApps() {

        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_APP_MUSIC)

        val resInfoList = arrayListOf<ResolveInfo>()
        // These are activities that declare ACTION_MAIN with CATEGORY_APP_MUSIC.
        resInfoList.addAll(packageManager.queryIntentActivities(intent, 0))

        // This list is only logged here and is used again at the end of the method.
        resInfoList.indices.forEach { n ->
            val resInfo = resInfoList[n]
            Timber.d("music app %s", resInfo)
        }

        val intentServices = Intent(Intent.ACTION_VIEW)
        intentServices.setDataAndType(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            "audio/*"
        )

        // Clearing first keeps repeated loads from piling up entries.
        resolvedMusicApps.clear()
        val resInfoListServices = packageManager.queryIntentActivities(intentServices, 0)

        resInfoListServices.indices.forEach { n ->
            val resInfo = resInfoListServices[n]
            Timber.d("music app %s", resInfo)
        }

        resolvedMusicApps.addAll(resInfoListServices)
        // Music-category apps that do not open audio files are offered too, once per package.
        resInfoList.filter { r -> resolvedMusicApps.none { it.activityInfo.packageName == r.activityInfo.packageName } }
            .forEach { resolvedMusicApps.add(it) }
    }

    fun isPackageInstalled(packagename: String): Boolean {
        // This is a linear scan of every installed application. On newer Android, package
        // visibility rules can hide packages from this list.
        val packages = packageManager.getInstalledApplications(0)
        for (packageInfo in packages) {
            if (packageInfo.packageName == packagename) return true
        }
        return false
    }

    fun showAppChooser(apps: ArrayList<ResolveInfo>, choiceListener: AppListStore) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val bottomSheet = LayoutInflater.from(applicationContext).inflate(
            R.layout.bottom_sheet_music_apps,
            findViewById(R.id.bottomSheetLL)
        )
        val rv = bottomSheet.findViewById<RecyclerView>(R.id.myRecyclerView)
        bottomSheetDialog.setContentView(bottomSheet)

        // The peek height is 88% of the screen; for example, a 2000 px tall screen gives 1760 px.
        val height = (resources.displayMetrics.heightPixels * 0.88).toInt()
        // The sheet's parent container exists only after setContentView, and the behavior is
        // attached to it.
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet.parent as View)

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.peekHeight = height

        // The dialog opens before the adapter is set, so the list fills in once the adapter below
        // is attached.
        bottomSheetDialog.show()

        rv.layoutManager = LinearLayoutManager(this)
        val adapter = MusicAppsAdapter()
        rv.adapter = adapter

        adapter.apply {
            // The adapter gets a new list filled from apps, so later changes to the caller's list
            // do not reach the sheet.
            this.itemsList = arrayListOf()
            this.context = this@MusicAppChooserActivity
            this.choiceListener = choiceListener
            sheet = bottomSheetDialog
            this.itemsList.addAll(apps)
            notifyDataSetChanged()
        }
    }
}
