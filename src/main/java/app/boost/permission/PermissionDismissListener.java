/*
 * Dismiss handler for the loudness-warning sheet that undoes the boost when the sheet was closed
 * without accepting. If loudWarn is already true, as PermissionAcceptListener leaves it, nothing
 * happens. Otherwise it clears HomeActivity.isDialogShown, unchecks the btn200ID toggle and stores
 * loudWarn as false. If the fragment's isBoosterOn flag was raised, it also applies level 95 and
 * clears the flag.
 */
package app.boost.permission;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.AppCompatToggleButton;

import app.concurrent.VolumeUiHelper;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import app.dordavo.ui.AppUtils2;

import booster.ui.VolumeFragment;

public final class PermissionDismissListener
  implements DialogInterface.OnDismissListener
{
  public final VolumeFragment fragment;
  public final View rootView;

  public PermissionDismissListener(View rootView, VolumeFragment fragment)
  {
    this.fragment = fragment;
    this.rootView = rootView;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    VolumeFragment fragment = this.fragment;
    View view = this.rootView;
    // Dismissed without accepting: undo the boost and drop back below the warning level
    if (!AppUtils2.getAppComponent(fragment.requireContext()).preferences.getBoolean("loudWarn", false)) {
      // This lets PagerInputLocker show the warning again the next time the knob is released at 96
      // or more.
      HomeActivity.isDialogShown = false;
      ((AppCompatToggleButton)view.findViewById(R.id.btn200ID)).setChecked(false);
      AppUtils2.getAppComponent(fragment.requireContext()).preferences.edit().putBoolean("loudWarn", false).apply();
      if (fragment.isBoosterOn) {
        // 95 sits just below the 96 threshold in PagerInputLocker, so the restored level cannot
        // set the warning off again.
        VolumeUiHelper.applyBoostLevel(95.0F, view, fragment);
        fragment.isBoosterOn = false;
      }
    }
  }
}
