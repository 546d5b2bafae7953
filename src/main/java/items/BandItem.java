package items;

/** One equalizer band row: its centre-frequency label ("60Hz", "3kHz"). */
public final class BandItem {
    public final String name;

    public BandItem(String name) {
        this.name = name;
    }
}
