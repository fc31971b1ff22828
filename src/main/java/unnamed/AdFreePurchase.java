/*
 * isPurchased answers from the cached purchased flag. While that flag is null, it starts query and
 * returns false, so callers only see the real answer on a later call. query opens a BillingClient
 * connection, lists in-app purchases and sets purchased only when the listing succeeds. finish
 * then clears querying and ends the connection, whichever way the query ended, so a later call may
 * query again. The querying flag, read and written under the class lock, keeps calls to one
 * connection at a time.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Whether the user owns the ad-free in-app product, as the Play store's purchase list says. Until the
 * store has answered the user counts as not having bought it.
 */
public final class AdFreePurchase {
    public static final String SKU = "ad_free";

    /** The store's last answer; null until it answered. */
    public static volatile Boolean purchased;
    public static boolean querying;

    public static boolean isPurchased(@NonNull Context context) {
        Boolean answer = purchased;
        if (answer == null) {
            query(context);
            return false;
        }
        return answer;
    }

    public static synchronized void query(@NonNull Context context) {
        if (querying) {
            return;
        }
        querying = true;
        // The purchase listener is empty because this client only reads existing purchases.
        BillingClient client = BillingClient.newBuilder(context)
                .setListener((result, purchases) -> {
                })
                .enablePendingPurchases()
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    finish(client);
                    return;
                }
                client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (queryResult, list) -> {
                    if (queryResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        boolean owned = false;
                        for (Purchase purchase : list) {
                            // Only a purchase of this SKU in the PURCHASED state counts, so a
                            // pending purchase leaves owned false.
                            if (purchase.getSkus().contains(SKU)
                                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                owned = true;
                            }
                        }
                        // A failed setup or listing leaves purchased as it was; while it is still
                        // null, the next isPurchased call queries again.
                        purchased = owned;
                    }
                    finish(client);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                finish(client);
            }
        });
    }

    public static synchronized void finish(@NonNull BillingClient client) {
        querying = false;
        client.endConnection();
    }
}
