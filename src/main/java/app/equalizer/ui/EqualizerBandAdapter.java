package app.equalizer.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.VerticalSeekBar;

import app.dordavo.ui.AppUtils2;

import holders.BandViewHolder;

import debug.DebugLog;

import booster.ui.EqualizerFragment;

import g8.c_2;

import items.BandItem;

import common.EqualizerSettingsBase;

import y0.g0_2;
import y0.g1;

import java.util.ArrayList;

/**
 * One row per equalizer band. The name comes from presets and the seek bar progress from levels,
 * both indexed by position.
 */
public final class EqualizerBandAdapter extends g0_2 {
    public ArrayList presets;
    public ArrayList levels;
    /**
     * The band the user last touched, written by PresetClickListener and read when a drag ends. It
     * stays null until the first touch.
     */
    public Integer bandIndex;
    public EqualizerSettingsBase screen;
    public EqualizerFragment fragment;

    public EqualizerBandAdapter(EqualizerFragment fragment, EqualizerFragment screen) {
        c_2.j(fragment, "context");
        this.screen = screen;
        this.fragment = fragment;
    }

    @Override
    public final void d(g1 holder, final int position) {
        BandViewHolder bandViewHolder = (BandViewHolder) holder;
        Object result;
        try {
            Integer num = null;
            BandItem bandItem;
            String name;
            // With no presets list or no entry, the name is null and String.valueOf renders the
            // text "null".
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
            // A missing level list or entry puts the bar at progress 0.
            if (num == null) {
                num = 0;
            }
            verticalSeekBar.setProgress(num);
            // The bars are disabled when the "eqswitch" preference is false; an absent preference
            // counts as true.
            bandViewHolder.bandSeekBar.setEnabled(AppUtils2.getAppComponent(fragment.L()).preferences.getBoolean("eqswitch", true));
            VerticalSeekBar verticalSeekBar2 = bandViewHolder.bandSeekBar;
            // Both listeners are recreated on every bind so they point at this holder and
            // position, not those of a recycled row.
            verticalSeekBar2.setOnSeekBarChangeListener(new BandSeekBarListener(bandViewHolder, 0, this));
            bandViewHolder.bandSeekBar.setOnTouchListener(new PresetClickListener(this, position));
            result = f8.g_2.a;
        } catch (Throwable th) {
            result = AppUtils2.wrapFailure(th);
        }
        // Bind failures, such as a levels list shorter than presets, are only logged. The row can
        // stay partly bound.
        Throwable error = f8.d.a(result);
        if (error != null) {
            error.getMessage();
            DebugLog.log();
        }
    }

    @Override
    public final g1 e(RecyclerView recyclerView) {
        c_2.j(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.equalizer_band_item, recyclerView, false);
        c_2.i(inflate, "from(parent.context).inf…band_item, parent, false)");
        return new BandViewHolder(inflate);
    }

    @Override
    public final int a() {
        ArrayList arrayList = this.presets;
        // Without a presets list the adapter still reports 10 rows, which then show "null" names.
        return arrayList != null ? arrayList.size() : 10;
    }
}
