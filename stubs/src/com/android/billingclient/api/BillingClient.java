// Plain stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library); only
// the members the app calls. There is no store here: the connection always sets up, and the
// purchase list it answers is always empty, so nothing is ever bought (unpaid).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int SERVICE_DISCONNECTED = -1;

        private BillingResponseCode() {
        }
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(@NonNull BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract boolean isReady();

    public abstract void queryPurchasesAsync(@NonNull String skuType, @NonNull PurchasesResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            // Does nothing here, and build does not require it. The library's build throws
            // IllegalArgumentException when pending purchases were not enabled.
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            // The purchases-updated listener is only checked for null and is not passed on, so it
            // is never called. The library reports purchase updates to it.
            return new LocalBillingClient();
        }
    }

    /** Answers on the main thread, as the library does. */
    static final class LocalBillingClient extends BillingClient {
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean connected;

        @Override
        public void startConnection(@NonNull BillingClientStateListener listener) {
            connected = true;
            main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            connected = false;
        }

        @Override
        public boolean isReady() {
            return connected;
        }

        @Override
        public void queryPurchasesAsync(@NonNull String skuType, @NonNull PurchasesResponseListener listener) {
            int code = connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
            main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(code, ""), new ArrayList<>()));
        }
    }
}
