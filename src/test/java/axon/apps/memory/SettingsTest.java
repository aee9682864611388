/*
 * Tests the settings screen for a free user: its buttons open Premium and brain_apps, and the
 * rate-us dialog opens the store page on YES, does nothing on NO, and toasts NO_STORE when nothing
 * can handle the view intent. The brain_apps list is checked row by row for title, description and
 * icon, and a row tap opens that app's store page or gives the same toast.
 */
package axon.apps.memory;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsOpenPremiumRateUsAndBrainApps() {
        Brain_settings settings = Steps.open(Steps.launch(), R.id.action_button2, Brain_settings.class);
        // A free user sees "Remove ads"; PremiumTest checks the "Premium" label after a purchase.
        assertEquals("Remove ads", ((Button) settings.findViewById(R.id.action_button5)).getText());
        Steps.open(settings, R.id.action_button5, Premium.class);

        rateUs(settings, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=axon.apps.memory", store.getDataString());
        rateUs(settings, AlertDialog.BUTTON_NEGATIVE);
        // getNextStartedActivity removes what it returns, so null here means NO started nothing
        // new after YES's intent was taken.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(Steps.events().contains("Settings_btn__rateUsNegative Bundle[{action_name=Rate Us : Negative}]"));

        Steps.open(settings, R.id.action_brainapps, brain_apps.class);

        // without an app for the store page, YES tells so and the screen stays
        shadowOf(settings.getApplication()).checkActivities(true);
        rateUs(settings, AlertDialog.BUTTON_POSITIVE);
        assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
    }

    private static final String NO_STORE = "There is no app to open the store page on your device.";

    /**
     * Taps rate us, checks the dialog text, presses the given button, then idles the main looper
     * because the dialog's dismissal arrives through a posted message.
     */
    private static void rateUs(Brain_settings settings, int answer) {
        settings.findViewById(R.id.action_rateus).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Give us 5 rockstar now?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void brainAppsListsFourAppsAndOpensTheirStorePages() {
        // Any AsyncTask the screen starts then runs inline, so its result is ready once the main
        // looper idles in the loop below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Brain_settings settings = Steps.open(Steps.launch(), R.id.action_button2, Brain_settings.class);
        brain_apps apps = Steps.open(settings, R.id.action_brainapps, brain_apps.class);
        ListView rows = apps.findViewById(R.id.mainlist);
        String[] titles = {"3D Human Brain", "Smart Brain", "Brain Boosting Foods", "HDBrain Optical Illusions"};
        assertEquals(titles.length, rows.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.app_title)).getText());
            assertTrue(((TextView) row.findViewById(R.id.itemDescription)).length() > 0);
            assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
        }

        // Row 1 is Smart Brain, so its store id and the ba_smart_brain event are expected.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=axon.apps.smartbrain", store.getDataString());
        assertTrue(Steps.events().contains("ba_smart_brain Bundle[{action_name=Our All Apps}]"));

        shadowOf(apps.getApplication()).checkActivities(true);
        // The same tap with activity checking on must give the toast and start nothing.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(apps).getNextStartedActivity());
    }
}
