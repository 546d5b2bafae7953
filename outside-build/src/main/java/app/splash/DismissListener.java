/*
 * Clears the shared AdShowFlags.isShowing flag when a dialog is dismissed. The constructor flag
 * picks a branch, but the branches for 0, 1, 2 and any other value all set isShowing to false, so
 * the result does not depend on the flag.
 */
package app.splash;

import android.content.DialogInterface;

import app.dialog.AdShowFlags;
import extra.volumebooster.bassbooster.superloud.equalizer.service.MusicNotificationListenerService;
import rating.AppRegistry;

/* class DismissListener implements DialogInterface.OnDismissListener */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int flag;

    public DismissListener(int i) {
        this.flag = i;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.flag;
        if (i == 0) {
            AdShowFlags.isShowing = false;
        } else if (i == 1) {
            AdShowFlags.isShowing = false;
        } else if (i != 2) {
            MusicNotificationListenerService musicNotificationListenerService = AppRegistry.listenerService;
            AdShowFlags.isShowing = false;
        } else {
            AdShowFlags.isShowing = false;
        }
    }
}
