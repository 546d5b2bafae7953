/*
 * Exposes a remote binder as an AdOverlayCreator by handing RemoteAdProxy its descriptor string
 * and 0.
 */
package app.ads.client;

import android.os.IBinder;

public final class AdOverlayCreatorProxy extends RemoteAdProxy implements AdOverlayCreator {
    public AdOverlayCreatorProxy(IBinder b) {
        super(b, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator", 0);
    }
}
