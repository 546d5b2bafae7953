/*
 * Declares the contract of an ad object that sits behind a binder: setters that register listeners
 * and callbacks, lifecycle calls (pauseAd, resume, release, show, loadAd) and getters for
 * response, controller and adapter data. Because it extends IInterface, each implementation also
 * exposes asBinder. Only the query methods declare RemoteException.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import app.ads.client.AdCallback;
import app.ads.client.AdSizeListener;
import wrapper.AdBinderInterface;
import wrapper.AdBinderUtils;

public interface IAdLifecycleService extends IInterface {
   void setAppEventListener(AppEventListener listener);
   
   void setAdCallback(AdCallback callback);
   
   void setFullScreenCallback(FullScreenCallback callback);
   
   boolean isLoading(AdRequest request) throws RemoteException;
   
   ResponseInfo getResponseInfo() throws RemoteException;
   
   void setImmersiveMode(boolean immersive);
   
   void setPaidEventCallback(PaidEventCallback callback);
   
   void setAdEventListener(FullScreenContentCallbackWrapper listener);
   
   void setAdMetadataListener(AdMetadataListener listener);
   
   
   void setAdSizeListener(AdSizeListener listener);
   
   void pauseAd();
   
   void resume();
   
   void release();
   
   void show();
   
   AdBinderInterface getVideoController() throws RemoteException;
   
   VideoController getAdOptions() throws RemoteException;
   
   String getMediationAdapterClassName() throws RemoteException;
   
   void setOnUserEarnedRewardListener(AdBinderUtils listener);
   
    void setVideoListener(PaidEventListenerStub paidEvent);
    /**
     * loadAd pairs the request with the listener that gets the result. Like the setters, it
     * declares no checked exception, so callers need no RemoteException handling here.
     */
    void loadAd(AdRequest request, AdLoadListener listener);
   
    AppEventListener getAppEventListener() throws RemoteException;
    
}
