// Stand-in for Play Billing's BillingClient (the library is not served): only the members the app
// calls. It behaves as an unpaid user on a device with Play: startConnection succeeds; queries
// answer OK with no purchases and no product details; acknowledgePurchase answers OK;
// launchBillingFlow answers BILLING_UNAVAILABLE. Answers arrive on the main looper, as with the
// library.
//
// Test hook (tests only; the app never calls it):
//   BillingClient.TestHook.addSkuDetails(skuDetails)  - later querySkuDetailsAsync calls return it
//       when its "productId" is asked for and its "type" ("subs"/"inapp") matches;
//   BillingClient.TestHook.addPurchase(skuType, purchase) - later queryPurchasesAsync(skuType) return it;
//   BillingClient.TestHook.deliverPurchases(purchases) - calls every built client's
//       PurchasesUpdatedListener with OK and the list, as a completed purchase flow would;
//   BillingClient.TestHook.reset() - drops all of the above.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    public static final class TestHook {
        static final List<SkuDetails> skuDetails = new ArrayList<>();
        static final List<String> purchaseTypes = new ArrayList<>();
        static final List<Purchase> purchases = new ArrayList<>();
        static final List<BillingClient> clients = new ArrayList<>();

        private TestHook() {
        }

        public static synchronized void addSkuDetails(SkuDetails details) {
            skuDetails.add(details);
        }

        public static synchronized void addPurchase(String skuType, Purchase purchase) {
            purchaseTypes.add(skuType);
            purchases.add(purchase);
        }

        public static void deliverPurchases(List<Purchase> delivered) {
            List<BillingClient> targets;
            synchronized (TestHook.class) {
                targets = new ArrayList<>(clients);
            }
            for (BillingClient client : targets) {
                client.listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), new ArrayList<>(delivered));
            }
        }

        public static synchronized void reset() {
            skuDetails.clear();
            purchaseTypes.clear();
            purchases.clear();
            clients.clear();
        }
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int state = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
        synchronized (TestHook.class) {
            TestHook.clients.add(this);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        if (state == CONNECTED) {
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            return;
        }
        state = CONNECTING;
        mainHandler.post(() -> {
            state = CONNECTED;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void queryPurchasesAsync(final String skuType, final PurchasesResponseListener responseListener) {
        if (!isReady()) {
            mainHandler.post(() -> responseListener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>()));
            return;
        }
        final List<Purchase> found = new ArrayList<>();
        synchronized (TestHook.class) {
            for (int i = 0; i < TestHook.purchases.size(); i++) {
                if (TestHook.purchaseTypes.get(i).equals(skuType)) {
                    found.add(TestHook.purchases.get(i));
                }
            }
        }
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        if (!isReady()) {
            mainHandler.post(() -> responseListener.onSkuDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null));
            return;
        }
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (TestHook.class) {
            for (SkuDetails details : TestHook.skuDetails) {
                if (params.getSkusList().contains(details.getSku()) && params.getSkuType().equals(details.getType())) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener responseListener) {
        final int code = !isReady() ? BillingResponseCode.SERVICE_DISCONNECTED
                : params.getPurchaseToken().isEmpty() ? BillingResponseCode.DEVELOPER_ERROR
                : BillingResponseCode.OK;
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(code, "")));
    }

    /** No purchase can be made through the stand-in. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available in this build.");
    }
}
