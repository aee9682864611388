/*
 * Entry screen that sets up billing and ads and sends the user to the tip list or to settings,
 * passing the static isPremium flag in each Intent. onCreate creates the ad and billing managers
 * and starts Mobile Ads only for non-premium users. It then sets up three buttons: one opens
 * BrainPartsList and two open Brain_settings. onDestroy releases the billing manager, and
 * onRestart hides the footer ad container once isPremium is true.
 */
package axon.apps.memory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import axon.apps.memory.ad.axonAdManager;
import axon.apps.memory.billing.axonBillingManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Brain_launcher extends Activity {

    /**
     * This class never assigns it, yet onCreate unboxes it right after creating the billing
     * manager, so it must be non-null by then.
     */
    public static Boolean isPremium;

    private axonAdManager AxonAdManager;
    private axonBillingManager AxonBillingManager;

    private AdView adView;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_launcher);

        // setup premium
        AxonAdManager = new axonAdManager();
        // Created before the premium check below, which reads isPremium.
        AxonBillingManager = new axonBillingManager(this, true);

        if (!isPremium) {
            // Premium users skip this, so the ad SDK is never started for them.
            MobileAds.initialize(getApplicationContext(), AxonAdManager.appId);
        }

        // button list
        final Intent brainparts = new Intent(this.getApplicationContext(), BrainPartsList.class);

        // setting
        final Intent settings = new Intent(this.getApplicationContext(), Brain_settings.class);

        // Opens the tip list; the reused brainparts Intent gets the current isPremium on each tap.
        Button action = findViewById(R.id.action_button);
        action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("action_name", "BBfoods");
                // mFirebaseAnalytics is assigned at the end of onCreate; this listener runs only
                // after that.
                mFirebaseAnalytics.logEvent("Launcher_btn__smartbrain", bundle);

                brainparts.putExtra("isPremium", isPremium);
                //start new activity
                startActivity(brainparts);
            }
        });

        // action2 and the action-bar imageButton1 both open Brain_settings with the same Intent
        // but log different event names.
        Button action2 = findViewById(R.id.action_button2);
        action2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("action_name", "Settings");
                mFirebaseAnalytics.logEvent("Launcher_btn__settings", bundle);

                settings.putExtra("isPremium", isPremium);
                //start new activity
                startActivity(settings);
            }
        });


        ImageButton settingButton = findViewById(R.id.imageButton1);
        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("action_name", "Settings");
                mFirebaseAnalytics.logEvent("Actionbar_btn__settings", bundle);

                settings.putExtra("isPremium", isPremium);
                //start new activity
                startActivity(settings);
            }
        });

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


    }

    @Override
    public void onRestart() {

        // Runs before super.onRestart; it only hides the container and never shows it again.
        if (isPremium) {
            AxonAdManager.setAdBannerVisibility(findViewById(R.id.footerAdContainer),
                    View.GONE);
        }


        super.onRestart();
    }


    /**
     * Called when the activity will start interacting with the user.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * Called when the system is about to start resuming another activity.
     */
    @Override
    public void onPause() {

        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {

        // The billing manager is released before the ad view and before the base class teardown.
        if (AxonBillingManager != null) {
            AxonBillingManager.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
