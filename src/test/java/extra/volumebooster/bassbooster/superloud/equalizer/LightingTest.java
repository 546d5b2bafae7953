/*
 * Robolectric tests for LightingActivity and its BorderView: defaults seeded on the first visit
 * and restored later, the on/off switch, the slider rules, the radio groups, the hole joystick,
 * the arrow buttons that nudge from a background thread, and back navigation that may show an
 * interstitial. Every test opens a fresh activity with open(), which idles 100 ms so layout gives
 * BorderView a size. Preferences are read from AppComponent's instance, the same object the
 * activity writes to. drawFrame reports whether a draw asked for another frame, which is how the
 * tests tell that the border animates. InterDelayTimer is a singleton, so it is reset after each
 * test.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import app.billing.AppComponent;

import com.bradetro.line.adsmanager.InterAdPair;
import com.bradetro.line.adsmanager.InterDelayTimer;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Function;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.LockableScrollView;

/** Edge lighting (issue 8): LightingActivity with its listeners, and BorderView. */
@RunWith(RobolectricTestRunner.class)
public class LightingTest {

    @After
    public void resetAdTimer() {
        // The singleton timer would otherwise carry the first-time flag and last show time from
        // the back test into later tests.
        InterDelayTimer.INSTANCE.setFirstTime(true);
        InterDelayTimer.INSTANCE.resetLastTime();
    }

    private static LightingActivity open() {
        LightingActivity a = Robolectric.buildActivity(LightingActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // 100 ms of looper time runs the layout passes and posted tasks that give views their
        // sizes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static SharedPreferences prefs() {
        return AppComponent.getInstance(RuntimeEnvironment.getApplication()).preferences;
    }

    private static BorderView border(LightingActivity a) {
        return a.findViewById(R.id.borderLayID);
    }

    private static SeekBar seek(LightingActivity a, int id) {
        return a.findViewById(id);
    }

    private static boolean checked(LightingActivity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static void check(LightingActivity a, int id) {
        ((CompoundButton) a.findViewById(id)).setChecked(true);
    }

    private static boolean shown(LightingActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Draws one frame onto a bitmap canvas; true when the frame asked for the next one. */
    private static boolean drawFrame(BorderView bv) {
        // Clearing first means only an invalidation made during this draw is counted.
        shadowOf(bv).clearWasInvalidated();
        bv.draw(new Canvas(Bitmap.createBitmap(bv.getWidth(), bv.getHeight(), Bitmap.Config.ARGB_8888)));
        return shadowOf(bv).wasInvalidated();
    }

    /**
     * Leaves by the toolbar arrow when arrow is true and by system back otherwise, then returns
     * whether the activity is finishing.
     */
    private static boolean back(boolean arrow) {
        LightingActivity a = open();
        if (arrow) a.findViewById(R.id.backArrowID).performClick(); else a.onBackPressed();
        idle();
        return a.isFinishing();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal, and meta state is 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static Function<BorderView, Float> g(Function<BorderView, Float> getter) {
        // Only fixes the lambda's target type so the getters can sit in an Object[] table.
        return getter;
    }

    @Test
    public void firstVisitSeedsDefaultsAndLaterVisitsRestoreThem() {
        LightingActivity a = open();
        BorderView bv = border(a);
        int w = bv.getWidth();
        assertTrue(w > 0);
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("visitedLight", false));
        // The border width is seeded as a twentieth of the view width and the notch top width as a
        // fifth, so a width of 1080 gives 54 and 216.
        assertEquals(w / 20, p.getInt("bordWidht", -1));
        assertEquals(w / 20, seek(a, R.id.widthSeekID).getProgress());
        assertEquals(w / 20, bv.getBorderWidth(), 0f);
        assertEquals(3, bv.getAngleSpeed());
        assertEquals(w / 5, seek(a, R.id.nchTopWidthSeekID).getProgress());
        assertEquals(a.screenSize.getFirst() / 2, bv.getHoleCenterX(), 0f);
        assertTrue(checked(a, R.id.dordaVoSwID) && bv.getSwStatus());
        assertTrue(checked(a, R.id.clockWiseID) && checked(a, R.id.fullScRdBtnID) && checked(a, R.id.circleTypeRdBtnID));
        assertTrue(shown(a, R.id.circleControlLLID) && !shown(a, R.id.capsuleControlLLID));

        // A later visit restores what was saved and seeds nothing.
        p.edit().putBoolean("isLighting", false).putBoolean("isClockwise", false).putInt("rotSpeed", 7)
                .putString("selectedSc", "NOTCH").putBoolean("holeCircleTypeSelected", false).apply();
        // A second open must read back the values put just above. apply() updates this same
        // SharedPreferences instance at once, so no commit is needed.
        a = open();
        bv = border(a);
        assertFalse(checked(a, R.id.dordaVoSwID) || bv.getSwStatus());
        assertTrue(shown(a, R.id.idDisabledLayout));
        assertTrue(checked(a, R.id.antiClockWiseID) && !bv.getRotDirection());
        assertEquals(7, bv.getAngleSpeed());
        assertTrue(checked(a, R.id.notchScRdBtnID) && shown(a, R.id.notchLayID));
        assertEquals("NOTCH", bv.getSelectedScreen());
        assertTrue(checked(a, R.id.capsuleTypeRdBtnID) && shown(a, R.id.capsuleControlLLID));
    }

    @Test
    public void switchSavesStateAndBorderAnimatesOnlyWhileOn() {
        LightingActivity a = open();
        BorderView bv = border(a);
        float angle = bv.currentAngle;
        // While on, each frame invalidates and turns the angle by the seeded speed of 3 in the
        // clockwise direction.
        assertTrue(drawFrame(bv));
        assertEquals(angle + 3, bv.currentAngle, 0f);

        ((CompoundButton) a.findViewById(R.id.dordaVoSwID)).setChecked(false);
        assertFalse(prefs().getBoolean("isLighting", true));
        assertTrue(shown(a, R.id.idDisabledLayout));
        // When switched off, a draw no longer invalidates, so the animation stops.
        assertFalse(drawFrame(bv));

        shadowOf(bv).clearWasInvalidated();
        ((CompoundButton) a.findViewById(R.id.dordaVoSwID)).setChecked(true);
        assertTrue(prefs().getBoolean("isLighting", false));
        assertFalse(shown(a, R.id.idDisabledLayout));
        // Switching back on invalidates at once, which restarts frames without waiting for another
        // draw.
        assertTrue(shadowOf(bv).wasInvalidated());
        assertTrue(drawFrame(bv));
    }

    @Test
    public void everySliderSavesRedrawsAndSurvivesRestart() {
        // Each row holds a seek bar id, its preference key, a value and the BorderView getter.
        // Rows run in order, and some values only pass their rules because of earlier rows:
        // holeSize 44 exceeds half of width 9, and both hole bars write holeHeight.
        Object[][] bars = {
                {R.id.speedSeekID, "rotSpeed", 7, g(v -> (float) v.getAngleSpeed())},
                {R.id.widthSeekID, "bordWidht", 9, g(BorderView::getBorderWidth)},
                {R.id.topRadScSeekID, "topSc", 30, g(BorderView::getTopRadius)},
                {R.id.botRadScSeekID, "botSc", 31, g(BorderView::getBotRadius)},
                {R.id.holeWidthSeekID, "holeWidth", 77, g(BorderView::getHoleWidth)},
                {R.id.holeHeightSeekID, "holeHeight", 55, g(BorderView::getHoleDiameter)},
                {R.id.holeSizeSeekID, "holeHeight", 44, g(BorderView::getHoleDiameter)},
                {R.id.nchTopWidthSeekID, "nchTopWidth", 90, g(BorderView::getNchTopWidth)},
                {R.id.nchBotWidthSeekID, "nchBotWidth", 40, g(BorderView::getNchBotWidth)},
                {R.id.nchHeightSeekID, "nchHeight", 70, g(BorderView::getNchHeight)},
                {R.id.nchTopRadiusSeekID, "nchTopRad", 12, g(BorderView::getNchTopR)},
                {R.id.nchBotRadiusSeekID, "nchBotRad", 33, g(BorderView::getNchBotR)},
                {R.id.wdWidthSeekID, "wdWidht", 80, g(BorderView::getWdWidth)},
                {R.id.wdHeightSeekID, "wdHeight", 50, g(BorderView::getWdHeight)},
                {R.id.wdTopRadSeekID, "wdTopRad", 10, g(BorderView::getWdTopR)},
                {R.id.wdBotRadiusSeekID, "wdBotRad", 20, g(BorderView::getWdBotR)},
        };
        LightingActivity a = open();
        BorderView bv = border(a);
        for (Object[] bar : bars) {
            shadowOf(bv).clearWasInvalidated();
            // Setting progress from code fires the listener, which saves, updates the view and
            // invalidates.
            seek(a, (int) bar[0]).setProgress((int) bar[2]);
            String what = "bar " + bar[1] + "=" + bar[2];
            assertEquals(what, (int) bar[2], prefs().getInt((String) bar[1], -1));
            assertEquals(what, (int) bar[2], ((Function<BorderView, Float>) bar[3]).apply(bv), 0f);
            assertTrue(what, shadowOf(bv).wasInvalidated());
        }
        LightingActivity again = open();
        for (Object[] bar : bars) {
            // Checked against the stored value, since two bars share holeHeight.
            assertEquals("restored " + bar[1], prefs().getInt((String) bar[1], -1), seek(again, (int) bar[0]).getProgress());
        }
        assertEquals(90, border(again).getNchTopWidth(), 0f);
    }

    @Test
    public void sliderRulesDropOutOfRangeValues() {
        LightingActivity a = open();
        BorderView bv = border(a);
        int seededWidth = prefs().getInt("bordWidht", -1);
        // Progress 0 is rejected, so the seeded width stays in the preferences.
        seek(a, R.id.widthSeekID).setProgress(0);
        assertEquals(seededWidth, prefs().getInt("bordWidht", -1));

        // Waterdrop width must exceed a quarter of its bar's maximum.
        int quarter = seek(a, R.id.wdWidthSeekID).getMax() / 4;
        // If the bar's max were 400, the quarter would be 100: 105 is accepted and 100 is
        // rejected, so 105 remains.
        seek(a, R.id.wdWidthSeekID).setProgress(quarter + 5);
        seek(a, R.id.wdWidthSeekID).setProgress(quarter);
        assertEquals(quarter + 5, bv.getWdWidth(), 0f);
        assertEquals(quarter + 5, prefs().getInt("wdWidht", -1));

        // Hole size must exceed half the border width; a circle has no straight span.
        seek(a, R.id.holeSizeSeekID).setProgress(seededWidth / 2);
        assertEquals(prefs().getInt("holeHeight", -1), (int) bv.getHoleDiameter());
        seek(a, R.id.holeSizeSeekID).setProgress(seededWidth + 3);
        assertEquals(seededWidth + 3, bv.getHoleDiameter(), 0f);
        assertEquals(0f, bv.getHoleWidth(), 0f);

        // Notch: top width over 50; radii below the top width, bottom radius over 20; bottom
        // width below top width minus bottom radius.
        seek(a, R.id.nchTopWidthSeekID).setProgress(100);
        seek(a, R.id.nchBotRadiusSeekID).setProgress(20);
        assertEquals(prefs().getInt("nchBotRad", -1), (int) bv.getNchBotR());
        seek(a, R.id.nchBotRadiusSeekID).setProgress(50);
        seek(a, R.id.nchBotWidthSeekID).setProgress(50);
        assertEquals(prefs().getInt("nchBotWidth", -1), (int) bv.getNchBotWidth());
        assertTrue(bv.getNchBotWidth() < 50);
        seek(a, R.id.nchBotRadiusSeekID).setProgress(30);
        seek(a, R.id.nchBotWidthSeekID).setProgress(53);
        seek(a, R.id.nchBotRadiusSeekID).setProgress(45);
        seek(a, R.id.nchTopRadiusSeekID).setProgress(53);
        assertEquals(53, bv.getNchBotWidth(), 0f);
        assertEquals(53, bv.getNchTopR(), 0f);

        // Lowering the top width pulls the bottom width and top radius down to it; 50 or less is
        // ignored.
        seek(a, R.id.nchTopWidthSeekID).setProgress(51);
        assertEquals(51, prefs().getInt("nchTopWidth", -1));
        assertEquals(51, bv.getNchBotWidth(), 0f);
        assertEquals(51, bv.getNchTopR(), 0f);
        assertEquals(45, bv.getNchBotR(), 0f);
        seek(a, R.id.nchTopWidthSeekID).setProgress(40);
        assertEquals(51, prefs().getInt("nchTopWidth", -1));
        assertEquals(51, bv.getNchTopWidth(), 0f);
    }

    @Test
    public void radioGroupsPickScreenTypeRotationAndHoleShape() {
        LightingActivity a = open();
        BorderView bv = border(a);
        // check() fires the group listener, and each screen type shows only its own control
        // layout.
        check(a, R.id.holeScRdBtnID);
        assertTrue(shown(a, R.id.holeLayID));
        assertEquals("HOLE", bv.getSelectedScreen());
        check(a, R.id.notchScRdBtnID);
        assertTrue(shown(a, R.id.notchLayID) && !shown(a, R.id.holeLayID));
        check(a, R.id.wdScRdBtnID);
        assertTrue(shown(a, R.id.wdLayID) && !shown(a, R.id.notchLayID));
        assertEquals("WATERDROP", bv.getSelectedScreen());
        // Full hides all three layouts and saves "FULL".
        check(a, R.id.fullScRdBtnID);
        assertFalse(shown(a, R.id.wdLayID) || shown(a, R.id.holeLayID) || shown(a, R.id.notchLayID));
        assertEquals("FULL", prefs().getString("selectedSc", null));

        check(a, R.id.antiClockWiseID);
        assertFalse(prefs().getBoolean("isClockwise", true));
        float angle = bv.currentAngle;
        drawFrame(bv);
        // Anticlockwise makes a frame subtract the speed of 3 instead of adding it.
        assertEquals(angle - 3, bv.currentAngle, 0f);
        check(a, R.id.clockWiseID);
        assertTrue(prefs().getBoolean("isClockwise", false) && bv.getRotDirection());

        // Capsule takes the saved hole width and the circle bar's value; circle has no width.
        seek(a, R.id.holeSizeSeekID).setProgress(60);
        check(a, R.id.capsuleTypeRdBtnID);
        assertTrue(shown(a, R.id.capsuleControlLLID) && !shown(a, R.id.circleControlLLID));
        assertFalse(prefs().getBoolean("holeCircleTypeSelected", true));
        assertEquals(60, seek(a, R.id.holeHeightSeekID).getProgress());
        assertEquals(prefs().getInt("holeWidth", -1), bv.getHoleWidth(), 0f);
        check(a, R.id.circleTypeRdBtnID);
        assertTrue(shown(a, R.id.circleControlLLID) && prefs().getBoolean("holeCircleTypeSelected", false));
        assertEquals(0f, bv.getHoleWidth(), 0f);
    }

    @Test
    public void joystickDragMovesHoleCentreAndClampsAtTheEdge() {
        LightingActivity a = open();
        check(a, R.id.holeScRdBtnID);
        idle();
        BorderView bv = border(a);
        View knob = a.findViewById(R.id.holeCircleID);
        assertTrue(knob.getWidth() > 0);
        // Starts from the hole layout's positions after idle has laid them out.
        float x0 = bv.getHoleCenterX(), kx = knob.getX();
        touch(knob, MotionEvent.ACTION_DOWN, 100, 100);
        touch(knob, MotionEvent.ACTION_MOVE, 110, 100);
        // A 10 px drag moves the knob 10 px but the hole centre only 2 px.
        assertEquals(x0 + 2, bv.getHoleCenterX(), 0.01f);
        assertEquals(kx + 10, knob.getX(), 0.01f);
        touch(knob, MotionEvent.ACTION_MOVE, 100, -5000);
        // A drag far above the view clamps the centre's Y at 0 rather than going negative.
        assertEquals(0f, bv.getHoleCenterY(), 0f);
        touch(knob, MotionEvent.ACTION_UP, 100, -5000);
        // Lifting returns the knob to its start while the hole keeps its new centre.
        assertEquals(kx, knob.getX(), 0f);
    }

    @Test
    public void holdingAnArrowNudgesTheHoleUntilReleased() throws Exception {
        LightingActivity a = open();
        check(a, R.id.holeScRdBtnID);
        idle();
        BorderView bv = border(a);
        View up = a.findViewById(R.id.topBtnHoleID);
        // Away from the top edge, so no nudge is clamped there.
        bv.setHoleCenter(bv.getHoleCenterX(), 200f);
        float y0 = bv.getHoleCenterY();
        // Nudges come from a real thread, so the loop is bounded by wall time: it ends after 15 px
        // of movement (three 5 px nudges) or 20 seconds.
        long start = System.nanoTime();
        touch(up, MotionEvent.ACTION_DOWN, 5, 5);
        // The nudges come from a background thread: let the main looper run what it posts.
        while (bv.getHoleCenterY() > y0 - 15 && System.nanoTime() - start < 20_000_000_000L) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        touch(up, MotionEvent.ACTION_UP, 5, 5);
        long heldMs = (System.nanoTime() - start) / 1_000_000;
        // The sleep and idle let any nudge posted just before the lift land before the reading.
        Thread.sleep(50);
        idle();
        float y1 = bv.getHoleCenterY();
        // Each nudge moves 5 px, so for example a 20 px rise gives 4 steps and y1 = y0 − 20.
        int steps = Math.round((y0 - y1) / 5);
        assertEquals(y0 - 5 * steps, y1, 0.01f);
        // At least three nudges, and never more than one per 10 ms held.
        assertTrue(steps >= 3 && steps <= heldMs / 10 + 2);
        // On lift the final centre is saved under holeCenterY.
        assertEquals(y1, prefs().getFloat("holeCenterY", -1f), 0.01f);
        Thread.sleep(50);
        idle();
        // A later idle shows no movement, so the background nudging stopped at the lift.
        assertEquals(y1, bv.getHoleCenterY(), 0f);

        // A hold that the system cancels ends as a lift does: scrolling back on, no more nudges.
        touch(up, MotionEvent.ACTION_DOWN, 5, 5);
        touch(up, MotionEvent.ACTION_CANCEL, 5, 5);
        assertTrue(((LockableScrollView) a.findViewById(R.id.lightingScrollID)).scrollingEnabled);
        Thread.sleep(50);
        idle();
        // Once the cancel has been handled, the centre must stay fixed across another sleep and
        // idle.
        float y2 = bv.getHoleCenterY();
        Thread.sleep(50);
        idle();
        assertEquals(y2, bv.getHoleCenterY(), 0f);
    }

    @Test
    public void backShowsTheInterstitialOnlyWhenDueAndNotAdFree() {
        // A one-element array so that the anonymous callback can record that the ad showed.
        boolean[] shown = {false};
        InterstitialAd ad = new InterstitialAd("inter") {
        };
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0] = true;
            }
        });
        BoosterApp app = (BoosterApp) RuntimeEnvironment.getApplication();
        // The activity's back handling uses the application's secondary ad pair, and only its
        // first slot is filled here.
        app.secondaryInterAd = new InterAdPair(ad, null, null, null);

        // Too soon after the last interstitial, then ad-free: leaves without one. Then it shows.
        assertTrue(back(true) && !shown[0]);
        InterDelayTimer.INSTANCE.setFirstTime(false);
        // Clearing the first-time flag and setting the last show to 0 makes the interstitial due.
        InterDelayTimer.INSTANCE.setLastShowTimeInMillis(0);
        // With the subscribed flag set the user is ad-free, so even a due ad is skipped.
        prefs().edit().putBoolean(app.getString(R.string.PREF_IS_SUBSCRIBED), true).apply();
        assertTrue(back(false) && !shown[0]);
        prefs().edit().putBoolean(app.getString(R.string.PREF_IS_SUBSCRIBED), false).apply();
        assertTrue(back(false) && shown[0]);
        // Showing the ad records a new last show time in the timer.
        assertTrue(InterDelayTimer.INSTANCE.getLastShowTimeInMillis() > 0);
    }
}
