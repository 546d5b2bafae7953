/*
 * Opens the Settings screen under Robolectric, along with Home for knob haptics and the permission
 * hint screen, then clicks rows and checks where each choice shows up: the preferences held by
 * AppComponent, the views on screen, and the intents, services, results and dialogs the shadows
 * record. Most steps idle the main looper after a click, so posted work and dialog dismissals
 * finish before assertions. The package manager, permissions and vibrator are faked through
 * shadows. Static fields on AudioEffects, HomeActivity and ForegroundService are reset after each
 * test because they outlive any one activity.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Collections;

import app.billing.AppComponent;
import app.io.source.AudioEffects;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.PermissionHintActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.settings.SettingsActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.SubsExtAct;

/** Settings (Home -> toolbar menu -> Settings), its sheets, and the permission hint screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Prefix of the actions sent to ForegroundService; tests append startforeground or
     * stopforeground to it.
     */
    private static final String ACTION = "extra.volumebooster.bassbooster.superloud.equalizer.action.";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's own preference store, read directly to check what a row saved and written directly
     * to set up a case.
     */
    private final SharedPreferences prefs = AppComponent.getInstance(app).preferences;

    @After
    public void tearDown() {
        // Keeps vibration state from one haptics test out of the next; the following lines reset
        // statics that Home and the booster service can set.
        ShadowVibrator.reset();
        AudioEffects.boostLevel = 0f;
        AudioEffects.booster = false;
        AudioEffects.loudnessEnhancer = null;
        AudioEffects.equalizer = null;
        HomeActivity.isDialogShown = false;
        ForegroundService.actionCallback = null;
    }

    private SettingsActivity open() {
        // setup runs onCreate through onResume, so the rows reflect current preferences; opening a
        // fresh Settings is how tests check that a choice persists.
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the click lets dialogs shown or dismissed by it settle.
     */
    private static void click(SettingsActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static boolean on(Activity a, int id) {
        return ((SwitchCompat) a.findViewById(id)).isChecked();
    }

    private static int vis(Activity a, int id) {
        return vis(a.getWindow().getDecorView(), id);
    }

    private static int vis(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /**
     * Returns the newest started activity first, so several launches are read back in reverse
     * order.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void backArrowAndBackKeyCloseSettings() {
        SettingsActivity a = open();
        MaterialToolbar toolbar = a.findViewById(R.id.settTopAppBar);
        // The toolbar's navigation arrow is an ImageButton child, so clicking every ImageButton
        // child presses it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());
        SettingsActivity b = open();
        // The back key finishes Settings as well.
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void musicPlayerChosenInSheetIsSavedAndShown() {
        String pkg = "com.example.player";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.RED));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.applicationInfo = info.applicationInfo;
        // Registering the package for the MAIN plus CATEGORY_APP_MUSIC query is enough for it to
        // appear as the one row in the sheet.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC),
                Collections.singletonList(ri));

        SettingsActivity a = open();
        // No player saved yet, so the player icon is hidden.
        assertEquals(View.GONE, vis(a, R.id.icon2ID));
        click(a, R.id.settMusicPlayLayID);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.myRecyclerView);
        // measure(0, 0) passes UNSPECIFIED specs; the layout that follows creates the rows, so
        // getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        idle();
        assertFalse(sheet.isShowing());
        // The pick is saved under PkgName, the same key the Home mini player uses.
        assertEquals(pkg, prefs.getString("PkgName", null));
        assertEquals(View.VISIBLE, vis(a, R.id.icon2ID));
        // a saved player that is no longer installed hides the icon again
        pm.deletePackage(pkg);
        assertEquals(View.GONE, vis(open(), R.id.icon2ID));
    }

    @Test
    public void spectrumSwitchIsSavedAndShownOnReturn() {
        SettingsActivity a = open();
        // With nothing saved the spectrum switch starts on.
        assertTrue(on(a, R.id.spectrumSwSettingsID));
        click(a, R.id.settSpectLayID);
        assertFalse(prefs.getBoolean("spectrumStatus", true));
        // Toggling also sets the activity result to 456, which Home receives when Settings
        // returns.
        assertEquals(456, shadowOf(a).getResultCode());
        assertFalse(on(open(), R.id.spectrumSwSettingsID));
    }

    @Test
    public void notificationGrantStartsBoosterNotification() {
        SettingsActivity a = open();
        // Permission not granted yet, so the switch starts off.
        assertFalse(on(a, R.id.postNotifSwSettID));
        // A saved boost level of 40 here, against 0 in the denial test, where the same return path
        // ends in stopforeground instead.
        prefs.edit().putFloat("boostLevel", 40f).apply();
        // With the permission already granted, the click alone turns the switch on, hides the row
        // and saves postNotifPerm.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        click(a, R.id.settNotifPermLayID);
        assertTrue(on(a, R.id.postNotifSwSettID));
        assertEquals(View.GONE, vis(a, R.id.settNotifPermLayID));
        assertTrue(prefs.getBoolean("postNotifPerm", false));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
        assertEquals(ACTION + "startforeground", service.getAction());
    }

    @Test
    public void notificationDenialOffersSettingsAndReturnSyncsService() {
        SettingsActivity a = open();
        // Not granted, so the click requests POST_NOTIFICATIONS; the test then answers that
        // request itself as denied.
        click(a, R.id.settNotifPermLayID);
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertFalse(on(a, R.id.postNotifSwSettID));
        assertFalse(prefs.getBoolean("postNotifPerm", true));
        // Denial starts no service and shows an alert whose positive button leads to the system
        // app-details page.
        assertNull(shadowOf(app).getNextStartedService());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", r.intent.getAction());
        // Opened for a result with request code 51, so the return below is routed back to
        // Settings.
        assertEquals(51, r.requestCode);
        // granted in the system page, boost level 0: back on Settings the notification is stopped
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Result code 0 is Activity.RESULT_CANCELED, yet the row still hides, so the return path
        // reads the permission state rather than the result code; with boost level 0 it stops the
        // notification.
        shadowOf(a).receiveResult(r.intent, 0, null);
        idle();
        assertEquals(View.GONE, vis(a, R.id.settNotifPermLayID));
        assertEquals(ACTION + "stopforeground",
                shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void vibrationLevelIsSavedShownAndUsedByKnobHaptics() {
        SettingsActivity a = open();
        // With no level saved the label is empty.
        assertEquals("", ((TextView) a.findViewById(R.id.vibrationLevelTxtID)).getText().toString());
        click(a, R.id.settVibrLayID);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.strongID)).performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertEquals("strong", AppComponent.getInstance(app).getVibrationLevel());
        // The stored value is lower case while the label shows it capitalised.
        assertEquals("Strong", ((TextView) a.findViewById(R.id.vibrationLevelTxtID)).getText().toString());
        click(a, R.id.settVibrLayID);
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopening the sheet checks the radio button of the saved level.
        assertTrue(((RadioButton) again.findViewById(R.id.strongID)).isChecked());
        ((RadioButton) again.findViewById(R.id.weakID)).performClick();
        // Picking weak saves at once under vibrationlevel, the key the Home knobs read below.
        assertEquals("weak", prefs.getString("vibrationlevel", null));

        // the knobs on Home (volume knob, equalizer bass knob) read the same key; a phone-sized
        // screen so the pager lays out its pages
        RuntimeEnvironment.setQualifiers("w411dp-h891dp");
        HomeActivity home = home();
        Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        // f0 and f1 are the tags FragmentStateAdapter gives the pager's fragments at items 0 and
        // 1; with weak saved above, touching the volume knob vibrates for 50 ms.
        touch(home, "f0", R.id.boosterProgressID);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        // Cancelling first means the next assertion passes only on a new vibration from the bass
        // knob.
        vibrator.cancel();
        ((ViewPager2) home.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        idle();
        touch(home, "f1", R.id.bassBoosterProgressID);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    /**
     * Starts Home with the current preferences, so the saved vibration level applies to its knobs.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static void touch(HomeActivity home, String tab, int id) {
        // requireView throws if the tagged fragment has no view yet.
        touch(home.getSupportFragmentManager().findFragmentByTag(tab).requireView().findViewById(id));
    }

    private static void touch(View v) {
        // A down and an up at point (1,1) with equal timestamps form a tap on the knob.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void silentVibrationGivesNoHaptics() {
        // Written before Home is built, so the silent level is in place when the knob is touched.
        prefs.edit().putString("vibrationlevel", "silent").apply();
        HomeActivity home = home();
        touch(home, "f0", R.id.boosterProgressID);
        assertFalse(shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void shareFeedbackAndPrivacyRowsSendTheirIntents() {
        SettingsActivity a = open();
        click(a, R.id.settShareLayID);
        click(a, R.id.feedbackLayID);
        click(a, R.id.pirvacyPolLayID);
        // Launches come back newest first: privacy page, then feedback mail, then the share
        // chooser.
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/p/privacy-policy_14.html", view.getDataString());
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser's EXTRA_INTENT and begins with a fixed message
        // followed by this app's store address, built from the package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try this volume booster and equalizer\n"
                + "https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    private DialogFragment rateSheet(SettingsActivity a) {
        click(a, R.id.rateUsLayID);
        // The rate sheet is a DialogFragment added under this tag, and its dialog must be showing.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("RateUsBottomSheet");
        assertNotNull(f);
        assertTrue(f.getDialog().isShowing());
        return f;
    }

    @Test
    public void lowRatingSendsFeedbackMailAndHidesRateRow() {
        SettingsActivity a = open();
        assertEquals(View.VISIBLE, vis(a, R.id.rateUsLayID));
        DialogFragment f = rateSheet(a);
        View root = f.getDialog().findViewById(R.id.rateButtonID).getRootView();
        // performClick runs the listener even while the button is hidden; with no star chosen it
        // only shows a toast and starts nothing.
        root.findViewById(R.id.rateButtonID).performClick();
        assertEquals("Rate us", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // With three stars the button sends a feedback mail carrying the rating in its subject,
        // stores ratingCheck2, hides the Settings row and removes the sheet; a reopened Settings
        // keeps the row hidden.
        root.findViewById(R.id.rating_third_star).performClick();
        root.findViewById(R.id.rateButtonID).performClick();
        idle();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Feedback, rating 3", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(prefs.getBoolean("ratingCheck2", false));
        assertEquals(View.GONE, vis(a, R.id.rateUsLayID));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("RateUsBottomSheet"));
        assertEquals(View.GONE, vis(open(), R.id.rateUsLayID));
    }

    @Test
    public void fiveStarsOpenStorePage() {
        SettingsActivity a = open();
        View root = rateSheet(a).getDialog().findViewById(R.id.rateButtonID).getRootView();
        // The rate button stays hidden until a star is picked.
        assertEquals(View.GONE, vis(root, R.id.rateButtonID));
        // Five stars show the button with the store label and hide rate_disable; its click opens
        // the app's store page in the store app and hides the rate row.
        root.findViewById(R.id.rating_fifth_star).performClick();
        assertEquals(View.VISIBLE, vis(root, R.id.rateButtonID));
        assertEquals(View.GONE, vis(root, R.id.rate_disable));
        assertEquals("Rate on Google Play", ((TextView) root.findViewById(R.id.rateButtonID)).getText().toString());
        root.findViewById(R.id.rateButtonID).performClick();
        idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertEquals(View.GONE, vis(a, R.id.rateUsLayID));
    }

    @Test
    public void rateSheetBackClosesOnlyAfterATouchOnTheStars() {
        SettingsActivity a = open();
        DialogFragment f = rateSheet(a);
        // Only ACTION_UP back events are sent; before any touch on the stars the sheet ignores
        // back.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        f.getDialog().dispatchKeyEvent(back);
        idle();
        assertTrue(f.getDialog().isShowing());
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP on a star counts as that touch; back then removes the sheet, but the
        // rate row stays visible because no rating was sent.
        f.getDialog().findViewById(R.id.rating_second_star)
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        f.getDialog().dispatchKeyEvent(back);
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("RateUsBottomSheet"));
        assertEquals(View.VISIBLE, vis(a, R.id.rateUsLayID));
    }

    @Test
    public void upgradeRowShowsOnlyWhenAllowedAndNotPremium() {
        // Hidden by default; it shows only when isAllowdToUsePro is true and the flag named by the
        // PREF_IS_SUBSCRIBED string is not true.
        assertEquals(View.GONE, vis(open(), R.id.upgradeToPremLayID));
        prefs.edit().putBoolean("isAllowdToUsePro", true).apply();
        SettingsActivity a = open();
        assertEquals(View.VISIBLE, vis(a, R.id.upgradeToPremLayID));
        click(a, R.id.upgradeToPremLayID);
        // The row opens the subscription screen.
        assertEquals(SubsExtAct.class.getName(), nextStarted().getComponent().getClassName());
        prefs.edit().putBoolean(app.getString(R.string.PREF_IS_SUBSCRIBED), true).apply();
        assertEquals(View.GONE, vis(open(), R.id.upgradeToPremLayID));
    }

    @Test
    public void permissionHintOkAndBackStoreFlagAndClose() {
        PermissionHintActivity hint = Robolectric.buildActivity(PermissionHintActivity.class).setup().get();
        // OK finishes the hint and stores permissionHint as true.
        hint.findViewById(R.id.okBtnID).performClick();
        assertTrue(hint.isFinishing());
        assertTrue(prefs.getBoolean("permissionHint", false));

        // Clearing preferences first shows that the back path stores the flag on its own.
        prefs.edit().clear().apply();
        hint = Robolectric.buildActivity(PermissionHintActivity.class).setup().get();
        hint.onBackPressed();
        assertTrue(hint.isFinishing());
        assertTrue(prefs.getBoolean("permissionHint", false));
    }
}
