/*
 * Reacts to media route volume changes, and ignores every other route event. On a change it moves
 * the fragment's seek bar to the route volume with its listener detached. It also sets the
 * activity's isSetupDone when the volume is zero or below. Unless the fragment's isLoudnessWarned
 * flag is set, it converts the volume to a percentage of the seek bar maximum and syncs the
 * preset, while the booster dial is below 100. The listener is then restored, and any throwable is
 * caught and logged if the fragment still has a context.
 */
package booster.ui;

import android.content.Context;
import android.media.MediaRouter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import at.grabner.circleprogress.CircleProgressView;

import app.concurrent.VolumeUiHelper;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class VolumeRouteCallback extends MediaRouter.Callback {
   public final VolumeFragment fragment;
   public final HomeActivity activity;

   /**
    * Route events other than a volume change need no handling here.
    */
   @Override
   public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
   }

   @Override
   public final void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
   }

   @Override
   public final void onRouteGrouped(MediaRouter router, MediaRouter.RouteInfo info, MediaRouter.RouteGroup group, int index) {
   }

   @Override
   public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
   }

   @Override
   public final void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
   }

   @Override
   public final void onRouteUngrouped(MediaRouter router, MediaRouter.RouteInfo info, MediaRouter.RouteGroup group) {
   }

   @Override
   public final void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
   }

   @Override
   public final void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo info) {
      VolumeFragment volumeFragment = this.fragment;
      HomeActivity homeActivity = this.activity;
      try {
         View rootView = volumeFragment.rootView;
         // Before the fragment's view exists there is nothing to update.
         if (rootView == null) {
            return;
         }

         // Detach the listener so updating the progress does not feed back into it
         SeekBar seekBar = (SeekBar)rootView.findViewById(R.id.seekbarID);
         if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
         }

         View currentRoot = volumeFragment.rootView;
         ProgressBar progressBar;
         if (currentRoot != null) {
            progressBar = (SeekBar)currentRoot.findViewById(R.id.seekbarID);
         } else {
            progressBar = null;
         }

         if (progressBar != null) {
            progressBar.setProgress(info.getVolume());
         }

         homeActivity.isSetupDone = info.getVolume() <= 0;
         // The flag suppresses the preset sync for one volume change and is cleared by that
         // change.
         if (volumeFragment.isLoudnessWarned) {
            volumeFragment.isLoudnessWarned = false;
         } else {
            View boosterRoot = volumeFragment.rootView;
            Intrinsics.checkNotNull(boosterRoot);
            // Once the booster dial reaches 100 the preset is left as it is.
            if (((CircleProgressView)boosterRoot.findViewById(R.id.boosterProgressID)).getCurrentValue() < 100.0F) {
               float volume = info.getVolume();
               View seekRoot = volumeFragment.rootView;
               ProgressBar volumeBar;
               Integer max;
               if (seekRoot != null && (volumeBar = (SeekBar)seekRoot.findViewById(R.id.seekbarID)) != null) {
                  max = volumeBar.getMax();
               } else {
                  max = null;
               }

               // Throws if the seek bar is missing; the catch below absorbs it.
               Intrinsics.checkNotNull(max);
               // Float division, so volume 7 with max 15 gives 46.67, truncated to 46.
               int percent = (int)(volume / max.intValue() * 100);
               View presetRoot = volumeFragment.rootView;
               Intrinsics.checkNotNull(presetRoot);
               VolumeUiHelper.syncPresetWithPercent(percent, presetRoot, volumeFragment);
            }
         }

         View listenerRoot = volumeFragment.rootView;
         if (listenerRoot != null) {
            SeekBar restoredBar = (SeekBar)listenerRoot.findViewById(R.id.seekbarID);
            if (restoredBar != null) {
               // Restoring the fragment's listener lets user drags reach it again once the
               // programmatic update is done.
               restoredBar.setOnSeekBarChangeListener(volumeFragment.seekBarListener);
            }
         }
      } catch (Throwable failure) {
         Fragment owner = this.fragment;
         Context context = owner.getContext();
         if (context != null) {
            Timber.d("onRouteVolumeChanged----->>>" + failure);
         }
      }
   }

   public VolumeRouteCallback(VolumeFragment fragment, HomeActivity activity) {
      this.fragment = fragment;
      this.activity = activity;
   }
}
