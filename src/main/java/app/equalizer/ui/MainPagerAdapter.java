package app.equalizer.ui;

import android.content.Context;

import androidx.fragment.app.w_2;

import java.util.ArrayList;

import booster.ui.EqualizerFragment;
import booster.ui.VolumeFragment;

import g8.c_2;

/**
 * Kind 0 builds its two pages itself, while kind 1 only keeps a context.
 */
public final class MainPagerAdapter extends androidx.viewpager2.adapter.d {
    public final int kind;
    // The page fragments for kind 0, the context for kind 1.
    public Object data;

    public MainPagerAdapter(w_2 fragmentActivity) {

        super(fragmentActivity);
        this.kind = 0;
        c_2.j(fragmentActivity, "fragmentActivity");
        ArrayList list = new ArrayList();
        data = list;
        // Page order is volume first, equalizer second.
        list.add(new VolumeFragment());
        ((ArrayList) data).add(new EqualizerFragment());
    }

    public MainPagerAdapter(w_2 fragmentActivity, Context context) {
        super(fragmentActivity);
        this.kind = 1;
        c_2.j(fragmentActivity, "fragmentActivity");
        c_2.j(context, "context");
        this.data = context;
    }

    @Override
    public final int a() {
        switch (this.kind) {
            case 0:
                // The page count is fixed at 2 for both kinds.
                return 2;
            default:
                return 2;
        }
    }
}
