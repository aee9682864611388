/*
 * Tests the Premium screen against the billing stub: the default unpaid answer, a paid flow that
 * sets every screen's static isPremium and hides ads on screens restarted afterwards, the toast
 * and event for each purchase response code, and taps when setup failed or never connected.
 * openPremium reaches the screen as a user does, from launcher to settings to Premium, and the
 * stub's static state is reset after each test.
 */
package axon.apps.memory;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import axon.apps.memory.billing.axonBillingManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @After
    public void resetStore() {
        BillingClient.resetForTest();
    }

    private static Premium openPremium() {
        Brain_settings settings = Steps.open(Steps.launch(), R.id.action_button2, Brain_settings.class);
        return Steps.open(settings, R.id.action_button5, Premium.class);
    }

    private static int visibility(Activity activity, int viewId) {
        return activity.findViewById(viewId).getVisibility();
    }

    @Test
    public void storeAnswersUnpaidByDefault() {
        Steps.installPlayServices();
        Premium premium = openPremium();
        // The stub answers this flow at once with USER_CANCELED, so the screen must stay unpaid
        // and show no toast, only the cancelled event with code 1.
        premium.findViewById(R.id.premium_button).performClick();
        assertFalse(Premium.isPremium);
        assertEquals(View.VISIBLE, visibility(premium, R.id.premium_button));
        assertEquals(View.GONE, visibility(premium, R.id.premium_user_info));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(Steps.events().contains("New_purchase_user_cancelled Bundle[{purchase_response_code=1}]"));
    }

    @Test
    public void paidPurchaseMakesEveryScreenPremium() {
        Steps.installPlayServices();
        ActivityController<Brain_launcher> launcher = Robolectric.buildActivity(Brain_launcher.class).setup();
        launcher.get().findViewById(R.id.action_button).performClick();
        // The tips screen is built from the intent the launcher started, so it receives the extras
        // a real start would carry.
        ActivityController<BrainPartsList> tips = Robolectric.buildActivity(BrainPartsList.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup();
        // Both earlier screens are paused and stopped, as they would be behind Premium, so the
        // later restart().resume() shows whether they pick up premium on return.
        launcher.pause().stop();
        tips.pause().stop();

        Premium premium = Steps.open(tips.get(), R.id.unlock_premium_button, Premium.class);
        // Set just before the click, because the stub pays only the next flow and then clears the
        // flag.
        BillingClient.payNextFlowForTest();
        premium.findViewById(R.id.premium_button).performClick();
        // Each of the six screen classes has its own static isPremium, and every one must be true
        // after a purchase made on the Premium screen alone.
        for (Boolean screen : new Boolean[] {Brain_launcher.isPremium, BrainPartsList.isPremium,
                BrainViewer.isPremium, Brain_settings.isPremium, brain_apps.isPremium, Premium.isPremium}) {
            assertTrue(screen);
        }
        assertEquals(View.GONE, visibility(premium, R.id.premium_button));
        assertEquals(View.GONE, visibility(premium, R.id.tab_continue));
        assertEquals(View.VISIBLE, visibility(premium, R.id.premium_user_info));
        assertEquals("You are Premium Now, thank you and please enjoy..", ShadowToast.getTextOfLatestToast());

        // Returning through restart and resume, not a fresh build, checks that an already created
        // screen hides its banner and unlock bar once premium.
        tips.restart().resume();
        assertEquals(View.GONE, visibility(tips.get(), R.id.admoblist));
        assertEquals(View.GONE, visibility(tips.get(), R.id.unlock_premium));
        launcher.restart().resume();
        assertEquals(View.GONE, visibility(launcher.get(), R.id.footerAdContainer));

        Brain_settings settings = Steps.open(launcher.get(), R.id.action_button2, Brain_settings.class);
        assertEquals("Premium", ((Button) settings.findViewById(R.id.action_button5)).getText());
        Premium again = Steps.open(settings, R.id.action_button5, Premium.class);
        assertEquals(View.GONE, visibility(again, R.id.premium_button));
        assertEquals(View.VISIBLE, visibility(again, R.id.premium_user_info));
    }

    @Test
    public void eachPurchaseAnswerGivesItsToastAndEvent() {
        // The manager is built directly and fed each code through onPurchasesUpdated, skipping the
        // stub's flow, so codes the stub never produces can be tested too.
        axonBillingManager billing = new axonBillingManager(Steps.launch(), false);
        // Each row holds the code, the expected event name and the expected toast, where null
        // means no toast may show; 42 is outside BillingResponse's codes and expects the
        // other_error event.
        Object[][] answers = {
            {BillingResponse.FEATURE_NOT_SUPPORTED, "New_purchase_feature_not_supported",
                "This feature is not supported on your device, please try again later."},
            {BillingResponse.BILLING_UNAVAILABLE, "New_purchase_billing_unavailable",
                "Billing service is unavailable, please try again later."},
            {BillingResponse.ERROR, "New_purchase_error", "Something went wrong, please try again later."},
            {BillingResponse.DEVELOPER_ERROR, "New_purchase_developer_error", null},
            {BillingResponse.ITEM_ALREADY_OWNED, "New_purchase_item_already_owned", "You already have this item."},
            {BillingResponse.ITEM_NOT_OWNED, "New_purchase_item_not_owned", null},
            {BillingResponse.ITEM_UNAVAILABLE, "New_purchase_item_unavailable", null},
            {BillingResponse.SERVICE_DISCONNECTED, "New_purchase_service_disconnected",
                "Purchase service is disconnected, please try again later."},
            {BillingResponse.SERVICE_UNAVAILABLE, "New_purchase_service_unavailable",
                "Purchase service is unavailable, please try again later."},
            {BillingResponse.USER_CANCELED, "New_purchase_user_cancelled", null},
            {42, "New_purchase_other_error", "Something went wrong, please try again later."},
        };
        for (Object[] answer : answers) {
            // Resetting before each row leaves getTextOfLatestToast null unless this code showed a
            // toast, so a leftover toast cannot satisfy a null row.
            ShadowToast.reset();
            billing.onPurchasesUpdated((Integer) answer[0], null);
            assertEquals(answer[2], ShadowToast.getTextOfLatestToast());
            assertTrue(Steps.events().contains(answer[1] + " Bundle[{purchase_response_code=" + answer[0] + "}]"));
        }
    }

    @Test
    public void purchaseFlowWhenServiceIsUnavailableOrNotConnected() {
        Steps.installPlayServices();
        // Play services is present but setup answers BILLING_UNAVAILABLE, so the tap gets the
        // device-unavailable toast rather than a flow.
        BillingClient.answerSetupForTest(BillingResponse.BILLING_UNAVAILABLE);
        openPremium().findViewById(R.id.premium_button).performClick();
        assertEquals("The purchase service is unavailable on your device, please check Google Play Services.",
                ShadowToast.getTextOfLatestToast());

        // without Play services the service was never connected: a tap reconnects and asks to try later
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        // This OK is what the reconnect that the next tap triggers will receive.
        BillingClient.answerSetupForTest(BillingResponse.OK);
        Premium premium = openPremium();
        premium.findViewById(R.id.premium_button).performClick();
        assertEquals("The purchase service unavailable now, please try again later..", ShadowToast.getTextOfLatestToast());
        // Idling delivers the setup answer the reconnect posted, so the second tap finds the
        // client ready and reaches the stub's unpaid flow.
        shadowOf(Looper.getMainLooper()).idle();
        premium.findViewById(R.id.premium_button).performClick();
        assertTrue(Steps.events().contains("New_purchase_user_cancelled Bundle[{purchase_response_code=1}]"));
    }
}
