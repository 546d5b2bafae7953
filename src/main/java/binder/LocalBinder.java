package binder;

import android.os.Binder;

import extra.volumebooster.bassbooster.superloud.equalizer.service.MusicNotificationListenerService;

/**
 * What MusicNotificationListenerService returns to the app's own bind (HomeActivity's service
 * connection): gives the connection the running service.
 */
public final class LocalBinder extends Binder {
    private final MusicNotificationListenerService service;

    public LocalBinder(MusicNotificationListenerService service) {
        this.service = service;
    }

    public MusicNotificationListenerService getService() {
        return service;
    }
}
