/*
 * Turns owned or newly bought SKUs into premium state. A match against the first SKU of
 * axonSkuManager sets the static isPremium flag on six screen classes together and adjusts the
 * current activity's views. Existing purchases only hide the footer banner, while a new purchase
 * hides the premium button and continue tab and shows the premium info layout. The constructor
 * resets the flags to false when renderAd is true.
 */
package axon.apps.memory.billing;

import android.app.Activity;
import android.view.View;

import axon.apps.memory.BrainPartsList;
import axon.apps.memory.BrainViewer;
import axon.apps.memory.Brain_launcher;
import axon.apps.memory.Brain_settings;
import axon.apps.memory.Premium;
import axon.apps.memory.R;
import axon.apps.memory.ad.axonAdManager;
import axon.apps.memory.brain_apps;
import axon.apps.memory.helpers.axonGeneralHelper;

public class axonPurchasedFeatureManager {
    private Activity mActivity;
    private Boolean renderAd = false;
    private axonSkuManager AxonSkuManager;
    private axonAdManager AxonAdManager;
    private axonGeneralHelper AxonGeneralHelper;
    /**
     * Stays false in this class, so checkInitializePremiumStatus resets the flags on every call
     * while renderAd is true.
     */
    private Boolean initialized = false;

    public axonPurchasedFeatureManager(Activity mActivity, Boolean renderAd){
        this.mActivity = mActivity;
        this.renderAd = renderAd;

        this.AxonSkuManager = new axonSkuManager();
        this.AxonAdManager = new axonAdManager();
        this.AxonGeneralHelper = new axonGeneralHelper(this.mActivity);

        this.checkInitializePremiumStatus();
    }

    public void checkInitializePremiumStatus(){
        if(!this.initialized && renderAd){
            setPremiumFlags(false);
        }
    }

    /**
     * sku must be non-null; any SKU other than the one at index 0 is ignored.
     */
    public void checkPurchasedFeature(String sku){
        if( sku.equals(this.AxonSkuManager.getSku(0)) ){

            preparePremiumFeature();
        }
    }

    private void preparePremiumFeature(){
        setPremiumFlags(true);

        if(renderAd){
            AxonAdManager.setAdBannerVisibility(
                    mActivity.findViewById(R.id.footerAdContainer),
                    View.GONE
            );
        }
    }

    /**
     * All six flags are written together so the screens agree on premium state.
     */
    public void setPremiumFlags(Boolean isPremium){
        Brain_launcher.isPremium = isPremium;
        Brain_settings.isPremium = isPremium;
        brain_apps.isPremium = isPremium;
        Premium.isPremium = isPremium;
        BrainPartsList.isPremium = isPremium;
        BrainViewer.isPremium = isPremium;
    }

    /**
     * The activity must contain premium_button, tab_continue and premium_user_info; otherwise
     * findViewById returns null and the visibility calls throw NullPointerException.
     */
    public void handleNewPurchase(String sku){
        if( sku.equals(this.AxonSkuManager.getSku(0)) ){
            this.setPremiumFlags(true);

            this.setButtonVisibility(mActivity.findViewById(R.id.premium_button), View.GONE);

            this.setTextViewVisibility(mActivity.findViewById(R.id.tab_continue), View.GONE);

            this.setLayoutVisibility(mActivity.findViewById(R.id.premium_user_info), View.VISIBLE);

            this.AxonGeneralHelper.displayToast("You are Premium Now, thank you and please enjoy..");
        }
    }

    public void setButtonVisibility(View button, int visibility){
        button.setVisibility(visibility);
    }

    public void setTextViewVisibility(View textView, int visibility){
        textView.setVisibility(visibility);
    }

    public void setLayoutVisibility(View layout, int visibility){
        layout.setVisibility(visibility);
    }

}
