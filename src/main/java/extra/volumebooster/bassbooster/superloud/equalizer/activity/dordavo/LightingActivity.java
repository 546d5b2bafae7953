package extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo;

import app.billing.NoOpClickListener;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.concurrent.BaseActivity;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import config.ConfigDefault;

import switches.EdgeLightingSwitchListener;

import java.util.LinkedHashMap;

import data.ComponentProvider;

import insets.InsetsUtil;

import tracking.DragTracker;
import tracking.HoleTracker;

import app.dordavo.ui.HoleDragListener;
import app.dordavo.ui.HoleTouchListener;
import app.dordavo.ui.LightingCheckListener;
import app.dordavo.ui.LightingInitTask;

import dialogs.DialogDismissListener;

/**
 * Screen for edge-lighting settings: it records the screen size and system bar insets, and wires
 * every control to its listener.
 */
public final class LightingActivity extends BaseActivity {
    public static final ComponentProvider HOLE_CONFIG = new ComponentProvider(9, 0);

    public int navBarHeight;

    public int statusBarHeight;

    public ConfigDefault screenSize;

    public int holeSize;

    public float touchStartX;
    public float touchStartY;

    /**
     * screenSize is 0 by 0 until onCreate replaces it with the real display size, so anything
     * reading it earlier sees zeros.
     */
    public LightingActivity() {
        Integer num = 0;
        this.screenSize = new ConfigDefault(num, num);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighting);

        ((ConstraintLayout) findCachedView(R.id.subLighLayID)).setPadding(0, InsetsUtil.getStatusBarHeight(this), 0, InsetsUtil.getNavigationBarHeight(this));

        // The same inset values are applied as padding above; they are also kept in fields for
        // listeners that position views.
        statusBarHeight = InsetsUtil.getStatusBarHeight(this);
        navBarHeight = InsetsUtil.getNavigationBarHeight(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // Width first, then height, both in pixels of the default display.
        screenSize = new ConfigDefault(displayMetrics.widthPixels, height);

        ((ImageButton) findCachedView(R.id.backArrowID)).setOnClickListener(new DialogDismissListener(this, 4));
        ((ConstraintLayout) findCachedView(R.id.idDisabledLayout)).setOnClickListener(new NoOpClickListener(2));
        ((SwitchCompat) findCachedView(R.id.dordaVoSwID)).setOnCheckedChangeListener(new EdgeLightingSwitchListener(this, 1));

        ((RadioGroup) findCachedView(R.id.rdGpRotID)).setOnCheckedChangeListener(new LightingCheckListener(this, 1));
        ((RadioGroup) findCachedView(R.id.scSettingsRdGpID)).setOnCheckedChangeListener(new LightingCheckListener(this, 0));
        ((RadioGroup) findCachedView(R.id.holeSettRdGpID)).setOnCheckedChangeListener(new LightingCheckListener(this, 2));

        ((ImageButton) findCachedView(R.id.holeCircleID)).setOnTouchListener(new HoleDragListener(this, new DragTracker(), new DragTracker(), new DragTracker(), new DragTracker(), new DragTracker(), new DragTracker()));

        // One tracker is shared by all four nudge buttons so they act on the same state; the last
        // argument picks top 0, bottom 1, left 2, right 3.
        HoleTracker holeTracker = new HoleTracker();
        ((ImageButton) findCachedView(R.id.topBtnHoleID)).setOnTouchListener(new HoleTouchListener(this, holeTracker, 0));
        ((ImageButton) findCachedView(R.id.bottomBtnHoleID)).setOnTouchListener(new HoleTouchListener(this, holeTracker, 1));
        ((ImageButton) findCachedView(R.id.leftBtnHoleID)).setOnTouchListener(new HoleTouchListener(this, holeTracker, 2));
        ((ImageButton) findCachedView(R.id.rightBtnHoleID)).setOnTouchListener(new HoleTouchListener(this, holeTracker, 3));

        ((BorderView) findCachedView(R.id.borderLayID)).post(new LightingInitTask(this, 0));

    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Keyed by view id. Only found views are stored, so an id that is missing from the layout is
     * looked up again on every call.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    // Looks up a view by id once and caches the result
    public final View findCachedView(final int id) {
        View viewById = (View) viewCache.get(id);
        if (viewById == null) {
            viewById = findViewById(id);
            if (viewById != null) {
                viewCache.put(id, viewById);
            } else {
                viewById = null;
            }
        }
        return viewById;
    }

}
