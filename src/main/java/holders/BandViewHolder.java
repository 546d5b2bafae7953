package holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.VerticalSeekBar;

/** Views of one equalizer_band_item row: band name, vertical slider and the dB label shown while dragging. */
public final class BandViewHolder extends RecyclerView.ViewHolder {
    public final TextView bandName;
    public final VerticalSeekBar bandSeekBar;
    public final TextView levelLabel;

    public BandViewHolder(View itemView) {
        super(itemView);
        this.bandName = itemView.findViewById(R.id.bandNameTxtID);
        this.bandSeekBar = itemView.findViewById(R.id.bandSeekBarID);
        this.levelLabel = itemView.findViewById(R.id.bandLevelTxtID);
    }
}
