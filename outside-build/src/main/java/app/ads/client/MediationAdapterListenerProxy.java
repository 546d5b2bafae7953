/*
 * Implements each listener method as a remote call. It obtains a parcel, writes the arguments in
 * order and sends it with a fixed transaction code that the receiving side must recognise. Codes
 * do not follow method order: opened is 2 and failed is 3, and this class never sends 4 or 7.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;

import ads.client.RewardItem;

public final class MediationAdapterListenerProxy extends RemoteAdProxy implements MediationAdapterListener {
    public MediationAdapterListenerProxy(IBinder b) {
        super(b, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener", 0);
    }

    @Override
    public void onAdLoaded() {
        // A call with no arguments still sends an empty parcel from obtainParcel under its own
        // code.
        transact(obtainParcel(), 1);
    }

    @Override
    public void onAdFailed(int errorCode) {
        Parcel data = obtainParcel();
        // The write order of the arguments is part of what the receiver decodes, so reordering
        // these writes changes the message.
        data.writeInt(errorCode);
        transact(data, 3);
    }

    @Override
    public void onAdOpened() {
        transact(obtainParcel(), 2);
    }

    @Override
    public void onAdLeftApp() {
        transact(obtainParcel(), 5);
    }

    @Override
    public void onAdClosed() {
        transact(obtainParcel(), 6);
    }

    @Override
    public void onAdClicked() {
        transact(obtainParcel(), 8);
    }

    @Override
    public void onCustomEvent(String adapterClassName, String adUnitId) {
        Parcel data = obtainParcel();
        data.writeString(adapterClassName);
        data.writeString(adUnitId);
        // Both strings go in declaration order, adapterClassName first and adUnitId second, under
        // code 9.
        transact(data, 9);
    }

    @Override
    public void onAdLoadedWithInfo(AdResponseInfo adResponseInfo, String mediatorName) {
        Parcel data = obtainParcel();
        ParcelUtils.writeValue(data, adResponseInfo);
        // The info object is written before the name, so the receiver must read them in that
        // order.
        data.writeString(mediatorName);
        transact(data, 10);
    }

    @Override
    public void onAdErrorWithMessage(int errorCode, String errorMessage) {
        Parcel data = obtainParcel();
        data.writeInt(errorCode);
        data.writeString(errorMessage);
        // Codes 22 and 23 sit far from the others, so new methods cannot assume the codes run in
        // sequence.
        transact(data, 22);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Parcel data = obtainParcel();
        // Unlike adResponseInfo in onAdLoadedWithInfo, the reward goes through writeNullableValue.
        ParcelUtils.writeNullableValue(data, reward);
        transact(data, 23);
    }
}
