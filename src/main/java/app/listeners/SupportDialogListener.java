/*
 * Runs on a knob click in EqualizerFragment; kind selects between two branches with identical
 * steps. The level comes from the app component through the fragment's context, and the vibration
 * happens only when the fragment's activity is a HomeActivity.
 */
package app.listeners;

import androidx.fragment.app.FragmentActivity;

import app.concurrent.VolumeUiHelper;

import app.dordavo.ui.AppUtils2;

import booster.ui.EqualizerFragment;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import at.grabner.circleprogress.OnKnobClickedListener;

/**
 * Both kinds run the same steps: fetch the vibration level chosen in Settings and pass it to
 * VolumeUiHelper.vibrate on the hosting HomeActivity.
 */
public final class SupportDialogListener implements OnKnobClickedListener {

    public final int kind;
    public final EqualizerFragment fragment;

    @Override
    public final void onAction() {
        switch(kind) {
            case 0:
                Object obj = null;
                EqualizerFragment fragment1 = fragment;
                // requireContext throws IllegalStateException if the fragment is not attached,
                // before any level is read.
                String level = AppUtils2.getAppComponent(fragment1.requireContext()).getVibrationLevel();
                // A null level (never chosen) means nothing happens.
                if(level != null) {
                    FragmentActivity host = fragment1.getActivity();
                    // getActivity returns null once the fragment is detached, and instanceof is
                    // false for null. So a detached fragment, or one hosted by another activity,
                    // gets no vibration.
                    if(host instanceof HomeActivity)
                        obj = (HomeActivity)host;
                    // obj is non-null exactly when host is a HomeActivity.
                    if(obj != null)
                        VolumeUiHelper.INSTANCE.vibrate((HomeActivity)host, level);
                }
                break;

            // Any kind other than 0 runs the same steps as case 0.
            default:
                Object obj1 = null;
                EqualizerFragment fragment2 = fragment;
                String vibrationLevel = AppUtils2.getAppComponent(fragment2.requireContext()).getVibrationLevel();
                if(vibrationLevel != null) {
                    FragmentActivity host = fragment2.getActivity();
                    if(host instanceof HomeActivity)
                        obj1 = (HomeActivity)host;
                    if(obj1 != null)
                        VolumeUiHelper.INSTANCE.vibrate((HomeActivity)host, vibrationLevel);
                }
                break;

        }
    }

    public SupportDialogListener(EqualizerFragment equalizerfragment, int i) {
        super();
        kind = i;
        fragment = equalizerfragment;
    }
}
