/*
 * Purchase screen for removing ads: it reads the premium flag from the launching intent and builds
 * a billing manager and a SKU manager. For premium users it hides the buy button and continue text
 * and shows the premium-user panel instead. Otherwise the buy button starts an in-app purchase
 * flow for the first SKU and logs the tap. The billing manager lives from onCreate until onDestroy
 * releases it.
 */
package axon.apps.memory;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import axon.apps.memory.billing.axonBillingManager;
import axon.apps.memory.billing.axonSkuManager;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Premium extends Activity {

    private axonBillingManager AxonBillingManager;
    private axonSkuManager AxonSkuManager;

    private FirebaseAnalytics mFirebaseAnalytics;

    public static Boolean isPremium;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_premium);

        // Bundle.getBoolean without a default yields false when the key is missing.
        isPremium = getIntent().getExtras().getBoolean("isPremium");

        // Add in-app billing
        this.AxonBillingManager = new axonBillingManager(this, false);
        this.AxonSkuManager = new axonSkuManager();

        final Button premiumButton = findViewById(R.id.premium_button);
        final TextView continueView = findViewById(R.id.tab_continue);
        final LinearLayout premiumUserInfo = findViewById(R.id.premium_user_info);

        if (isPremium) {
            premiumButton.setVisibility(View.GONE);
            continueView.setVisibility(View.GONE);
            premiumUserInfo.setVisibility(View.VISIBLE);
        }

        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the SKU at index 0 as an "inapp" product; the analytics event is logged
                // after the flow is started.
                AxonBillingManager.startPurchaseFlow(AxonSkuManager.getSku(0), "inapp");
                Bundle params = new Bundle();
                params.putString("action_name", "Buy Remove Ads");
                mFirebaseAnalytics.logEvent("Premium_btn__removeAds", params);
            }
        });

        // Assigned after the click listener is registered; the listener reads it only on a tap,
        // which comes after onCreate returns.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Guards against onDestroy running before the billing manager was created in onCreate.
        if (AxonBillingManager != null) {
            AxonBillingManager.destroy();
        }
        super.onDestroy();
    }
}
