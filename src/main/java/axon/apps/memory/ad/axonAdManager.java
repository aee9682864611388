/*
 * Holds the ad configuration set up at construction (unit IDs, app ID, test device) and uses it to
 * build ad requests and place a smart banner inside a given LinearLayout container. The
 * constructor fills the fields in order and leaves test mode off, so getAdRequestInstance builds a
 * plain request unless a caller later sets isTestModeActive to true.
 */
package axon.apps.memory.ad;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class axonAdManager {

    public String[] adUnits;
    public String appId;

    public String testDeviceId;
    public Boolean isTestModeActive;

    public AdView adView;

    public axonAdManager(){
        this.prepareTestDeviceConfiguration();
        this.prepareAdUnits();
        this.prepareAppId();

        this.enableTestMode();
    }

    /**
     * Indexes adUnits directly, so x must be 0 to 4; a larger value throws
     * ArrayIndexOutOfBoundsException and a null x throws on unboxing.
     */
    public String getAdUnit(Integer x){
        return adUnits[x];
    }

    private void prepareAdUnits(){
        adUnits = new String[5];
        adUnits[0] = "YOUR_AD_UNIT_ID_0";
        adUnits[1] = "YOUR_AD_UNIT_ID_1";
        adUnits[2] = "YOUR_AD_UNIT_ID_2";
        adUnits[3] = "YOUR_AD_UNIT_ID_3";
        adUnits[4] = "YOUR_AD_UNIT_ID_4";
    }

    private void prepareAppId(){
        appId = "YOUR_ADMOB_APP_ID";
    }

    private void prepareTestDeviceConfiguration(){
        isTestModeActive = false;
        testDeviceId = "YOUR_TEST_DEVICE_ID";
    }

    private void enableTestMode(){
        isTestModeActive = false;
    }

    public AdRequest getAdRequestInstance(){
        AdRequest mAdRequest;
        // Test-device requests are built only when isTestModeActive is true.
        if(isTestModeActive ){

            mAdRequest = new AdRequest.Builder()
                    .addTestDevice(testDeviceId)
                    .build();
        }else{
            mAdRequest = new AdRequest.Builder()
                    .build();
        }

        return mAdRequest;
    }

    public void renderBannerAd(Activity mActivity, View adBannerUnit, String adUnitId){

        // The container view must be a LinearLayout, otherwise this cast throws
        // ClassCastException.
        final LinearLayout adLayout = (LinearLayout) adBannerUnit;

        this.adView = new AdView(mActivity);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId(adUnitId);
        adLayout.addView(this.adView);
        this.adView.loadAd(this.getAdRequestInstance());

        // The listener is attached after loadAd is called. The container is made visible only when
        // a load succeeds, so a failed load leaves it with whatever visibility the layout gave it.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //When an ad is loaded, set the banner layout visibility to visible.
                adLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setAdBannerVisibility(View adBanner, int visibility){
        adBanner.setVisibility(visibility);
    }

}
