package items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

/** One row of the music app chooser: the app's icon and label. */
public final class MusicAppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView appIcon;
    public final TextView appName;

    public MusicAppViewHolder(View itemView) {
        super(itemView);
        appIcon = itemView.findViewById(R.id.appIconID);
        appName = itemView.findViewById(R.id.appNameID);
    }
}
