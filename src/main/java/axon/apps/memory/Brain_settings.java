/*
 * Settings screen that reads a premium flag from the launching intent, relabels the remove-ads
 * button when the flag is set, and wires three buttons: one opens the brain_apps screen, one opens
 * Premium and passes the flag along, and one shows a rate-us dialog whose positive choice opens
 * the app's store page. Both navigation taps and both dialog choices log a Firebase Analytics
 * event carrying an action_name parameter. The flag is held in a static field, so it is shared by
 * every instance of this activity, and onResume reapplies the label each time the screen returns
 * to the foreground.
 */
package axon.apps.memory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Brain_settings extends Activity {
    public Button removeAdsButton;
    /**
     * Set in each onCreate, then read by onResume and by the remove-ads click handler; being
     * static, a later instance overwrites the value seen by earlier ones.
     */
    public static Boolean isPremium;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_settings);

        this.removeAdsButton = findViewById(R.id.action_button5);
        Button RateUsButton = findViewById(R.id.action_rateus);
        Button brainAppsButton = findViewById(R.id.action_brainapps);

        Bundle bundle = getIntent().getExtras();
        // Falls back to false when the extra is absent, so a caller that sends no flag gets the
        // non-premium label.
        isPremium = bundle.getBoolean("isPremium", false);
        if (isPremium) {
            this.removeAdsButton.setText("Premium");
        }

        brainAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("action_name", "Settings");
                // The analytics field is assigned only at the end of onCreate, but clicks arrive
                // after onCreate returns, so it is set by the time this runs.
                mFirebaseAnalytics.logEvent("Settings_btn__brainApps", params);
                Intent intent = new Intent(getApplicationContext(), brain_apps.class);
                startActivity(intent);
            }
        });

        this.removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("action_name", "Buy Remove Ads");
                mFirebaseAnalytics.logEvent("Settings_btn__premium", params);
                Intent intent = new Intent(getApplicationContext(), Premium.class);
                // Forwarding the flag lets Premium decide whether to hide its purchase controls.
                intent.putExtra("isPremium", isPremium);
                startActivity(intent);
            }
        });

        RateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Brain_settings.this);
                builder.setMessage("Give us 5 rockstar now?")
                        .setTitle("We Love You :)");

                builder.setPositiveButton("YES :)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Bundle params = new Bundle();
                        params.putString("action_name", "Rate Us : Positive");
                        mFirebaseAnalytics.logEvent("Settings_btn__rateUsPositive", params);

                        // The view intent needs an installed app that can handle the store URL; if
                        // none exists, the catch shows a toast instead of letting the exception
                        // end the activity.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=axon.apps.memory")));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Brain_settings.this, "There is no app to open the store page on your device.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton("Not Now..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Bundle params = new Bundle();
                        params.putString("action_name", "Rate Us : Negative");
                        mFirebaseAnalytics.logEvent("Settings_btn__rateUsNegative", params);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });


        // Placed after the listeners are registered, which is fine because they read this field
        // only when tapped.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate on first start and runs again on every return, so the label is
        // reapplied; it only ever sets the premium text and never restores the original label.
        if (isPremium) {
            this.removeAdsButton.setText("Premium");
        }
    }
}
