/*
 * Shows one memory tip: reads the title, target URL and isPremium from the launching Intent, sets
 * the header and loads the target into a WebView. Non-premium users get a banner and an unlock
 * button that opens Premium. The settings button opens Brain_settings, and every onCreate logs a
 * Detail_page_view analytics event. onRestart and onResume hide the banner and unlock panel once
 * isPremium is true.
 */
package axon.apps.memory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import axon.apps.memory.ad.axonAdManager;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BrainViewer extends Activity {

    /**
     * Static, so it is shared by all BrainViewer instances and overwritten from the Intent on each
     * onCreate.
     */
    public static Boolean isPremium;
    public LinearLayout unlockPremium;

    //AdView
    private AdView adView;
    private axonAdManager AxonAdManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_viewer);
        TextView title = findViewById(R.id.header_text);

        WebView webView = findViewById(R.id.htmlViewer);
        Intent intent = getIntent();
        Bundle data = intent.getExtras();

        title.setText(data.getString("title"));
        webView.loadUrl(data.getString("target"));

        // setup premium
        isPremium = data.getBoolean("isPremium");
        AxonAdManager = new axonAdManager();

        unlockPremium = findViewById(R.id.unlock_premium);
        unlockPremium.setVisibility(View.GONE);

        if (!isPremium) {

            // Ad unit 2 is this screen's banner, drawn into the admob container.
            AxonAdManager.renderBannerAd(this,
                    findViewById(R.id.admob),
                    AxonAdManager.getAdUnit(2));

            unlockPremium.setVisibility(View.VISIBLE);
            Button unlockpremiumButton = findViewById(R.id.unlock_premium_button);

            unlockpremiumButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("action_name", "Buy Remove Ads");
                    // mFirebaseAnalytics is assigned near the end of onCreate; this click runs
                    // only after that.
                    mFirebaseAnalytics.logEvent("Detail_btn__unlock_premium", bundle);
                    //start new activity
                    Intent intent = new Intent(getApplicationContext(), Premium.class);
                    intent.putExtra("isPremium", isPremium);
                    startActivity(intent);

                }
            });


        }


        // setting
        final Intent settings = new Intent(this.getApplicationContext(), Brain_settings.class);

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

        // Log Event View Detail
        Bundle bundle = new Bundle();
        // This must stay after FirebaseAnalytics.getInstance above; logging earlier would use a
        // null field.
        bundle.putString("action_name", "Detail Page View");
        mFirebaseAnalytics.logEvent("Detail_page_view", bundle);


    }


    /**
     * Called when the activity comes back after having been stopped.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        // This only hides the banner; a restart never shows it again.
        if (isPremium) {

            AxonAdManager.setAdBannerVisibility(findViewById(R.id.admob),
                    View.GONE);

        }

        if ((unlockPremium != null) && (isPremium)) {
            unlockPremium.setVisibility(View.GONE);
        }

    }

    /**
     * Called when the activity will start interacting with the user.
     */
    @Override
    public void onResume() {

        super.onResume();
        // The ad view is touched only when adView is non-null.
        if (adView != null) {
            adView.resume();
        }

        if ((unlockPremium != null) && (isPremium)) {
            unlockPremium.setVisibility(View.GONE);
        }

    }

    /**
     * Called when the system is about to start resuming another activity.
     */
    @Override
    public void onPause() {
        // The ad view is paused before super.onPause, the reverse of the order in onResume.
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
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
