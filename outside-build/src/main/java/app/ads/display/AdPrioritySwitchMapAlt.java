/*
 * Same lookup table as AdPrioritySwitchMap, indexed by AdsPriority ordinal. ADMOB maps to case 1,
 * and all other constants keep 0, which selects the default branch.
 */
package app.ads.display;

import com.bradetro.line.adsmanager.AdsPriority;

// Maps AdsPriority ordinals to switch case indices
public abstract class AdPrioritySwitchMapAlt
{
    public static final int[] $SwitchMap$com$blue$line$adsmanager$AdsPriority;

    static {
        int[] map = new int[AdsPriority.values().length];
        map[AdsPriority.ADMOB.ordinal()] = 1;
        $SwitchMap$com$blue$line$adsmanager$AdsPriority = map;
    }
}
