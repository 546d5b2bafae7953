/*
 * Receives full-screen content events over Binder and forwards them to the wrapped callback. Code
 * 1 reads an error parcelable and passes its converted form to onAdFailedToShow. Code 2 calls
 * onAdShown, code 3 calls onAdDismissed, and codes 4 and 5 are acknowledged without any call. Each
 * accepted code writes the no-exception reply; any other code returns false.
 */
package ads.client;

import android.os.Parcel;

import adcallback.AdCallbackBase;

public final class FullScreenContentCallbackWrapper extends adinternal.BinderStub implements IFullScreenContentCallback {
    public final AdCallbackBase callback;

    public FullScreenContentCallbackWrapper(AdCallbackBase callback) {
        super("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            // The error is read and the parcel checked before the null test, so the parcel is
            // fully consumed even when no callback is set.
            ErrorParcel error = (ErrorParcel) adinternal.ParcelHelper.readParcelable(data, ErrorParcel.CREATOR);
            adinternal.ParcelHelper.enforceNoDataAvail(data);
            AdCallbackBase callback = this.callback;
            if (callback != null) {
                callback.onAdFailedToShow(error.toError());
            }
        } else if (code == 2) {
            AdCallbackBase callback = this.callback;
            if (callback != null) {
                callback.onAdShown();
            }
        } else if (code != 3) {
            if (code != 4 && code != 5) {
                return false;
            }
        } else {
            AdCallbackBase callback = this.callback;
            if (callback != null) {
                callback.onAdDismissed();
            }
        }
        reply.writeNoException();
        return true;
    }
}
