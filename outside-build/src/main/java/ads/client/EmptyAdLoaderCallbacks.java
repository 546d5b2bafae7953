/*
 * Implements each overridden loader callback as a no-op. getAdUnitSpec returns null for any name,
 * and the other methods ignore their arguments. This lets the type fill a callbacks slot where no
 * reaction is wanted.
 */
package ads.client;

import objectwrapper.AdBinderInterface;
import objectwrapper.AdBinderUtils;

public final class EmptyAdLoaderCallbacks extends adinternal.AdLoaderCallbacksBase {
    @Override
    public final AdBinderInterface getAdUnitSpec(String adUnitName) {
        return null;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onAdReady(AdBinderInterface adBinderInterface) {
    }

    @Override
    public final void onAppEvent(String eventName, AdBinderUtils utilsObject) {
    }

    @Override
    public final void onRequestFailed(AdBinderUtils binderInterfaceObject) {
    }

    @Override
    public final void onLoadError(AdBinderUtils binderUtilsObject, int errorCode) {
    }

    @Override
    public final void onAdShown(AdBinderUtils adObject) {
    }

    /**
     * Being synchronized, this still takes the object's monitor even though the body is empty.
     */
    @Override
    public final synchronized void onAdClosed(AdBinderUtils utilsObject) {
    }
}
