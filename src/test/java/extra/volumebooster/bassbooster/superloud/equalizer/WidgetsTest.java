/*
 * Robolectric tests for three home-screen widgets, each placed through ShadowAppWidgetManager and
 * tapped through the views the widget pushed. Tapping a booster button starts or stops
 * ForegroundService and sets the boost and the loudness enhancer's gain. A tap that can't act
 * opens the app's launch screen and sets a flag in AppRegistry. The equalizer button switches the
 * shared Equalizer and a preference. Broadcasts redraw the widgets. setUp and tearDown reset the
 * static AudioEffects and AppRegistry state that the widget code reads and writes, so no test sees
 * another's values.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Looper;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

import app.billing.AppComponent;
import app.io.source.AudioEffects;
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService;
import extra.volumebooster.bassbooster.superloud.equalizer.widgets.*;
import rating.AppRegistry;

/** The three home-screen widgets, placed through ShadowAppWidgetManager and tapped like a user. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Prefix of the app's action strings, joined with a name such as ACTION_START_FG to build
     * broadcast actions.
     */
    private static final String C = "extra.volumebooster.bassbooster.superloud.equalizer.constants.";
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Notifications are granted by default; one test denies them to check that the widget then
        // opens the app.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A real enhancer on session 0, so a test can read back the gain the widget sets.
        AudioEffects.loudnessEnhancer = new LoudnessEnhancer(0);
        // Without this the booster buttons would act as if Home were in use.
        AppRegistry.isActive = false; // Home sets it on resume, and other tests leave it set
    }

    @After
    public void tearDown() {
        AudioEffects.loudnessEnhancer.release();
        AudioEffects.loudnessEnhancer = null;
        AudioEffects.equalizer = null;
        AudioEffects.boostLevel = 0f;
        AppRegistry.isActive = false;
        AppRegistry.mediaService = null;
        AppRegistry.playing = false;
        AppRegistry.updated = false;
        // Clears both LiveData requests so a value set by one test can't be seen by the next.
        AppRegistry.openAppRequest.setValue(null);
        AppRegistry.openedFromWidget.setValue(null);
    }

    private void tap(View widget, int id) {
        widget.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(View widget, int id) {
        return widget.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The boost level as stored by AppComponent, which the booster buttons set to 10 or 0.
     */
    private float boost() {
        return AppComponent.getInstance(app).getBoostLevel();
    }

    private void assertServiceStarted() {
        // Takes the next started service; the action shows the service was asked to run in the
        // foreground.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        assertEquals("extra.volumebooster.bassbooster.superloud.equalizer.action.startforeground", started.getAction());
    }

    private void assertAppOpened() {
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the app was not opened", opened);
        // Compares with the package's launch intent, so the test passes whatever launcher activity
        // the manifest names.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), opened.getComponent());
    }

    @Test
    public void boosterWidgetTurnsBoosterOnAtTenAndOffAtZero() {
        View widget = widgets.getViewFor(widgets.createWidget(booster_service_widget.class, R.layout.booster_service_widget));
        AppRegistry.isActive = true;
        // Tapping btn_close_service while Home is active starts the service, sets boost 10 and
        // gain 1000, and swaps to btn_start_service.
        tap(widget, R.id.btn_close_service);
        assertServiceStarted();
        assertEquals(10f, boost(), 0f);
        assertEquals(1000, (int) AudioEffects.loudnessEnhancer.getTargetGain());
        assertTrue(shown(widget, R.id.btn_start_service));
        assertFalse(shown(widget, R.id.btn_close_service));

        // btn_start_service stops the service, sets boost and gain to 0 and brings back
        // btn_close_service.
        tap(widget, R.id.btn_start_service);
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0f, boost(), 0f);
        assertEquals(0, (int) AudioEffects.loudnessEnhancer.getTargetGain());
        assertTrue(shown(widget, R.id.btn_close_service));

        tap(widget, R.id.widget4);
        assertAppOpened();
    }

    @Test
    public void boosterWidgetOpensTheAppWhenHomeIsNotInUseOrNotificationsAreDenied() {
        View widget = widgets.getViewFor(widgets.createWidget(booster_service_widget.class, R.layout.booster_service_widget));
        // Home not active: the tap opens the app and sets openedFromWidget instead of starting the
        // service.
        tap(widget, R.id.btn_close_service);
        assertAppOpened();
        assertEquals(Boolean.TRUE, AppRegistry.openedFromWidget.getValue());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0f, boost(), 0f);

        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Notifications denied: stopping is refused too, and the app opens instead.
        tap(widget, R.id.btn_start_service);
        assertAppOpened();
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void equalizerWidgetSwitchesTheEqualizerLikeTheAppAndFollowsTheApp() {
        AudioEffects.equalizer = new Equalizer(0, 0);
        View widget = widgets.getViewFor(widgets.createWidget(equalizer_widget.class, R.layout.equalizer_widget));
        // Turning the equalizer off saves eqswitch false, disables the Equalizer, posts 1 to
        // eqStatus and opens the app.
        tap(widget, R.id.eq_power_off);
        assertFalse(AppComponent.getInstance(app).preferences.getBoolean("eqswitch", true));
        assertFalse(AudioEffects.equalizer.getEnabled());
        assertEquals(Integer.valueOf(1), AppRegistry.eqStatus.getValue());
        assertAppOpened();
        assertTrue(shown(widget, R.id.eq_powerOn));

        tap(widget, R.id.eq_powerOn);
        assertTrue(AppComponent.getInstance(app).preferences.getBoolean("eqswitch", false));
        assertTrue(AudioEffects.equalizer.getEnabled());
        assertTrue(shown(widget, R.id.eq_power_off));
        assertFalse(shown(widget, R.id.eq_powerOn));

        // The Equalizer tab's off (its broadcast) redraws the widget through DismissListener.
        app.sendBroadcast(new Intent(C + "ACTION_EQ_OFF_APP").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(widget, R.id.eq_powerOn));
        AudioEffects.equalizer.release();
    }

    @Test
    public void combinedWidgetSendsMediaKeysAndSwitchesTheBooster() {
        View widget = widgets.getViewFor(widgets.createWidget(equalizer_with_booster.class, R.layout.equalizer_with_booster));
        // No media session yet, so a media key opens the app and sets openAppRequest.
        tap(widget, R.id.btn_next);
        assertAppOpened();
        assertEquals(Boolean.TRUE, AppRegistry.openAppRequest.getValue());

        List<Integer> keys = MusicPlayerTest.activePlayer(app);
        AppRegistry.mediaService = MusicPlayerTest.connectedService();
        AppComponent.getInstance(app).saveBoolean("notifPerm", true);
        tap(widget, R.id.btn_play);
        tap(widget, R.id.btn_next);
        tap(widget, R.id.btn_previous);
        // Each tap records its key code twice; 85, 87 and 88 are KeyEvent's play/pause, next and
        // previous codes.
        assertEquals(List.of(85, 85, 87, 87, 88, 88), keys);

        AppRegistry.isActive = true;
        tap(widget, R.id.btn_close_srvc);
        assertServiceStarted();
        assertEquals(1000, (int) AudioEffects.loudnessEnhancer.getTargetGain());
        assertTrue(shown(widget, R.id.btn_start_srvc));
        tap(widget, R.id.btn_start_srvc);
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, (int) AudioEffects.loudnessEnhancer.getTargetGain());
        assertEquals(0f, boost(), 0f);
        assertTrue(shown(widget, R.id.btn_close_srvc));
    }

    @Test
    public void receiverRedrawsBothWidgetsOnServiceAndPlaybackBroadcasts() {
        View booster = widgets.getViewFor(widgets.createWidget(booster_service_widget.class, R.layout.booster_service_widget));
        View combined = widgets.getViewFor(widgets.createWidget(equalizer_with_booster.class, R.layout.equalizer_with_booster));
        // One runtime receiver per widget kind, though onUpdate registers again.
        assertEquals(2, shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof app.broadcast.AppBroadcastReceiver).count());

        send(new Intent(C + "ACTION_START_FG"));
        assertTrue(shown(booster, R.id.btn_start_service));
        assertTrue(shown(combined, R.id.btn_start_srvc));
        assertTrue(shown(combined, R.id.eq_on_bstr));
        send(new Intent(C + "ACTION_CLSOE_SERVICE"));
        assertTrue(shown(booster, R.id.btn_close_service));
        assertFalse(shown(combined, R.id.btn_start_srvc));
        assertTrue(shown(combined, R.id.eq_off_bstr));

        // State 3 is PlaybackState's playing state, so the combined widget shows pause and
        // AppRegistry.playing is set.
        send(new Intent(C + "ACTION_PLAYBACK_STATE_UPDATE_V2").putExtra("KEY_ONCLIENTPLAYBACKSTATEUPDATE_V2", 3));
        assertTrue(shown(combined, R.id.btn_pause));
        assertTrue(AppRegistry.playing);
        send(new Intent(C + "ACTION_ONCLIENTTRANSPORTCONTROLUPDATE").putExtra("KEY_ONCLIENTTRANSPORTCONTROLUPDATE", 256));
        assertTrue(shown(combined, R.id.btn_play));
        assertFalse(AppRegistry.updated);

        // A host that rebuilds the widget from its last update: the buttons still work.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int id = widgets.createWidget(booster_service_widget.class, R.layout.booster_service_widget);
        send(new Intent(C + "ACTION_START_FG"));
        AppRegistry.isActive = true;
        tap(widgets.getViewFor(id), R.id.btn_start_service);
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // So do the views the combined widget pushes when its booster is switched on.
        id = widgets.createWidget(equalizer_with_booster.class, R.layout.equalizer_with_booster);
        tap(widgets.getViewFor(id), R.id.btn_close_srvc);
        assertServiceStarted();
        tap(widgets.getViewFor(id), R.id.btn_start_srvc);
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Idles the main looper after sending so receivers have redrawn the widgets before the test
     * reads them.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
