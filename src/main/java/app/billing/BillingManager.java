/*
 * Holds the Play billing client for the app and mirrors purchase state into shared preferences.
 * The constructor builds the client with this object as its purchase-update listener and connects
 * it with a PurchaseRestorer, which calls processPurchases with the purchases it restores. New
 * purchases arrive in onPurchasesUpdated, which acknowledges them through a SkuDetailsHandler,
 * stores the subscribed flag and product id, and then calls the optional listener. The SkuDetails
 * fields are shared with the listener and dialog classes: SkuDetailsHandler writes removeAdDetails
 * and DispatchRunnable reads subscriptionDetails.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class BillingManager implements PurchasesUpdatedListener {
    public BillingClient billingClient;
    public final Context appContext;
    /**
     * Called once for each purchased item in a successful update, so two purchased items mean two
     * calls; it is null when the one-argument constructor is used.
     */
    public Function0<Unit> listener;
    public SkuDetails removeAdDetails;
    public SkuDetails subscriptionDetails;
    public final String tag;

    /**
     * The set is cast to HashSet<Purchase>, so any element that is not a Purchase throws while
     * iterating. An empty set writes nothing, and the stored flag keeps its old value.
     */
    public static final void processPurchases(BillingManager billingManager, Context context, HashSet hashSet) {
        billingManager.getClass();
        Timber.d("processPurchases: %d purchases", hashSet.size());

        for (Purchase purchases : (HashSet<Purchase>) hashSet) {
            int i;
            String productId = purchases.getSkus().get(0);
            // State 1 is a completed purchase and 0 the unspecified state; any other state, such
            // as pending, takes the else branch.
            i = purchases.getPurchaseState();

            // Each purchase overwrites the same preference keys. With one purchased and one
            // pending purchase, the stored flag depends on which one comes last in the set's
            // iteration order.
            if (i == 1) {
                Log.e(billingManager.tag,
                        new StringBuilder("onQueryPurchasesResponse: Purchases : ").append(purchases.getSkus().get(0))
                                .append(",,,").append(purchases.getOriginalJson()).toString());
                AppComponent appPreferences = AppComponent.getInstance(context);
                String prefIsSubscribed = context.getString(R.string.PREF_IS_SUBSCRIBED);
                appPreferences.saveBoolean(prefIsSubscribed, true);
                appPreferences = AppComponent.getInstance(context);
                String prefSubkey = context.getString(R.string.PREF_PURCHASE_KEY);
                // Only the purchase's first product id is stored.
                appPreferences.saveString(prefSubkey, productId);
                continue;
            }

            if (i == 0) {
                Log.e(billingManager.tag, "onQueryPurchasesResponse: Purchases Found But State is Unspecified");
                AppComponent appPreferences = AppComponent.getInstance(context);
                String prefIsSubscribed = context.getString(R.string.PREF_IS_SUBSCRIBED);
                appPreferences.saveBoolean(prefIsSubscribed, false);
            } else {
                Log.e(billingManager.tag, "onQueryPurchasesResponse: Purchases Not Found");
                AppComponent appPreferences = AppComponent.getInstance(context);
                String prefIsSubscribed = context.getString(R.string.PREF_IS_SUBSCRIBED);
                appPreferences.saveBoolean(prefIsSubscribed, false);
            }
        }
    }

    /**
     * The listener is set after the main constructor has already started connecting; only
     * onPurchasesUpdated reads it.
     */
    public BillingManager(Context application, Function0<Unit> interstitialListener) {
        this(application);
        this.listener = interstitialListener;
    }

    public BillingManager(Context application) {
        Context context = application;
        this.appContext = application;
        this.tag = "Billing Manager";
        AppComponent.getInstance(context).preferences.getString(context.getString(R.string.PREF_PURCHASE_KEY), "");
        if ("".equals("")) {
            // With enablePendingPurchases the library also delivers pending purchases. They reach
            // onPurchasesUpdated and processPurchases but are never recorded as subscribed.
            this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
            PurchaseRestorer restorePurchase = new PurchaseRestorer(this);
            // Connect to the Play Store billing service; PurchaseRestorer runs when the setup finishes
            this.billingClient.startConnection(restorePurchase);
        } else {
            AppComponent appPreferences = AppComponent.getInstance(context);
            String prefIsSubscribed = context.getString(R.string.PREF_IS_SUBSCRIBED);
            appPreferences.saveBoolean(prefIsSubscribed, false);
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // Response 0 with a null list fails this test and the next one, so it is only logged in
        // the last branch.
        if (responseCode == 0 && purchases != null) {
            Timber.d("onPurchasesUpdated: %d purchases", purchases.size());
            for (Purchase purchase : purchases) {

                int i = purchase.getPurchaseState();

                // Only purchased items are acknowledged and stored; items in any other state are
                // skipped. SkuDetailsHandler only logs the acknowledge result.
                if (i == 1) {
                    // Acknowledge the purchase
                    String purchaseToken = purchase.getPurchaseToken();
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    BillingClient client = this.billingClient;
                    SkuDetailsHandler listener = new SkuDetailsHandler(this);
                    client.acknowledgePurchase(acknowledgeParams, listener);
                    String productId = purchase.getSkus().get(0);
                    Log.e("ContentValues", "onPurchasesUpdated: JSON:  " + productId);
                    Context appContext = this.appContext;
                    SharedPreferences preferences = AppComponent.getInstance(appContext).preferences;
                    String prefKey = this.appContext.getString(R.string.PREF_IS_SUBSCRIBED);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the listener called below already sees the new values.
                    preferences.edit().putBoolean(prefKey, true).apply();
                    prefKey = this.appContext.getString(R.string.PREF_PURCHASE_KEY);
                    preferences.edit().putString(prefKey, productId).apply();
                    Function0<Unit> purchaseListener = this.listener;
                    if (purchaseListener != null) {
                        purchaseListener.invoke();
                    }
                }
            }
        } else if (responseCode == 1) {
            Timber.d("onPurchasesUpdated: user canceled");
        } else {
            Timber.d("onPurchasesUpdated: %s", billingResult);
        }
    }
}
