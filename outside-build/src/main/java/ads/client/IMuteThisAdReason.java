/*
 * Marker interface with no methods of its own, typed for Binder use.
 */
package ads.client;

import android.os.IInterface;

public interface IMuteThisAdReason extends IInterface {
}
