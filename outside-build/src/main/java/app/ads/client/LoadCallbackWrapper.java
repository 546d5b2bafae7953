/*
 * Records the listener and loader a load belongs to, plus an index: RewardedAdLoader passes 0 and
 * RewardedAdLoaderCompat passes 1.
 */
package app.ads.client;

import app.dordavo.ui.AppUtils2;

public final class LoadCallbackWrapper extends AdLoadCallbackBase {

    public final int index;
    public final AppUtils2 listener;
    public final Object loader;

    public LoadCallbackWrapper(AppUtils2 listener, Object loader, int index) {
        this.index = index;
        this.listener = listener;
        this.loader = loader;
    }

    @Override
    public final void onComplete() {
    }
}
