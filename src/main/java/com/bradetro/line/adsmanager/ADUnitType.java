package com.bradetro.line.adsmanager;

import androidx.annotation.Keep;

/**
 * One ad placement: the network order and the ad-unit ids (string resource ids; null when the
 * placement has no unit on that network).
 */
@Keep
public interface ADUnitType {
    AdsPriority getPriority();

    /** String resource id of the AdMob ad-unit id. */
    Integer getAdUnitIDAM();

    /** String resource id of the Audience Network placement id. */
    Integer getAdUnitIDFB();
}
