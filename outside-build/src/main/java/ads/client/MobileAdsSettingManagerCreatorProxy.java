/*
 * Binder proxy bound to the settings manager creator descriptor, declaring no calls beyond its
 * base proxy.
 */
package ads.client;

import android.os.IBinder;

public final class MobileAdsSettingManagerCreatorProxy extends app.ads.client.RemoteAdProxy {
    public MobileAdsSettingManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator", 0);
    }
}
