/*
 * Drives Home's Equalizer tab with clicks and synthetic touches. It checks three things: the
 * effect objects kept in the static AudioEffects fields, the default preferences the tab saves to,
 * and the on/off broadcasts to the widget. openTab destroys the previous Home before building a
 * new one, so each reopen shows only what the tab restores. tearDown clears the static effects so
 * each test builds them again. Slider tests first install an equalizer with a real -15..+15 dB
 * range through deviceEqualizer, because positions are checked as millibel levels.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import app.io.source.AudioEffects;
import at.grabner.circleprogress.CircleProgressView;
import booster.ui.EqualizerFragment;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

/** The Equalizer tab of Home: on/off, preset chips, band sliders, bass/virtualizer knobs, shared effects. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTabTest {

    private static final String ON = "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON_APP";
    private static final String OFF = "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF_APP";

    private Application app;
    private SharedPreferences prefs;
    private ActivityController<HomeActivity> home;
    private EqualizerFragment tab;
    private View root;

    @Before
    public void setUp() {
        // A phone-sized screen, so Home's pager has room for its pages.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp");
        app = RuntimeEnvironment.getApplication();
        // The tab keeps eqswitch, presetPos, the sliderN values, bbStrength, virStrength and
        // vibrationlevel here, and each test reads these keys back.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        // These static fields outlive the activity, so without clearing them the next test would
        // reuse this test's effects.
        AudioEffects.equalizer = null;
        AudioEffects.bassBoost = null;
        AudioEffects.virtualizer = null;
    }

    private void openTab() {
        openTab(false);
    }

    /** Starts Home (closing the one before) and swipes to the Equalizer tab. */
    private void openTab(boolean deviceEqualizer) {
        // The old Home is taken through pause, stop and destroy before the new one opens, so the
        // new tab's state comes from preferences and static effects only.
        if (home != null) home.pause().stop().destroy();
        // Installed before Home is built, so the tab uses this equalizer; the ±15 labels in the
        // slider test depend on it.
        if (deviceEqualizer) deviceEqualizer();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewPager2) home.get().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        idle();
        tab = (EqualizerFragment) home.get().getSupportFragmentManager().findFragmentByTag("f1");
        root = tab.requireView();
    }

    /**
     * A session-0 equalizer of -15..+15 dB with its bands at 0, as a device has (the shadow's range
     * is 0..0 and it cannot read a band level never set).
     */
    private static void deviceEqualizer() {
        // Priority 100 on audio session 0.
        AudioEffects.equalizer = new Equalizer(100, 0);
        // Parameter 1 is the equalizer's level range; the two shorts, -1500 and 1500 millibels,
        // are packed in native byte order.
        AudioEffects.equalizer.setParameter(1, ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                .putShort((short) -1500).putShort((short) 1500).array());
        // Sets all five bands to 0 so that reading any band level works from the start.
        for (short band = 0; band < 5; band++) AudioEffects.equalizer.setBandLevel(band, (short) 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * The event is obtained with down and event times of 0 and no meta state, dispatched straight
     * to the view, then recycled back into the pool.
     */
    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A chip counts as highlighted only when its layout is selected and its label is visible;
     * either one alone is not enough.
     */
    private boolean highlighted(int layoutId, int textId) {
        return root.findViewById(layoutId).isSelected() && root.findViewById(textId).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eqSwitchTurnsEffectsOffAndOnShowsOverlayAndTellsWidget() {
        openTab();
        View overlay = root.findViewById(R.id.idDisabledLayout);
        assertTrue(AudioEffects.equalizer.getEnabled());
        assertTrue(tab.bassBoost.getEnabled());
        assertEquals(View.GONE, overlay.getVisibility());

        click(R.id.eqOnOffBtnID);
        assertFalse(prefs.getBoolean("eqswitch", true));
        assertFalse(AudioEffects.equalizer.getEnabled());
        assertFalse(tab.bassBoost.getEnabled());
        assertFalse(tab.virtualizer.getEnabled());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Turning effects off also disables the preset chips, not just the overlay above them.
        assertFalse(root.findViewById(R.id.llRockID).isEnabled());
        assertEquals(OFF, lastBroadcast());

        // Off is kept: the next Home opens with the overlay, effects off, band sliders disabled.
        openTab();
        assertEquals(View.VISIBLE, root.findViewById(R.id.idDisabledLayout).getVisibility());
        assertFalse(AudioEffects.equalizer.getEnabled());
        RecyclerView bands = root.findViewById(R.id.equalizerBandsRecyclerLayID);
        assertFalse(bands.getChildAt(0).findViewById(R.id.bandSeekBarID).isEnabled());
        assertEquals(OFF, lastBroadcast());

        click(R.id.eqOnOffBtnID);
        assertTrue(prefs.getBoolean("eqswitch", false));
        assertTrue(root.findViewById(R.id.eqOnOffBtnID).isSelected());
        assertTrue(AudioEffects.equalizer.getEnabled());
        assertTrue(tab.virtualizer.getEnabled());
        assertEquals(View.GONE, root.findViewById(R.id.idDisabledLayout).getVisibility());
        assertTrue(bands.getChildAt(0).findViewById(R.id.bandSeekBarID).isEnabled());
        assertEquals(ON, lastBroadcast());
    }

    @Test
    public void presetChipsApplyTheirPresetHighlightAndSave() {
        openTab();
        // Each row is a layout id, its label id, and the preset index the chip must apply and
        // save, from 0 to 9.
        int[][] chips = {
                {R.id.llNormalID, R.id.normalTxtID, 0}, {R.id.llClassicalID, R.id.classicalTxtID, 1},
                {R.id.llDanceID, R.id.danceTxtID, 2}, {R.id.llFlatID, R.id.flatTxtID, 3},
                {R.id.llFolkID, R.id.folkTxtID, 4}, {R.id.llHeavyID, R.id.heavyTxtID, 5},
                {R.id.llHipID, R.id.hipTxtID, 6}, {R.id.llJazzID, R.id.jazzTxtID, 7},
                {R.id.llPopID, R.id.popTxtID, 8}, {R.id.llRockID, R.id.rockTxtID, 9}};
        for (int[] chip : chips) {
            click(chip[0]);
            assertEquals(chip[2], AudioEffects.equalizer.getCurrentPreset());
            assertEquals(chip[2], prefs.getInt("presetPos", -1));
            for (int[] other : chips) {
                // Rows are compared by reference, so exactly the chip just clicked is highlighted
                // and all nine others are not.
                assertEquals(other == chip, highlighted(other[0], other[1]));
            }
        }
    }

    @Test
    public void bandSliderDragSetsBandSavesItForCustomAndReturnRestoresHighlight() {
        openTab(true);
        Equalizer eq = AudioEffects.equalizer;
        RecyclerView bands = root.findViewById(R.id.equalizerBandsRecyclerLayID);
        assertEquals(5, bands.getChildCount());
        View row = bands.getChildAt(2);
        SeekBar bar = row.findViewById(R.id.bandSeekBarID);
        TextView label = row.findViewById(R.id.bandLevelTxtID);
        int w = bar.getWidth();
        assertTrue(w > 0);

        // While the finger is down, the label shows the level. The right edge reads +15 and the
        // left edge -15; lifting the finger hides the label and applies the level.
        touch(bar, MotionEvent.ACTION_DOWN, w / 2f, 5);
        touch(bar, MotionEvent.ACTION_MOVE, w, 5);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("+15", label.getText().toString());
        touch(bar, MotionEvent.ACTION_MOVE, 0, 5);
        assertEquals("-15", label.getText().toString());
        touch(bar, MotionEvent.ACTION_MOVE, w * 0.75f, 5);
        touch(bar, MotionEvent.ACTION_UP, w * 0.75f, 5);
        idle();
        int progress = bar.getProgress();
        assertTrue(progress > 60 && progress < 90);
        // Progress 0..100 maps linearly onto -1500..1500 millibels. For example, progress 75 gives
        // -1500 + 3000*75/100 = 750, with the multiply done before the integer division.
        int level = -1500 + 3000 * progress / 100;
        assertEquals(View.INVISIBLE, label.getVisibility());
        assertEquals(level, eq.getBandLevel((short) 2));
        assertEquals(progress, prefs.getInt("slider2", -1));
        // Dragging a band switches to the custom preset, index 10, and saves the raw progress
        // under slider2.
        assertEquals(10, prefs.getInt("presetPos", -1));
        assertTrue(highlighted(R.id.llCustomID, R.id.customTxtID));

        // Rock, then back on Home: Rock is highlighted and applied; Custom brings the dragged band back.
        click(R.id.llRockID);
        // Rock is saved, so the new Home highlights and applies preset 9. On the fresh equalizer,
        // band 2 reads 0 until Custom puts back the saved slider2 level and its slider position.
        openTab(true);
        eq = AudioEffects.equalizer;
        assertTrue(highlighted(R.id.llRockID, R.id.rockTxtID));
        assertFalse(highlighted(R.id.llCustomID, R.id.customTxtID));
        assertEquals(9, eq.getCurrentPreset());
        assertEquals(0, eq.getBandLevel((short) 2));
        click(R.id.llCustomID);
        assertEquals(level, eq.getBandLevel((short) 2));
        assertEquals(10, prefs.getInt("presetPos", -1));
        assertTrue(highlighted(R.id.llCustomID, R.id.customTxtID));
        assertEquals(progress, ((SeekBar) bands.getChildAt(2).findViewById(R.id.bandSeekBarID)).getProgress());
    }

    @Test
    public void knobsSetSaveRotateAndAreRestoredHoldingThePagerStill() {
        openTab();
        ViewPager2 pager = home.get().findViewById(R.id.viewPager);
        CircleProgressView bass = root.findViewById(R.id.bassBoosterProgressID);
        CircleProgressView virt = root.findViewById(R.id.virtualizerProgressID);
        int size = bass.getWidth();
        assertTrue(size > 0);

        // Top centre of the knob is the middle of its sweep: 50.
        touch(bass, MotionEvent.ACTION_DOWN, size / 2f, 0);
        // The pager stops taking input while a knob is held, so a drag turns the knob instead of
        // swiping pages; releasing gives input back.
        assertFalse(pager.isUserInputEnabled());
        touch(bass, MotionEvent.ACTION_UP, size / 2f, 0);
        assertTrue(pager.isUserInputEnabled());
        assertEquals(50, prefs.getInt("bbStrength", -1));
        assertEquals(0f, ((ImageView) root.findViewById(R.id.knobImg1ID)).getRotation(), 0.01f);
        assertEquals(500, tab.bassBoost.getRoundedStrength());

        // Top right corner: 45 degrees clockwise, (45 + 140) / 280 of the sweep = 66.
        touch(virt, MotionEvent.ACTION_DOWN, size, 0);
        assertFalse(pager.isUserInputEnabled());
        touch(virt, MotionEvent.ACTION_UP, size, 0);
        assertTrue(pager.isUserInputEnabled());
        assertEquals(66, prefs.getInt("virStrength", -1));
        assertEquals(66 * 2.8f - 140f, ((ImageView) root.findViewById(R.id.knobImg2ID)).getRotation(), 0.01f);
        assertEquals(660, tab.virtualizer.getRoundedStrength());

        // Back on Home (effects made anew after Home closed): knobs, images and strengths restored.
        openTab();
        assertEquals(50f, ((CircleProgressView) root.findViewById(R.id.bassBoosterProgressID)).getCurrentValue(), 0f);
        assertEquals(66f, ((CircleProgressView) root.findViewById(R.id.virtualizerProgressID)).getCurrentValue(), 0f);
        assertEquals(0f, ((ImageView) root.findViewById(R.id.knobImg1ID)).getRotation(), 0.01f);
        assertEquals(66 * 2.8f - 140f, ((ImageView) root.findViewById(R.id.knobImg2ID)).getRotation(), 0.01f);
        assertEquals(500, tab.bassBoost.getRoundedStrength());
        assertEquals(660, tab.virtualizer.getRoundedStrength());
    }

    @Test
    public void knobClickVibratesAtTheSavedLevel() {
        openTab();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        CircleProgressView bass = root.findViewById(R.id.bassBoosterProgressID);
        CircleProgressView virt = root.findViewById(R.id.virtualizerProgressID);

        // No level chosen yet, or "silent": no vibration.
        touch(bass, MotionEvent.ACTION_DOWN, 1, 1);
        touch(bass, MotionEvent.ACTION_UP, 1, 1);
        // commit() writes at once, so the very next touch reads the new level.
        prefs.edit().putString("vibrationlevel", "silent").commit();
        touch(virt, MotionEvent.ACTION_DOWN, 1, 1);
        touch(virt, MotionEvent.ACTION_UP, 1, 1);
        assertFalse(shadowOf(vibrator).isVibrating());

        prefs.edit().putString("vibrationlevel", "weak").commit();
        touch(bass, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The "weak" level gives a 50 ms vibration, starting on the touch down.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void effectsAreMadeOnceAndSharedWhenTheTabViewIsMadeAgain() {
        openTab();
        Equalizer eq = AudioEffects.equalizer;
        assertSame(AudioEffects.bassBoost, tab.bassBoost);
        assertSame(AudioEffects.virtualizer, tab.virtualizer);
        View bass = root.findViewById(R.id.bassBoosterProgressID);
        // Only a down is sent, at top centre. The strength of 500 read at the end must survive the
        // view being built again.
        touch(bass, MotionEvent.ACTION_DOWN, bass.getWidth() / 2f, 0);

        // The fragment's view is made again (as a FragmentManager detach/attach does).
        home.get().getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        home.get().getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        idle();
        assertNotSame(root, tab.requireView());
        assertSame(eq, AudioEffects.equalizer);
        assertSame(AudioEffects.bassBoost, tab.bassBoost);
        assertSame(AudioEffects.virtualizer, tab.virtualizer);
        assertTrue(eq.getEnabled());
        assertTrue(tab.bassBoost.getEnabled());
        assertEquals(500, tab.bassBoost.getRoundedStrength());
    }
}
