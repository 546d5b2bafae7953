/*
 * Sends onAdEvent across a Binder connection. Each call takes a parcel from the base proxy, writes
 * the integer 1 into it, and sends it as transaction code 2.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

public final class AdListenerProxy extends app.ads.client.RemoteAdProxy implements AdListener {
    @Override
    public final void onAdEvent() {
        Parcel data = obtainParcel();
        data.writeInt(1);
        sendTransaction(data, 2);
    }

    public AdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener", 0);
    }
}
