package app.billing;

import analytics.AnalyticsHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import debuglog.DebugLog;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import app.ads.display.AppPreferences;

import s4.m3_2;

public final class BillingManager {
    public p2.b_2 billingClient;
    public final Context appContext;
    public n8.a_2 listener;
    public SkuDetails removeAdDetails;
    public SkuDetails subscriptionDetails;
    public final String tag;

    public static final void processPurchases(BillingManager billingManager, Context context, HashSet hashSet) {
        billingManager.getClass();
        hashSet.size();
        DebugLog.log();

        for (Purchase purchases : (HashSet<Purchase>) hashSet) {
            int i;
            String productId = (String) purchases.a().get(0);
            JSONObject jsonObject = purchases.c;
            if (jsonObject.optInt("purchaseState", 1) != 4) {
                i = 1;
            } else {
                i = 2;
            }

            if (i == 1) {
                Log.e(billingManager.tag,
                        StringBuilders.of("onQueryPurchasesResponse: Purchases : ").append((String) purchases.a().get(0))
                                .append(",,,").append(purchases.a).toString());
                AppPreferences appPreferences = AnalyticsHelper.getPreferences(context);
                String prefIsSubscribed = context.getString(R.string.PREF_IS_SUBSCRIBED);
                g8.c_2.i(prefIsSubscribed, "getString(R.string.PREF_IS_SUBSCRIBED)");
                appPreferences.saveBoolean(prefIsSubscribed, true);
                appPreferences = AnalyticsHelper.getPreferences(context);
                String prefSubkey = context.getString(R.string.PREF_PURCHASE_KEY);
                g8.c_2.i(prefSubkey, "getString(R.string.PREF_PURCHASE_KEY)");
                g8.c_2.i(productId, "product_id");
                appPreferences.saveString(prefSubkey, productId);
                continue;
            } else if (purchases.c.optInt("purchaseState", 1) == 4) {
                i = 2;
            } else {
                i = 0;
            }

            if (i == 0) {
                Log.e(billingManager.tag, "onQueryPurchasesResponse: Purchases Found But State is Unspecified");
                AppPreferences appPreferences = AnalyticsHelper.getPreferences(context);
                String prefIsSubscribed = context.getString(R.string.PREF_IS_SUBSCRIBED);
                g8.c_2.i(prefIsSubscribed, "getString(R.string.PREF_IS_SUBSCRIBED)");
                appPreferences.saveBoolean(prefIsSubscribed, false);
            } else {
                Log.e(billingManager.tag, "onQueryPurchasesResponse: Purchases Not Found");
                AppPreferences appPreferences = AnalyticsHelper.getPreferences(context);
                String prefIsSubscribed = context.getString(R.string.PREF_IS_SUBSCRIBED);
                g8.c_2.i(prefIsSubscribed, "getString(R.string.PREF_IS_SUBSCRIBED)");
                appPreferences.saveBoolean(prefIsSubscribed, false);
            }
        }
    }

    public BillingManager(Context application, n8.a_2 interstitialListener) {
        this(application);
        this.listener = interstitialListener;
    }

    public BillingManager(Context application) {
        g8.c_2.j(application, "context");
        Context context = application;
        this.appContext = application;
        this.tag = "Billing Manager";
        AnalyticsHelper.getPreferences(context).prefs.getString(context.getString(R.string.PREF_PURCHASE_KEY), "");
        if (g8.c_2.b("", "")) {
            this.billingClient = new p2.b_2(true, context, this);
            PurchaseRestorer restorePurchase = new PurchaseRestorer(this);
            p2.b_2 client = this.billingClient;
            if (client.a()) {
                t4.a_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                restorePurchase.restorePurchases(p2.j_2.i);
            } else if (client.a_3 == 1) {
                t4.a_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
                restorePurchase.restorePurchases(p2.j_2.d);
            } else if (client.a_3 == 3) {
                t4.a_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                restorePurchase.restorePurchases(p2.j_2.j);
            } else {
                // Connect to the Play Store billing service
                client.a_3 = 1;
                m3_2 connection = client.d;
                p2.l_2 receiverHolder = (p2.l_2) connection.n;
                Context receiverContext = (Context) connection.m;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                if (!receiverHolder.b) {
                    receiverContext.registerReceiver((p2.l_2) receiverHolder.c.n, filter);
                    receiverHolder.b = true;
                }

                t4.a_2.e("BillingClient", "Starting in-app billing setup.");
                client.g = new p2.i_2(client, restorePurchase);
                Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                bindIntent.setPackage("com.android.vending");
                List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(bindIntent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName component = new ComponentName(packageName, serviceName);
                            Intent explicitIntent = new Intent(bindIntent);
                            explicitIntent.setComponent(component);
                            explicitIntent.putExtra("playBillingLibraryVersion", client.b);
                            if (client.e.bindService(explicitIntent, client.g, 1)) {
                                t4.a_2.e("BillingClient", "Service was bonded successfully.");
                                return;
                            }

                            t4.a_2.f("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            t4.a_2.f("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }

                client.a_3 = 0;
                t4.a_2.e("BillingClient", "Billing service unavailable on device.");
                restorePurchase.restorePurchases(p2.j_2.c);
            }
        } else {
            AppPreferences appPreferences = AnalyticsHelper.getPreferences(context);
            String prefIsSubscribed = context.getString(R.string.PREF_IS_SUBSCRIBED);
            g8.c_2.i(prefIsSubscribed, "context.getString(R.string.PREF_IS_SUBSCRIBED)");
            appPreferences.saveBoolean(prefIsSubscribed, false);
        }
    }

    public final void onPurchasesUpdated(p2.e_2 billingResult, ArrayList purchases) {
        g8.c_2.j(billingResult, "billingResult");
        int responseCode = billingResult.a;
        if (responseCode == 0 && purchases != null) {
            DebugLog.log();
            for (Purchase purchase : (ArrayList<Purchase>) purchases) {

                int i;
                if (purchase.c.optInt("purchaseState", 1) != 4) {
                    i = 1;
                } else {
                    i = 2;
                }

                if (i == 1) {
                    // Acknowledge the purchase
                    JSONObject json = purchase.c;
                    String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                    g8.c_2.i(purchaseToken, "purchase.purchaseToken");
                    p2.a_2 acknowledgeParams = new p2.a_2(0);
                    acknowledgeParams.b = purchaseToken;
                    p2.b_2 client = this.billingClient;
                    g8.c_2.g(client);
                    SkuDetailsHandler listener = new SkuDetailsHandler(this);
                    if (!client.a()) {
                        listener.onAcknowledgePurchaseResponse(p2.j_2.j);
                    } else if (TextUtils.isEmpty(acknowledgeParams.b)) {
                        t4.a_2.f("BillingClient", "Please provide a valid purchase token.");
                        listener.onAcknowledgePurchaseResponse(p2.j_2.g);
                    } else if (!client.k) {
                        listener.onAcknowledgePurchaseResponse(p2.j_2.b);
                    } else if (client.g(new p2.m_2(client, acknowledgeParams, listener, 0), 30000L,
                            new androidx.activity.c_2(listener, 16), client.e()) == null) {
                        listener.onAcknowledgePurchaseResponse(client.a_3 != 0 && client.a_3 != 3 ? p2.j_2.h : p2.j_2.j);
                    }
                    String productId = (String) purchase.a().get(0);
                    Log.e("ContentValues", "onPurchasesUpdated: JSON:  " + productId);
                    Context appContext = this.appContext;
                    g8.c_2.j(appContext, "appContext");
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                    g8.c_2.i(preferences, "getDefaultSharedPreferences(appContext)");
                    String prefKey = this.appContext.getString(R.string.PREF_IS_SUBSCRIBED);
                    g8.c_2.i(prefKey, "context.getString(R.string.PREF_IS_SUBSCRIBED)");
                    preferences.edit().putBoolean(prefKey, true).apply();
                    prefKey = this.appContext.getString(R.string.PREF_PURCHASE_KEY);
                    g8.c_2.i(prefKey, "context.getString(R.string.PREF_PURCHASE_KEY)");
                    g8.c_2.i(productId, "product_id");
                    preferences.edit().putString(prefKey, productId).apply();
                    n8.a_2 purchaseListener = this.listener;
                    if (purchaseListener != null) {
                        purchaseListener.a();
                    }
                }
            }
        } else if (responseCode == 1) {
            DebugLog.log();
        } else {
            DebugLog.log();
        }
    }
}
