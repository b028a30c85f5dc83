/*
 * Static helpers and nested WebView callbacks for an in-app browser. configureWebView applies
 * fixed settings and storage directories, then a user agent from getUserAgent, which appends the
 * app version, locale, channel and country code to the WebView's existing string. JsWebViewClient
 * keeps http and https pages in the view and hands other schemes to a VIEW intent. After each page
 * it runs scripts that call window.java_obj, whose method names match PageMeta's JavaScript
 * setters. FileChooserChromeClient holds the page's file callback until the host activity forwards
 * its result to onActivityResult.
 */
package com.syralia.cca.comp.browser.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.common.base.Splitter;
import com.syralia.cca.lib.base.logging.AppInfoUtils;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.umeng.channel.ChannelUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.LocaleManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebViewHelper {

    private static final String TAG = "WebViewManager";


    /**
     * 获取用户代理
     */
    public static String getUserAgent(WebView webView) {
        Locale currentLocale = LocaleManager.getCurrentLocale();
        // A non-empty stored DUMMY_APP_VERSION replaces the real version name in the string.
        String dummyVersion = PreferenceUtil.getString(BaseApplication.getAppContext(), "DUMMY_APP_VERSION");
        String ua = new StringBuilder(webView.getSettings().getUserAgentString())
                .append(" CCA/")
                .append(TextUtils.isEmpty(dummyVersion)
                        ? AppInfoUtils.getVersionName(BaseApplication.getAppContext())
                        : dummyVersion)
                .append("/")
                .append(currentLocale.getLanguage() + "-" + currentLocale.getCountry())
                .append("/")
                .append(ChannelUtil.getChannelCode(BaseApplication.getAppContext()))
                .append("/")
                .append(PreferenceUtil.getStringOrDefault(BaseApplication.getAppContext(), "COUNTRY_CODE", "*"))
                .toString();
        return ua;
    }

    public static Map<String, String> getAcceptLanguageHeaders() {
        Map map = new HashMap();
        Locale currentLocale = LocaleManager.getCurrentLocale();
        // Locale zh_CN gives "zh-CN,zh": the full tag first, then the bare language as a fallback.
        map.put("accept-language", currentLocale.getLanguage() + "-" + currentLocale.getCountry() + "," + currentLocale.getLanguage());
        return map;
    }

    /**
     * 获取url的指定参数
     */
    public static String getUrlParameter(String url, String targetParameterName) {
        // Both '?' and '=' must appear somewhere in the URL. Otherwise, and for null or empty
        // input, the result is "" rather than null.
        if (TextUtils.isEmpty(url) || !url.contains("?") || !url.contains("=")) {
            return "";
        }
        // Everything after the first '?' is split on '&'.
        String parametersStr = url.substring(url.indexOf("?") + 1, url.length());

        try {
            for (String pair : Splitter.on("&").split(parametersStr)) {
                // A pair without '=' takes the whole pair as its key and an empty value, so it can
                // never match.
                int idx = pair.indexOf("=");
                String key = idx >= 0 ? pair.substring(0, idx) : pair;
                String value = idx >= 0 ? pair.substring(idx + 1) : "";
                // Pairs with empty values are skipped. For "?id=&id=7" and name "id", the first
                // pair is passed over and "7" is returned after decoding; "%20" would decode to a
                // space.
                if (key.equals(targetParameterName) && !TextUtils.isEmpty(value)) {
                    return URLDecoder.decode(value);
                }
            }
        } catch (Exception e) {
            // A decoding failure is only printed, and the method falls through to "" as if nothing
            // matched.
            e.printStackTrace();
        }
        return "";
    }

    public static WebSettings configureWebView(Context context, WebView webView) {
        // Favicons go to the app-private "icons" directory. getDir creates it if absent, as it
        // does for the cache, database and geolocation directories below.
        WebIconDatabase.getInstance().open(context.getDir("icons", 0).getPath());
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        webView.getSettings().setAppCachePath(context.getDir("appcache", 0).getPath());
        webView.getSettings().setDatabasePath(context.getDir("databases", 0).getPath());
        webView.getSettings().setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // LOAD_NO_CACHE makes the WebView load resources from the network instead of its cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDisplayZoomControls(false);
        // getUserAgent reads the current string and appends to it, so running this method twice on
        // one WebView doubles the CCA suffix.
        webView.getSettings().setUserAgentString(getUserAgent(webView));
        Logger.log("getUserAgentString: " + webView.getSettings().getUserAgentString());
        return webView.getSettings();
    }

    /**
     * 网页的一些信息
     * 网页title
     * 网页描述信息
     *
     */
    public static final class PageMeta {

        /**
         * These fields are written by the injected scripts through the JavaScript setters and read
         * by the getters. desc and keywords stay null until a page supplies them.
         */
        private String title;
        private String desc;
        private String keywords;

        public String getDesc() {
            return desc;
        }

        public String getKeywords() {
            return keywords;
        }

        /**
         * A null or empty title becomes ""; any other title is trimmed of surrounding whitespace.
         */
        public String getTitle() {
            return !TextUtils.isEmpty(title) ? title.trim() : "";
        }

        @JavascriptInterface
        public void setHtmlDesc(String value) {
            Logger.log("desc==>" + value);
            this.desc = value;
        }


        @JavascriptInterface
        public void setHtmlFavIcon(String value) {
            // The icon href is only logged; no field keeps it.
            Logger.log("favIcon==>"+value);
        }

        @JavascriptInterface
        public void setHtmlKeywords(String value) {
            Logger.log("keywords==>" + value);
            this.keywords = value;
        }

        @JavascriptInterface
        public void setHtmlTitle(String value) {
            Logger.log("title==>" + value);
            this.title = value;
        }

        @JavascriptInterface
        public void setWebSourceCode(String value) {
            // The source is only logged, not stored.
            Logger.log("sourceCode==>" + value);
        }
    }

    /**
     * Holds the activity it is given. onDownloadStart has an empty body, so download requests the
     * WebView reports lead to no action.
     */
    public static class CommonDownloadListener implements DownloadListener {

        private Activity activity;
        private static final String TAG = "CommonDownloadListener";

        public CommonDownloadListener(Activity context) {
            this.activity = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        }
    }

    public static class JsWebViewClient extends WebViewClient {

        public boolean interceptJs = false;

        public void setNotifyJs(boolean notifyJs) {
            this.notifyJs = notifyJs;
        }

        public boolean notifyJs;

        public boolean isJavascriptUrl(String url) {
            // The prefix check is case-sensitive: "javascript:" matches, "JavaScript:" does not.
            return url.startsWith("javascript");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each script runs in its own loadUrl call. A page lacking, say, a description meta
            // tag makes querySelector return null and throws only in that script, while the title
            // and the other calls still run.
            view.loadUrl("javascript:window.java_obj.setHtmlTitle(document.getElementsByTagName('title')[0].innerHTML);");
            view.loadUrl("javascript:window.java_obj.setHtmlDesc(document.querySelector('meta[name=description]').getAttribute('content'));");
            view.loadUrl("javascript:window.java_obj.setHtmlKeywords(document.querySelector('meta[name=keywords]').getAttribute('content'));");
            view.loadUrl("javascript:window.java_obj.setHtmlFavIcon(document.querySelector('link[rel=\"shortcut icon\"]').getAttribute('href'));");
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // These prefix checks are case-sensitive, so "HTTPS:" takes the intent path below.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return false;
            } else {
                try {
                    // Other schemes, such as tel: or mailto:, go to an external app through a VIEW
                    // intent.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector makes the intent resolve only by action,
                    // category and data.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    view.getContext().startActivity(intent);
                } catch (Exception ignored) {
                }

                // Returning true tells the WebView not to load the URL itself, even when no app
                // could open it and the exception above was swallowed.
                return true;
            }
        }

        public boolean isConnectionError(int errCode, String errDesc) {
            // Only codes -2, -8 and -6 count as connection errors; the description is not
            // consulted.
            if (errCode != -2 && errCode != -8 && errCode != -6 ) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Keeps the pending file-path callback across the round trip to the chooser activity. It also
     * manages progress and custom-view display for one WebView.
     */
    public static class FileChooserChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath,
                                         FileChooserParams fileChooserParams) {
            // A new request replaces any callback still pending from an earlier one.
            filePathCallback = filePath;
            openFileChooser();
            // Returning true commits to answering filePathCallback, which onActivityResult does.
            return true;
        }



        /**
         * onActivityResult matches this request code. The host activity must forward its own
         * onActivityResult here for the callback to be answered.
         */
        private static final int REQUEST_CODE_FILE_CHOOSER = 0x9001;

        private WebView webView;
        private ProgressBar progressBar;
        private Activity activity;
        private FrameLayout customViewContainer;

        private ValueCallback<Uri[]> filePathCallback;

        public FileChooserChromeClient(Activity inputContext, WebView webView, FrameLayout customViewContainer, ProgressBar progressBar) {
            this.activity = inputContext;
            this.webView = webView;
            this.customViewContainer = customViewContainer;
            this.progressBar = progressBar;
        }

        private void openFileChooser() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Only images are offered, and a single Uri is read back from the result.
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, "Choose"),
                    REQUEST_CODE_FILE_CHOOSER);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // RESULT_OK with a matching code answers with a one-element array, and data without a
            // Uri gives an array holding null. RESULT_CANCELED answers null. Any other result
            // code, or OK with another request code, leaves the callback pending.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_FILE_CHOOSER:
                        if (null == filePathCallback) {
                            return;
                        }
                        Uri result = null;
                        if (data != null && resultCode == Activity.RESULT_OK) {
                            result = data.getData();
                        }
                        filePathCallback.onReceiveValue(new Uri[]{result});
                        // The callback is cleared after answering, so a later result cannot answer
                        // the same request twice.
                        filePathCallback = null;
                        break;
                }
            } else {
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        private void toggleOrientation() {
            // Portrait switches to landscape; any other current orientation switches to portrait.
            if (activity.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The WebView is hidden and the custom view, for example full-screen video, is shown
            // in the container; onHideCustomView reverses this.
            webView.setVisibility(View.GONE);

            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);

            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            // Removing the children empties the container, so the next custom view is its only
            // child.
            customViewContainer.removeAllViews();
            super.onHideCustomView();
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(null, url, message, result);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Without a progress bar, progress updates stop after the superclass call.
            if (progressBar == null) {
                return;
            }

            // At 100 the bar becomes INVISIBLE, which keeps its layout space; below 100 it is
            // shown with the new value.
            if (newProgress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

    }

}
