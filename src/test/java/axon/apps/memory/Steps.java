package axon.apps.memory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps that the tests share: the launch, the next screen, Play services, the analytics log. */
final class Steps {

    /**
     * setup runs the activity up to resumed and visible, so the launcher's own start-up work has
     * already run.
     */
    static Brain_launcher launch() {
        return Robolectric.buildActivity(Brain_launcher.class).setup().get();
    }

    /** Clicks a view and starts the screen that the click asked for. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return next(from, screen);
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // A click that started no activity leaves intent null and fails here before the name
        // check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Only the package is registered. Tests that need billing to connect call this before
     * launching.
     */
    static void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    /** The analytics events logged so far, each as its name and its parameters. */
    static List<String> events() {
        List<String> events = new ArrayList<>();
        // Only log lines under this tag count. The list is a copy, so later events do not change
        // it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }
}
