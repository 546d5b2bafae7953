/*
 * Binder proxy for the mute-reason interface, declaring no methods beyond its base proxy.
 */
package ads.client;

import android.os.IBinder;

public final class MuteThisAdReasonProxy extends app.ads.client.RemoteAdProxy implements IMuteThisAdReason {
    public MuteThisAdReasonProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason", 0);
    }
}
