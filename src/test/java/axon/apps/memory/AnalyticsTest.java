/*
 * Checks that analytics events reach the log that Steps.events reads, as "name
 * Bundle[{key=value}]" lines, both from a launcher button tap and from direct helper calls. A
 * helper built with null must log nothing and answer false.
 */
package axon.apps.memory;

import axon.apps.memory.helpers.axonAnalyticsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void tapLogsItsEventWithItsParameters() {
        Steps.launch().findViewById(R.id.action_button).performClick();
        assertTrue(Steps.events().contains("Launcher_btn__smartbrain Bundle[{action_name=BBfoods}]"));
    }

    @Test
    public void helperLogsStringAndIntegerEventsAndAnswersFalseWithoutFirebase() {
        axonAnalyticsHelper helper = new axonAnalyticsHelper(Steps.launch());
        assertTrue(helper.logStringEvent("Test_string", "key", "value"));
        assertTrue(helper.logIntegerEvent("Test_integer", "key", 7));
        assertTrue(Steps.events().contains("Test_string Bundle[{key=value}]"));
        assertTrue(Steps.events().contains("Test_integer Bundle[{key=7}]"));

        // The count is taken before the null-built helper runs, so the final assertEquals proves
        // that neither of its calls added a line; if 3 lines were logged by then, it must still be
        // 3.
        int logged = Steps.events().size();
        axonAnalyticsHelper withoutFirebase = new axonAnalyticsHelper(null);
        assertFalse(withoutFirebase.logStringEvent("Test_string", "key", "value"));
        assertFalse(withoutFirebase.logIntegerEvent("Test_integer", "key", 7));
        assertEquals(logged, Steps.events().size());
    }
}
