/*
 * Builds the same ordinal table as AdsPriorityOrdinalMap: ADMOB through FACEBOOK_ADMOB become 1 to
 * 4, and any other constant stays 0.
 */
package app.ads.display;

import com.bradetro.line.adsmanager.AdsPriority;

// Ordinal lookup table for switches over AdsPriority.
public abstract class AdsPrioritySwitchMap {
    public static final int[] $SwitchMap$com$blue$line$adsmanager$AdsPriority;

    static {
        // One slot per constant, so a lookup by ordinal cannot go out of range.
        int[] map = new int[AdsPriority.values().length];
        map[AdsPriority.ADMOB.ordinal()] = 1;
        map[AdsPriority.ADMOB_FACEBOOK.ordinal()] = 2;
        map[AdsPriority.FACEBOOK.ordinal()] = 3;
        map[AdsPriority.FACEBOOK_ADMOB.ordinal()] = 4;
        $SwitchMap$com$blue$line$adsmanager$AdsPriority = map;
    }
}
