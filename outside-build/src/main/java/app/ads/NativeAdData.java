/*
 * Builds a plain snapshot of a native ad by querying a remote ad proxy once per field. Each query
 * sends a request with a numeric code through w0, reads one value from the reply Parcel and
 * recycles it. A RemoteException is logged, that field becomes null, and later fields are still
 * read. Images, icon and the video-controller holder are taken directly from fields of the x0
 * argument without a remote call, and both override flags are always set to true.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import app.ads.client.e0_2;
import app.ads.client.v3_2;
import app.ads.client.x0;

import ads.client.a1_2;

public final class NativeAdData {
    public String callToAction;
    public String advertiser;
    public String body;
    public String headline;

    public NativeAdData(x0 nativeAdParcel) {
        String str;
        Double rating;
        // Stays null unless the final binder query succeeds and yields a non-null wrapper.
        Object obj = null;
        try {
            n4.a_2 remoteAdProxy = nativeAdParcel.a;
            Parcel parcel = remoteAdProxy.w0(remoteAdProxy.e(), 2);
            String readString = parcel.readString();
            parcel.recycle();
            // str is reused by every string field, and each block assigns it in both branches, so
            // no value carries over from one field to the next.
            str = readString;
        } catch (RemoteException e) {
            v3_2.d("", e);
            str = null;
        }
        this.headline = str;
        this.images = nativeAdParcel.b;
        try {
            n4.a_2 remoteAdProxy = nativeAdParcel.a;
            Parcel parcel = remoteAdProxy.w0(remoteAdProxy.e(), 4);
            String readString = parcel.readString();
            parcel.recycle();
            str = readString;
        } catch (RemoteException e) {
            v3_2.d("", e);
            str = null;
        }
        this.body = str;
        this.icon = nativeAdParcel.c;
        try {
            n4.a_2 remoteAdProxy = nativeAdParcel.a;
            Parcel parcel = remoteAdProxy.w0(remoteAdProxy.e(), 6);
            String readString = parcel.readString();
            parcel.recycle();
            str = readString;
        } catch (RemoteException e) {
            v3_2.d("", e);
            str = null;
        }
        this.callToAction = str;
        try {
            n4.a_2 remoteAdProxy = nativeAdParcel.a;
            Parcel parcel = remoteAdProxy.w0(remoteAdProxy.e(), 7);
            String readString = parcel.readString();
            parcel.recycle();
            str = readString;
        } catch (RemoteException e) {
            v3_2.d("", e);
            str = null;
        }
        this.advertiser = str;
        try {
            n4.a_2 remoteAdProxy = nativeAdParcel.a;
            Parcel parcel = remoteAdProxy.w0(remoteAdProxy.e(), 8);
            // For example, a reply of 4.5 becomes starRating 4.5, while -1.0 becomes null.
            double readDouble = parcel.readDouble();
            parcel.recycle();
            // -1 stands for "no rating"
            if (readDouble != -1.0d) {
                rating = readDouble;
            } else {
                rating = null;
            }
        } catch (RemoteException e) {
            v3_2.d("", e);
            rating = null;
        }
        this.starRating = rating;
        try {
            n4.a_2 remoteAdProxy = nativeAdParcel.a;
            Parcel parcel = remoteAdProxy.w0(remoteAdProxy.e(), 9);
            String readString = parcel.readString();
            parcel.recycle();
            str = readString;
        } catch (RemoteException e) {
            v3_2.d("", e);
            str = null;
        }
        this.store = str;
        try {
            n4.a_2 remoteAdProxy = nativeAdParcel.a;
            Parcel parcel = remoteAdProxy.w0(remoteAdProxy.e(), 10);
            String readString = parcel.readString();
            parcel.recycle();
            str = readString;
        } catch (RemoteException e) {
            v3_2.d("", e);
            str = null;
        }
        this.price = str;
        try {
            n4.a_2 remoteAdProxy = nativeAdParcel.a;
            Parcel parcel = remoteAdProxy.w0(remoteAdProxy.e(), 19);
            // The reply carries a binder, which is passed to l4.b_2.e; a non-null result is then
            // passed to l4.b_2.f to get the object kept as adChoicesContent.
            l4.a_2 wrapper = l4.b_2.e(parcel.readStrongBinder());
            parcel.recycle();
            if (wrapper != null) {
                obj = l4.b_2.f(wrapper);
            }
        } catch (RemoteException e) {
            v3_2.d("", e);
        }
        this.adChoicesContent = obj;
        this.overrideImpressionRecording = true;
        this.overrideClickHandling = true;
        try {
            // z0 is called twice, once to test and once to fetch. The result is stored in d.n
            // while holding d.m, and d.o is handed to a.c_2.t inside the same lock. A null result
            // leaves d untouched.
            if (nativeAdParcel.a.z0() != null) {
                e.d videoController = nativeAdParcel.d;
                a1_2 controller = nativeAdParcel.a.z0();
                synchronized (videoController.m) {
                    videoController.n = controller;
                    a.c_2.t(videoController.o);
                }
            }
        } catch (RemoteException e) {
            v3_2.d("Exception occurred while getting video controller", e);
        }
        this.videoControllerHolder = nativeAdParcel.d;
    }
    public e0_2 icon;
    public List images;
    public String price;
    public Double starRating;
    public String store;
    public Object adChoicesContent;
    public boolean overrideImpressionRecording;
    public boolean overrideClickHandling;
    public e.d videoControllerHolder;
    /**
     * Initialised at declaration, so it runs before the constructor body and every instance starts
     * with an empty Bundle.
     */
    public Bundle extras = new Bundle();
}
