/*
 * Client side of the remote ad loader. loadAd writes the request parcelable into a fresh parcel
 * and sends it as transaction code 1 under the loader descriptor.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

public final class AdLoaderProxy extends app.ads.client.RemoteAdProxy implements AdLoader {
    public AdLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader", 0);
    }

    @Override
    public final void loadAd(AdRequestParcel request) {
        Parcel data = obtainParcel();
        adinternal.ParcelHelper.writeParcelable(data, request);
        sendTransaction(data, 1);
    }
}
