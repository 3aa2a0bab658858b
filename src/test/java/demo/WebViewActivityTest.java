/*
 * Opens WebViewActivity with a title and a local asset page, then checks the screen built around
 * them. It covers the title text, the loaded URL, and a progress bar that hides at full progress.
 * It also covers a back button that walks page history before closing, and the title bar's size
 * and colours.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.utils.DensityUtil;
import com.zyy.TakeThemOff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Builds the activity fully through setup, with the extras WebViewActivity reads for its title
     * and URL.
     */
    private WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "Terms")
                .putExtra("link_url", "file:///android_asset/terms.html");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitleLoadsThePageAndClosesOnBack() {
        WebViewActivity activity = open();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.privacy_web_view));
        assertEquals("Terms", ((TextView) activity.findViewById(R.id.privacy_title_text)).getText().toString());
        assertEquals("file:///android_asset/terms.html", webView.getLastLoadedUrl());

        View progressBar = activity.findViewById(R.id.privacy_progress_bar);
        // Progress below 100 keeps the bar visible; 100 hides it.
        webView.getWebChromeClient().onProgressChanged(null, 50);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        webView.getWebChromeClient().onProgressChanged(null, 100);
        assertEquals(View.GONE, progressBar.getVisibility());

        // With no page history, back finishes the activity.
        activity.findViewById(R.id.privacy_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInThePageHistoryFirst() {
        WebViewActivity activity = open();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.privacy_web_view));
        // With history available, back steps the page back once and the activity stays open.
        webView.setCanGoBack(true);

        activity.findViewById(R.id.privacy_back_btn).performClick();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenHelpersShapeThePage() {
        WebViewActivity activity = open();
        View titleBar = activity.findViewById(R.id.privacy_title_bar);
        // The bar is the status bar height plus 56 dp; at density 2, dip2px gives 56 * 2 + 0.5 =
        // 112.5, truncated to 112 pixels.
        assertEquals(WebViewActivity.getStatusBarHeight(activity) + DensityUtil.dip2px(activity, 56),
                titleBar.getLayoutParams().height);
        // The navigation bar takes the white colour resource.
        assertEquals(activity.getResources().getColor(R.color.white), activity.getWindow().getNavigationBarColor());
        activity.setTitleBarColor(Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) titleBar.getBackground()).getColor());

        // This call both starts MainActivity and finishes the current screen.
        activity.goActivity(MainActivity.class, true, false);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
