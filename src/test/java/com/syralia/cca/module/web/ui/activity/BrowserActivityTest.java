/*
 * Opens BrowserActivity through RouteNavigator and inspects its WebView through Robolectric's
 * ShadowWebView. The shadow records loaded URLs, added JavaScript interfaces and evaluated scripts
 * without running a page. Bridge methods are called directly on the registered interface objects,
 * and their effects are read from the EventBus, the last evaluated script or the next started
 * activity. Page loading is simulated by calling the WebViewClient's callbacks in order.
 */
package com.syralia.cca.module.web.ui.activity;

import static com.syralia.cca.module.login.BackendRule.open;
import static com.syralia.cca.module.web.WebRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.web.R;
import com.syralia.cca.module.web.WebRig;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.web.util.PageTurnJSBridge;
import com.syralia.cca.module.web.util.ResultJSBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A link opened through the browser route loads in the in-app browser, with the
 * app's JS bridges on the page; what a page calls on its bridges reaches the app, and what the app
 * picks for the page goes back to it as a javascript callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class BrowserActivityTest {

    @Rule
    public final WebRig rig = new WebRig();

    private BrowserActivity openBrowser(String url, String title) {
        RouteNavigator.openBrowserWithShare(url, title, true);
        return open(BrowserActivity.class);
    }

    @Test
    public void aLinkOpensInTheBrowserWithTheAppsBridges() {
        String url = BackendStandIn.baseUrl() + "/help/faq";
        BrowserActivity activity = openBrowser(url, "Help");

        WebView web = activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertEquals(url, page.getLastLoadedUrl());
        // Each bridge is checked by name, and the name is the assertion message, so a failure
        // reports which one is missing.
        for (String bridge : new String[]{"AppInfoJSBridge", "OfficialJSBridge", "SDKBusinessJSBridge", "CommonJSBridge",
                "ResultJSBridge", "ShareDataJSBridge", "GreetingCardJSBridge", "PageTurnJSBridge", "EventJSBridge",
                "AnnouncementJSBridge", "UIStyleJSBridge"}) {
            assertNotNull(bridge, page.getJavascriptInterface(bridge));
        }

        // The page loads: the address is checked with the back-end, then the title shows.
        page.getWebViewClient().onPageStarted(web, url, null);
        // onPageStarted comes before onPageFinished, as a real load calls them; idle() then lets
        // the posted work finish before the title is read.
        page.getWebViewClient().onPageFinished(web, url);
        idle();
        assertEquals("Help", ((TextView) activity.findViewById(R.id.url_tv)).getText().toString());
    }

    public static class AuditListener {
        final List<Bundle> audits = new ArrayList<>();

        @Subscribe
        public void onEvent(EventCenter.EventMessage event) {
            if (event.code == 104) {
                audits.add((Bundle) event.data);
            }
        }
    }

    @Test
    public void aPagesAuditResultReachesTheAppAndAPickedCountryCodeGoesBackToThePage() {
        BrowserActivity activity = openBrowser(BackendStandIn.baseUrl() + "/event/audit", null);
        ShadowWebView page = shadowOf((WebView) activity.findViewById(R.id.webView));
        AuditListener listener = new AuditListener();
        // Registering only around the bridge call keeps events from later steps out of the list,
        // and finally unregisters it even if the call throws. The count checked after
        // unregistering shows the event was delivered before auditResultHandle returned.
        EventBus.getDefault().register(listener);
        try {
            ((ResultJSBridge) page.getJavascriptInterface("ResultJSBridge")).auditResultHandle("ev-7", 1);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(1, listener.audits.size());
        assertEquals("ev-7", listener.audits.get(0).getString("id"));
        assertEquals(1, listener.audits.get(0).getInt("result"));

        // The picker's answer is fed straight into onActivityResult with the screen's own request
        // code, so no picker screen is involved.
        activity.onActivityResult(BrowserActivity.REQUEST_COUNTRY_CODE, Activity.RESULT_OK,
                new Intent().putExtra("countryNumber", "+855"));
        // The picked country number must appear unchanged as the argument of the page's callback
        // script.
        assertEquals("javascript:returnCountryCode('+855')", page.getLastEvaluatedJavascript());
    }

    @Test
    public void aPagesOnlookerCallOpensTheTopic() {
        BrowserActivity activity = openBrowser(BackendStandIn.baseUrl() + "/topic/9", null);
        ShadowWebView page = shadowOf((WebView) activity.findViewById(R.id.webView));

        ((PageTurnJSBridge) page.getJavascriptInterface("PageTurnJSBridge")).postOnlooker("Travel", 9L, 0);

        Intent topic = nextStarted();
        assertEquals("com.syralia.cca.module.community.mvp.ui.activity.TopicDetailActivity", topic.getComponent().getClassName());
        // With 0 as the default, a missing topicId extra fails the check against 9.
        assertEquals(9L, topic.getLongExtra("topicId", 0));
    }
}
