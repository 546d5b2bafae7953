/*
 * Feeds the equalizer band list: each row shows a band name from presets and a vertical seek bar
 * set from levels, enabled by the eqswitch preference. Binding attaches a BandSeekBarListener in
 * mode 0 for drag feedback and level writes. It also attaches a PresetClickListener that records
 * the row's position in bandIndex on touch, which the seek bar listener reads when the drag ends.
 */
package app.equalizer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.VerticalSeekBar;

import app.dordavo.ui.AppUtils2;

import holders.BandViewHolder;

import booster.ui.EqualizerFragment;

import items.BandItem;

import common.EqualizerSettingsBase;

import java.util.ArrayList;

import timber.log.Timber;

public final class EqualizerBandAdapter extends RecyclerView.Adapter<BandViewHolder> {
    public ArrayList presets;
    public ArrayList levels;
    public Integer bandIndex;
    public EqualizerSettingsBase screen;
    public EqualizerFragment fragment;

    public EqualizerBandAdapter(EqualizerFragment fragment, EqualizerFragment screen) {
        this.screen = screen;
        this.fragment = fragment;
    }

    @Override
    public final void onBindViewHolder(BandViewHolder bandViewHolder, final int position) {
        Object result;
        try {
            Integer num = null;
            BandItem bandItem;
            String name;
            // A null list or entry leaves the name null, which String.valueOf shows as the text
            // null.
            if (presets != null && (bandItem = (BandItem) presets.get(position)) != null) {
                name = bandItem.name;
            } else {
                name = null;
            }
            bandViewHolder.bandName.setText(String.valueOf(name));
            VerticalSeekBar verticalSeekBar = bandViewHolder.bandSeekBar;
            if (levels != null) {
                num = (Integer) levels.get(position);
            }
            // A missing level list or entry starts the bar at 0.
            if (num == null) {
                num = 0;
            }
            verticalSeekBar.setProgress(num);
            // eqswitch defaults to true, so bars stay enabled until the preference is stored as
            // false.
            bandViewHolder.bandSeekBar.setEnabled(AppUtils2.getAppComponent(fragment.requireContext()).preferences.getBoolean("eqswitch", true));
            VerticalSeekBar verticalSeekBar2 = bandViewHolder.bandSeekBar;
            verticalSeekBar2.setOnSeekBarChangeListener(new BandSeekBarListener(bandViewHolder, 0, this));
            bandViewHolder.bandSeekBar.setOnTouchListener(new PresetClickListener(this, position));
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = th;
        }
        // Bind errors are logged by message only; the row keeps whatever was set before the
        // failure.
        Throwable error = result instanceof Throwable ? (Throwable) result : null;
        if (error != null) {
            Timber.d("Band row bind failed: %s", error.getMessage());
        }
    }

    @Override
    public final BandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.equalizer_band_item, parent, false);
        return new BandViewHolder(itemView);
    }

    @Override
    public final int getItemCount() {
        // Before presets is set the list shows 10 rows, each named null and at level 0 unless
        // levels is set.
        return presets != null ? presets.size() : 10;
    }
}
