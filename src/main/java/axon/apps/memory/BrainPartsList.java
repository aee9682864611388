/*
 * Shows the list of memory tips, opens the tapped tip in BrainViewer, and handles ads for
 * non-premium users. onCreate reads isPremium from the launching Intent, starts loading an
 * interstitial, builds the tip list and sets up the list, unlock-premium and settings clicks.
 * listenForInterstitialLoad sets isInterstitialLoaded when the ad arrives. The interstitial is
 * shown at most once per activity instance, either right after a tap or on the next onRestart,
 * whichever first finds it loaded.
 */
package axon.apps.memory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import axon.apps.memory.ad.axonAdManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class BrainPartsList extends Activity {

    /**
     * Static, so it is shared by every BrainPartsList instance and is overwritten by each onCreate
     * from the Intent extra.
     */
    public static Boolean isPremium;
    /**
     * Counts list taps; onCreate sets it to 0 after attaching the listener, and this happens
     * before any tap can unbox it.
     */
    public Integer totalClicks;
    public LinearLayout unlockPremium;
    //AdView
    private AdView adView;
    private InterstitialAd interstitial;
    /**
     * This becomes true only in the ad listener; isInterstitialShow becomes true on the one
     * display and is never cleared, which limits the interstitial to one showing.
     */
    public Boolean isInterstitialLoaded;
    public Boolean isInterstitialShow;

    private axonAdManager AxonAdManager;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_parts_list);
        //init
        isInterstitialLoaded = false;
        isInterstitialShow = false;


        // setup premium
        Intent intent = getIntent();
        Bundle data = intent.getExtras();

        // getBoolean returns false when the key is missing, but getExtras returns null if the
        // Intent has no extras at all.
        isPremium = data.getBoolean("isPremium");
        AxonAdManager = new axonAdManager();

        unlockPremium = findViewById(R.id.unlock_premium);
        // The panel starts hidden and is made visible only in the non-premium branch below.
        unlockPremium.setVisibility(View.GONE);

        AdRequest adRequest = AxonAdManager.getAdRequestInstance();

        // For premium users interstitial stays null; later uses also require !isPremium and
        // isInterstitialLoaded, and only this ad's listener can set the latter.
        if(!isPremium){
        interstitial = new InterstitialAd(BrainPartsList.this);
        interstitial.setAdUnitId(AxonAdManager.getAdUnit(1));
        interstitial.loadAd(adRequest);
        listenForInterstitialLoad();
        }

        // sub layer to brain
        final Intent brainviewer = new Intent(this.getApplicationContext(), BrainViewer.class);

        // One brainviewer Intent is reused for every tap, and putExtra overwrites the same keys
        // each time. Row order matters: row index i selects asset file i.html, so adding or
        // reordering rows must match the asset file names.
        final List<AxListItems> axlistitems = new ArrayList<AxListItems>();

        axlistitems.add(new AxListItems("About Memory","improve your memory"));
        axlistitems.add(new AxListItems("Harnessing the power of your brain","improve your memory"));
        axlistitems.add(new AxListItems("Don't skimp on exercise or sleep","improve your memory"));
        axlistitems.add(new AxListItems("Make time for friends and fun","improve your memory"));
        axlistitems.add(new AxListItems("Keep stress in check","improve your memory"));
        axlistitems.add(new AxListItems("Eat a brain-boosting diet","improve your memory"));
        axlistitems.add(new AxListItems("Give your brain a workout","improve your memory"));
        axlistitems.add(new AxListItems("Use mnemonic devices","improve your memory"));
        axlistitems.add(new AxListItems("Enhancing memory and learning skills","improve your memory"));
        axlistitems.add(new AxListItems("5 Simple Tricks to Memory Skills","improve your memory"));
        axlistitems.add(new AxListItems("Use association to remember facts","improve your memory"));
        axlistitems.add(new AxListItems("Use association to remember numbers","improve your memory"));
        axlistitems.add(new AxListItems("Use chunking","improve your memory"));
        axlistitems.add(new AxListItems("Use rhymes","improve your memory"));
        axlistitems.add(new AxListItems("Use acronyms","improve your memory"));
        axlistitems.add(new AxListItems("Use acrostics","improve your memory"));
        axlistitems.add(new AxListItems("Use the method of Loci","improve your memory"));
        axlistitems.add(new AxListItems("Remember a person's name","improve your memory"));
        axlistitems.add(new AxListItems("Move your eyes","improve your memory"));
        axlistitems.add(new AxListItems("Smell rosemary","improve your memory"));
        axlistitems.add(new AxListItems("Use your environment","improve your memory"));
        axlistitems.add(new AxListItems("Exercise your brain","improve your memory"));
        axlistitems.add(new AxListItems("Stop thinking that you have a bad memory","improve your memory"));
        axlistitems.add(new AxListItems("Say things you want to remember aloud","improve your memory"));
        axlistitems.add(new AxListItems("Deepen your breathing","improve your memory"));
        axlistitems.add(new AxListItems("Use flash cards","improve your memory"));
        axlistitems.add(new AxListItems("Don't cram for an exam","improve your memory"));
        axlistitems.add(new AxListItems("Organize your life","improve your memory"));
        axlistitems.add(new AxListItems("Exercise daily","improve your memory"));
        axlistitems.add(new AxListItems("Reduce stress","improve your memory"));
        axlistitems.add(new AxListItems("Eat well and eat right","improve your memory"));
        axlistitems.add(new AxListItems("Take better pictures","improve your memory"));
        axlistitems.add(new AxListItems("Give yourself time to form a memory","improve your memory"));
        axlistitems.add(new AxListItems("Sleep well","improve your memory"));

        ListView mainList = findViewById(R.id.mainlist);
        mainList.setAdapter(new AxListAdapter(this, axlistitems));
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                // Incremented before the extras are filled, so the first tap sends 1.
                totalClicks ++;
                String AxItem = axlistitems.get(i).getItemString();
                //push params
                String targetURL = "file:///android_asset/memory/" + i + ".html";
                brainviewer.putExtra("target", targetURL);
                brainviewer.putExtra("title", AxItem);
                brainviewer.putExtra("totalcliks", totalClicks);
                brainviewer.putExtra("isPremium", isPremium);
                BrainPartsList.this.startActivity(brainviewer);

                // displayAdmob
                if (!isPremium) {
                    // BrainViewer has already been started, so the interstitial opens over it; an
                    // ad that loads after this tap waits for onRestart.
                    if (isInterstitialLoaded && !isInterstitialShow) {
                        isInterstitialShow = true;
                        interstitial.show();
                    }
                }

            }
        });

        // reset
        totalClicks = 0;

        if (!isPremium) {

            // Ad unit 3 fills admoblist with the list banner; onRestart hides it once isPremium is
            // true.
            AxonAdManager.renderBannerAd(this,
                    findViewById(R.id.admoblist),
                    AxonAdManager.getAdUnit(3));

            unlockPremium.setVisibility(View.VISIBLE);
            Button unlockpremiumButton = findViewById(R.id.unlock_premium_button);

            unlockpremiumButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("action_name", "Buy Remove Ads");
                    // mFirebaseAnalytics is assigned at the end of onCreate, after this listener
                    // is attached; clicks run only after onCreate returns, so it is set by then.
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

        // Opens Brain_settings with one reused Intent, putting the current isPremium into it on
        // each tap.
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


    /**
     * Called when the activity comes back after having been stopped.
     */
    @Override
    public void onRestart()  {

        super.onRestart();

        // Second chance for the interstitial: if it loaded after the last tap and was not shown,
        // it appears when the user comes back to this screen.
        if (!isPremium) {
            if (isInterstitialLoaded && !isInterstitialShow) {
                isInterstitialShow = true;
                interstitial.show();
            }
        }

        // onRestart does not read the Intent again; it checks the static flag, so once isPremium
        // is true the banner and unlock panel are hidden.
        if (isPremium) {
            AxonAdManager.setAdBannerVisibility(findViewById(R.id.admoblist),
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

    // mark the Admob interstitial as loaded once it arrives
    public void listenForInterstitialLoad() {

        // Only onAdLoaded is handled, so if the load fails, isInterstitialLoaded stays false and
        // the interstitial is never shown.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                isInterstitialLoaded = true;
            }
        });
    }


}
