/*
 * Hosts the edge-lighting settings screen. onCreate records the status and navigation bar heights
 * and the display size, then gives the switch, three radio groups, the hole joystick and four
 * arrow buttons to listener objects that each receive this activity and an integer tag. Those
 * saved sizes feed moveHoleCenter, which clamps a nudged hole centre and writes it to the
 * BorderView. Setting up the border is deferred through a posted LightingInitTask, a native ad is
 * requested behind a remote-config switch, and leaving the screen may show an interstitial before
 * finishing.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo;

import app.billing.NoOpClickListener;

import ads.AdGate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.bradetro.line.adsmanager.InterAdPair;
import com.bradetro.line.adsmanager.InterDelayTimer;
import com.bradetro.line.adsmanager.NativeAdUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.concurrent.BaseActivity;

import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp;
import extra.volumebooster.bassbooster.superloud.equalizer.R;

import kotlin.Pair;
import kotlin.Unit;

import switches.EdgeLightingSwitchListener;

import java.util.LinkedHashMap;

import insets.InsetsUtil;

import kotlin.jvm.internal.Ref;

import app.dordavo.ui.HoleDragListener;
import app.dordavo.ui.HoleTouchListener;
import app.dordavo.ui.LightingCheckListener;
import app.dordavo.ui.LightingInitTask;

public final class LightingActivity extends BaseActivity {
    /**
     * Bottom inset in pixels; together with statusBarHeight it is added to the display height to
     * form moveHoleCenter's vertical limit.
     */
    public int navBarHeight;

    public int statusBarHeight;

    /**
     * Display width and height in pixels, set in onCreate; the (0, 0) default from the constructor
     * makes both clamps in moveHoleCenter pin the hole at (0, 0) until onCreate has run.
     */
    public Pair<Integer, Integer> screenSize;

    public int checkedScreenTypeId;

    /**
     * Last clamped hole centre from moveHoleCenter; each call recomputes it from the BorderView
     * rather than reading these fields back.
     */
    public float holeCenterX;
    public float holeCenterY;

    public LightingActivity() {
        Integer num = 0;
        this.screenSize = new Pair<>(num, num);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighting);

        // Pads the content below the status bar and above the navigation bar, so controls are not
        // drawn under either bar.
        findCachedView(R.id.subLighLayID).setPadding(0, InsetsUtil.getStatusBarHeight(this), 0, InsetsUtil.getNavigationBarHeight(this));

        statusBarHeight = InsetsUtil.getStatusBarHeight(this);
        navBarHeight = InsetsUtil.getNavigationBarHeight(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        screenSize = new Pair<>(displayMetrics.widthPixels, height);

        findCachedView(R.id.backArrowID).setOnClickListener(v -> onBackPressed());
        // Setting a click listener makes the disabled overlay clickable, so it consumes taps
        // instead of passing them to the controls beneath it.
        findCachedView(R.id.idDisabledLayout).setOnClickListener(new NoOpClickListener(2));
        ((SwitchCompat) findCachedView(R.id.dordaVoSwID)).setOnCheckedChangeListener(new EdgeLightingSwitchListener(this, 1));

        ((RadioGroup) findCachedView(R.id.rdGpRotID)).setOnCheckedChangeListener(new LightingCheckListener(this, 1));
        ((RadioGroup) findCachedView(R.id.scSettingsRdGpID)).setOnCheckedChangeListener(new LightingCheckListener(this, 0));
        ((RadioGroup) findCachedView(R.id.holeSettRdGpID)).setOnCheckedChangeListener(new LightingCheckListener(this, 2));

        // Six fresh float holders belong to this one drag listener alone, so its drag state is not
        // shared with any other view.
        findCachedView(R.id.holeCircleID).setOnTouchListener(new HoleDragListener(this, new Ref.FloatRef(), new Ref.FloatRef(), new Ref.FloatRef(), new Ref.FloatRef(), new Ref.FloatRef(), new Ref.FloatRef()));

        // One flag object is shared by all four arrow listeners, so they read and write the same
        // boolean.
        Ref.BooleanRef holeTracker = new Ref.BooleanRef();
        findCachedView(R.id.topBtnHoleID).setOnTouchListener(new HoleTouchListener(this, holeTracker, 0));
        findCachedView(R.id.bottomBtnHoleID).setOnTouchListener(new HoleTouchListener(this, holeTracker, 1));
        findCachedView(R.id.leftBtnHoleID).setOnTouchListener(new HoleTouchListener(this, holeTracker, 2));
        findCachedView(R.id.rightBtnHoleID).setOnTouchListener(new HoleTouchListener(this, holeTracker, 3));

        // Posting queues LightingInitTask on the UI thread to run after onCreate returns, not
        // while the border view is still being set up.
        findCachedView(R.id.borderLayID).post(new LightingInitTask(this, 0));

        loadNativeAd();
    }

    /**
     * The native ad follows the home screen's remote switch: "home_native_ads_priority" 0 to 3
     * means native ads are on. NativeAdUtils loads nothing while ads are removed.
     */
    private void loadNativeAd() {
        // A value below 0 or above 3 returns without requesting any ad.
        long priority = FirebaseRemoteConfig.getInstance().getLong("home_native_ads_priority");
        if (priority < 0 || priority > 3) {
            return;
        }
        NativeAdUtils.loadNativeAd(this, (FrameLayout) findCachedView(R.id.ad_native_light), R.layout.native_ad,
                ADUnitPlacements.MM_HOME_NATIVE_AD_MOB, ad -> {
                    // The two separator lines appear only once an ad has loaded; the failure
                    // callback leaves them as they are.
                    findCachedView(R.id.line5ID).setVisibility(View.VISIBLE);
                    findCachedView(R.id.line6ID).setVisibility(View.VISIBLE);
                    return Unit.INSTANCE;
                }, () -> Unit.INSTANCE);
    }

    @Override
    public final void onBackPressed() {
        // On the way out, the interstitial loaded by the home screen, once the delay since the
        // last one has passed, unless the user is ad-free.
        InterAdPair interAd = ((BoosterApp) getApplication()).secondaryInterAd;
        // All four conditions must hold for the ad to show, but finish runs either way and
        // super.onBackPressed is never called.
        if (interAd != null && !isFinishing() && !AdGate.isRemoveAdsEnabled(this) && InterDelayTimer.isDelaySpent(false)) {
            interAd.showAd(this, true);
        }
        finish();
    }

    /** Opens the edge-lighting screen from the given activity. */
    public static void showDordaVo(Activity activity) {
        activity.startActivity(new Intent(activity, LightingActivity.class));
    }

    /**
     * Moves the hole centre by (dx, dy) with the same limits as a joystick drag, and saves it
     * through BorderView.setHoleCenter. The hold-to-nudge arrows reach it through LightingInitTask.
     */
    public static void moveHoleCenter(LightingActivity activity, float dx, float dy) {
        // Starts from the BorderView's current centre, so each nudge builds on the last saved
        // position.
        BorderView borderView = (BorderView) activity.findCachedView(R.id.borderLayID);
        activity.holeCenterX = borderView.getHoleCenterX() + dx;
        activity.holeCenterY = borderView.getHoleCenterY() + dy;
        // Example: x 1070 on a 1080-wide screen plus dx 20 gives 1090, which is clamped to 1080; a
        // result of -5 becomes 0.
        if (activity.holeCenterX <= 0) {
            activity.holeCenterX = 0;
        }
        if (activity.holeCenterY <= 0) {
            activity.holeCenterY = 0;
        }
        if (activity.holeCenterX >= activity.screenSize.getFirst()) {
            activity.holeCenterX = activity.screenSize.getFirst();
        }
        // The vertical limit adds both bar heights to the display height, for example 2200 + 100 +
        // 60 gives 2360 pixels.
        int maxY = activity.screenSize.getSecond() + activity.navBarHeight + activity.statusBarHeight;
        if (activity.holeCenterY >= maxY) {
            activity.holeCenterY = maxY;
        }
        borderView.setHoleCenter(activity.holeCenterX, activity.holeCenterY);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Raw map from view id to View, filled only by findCachedView and kept for the activity's
     * lifetime.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    // Looks up a view by id once and caches the result
    public final View findCachedView(final int id) {
        // Keys are boxed ids. A lookup that finds nothing is not stored, so a missing id searches
        // the hierarchy again on every call and returns null.
        View viewById = (View) viewCache.get(id);
        if (viewById == null) {
            viewById = findViewById(id);
            if (viewById != null) {
                viewCache.put(id, viewById);
            } else {
                viewById = null;
            }
        }
        return viewById;
    }

}
