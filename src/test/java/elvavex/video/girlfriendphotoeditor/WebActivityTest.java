/*
 * Checks WebActivity under Robolectric: it loads AppUtils.privacyPolicyUrl, lets the WebView keep
 * web links, hands other schemes to the system, shows load errors as toasts and finishes on back.
 */
package elvavex.video.girlfriendphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import elvavex.video.girlfriendphotoeditor.activity.WebActivity;
import elvavex.video.girlfriendphotoeditor.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsThePolicyKeepsWebLinksAndHandsOnOthers() {
        // Set before the activity is built, since the asserted URL is the one loaded during setup.
        AppUtils.privacyPolicyUrl = "http://localhost:8765/privacy.html";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppUtils.privacyPolicyUrl, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false means the WebView loads the https link itself; true means the client took the URL
        // and, for mailto, started an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/terms"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:privacy@example.com"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:privacy@example.com", mail.getDataString());
        shadowOf(activity.getApplication()).checkActivities(true);
        // With nothing to handle the scheme, the client still returns true, so the WebView does
        // not try to load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "unhandled:page"));

        // The error description is the text the toast shows.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "Host not found", AppUtils.privacyPolicyUrl);
        assertEquals("Host not found", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
