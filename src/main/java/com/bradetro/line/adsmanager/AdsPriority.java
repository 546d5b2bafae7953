/*
 * Lists the ad network orders a placement can use: one network alone, or one network first and the
 * other after it.
 */
package com.bradetro.line.adsmanager;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum AdsPriority {
    ADMOB,
    FACEBOOK,
    ADMOB_FACEBOOK,
    FACEBOOK_ADMOB;

    /**
     * Built once from values() in declaration order, and getEntries returns this same list.
     */
    private static final EnumEntries<AdsPriority> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AdsPriority> getEntries() {
        return ENTRIES;
    }
}
