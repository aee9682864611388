/*
 * Resolves the launcher entry through the package manager, builds that activity with the resolved
 * intent, drains the main looper and then walks the decor view depth-first to print it. The test
 * asserts nothing, so it fails only if resolving, starting or walking throws.
 */
package axon.apps.memory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric is its host. Resolves the launcher activity from the manifest, starts it
 * as Android does, and prints what its screen shows. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("axon.apps.memory");
        // get(0) takes the first match and throws IndexOutOfBoundsException if the package
        // declares no launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        // Setting the resolved class name makes the intent explicit, the same intent Android hands
        // a launched activity.
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
        // Queued main-looper work that setup posted runs first, so the printed screen reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + activity.getClass().getName() + ", showing:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped with its whole subtree, because the return comes before the
        // child loop.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView (buttons included) prints its text even if it also has a content description;
        // other views print the description in brackets, and a ViewGroup with neither prints
        // nothing but still recurses.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
