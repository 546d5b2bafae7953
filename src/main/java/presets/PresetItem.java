package presets;

/**
 * One built-in equalizer preset chip of the Equalizer tab: its label, its position (0 = normal ..
 * 9 = rock as in Equalizer.usePreset, 10 = custom) and its text size in sp.
 */
public final class PresetItem {
    public final String name;
    public final int position;
    public final int textSize;

    public PresetItem(String name, int position, int textSize) {
        this.name = name;
        this.position = position;
        this.textSize = textSize;
    }
}
