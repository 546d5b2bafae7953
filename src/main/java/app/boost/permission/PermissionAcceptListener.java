/*
 * Click handler for the accept action of the loudness-warning bottom sheet. It saves loudWarn as
 * true, closes the sheet and marks the circular progress view's loudness-warning result as
 * accepted. It then replays the boost toggle through VolumeUiHelper, but only when a level and a
 * toggle were both supplied. Once the flag is true, PagerInputLocker no longer offers the warning
 * and PermissionDismissListener no longer rolls back the boost.
 */
package app.boost.permission;

import android.view.View;

import androidx.appcompat.widget.AppCompatToggleButton;

import at.grabner.circleprogress.CircleProgressView;

import app.concurrent.VolumeUiHelper;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.dordavo.ui.AppUtils2;

import booster.ui.VolumeFragment;

public final class PermissionAcceptListener
  implements View.OnClickListener
{
  public final VolumeFragment fragment;
  public final BottomSheetDialog bottomSheetDialog;
  public final View rootView;
  public final Float loudnessLevel;
  public final AppCompatToggleButton boostToggle;

  /**
   * loudnessLevel and boostToggle may be null; a null in either skips the replay in onClick.
   */
  public PermissionAcceptListener(VolumeFragment fragment, BottomSheetDialog bottomSheetDialog, View rootView, Float loudnessLevel, AppCompatToggleButton boostToggle)
  {
    this.fragment = fragment;
    this.bottomSheetDialog = bottomSheetDialog;
    this.rootView = rootView;
    this.loudnessLevel = loudnessLevel;
    this.boostToggle = boostToggle;
  }

  @Override
  public final void onClick(View view) {
    VolumeFragment fragment = this.fragment;
    BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
    View rootView = this.rootView;
    Float loudnessLevel = this.loudnessLevel;
    AppCompatToggleButton boostToggle = this.boostToggle;
    // Remember that the user accepted the loudness warning
    AppUtils2.getAppComponent(fragment.requireContext()).preferences.edit().putBoolean("loudWarn", true).apply();
    // The flag is written first, and apply() updates the in-memory preferences at once, so a
    // dismiss listener such as PermissionDismissListener reads true and keeps the boost.
    bottomSheetDialog.dismiss();
    ((CircleProgressView)rootView.findViewById(R.id.boosterProgressID)).setLoudnessWarningResult(true);
    // If either value is missing, only the flag, the dismissal and the view update happen, and no
    // toggle is replayed.
    if (loudnessLevel != null && boostToggle != null)
      VolumeUiHelper.onBoostToggled(fragment, loudnessLevel, boostToggle, rootView);

  }
}
