/*
 * Drives the Home screen's mini player under Robolectric against faked platform pieces: a package
 * manager holding two installed players, a media session whose controller is a dynamic proxy
 * recording transport keys, the notification-listener setting, and a listener service instance
 * handed to Home through a registered binder. Each test builds Home with or without listener
 * access, clicks views, then idles the main looper so posted work runs before assertions. State
 * that outlives one test, namely the listener setting cached by NotificationManagerCompat and
 * static fields on AppRegistry and HomeActivity, is reset after every test.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.media.MediaMetadata;
import android.media.session.*;
import android.os.Binder;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Proxy;
import java.util.*;

import app.billing.AppComponent;
import binder.LocalBinder;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.PermissionHintActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.service.MusicNotificationListenerService;
import rating.AppRegistry;

/** The mini player on Home: music-app chooser, media keys, notification access, now playing. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * The Robolectric application; helpers install packages, write settings and read started
     * activities, bindings and broadcasts through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        setListeners(""); // NotificationManagerCompat caches the last non-null value for the JVM
        // Static fields survive between tests in the same JVM, so the registered service, the
        // active flag and the playing flag are cleared here.
        AppRegistry.mediaService = null;
        AppRegistry.isActive = false;
        HomeActivity.isPlaying = false;
    }

    /** The listener as the system connects it (its RemoteController registered). */
    static MusicNotificationListenerService connectedService() {
        // The service is created but not bound, and onListenerConnected is called by hand because
        // that is where its remote controller gets registered; tests that touch
        // service.remoteController depend on this call.
        MusicNotificationListenerService service = Robolectric.buildService(MusicNotificationListenerService.class).create().get();
        service.onListenerConnected();
        return service;
    }

    /** A music player with an active session that handles transport keys; returns the keys it gets. */
    static List<Integer> activePlayer(Context context) {
        // Key codes are collected in arrival order, and the list is returned live, so keys sent
        // after this method returns still land in it.
        List<Integer> keys = new ArrayList<>();
        // Implements the hidden session-controller interface with a proxy: only the methods named
        // below get real answers, and any other call returns false for boolean methods and null
        // otherwise.
        ISessionController session = (ISessionController) Proxy.newProxyInstance(MusicPlayerTest.class.getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        // Reporting FLAG_HANDLES_TRANSPORT_CONTROLS makes the session look like a
                        // player that accepts transport keys.
                        case "getFlags": return (long) MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS;
                        // The KeyEvent is the second argument; its key code is recorded and true
                        // reports the key as handled.
                        case "sendMediaButton": keys.add(((KeyEvent) args[1]).getKeyCode()); return true;
                        case "asBinder": return new Binder();
                        // hashCode and equals need real answers because the default branch would
                        // return null, and a proxy returning null for a primitive return type
                        // throws NullPointerException.
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        default: return method.getReturnType() == boolean.class ? (Object) false : null;
                    }
                });
        // Adds the controller to the shadow MediaSessionManager, so getActiveSessions returns it
        // as the one active session.
        shadowOf(context.getSystemService(MediaSessionManager.class))
                .addController(new MediaController(context, new MediaSession.Token(1, session)));
        // Runs the work this change posted to the main looper before the caller clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return keys;
    }

    private MediaSessionManager sessions() {
        return app.getSystemService(MediaSessionManager.class);
    }

    /**
     * Registers pkg with one activity, pkg.Main, answering both the given filter and
     * MAIN/LAUNCHER, so the package is found as a player and is also launchable; its label is the
     * package name, so a chooser row's visible text equals the package.
     */
    private void installPlayer(String pkg, IntentFilter filter) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(activity);
        pm.addIntentFilterForActivity(activity, filter);
        filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, filter);
    }

    private void installPlayers() throws IntentFilter.MalformedMimeTypeException {
        IntentFilter music = new IntentFilter(Intent.ACTION_MAIN);
        music.addCategory(Intent.CATEGORY_APP_MUSIC);
        installPlayer("com.music.a", music);
        IntentFilter audio = new IntentFilter(Intent.ACTION_VIEW);
        audio.addDataType("audio/*");
        installPlayer("com.player.b", audio);
    }

    /**
     * Writes the secure setting listing listeners that have notification access; an empty string
     * means none has it.
     */
    private void setListeners(String listeners) {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listeners);
        // Reading the packages back at once refreshes NotificationManagerCompat's cached copy, so
        // the next access check sees the value just written.
        NotificationManagerCompat.getEnabledListenerPackages(app);
    }

    /** Home without listener access. */
    private HomeActivity home() {
        // With no listener access Home shows the access sheet and binds nothing.
        setListeners("");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Home with listener access: it binds the running listener. */
    private ActivityController<HomeActivity> boundHome(MusicNotificationListenerService service) {
        // Grants access to this app's listener by writing its flattened component name into the
        // setting.
        setListeners(new ComponentName(app, MusicNotificationListenerService.class).flattenToString());
        // Any bind to the listener component now connects with the binder this instance returns
        // for an explicit intent, so Home ends up holding this very service object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicNotificationListenerService.class),
                service.onBind(new Intent(app, MusicNotificationListenerService.class)));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Idling after the click lets handlers that post to the main looper finish before the test
     * asserts.
     */
    private void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The newest dialog is taken to be the chooser sheet; it must be showing and must contain the
     * app list.
     */
    private static RecyclerView chooserList() {
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.findViewById(R.id.myRecyclerView);
        assertNotNull("not the music app chooser", list);
        // A layout pass at 800 by 1600 px is needed because RecyclerView creates no child rows
        // without one, and getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list;
    }

    @Test
    public void playersButtonListsMusicAppsAndPickingOneSavesAndOpensIt() throws Exception {
        installPlayers();
        HomeActivity home = home();
        click(home, R.id.musicPlayersListBtn);
        RecyclerView list = chooserList();
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        String picked = ((TextView) row.findViewById(R.id.appNameID)).getText().toString();
        // Picking a row saves its package under PkgName, dismisses the sheet and starts that app,
        // all checked below.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, AppComponent.getInstance(app).preferences.getString("PkgName", null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(picked, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // With a player chosen, the button still offers the list (to change it).
        shadowOf(app).clearNextStartedActivities();
        click(home, R.id.musicPlayersListBtn);
        assertEquals(2, chooserList().getAdapter().getItemCount());
        // The started-activity record was emptied above, so null proves the second click launched
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void titleAndDiscOpenTheChosenPlayerElseTheChooser() throws Exception {
        installPlayers();
        HomeActivity home = home();
        // A saved player that is installed: clicking the title launches it directly.
        AppComponent.getInstance(app).saveString("PkgName", "com.player.b");
        click(home, R.id.trackTitleID);
        assertEquals("com.player.b", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // A saved package that is not installed makes the disc click fall back to the chooser.
        AppComponent.getInstance(app).saveString("PkgName", "com.uninstalled");
        click(home, R.id.audioDiskID);
        assertEquals(2, chooserList().getAdapter().getItemCount());
    }

    @Test
    public void mediaButtonsSendKeysToTheActivePlayerOrOfferTheChooser() throws Exception {
        MusicNotificationListenerService service = connectedService();
        HomeActivity home = boundHome(service).get();
        List<Integer> keys = activePlayer(app);
        click(home, R.id.playBtnID);
        click(home, R.id.pauseBtnID);
        click(home, R.id.previousBtnID);
        click(home, R.id.nextBtnID);
        // Each click yields two entries; 85, 88 and 87 are KeyEvent's KEYCODE_MEDIA_PLAY_PAUSE,
        // KEYCODE_MEDIA_PREVIOUS and KEYCODE_MEDIA_NEXT, so both play and pause send play/pause.
        assertEquals(List.of(85, 85, 85, 85, 88, 88, 87, 87), keys);

        // No player takes the key: the chooser is offered.
        installPlayers();
        // Removing every controller leaves no session to take the next key, and the players
        // installed just above fill the chooser.
        shadowOf(sessions()).clearControllers();
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.nextBtnID);
        assertEquals(2, chooserList().getAdapter().getItemCount());
    }

    @Test
    public void accessSheetOpensListenerSettingsAndHintThenHomeBindsAndUnbinds() {
        HomeActivity home = home();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.allowBtnID).performClick();
        // getNextStartedActivity returns the newest launch first, so the hint screen was started
        // after the listener settings screen checked on the next line.
        assertEquals(PermissionHintActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(sheet.isShowing());
        // Without access Home holds no service connection.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        MusicNotificationListenerService service = connectedService();
        // A bind carrying the system listener action does not get the local binder; boundHome
        // binds with an explicit intent instead.
        assertFalse(service.onBind(new Intent(MusicNotificationListenerService.SERVICE_INTERFACE)) instanceof LocalBinder);
        ActivityController<HomeActivity> controller = boundHome(service);
        home = controller.get();
        // After binding, Home and the service point at each other: Home keeps the service, the
        // service keeps Home's player controller as its update listener and Home in its holder,
        // and the registry points at the service.
        assertSame(service, home.notificationService);
        assertSame(home.getPlayerController(), service.updateListener);
        assertSame(home, service.homeHolder.homeActivity);
        assertSame(service, AppRegistry.mediaService);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Pausing, stopping and destroying Home releases its single connection.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void nowPlayingUpdatesTheMiniPlayerAndIsRelayedToWidgets() {
        MusicNotificationListenerService service = connectedService();
        HomeActivity home = boundHome(service).get();
        activePlayer(app);
        MediaController player = sessions().getActiveSessions(null).get(0);
        // Fires the controller's callbacks with a titled track and a playing state, as a real
        // player would.
        shadowOf(player).executeOnMetadataChanged(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song").build());
        shadowOf(player).executeOnPlaybackStateChanged(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song", ((TextView) home.findViewById(R.id.trackTitleID)).getText().toString());
        assertTrue(home.hasTrack);
        assertNotNull(((android.widget.ImageView) home.findViewById(R.id.audioDiskID)).getDrawable());
        assertEquals(View.VISIBLE, home.findViewById(R.id.pauseBtnID).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.playBtnID).getVisibility());
        // Both updates must also go out as broadcasts; the list of broadcast intents is searched
        // as text for the two action names.
        String relayed = shadowOf(app).getBroadcastIntents().toString();
        assertTrue(relayed, relayed.contains("ACTION_ONCLIENTMETADATAUPDATE") && relayed.contains("ACTION_PLAYBACK_STATE_UPDATE_V2"));

        // The player goes away: the mini player resets to play.
        shadowOf(sessions()).clearControllers();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.playBtnID).getVisibility());
        // The player's disappearance also clears the static playing flag.
        assertFalse(HomeActivity.isPlaying);

        // A state without timing follows the same rule; a track without a title asks to open the player.
        home.getPlayerController().onClientPlaybackStateUpdate(3);
        assertEquals(View.VISIBLE, home.findViewById(R.id.pauseBtnID).getVisibility());
        home.getPlayerController().onClientPlaybackStateUpdate(2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.playBtnID).getVisibility());
        // An editor with nothing put into it yields metadata without a title, so the title falls
        // back to the tap-to-open string and hasTrack is cleared.
        service.onClientMetadataUpdate(service.remoteController.editMetadata());
        assertEquals(home.getString(R.string.tap_to_open_your), ((TextView) home.findViewById(R.id.trackTitleID)).getText().toString());
        assertFalse(home.hasTrack);
    }
}
