package app.io.source;

/**
 * The session-0 audio effects and the boost level that the screens, the service and the widgets share.
 */
public final class AudioEffects {

    /** The rewarded ad loaded for the remove-ads dialog (PlacementCallback), shown and cleared by InterstitialAdAction. */
    public static com.bradetro.line.adsmanager.InterAdPair adPair;

    /** Session-0 LoudnessEnhancer made by the Volume tab; the booster notification sets its gain too. */
    public static android.media.audiofx.LoudnessEnhancer loudnessEnhancer;

    /** Current boost level, 0..100 (gain = level x 100 millibels), as the booster knob last set it. */
    public static float boostLevel;

    /**
     * True while the Volume tab's view exists: notification +/-/stop actions then go through its
     * knob, and the service leaves the level to it.
     */
    public static boolean booster;

    /** Session-0 Equalizer made by the Equalizer tab; its band sliders and presets act on it. */
    public static android.media.audiofx.Equalizer equalizer;

    /**
     * Session-0 BassBoost and Virtualizer of the Equalizer tab's knobs. Like the equalizer they are
     * made once and shared: a new view of the tab takes the ones that exist.
     */
    public static android.media.audiofx.BassBoost bassBoost;
    public static android.media.audiofx.Virtualizer virtualizer;

    /**
     * Keeps the shared equalizer in the state of the Equalizer tab's on/off switch ("eqswitch",
     * on when unset), after a preset or the switch changed.
     */
    public static void update(booster.ui.EqualizerFragment fragment) {
        android.content.Context context = fragment.getContext();
        if (context == null || equalizer == null) {
            return;
        }
        equalizer.setEnabled(app.billing.AppComponent.getInstance(context).preferences.getBoolean("eqswitch", true));
    }

    /** After a band was dragged: the tab's sliders are redrawn from the levels the equalizer now has. */
    public static void refresh(booster.ui.EqualizerFragment fragment) {
        fragment.refreshBandLevels();
    }

    private AudioEffects() {
    }
}
