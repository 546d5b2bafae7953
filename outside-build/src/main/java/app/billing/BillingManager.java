// Play Billing library 4.x internals (BillingClientImpl.startConnection) that R8 had inlined into
// BillingManager's constructor; in the build BillingManager calls the public BillingClient API instead.
final class BillingManagerInlinedStartConnection {
    /**
     * Chooses one of four outcomes from the client's state and reports every early result through
     * restorePurchases, so the caller gets a callback even when no binding starts; the only path
     * that returns without calling it is a successful bindService.
     */
    void startConnection(Context context, PurchaseRestorer restorePurchase) {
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
                // The flag is set right after registering, so a repeat call on the same holder
                // registers the receiver only once.
                if (!receiverHolder.b) {
                    receiverContext.registerReceiver((p2.l_2) receiverHolder.c.n, filter);
                    receiverHolder.b = true;
                }

                t4.a_2.e("BillingClient", "Starting in-app billing setup.");
                client.g = new p2.i_2(client, restorePurchase);
                Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                bindIntent.setPackage("com.android.vending");
                // Only the first resolved service is considered, and it is accepted only from the
                // com.android.vending package with a non-null class name; a null or empty list or
                // a null serviceInfo falls straight through to the unavailable path below.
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
                            // Flag 1 is BIND_AUTO_CREATE; on success the method returns with the
                            // state still 1 and no callback made yet.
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

                // Resetting the state to 0 lets a later call pass both checks above and try to
                // connect again.
                client.a_3 = 0;
                t4.a_2.e("BillingClient", "Billing service unavailable on device.");
                restorePurchase.restorePurchases(p2.j_2.c);
            }
    }
}
