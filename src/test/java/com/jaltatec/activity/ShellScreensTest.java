/*
 * Opens three shell screens and checks what they load and show. CSCECWebViewActivity loads the
 * given URL when type is TYPE_OPEN; with a null type it loads the unzipped bundle's index.html and
 * hides its title. CSXWebviewActivity reads a WebViewParamBean from its intent and loads that URL
 * in a WebCoreBaseFragment. FeedbackActivity shows its title bar and contact text. ShadowWebView
 * records the URLs that are loaded, so no page is fetched or rendered.
 */
package com.jaltatec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ef.common.component.webview.WebViewParamBean;
import com.ef.frame.utils.GlobalAppPathManager;
import com.ef.frame.utils.OSPPlugin;
import com.ef.liveapp.R;
import com.jaltatec.cscec.activity.FeedbackActivity;
import com.lb.webcore.ui.WebCoreBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    /**
     * The address uses the local server's port 18080; this class starts no server, because
     * ShadowWebView only records the URL.
     */
    private static final String PAGE = "http://127.0.0.1:18080/privacy/policy.html";

    /**
     * Builds the old web screen through setup() with fixed credentials and PAGE, varying only the
     * type extra.
     */
    private static CSCECWebViewActivity openOldWebPage(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSCECWebViewActivity.class)
                .putExtra("username", "zhangsan").putExtra("userpass", "Zhangsan@2024")
                .putExtra("urlstr", PAGE).putExtra("type", type);
        return Robolectric.buildActivity(CSCECWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void theOldWebPageLoadsTheGivenUrlOrTheUnzippedBundleWithTheOspPlugin() {
        CSCECWebViewActivity page = openOldWebPage(CSCECWebViewActivity.TYPE_OPEN);
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // The page's JavaScript can reach an OSPPlugin object under the name "OSPPlugin".
        assertTrue(web.getJavascriptInterface("OSPPlugin") instanceof OSPPlugin);
        assertEquals(View.VISIBLE, page.findViewById(R.id.title).getVisibility());
        // Pages loaded from file URLs must not get universal access.
        assertFalse(page.webView.getSettings().getAllowUniversalAccessFromFileURLs());
        // a link on the same site stays in the page, one to another site opens in the browser
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://127.0.0.1:18080/privacy/other.html");
        assertEquals("http://127.0.0.1:18080/privacy/other.html", web.getLastLoadedUrl());
        // A different host leaves the last loaded URL unchanged and instead starts an ACTION_VIEW
        // intent for that address.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://example.com/");
        assertEquals("http://127.0.0.1:18080/privacy/other.html", web.getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/", browser.getDataString());

        // With no type, the screen ignores urlstr and loads the bundle under
        // GlobalAppPathManager.APP_ROOT.
        CSCECWebViewActivity bundle = openOldWebPage(null);
        assertEquals("file:" + GlobalAppPathManager.APP_ROOT + "/res/unzip_res/html/dist/index.html",
                shadowOf(bundle.webView).getLastLoadedUrl());
        assertEquals(View.GONE, bundle.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void theCommonWebPageLoadsTheUrlOfItsParameter() {
        WebViewParamBean param = new WebViewParamBean();
        param.setShowTitleBar(true);
        param.setUrl(PAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSXWebviewActivity.class)
                .putExtra(WebViewParamBean.PARAM_DATA, param);
        CSXWebviewActivity page = Robolectric.buildActivity(CSXWebviewActivity.class, intent).setup().get();
        // The web view lives in the first fragment of the support fragment manager, not in the
        // activity itself.
        WebView web = ((WebCoreBaseFragment) page.getSupportFragmentManager().getFragments().get(0)).getWebView();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(page.getSupportActionBar().isShowing());
    }

    @Test
    public void theFeedbackScreenShowsItsLayout() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.commonTitleBar).isShown());
        ArrayList<View> texts = new ArrayList<>();
        // Searches the content view for views whose text contains the contact notice; the test
        // then expects the first match to be shown.
        screen.findViewById(android.R.id.content).findViewsWithText(texts, "意见反馈请联系系统管理员", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(texts.get(0).isShown());
    }
}
