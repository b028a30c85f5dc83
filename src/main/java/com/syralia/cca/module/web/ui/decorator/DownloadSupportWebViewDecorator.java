/*
 * Handles downloads started by the page: it derives a file name and a readable size, passes them
 * with the URL to DownloadTransferActivity, and then calls onPageFinished on the page's
 * WebViewClient for that URL. On API 26 and later the client is read from the WebView itself.
 * Earlier releases have no getWebViewClient, so the client must be supplied through
 * setComponentClient before a download starts.
 */
package com.syralia.cca.module.web.ui.decorator;

import android.app.Activity;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.browser.ui.decorator.WebViewDecorator;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.web.ui.activity.DownloadTransferActivity;

public class DownloadSupportWebViewDecorator extends WebViewDecorator {


    private static final String TAG = "DownloadSupportWebViewD";
    /**
     * Used only below API 26; if setComponentClient was never called it stays null and no finish
     * callback is sent.
     */
    private WebViewClient clientDelegate;

    public DownloadSupportWebViewDecorator(Activity activity) {
        super(activity);
    }

    @Override
    public void setComponent(WebView webView) {
        super.setComponent(webView);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger.info("onDownloadStart: " + url);
                // URLUtil.guessFileName builds the name from Content-Disposition, the URL and the
                // MIME type.
                String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                String size = FileUtils2.formatSize(contentLength, true);
                DownloadTransferActivity.start(activity, filename, url, size);
                // getWebViewClient exists only from API 26 (O), hence the branch; older releases
                // depend on clientDelegate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    webView.getWebViewClient().onPageFinished(webView, url);
                } else {
                    if (clientDelegate != null)
                        clientDelegate.onPageFinished(webView, url);
                }
            }
        });
    }

    public void setComponentClient(WebViewClient webViewClient) {
        clientDelegate = webViewClient;
    }
}
