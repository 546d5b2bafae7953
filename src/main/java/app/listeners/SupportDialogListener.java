package app.listeners;

import androidx.fragment.app.w_2;

import app.concurrent.VolumeUiHelper;

import app.dordavo.ui.AppUtils2;

import booster.ui.EqualizerFragment;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import knob.ActionCallback;

/**
 * Both kinds run the same steps: fetch the app component's message and pass it to
 * VolumeUiHelper.vibrate on the hosting HomeActivity.
 */
public final class SupportDialogListener implements ActionCallback {

    public final int kind;
    public final EqualizerFragment fragment;

    @Override
    public final void onAction() {
        switch(kind) {
            case 0:
                Object obj = null;
                EqualizerFragment fragment1 = fragment;
                g8.c_2.j(fragment1, "$this_bassAndVirtualizerRegulator");
                String s = AppUtils2.getAppComponent(fragment1.L()).getMessage();
                // A null message means nothing happens.
                if(s != null) {
                    w_2 host = fragment1.k();
                    // obj stays null unless the host is a HomeActivity, so any other host,
                    // including none, is skipped.
                    if(host instanceof HomeActivity)
                        obj = (HomeActivity)host;
                    if(obj != null)
                        VolumeUiHelper.vibrate((HomeActivity)host, s);
                }
                break;

            default:
                Object obj1 = null;
                EqualizerFragment fragment2 = fragment;
                g8.c_2.j(fragment2, "$this_bassAndVirtualizerRegulator");
                String s1 = AppUtils2.getAppComponent(fragment2.L()).getMessage();
                if(s1 != null) {
                    w_2 host = fragment2.k();
                    if(host instanceof HomeActivity)
                        obj1 = (HomeActivity)host;
                    if(obj1 != null)
                        VolumeUiHelper.vibrate((HomeActivity)host, s1);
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
