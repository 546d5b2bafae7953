/*
 * Serves the remote ad loader builder interface inside this process. onTransact switches on the
 * transaction code, reads that code's arguments from the incoming parcel in the order the caller
 * wrote them, and answers with a bare no-exception reply. The plain Java methods offer the same
 * operations to local callers. Both paths share the adListener field: transaction 2 and
 * setAdListener write it. Every loader made by transaction 1 or newAdLoader holds a reference to
 * this builder.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class AdLoaderBuilderStub extends adinternal.BinderStub implements AdLoaderBuilder {
    /**
     * Last listener set by transaction 2 or setAdListener. It is null until one arrives, and
     * becomes null again when transaction 2 carries a null binder.
     */
    public AdListener adListener;

    public AdLoaderBuilderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        AdListener listener;
        // Parcels are positional, so each case must read its arguments in the sender's order.
        // Skipping or reordering a read would misalign every later value. The trailing-data check
        // only passes once all of them are consumed.
        switch (code) {
            case 1:
                // Each code 1 call builds a new loader bound to this builder; none is cached, so
                // two calls give two distinct loaders.
                AdLoaderStub adLoader = new AdLoaderStub(this);
                // The no-exception marker must come before the returned interface, because the
                // caller reads the reply status before it unpacks the binder.
                reply.writeNoException();
                adinternal.ParcelHelper.writeStrongInterface(reply, adLoader);
                return true;
            case 2:
                IBinder listenerBinder = data.readStrongBinder();
                // A null binder is accepted and clears the stored listener instead of failing.
                if (listenerBinder == null) {
                    listener = null;
                } else {
                    // When the binder lives in this process and implements AdListener, the object
                    // is used directly. Any other binder, including one whose local interface has
                    // a different type, is wrapped in an AdListenerProxy so calls go out as
                    // transactions.
                    IInterface listenerInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
                    if (listenerInterface instanceof AdListener) {
                        listener = (AdListener) listenerInterface;
                    } else {
                        listener = new AdListenerProxy(listenerBinder);
                    }
                }
                // The trailing-data check runs before the assignment. If the check throws, the
                // previously stored listener stays in place.
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                this.adListener = listener;
                reply.writeNoException();
                return true;
            case 3:
                // A binder is only inspected when present; a null one is allowed and skipped.
                IBinder appInstallBinder = data.readStrongBinder();
                if (appInstallBinder != null) {
                    IInterface appInstallInterface = appInstallBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
                    if (appInstallInterface instanceof adinternal.OnAppInstallAdLoadedListener) {
                        adinternal.OnAppInstallAdLoadedListener appInstallListener = (adinternal.OnAppInstallAdLoadedListener) appInstallInterface;
                    }
                }
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            case 4:
                IBinder contentBinder = data.readStrongBinder();
                if (contentBinder != null) {
                    IInterface contentInterface = contentBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
                    if (contentInterface instanceof adinternal.OnContentAdLoadedListener) {
                        adinternal.OnContentAdLoadedListener contentListener = (adinternal.OnContentAdLoadedListener) contentInterface;
                    }
                }
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            case 5:
                // Code 5 reads three values in a fixed order: the template id string, the template
                // listener binder, then the click listener binder. Either binder may be null.
                String templateId = data.readString();
                IBinder templateBinder = data.readStrongBinder();
                if (templateBinder != null) {
                    IInterface templateInterface = templateBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
                    if (templateInterface instanceof app.ads.client.AdInterface) {
                        app.ads.client.AdInterface adInterface = (app.ads.client.AdInterface) templateInterface;
                    }
                }
                IBinder clickBinder = data.readStrongBinder();
                if (clickBinder != null) {
                    IInterface clickInterface = clickBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
                    if (clickInterface instanceof adinternal.OnCustomClickListener) {
                        adinternal.OnCustomClickListener clickListener = (adinternal.OnCustomClickListener) clickInterface;
                    }
                }
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            case 6:
                // Code 6 carries a single options parcelable, decoded through its CREATOR, with
                // nothing after it.
                adinternal.AdOptionsParcel adOptions = (adinternal.AdOptionsParcel) adinternal.ParcelHelper.readParcelable(data, adinternal.AdOptionsParcel.CREATOR);
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            case 7:
                IBinder correlationBinder = data.readStrongBinder();
                if (correlationBinder != null) {
                    IInterface correlationInterface = correlationBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
                    if (correlationInterface instanceof CorrelationIdProvider) {
                        CorrelationIdProvider correlationIdProvider = (CorrelationIdProvider) correlationInterface;
                    }
                }
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            case 8:
                // Code 8 carries two arguments: the listener binder first, then the view options
                // parcelable. They must be read in that order.
                IBinder publisherBinder = data.readStrongBinder();
                if (publisherBinder != null) {
                    IInterface publisherInterface = publisherBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
                    if (publisherInterface instanceof adinternal.OnPublisherAdViewLoadedListener) {
                        adinternal.OnPublisherAdViewLoadedListener publisherListener = (adinternal.OnPublisherAdViewLoadedListener) publisherInterface;
                    }
                }
                AdViewOptionsParcel adViewOptions = (AdViewOptionsParcel) adinternal.ParcelHelper.readParcelable(data, AdViewOptionsParcel.CREATOR);
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            case 9:
                // Codes 9, 13 and 15 each carry exactly one parcelable, each decoded with a
                // different CREATOR. Swapping the CREATORs would decode the wrong layout.
                adoptions.OptionsParcel options = (adoptions.OptionsParcel) adinternal.ParcelHelper.readParcelable(data, adoptions.OptionsParcel.CREATOR);
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            case 10:
                IBinder unifiedBinder = data.readStrongBinder();
                if (unifiedBinder != null) {
                    IInterface unifiedInterface = unifiedBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
                    if (unifiedInterface instanceof adinternal.OnUnifiedNativeAdLoadedListener) {
                        adinternal.OnUnifiedNativeAdLoadedListener unifiedListener = (adinternal.OnUnifiedNativeAdLoadedListener) unifiedInterface;
                    }
                }
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            case 13:
                adinternal.LoaderOptionsParcel loaderOptions = (adinternal.LoaderOptionsParcel) adinternal.ParcelHelper.readParcelable(data, adinternal.LoaderOptionsParcel.CREATOR);
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            case 14:
                IBinder instreamBinder = data.readStrongBinder();
                if (instreamBinder != null) {
                    IInterface instreamInterface = instreamBinder.queryLocalInterface("com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
                    if (instreamInterface instanceof adinternal.InstreamAdLoadCallback) {
                        adinternal.InstreamAdLoadCallback instreamCallback = (adinternal.InstreamAdLoadCallback) instreamInterface;
                    }
                }
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            case 15:
                adoptions.SettingsParcel settings = (adoptions.SettingsParcel) adinternal.ParcelHelper.readParcelable(data, adoptions.SettingsParcel.CREATOR);
                adinternal.ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            // Codes without a case, including 11 and 12, return false and write nothing to the
            // reply.
            default:
                return false;
        }
    }

    /**
     * Local counterpart of transaction 1. Each call returns a new loader tied to this builder.
     */
    @Override
    public final AdLoader newAdLoader() {
        return new AdLoaderStub(this);
    }

    @Override
    public final void setNativeAdOptions(adinternal.NativeAdOptionsParcel nativeAdOptions) {
    }

    @Override
    public final void addCustomTemplateAdLoader(String str, adinternal.CustomTemplateLoadedCallback loadedCallback, adinternal.CustomClickCallback clickCallback) {
    }

    /**
     * Local counterpart of transaction 2. The wrapper is stored in a field of type AdListener, so
     * AdListenerWrapper has to be an AdListener for this to compile. Passing null clears the
     * listener.
     */
    @Override
    public final void setAdListener(AdListenerWrapper listener) {
        this.adListener = listener;
    }

    @Override
    public final void setAdRequestOptions(adinternal.AdOptionsParcel adOptions) {
    }
}
