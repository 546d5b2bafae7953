/*
 * Reacts to a circular knob's progress: kind 0 drives bass boost and any other kind drives the
 * virtualizer. Each move saves the value as an int preference, turns the knob image to match, and
 * applies ten times the saved value as the effect strength. If the fragment has no effect yet, one
 * is created there first. Failures are caught: the bass branch shows a toast and logs, the
 * virtualizer branch only logs.
 */
package app.listeners;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;
import android.view.View;
import android.widget.ImageView;

import app.dordavo.ui.AppUtils2;

import booster.ui.EqualizerFragment;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import at.grabner.circleprogress.OnProgressChangedListener;

import timber.log.Timber;

public final class KnobChangeListener implements OnProgressChangedListener {

    public final int kind;
    public final EqualizerFragment fragment;
    public final View knobView;

    @Override
    public final void onKnobChanged(float value) {
        switch(kind) {
            case 0:
                Object obj = null;
                try {
                    // Truncates the knob value, so 42.7 becomes 42. The image is then rotated by
                    // value times 2.8 minus 140 degrees, so 0 gives -140, 50 gives 0 and 100 gives
                    // 140.
                    AppUtils2.getAppComponent(fragment.requireContext()).preferences.edit().putInt("bbStrength", (int) value).apply();
                    ((ImageView)knobView.findViewById(R.id.knobImg1ID)).setRotation(value * 2.8F - 140F);
                    BassBoost bassboost = fragment.bassBoost;
                    // Reads the saved int back and scales it, so 42 becomes strength 420.
                    short strength = (short)(AppUtils2.getAppComponent(fragment.requireContext()).preferences.getInt("bbStrength", 0) * 10);
                    // A missing effect is created with priority 100 on audio session 0 and kept on
                    // the fragment, so later moves reuse it.
                    if(bassboost != null)
                        bassboost.setStrength(strength);
                    else
                        (fragment.bassBoost = new BassBoost(100, 0)).setStrength(strength);
                    obj = kotlin.Unit.INSTANCE;
                } catch(Throwable throwable) {
                    obj = throwable;
                }
                // obj holds Unit on success or the caught throwable, so only a failure reaches the
                // report below.
                Throwable throwable1 = obj instanceof Throwable ? (Throwable) obj : null;
                if(throwable1 != null) {
                    AppUtils2.showToast(fragment.requireContext(), "bassAndVirtualizerRegulator---->>>" + throwable1, 0);
                    Timber.d(throwable1, "Bass boost knob failed");
                }
                break;

            default:
                Object obj2 = null;
                try {
                    AppUtils2.getAppComponent(fragment.requireContext()).preferences.edit().putInt("virStrength", (int) value).apply();
                    ((ImageView)knobView.findViewById(R.id.knobImg2ID)).setRotation(value * 2.8F - 140F);
                    Virtualizer virtualizer = fragment.virtualizer;
                    short strength = (short)(AppUtils2.getAppComponent(fragment.requireContext()).preferences.getInt("virStrength", 0) * 10);
                    if(virtualizer != null)
                        virtualizer.setStrength(strength);
                    else
                        (fragment.virtualizer = new Virtualizer(100, 0)).setStrength(strength);
                    obj2 = kotlin.Unit.INSTANCE;
                } catch(Throwable throwable2) {
                    obj2 = throwable2;
                }
                Throwable throwable3 = obj2 instanceof Throwable ? (Throwable) obj2 : null;
                if(throwable3 != null) {
                    // Unlike the bass branch, a virtualizer failure is only logged, with no toast.
                    Timber.d(throwable3, "Virtualizer knob failed");
                }

        }
    }

    public KnobChangeListener(EqualizerFragment equalizerfragment, View view, int i) {
        super();
        kind = i;
        fragment = equalizerfragment;
        knobView = view;
    }
}
