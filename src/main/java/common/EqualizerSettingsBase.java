package common;

/** Marks the screen that owns the equalizer band sliders (the Equalizer tab). */
public interface EqualizerSettingsBase {
}
