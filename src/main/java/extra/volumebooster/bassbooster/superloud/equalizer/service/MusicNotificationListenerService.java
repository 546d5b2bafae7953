package extra.volumebooster.bassbooster.superloud.equalizer.service;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteController;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.KeyEvent;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import app.dialog.HomeHolder;

import binder.LocalBinder;

import timber.log.Timber;

/**
 * Notification listener that relays RemoteController client callbacks. Each callback forwards to
 * updateListener and sends an app broadcast only while updateListener is set; otherwise the event
 * is dropped.
 */
public class MusicNotificationListenerService extends NotificationListenerService implements RemoteController.OnClientUpdateListener {
    public HomeHolder homeHolder;
    public final String tag = MusicNotificationListenerService.class.getSimpleName();
    /**
     * The app's own bind (HomeActivity) receives this binder; the system's bind gets the listener's.
     */
    public final LocalBinder localBinder = new LocalBinder(this);
    public RemoteController remoteController;
    public RemoteController.OnClientUpdateListener updateListener;

    /**
     * Sends a down event and then an up event for the key. It returns early only when both are
     * accepted and isPlayOrPause is true. In every other case the home activity is asked to check
     * the music player. With no remoteController (listener not connected) nothing happens. isPlayOrPause must be non-null
     * once both sends succeed, or unboxing throws.
     */
    public final void sendMediaKey(int key, Boolean isPlayOrPause) {

        if (remoteController != null) {
            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, key);
            boolean sentDown = remoteController.sendMediaKeyEvent(keyEventDown);
            KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, key);
            boolean sentUp = remoteController.sendMediaKeyEvent(keyEventUp);

            if (sentDown) {
                if (sentUp) {
                    if (isPlayOrPause) {
                        return;
                    }
                }
            }

            HomeHolder holder = homeHolder;
            if (holder != null) {
                HomeActivity activity = holder.homeActivity;
                checkMusicPlayer(activity);
            }
        }
    }

    /**
     * Lets the user pick the music player: the home screen's chooser of the installed music apps.
     */
    private static void checkMusicPlayer(HomeActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.loadMusicApps();
        activity.showAppChooser(activity.getResolvedMusicApps(), activity);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with SERVICE_INTERFACE and must get the listener's own binder, or the
        // listener never connects.
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return localBinder;
    }

    /**
     * Once the system has connected the listener, the RemoteController can be registered: it sends
     * sendMediaKey's keys to the active player and reports the client callbacks relayed below.
     */
    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        if (remoteController == null) {
            remoteController = new RemoteController(this, this);
            ((AudioManager) getSystemService(AUDIO_SERVICE)).registerRemoteController(remoteController);
        }
    }

    @Override
    public void onClientChange(boolean clearing) {
        RemoteController.OnClientUpdateListener onClientUpdateListener = updateListener;
        if (onClientUpdateListener != null) {
            onClientUpdateListener.onClientChange(clearing);
            Intent broadcast = new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLIENT_CHANGE");
            broadcast.putExtra("KEY_ONCLIENTCHANGE", clearing);
            sendBroadcast(broadcast);
        }
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        RemoteController.OnClientUpdateListener onClientUpdateListener = updateListener;
        if (onClientUpdateListener != null) {
            onClientUpdateListener.onClientMetadataUpdate(metadataEditor);
            Timber.d("inservice--4");

            Intent broadcast = new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTMETADATAUPDATE");
            // Falls back to the text "null" when the editor has no title.
            broadcast.putExtra("KEY_ONCLIENTMETADATAUPDATE", metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "null"));
            sendBroadcast(broadcast);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        RemoteController.OnClientUpdateListener onClientUpdateListener = updateListener;
        if (onClientUpdateListener != null) {
            onClientUpdateListener.onClientPlaybackStateUpdate(state);
            Timber.d("inservice--1");

            Intent broadcast = new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTPLAYBACKSTATEUPDATE");
            // The extra carries fixed text, not the state value.
            broadcast.putExtra("KEY_ONCLIENTPLAYBACKSTATEUPDATE", "onClientPlaybackStateUpdate");
            sendBroadcast(broadcast);
        }
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        RemoteController.OnClientUpdateListener onClientUpdateListener = updateListener;
        if (onClientUpdateListener != null) {
            onClientUpdateListener.onClientTransportControlUpdate(transportControlFlags);
            Timber.d("inservice--3");

            Intent broadcast = new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTTRANSPORTCONTROLUPDATE");
            broadcast.putExtra("KEY_ONCLIENTTRANSPORTCONTROLUPDATE", transportControlFlags);
            sendBroadcast(broadcast);
        }
    }

    @Override
    public void onDestroy() {
        Timber.d("destroy");
        if (remoteController != null) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterRemoteController(remoteController);
            remoteController = null;
        }

        stopSelf();
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.e(tag, "onNotificationPosted...");
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.e(tag, "onNotificationRemoved...");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Asks the system to stop the service; the system then calls onDestroy.
        stopSelf();
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        RemoteController.OnClientUpdateListener onClientUpdateListener = updateListener;
        if (onClientUpdateListener != null) {
            onClientUpdateListener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
            Timber.d("inservice--2");

            // Broadcasts under its own action and key, so receivers can tell it apart from the
            // one-argument state update.
            Intent broadcast = new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_PLAYBACK_STATE_UPDATE_V2");
            broadcast.putExtra("KEY_ONCLIENTPLAYBACKSTATEUPDATE_V2", state);
            sendBroadcast(broadcast);
        }
    }
}
