/*
 * Robolectric tests that start the app and check its startup paths: the Remote Config values
 * fetched when the application is created, the app-open ad shown when the process returns to the
 * foreground, the splash routing to onboarding or Home, the interstitial loading screen and the
 * onboarding pager. A system property set before any test points Remote Config at a temp file
 * holding onboard_screen=true. tearDown fetches an empty file and then points back at that file,
 * so every test starts from the same fetched values. Started screens are read back through
 * started(), which drains Robolectric's record of started activities. Delayed splash and ad-screen
 * timers are driven by advancing the main looper with idleFor.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.billing.AppComponent;
import booster.ui.OnboardingFragment;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.InterAdLoadingActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.OnboardActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;
import kotlin.Unit;
import timber.log.Timber;

/** Issue 3: app start (Remote Config, app-open ad), splash routing, the ad screen, onboarding. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Temp file with the server's values, shared by every test; tearDown and one splash test
     * switch the property away from it and back.
     */
    private static File serverFile;
    /**
     * A blank config file; fetching it is how tearDown clears the activated values.
     */
    private static File emptyFile;

    /**
     * The application Robolectric creates for each test, cast so tests can set and read
     * BoosterApp's ad fields and listeners.
     */
    private final BoosterApp app = (BoosterApp) RuntimeEnvironment.getApplication();
    /**
     * The same preferences the app reads its subscription and visit flags from, so edits here
     * change what the app does next.
     */
    private final SharedPreferences prefs = AppComponent.getInstance(app).preferences;
    /**
     * Text of every Timber call made while the tree is planted; the ad screen test looks for
     * "inter ad dismissed" here.
     */
    private final List<String> log = new ArrayList<>();
    /**
     * Keeps only the message text and ignores priority, tag and throwable.
     */
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            log.add(message);
        }
    };

    /** The Remote Config stand-in's server, fetched by BoosterApp.onCreate before every test here. */
    @BeforeClass
    public static void server() throws IOException {
        // Makes onboard_screen differ from its default of false, so a test can tell a fetched
        // value from a default one.
        serverFile = write("onboard_screen=true\n");
        emptyFile = write("");
        // Set in @BeforeClass so the property is already in place when each test's application is
        // created.
        System.setProperty("remoteconfig.file", serverFile.getPath());
    }

    @AfterClass
    public static void noServer() {
        System.clearProperty("remoteconfig.file");
    }

    @Before
    public void setUp() {
        // Planted per test and uprooted in tearDown, so Timber never holds more than one of these
        // trees at a time.
        Timber.plant(tree);
    }

    @After
    public void tearDown() {
        Timber.uproot(tree);
        // Drops any queued load failure or billing data that a test set up but never used, so it
        // can't affect the next test.
        MobileAds.clearFailNextLoad();
        BillingClient.TestHook.reset();
        // An empty fetch drops the activated values, so later test classes see the defaults.
        System.setProperty("remoteconfig.file", emptyFile.getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Restores the server file for the next test's app start.
        System.setProperty("remoteconfig.file", serverFile.getPath());
    }

    @Test
    public void appStartSetsConfigDefaultsAndActivatesTheFetchedValues() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        assertTrue(config.getBoolean("onboard_screen"));             // fetched (default false)
        assertEquals(3L, config.getLong("home_native_ads_priority")); // default, not on the server
        // Not in the server file, so this true comes from the defaults the app sets at start.
        assertTrue(config.getBoolean("splash_inter_enabling_vb_1"));
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackUnlessAdFree() {
        AppOpenManager manager = app.appOpenManager;
        assertNotNull(manager);
        boolean[] dismissed = {false};
        // Records when the app reports that the app-open ad has gone; returning Unit.INSTANCE
        // satisfies the Kotlin function type.
        app.appStateListener = () -> {
            dismissed[0] = true;
            return Unit.INSTANCE;
        };
        // A resumed activity gives the app-open ad something to show over when the process comes
        // back.
        Robolectric.buildActivity(Activity.class).setup();

        backToForeground();            // nothing loaded yet: an ad is fetched for the next time
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);
        assertFalse(dismissed[0]);

        // Once subscribed, returning to the foreground neither shows the loaded ad nor tries a
        // load, so loadAttempts stays 0.
        prefs.edit().putBoolean(app.getString(R.string.PREF_IS_SUBSCRIBED), true).apply();
        backToForeground();
        assertFalse(dismissed[0]);
        assertEquals(0, manager.loadAttempts);

        prefs.edit().putBoolean(app.getString(R.string.PREF_IS_SUBSCRIBED), false).apply();
        // No longer subscribed: this time the loaded ad is shown and closed, loadAttempts becomes
        // 1, and a different ad object is loaded.
        backToForeground();
        assertTrue(dismissed[0]);      // shown over the activity, then closed
        assertEquals(1, manager.loadAttempts);
        assertNotSame(loaded, manager.appOpenAd); // the next one is loaded
    }

    @Test
    public void splashTakesANewUserToOnboarding() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nine seconds runs past the splash's 8 s timer, so routing has happened whether or not
        // the ad loaded first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // the onboarding screen shows the loaded interstitial itself
        assertEquals(Arrays.asList("OnboardActivity"), started());
        // The interstitial loaded during the splash stays on the app for the onboarding screen to
        // show.
        assertNotNull(app.primaryInterAd);
        assertTrue(splash.isFinishing());
        assertTrue(prefs.contains("isAllowdToUsePro"));
    }

    @Test
    public void splashGoesHomeAfterOnboardingWithTheAdOnlyForUsersWithAds() throws Exception {
        // With visitedAppBefore set, onboarding is skipped; the ad screen is started after Home,
        // because started() lists screens oldest first.
        prefs.edit().putBoolean("visitedAppBefore", true).apply();
        assertEquals(Arrays.asList("HomeActivity", "InterAdLoadingActivity"), runSplash());

        // the splash ad fails to load (AdMob, then Audience Network): Home at once, no ad screen
        app.primaryInterAd = null;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // One second in, so the splash's ad load has already started when the failure is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MobileAds.failNextLoad(3, "no fill");
        // A further 2.5 s brings the total to 3.5 s, well before the 8 s timer, so Home here comes
        // from the failed load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.get().isFinishing());
        assertEquals(Arrays.asList("HomeActivity"), started());

        // a subscriber: the splash restores the purchase, so no ad
        BillingClient.TestHook.addPurchase("subs",
                new Purchase("{\"productId\":\"prem_1_yearly_subs\",\"purchaseState\":0}", "sig"));
        app.primaryInterAd = null;
        assertEquals(Arrays.asList("HomeActivity"), runSplash());
        // Restoring the purchase also stores the subscribed flag.
        assertTrue(prefs.getBoolean(app.getString(R.string.PREF_IS_SUBSCRIBED), false));

        // splash interstitial switched off remotely: nothing loads, Home when the 8 s timer ends
        prefs.edit().putBoolean(app.getString(R.string.PREF_IS_SUBSCRIBED), false).apply();
        // A new temp config that switches the splash interstitial off; it takes effect through the
        // fetchAndActivate on the next line.
        System.setProperty("remoteconfig.file", write("splash_inter_enabling_vb_1=false\n").getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        app.primaryInterAd = null;
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Seven seconds is still before the 8 s timer, so no screen has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(new ArrayList<String>(), started());
        // Two more seconds cross the 8 s mark, which sends the splash to Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("HomeActivity"), started());
        assertTrue(splash.get().isFinishing());
        assertNull(app.primaryInterAd);
    }

    @Test
    public void adScreenShowsTheLoadedInterstitialThenCloses() {
        // Loads an interstitial straight through the app with a no-op callback, as the splash
        // would.
        app.loadInterAd(() -> Unit.INSTANCE, ADUnitPlacements.INTER_SPLASH_AD);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.primaryInterAd);

        ActivityController<InterAdLoadingActivity> screen =
                Robolectric.buildActivity(InterAdLoadingActivity.class).setup();
        // Pausing before the screen's one-second wait ends means the ad is never shown, even after
        // 2 s.
        screen.pause();   // left before its second is up: nothing is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(screen.get().isFinishing());
        assertFalse(log.contains("inter ad dismissed"));

        screen.resume();
        // Once resumed, 1.2 s covers the one-second wait; the ad is shown and dismissed, which
        // logs the message and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(log.contains("inter ad dismissed"));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void onboardingPagesNextDotsAndDoneRecordsTheVisit() {
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = onboard.findViewById(R.id.obViewPagerID);
        TabLayout dots = onboard.findViewById(R.id.pageIndicator);
        View next = onboard.findViewById(R.id.obNextBtnID);
        View done = onboard.findViewById(R.id.obDoneBtnID);
        // Two onboarding pages, so the indicator has two tabs.
        assertEquals(2, dots.getTabCount());
        assertEquals(app.getString(R.string.onboarding_title_1), pageTitle(onboard, 0));
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, done.getVisibility());
        // A native ad has been inflated into the onboarding ad container.
        assertTrue(((ViewGroup) onboard.findViewById(R.id.ad_native_onboard)).getChildCount() > 0);

        // On the last page Next is hidden and Done shown, so the next tap is on Done.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, dots.getSelectedTabPosition());
        assertEquals(app.getString(R.string.onboarding_title_2), pageTitle(onboard, 1));
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());

        // Done records the visit and goes to Home, which is the flag the splash checks on later
        // starts.
        done.performClick();
        assertTrue(prefs.getBoolean("visitedAppBefore", false));
        assertEquals(Arrays.asList("HomeActivity"), started());
        assertTrue(onboard.isFinishing());
    }

    @Test
    public void onboardingAdsOnlyForUsersWithAds() {
        app.loadInterAd(() -> Unit.INSTANCE, ADUnitPlacements.INTER_SPLASH_AD);
        shadowOf(Looper.getMainLooper()).idle();
        // With an interstitial already loaded, opening onboarding starts the ad screen.
        Robolectric.buildActivity(OnboardActivity.class).setup();
        assertEquals(Arrays.asList("InterAdLoadingActivity"), started());

        // Subscribed: onboarding starts no ad screen and hides the blank native-ad area.
        prefs.edit().putBoolean(app.getString(R.string.PREF_IS_SUBSCRIBED), true).apply();
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), started());
        assertEquals(View.GONE, onboard.findViewById(R.id.ad_native_blank).getVisibility());
    }

    /**
     * Finds a page's fragment by the "f" plus item-id tag that ViewPager2's FragmentStateAdapter
     * gives its fragments; here the item ids are taken to be the page positions 0 and 1.
     */
    private String pageTitle(OnboardActivity onboard, int page) {
        OnboardingFragment fragment = (OnboardingFragment)
                onboard.getSupportFragmentManager().findFragmentByTag("f" + page);
        return ((TextView) fragment.requireView().findViewById(R.id.obTitleID)).getText().toString();
    }

    /** The process goes to the background and comes back (ProcessLifecycleOwner's events). */
    private void backToForeground() {
        // The process lifecycle is a LifecycleRegistry, so the test can fire ON_STOP and ON_START
        // itself to simulate leaving the app and returning.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // One second lets any show or load the app posted in response to the return run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Runs a splash past its 8 s timer, checks that it finished, and returns the screens it
     * started.
     */
    private List<String> runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(splash.isFinishing());
        return started();
    }

    /** The screens started since the last call, oldest first. */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        // Each call takes the most recently started intent off Robolectric's list, so the loop
        // empties it and the next call to started() sees only new starts.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            // Inserting at index 0 turns newest-first into oldest-first; the regex keeps the text
            // after the last dot, so ".activity.home.HomeActivity" becomes "HomeActivity".
            names.add(0, i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return names;
    }

    private static File write(String lines) throws IOException {
        // A fresh temp file per call, removed when the JVM exits.
        File file = File.createTempFile("startup-rc", ".txt");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(lines);
        }
        return file;
    }
}
