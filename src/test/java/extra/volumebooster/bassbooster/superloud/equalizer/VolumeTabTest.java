/*
 * Robolectric tests for the Volume tab on Home: the slider tied to the music stream and to the
 * media route, volume presets, boost presets, the booster knob with its loudness warning, and the
 * rate prompt. The tests open HomeActivity, find the Volume fragment's view, act on it and read
 * the music stream, the loudness enhancer's target gain and preferences. The boost level lives in
 * static AudioEffects fields and in preferences, so resetBoosterState clears the static state
 * after each test. A boost level of 25 shows as a target gain of 2500 throughout, so gain is
 * always 100 times the knob value.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.viewpager2.widget.ViewPager2;

import com.bradetro.line.adsmanager.InterAdPair;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.billing.AppComponent;
import app.io.source.AudioEffects;
import at.grabner.circleprogress.CircleProgressView;
import booster.ui.VolumeFragment;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService;

/** The Volume tab on Home: slider, presets, boost presets, booster knob, warning, rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class VolumeTabTest {
    /**
     * Kept so a test can pause, stop and destroy Home and then check what still follows the route.
     */
    private ActivityController<HomeActivity> ctl;
    private HomeActivity home;
    /**
     * Root view of the Volume fragment, the first ViewPager2 page, tagged "f0".
     */
    private View v;
    /**
     * Robolectric's AudioManager, whose music stream volume the slider and presets set.
     */
    private final AudioManager am = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);

    @After
    public void tearDown() {
        resetBoosterState();
    }

    /** The booster's shared state, as a test leaves it. */
    static void resetBoosterState() {
        AudioEffects.boostLevel = 0f;
        AudioEffects.booster = false;
        AudioEffects.loudnessEnhancer = null;
        HomeActivity.isDialogShown = false;
        ForegroundService.actionCallback = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<HomeActivity> openHome() {
        ActivityController<HomeActivity> ctl = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return ctl;
    }

    private void open() {
        ctl = openHome();
        home = ctl.get();
        // Reassigns home and v, so calling open() again in a test works on a new Home.
        v = ((VolumeFragment) home.getSupportFragmentManager().findFragmentByTag("f0")).requireView();
    }

    private void click(int id) {
        v.findViewById(id).performClick();
        idle();
    }

    /**
     * Presets and the mute button are CompoundButtons, so their checked state shows which preset
     * is highlighted.
     */
    private boolean checked(int id) {
        return ((CompoundButton) v.findViewById(id)).isChecked();
    }

    private int music() {
        return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private CircleProgressView knob() {
        return v.findViewById(R.id.boosterProgressID);
    }

    /**
     * Throws if no loudness enhancer has been made yet; tests call it only after Home has created
     * one.
     */
    static int gain() {
        return (int) AudioEffects.loudnessEnhancer.getTargetGain();
    }

    static SharedPreferences prefs() {
        return AppComponent.getInstance(RuntimeEnvironment.getApplication()).preferences;
    }

    /** A finger on the knob at a share of its width and height. */
    static void touch(View knob, int action, float fx, float fy) {
        // Coordinates are fractions of the knob's size, so (0.5, 0) is the top centre, which sets
        // the knob to 50 with no rotation.
        MotionEvent e = MotionEvent.obtain(0, 0, action, knob.getWidth() * fx, knob.getHeight() * fy, 0);
        knob.dispatchTouchEvent(e);
        // Recycled after dispatch, as MotionEvent.obtain requires.
        e.recycle();
        idle();
    }

    private MediaRouter.UserRouteInfo route() {
        MediaRouter router = home.getSystemService(MediaRouter.class);
        // Adding a user route in its own category gives the test a volume it can move, and Home's
        // route callback follows it.
        MediaRouter.UserRouteInfo route = router.createUserRoute(router.createRouteCategory("test", false));
        router.addUserRoute(route);
        return route;
    }

    private static View warningButton(int id) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Fails the test when no dialog is showing, before looking up the button.
        assertTrue(sheet != null && sheet.isShowing());
        return sheet.findViewById(id);
    }

    @Test
    public void volumeSliderSetsMusicStreamAndRouteVolumeMovesSlider() {
        open();
        SeekBar slider = v.findViewById(R.id.seekbarID);
        // The slider's range is the stream's, 15 steps here, so a progress of 9 is 9/15 = 60 % and
        // highlights the 60 preset.
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), slider.getMax());
        slider.setProgress(9);
        assertEquals(9, music());
        assertTrue(checked(R.id.btn60ID));

        MediaRouter.UserRouteInfo route = route();
        // A new route starts at full volume (15); it is turned down and up again.
        route.setVolume(0);
        // Route volume 0 moves the slider to 0 and highlights mute.
        assertEquals(0, slider.getProgress());
        assertTrue(checked(R.id.muteBtnID));
        assertTrue(home.isSetupDone);
        route.setVolume(15);
        assertEquals(15, slider.getProgress());
        assertTrue(checked(R.id.btn100ID));
        assertFalse(home.isSetupDone);
        // The listener was off while the route moved the slider: the stream is left alone.
        assertEquals(9, music());

        // The route callback goes with the view: a closed Home no longer follows the route.
        ctl.pause().stop().destroy();
        route.setVolume(0);
        // After destroy the route change no longer reaches Home, so isSetupDone stays where it
        // was.
        assertFalse(home.isSetupDone);
    }

    @Test
    public void speakerMutesAndRestoresAndVolumePresetsSetShareOfMax() {
        open();
        // The 150 preset puts the stream at full (15) and also sets boost 50, gain 5000.
        click(R.id.btn150ID);
        assertEquals(15, music());
        // The speaker icon sets volume and gain to 0; a second tap brings back 15, knob 50 and
        // gain 5000.
        click(R.id.speakerIconID);
        assertEquals(0, music());
        assertEquals(0, gain());
        click(R.id.speakerIconID);
        assertEquals(15, music());
        assertEquals(50f, knob().getCurrentValue(), 0f);
        assertEquals(5000, gain());

        click(R.id.muteBtnID);
        assertEquals(0, music());
        assertTrue(checked(R.id.muteBtnID));
        click(R.id.btn60ID);
        assertEquals(9, music());
        assertTrue(checked(R.id.btn60ID));
        // 30 % of 15 is 4.5, which becomes 4, so the preset value is rounded down.
        click(R.id.btn30ID);
        assertEquals(4, music());
        assertTrue(checked(R.id.btn30ID));
        assertFalse(checked(R.id.btn60ID));
        click(R.id.btn100ID);
        assertEquals(15, music());
    }

    @Test
    public void boostPresetsSetGainAndTwoHundredNeedsConsent() {
        open();
        int[] ids = {R.id.btn125ID, R.id.btn150ID, R.id.btn175ID};
        for (int i = 0; i < 3; i++) {
            click(ids[i]);
            // Boost presets 125, 150 and 175 give knob 25, 50 and 75, and gains of 2500, 5000 and
            // 7500.
            assertEquals(2500 * (i + 1), gain());
            assertEquals(25f * (i + 1), knob().getCurrentValue(), 0f);
            assertTrue(checked(ids[i]));
        }
        // Without consent the 200 preset stays unchecked, the gain stays 7500 and the warning
        // opens.
        click(R.id.btn200ID);
        assertFalse(checked(R.id.btn200ID));
        assertEquals(7500, gain());
        Dialog first = ShadowDialog.getLatestDialog();
        click(R.id.btn200ID);
        // A second tap while the warning is open opens no new dialog.
        assertSame(first, ShadowDialog.getLatestDialog());
        warningButton(R.id.cancelBtnID).performClick();
        idle();
        // Cancel leaves 200 unchecked and saves no consent.
        assertFalse(checked(R.id.btn200ID) || prefs().getBoolean("loudWarn", false));

        click(R.id.btn200ID);
        // Allow saves loudWarn, sets gain 10000 and checks 200.
        warningButton(R.id.allowBtnID).performClick();
        idle();
        assertTrue(prefs().getBoolean("loudWarn", false));
        assertEquals(10000, gain());
        assertTrue(checked(R.id.btn200ID));
    }

    @Test
    public void knobSetsBoostLocksPagerWarnsAndIsRestored() {
        open();
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        View knob = knob();
        touch(knob, MotionEvent.ACTION_DOWN, 0.5f, 0f);
        // While a finger is on the knob the pager stops swiping, so the drag turns the knob
        // instead of changing tab.
        assertFalse(pager.isUserInputEnabled());
        assertEquals(5000, gain());
        assertEquals(50f, prefs().getFloat("boostLevel", 0f), 0f);
        assertEquals(0f, v.findViewById(R.id.knobImgID).getRotation(), 0.01f);
        // Dragging to (0.6, 1) takes the knob to 100, gain 10000.
        touch(knob, MotionEvent.ACTION_MOVE, 0.6f, 1f);
        assertEquals(10000, gain());
        touch(knob, MotionEvent.ACTION_UP, 0.6f, 1f);
        assertTrue(pager.isUserInputEnabled());
        // Released at 100 without consent: the warning; Cancel drops to 95.
        warningButton(R.id.cancelBtnID).performClick();
        idle();
        assertEquals(9500, gain());
        assertEquals(95f, prefs().getFloat("boostLevel", 0f), 0f);

        // Below 96 no warning.
        touch(knob, MotionEvent.ACTION_DOWN, 0.5f, 0f);
        touch(knob, MotionEvent.ACTION_UP, 0.5f, 0f);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A new Home reads the saved 50 back into the knob, the gain and the knob image's
        // rotation.
        open();
        assertEquals(50f, knob().getCurrentValue(), 0f);
        assertEquals(5000, gain());
        assertEquals(0f, v.findViewById(R.id.knobImgID).getRotation(), 0.01f);
    }

    @Test
    public void everyFifthPresetOpensRateSheetElseInterstitial() {
        open();
        final int[] shown = {0};
        ((BoosterApp) home.getApplication()).secondaryInterAd = new InterAdPair(new InterstitialAd("test") {
            @Override
            public void show(Activity activity) {
                shown[0]++;
            }
        }, null, null, null);
        for (int i = 1; i <= 4; i++) {
            click(R.id.btn30ID);
            assertNull(home.getSupportFragmentManager().findFragmentByTag("RateUsBottomSheet"));
        }
        // Four preset taps show the interstitial twice and no rate sheet.
        assertEquals(2, shown[0]);
        // The fifth tap opens the rate sheet instead of an ad, resets rateCount2 to 0 and leaves
        // the ad count at 2.
        click(R.id.btn30ID);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("RateUsBottomSheet"));
        assertEquals(0, prefs().getInt("rateCount2", -1));
        assertEquals(2, shown[0]);
    }

    @Test
    public void boostLevelIsOneSavedValueForKnobServiceAndTab() {
        open();
        click(R.id.btn125ID);
        assertEquals(25f, AudioEffects.boostLevel, 0f);
        ctl.pause().stop().destroy();
        idle();
        // The booster notification's "+" raises what the knob saved, while no tab is open.
        Robolectric.buildService(ForegroundService.class, new Intent("IncreaseBooster")).create().startCommand(0, 1);
        assertEquals(35f, prefs().getFloat("boostLevel", 0f), 0f);
        assertEquals(3500, gain());
        open();
        assertEquals(35f, knob().getCurrentValue(), 0f);
    }

    @Test
    public void presetHighlightFollowsVolumeUnlessFullVolumeAndFullBoost() {
        // Consent is given first, so the 200 tap sets full boost without the warning.
        prefs().edit().putBoolean("loudWarn", true).apply();
        open();
        click(R.id.btn200ID);
        SeekBar slider = v.findViewById(R.id.seekbarID);
        slider.setProgress(14);
        // At 14 of 15 the volume is not full, so the boost preset loses its highlight.
        assertFalse(checked(R.id.btn200ID));
        // Full volume and full boost: the boost preset is shown, not 100 %.
        slider.setProgress(15);
        assertTrue(checked(R.id.btn200ID));
        assertFalse(checked(R.id.btn100ID));

        MediaRouter.UserRouteInfo route = route();
        // At full boost a route change moves the slider but keeps the preset (the first one
        // after the 200 tap is skipped anyway).
        route.setVolume(0);
        // The first route change after the 200 tap is skipped; the next, to 5, moves the slider
        // but 200 stays checked at full boost.
        route.setVolume(5);
        assertEquals(5, slider.getProgress());
        assertTrue(checked(R.id.btn200ID));
        // Boost back at 50, full route volume highlights the 100 preset.
        knob().setValue(50f);
        route.setVolume(15);
        assertTrue(checked(R.id.btn100ID));
        // Right after a preset tap, one route change leaves the presets alone.
        click(R.id.btn60ID);
        // The first route change after the 60 tap leaves 60 checked; the next, to 15, highlights
        // 100.
        route.setVolume(0);
        assertTrue(checked(R.id.btn60ID));
        route.setVolume(15);
        assertTrue(checked(R.id.btn100ID));
    }
}
