package switches;

import android.view.View;
import android.widget.CompoundButton;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;

/**
 * The edge-lighting on/off switch (kind 1): saves and applies the state on the BorderView, and
 * while lighting is off shows the overlay that covers the settings so they take no input.
 */
public final class EdgeLightingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final LightingActivity activity;
    public final int kind;

    public EdgeLightingSwitchListener(LightingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((BorderView) activity.findCachedView(R.id.borderLayID)).setSwStatus(isChecked);
        activity.findCachedView(R.id.idDisabledLayout).setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }
}
