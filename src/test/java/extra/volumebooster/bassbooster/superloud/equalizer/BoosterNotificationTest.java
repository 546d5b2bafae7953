/*
 * Tests the booster notification by driving ForegroundService through one ServiceController per
 * test. send() creates the service on first use, delivers each action through onStartCommand, and
 * then runs the main looper. The foreground notification's RemoteViews are inflated so the title
 * and progress bar can be read like normal views. Starts that Home requests are popped from
 * Robolectric's queue and replayed with deliverStartedService. Setting `service` to null makes the
 * next send build a new service. Preferences, gain readout and booster reset are shared with
 * VolumeTabTest.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static extra.volumebooster.bassbooster.superloud.equalizer.VolumeTabTest.gain;
import static extra.volumebooster.bassbooster.superloud.equalizer.VolumeTabTest.idle;
import static extra.volumebooster.bassbooster.superloud.equalizer.VolumeTabTest.openHome;
import static extra.volumebooster.bassbooster.superloud.equalizer.VolumeTabTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.media.audiofx.LoudnessEnhancer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.io.source.AudioEffects;
import at.grabner.circleprogress.CircleProgressView;
import booster.ui.VolumeFragment;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService;

/** The booster notification: ForegroundService, its +, - and close buttons, and the widgets told. */
@RunWith(RobolectricTestRunner.class)
public class BoosterNotificationTest {
    private static final String START = "extra.volumebooster.bassbooster.superloud.equalizer.action.startforeground";
    private static final String STOP = "extra.volumebooster.bassbooster.superloud.equalizer.action.stopforeground";
    /**
     * Prefix of the broadcast actions the service sends to the widgets; the test adds the constant
     * name to it.
     */
    private static final String PKG = "extra.volumebooster.bassbooster.superloud.equalizer.constants.";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built by the first send() in a test and reused, so onCreate runs once and later sends reach
     * only onStartCommand.
     */
    private ServiceController<ForegroundService> service;

    @After
    public void tearDown() {
        // Puts back the booster state that the Volume tab tests share with these tests, so one
        // test's level and gain do not leak into the next.
        VolumeTabTest.resetBoosterState();
    }

    private void send(String action) {
        // The explicit component makes the intent reach ForegroundService whatever its action.
        Intent intent = new Intent(action).setComponent(new ComponentName(app, ForegroundService.class));
        if (service == null) {
            service = Robolectric.buildService(ForegroundService.class, intent).create();
        }
        // Each call delivers flags 0 and start id 1, then runs the looper so the notification is
        // posted before the caller reads it.
        service.withIntent(intent).startCommand(0, 1);
        idle();
    }

    private Notification notification() {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private View notificationView() {
        // The RemoteViews are applied into a throwaway FrameLayout parent, giving a real view tree
        // to search by id.
        return notification().contentView.apply(app, new FrameLayout(app));
    }

    private int progress() {
        return ((ProgressBar) notificationView().findViewById(R.id.notificationBoosterProgressID)).getProgress();
    }

    private CircleProgressView knob(HomeActivity home) {
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so "f0"
        // is the Volume page.
        return ((VolumeFragment) home.getSupportFragmentManager().findFragmentByTag("f0"))
                .requireView().findViewById(R.id.boosterProgressID);
    }

    /** Delivers the service start Home asked for. */
    private void deliverStartedService() {
        // Pops the oldest queued service start from Robolectric's queue and replays its action.
        // Each call uses up one queued start, so a test must call it once per start Home made.
        send(shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void startsFromHomeOnceNotificationPermissionIsGranted() throws Exception {
        HomeActivity home = openHome().get();
        // Moving the knob above zero is what makes Home ask for POST_NOTIFICATIONS; no service
        // start is queued until the request is answered.
        knob(home).setValue(50f);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        // peek leaves the start in the queue, so deliverStartedService can still take it.
        assertEquals(START, shadowOf(app).peekNextStartedService().getAction());
        deliverStartedService();

        Notification n = notification();
        TextView title = notificationView().findViewById(R.id.titleID);
        assertEquals("Volume Booster", title.getText().toString());
        assertEquals(50, progress());
        assertEquals("Close", n.actions[0].title.toString());
        assertNotNull(n.actions[0].actionIntent);
        // The manifest must declare the service with the media playback foreground type, or the
        // check fails here.
        ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, ForegroundService.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, info.getForegroundServiceType());
    }

    @Test
    public void plusAndMinusStepTheBoostAndItsGain() {
        // No Volume tab open: the service steps the saved level itself.
        prefs().edit().putFloat("boostLevel", 85f).apply();
        // A session-0 LoudnessEnhancer is installed as the shared effect, so the service has an
        // enhancer whose gain gain() can read.
        AudioEffects.loudnessEnhancer = new LoudnessEnhancer(0);
        send(START);
        assertEquals(85, progress());
        send("IncreaseBooster");
        assertEquals(95, progress());
        assertEquals(9500, gain());
        send("IncreaseBooster");
        assertEquals(100, progress());
        assertEquals(10000, gain());
        send("DecreaseBooster");
        assertEquals(90, progress());
        assertEquals(9000, gain());
        assertEquals(90f, prefs().getFloat("boostLevel", 0f), 0f);

        // With the Volume tab open, the knob takes the step and Home re-posts the notification.
        service = null;
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = openHome().get();
        knob(home).setValue(40f);
        deliverStartedService();
        send("DecreaseBooster");
        // With the tab open, the knob drops from 40 to 30 and the gain follows at 3000. Home
        // queues a new start that re-posts the notification, and delivering it makes the bar read
        // 30.
        assertEquals(30f, knob(home).getCurrentValue(), 0f);
        assertEquals(3000, gain());
        deliverStartedService();
        assertEquals(30, progress());
    }

    @Test
    public void minusAndPlusAtTheEnds() {
        prefs().edit().putFloat("boostLevel", 5f).apply();
        send(START);
        // At level 5 the minus step leaves no boost, so the service stops itself instead of
        // posting a lower level.
        send("DecreaseBooster");
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = openHome().get();
        knob(home).setValue(100f);
        // At 100 a plus step keeps the knob at 100 and shows a toast. At 0 a minus step keeps it
        // at 0 and shows a different toast.
        send("IncreaseBooster");
        assertEquals(100f, knob(home).getCurrentValue(), 0f);
        assertEquals("Max volume boost", ShadowToast.getTextOfLatestToast());
        knob(home).setValue(0f);
        send("DecreaseBooster");
        assertEquals(0f, knob(home).getCurrentValue(), 0f);
        assertEquals("No more boost", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeStopsServiceAndResetsTheOpenTab() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = openHome().get();
        knob(home).setValue(60f);
        deliverStartedService();
        send("StopBooster");
        assertEquals(0f, knob(home).getCurrentValue(), 0f);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The knob is raised again before destroy so that the zero level and zero gain read
        // afterwards come from destroying the service, not from the earlier StopBooster step.
        knob(home).setValue(60f);
        service.destroy();
        assertEquals(0f, prefs().getFloat("boostLevel", -1f), 0f);
        assertEquals(0, gain());
        assertTrue(shadowOf(service.get()).isForegroundStopped());

        service = null;
        // START followed by STOP on a new service stops it without going through the close button.
        send(START);
        send(STOP);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void startAndStopAreToldToTheWidgets() {
        send(START);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The start broadcast is the first one sent and is limited to this package.
        assertEquals(PKG + "ACTION_START_FG", sent.get(0).getAction());
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        service.destroy();
        sent = shadowOf(app).getBroadcastIntents();
        // The broadcast for destroying the service is the last one sent, and its action is read
        // exactly as the constant spells it.
        assertEquals(PKG + "ACTION_CLSOE_SERVICE", sent.get(sent.size() - 1).getAction());
    }
}
