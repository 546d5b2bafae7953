package extra.volumebooster.bassbooster.superloud.equalizer.service;

import android.content.Intent;
import android.media.RemoteController;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.KeyEvent;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import app.dialog.HomeHolder;

import app.util.AppHelpersKt;

import binder.LocalBinder;

import logging.AppLog;
import logging.AppLogger;

/**
 * Notification listener that relays RemoteController client callbacks. Each callback forwards to
 * updateListener and sends an app broadcast only while updateListener is set; otherwise the event
 * is dropped.
 */
public class MusicNotificationListenerService extends NotificationListenerService implements RemoteController.OnClientUpdateListener {
    public HomeHolder homeHolder;
    public final String tag = MusicNotificationListenerService.class.getSimpleName();
    /**
     * Every bind, whatever its intent, receives this binder.
     */
    public final LocalBinder localBinder = new LocalBinder(this);
    public RemoteController remoteController;
    public RemoteController.OnClientUpdateListener updateListener;

    /**
     * Sends a down event and then an up event for the key. It returns early only when both are
     * accepted and isPlayOrPause is true. In every other case the home activity is asked to check
     * the music player. With no remoteController nothing happens. isPlayOrPause must be non-null
     * once both sends succeed, or unboxing throws.
     */
    public final void sendMediaKey(int key, Boolean isPlayOrPause) {

        AppLogger.traceArgs(new Object[0]);
        if (remoteController != null) {
            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, key);
            boolean sentDown = remoteController.sendMediaKeyEvent(keyEventDown);
            KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, key);
            boolean sentUp = remoteController.sendMediaKeyEvent(keyEventUp);

            AppLogger.trace();
            AppLogger.trace();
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
                AppHelpersKt.checkMusicPlayer(activity);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return localBinder;
    }

    @Override
    public void onClientChange(boolean z) {
        RemoteController.OnClientUpdateListener onClientUpdateListener = updateListener;
        if (onClientUpdateListener != null) {
            onClientUpdateListener.onClientChange(z);
            Intent ij = new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLIENT_CHANGE");
            ij.putExtra("KEY_ONCLIENTCHANGE", z);
            sendBroadcast(ij);
        }
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        RemoteController.OnClientUpdateListener onClientUpdateListener = updateListener;
        if (onClientUpdateListener != null) {
            onClientUpdateListener.onClientMetadataUpdate(metadataEditor);
            AppLog.INSTANCE.log("inservice--4");

            AppLogger.trace();
            Intent ij = new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTMETADATAUPDATE");
            // Falls back to the text "null" when the editor has no value for key 7.
            ij.putExtra("KEY_ONCLIENTMETADATAUPDATE", metadataEditor.getString(7, "null"));
            sendBroadcast(ij);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        RemoteController.OnClientUpdateListener onClientUpdateListener = updateListener;
        if (onClientUpdateListener != null) {
            onClientUpdateListener.onClientPlaybackStateUpdate(state);
            AppLog.INSTANCE.log("inservice--1");

            AppLogger.trace();
            Intent ij = new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTPLAYBACKSTATEUPDATE");
            // The extra carries fixed text, not the state value.
            ij.putExtra("KEY_ONCLIENTPLAYBACKSTATEUPDATE", "onClientPlaybackStateUpdate");
            sendBroadcast(ij);
        }
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        RemoteController.OnClientUpdateListener onClientUpdateListener = updateListener;
        if (onClientUpdateListener != null) {
            onClientUpdateListener.onClientTransportControlUpdate(transportControlFlags);
            AppLog.INSTANCE.log("inservice--3");

            AppLogger.trace();
            Intent ij = new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTTRANSPORTCONTROLUPDATE");
            ij.putExtra("KEY_ONCLIENTTRANSPORTCONTROLUPDATE", transportControlFlags);
            sendBroadcast(ij);
        }
    }

    @Override
    public void onDestroy() {
        AppLog.INSTANCE.log("destroy");

        AppLogger.trace();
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
        // Ends the service through onDestroy, whose stopSelf asks the system to stop it.
        onDestroy();
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        RemoteController.OnClientUpdateListener onClientUpdateListener = updateListener;
        if (onClientUpdateListener != null) {
            onClientUpdateListener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
            AppLog.INSTANCE.log("inservice--2");

            AppLogger.trace();
            // Broadcasts under its own action and key, so receivers can tell it apart from the
            // one-argument state update.
            Intent ij = new Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_PLAYBACK_STATE_UPDATE_V2");
            ij.putExtra("KEY_ONCLIENTPLAYBACKSTATEUPDATE_V2", state);
            sendBroadcast(ij);
        }
    }
}
