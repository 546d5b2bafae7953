/*
 * Knob touch listener that stops the ViewPager2 from paging while the user drags a circular knob,
 * and lets it page again on release. On release it checks the shared AudioEffects.boostLevel. If
 * the level is 96 or more, the stored loudWarn flag is unset and HomeActivity.isDialogShown is
 * false, it raises the fragment's isBoosterOn flag and asks VolumeUiHelper to show the warning.
 */
package app.boost.permission;

import at.grabner.circleprogress.OnKnobTouchListener;

import app.io.source.AudioEffects;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.concurrent.VolumeUiHelper;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import app.dordavo.ui.AppUtils2;

import booster.ui.VolumeFragment;

public final class PagerInputLocker implements OnKnobTouchListener {
  public final VolumeFragment fragment;
  public final View rootView;

  public PagerInputLocker(View rootView, VolumeFragment fragment) {
    this.fragment = fragment;
    this.rootView = rootView;

  }

  // Touch released: unlock paging and show the loudness warning once the level reaches 96
  @Override
  public final void onTouchReleased() {
    ((ViewPager2)this.fragment.requireActivity().findViewById(R.id.viewPager)).setUserInputEnabled(true);
    // The bound is inclusive, so a level of 95.9 skips the warning and 96.0 reaches the preference
    // check.
    if (AudioEffects.boostLevel >= 96.0F) {
      if (!AppUtils2.getAppComponent(this.fragment.requireContext()).preferences.getBoolean("loudWarn", false))
        if (!HomeActivity.isDialogShown) {
          VolumeFragment fragment = this.fragment;
          // Raised before the warning so that PermissionDismissListener knows to drop the level
          // back to 95 if the sheet is closed without accepting.
          fragment.isBoosterOn = true;
          VolumeUiHelper.showVolumeWarning(fragment, null, null, rootView);

        }
    }

  }

  // Touch started: lock paging so the slider gets the drag
  @Override
  public final void onTouchStarted() {
    ((ViewPager2)fragment.requireActivity().findViewById(R.id.viewPager)).setUserInputEnabled(false);

  }
}
