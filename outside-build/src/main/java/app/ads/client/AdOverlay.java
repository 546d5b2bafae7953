/*
 * Empty binder interface naming the overlay type that its proxy and stub both implement.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdOverlay extends IInterface {
}
