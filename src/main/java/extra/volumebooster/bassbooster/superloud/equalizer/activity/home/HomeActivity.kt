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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.bradetro.line.adsmanager.ADUnitPlacements
import com.bradetro.line.adsmanager.a
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView
import extra.volumebooster.bassbooster.superloud.equalizer.service.MusicNotificationListenerService
import app.equalizer.ui.MainPagerAdapter
import adlisteners.NativeAdListener
import ads.AdGate
import applist.AppListStore
import app.io.source.AudioEffects
import app.billing.DelayedActionJob
import app.billing.NestedInvokeAction
import callbacks.AppAdCallback
import config.RemoteConfig
import connection.PlayerServiceConnection
import app.home.DialogClickListener
import app.home.HomeActivityCallbacks
import app.home.HomeClickListener
import app.home.MediaClientListener
import debug.DebugLog
import dialogs.DialogDismissListener
import features.FeatureFlags
import listeners.HomeHost
import logging.AdCallbackBase
import nativeads.NativeAdUtils
import screen.ScreenUtils
import tabs.TabMediator
import app.ui.ActivityTimer
import ui.AdCallbacks
import app.ui.MusicAppChooserActivity
import utils.AppUtils

class HomeActivity : MusicAppChooserActivity(), AppListStore, HomeHost {

    /**
     * Maps view ids to their looked-up views for the life of this activity.
     */
    private val viewCache = LinkedHashMap<Int, View?>()

    // Caches view lookups by id
    fun findCachedView(id: Int): View? {
        // getOrPut treats a stored null as absent, so an id with no view is looked up again on
        // each call instead of being cached.
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    /**
     * Registered as a property initializer because a result launcher must be registered before the
     * activity reaches STARTED.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        HomeActivityCallbacks(this)
    )

    var levelValues = arrayListOf(20, 40, 60, 80, 60, 20, 50, 40, 30, 45, 55, 65, 40)

    lateinit var adapter: MainPagerAdapter

    var isSetupDone = false
    var isReady = true
    var isBound = false
    var isAdLoaded = false
    var isServiceConnected = false
    var playerController: MediaClientListener? = null
    var notificationService: MusicNotificationListenerService? = null

    val adTimer = ActivityTimer(this)

    var isInForeground = false

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        (findCachedView(R.id.subMainLayID) as ConstraintLayout).setPadding(
            0,
            ScreenUtils.getStatusBarHeight(this),
            0,
            ScreenUtils.getNavigationBarHeight(this)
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

        adapter = MainPagerAdapter(this)
        (findCachedView(R.id.viewPager) as ViewPager2).adapter = adapter
        (findCachedView(R.id.viewPager) as ViewPager2).setUserInputEnabled(true)

        TabMediator(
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
            RemoteConfig.getInstance().getLong("home_native_ads_priority")
        DebugLog.log()
        // Only values 0 to 3 map to a placement. Any other value gives null, and the native ad is
        // not requested at all.
        val priority = when (priorityInt) {
            0L -> ADUnitPlacements.MM_HOME_NATIVE_AD_MOB
            1L -> ADUnitPlacements.MM_HOME_NATIVE_FB
            2L -> ADUnitPlacements.MM_HOME_NATIVE_ADMOB_FB
            3L -> ADUnitPlacements.MM_HOME_NATIVE_FB_ADMOB
            else -> null
        }
        if (priority != null) {
            NativeAdUtils.loadNativeAd(
                this,
                findViewById(R.id.ad_native),
                R.layout.fb_native_banner_ad,
                priority,
                NativeAdListener(this, 2),
                DelayedActionJob(this, 5)
            )
        }
        // inter ad
        if (RemoteConfig.getInstance().getBoolean("home_inter_ad")) {
            // Any failure here, including the cast to BoosterApp, is swallowed, and onCreate
            // continues.
            runCatching {
                val app = application as BoosterApp
                a(
                    app,
                    ADUnitPlacements.INTER_HOME_AD,
                    false,
                    AppAdCallback(app, AdCallbacks.DEFAULT, 0),
                    NestedInvokeAction(
                        AdCallbacks.FALLBACK,
                        1
                    ),
                    NestedInvokeAction(
                        AdCallbacks.DEFAULT,
                        2
                    )
                )
            }
        }
        //Share Dialog
        val prefs = AppUtils.getAppComponent(this).prefs
        // shareCount defaults to 1. First launch: 1 becomes 2. Second: 2 becomes 3. Third: it
        // equals 3, so the dialog shows and the count becomes 4. From then on neither branch
        // matches, so the dialog shows at most once.
        when {
            prefs.getInt("shareCount", 1) == 3 -> {
                val dialog = Dialog(this)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Back and outside taps do not dismiss it; only the share or close button does.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.share_dialoge_lay)
                val cl = dialog.findViewById<ConstraintLayout>(R.id.shareDialogLayID)
                val shareButton = dialog.findViewById<AppCompatButton>(R.id.shareBtnID)
                val closeButton = dialog.findViewById<ImageButton>(R.id.closeBtnID)
                cl.clipToOutline = true
                dialog.show()

                shareButton.setOnClickListener(DialogClickListener(this, 0, dialog))
                closeButton.setOnClickListener(DialogDismissListener(dialog, 5))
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

        ScreenUtils.checkPermissions(this)

    }

    override fun onResume() {
        // Failures in these view updates are swallowed, so super.onResume below is always reached.
        runCatching {
            (findCachedView(R.id.ad_native) as FrameLayout).visibility = if (AdGate.isRemoveAdsEnabled(this)) View.GONE else View.VISIBLE
            (findCachedView(R.id.topAppBar) as MaterialToolbar).menu.findItem(R.id.premiumID).isVisible =
                !AdGate.isRemoveAdsEnabled(this)
            // Hides the premium item whenever isAllowdToUsePro is false, even when remove-ads is
            // off.
            if (!AppUtils.getAppComponent(this).prefs
                    .getBoolean("isAllowdToUsePro", false)
            ) {
                (findCachedView(R.id.topAppBar) as MaterialToolbar).menu.findItem(R.id.premiumID).isVisible = false
            }
        }

        super.onResume()
        // Set on every resume. In this class it is cleared only by onBackPressed, not by onPause.
        AudioEffects.isActive = true
        // Spectrum defaults to on when the preference was never saved.
        spectrumEnabled = AppUtils.getAppComponent(this).prefs
            .getBoolean("spectrumStatus", true)


        // Binding happens only when this package has notification listener access.
        if (NotificationManagerCompat.getEnabledListenerPackages(this)
                .contains(packageName)
        ) {
            bindService(
                Intent(
                    this,
                    MusicNotificationListenerService::class.java
                ),
                PlayerServiceConnection(this, 1),
                BIND_AUTO_CREATE
            )
        }


        if (AppUtils.getAppComponent(this).prefs
                .getBoolean("isLighting", false)
        ) {
            findCachedView(R.id.borderLayID)?.let {
                (it as BorderView)
            }
        }

    }


    /**
     * Nothing is shown once the activity is finishing.
     */
    public fun showInterAd() {
        if (!isFinishing) {
            (application as BoosterApp).secondaryInterAd?.showAd(this, false)
        }
    }

    override fun onPause() {
        super.onPause()
        adTimer.cancel()
    }

    override fun onDestroy() {
        // A failure while releasing the effect is logged, and super.onDestroy still runs.
        runCatching {
            // Disabled before release, because it cannot be used after release.
            AudioEffects.audioEffect?.setEnabled(false)
            AudioEffects.audioEffect?.release()
        }.onFailure {
            AdCallbackBase.log(this, "HomeActivityOnDestroy---->>>" + it.message)
        }


        super.onDestroy()
    }

    override fun onBackPressed() {
        AudioEffects.isActive = false
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppUtils.getAppComponent(this).prefs
            .getBoolean("isLighting", false)
            .let {
                DebugLog.log()
            }
        when (requestCode) {
            // Request code 41 triggers a fresh permission check on return.
            41 -> ScreenUtils.checkPermissions(this)
        }
    }

    override fun onShowFeature() {
        if (FeatureFlags.canShow(this)) FeatureFlags.show(this)
    }

    companion object {
        /**
         * Companion fields belong to the class, not to one activity instance. They are shared by
         * every HomeActivity and outlive any single one.
         */
        var isPlaying = false
        var spectrumEnabled = false

        var isDialogShown = false

        fun start(context: Context) {
            context.startActivity(Intent(context, HomeActivity::class.java))
        }

        /**
         * Shows play and hides pause. INVISIBLE keeps the pause button's layout space, so the
         * controls do not shift.
         */
        fun reset_(activity: HomeActivity) {
            DebugLog.log()
            (activity.findCachedView(R.id.playBtnID) as ImageButton).visibility = View.VISIBLE
            (activity.findCachedView(R.id.pauseBtnID) as ImageButton).visibility = View.INVISIBLE
            isPlaying = false

        }
    }
}
