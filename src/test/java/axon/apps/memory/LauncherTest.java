/*
 * Tests the launcher for a free user and for one whom the billing stub reports as owning premium:
 * banner visibility, which screen each button starts and with what isPremium extra, ads hidden on
 * later screens, and how a failed billing setup is retried. Static BillingClient state is reset
 * after each test so an owned sku or a setup answer cannot leak into the next.
 */
package axon.apps.memory;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @After
    public void resetStore() {
        BillingClient.resetForTest();
    }

    @Test
    public void freeUserSeesBannerAndButtonsOpenTipsAndSettings() {
        Brain_launcher launcher = Steps.launch();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.footerAdContainer).getVisibility());

        // buttons and opened are parallel arrays: index 0 must start BrainPartsList, and indexes 1
        // and 2 both start Brain_settings.
        int[] buttons = {R.id.action_button, R.id.action_button2, R.id.imageButton1};
        Class<?>[] opened = {BrainPartsList.class, Brain_settings.class, Brain_settings.class};
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // The default of true makes this fail when the extra is missing, so each start must
            // carry isPremium=false explicitly.
            assertFalse(next.getBooleanExtra("isPremium", true));
        }
    }

    @Test
    public void ownedPremiumIsRestoredAtLaunchAndNoScreenShowsAds() {
        // The owned sku is honoured only when Play services is installed; the next test owns the
        // same sku without it and stays free.
        Steps.installPlayServices();
        BillingClient.ownForTest("upgrade_to_premium");
        Brain_launcher launcher = Steps.launch();
        assertTrue(Brain_launcher.isPremium);
        assertEquals(View.GONE, launcher.findViewById(R.id.footerAdContainer).getVisibility());

        BrainPartsList tips = Steps.open(launcher, R.id.action_button, BrainPartsList.class);
        assertEquals(View.GONE, tips.findViewById(R.id.admoblist).getVisibility());
        assertEquals(View.GONE, tips.findViewById(R.id.unlock_premium).getVisibility());
        ListView rows = tips.findViewById(R.id.mainlist);
        // With premium, tapping the first row must not load an interstitial before the viewer
        // starts.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertFalse(tips.isInterstitialLoaded);
        BrainViewer viewer = Steps.next(tips, BrainViewer.class);
        assertEquals(View.GONE, viewer.findViewById(R.id.admob).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.unlock_premium).getVisibility());
    }

    @Test
    public void withoutPlayServicesBillingIsNotConnectedAndTheAppStaysFree() {
        BillingClient.ownForTest("upgrade_to_premium");
        Brain_launcher launcher = Steps.launch();
        assertFalse(Brain_launcher.isPremium);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.footerAdContainer).getVisibility());
        assertTrue(Steps.events().contains("GooglePlayServicesNotAvailable Bundle[{ConnectionResult=1}]"));
    }

    @Test
    public void disconnectedServiceIsRetriedAtMostTenTimes() {
        Steps.installPlayServices();
        BillingClient.answerSetupForTest(BillingClient.BillingResponse.SERVICE_DISCONNECTED);
        ActivityController<Brain_launcher> launcher = Robolectric.buildActivity(Brain_launcher.class).setup();
        // One first setup plus ten retries gives exactly 11 disconnected events with code -1, and
        // the limit event fires once with 10 as its parameter, so no eleventh retry follows.
        assertEquals(11, Collections.frequency(Steps.events(),
                "Billing_client_disconnected Bundle[{BillingResponseCode=-1}]"));
        assertEquals(1, Collections.frequency(Steps.events(),
                "Billing_serviceCnLimitReached Bundle[{billing_service_connection_limit_reached=10}]"));
        assertEquals(View.VISIBLE, launcher.get().findViewById(R.id.footerAdContainer).getVisibility());

        // each retry ends the client before it, and leaving ends the last one, connected or not
        ShadowApplication app = shadowOf(launcher.get().getApplication());
        // The stub binds once per startConnection and unbinds only in endConnection, so 1 binding
        // after 11 attempts means the first 10 clients were ended.
        assertEquals(1, app.getBoundServiceConnections().size());
        launcher.pause().stop().destroy();
        // Destroying the launcher must end the last client; otherwise its binding stays and the
        // count remains 1.
        assertEquals(0, app.getBoundServiceConnections().size());
    }
}
