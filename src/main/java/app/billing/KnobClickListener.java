package app.billing;

import androidx.fragment.app.Fragment;

import app.concurrent.VolumeUiHelper;
import app.dordavo.ui.AppUtils2;

import at.grabner.circleprogress.OnKnobClickedListener;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

/**
 * Merged listener; kind picks the role. Kind 20: the Volume tab's booster knob was grabbed, so
 * it gives the haptic click chosen in Settings (as the equalizer knobs do).
 */
public final class KnobClickListener implements OnKnobClickedListener {

    public final Object target;
    public final int kind;

    public KnobClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAction() {
        if (kind == 20) {
            Fragment fragment = (Fragment) target;
            String level = AppUtils2.getAppComponent(fragment.requireContext()).getVibrationLevel();
            // A null level (never chosen) does nothing.
            if (level != null && fragment.getActivity() instanceof HomeActivity) {
                VolumeUiHelper.vibrate((HomeActivity) fragment.getActivity(), level);
            }
        }
    }
}
