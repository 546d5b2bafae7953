/*
 * Its constructor fetches a Context from the remote AdResponseInfo with transaction 9. If that
 * succeeds, it sends the same Context back, wrapped in a binder, with transaction 10.
 */
package app.ads.client;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import ads.binder.AdBinderInterface;
import ads.binder.AdBinderUtils;
import ads.wrapper.ObjectWrapper;

public final class ContextInitializer {
    public final AdResponseInfo adapter;

    public ContextInitializer(AdResponseInfo adapter) {
        this.adapter = adapter;
        Context context;
        try {
            // adapter must be an AdResponseInfoProxy, or this cast throws ClassCastException,
            // which is not among the caught exceptions.
            Parcel reply = ((AdResponseInfoProxy) adapter).transactForResult(((AdResponseInfoProxy) adapter).obtainParcel(), 9);
            AdBinderInterface wrapper = AdBinderUtils.asInterface(reply.readStrongBinder());
            reply.recycle();
            context = (Context) AdBinderUtils.unwrap(wrapper);
        } catch (NullPointerException | RemoteException e) {
            AdLog.logError("", e);
            context = null;
        }

        if (context != null) {
            ObjectWrapper contextWrapper = new ObjectWrapper(context);

            try {
                AdBinderUtils binderWrapper = new AdBinderUtils(contextWrapper);
                Parcel data = ((AdResponseInfoProxy) this.adapter).obtainParcel();
                ParcelUtils.writeValue(data, binderWrapper);
                Parcel resultParcel = ((AdResponseInfoProxy) this.adapter).transactForResult(data, 10);
                // The reply's int is read and dropped before the parcel is recycled.
                resultParcel.readInt();
                resultParcel.recycle();
            } catch (RemoteException e) {
                AdLog.logError("", e);
            }
        }

    }
}
