package axon.apps.memory.helpers;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * This is simplified class for Firebase Analytics integration to axon Apps
 *
 * axonAnalyticsHelper
 */
public class axonAnalyticsHelper {
    private FirebaseAnalytics mFirebaseAnalytics;
    private Boolean initialized = false;
    private Activity mActivity;

    /**
     * Public Constructor, it obtains the Firebase Analytics instance;
     * if that fails the helper stays uninitialized and the app continues normally
     * @param activity activity used to obtain the Firebase Analytics instance
     */
    public axonAnalyticsHelper(Activity activity) {
        mActivity = activity;
        try {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
            initialized = true;
        }
        catch (Exception e) {
            Log.d("axon.apps.analytics", "Could not create axonAnalyticsHelper reason : " + e.getMessage());
        }
    }

    /**
     * This is simplified method to post analytics data as String
     * @param eventName event name
     * @param key parameter key
     * @param value parameter value
     * @return true if the event was logged
     */
    public boolean logStringEvent(@NonNull @Size(min=1L, max=32L) String eventName, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return logEvent(eventName, bundle);

    }

    /**
     * This is simplified method to post analytics data as Int,
     * so it can be used for example Google Play Connection Result
     * @param eventName event name
     * @param key parameter key
     * @param value parameter value
     * @return true if the event was logged
     */
    public boolean logIntegerEvent(@NonNull @Size(min=1L, max=32L) String eventName, String key, Integer value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return logEvent(eventName, bundle);
    }

    private boolean logEvent(String eventName, Bundle bundle) {
        if (initialized) {
            try {
                mFirebaseAnalytics.logEvent(eventName, bundle);
                return true;
            }
            catch (Exception e) {
                Log.d("axon.apps.analytics", "Could not create analytics event reason : " + e.getMessage());
            }
        }
        return false;
    }
}
