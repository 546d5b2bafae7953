/*
 * Callback contract with a single no-argument event, usable across Binder via IInterface.
 */
package ads.client;

import android.os.IInterface;

public interface AdListener extends IInterface {
    void onAdEvent();
}
