package app.dialog;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

/**
 * The home screen that bound MusicNotificationListenerService; the service asks it to check the
 * music player when a media key finds no player.
 */
public final class HomeHolder {
    public final HomeActivity homeActivity;

    public HomeHolder(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
