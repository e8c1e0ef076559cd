/*
 * Shows the page at AppUtils.privacyPolicyUrl in a WebView with JavaScript enabled, zoomed out to
 * fit the page width. http and https links load inside the WebView, other schemes are handed to
 * other apps, and load errors show a toast with the description.
 */
package elvavex.video.girlfriendphotoeditor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import elvavex.video.girlfriendphotoeditor.R;
import elvavex.video.girlfriendphotoeditor.util.AppUtils;

/**
 * Activity contains WebView to show the privacy policy page.
 */
public class WebActivity extends AppCompatActivity {

    private WebView webView; // supplies content

    @Override
    public void onBackPressed() {
        // Closes at once instead of stepping back through the WebView's history.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = findViewById(R.id.wvPrivacyPolicy);

        // Initial scale 1, together with overview mode and a wide viewport, shows the whole page
        // width at first.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that are not http(s) are handed to other apps
                if(!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles this scheme; the page stays as it is.
                    }
                    // Returning true stops the WebView from loading the link; returning false
                    // below lets http and https links load inline.
                    return true;
                }
                return false;
            }

        });
        // The URL may have been replaced by remote config. SplashActivity opens this screen only
        // when the URL is non-null.
        webView.loadUrl(AppUtils.privacyPolicyUrl); // supply URL in variable
    }
}
