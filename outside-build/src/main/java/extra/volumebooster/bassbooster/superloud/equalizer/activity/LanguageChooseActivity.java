/*
 * Language picker screen built on ChooseLanguageBase that also listens for app-open ads. On create
 * it applies the saved language to the resources before the base class sets up, then shows the
 * primary interstitial if the app holds one. Choosing a language saves the code and display name,
 * reapplies the locale, marks the language screen as seen on first launch, and opens HomeActivity.
 * A null choice saves nothing: ad-free users simply close the screen, and everyone else goes home.
 * showNativeAd uses ad-free status, connectivity and the remote "language_change" value to pick
 * between a cached native ad, a fresh load, or hiding the ad area.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lang.illuminator.ChooseLanguageBase;

import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.bradetro.line.adsmanager.NativeAdPair;
import com.bradetro.line.adsmanager.aoa.base.AOAListener;
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp;
import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import j.Prefs;

import k4.BitmapUtils;

import java.util.Locale;

import rating.AppRegistry;

import q8.NativeAdLoader;

import r7.b_2;

import s7.i_2;
import s7.o_2;

import sa.AppLog;
import sa.AppLogger;

import u0.FlowSource;

import app.util.AppHelpersKt;

import app.splash.NativeAdCallback;

public final class LanguageChooseActivity extends ChooseLanguageBase implements AOAListener {
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The locale is set before super.onCreate so that anything the base class builds resolves
        // resources in the saved language.
        String language = AppHelpersKt.getAppPreferences(this).getLanguageCode();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);

        {
            BoosterApp app;
            Application application = this.getApplication();
            // A non-BoosterApp application yields null, so no interstitial is attempted.
            if (application instanceof BoosterApp) {
                app = (BoosterApp) application;
            } else {
                app = null;
            }

            if ((app != null ? app.primaryInterAd : null) != null) {
                BitmapUtils.showInterAd(this, 1);
                AppLog.logger.tag("splashtest");
                AppLogger.log();
            }
        }

    }

    @Override
    public final void onLanguageSelected(String languageCode, String selectedLanguageName){
        if (languageCode != null) {
            "language-->".concat(languageCode);
            AppLogger.log(new Object[0]);
            AppHelpersKt.getAppPreferences(this).setLanguageCode(languageCode);
            AppHelpersKt.getAppPreferences(this).prefs.edit().putString("language", selectedLanguageName).apply();
            Locale locale = new Locale(languageCode);
            // Starts from an empty Configuration holding only the new locale, whereas onCreate
            // starts from the current resource configuration.
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            // The "languagescreen" flag is written only on first launch; later visits leave the
            // stored value untouched.
            if (this.isFirstLaunch) {
                Prefs.putBoolean(AppHelpersKt.getAppPreferences(this).prefs, "languagescreen", true);
            }
            AppHelpersKt.getAppPreferences(this).prefs.getBoolean("languagescreen", false);
            AppLogger.log();
            this.startActivity(new Intent(this, HomeActivity.class));
            this.finish();
        } else {
            // With no language chosen, ad-free users just close the screen and are not sent home.
            if (AppHelpersKt.getAppPreferences(this).isAdFree()) {
                this.finish();
            } else {
                AppLogger.log(new Object[0]);
                if (this.isFirstLaunch) {
                    Prefs.putBoolean(AppHelpersKt.getAppPreferences(this).prefs, "languagescreen", true);
                }
                AppHelpersKt.getAppPreferences(this).prefs.getBoolean("languagescreen", false);
                AppLogger.log();
                Intent intent = new Intent(this, HomeActivity.class);
                // SINGLE_TOP with CLEAR_TOP reuses an existing HomeActivity in the task instead of
                // stacking a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                this.finish();
            }
        }
    }

    @Override
    public final void showNativeAd(final FrameLayout adFrameLayout) {
        // Native ads are considered only for users who are not ad-free and while the device is
        // online; otherwise the else branch hides the ad views.
        if (!AppHelpersKt.getAppPreferences(this).isAdFree() && AppRegistry.isOnline(this)) {
            AppLogger.log(new Object[0]);
            o_2 nativeEnabledAd = b_2.c().g.e("language_change");
            // The remote "language_change" value is read as a boolean
            int source = nativeEnabledAd.b;
            // A source of 0 skips parsing entirely and falls through to hiding the ad views below.
            if (source != 0) {
                String value;
                if (source == 0) {
                    value = "";
                } else {
                    // A null value with a non-zero source is treated as an error instead of
                    // defaulting to off.
                    value = nativeEnabledAd.a;
                    if (value == null) {
                        throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
                    }
                }
                String trimmedValue = value.trim();
                // A match on the first pattern shows an ad. A value matching only the second
                // pattern falls through to hiding the views, and a value matching neither throws.
                if (i_2.e.matcher(trimmedValue).matches()) {
                    AppLogger.log();
                    BoosterApp app;
                    Context applicationContext = this.getApplicationContext();
                    if (applicationContext instanceof BoosterApp) {
                        app = (BoosterApp) applicationContext;
                    } else {
                        app = null;
                    }
                    // When the app already holds a loaded NativeAdPair, it is rendered into the
                    // frame with the language banner layout and no new load is started.
                    if ((app != null ? app.nativeAdPair : null) != null) {
                        BoosterApp populatingApp;
                        Context populatingContext = this.getApplicationContext();
                        if (populatingContext instanceof BoosterApp) {
                            populatingApp = (BoosterApp) populatingContext;
                        } else {
                            populatingApp = null;
                        }

                        if (populatingApp != null) {
                            NativeAdPair nativeAdPair = populatingApp.nativeAdPair;
                            if (nativeAdPair != null) {
                                nativeAdPair.populate(this, R.layout.language_native_banner_ad, adFrameLayout);
                            }
                        }
                        AppLog.logger.tag("NativeAdLoad01");
                        AppLogger.log();
                        return;
                    }
                    // If nothing is cached, a fresh native ad is requested for the language-change
                    // placement, using the same layout and remote key.
                    NativeAdLoader.loadNativeAd(
                            this,
                            adFrameLayout,
                            ADUnitPlacements.ONLANGUAGE_CHANGE_AD_MOB,
                            R.layout.language_native_banner_ad,
                            "language_change",
                            NativeAdCallback.instance,
                            new FlowSource(this, 8), 168);
                    return;
                }
                if (!i_2.f.matcher(trimmedValue).matches()) {
                    throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.",
                            trimmedValue, "boolean"));
                }
            }
            // Reached when the remote value disables the ad or has source 0. The ad_native_blank
            // frame and the line001ID view are then hidden by id.
            AppLog.logger.tag("NativeAd");
            AppLogger.log();
            ((FrameLayout) this.findViewById(R.id.ad_native_blank)).setVisibility(View.GONE);
            this.findViewById(R.id.line001ID).setVisibility(View.GONE);
        } else {
            // When the user is offline or ad-free, the base class's line001ID view and the given
            // frame are hidden instead.
            this.line001ID.setVisibility(View.GONE);
            adFrameLayout.setVisibility(View.GONE);
        }
    }
}
