package axon.apps.memory.helpers;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * This is General helper for axon Apps, it holds some methods that can be shared
 * between activities
 *
 * axonGeneralHelper
 */
public class axonGeneralHelper {

    private Activity mActivity;
    public Boolean isGooglePlayServicesAvailable = false;
    public Boolean showErrorDialog = true;
    private axonAnalyticsHelper AxonAnalyticsHelper;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 2013;

    /**
     * axonGeneralHelper Constructor
     * @param activity activity used for toasts, dialogs and analytics
     */
    public axonGeneralHelper(Activity activity) {
        mActivity = activity;
        AxonAnalyticsHelper = new axonAnalyticsHelper(mActivity);
        checkGooglePlayServicesAvailability(false);
    }

    public void displayToast(String message) {
        Toast toast = Toast.makeText(mActivity, message , Toast.LENGTH_SHORT);
        toast.show();

    }

    /**
     * This method checks Google Play Services state and log analytics event
     * @return boolean
     */
    public boolean checkGooglePlayServicesAvailability(Boolean showMessage) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        //isGooglePlayServicesAvailable returns 0 when success, otherwise one of the error codes.
        int result = googleAPI.isGooglePlayServicesAvailable(mActivity);
        if(result != ConnectionResult.SUCCESS) {
            if(showMessage) {
                String message = "Your Google Play Services not working correctly, for this feature we needs well working version.";
                displayToast(message);
            }
            if(googleAPI.isUserResolvableError(result) && showErrorDialog) {
                try {
                    googleAPI.getErrorDialog(mActivity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                }
                catch (Exception e) {
                    Log.d("axon.apps.generalHelper", "Could not create googleAPIGetErrorDialog reason : " + e.getMessage());
                    AxonAnalyticsHelper.logIntegerEvent("googleAPIGetErrorDialogFailed", "ConnectionResult", result);
                }
            }
            AxonAnalyticsHelper.logIntegerEvent("GooglePlayServicesNotAvailable","ConnectionResult", result);
            isGooglePlayServicesAvailable = false;
            return false;
        }
        else {
            isGooglePlayServicesAvailable = true;
            return true;
        }
    }
}
