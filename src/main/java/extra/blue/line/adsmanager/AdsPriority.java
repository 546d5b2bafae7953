package extra.blue.line.adsmanager;

import androidx.annotation.Keep;

import enums.EntryList;

import runtime.Checks;

@Keep
public enum AdsPriority {
    ADMOB,
    FACEBOOK,
    ADMOB_FACEBOOK,
    FACEBOOK_ADMOB;

    /**
     * Built once at class load from values(), so entries follow declaration order.
     */
    private static final EntryList $ENTRIES = Checks.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
