/*
 * Holds a Context, an integer slot, an InterAdPairListener and a FrameLayout container in final
 * fields set once by the constructor, and has no behavior of its own.
 */
package app.ads.display;

import android.content.Context;
import android.widget.FrameLayout;

import listeners.InterAdPairListener;

public final class AdContainerConfig {
    public final FrameLayout container;
    public final InterAdPairListener listener;
    public final Context context;
    public final int slot;

    public AdContainerConfig(Context context, int slot, InterAdPairListener interAdPairListener, FrameLayout frameLayout) {
        this.context = context;
        this.slot = slot;
        this.listener = interAdPairListener;
        this.container = frameLayout;
    }
}
