package com.syralia.cca.comp.browser.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import com.syralia.cca.lib.base.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;

public class WebViewUtil {

    /**
     * Draws the visible part of the page into a JPEG in the app's cache dir, to be used as the
     * thumbnail of a shared link. Returns its path, or null while the view has no size yet or
     * the file cannot be written.
     */
    public static String captureScreenshot(WebView webView) {
        if (webView == null || webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.RGB_565);
        webView.draw(new Canvas(bitmap));
        File file = new File(webView.getContext().getCacheDir(), "web_screenshot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.error("captureScreenshot: ", e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
