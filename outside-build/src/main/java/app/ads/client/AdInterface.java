/*
 * Empty binder interface that adds nothing to IInterface beyond a distinct type.
 */
package app.ads.client;

import android.os.IInterface;

public interface AdInterface extends IInterface {
}
