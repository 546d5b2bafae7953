// Moved out of the build: the default branch of the R8-merged NativeAdRunnable.run() is the
// datatransport DefaultScheduler lambda (com.google.android.datatransport:transport-runtime),
// library internals; the app's modes 0 and 1 stay in src/main/java/app/ads/display/NativeAdRunnable.java.
// Original imports of the merged file:
package app.ads.display;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.dordavo.ui.AppUtils2;

import transport.EventPayload;
import transport.EventTarget;

import backends.EventBackend;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import scheduler.EventScheduler;
import scheduler.PersistTask;

import persistence.EventDatabase;

import nativeads.NativeAdUtils;

import adcontent.AdCallbackBase;

import admobnative.NativeAd2;
import admobnative.NativeAdContainer;

import scheduling.TaskCompletion;

import delivery.BackendFactory;

import java.util.logging.Logger;


/**
 * In the default branch of run, the four fields are read as scheduler, event target, completion
 * handle and event payload, so an object that reaches that branch must have been built with fields
 * of those types.
 */
public final class NativeAdRunnable implements Runnable {
    // fields container, ad, adView, context, mode as in the in-build class
    public final void run() {
        switch (this.mode) {
            default: {
                // These casts sit outside the try, so a wrong field type throws ClassCastException
                // out of run and taskCompletion is never completed.
                EventScheduler eventScheduler = (EventScheduler) this.container;
                EventTarget eventTarget = (EventTarget) this.ad;
                TaskCompletion taskCompletion = (TaskCompletion) this.adView;
                EventPayload eventPayload = (EventPayload) this.context;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // The backend is looked up by the target's backendName; a null result means
                    // nothing is registered under that name.
                    EventBackend backend = eventScheduler.backendRegistry.get(eventTarget.backendName);
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", eventTarget.backendName);
                        logger.warning(format);
                        // The completion gets an IllegalArgumentException carrying the same text
                        // that was logged, and nothing is persisted.
                        taskCompletion.complete(new IllegalArgumentException(format));
                        return;
                    } else {
                        // The backend decorates the payload first, and the decorated payload, not
                        // the original, goes into the PersistTask that runs through the guard.
                        EventPayload decorated = ((BackendFactory) backend).decorateEvent(eventPayload);
                        ((EventDatabase) eventScheduler.guard).runGuarded(new PersistTask(eventScheduler, eventTarget, decorated, 0));
                        // Completing with null marks success; it is reached only if decoration and
                        // runGuarded both returned without throwing.
                        taskCompletion.complete(null);
                        return;
                    }
                } catch (Exception e) {
                    // Any Exception from the lookup, the decoration or persisting is logged and
                    // passed to the completion instead of escaping run.
                    logger.warning(new StringBuilder("Error scheduling event ").append(e.getMessage()).toString());
                    taskCompletion.complete(e);
                    return;
                }
            }
        }
    }
}
