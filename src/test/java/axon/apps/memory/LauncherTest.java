package axon.apps.memory;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @After
    public void resetStore() {
        BillingClient.resetForTest();
    }

    @Test
    public void freeUserSeesBannerAndButtonsOpenTipsAndSettings() {
        Brain_launcher launcher = Robolectric.buildActivity(Brain_launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.footerAdContainer).getVisibility());

        int[] buttons = {R.id.action_button, R.id.action_button2, R.id.imageButton1};
        Class<?>[] opened = {BrainPartsList.class, Brain_settings.class, Brain_settings.class};
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            assertFalse(next.getBooleanExtra("isPremium", true));
        }
    }
}
