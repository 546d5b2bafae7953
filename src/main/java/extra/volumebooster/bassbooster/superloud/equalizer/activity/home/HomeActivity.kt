/*
 * Runs the home screen: a tabbed pager, mini player buttons, native and interstitial ads, a
 * one-time share prompt and the notification listener permission check. onCreate wires click
 * handlers through HomeClickListener and HomeActivityCallbacks, chooses ad placements from remote
 * config and counts launches for the share dialog. onResume binds MusicNotificationListenerService
 * only when listener access is granted, and onPause unbinds it, so a binding lasts from resume to
 * pause. Once connected, the service gets playerController and a HomeHolder so it can report back.
 * onDestroy releases the shared AudioEffects.equalizer.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity.home

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.bradetro.line.adsmanager.ADUnitPlacements
import com.bradetro.line.adsmanager.InterAdsManagerKt
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView
import extra.volumebooster.bassbooster.superloud.equalizer.service.MusicNotificationListenerService
import app.equalizer.ui.MainPagerAdapter
import ads.AdGate
import applist.AppListStore
import app.io.source.AudioEffects
import app.billing.DelayedActionJob
import app.home.DialogClickListener
import app.home.HomeActivityCallbacks
import app.home.HomeClickListener
import app.home.MediaClientListener
import app.dialog.DialogDismissListener
import app.dialog.HomeHolder
import binder.LocalBinder
import com.bradetro.line.adsmanager.NativeAdUtils
import insets.InsetsUtil
import rating.AppRegistry
import timber.log.Timber
import app.ui.ActivityTimer
import app.ui.MusicAppChooserActivity
import app.dordavo.ui.AppUtils2

class HomeActivity : MusicAppChooserActivity(), AppListStore {

    /**
     * Maps view ids to their findViewById result for findCachedView; it is never cleared.
     */
    private val viewCache = LinkedHashMap<Int, View?>()

    // Caches view lookups by id
    override fun findCachedView(id: Int): View? {
        // getOrPut treats a stored null as absent, so an id with no view is looked up again on
        // each call, while found views come from the map after the first call.
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    /**
     * Registering in a field initializer runs before onCreate, which meets the rule that result
     * launchers are registered before the activity starts; the permission result goes to
     * HomeActivityCallbacks.
     */
    val resultLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        HomeActivityCallbacks(this)
    )

    var levelValues = arrayListOf(20, 40, 60, 80, 60, 20, 50, 40, 30, 45, 55, 65, 40)

    lateinit var adapter: MainPagerAdapter

    @JvmField var isSetupDone = false
    @JvmField var isReady = true
    var isBound = false
    var isAdLoaded = false
    var isServiceConnected = false
    @JvmField var hasTrack = false
    /**
     * Records whether bindService succeeded, so onPause calls unbindService only for a live
     * binding, since unbinding an unbound connection throws IllegalArgumentException.
     */
    private var serviceBound = false
    var playerController: MediaClientListener? = null
    /**
     * Filled by playerServiceConnection on connect and cleared on disconnect, so it is null
     * whenever no service is connected.
     */
    @JvmField var notificationService: MusicNotificationListenerService? = null

    /**
     * Cancelled in onPause.
     */
    val adTimer = ActivityTimer(this)

    /** Gives the home screen the bound listener service and makes it report to this screen. */
    private val playerServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The cast works only while the service runs in this process and returns a
            // LocalBinder.
            val service = (binder as LocalBinder).service
            notificationService = service
            // playerController is created in onCreate, before onResume binds, so the service
            // receives a non-null listener here.
            service.updateListener = playerController
            service.homeHolder = HomeHolder(this@HomeActivity)
            // Also publishes the service through AppRegistry for code outside this activity.
            AppRegistry.mediaService = service
            isServiceConnected = true
        }

        // Android calls this when the service's process is lost, not after unbindService, so
        // onPause does not go through here.
        override fun onServiceDisconnected(name: ComponentName?) {
            notificationService = null
            isServiceConnected = false
        }
    }

    var isInForeground = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Padding by the status and navigation bar heights keeps the content out from under the
        // system bars.
        setContentView(R.layout.activity_home)
        (findCachedView(R.id.subMainLayID) as ConstraintLayout).setPadding(
            0,
            InsetsUtil.getStatusBarHeight(this),
            0,
            InsetsUtil.getNavigationBarHeight(this)
        )
        playerController = MediaClientListener(this)

        (findCachedView(R.id.musicPlayersListBtn) as ImageButton).setOnClickListener(
            HomeClickListener(this, 2)
        )
        (findCachedView(R.id.trackTitleID) as TextView).setOnClickListener(
            HomeClickListener(this, 3)
        )
        (findCachedView(R.id.audioDiskID) as ImageView).setOnClickListener(
            HomeClickListener(this, 4)
        )
        (findCachedView(R.id.playBtnID) as ImageButton).setOnClickListener(
            HomeClickListener(this, 5)
        )
        (findCachedView(R.id.pauseBtnID) as ImageButton).setOnClickListener(
            HomeClickListener(this, 6)
        )
        (findCachedView(R.id.previousBtnID) as ImageButton).setOnClickListener(
            HomeClickListener(this, 7)
        )
        (findCachedView(R.id.nextBtnID) as ImageButton).setOnClickListener(
            HomeClickListener(this, 8)
        )
        (findCachedView(R.id.trackTitleID) as TextView).isSelected = true
        (findCachedView(R.id.audioDiskID) as ImageView).clipToOutline = true

        (findCachedView(R.id.dordaVoMenue) as LottieAnimationView).setOnClickListener(
            HomeClickListener(this, 0)
        )
        (findCachedView(R.id.crownMenuID) as LottieAnimationView).setOnClickListener(
            HomeClickListener(this, 1)
        )

        //Toolbar click menue item
        (findCachedView(R.id.topAppBar) as MaterialToolbar).setOnMenuItemClickListener(HomeActivityCallbacks(this))

        // The adapter must be set before TabLayoutMediator.attach, which throws if the ViewPager2
        // has no adapter.
        adapter = MainPagerAdapter(this)
        (findCachedView(R.id.viewPager) as ViewPager2).adapter = adapter
        (findCachedView(R.id.viewPager) as ViewPager2).setUserInputEnabled(true)

        TabLayoutMediator(
            findCachedView(R.id.tabLayHomeID) as TabLayout,
            findCachedView(R.id.viewPager) as ViewPager2,
            HomeActivityCallbacks(this)
        ).attach()

        //For Tablayout
        (findCachedView(R.id.tabLayHomeID) as TabLayout).setTabTextColors(
            resources.getColor(R.color.white),
            resources.getColor(R.color.yellow_1)
        )
        (findCachedView(R.id.tabLayHomeID) as TabLayout).setSelectedTabIndicatorColor(
            resources.getColor(
                R.color.yellow_1
            )
        )

        // Remote Config ad priority
        val priorityInt =
            FirebaseRemoteConfig.getInstance().getLong("home_native_ads_priority")
        Timber.d("home native ad priority %d", priorityInt)
        // Remote value 0 to 3 picks an ad network order, for example 2 gives ADMOB_FB; any other
        // number gives null.
        val priority = when (priorityInt) {
            0L -> ADUnitPlacements.MM_HOME_NATIVE_AD_MOB
            1L -> ADUnitPlacements.MM_HOME_NATIVE_FB
            2L -> ADUnitPlacements.MM_HOME_NATIVE_ADMOB_FB
            3L -> ADUnitPlacements.MM_HOME_NATIVE_FB_ADMOB
            else -> null
        }
        // With a null priority no native ad is requested, and the ad container stays empty.
        if (priority != null) {
            NativeAdUtils.loadNativeAd(
                this,
                findViewById(R.id.ad_native),
                R.layout.fb_native_banner_ad,
                priority,
                { Timber.d("home native ad loaded") },
                DelayedActionJob(this, 5)
            )
        }
        // inter ad
        if (FirebaseRemoteConfig.getInstance().getBoolean("home_inter_ad")) {
            // Any failure while loading is swallowed. On success the loaded ad is kept in
            // app.secondaryInterAd for showInterAd; the other two callbacks do nothing.
            runCatching {
                val app = application as BoosterApp
                InterAdsManagerKt.loadInterstitialAd(
                    app,
                    ADUnitPlacements.INTER_HOME_AD,
                    false,
                    { pair -> app.secondaryInterAd = pair },
                    { },
                    { }
                )
            }
        }
        //Share Dialog
        val prefs = AppUtils2.getAppComponent(this).preferences
        // "shareCount" starts at 1 and rises on each launch: launches see 1, 2, then 3. At 3 the
        // dialog shows and the count becomes 4, after which neither branch matches, so the dialog
        // appears once.
        when {
            prefs.getInt("shareCount", 1) == 3 -> {
                val dialog = Dialog(this)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Back and outside taps cannot dismiss it; only the dialog's buttons act on it.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.share_dialoge_lay)
                val cl = dialog.findViewById<ConstraintLayout>(R.id.shareDialogLayID)
                val shareButton = dialog.findViewById<AppCompatButton>(R.id.shareBtnID)
                val closeButton = dialog.findViewById<ImageButton>(R.id.closeBtnID)
                cl.clipToOutline = true
                dialog.show()

                shareButton.setOnClickListener(DialogClickListener(this, 0, dialog))
                closeButton.setOnClickListener(DialogDismissListener(dialog, 5))
                // Bumping the count as the dialog shows means it is not shown again, even if the
                // user never taps a button.
                prefs.edit().putInt(
                    "shareCount",
                    prefs.getInt("shareCount", 1) + 1
                ).apply()
            }

            prefs.getInt("shareCount", 1) < 3 -> {
                prefs.edit().putInt(
                    "shareCount",
                    prefs.getInt("shareCount", 1) + 1
                ).apply()
            }
        }

        // Runs last, so the permission sheet can appear over the finished layout.
        checkPermissions()

    }

    override fun onResume() {
        // runCatching keeps a missing view or menu item from crashing resume. The premium item is
        // hidden when ads are removed or when "isAllowdToUsePro" is false.
        runCatching {
            (findCachedView(R.id.ad_native) as FrameLayout).visibility = if (AdGate.isRemoveAdsEnabled(this)) View.GONE else View.VISIBLE
            (findCachedView(R.id.topAppBar) as MaterialToolbar).menu.findItem(R.id.premiumID).isVisible =
                !AdGate.isRemoveAdsEnabled(this)
            if (!AppUtils2.getAppComponent(this).preferences
                    .getBoolean("isAllowdToUsePro", false)
            ) {
                (findCachedView(R.id.topAppBar) as MaterialToolbar).menu.findItem(R.id.premiumID).isVisible = false
            }
        }

        super.onResume()
        // Set on each resume and cleared only in onBackPressed.
        AppRegistry.isActive = true
        // Stored in the companion, so every instance and other code reads the same flag; it
        // defaults to true when the preference is unset.
        spectrumEnabled = AppUtils2.getAppComponent(this).preferences
            .getBoolean("spectrumStatus", true)


        // Binding happens only when this package has notification listener access; onPause
        // unbinds, so each resume holds one binding.
        if (NotificationManagerCompat.getEnabledListenerPackages(this)
                .contains(packageName)
        ) {
            // bindService returns false when binding fails, and then onPause skips unbinding.
            serviceBound = bindService(
                Intent(
                    this,
                    MusicNotificationListenerService::class.java
                ),
                playerServiceConnection,
                BIND_AUTO_CREATE
            )
        }


        // The edge-lighting border shows on the home screen while lighting is on.
        (findCachedView(R.id.borderLayID) as? BorderView)?.visibility =
            if (AppUtils2.getAppComponent(this).preferences.getBoolean("isLighting", false)) View.VISIBLE else View.GONE

    }


    /**
     * Shows the ad loaded in onCreate; it does nothing while finishing or when no ad was stored.
     */
    public fun showInterAd() {
        if (!isFinishing) {
            (application as BoosterApp).secondaryInterAd?.showAd(this, false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Unbinding here pairs with the bind in onResume, so a service bound on resume is released
        // on the next pause.
        adTimer.cancel()
        if (serviceBound) {
            unbindService(playerServiceConnection)
            serviceBound = false
        }
    }

    override fun onDestroy() {
        runCatching {
            // The equalizer is shared static state: it is disabled, then released, then set to
            // null so no code uses a released effect. Failures are logged to Crashlytics instead
            // of stopping super.onDestroy.
            AudioEffects.equalizer?.setEnabled(false)
            AudioEffects.equalizer?.release()
            AudioEffects.equalizer = null
        }.onFailure {
            FirebaseCrashlytics.getInstance().log("HomeActivityOnDestroy---->>>" + it.message)
        }


        super.onDestroy()
    }

    override fun onBackPressed() {
        // Clears the flag that onResume sets, then finishes.
        AppRegistry.isActive = false
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Returning from the notification listener settings (999) triggers a fresh permission
            // check.
            41, 999 -> checkPermissions()
        }
    }

    /** A music app was chosen in the chooser: open it. */
    override fun onMusicAppChosen() {
        openMusicPlayer()
    }

    /** Opens the chosen music app when it is installed, else the chooser of music apps. */
    fun openMusicPlayer() {
        // A null "PkgName", an app no longer installed or one with no launch intent all lead to
        // the chooser.
        val pkg = AppUtils2.getAppComponent(this).preferences.getString("PkgName", null)
        val launch = pkg?.let { if (isPackageInstalled(it)) packageManager.getLaunchIntentForPackage(it) else null }
        if (launch != null) {
            startActivity(launch)
        } else {
            loadMusicApps()
            showAppChooser(resolvedMusicApps, this)
        }
    }

    /**
     * True when this app has notification listener access (needed for the mini player); otherwise
     * shows the sheet that sends the user to the listener settings.
     */
    fun checkPermissions(): Boolean {
        // The result is saved as "notifPerm" on every check, so the preference follows the latest
        // state.
        val enabled = NotificationManagerCompat.getEnabledListenerPackages(this).contains(packageName)
        AppUtils2.getAppComponent(this).preferences.edit().putBoolean("notifPerm", enabled).apply()
        // No sheet is shown on a finishing activity, where the dialog would have no usable window.
        if (!enabled && !isFinishing) {
            val sheet = BottomSheetDialog(this)
            val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_permission_notification, null)
            sheet.setContentView(view)
            // DialogClickListener gets the sheet so its handler can act on it.
            view.findViewById<View>(R.id.allowBtnID).setOnClickListener(DialogClickListener(this, 1, sheet))
            sheet.show()
        }
        return enabled
    }

    /**
     * Companion fields are static, so they are shared by every HomeActivity instance and outlive
     * recreation.
     */
    companion object {
        @JvmField var isPlaying = false
        var spectrumEnabled = false

        @JvmField var isDialogShown = false

        @JvmStatic
        fun start(context: Context) {
            // Called with an Activity context here, since starting an activity from a non-activity
            // context needs FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(Intent(context, HomeActivity::class.java))
        }

        @JvmStatic
        fun resetPlayerUi(activity: HomeActivity) {
            Timber.d("player ui reset")
            (activity.findCachedView(R.id.playBtnID) as ImageButton).visibility = View.VISIBLE
            (activity.findCachedView(R.id.pauseBtnID) as ImageButton).visibility = View.INVISIBLE
            isPlaying = false

        }
    }
}
