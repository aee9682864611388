/*
 * Tests the tips list for a free user: each of the 34 rows starts BrainViewer with its title and
 * an asset URL built from its position, and that asset contains the title; banner and unlock bar
 * show and lead to Premium and settings. Another test checks that the list still gets height and
 * rows beside the banner, and a third opens row 5 to check the viewer's header and loaded page.
 */
package axon.apps.memory;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void eachTipOpensItsArticleAndFreeUserSeesAdsAndUnlockBar() throws Exception {
        BrainPartsList tips = Steps.open(Steps.launch(), R.id.action_button, BrainPartsList.class);
        ListView rows = tips.findViewById(R.id.mainlist);
        assertEquals(34, rows.getAdapter().getCount());
        for (int i = 0; i < 34; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            String title = ((TextView) row.findViewById(R.id.item_string)).getText().toString();
            assertEquals("improve your memory", ((TextView) row.findViewById(R.id.itemDescription)).getText());
            rows.performItemClick(row, i, i);
            Intent viewer = shadowOf(tips).getNextStartedActivity();
            assertEquals(BrainViewer.class.getName(), viewer.getComponent().getClassName());
            assertEquals(title, viewer.getStringExtra("title"));
            assertEquals("file:///android_asset/memory/" + i + ".html", viewer.getStringExtra("target"));
            // Opening the asset proves the file exists and that its content matches the row's
            // title, not just that the URL is well formed.
            try (InputStream article = tips.getAssets().open("memory/" + i + ".html")) {
                assertTrue(new String(article.readAllBytes(), StandardCharsets.UTF_8).contains(title));
            }
        }
        assertTrue(tips.isInterstitialShow);
        assertEquals(View.VISIBLE, tips.findViewById(R.id.admoblist).getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.unlock_premium).getVisibility());
        // Each open asserts the started class and consumes one started intent.
        Steps.open(tips, R.id.unlock_premium_button, Premium.class);
        Steps.open(tips, R.id.imageButton1, Brain_settings.class);
    }

    @Test
    public void freeUsersBannerLeavesTheTipsListRoomForItsRows() {
        BrainPartsList tips = Steps.open(Steps.launch(), R.id.action_button, BrainPartsList.class);
        ListView rows = tips.findViewById(R.id.mainlist);
        assertEquals(View.VISIBLE, tips.findViewById(R.id.admoblist).getVisibility());
        // Height and child count above zero show the list was laid out with visible rows beside
        // the banner, not squeezed to nothing.
        assertTrue(rows.getHeight() > 0);
        assertTrue(rows.getChildCount() > 0);
    }

    @Test
    public void tipShowsItsTitleAndArticleWithFreeUsersBannerAndUnlockBar() {
        BrainPartsList tips = Steps.open(Steps.launch(), R.id.action_button, BrainPartsList.class);
        ListView rows = tips.findViewById(R.id.mainlist);
        // Row 5's title and page are fixed strings here, so reordering the list or its assets
        // breaks this test.
        rows.performItemClick(rows.getAdapter().getView(5, null, rows), 5, 5);
        BrainViewer viewer = Steps.next(tips, BrainViewer.class);
        assertEquals("Eat a brain-boosting diet", ((TextView) viewer.findViewById(R.id.header_text)).getText());
        assertEquals("file:///android_asset/memory/5.html",
                shadowOf((WebView) viewer.findViewById(R.id.htmlViewer)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.admob).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.unlock_premium).getVisibility());
        Steps.open(viewer, R.id.unlock_premium_button, Premium.class);
        Steps.open(viewer, R.id.imageButton1, Brain_settings.class);
    }
}
