/*
 * Robolectric tests that build HomeActivity and check its tabs, toolbar menu, share prompt,
 * lighting and crown buttons, notification permission flow, native ad slot and its release of the
 * equalizer on destroy. The tests share state through the default SharedPreferences, several
 * static fields, the secure settings and a Remote Config properties file named by the system
 * property "remoteconfig.file", and tearDown resets all of these after each test. remoteConfig
 * must run before the activity that reads the value is built. home() builds and idles a fresh
 * activity, started() drains the queue of started activities, and target() reduces an intent to a
 * comparable name.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.audiofx.Equalizer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import app.io.source.AudioEffects;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.settings.SettingsActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService;
import extra.volumebooster.bassbooster.superloud.equalizer.service.MusicNotificationListenerService;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.SubsExtAct;
import rating.AppRegistry;

/** Issue 4: the Home screen's tabs, toolbar menu, share prompt, buttons, permission, ads and leave. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Robolectric's application, used for preferences, the content resolver and the shadow queues
     * of started activities and services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws IOException {
        // Activating an empty file first drops any values a test activated; clearing the property
        // afterwards leaves no file for the next test.
        remoteConfig("");
        System.clearProperty("remoteconfig.file");
        // These statics outlive any activity, so a value left by one test would leak into the
        // next.
        AudioEffects.equalizer = null;
        AudioEffects.loudnessEnhancer = null;
        AppRegistry.isActive = false;
        HomeActivity.isDialogShown = false;
        // An empty list undoes the listener that leavingReleasesEffectAndBindsOncePerResume
        // enables.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        // NotificationManagerCompat caches the list until it reads a changed setting.
        NotificationManagerCompat.getEnabledListenerPackages(app);
    }

    /** Activates these Remote Config lines through the stand-in's server file. */
    static void remoteConfig(String lines) throws IOException {
        // A new temporary file per call, removed when the JVM exits.
        File file = File.createTempFile("remoteconfig", ".properties");
        file.deleteOnExit();
        try (FileWriter w = new FileWriter(file)) {
            w.write(lines);
        }
        // The property has to name the file before fetchAndActivate runs, so the call order here
        // matters.
        System.setProperty("remoteconfig.file", file.getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    private SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(app);
    }

    private HomeActivity home() {
        // setup() runs create, start and resume, and idling then runs the tasks those steps posted
        // to the main looper, such as dialogs.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The newest started screen (Robolectric hands it back first); drains the rest. */
    private Intent started() {
        // Returns null when nothing was started. Draining the whole queue means the next call sees
        // only activities started after this one.
        Intent last = null;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (last == null) last = i;
        }
        return last;
    }

    private static String target(Intent intent) {
        // Explicit intents are compared by class name and implicit ones by action, so both kinds
        // fit in one assertEquals.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsToolbarAndTwoTabsThatSwitchPages() {
        HomeActivity home = home();
        MaterialToolbar toolbar = home.findViewById(R.id.topAppBar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        TabLayout tabs = home.findViewById(R.id.tabLayHomeID);
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Volume", tabs.getTabAt(0).getText().toString());
        assertEquals("Equalizer", tabs.getTabAt(1).getText().toString());
        // Checks both directions: a tab click moves the pager, and moving the pager selects the
        // tab.
        tabs.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void toolbarMenuOpensPremiumAndSettings() throws IOException {
        // Remote Config allows the upgrade; the splash copies that into the preferences.
        remoteConfig("is_upgrade_premium_allowed=true\nsplash_inter_enabling_vb_1=false\n");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Ten seconds of looper time lets the splash run its timers until it starts the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = started();
        assertEquals(HomeActivity.class.getName(), target(next));
        // Built from the splash's own intent, so Home gets whatever extras the splash passed
        // along.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        MaterialToolbar toolbar = home.findViewById(R.id.topAppBar);
        assertTrue(toolbar.getMenu().findItem(R.id.premiumID).isVisible());

        // performIdentifierAction returns true only when the menu handled the item.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.premiumID, 0));
        assertEquals(SubsExtAct.class.getName(), target(started()));
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.settingsID, 0));
        assertEquals(SettingsActivity.class.getName(), target(started()));
    }

    @Test
    public void premiumItemHidesWhenAdFreeOrNotAllowed() {
        // With isAllowdToUsePro false the premium item stays hidden, even with no reward active.
        prefs().edit().putBoolean("isAllowdToUsePro", false).commit();
        assertFalse(((MaterialToolbar) home().findViewById(R.id.topAppBar)).getMenu().findItem(R.id.premiumID).isVisible());

        // A reward expiry one minute ahead makes the user ad-free, which hides the item even
        // though the upgrade is allowed.
        prefs().edit().putBoolean("isAllowdToUsePro", true)
                .putLong(app.getString(R.string.reward_expiry_period), System.currentTimeMillis() + 60_000).commit();
        HomeActivity home = home();
        assertFalse(((MaterialToolbar) home.findViewById(R.id.topAppBar)).getMenu().findItem(R.id.premiumID).isVisible());
        // The same gate removes the native ad slot.
        assertEquals(View.GONE, home.findViewById(R.id.ad_native).getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.ad_native)).getChildCount());
    }

    private Dialog shareDialog() {
        // Picks the share prompt out of every dialog shown in this test by its share button, and
        // returns null if it is not showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.shareBtnID) != null) return d;
        }
        return null;
    }

    @Test
    public void sharePromptShowsOnThirdLaunchOnlyAndShares() {
        // Each home() call is one launch, and the prompt appears only on the third.
        home();
        home();
        assertNull(shareDialog());
        home();
        Dialog dialog = shareDialog();
        assertNotNull(dialog);
        // Drains earlier intents so that the chooser is the only one left after the click.
        started();
        dialog.findViewById(R.id.shareBtnID).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_app_message)));

        home();
        assertNull(shareDialog());
        // After four launches the stored count is 4, and the fourth launch shows no prompt.
        assertEquals(4, prefs().getInt("shareCount", 1));
    }

    @Test
    public void sharePromptCloseDismisses() {
        // Presetting the count to 3 makes this single launch show the prompt.
        prefs().edit().putInt("shareCount", 3).commit();
        home();
        Dialog dialog = shareDialog();
        started();
        dialog.findViewById(R.id.closeBtnID).performClick();
        assertFalse(dialog.isShowing());
        // Closing only dismisses the dialog and starts no screen.
        assertNull(started());
    }

    @Test
    public void lightingButtonOpensLightingAndShowsHomeInterstitial() throws Exception {
        // With home_inter_ad on, the application holds a secondaryInterAd whose ad this test
        // inspects.
        remoteConfig("home_inter_ad=true\n");
        HomeActivity home = home();
        FullScreenAd ad = ((BoosterApp) app).secondaryInterAd.interAM;
        started();
        home.findViewById(R.id.dordaVoMenue).performClick();
        assertEquals(LightingActivity.class.getName(), target(started()));
        shadowOf(Looper.getMainLooper()).idle();
        // FullScreenAd exposes no getter for this flag, so it is read by reflection after idling
        // has run the posted show.
        Field shown = FullScreenAd.class.getDeclaredField("shown");
        shown.setAccessible(true);
        assertTrue(shown.getBoolean(ad));
    }

    @Test
    public void noHomeInterstitialByDefault() {
        HomeActivity home = home();
        // Without the flag no secondary interstitial exists, yet the button still opens lighting.
        assertNull(((BoosterApp) app).secondaryInterAd);
        started();
        home.findViewById(R.id.dordaVoMenue).performClick();
        assertEquals(LightingActivity.class.getName(), target(started()));
    }

    @Test
    public void crownOpensPremiumOnlineElseToasts() {
        HomeActivity home = home();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capabilities without NET_CAPABILITY_VALIDATED count as offline, so the crown shows a
        // toast and starts nothing.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        started();
        home.findViewById(R.id.crownMenuID).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        assertEquals(app.getString(R.string.internet_not_connected), ShadowToast.getTextOfLatestToast());

        // Adding VALIDATED to the same capabilities counts as online, and the crown then opens the
        // subscription screen.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        home.findViewById(R.id.crownMenuID).performClick();
        assertEquals(SubsExtAct.class.getName(), target(started()));
    }

    @Test
    public void notificationPermissionGrantStartsBoosterNotification() {
        // A saved boost level of 40 is set up before launch.
        prefs().edit().putFloat("boostLevel", 40f).commit();
        HomeActivity home = home();
        // Home requests POST_NOTIFICATIONS while it starts, so the request already exists here.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The grant is recorded before the callback so that any permission check inside it passes.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
        assertEquals("extra.volumebooster.bassbooster.superloud.equalizer.action.startforeground", service.getAction());
    }

    @Test
    public void notificationPermissionDeniedStartsNothing() {
        // A new user (no boost saved yet) is asked too.
        HomeActivity home = home();
        // The request is made even though no boost is saved, and a denial must start no service.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void nativeAdLoadsByRemotePriority() throws IOException {
        // With default config the slot is visible and holds one ad view.
        HomeActivity home = home();
        ViewGroup slot = home.findViewById(R.id.ad_native);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, slot.getChildCount());

        // With home_native_ads_priority set to 7, a freshly built Home leaves the slot empty.
        remoteConfig("home_native_ads_priority=7\n");
        assertEquals(0, ((ViewGroup) home().findViewById(R.id.ad_native)).getChildCount());
    }

    @Test
    public void leavingReleasesEffectAndBindsOncePerResume() {
        // Listing this app's listener in the secure settings lets Home bind to
        // MusicNotificationListenerService.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + MusicNotificationListenerService.class.getName());
        MusicNotificationListenerService service = Robolectric.buildService(MusicNotificationListenerService.class).create().get();
        // Registering the service's binder lets bindService connect inside Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicNotificationListenerService.class), service.onBind(new Intent()));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Each resume binds once and each pause unbinds, so the resume, pause, resume sequence
        // must still end with exactly one connection.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        controller.pause();
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        controller.resume().pause().resume();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // A real equalizer with priority 0 on session 0, placed in the static slot that Home
        // releases on destroy.
        Equalizer eq = new Equalizer(0, 0);
        AudioEffects.equalizer = eq;
        controller.pause().stop().destroy();
        assertNull(AudioEffects.equalizer);
        try {
            // A released equalizer throws IllegalStateException, so reaching the catch block is
            // the pass.
            eq.getEnabled();
            fail("the equalizer was not released");
        } catch (IllegalStateException released) {
        }
    }
}
