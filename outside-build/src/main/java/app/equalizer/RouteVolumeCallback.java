/*
 * A media-router listener that keeps the volume screen's seek bar in step with the route volume.
 * Of all its callbacks, only the volume-changed one does any work; the others just check their
 * arguments. On a volume change it detaches the seek-bar listener and writes the route volume as
 * the bar's progress. It then marks the activity when the volume is zero or below, may select a
 * preset button from the volume as a percentage, and reattaches the listener. Any failure is
 * caught and reported as an analytics event.
 */
package app.equalizer;

import android.content.Context;
import android.media.MediaRouter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import app.helpers.VolumeUiUtils;

import app.util.AppHelpersKt;

import app.common.BitmapUtils;

import p9.Unit;

import app.widget.ViewPairBinding;

import t8.Intrinsics;

    public final class RouteVolumeCallback extends MediaRouter.Callback {
        public final HomeActivity activity;
        /**
         * The fragment whose view binding, flags and volume data the volume callback reads and
         * updates.
         */
        public final VolumeFragment owner;
        public RouteVolumeCallback(VolumeFragment volumeFragment, HomeActivity homeActivity) {
            super();
            this.owner = volumeFragment;
            this.activity = homeActivity;
        }
        /**
         * The route events from here to onRouteUnselected only check that their arguments are
         * non-null and otherwise ignore the change.
         */
        @Override
        public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo routeInfo) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(routeInfo, "info");
        }
        @Override
        public final void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo routeInfo) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(routeInfo, "info");
        }
        @Override
        public final void onRouteGrouped(MediaRouter router, MediaRouter.RouteInfo routeInfo, MediaRouter.RouteGroup routeGroup, int index) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(routeInfo, "info");
            Intrinsics.checkNotNullParameter(routeGroup, "group");
        }
        @Override
        public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo routeInfo) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(routeInfo, "info");
        }
        @Override
        public final void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo routeInfo) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(routeInfo, "info");
        }
        @Override
        public final void onRouteUngrouped(MediaRouter router, MediaRouter.RouteInfo routeInfo, MediaRouter.RouteGroup routeGroup) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(routeInfo, "info");
            Intrinsics.checkNotNullParameter(routeGroup, "group");
        }
        @Override
        public final void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo routeInfo) {
            Intrinsics.checkNotNullParameter(router, "router");
            Intrinsics.checkNotNullParameter(routeInfo, "info");
        }

    @Override
    public final void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo routeInfo) {
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(routeInfo, "info");
        VolumeFragment volFrag = this.owner;
        HomeActivity homeActivity = this.activity;
        // holds Unit on success, a failure wrapper on error, or null if the listener was not restored
        Object result;
        try {
            // With no root view there is nothing to update, so the method returns before the try
            // block can record anything.
            if (volFrag.rootView == null) {
                return;
            }
            SeekBar seekBar = (SeekBar) ((ViewPairBinding) volFrag.getBinding().seekBarPair).seekBar;
            result = null;
            if (seekBar != null) {
                // The listener is removed first so that the setProgress call below does not reach
                // the fragment's own seek-bar listener.
                seekBar.setOnSeekBarChangeListener(null);
            }
            ProgressBar progressBar = (SeekBar) ((ViewPairBinding) volFrag.getBinding().seekBarPair).seekBar;
            if (progressBar != null) {
               // The route volume is used directly as the bar's progress, with no scaling.
               progressBar.setProgress(routeInfo.getVolume());
            }
            // The activity flag is true only when the route volume is zero or below.
            homeActivity.isBound = routeInfo.getVolume() <= 0;
            // The warning flag is a one-shot: it skips preset selection on this change and is
            // cleared for the next one.
            if (volFrag.hasLoudnessWarning) {
                volFrag.hasLoudnessWarning = false;
            } else if (volFrag.getVolumeLiveData().getCurrentValue() < 100.0F) {
                float routeVolume = routeInfo.getVolume();
                ViewPairBinding viewPairBinding = (ViewPairBinding) volFrag.getBinding().seekBarPair;
                ProgressBar maxBar;
                Integer max;
                if (viewPairBinding != null && (maxBar = (SeekBar) viewPairBinding.seekBar) != null) {
                    max = maxBar.getMax();
                } else {
                    max = null;
                }
                // A missing binding or seek bar makes this check throw. The catch below then turns
                // the error into a logged failure.
                Intrinsics.checkNotNull(max);
                // The division is in floating point and the result is truncated. For example, a
                // volume of 7 with a max of 15 gives 7 / 15 * 100 = 46.67, so 46.
                int volume = (int) (routeVolume / max.intValue() * 100);
                View rootView = volFrag.rootView;
                Intrinsics.checkNotNull(rootView);
                VolumeUiUtils.selectPresetButton(volFrag, volume, rootView);
            }
            SeekBar listenerBar = (SeekBar) ((ViewPairBinding) volFrag.getBinding().seekBarPair).seekBar;
            if (listenerBar != null) {
                listenerBar.setOnSeekBarChangeListener(volFrag.seekBarListener);
                // The result is set to Unit only when the listener is reattached. If the bar is
                // missing, it keeps the null set earlier.
                result = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Any throwable from the block, including a failed not-null check, is stored as a
            // failure value rather than rethrown.
            result = BitmapUtils.createFailure(th);
        }
        Throwable exceptionOrNull = p9.g_2.a(result);
        // A failure is reported only while the fragment still has a context; otherwise nothing is
        // logged.
        if (exceptionOrNull != null) {
            Context context = volFrag.getContext();
            if (context != null) {
                AppHelpersKt.logFirebaseEvent(context, "onRouteVolumeChanged----->>>" + exceptionOrNull);
            }
        }
    }
}
