/*
 * Checks how the app loads and shows ads, using the ad-manager helpers and Robolectric's paused
 * main looper. The ad kinds covered are interstitial, splash interstitial, rewarded, rewarded
 * interstitial, Home's native slot and app-open. Each test logs callback names into `events` and
 * collects each loaded InterAdPair into `pairs`. It then runs idle() so queued callbacks land
 * before it compares those lists as a whole. InterDelayTimer is a process-wide singleton, so its
 * state is captured when the test instance is built and restored in tearDown. The forced-failure
 * flag and remote config are reset there too. The last test ties every ad kind to the
 * reward-expiry preference through AdGate.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static extra.volumebooster.bassbooster.superloud.equalizer.HomeScreenTest.remoteConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.bradetro.line.adsmanager.InterAdPair;
import com.bradetro.line.adsmanager.InterAdsManagerKt;
import com.bradetro.line.adsmanager.InterDelayTimer;
import com.bradetro.line.adsmanager.RewardedAdsManagerKt;
import com.bradetro.line.adsmanager.RewardedInterstitialAdsManagerKt;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.AdGate;
import app.billing.AppComponent;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;
import kotlin.Unit;

/** Issue 13: interstitial, rewarded, native and app-open ads on the stand-ins, behind AdGate. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /**
     * The Robolectric application is cast to BoosterApp because the tests read its primaryInterAd,
     * appOpenManager and appStateListener fields directly.
     */
    private final BoosterApp app = (BoosterApp) RuntimeEnvironment.getApplication();
    /**
     * The ad-free test writes the reward-expiry timestamp here, and AdGate.isRemoveAdsEnabled is
     * asserted to follow what is written.
     */
    private final SharedPreferences prefs = AppComponent.getInstance(app).preferences;
    /**
     * Callback names in arrival order; assertions compare the whole list, so a missing, extra or
     * reordered callback fails the test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each InterAdPair handed to a load callback, in order; index 0 is the first load and later
     * indexes are the reloads that follow a dismissal or a failed show.
     */
    private final List<InterAdPair> pairs = new ArrayList<>();
    /**
     * JUnit builds a new instance for each test, so this snapshot is taken before that test
     * changes the timer; tearDown writes it back.
     */
    private final long lastShow = InterDelayTimer.INSTANCE.getLastShowTimeInMillis();
    private final boolean firstTime = InterDelayTimer.INSTANCE.isFirstTime();

    @After
    public void tearDown() throws Exception {
        // Drops a queued forced failure that a test set up but did not use up, so it cannot fail a
        // load in a later test.
        MobileAds.clearFailNextLoad();
        InterDelayTimer.INSTANCE.setFirstTime(firstTime);
        InterDelayTimer.INSTANCE.setLastShowTimeInMillis(lastShow);
        // Resets the values set through HomeScreenTest.remoteConfig and clears the system property
        // that points at a config file, so later tests start from defaults.
        remoteConfig("");
        System.clearProperty("remoteconfig.file");
    }

    /**
     * Runs every task queued on the main looper; the tests call this after each load or show and
     * before asserting on the callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Kotlin function types seen from Java must return Unit, so each callback returns
     * Unit.INSTANCE after logging.
     */
    private Unit loaded(InterAdPair pair) {
        pairs.add(pair);
        events.add("loaded");
        return Unit.INSTANCE;
    }

    private Unit event(String name) {
        events.add(name);
        return Unit.INSTANCE;
    }

    /**
     * setup() takes a plain Activity through create, start and resume, so showAd has a live host.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void interstitialLoadsShowsDismissesAndReloads() {
        Activity activity = activity();
        // With the third argument true, dismissing the shown ad starts a new load. The log then
        // reads loaded, dismissed, loaded, and the second pair holds a different interAM object.
        InterAdsManagerKt.loadInterstitialAd(app, ADUnitPlacements.INTER_HOME_AD, true, this::loaded,
                () -> event("dismissed"), () -> event("failed"));
        idle();
        assertNotNull(pairs.get(0).interAM);
        pairs.get(0).showAd(activity, false);
        idle();
        assertEquals(List.of("loaded", "dismissed", "loaded"), events);
        assertNotSame(pairs.get(0).interAM, pairs.get(1).interAM);
        // A failed AdMob load runs the fail action (not the dismiss action).
        events.clear();
        // The next load is made to fail with the "no fill" message, so the load callback never
        // runs and only the fail action is logged.
        MobileAds.failNextLoad(3, "no fill");
        InterAdsManagerKt.loadInterstitialAd(app, ADUnitPlacements.INTER_HOME_AD, true, this::loaded,
                () -> event("dismissed"), () -> event("failed"));
        idle();
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void splashInterstitialFallsBackToAudienceNetworkThenFails() {
        // ADMOB_FACEBOOK: AdMob fails, Audience Network has no fill, the splash listener runs.
        MobileAds.failNextLoad(3, "no fill");
        // The splash path takes a listener instead of separate callbacks; it runs once after both
        // networks fail, and no primary interstitial is kept.
        app.loadInterAd(() -> event("splash"), ADUnitPlacements.INTER_SPLASH_AD);
        idle();
        assertEquals(List.of("splash"), events);
        assertNull(app.primaryInterAd);
    }

    @Test
    public void interDelayTimerSpacesInterstitials() throws Exception {
        // On the first wait, 20 s since the last show is too soon and 31 s is enough, so the
        // threshold for this first wait falls between those two values.
        InterDelayTimer.INSTANCE.setFirstTime(true);
        InterDelayTimer.INSTANCE.setLastShowTimeInMillis(System.currentTimeMillis() - 20_000);
        assertFalse(InterDelayTimer.isDelaySpent(false));
        InterDelayTimer.INSTANCE.setLastShowTimeInMillis(System.currentTimeMillis() - 31_000);
        assertTrue(InterDelayTimer.isDelaySpent(false));
        // After the first wait the delay comes from remote config; a show with reset counts anew.
        remoteConfig("interstitial_delay_time_qr3=60");
        Activity activity = activity();
        InterAdsManagerKt.loadInterstitialAd(app, ADUnitPlacements.INTER_HOME_AD, false, this::loaded, null, null);
        idle();
        // A last show 61 s ago would pass the 60 s delay, but showAd with reset true makes this
        // show count anew, so the delay is not spent right after.
        InterDelayTimer.INSTANCE.setLastShowTimeInMillis(System.currentTimeMillis() - 61_000);
        pairs.get(0).showAd(activity, true);
        assertFalse(InterDelayTimer.isDelaySpent(false));
    }

    @Test
    public void rewardedAdsRewardAndReloadTheirOwnKind() {
        Activity activity = activity();
        // The reward callback runs before the dismiss callback, and the reload that follows yields
        // a pair holding a rewardedAM.
        RewardedAdsManagerKt.loadRewardedAd(app, ADUnitPlacements.REWARDED_1, true, this::loaded,
                () -> event("dismissed"), () -> event("failed"), null);
        idle();
        pairs.get(0).showAd(activity, false, reward -> event("reward"));
        idle();
        assertEquals(List.of("loaded", "reward", "dismissed", "loaded"), events);
        assertNotNull(pairs.get(1).rewardedAM);

        events.clear();
        // Cleared so that index 0 is the rewarded interstitial and not the rewarded ad above.
        pairs.clear();
        RewardedInterstitialAdsManagerKt.loadRewardedInterstitialAd(app, ADUnitPlacements.REWARDED_1, true,
                this::loaded, () -> event("dismissed"), () -> event("failed"), null);
        idle();
        InterAdPair pair = pairs.get(0);
        pair.showAd(activity, false, reward -> event("reward"));
        idle();
        // Shown a second time, the ad fails to show and a rewarded interstitial is loaded again.
        pair.showAd(activity, false, reward -> event("reward"));
        idle();
        assertEquals(List.of("loaded", "reward", "dismissed", "loaded", "loaded"), events);
        assertNotNull(pairs.get(2).rewardedInterAM);
    }

    @Test
    public void homeNativeAdFallsBackAndHidesWhenBothFail() throws Exception {
        // Default priority FACEBOOK_ADMOB: no Audience Network fill, the AdMob ad fills the slot.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the native load and fallback finish before the slot is inspected; "Test Ad" is the
        // headline of the ad that fills it.
        idle();
        FrameLayout slot = home.findViewById(R.id.ad_native);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Test Ad", ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
        // ADMOB_FACEBOOK with both failing: the slot is hidden.
        remoteConfig("home_native_ads_priority=2");
        MobileAds.failNextLoad(3, "no fill");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        slot = home.findViewById(R.id.ad_native);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void appOpenAdIsFetchedShownClearedAndReloaded() {
        AppOpenManager manager = app.appOpenManager;
        // The app state listener receives the close of the app-open ad and logs it as "closed".
        app.appStateListener = () -> event("closed");
        manager.fetchAd();
        idle();
        Object first = manager.appOpenAd;
        assertNotNull(first);
        Activity activity = activity();
        // Calling onShown directly shows the fetched ad. After idle, the ad has closed,
        // isShowingAd is back to false, and a new ad object has been fetched in place of the
        // first.
        manager.showListener.onShown(activity);
        idle();
        assertEquals(List.of("closed"), events);
        assertFalse(manager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
    }

    @Test
    public void adFreeUsersGetNoAdsUntilTheExpiryPasses() {
        String key = app.getString(R.string.reward_expiry_period);
        // An expiry one hour ahead turns AdGate on, so every ad kind below is blocked.
        prefs.edit().putLong(key, System.currentTimeMillis() + 3600_000L).apply();
        assertTrue(AdGate.isRemoveAdsEnabled(app));
        InterAdsManagerKt.loadInterstitialAd(app, ADUnitPlacements.INTER_HOME_AD, true, this::loaded,
                () -> event("dismissed"), () -> event("failed"));
        RewardedAdsManagerKt.loadRewardedAd(app, ADUnitPlacements.REWARDED_1, true, this::loaded,
                () -> event("dismissed"), () -> event("failed"), null);
        app.appOpenManager.fetchAd();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Across all the blocked loads, only one fail callback runs and no load callback runs; the
        // app-open ad stays null and the native slot is hidden.
        assertEquals(List.of("failed"), events);
        assertNull(app.appOpenManager.appOpenAd);
        assertEquals(View.GONE, home.findViewById(R.id.ad_native).getVisibility());

        // An expiry 1 ms in the past already counts as expired, so ads load again and an app-open
        // ad is fetched.
        prefs.edit().putLong(key, System.currentTimeMillis() - 1).apply();
        assertFalse(AdGate.isRemoveAdsEnabled(app));
        app.appOpenManager.fetchAd();
        idle();
        assertNotNull(app.appOpenManager.appOpenAd);
        // A loaded app-open ad is not shown once the user is ad-free again.
        prefs.edit().putLong(key, System.currentTimeMillis() + 3600_000L).apply();
        app.appStateListener = () -> event("closed");
        app.appOpenManager.showListener.onShown(home);
        idle();
        assertEquals(List.of("failed"), events);
    }
}
