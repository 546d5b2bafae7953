/*
 * Each constant binds up to two string resource ids, one per network, to a starting AdsPriority;
 * NativeAdUtils reads them through the ADUnitType getters and, when the first network's id is
 * null, tries the other network only if the priority names both.
 */
package com.bradetro.line.adsmanager;

import androidx.annotation.Keep;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

/**
 * The app's ad placements with their ad-unit ids (string resources) and network priority. The
 * priority of a placement may be changed at run time (remote config), see setPriority.
 */
@Keep
public enum ADUnitPlacements implements ADUnitType {
    INTER_SPLASH_AD(R.string.inter_splash_am, R.string.inter_splash_fb, AdsPriority.ADMOB_FACEBOOK),
    INTER_HOME_AD(R.string.inter_home_am, R.string.inter_home_fb, AdsPriority.ADMOB),
    REWARDED_1(R.string.rewarded_1_am, null, AdsPriority.ADMOB),
    ONBOARD_NATIVE_AD_MOB(R.string.onboard_native_am, null, AdsPriority.ADMOB),
    MM_HOME_NATIVE_AD_MOB(R.string.home_native_am, null, AdsPriority.ADMOB),
    MM_HOME_NATIVE_FB(null, R.string.home_native_fb, AdsPriority.FACEBOOK),
    /**
     * MM_HOME_NATIVE_ADMOB_FB and MM_HOME_NATIVE_FB_ADMOB share both units and differ only in
     * which network NativeAdUtils.loadNativeAd asks first.
     */
    MM_HOME_NATIVE_ADMOB_FB(R.string.home_native_am, R.string.home_native_fb, AdsPriority.ADMOB_FACEBOOK),
    MM_HOME_NATIVE_FB_ADMOB(R.string.home_native_am, R.string.home_native_fb, AdsPriority.FACEBOOK_ADMOB);

    private final Integer adUnitIDAM;
    private final Integer adUnitIDFB;
    /**
     * The only mutable field: enum constants are process-wide singletons, so setPriority changes
     * the order for every caller, held in memory only.
     */
    private AdsPriority priority;

    ADUnitPlacements(Integer adUnitIDAM, Integer adUnitIDFB, AdsPriority priority) {
        this.adUnitIDAM = adUnitIDAM;
        this.adUnitIDFB = adUnitIDFB;
        this.priority = priority;
    }

    @Override
    public AdsPriority getPriority() {
        return priority;
    }

    public void setPriority(AdsPriority priority) {
        this.priority = priority;
    }

    @Override
    public Integer getAdUnitIDAM() {
        return adUnitIDAM;
    }

    @Override
    public Integer getAdUnitIDFB() {
        return adUnitIDFB;
    }
}
