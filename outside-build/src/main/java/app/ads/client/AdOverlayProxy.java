/*
 * Exposes a remote binder as an AdOverlay by handing RemoteAdProxy its descriptor string and 0.
 */
package app.ads.client;

import android.os.IBinder;

public final class AdOverlayProxy extends RemoteAdProxy implements AdOverlay {
    public AdOverlayProxy(IBinder b) {
        super(b, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay", 0);
    }
}
