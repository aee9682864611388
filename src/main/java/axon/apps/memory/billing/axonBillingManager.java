/*
 * Connects to the Play Billing service, reads the user's existing in-app purchases, and turns them
 * into app state through axonPurchasedFeatureManager, falling back to a banner ad via
 * axonAdManager when the user is not premium. Construction starts the connection only when
 * axonGeneralHelper reports Play Services available; otherwise it goes straight to the ad path.
 * Each setup result is logged to analytics and ends in prepareNotPremiumFeatures, while
 * disconnects feed a bounded retry counter that a successful setup clears. As the registered
 * PurchasesUpdatedListener, the class also receives the results of purchases started with
 * startPurchaseFlow, mapping each response code to an analytics event and, for most codes, a
 * toast. destroy ends the connection and drops the client.
 */
package axon.apps.memory.billing;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;

import axon.apps.memory.Brain_launcher;
import axon.apps.memory.R;
import axon.apps.memory.ad.axonAdManager;
import axon.apps.memory.helpers.axonAnalyticsHelper;
import axon.apps.memory.helpers.axonGeneralHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public class axonBillingManager implements PurchasesUpdatedListener {
    private Activity mActivity;
    private BillingClient mBillingClient;
    private static final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    private axonPurchasedFeatureManager AxonPurchasedFeatureManager;
    private axonAdManager AxonAdManager;

    /**
     * Purchases collected from queries. Entries are appended and never removed here, and
     * preparePurchasedItemFeature walks the whole list each time.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();
    /**
     * Set true only by an OK setup and false on disconnect; startPurchaseFlow refuses to launch
     * while it is false.
     */
    private boolean mIsServiceConnected = false;
    /**
     * When false, no banner is ever rendered, and the feature manager also skips its premium-flag
     * reset and banner hiding.
     */
    private Boolean renderAd = false;

    public axonBillingManager(Activity mActivity, Boolean renderAd) {
        this.mActivity = mActivity;
        this.renderAd = renderAd;

        // All three helpers must exist before the connection starts, since the setup callbacks log
        // through AxonAnalyticsHelper and query results go to AxonPurchasedFeatureManager.
        this.AxonGeneralHelper = new axonGeneralHelper(this.mActivity);
        this.AxonPurchasedFeatureManager = new axonPurchasedFeatureManager(this.mActivity, this.renderAd);
        this.AxonAnalyticsHelper = new axonAnalyticsHelper(this.mActivity);

        AxonGeneralHelper.showErrorDialog = false;

        // Without Play Services the billing client is never created, so mIsServiceConnected stays
        // false and only the non-premium path (the banner, if renderAd is set) runs.
        if(AxonGeneralHelper.isGooglePlayServicesAvailable){
            connectBillingService();
        }else{
            prepareNotPremiumFeatures();
        }

    }

    // debug tag, for logging
    private static final String TAG = "axon.apps.billing";
    private axonAnalyticsHelper AxonAnalyticsHelper;
    private axonGeneralHelper AxonGeneralHelper;
    /**
     * Guards against a second banner, since prepareNotPremiumFeatures runs after every setup
     * callback, including those from reconnections.
     */
    private Boolean isNotPremiumFeaturesPrepared = false;
    /**
     * Cleared only by BILLING_UNAVAILABLE or FEATURE_NOT_SUPPORTED and set again by an OK setup.
     * While it is false, startPurchaseFlow shows a toast and returns without trying to reconnect.
     */
    private Boolean isBillingServiceAvailable = true;
    /**
     * Counts reconnection attempts since the last OK setup, capped at connectionRetryLimit.
     */
    private Integer connectionRetry = 0;
    private Integer connectionRetryLimit = 10;

    /**
     * Logs only when there was something to reset, so a first clean connection produces no event;
     * the logged value is the count after the reset, which is 0.
     */
    private void resetConnectionRetryCount(){
        if(connectionRetry > 0){
            connectionRetry = 0;
            AxonAnalyticsHelper.logIntegerEvent("Billing_serviceCnLimitReset", "billing_service_connection_limit_reset", connectionRetry);
        }
    }

    /**
     * Counts an attempt before reconnecting. With the limit of 10, the tenth call raises the count
     * from 9 to 10, reconnects and logs the limit event; the eleventh and later calls do nothing
     * until an OK setup resets the count to 0.
     */
    private void startReconnectionCycle(){
        if(this.connectionRetry < this.connectionRetryLimit){
            this.connectionRetry += 1;
            connectBillingService();
            if(this.connectionRetry == this.connectionRetryLimit){
                AxonAnalyticsHelper.logIntegerEvent("Billing_serviceCnLimitReached", "billing_service_connection_limit_reached", connectionRetryLimit);
            }
        }
    }

    private void connectBillingService(){

        // Ending the previous client first means only one connection is held at a time; the new
        // client is built with this object as its purchase listener.
        if (mBillingClient != null) {
            mBillingClient.endConnection();
        }
        mBillingClient = BillingClient.newBuilder(this.mActivity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // On OK, queryPurchases runs synchronously inside this callback, so a matching
                // owned SKU has already set the premium flags when prepareNotPremiumFeatures runs
                // at the end; it then finds Brain_launcher.isPremium true and skips the banner.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    // The billing client is ready. You can query purchases here.
                    mIsServiceConnected = true;
                    isBillingServiceAvailable = true;
                    resetConnectionRetryCount();

                    //Query for previous purchases
                    queryPurchases();

                } else if(responseCode == BillingClient.BillingResponse.BILLING_UNAVAILABLE) {

                    // The device lacks billing, so no retry is started and later purchase attempts
                    // are refused by startPurchaseFlow.
                    isBillingServiceAvailable = false;

                    AxonAnalyticsHelper.logIntegerEvent("Billing_clientBillingUnavailable", "BillingResponseCode", responseCode);

                } else if(responseCode == BillingClient.BillingResponse.SERVICE_DISCONNECTED){
                    // Only this response and onBillingServiceDisconnected start the retry cycle;
                    // SERVICE_UNAVAILABLE and unlisted codes are logged without retrying.
                    AxonAnalyticsHelper.logIntegerEvent("Billing_client_disconnected", "BillingResponseCode", responseCode);
                    //Start reconnection cycle
                    startReconnectionCycle();

                } else if(responseCode == BillingClient.BillingResponse.FEATURE_NOT_SUPPORTED){
                    isBillingServiceAvailable = false;

                    AxonAnalyticsHelper.logIntegerEvent("BillingClientFeatureNotSupported", "BillingResponseCode", responseCode);

                } else if(responseCode == BillingClient.BillingResponse.SERVICE_UNAVAILABLE){
                    AxonAnalyticsHelper.logStringEvent("Billing_clientServiceUnavailable", "BillingResponse", "Network connection is down");

                } else{
                    AxonAnalyticsHelper.logIntegerEvent("Billing_client_setup_error", "billing_response_code", responseCode);
                }

                // Runs for every setup outcome, so a non-premium user gets the banner whether or
                // not billing works; isNotPremiumFeaturesPrepared keeps it to one banner.
                prepareNotPremiumFeatures();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // While this is false, startPurchaseFlow starts a reconnection attempt instead of
                // launching.
                mIsServiceConnected = false;

                AxonAnalyticsHelper.logStringEvent("Billing_service_disconnected","billing_service_conn","Service Disconnected");

                //Start reconnection cycle
                startReconnectionCycle();
            }
        });
    }

    /**
     * Reads the client's cached in-app purchases synchronously, appends them to mPurchases and
     * applies them. A disconnected response triggers a retry; other failures and any exception are
     * only logged.
     */
    private void queryPurchases(){
        // mBillingClient is null after destroy, or when no connection was ever started.
        if (mBillingClient == null) {
            if(!mIsServiceConnected){
                startReconnectionCycle();
            }
            AxonAnalyticsHelper.logStringEvent("Billing_purchase_client_error", "billing_client", "null");
            return;
        }

        try{
            Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if(result.getResponseCode() == BillingClient.BillingResponse.OK && result.getPurchasesList() != null){

                for (Purchase purchase : result.getPurchasesList()) {
                    mPurchases.add(purchase);
                }

                //Check the SKU and prepare the feature
                preparePurchasedItemFeature();

            } else if(result.getResponseCode() == BillingClient.BillingResponse.SERVICE_DISCONNECTED){
                AxonAnalyticsHelper.logIntegerEvent("Billing_purchase_disconnected", "billing_query_SERVICE_DISCONNECTED", result.getResponseCode());

                startReconnectionCycle();
            } else{
                AxonAnalyticsHelper.logIntegerEvent("Billing_purchase_query_error", "billing_query_res_code", result.getResponseCode());

            }

        }catch(Exception e){
            AxonAnalyticsHelper.logStringEvent("Billing_purchase_query_error", "billing_query_err_message", e.getMessage());

        }
    }

    /**
     * Fetches purchase history from the service asynchronously rather than from the local cache.
     * On success it appends and applies the results, and in every case it then runs the
     * non-premium path. It requires a non-null mBillingClient.
     */
    private void queryPurchasesAsync() {
        this.mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchases) {
                        if(responseCode == BillingClient.BillingResponse.OK && purchases != null){
                            for (Purchase purchase : purchases) {
                                mPurchases.add(purchase);
                            }

                            //Check the SKU and prepare the feature
                            preparePurchasedItemFeature();

                        } else{
                            AxonAnalyticsHelper.logIntegerEvent("Billing_purchase_query_error", "billing_query_res_code", responseCode);
                        }

                        prepareNotPremiumFeatures();
                    }
                });
    }

    /**
     * Shows the footer banner at most once, and only when renderAd is true and the shared premium
     * flag is false at call time; the activity must contain footerAdContainer as a LinearLayout.
     */
    private void prepareNotPremiumFeatures(){
        if(renderAd){
            if (!Brain_launcher.isPremium && !isNotPremiumFeaturesPrepared  ){
                AxonAdManager = new axonAdManager();
                AxonAdManager.renderBannerAd(mActivity, mActivity.findViewById(R.id.footerAdContainer), AxonAdManager.getAdUnit(0));
                isNotPremiumFeaturesPrepared = true;
            }
        }
    }

    /**
     * Re-checks every stored purchase, so earlier entries are applied again on each call; only the
     * SKU at index 0 of axonSkuManager unlocks anything.
     */
    private void preparePurchasedItemFeature(){
        for (Purchase purchase : mPurchases) {
            AxonPurchasedFeatureManager.checkPurchasedFeature(purchase.getSku());
        }
    }

    /**
     * The checks run in order: a device without billing gets only a toast, a disconnected client
     * starts a reconnection attempt and asks the user to retry, and only a connected client
     * launches the flow. The purchase result arrives later in onPurchasesUpdated, not here.
     */
    public void startPurchaseFlow(String skuId, String billingType){

        if(!this.isBillingServiceAvailable){
            this.AxonGeneralHelper.displayToast("The purchase service is unavailable on your device, please check Google Play Services.");
            AxonAnalyticsHelper.logStringEvent("New_purchase_serviceNotAvailable", "isBillingServiceAvailable", "false");
            return;
        }

        if(!this.mIsServiceConnected) {
            startReconnectionCycle();
            AxonGeneralHelper.displayToast("The purchase service unavailable now, please try again later..");
            AxonAnalyticsHelper.logStringEvent("New_purchase_serviceNotConnected", "isServiceConnected", "false");
            return;
        }

        // skuId and billingType are passed through unchecked; exceptions from building the params
        // or launching the flow are caught and reported instead of propagating to the activity.
        try{
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSku(skuId)
                    .setType(billingType)
                    .build();
            mBillingClient.launchBillingFlow(mActivity, flowParams);
        }catch (Exception e){
            Log.d(TAG, "Billing launch has been failed : " + e.getMessage());
            this.AxonGeneralHelper.displayToast("The purchase service unavailable now, please try again later..");
            AxonAnalyticsHelper.logStringEvent("New_purchase_launch_error", "launchBillingFlowFailed", e.getMessage());
        }

    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Each branch picks one event name, and all are logged with the raw response code at the
        // end; only OK changes app state.
        String eventName = "";

        if (responseCode == BillingClient.BillingResponse.OK) {
            // On OK each purchased SKU goes to handleNewPurchase; a null list still logs success.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    this.AxonPurchasedFeatureManager.handleNewPurchase(purchase.getSku());
                }
            }
            eventName = "New_purchase_successful";
        } else if (responseCode == BillingClient.BillingResponse.FEATURE_NOT_SUPPORTED) {
            eventName = "New_purchase_feature_not_supported";
            this.AxonGeneralHelper.displayToast("This feature is not supported on your device, please try again later.");
        } else if(responseCode == BillingClient.BillingResponse.BILLING_UNAVAILABLE){
            eventName = "New_purchase_billing_unavailable";
            this.AxonGeneralHelper.displayToast("Billing service is unavailable, please try again later.");
        } else if (responseCode == BillingClient.BillingResponse.ERROR) {
            eventName = "New_purchase_error";
            this.AxonGeneralHelper.displayToast("Something went wrong, please try again later.");
        } else if (responseCode == BillingClient.BillingResponse.DEVELOPER_ERROR) {
            eventName = "New_purchase_developer_error";
        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            eventName = "New_purchase_item_already_owned";
            this.AxonGeneralHelper.displayToast("You already have this item.");
        } else if (responseCode == BillingClient.BillingResponse.ITEM_NOT_OWNED) {
            eventName = "New_purchase_item_not_owned";
        } else if (responseCode == BillingClient.BillingResponse.ITEM_UNAVAILABLE) {
            eventName = "New_purchase_item_unavailable";
        } else if (responseCode == BillingClient.BillingResponse.SERVICE_DISCONNECTED) {
            eventName = "New_purchase_service_disconnected";
            this.AxonGeneralHelper.displayToast("Purchase service is disconnected, please try again later.");
        } else if (responseCode == BillingClient.BillingResponse.SERVICE_UNAVAILABLE) {
            eventName = "New_purchase_service_unavailable";
            this.AxonGeneralHelper.displayToast("Purchase service is unavailable, please try again later.");
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            eventName = "New_purchase_user_cancelled";
        } else{
            eventName = "New_purchase_other_error";
            this.AxonGeneralHelper.displayToast("Something went wrong, please try again later.");
        }

        AxonAnalyticsHelper.logIntegerEvent(eventName, "purchase_response_code", responseCode);
    }

    /**
     * Ends the connection and nulls the client, so later queryPurchases calls take the null-client
     * branch and log a client error.
     */
    public void destroy() {
        if(this.mBillingClient != null) {
            this.mBillingClient.endConnection();
            this.mBillingClient = null;
        }
    }

}
