/*
 * Gives ADMOB, ADMOB_FACEBOOK, FACEBOOK and FACEBOOK_ADMOB the case numbers 1 to 4 by ordinal; any
 * other AdsPriority constant keeps Java's default 0.
 */
package app.ads.display;

import com.bradetro.line.adsmanager.AdsPriority;

// Ordinal lookup table for switches over AdsPriority.
public abstract class AdsPriorityOrdinalMap {
    public static final int[] $SwitchMap$com$blue$line$adsmanager$AdsPriority;

    static {
        // Sized from values() so that every constant's ordinal is a valid index.
        int[] map = new int[AdsPriority.values().length];
        map[AdsPriority.ADMOB.ordinal()] = 1;
        map[AdsPriority.ADMOB_FACEBOOK.ordinal()] = 2;
        map[AdsPriority.FACEBOOK.ordinal()] = 3;
        map[AdsPriority.FACEBOOK_ADMOB.ordinal()] = 4;
        $SwitchMap$com$blue$line$adsmanager$AdsPriority = map;
    }
}
