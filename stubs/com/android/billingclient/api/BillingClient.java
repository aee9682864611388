// Stand-in for the Google Play Billing library's BillingClient: a store that connects, owns nothing
// and answers every billing flow unpaid (USER_CANCELED, no purchase). Only a test's own call to the
// ...ForTest methods changes that: a purchase already owned, a flow that pays, or another setup answer.
// Like the library, a client binds the Play Store's billing service at startConnection and unbinds it
// only at endConnection.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponse {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean nextFlowPays = false;
    private static int setupResponse = BillingResponse.OK;

    public static void ownForTest(String sku) {
        owned.add(new Purchase(sku));
    }

    public static void payNextFlowForTest() {
        nextFlowPays = true;
    }

    public static void answerSetupForTest(int responseCode) {
        setupResponse = responseCode;
    }

    public static void resetForTest() {
        owned.clear();
        nextFlowPays = false;
        setupResponse = BillingResponse.OK;
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready = false;
    private ServiceConnection connection;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Answers through the main thread's queue, as the service does once it is bound. */
    public void startConnection(final BillingClientStateListener stateListener) {
        final int response = setupResponse;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        context.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending"), connection, Context.BIND_AUTO_CREATE);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connection == null) {
                return; // ended before the service answered
            }
            ready = response == BillingResponse.OK;
            stateListener.onBillingSetupFinished(response);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(owned));
    }

    /**
     * This stub answers synchronously from queryPurchases; the library queries the service and
     * answers later.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        Purchase.PurchasesResult result = queryPurchases(skuType);
        historyListener.onPurchaseHistoryResponse(result.getResponseCode(), result.getPurchasesList());
    }

    /**
     * The library opens Play's purchase screen and reports later; this stub calls
     * onPurchasesUpdated before returning, with USER_CANCELED unless payNextFlowForTest was
     * called.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        if (!nextFlowPays) {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            return BillingResponse.USER_CANCELED;
        }
        nextFlowPays = false;
        Purchase purchase = new Purchase(params.getSku());
        owned.add(purchase);
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        return BillingResponse.OK;
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub builds without checks; the library's build throws IllegalArgumentException
         * when the context or listener is null.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
