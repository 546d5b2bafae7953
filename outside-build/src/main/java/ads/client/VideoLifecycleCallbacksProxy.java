/*
 * Binder proxy that sends VideoLifecycleListener calls to a remote object, passing RemoteAdProxy
 * the interface descriptor string and the value 0.
 */
package ads.client;

import android.os.IBinder;

import app.ads.client.RemoteAdProxy;

public final class VideoLifecycleCallbacksProxy extends RemoteAdProxy implements VideoLifecycleListener {
  public VideoLifecycleCallbacksProxy(IBinder remote) {
    super(remote, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks", 0);
  }
}
