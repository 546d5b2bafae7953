/*
 * Robolectric tests for the remove-ads screen SubsExtAct: the hours and price it shows, the
 * rewarded ad that grants ad-free time, the failure and timeout paths of that ad, buying the
 * subscription, and the splash restoring past purchases. Remote Config values are set through
 * HomeScreenTest.remoteConfig. BillingClient.TestHook supplies SKU details and purchases, and
 * MobileAds.failNextLoad makes the next ad load fail. Each test reads the outcome through AdGate
 * and the shared preferences, and tearDown resets the billing data, ad failures, rewarded priority
 * and config.
 */
package extra.volumebooster.bassbooster.superloud.equalizer;

import static extra.volumebooster.bassbooster.superloud.equalizer.HomeScreenTest.remoteConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.bradetro.line.adsmanager.AdsPriority;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import ads.AdGate;
import app.billing.AppComponent;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.SubsExtAct;

/** Issue 10: the remove-ads dialog, rewarded ad-free hours, subscription, restore and the gate. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDialogTest {
    /**
     * The application Robolectric creates for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences the billing and reward code writes to, read back for stored price text,
     * expiry and purchase key.
     */
    private final SharedPreferences prefs = AppComponent.getInstance(app).preferences;

    @After
    public void tearDown() throws Exception {
        BillingClient.TestHook.reset();
        MobileAds.clearFailNextLoad();
        // One test switches this placement to FACEBOOK to get a load that never answers, so it is
        // set back here.
        ADUnitPlacements.REWARDED_1.setPriority(AdsPriority.ADMOB);
        // Applies an empty config and then clears the property, so the next test starts from
        // defaults.
        remoteConfig("");
        System.clearProperty("remoteconfig.file");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Two seconds lets the screen finish filling its text from config and SKU details before a
     * test reads it.
     */
    private static SubsExtAct open() {
        SubsExtAct act = Robolectric.buildActivity(SubsExtAct.class).setup().get();
        idle(2);
        return act;
    }

    /**
     * Builds a purchase from JSON with the given product id and purchaseState; the tests use 0 for
     * a bought purchase and 4 for the pending case.
     */
    private static Purchase purchase(String sku, int jsonState) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + jsonState
                + ",\"purchaseToken\":\"tok\"}", "sig");
    }

    @Test
    public void dialogShowsHoursAndPriceAndSkipCloses() throws Exception {
        // remove_ads_for_days=3 is shown as "3 Hours"; the value is shown in hours despite the key
        // name.
        remoteConfig("remove_ads_for_days=3");
        BillingClient.TestHook.addSkuDetails(new SkuDetails("{\"productId\":\"prem_1_yearly_subs\",\"type\":\"subs\","
                + "\"price\":\"$9.99\",\"subscriptionPeriod\":\"P1Y\",\"freeTrialPeriod\":\"P3D\"}"));
        SubsExtAct act = open();
        assertEquals("3 Hours", ((TextView) act.findViewById(R.id.remove_day_text)).getText().toString());
        String price = ((TextView) act.findViewById(R.id.subs_textPrice_dialog)).getText().toString();
        // The free trial P3D becomes "3 days free trial" and the period P1Y becomes "/ Year",
        // after a leading space.
        assertEquals(" 3 days free trial then $9.99 / Year", price);
        // The same text is kept in preferences under billingSubsText.
        assertEquals(price, prefs.getString("billingSubsText", null));
        act.findViewById(R.id.subs_dialog_skip).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void watchingAnAdGivesAdFreeHoursAndCongrats() throws Exception {
        remoteConfig("remove_ads_for_days=2");
        SubsExtAct act = open();
        // Taken before the click so the expiry can be checked between two bounds: before +
        // 7,200,000 ms and now + 7,200,000 ms for two hours.
        long before = System.currentTimeMillis();
        act.findViewById(R.id.play_rewarded_ad_btn).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.subs_dialog_progress).getVisibility());
        idle(1);
        long expiry = prefs.getLong(app.getString(R.string.reward_expiry_period), 0);
        assertTrue(expiry >= before + 2 * 3600_000L && expiry <= System.currentTimeMillis() + 2 * 3600_000L);
        assertTrue(AdGate.isRemoveAdsEnabled(app));
        // The reward removes ads but does not count as premium.
        assertFalse(AdGate.isPremium(app));
        Dialog congrats = ShadowDialog.getLatestDialog();
        assertTrue(congrats.isShowing());
        assertTrue(((TextView) congrats.findViewById(R.id.congratDescTxtID)).getText().toString().endsWith(" 2 Hours"));
        congrats.findViewById(R.id.okCongratsBtnID).performClick();
        assertFalse(congrats.isShowing());
        assertTrue(act.isFinishing());
        // When the expiry passes, ads come back.
        prefs.edit().putLong(app.getString(R.string.reward_expiry_period), System.currentTimeMillis() - 1).apply();
        assertFalse(AdGate.isRemoveAdsEnabled(app));
    }

    @Test
    public void noAdEndsTheWaitWithAdNotFound() {
        // A load that fails tells the dialog at once.
        SubsExtAct act = open();
        // The next load fails, so the screen ends the wait at once with the not-found toast.
        MobileAds.failNextLoad(3, "no fill");
        act.findViewById(R.id.play_rewarded_ad_btn).performClick();
        idle(1);
        assertEquals(app.getString(R.string.ad_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        assertFalse(AdGate.isRemoveAdsEnabled(app));
        // A load that never answers: the 4 s timer ends the wait.
        ShadowToast.reset();
        // With this priority the load never answers; only the screen's 4 s timer can end the wait.
        ADUnitPlacements.REWARDED_1.setPriority(AdsPriority.FACEBOOK);
        act = open();
        act.findViewById(R.id.play_rewarded_ad_btn).performClick();
        // Three seconds is before the 4 s timer, so the screen is still open.
        idle(3);
        assertFalse(act.isFinishing());
        // Two more seconds pass the timer: the progress hides, the toast shows and the screen
        // finishes.
        idle(2);
        assertEquals(View.GONE, act.findViewById(R.id.subs_dialog_progress).getVisibility());
        assertEquals(app.getString(R.string.ad_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void subscribeIsUnavailableUntilAPurchaseArrives() throws Exception {
        BillingClient.TestHook.addSkuDetails(new SkuDetails("{\"productId\":\"prem_1_yearly_subs\",\"type\":\"subs\","
                + "\"price\":\"$9.99\",\"subscriptionPeriod\":\"P1Y\",\"freeTrialPeriod\":\"\"}"));
        SubsExtAct act = open();
        // Starting the purchase flow alone changes nothing; premium waits for a purchase update.
        act.findViewById(R.id.subs_dialog_pro_layout).performClick();
        idle(1);
        assertFalse(AdGate.isPremium(app));
        assertFalse(act.isFinishing());
        // A purchase update with state 0 makes the user premium, stores its product id and
        // acknowledges it.
        BillingClient.TestHook.deliverPurchases(Collections.singletonList(purchase("prem_1_yearly_subs", 0)));
        idle(1);
        assertTrue(AdGate.isPremium(app));
        assertTrue(AdGate.isRemoveAdsEnabled(app));
        assertEquals("prem_1_yearly_subs", prefs.getString(app.getString(R.string.PREF_PURCHASE_KEY), null));
        assertTrue(ShadowLog.getLogsForTag("Billing Manager").stream()
                .anyMatch(l -> l.msg.equals("acknowledgePurchase: Acknowledge")));
    }

    @Test
    public void splashRestoresPurchases() throws Exception {
        BillingClient.TestHook.addPurchase("subs", purchase("prem_1_yearly_subs", 0));
        // create() without the rest of setup is enough for the splash to restore purchases.
        Robolectric.buildActivity(SplashActivity.class).create();
        idle(1);
        assertTrue(AdGate.isPremium(app));
        // A pending purchase records not subscribed.
        BillingClient.TestHook.reset();
        // Only a pending in-app purchase is present, so the restore leaves the user not premium.
        BillingClient.TestHook.addPurchase("inapp", purchase("remove_ads_inapp", 4));
        Robolectric.buildActivity(SplashActivity.class).create();
        idle(1);
        assertFalse(AdGate.isPremium(app));
    }
}
