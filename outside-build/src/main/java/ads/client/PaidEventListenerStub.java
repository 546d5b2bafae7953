/*
 * Binder stub that forwards paid events to a local listener. Only code 1 is handled: it reads a
 * paid-event parcelable, checks that no data remains, calls the listener, and then acknowledges.
 * Other codes return false.
 */
package ads.client;

import android.os.Parcel;

public final class PaidEventListenerStub extends adinternal.BinderStub implements IOnPaidEventListener {
    public final adlisteners.PaidEventListener listener;

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        PaidEventParcel paidEvent = (PaidEventParcel) adinternal.ParcelHelper.readParcelable(data, PaidEventParcel.CREATOR);
        adinternal.ParcelHelper.enforceNoDataAvail(data);
        // The listener is used without a null check, so the constructor needs a non-null one.
        listener.onPaidEvent(paidEvent);
        reply.writeNoException();
        return true;
    }

    public PaidEventListenerStub(adlisteners.PaidEventListener listener) {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        this.listener = listener;
    }
}
