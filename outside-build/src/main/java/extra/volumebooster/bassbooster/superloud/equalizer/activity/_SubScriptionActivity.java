/*
 * Shows the subscription screen in the user's saved language and, once the screen is open, hands
 * three app-wide event streams to routers bound to this activity. When the screen closes it logs
 * and shows an interstitial, but only if the application already holds an inter ad pair. The event
 * wiring comes after super.onCreate, so the routers receive a fully created activity.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import com.shady.billing.SubscriptionActivity;

import com.bradetro.line.adsmanager.InterAdPair;
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp;

import k4.BitmapUtils;

import java.util.Locale;

import rating.AppRegistry;

import sa.AppLog;
import sa.AppLogger;

import app.util.AppHelpersKt;

import app.splash.ObserverWrapper;
import app.splash.SubscriptionRouter;

public final class _SubScriptionActivity extends SubscriptionActivity {
    @Override
    public final void onSubscriptionScreenClosed() {
        AppLog.logger.tag("splashtest");
        AppLogger.log();

        {
            InterAdPair interAdPair;
            Application application = this.getApplication();
            if (application instanceof BoosterApp) {
                // Any application that is not a BoosterApp yields null here, which skips the ad.
                interAdPair = ((BoosterApp) application).interAdPair;
            } else {
                interAdPair = null;
            }

            // With no pair cached, closing the screen only logs and shows nothing.
            if (interAdPair != null) {
                BitmapUtils.showInterAd(this, 1);
                AppLog.logger.tag("splashtest");
                AppLogger.log();

            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved locale is applied before super.onCreate, as on the language screen, so this
        // screen opens in the chosen language.
        String language = app.util.AppHelpersKt.getAppPreferences(this).getLanguageCode();
        Locale locale = new Locale(language);
        // Setting the JVM default too keeps locale-sensitive formatting in step with the updated
        // resource configuration.
        Locale.setDefault(locale);
        Configuration config = this.getResources().getConfiguration();
        config.setLocale(locale);
        this.getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);
        // Each event source gets its own SubscriptionRouter mode bound to this activity: 0 for
        // subscription, 1 for purchase and 2 for billing events.
        AppRegistry.subscriptionEvents.e(this, new ObserverWrapper(0, new SubscriptionRouter(this, 0)));

        AppRegistry.purchaseEvents.e(this, new ObserverWrapper(0, new SubscriptionRouter(this, 1)));

        AppRegistry.billingEvents.e(this, new ObserverWrapper(0, new SubscriptionRouter(this, 2)));
    }
}
