/*
 * Shows a file that has no in-app preview: a PDF with a remote URL is tried in an embedded Google
 * Docs viewer inside a WebView, and anything else gets a placeholder with the file's name,
 * extension, type icon and an open button. onCreate2 reads the path, name and URL that start put
 * into the intent, then binds the UI. In the PDF case it queues a 100 ms polling runnable on a
 * Handler and starts an asynchronous reachability request. The request's callback only sets the
 * three-state docsAvailable flag, which the poller reads to choose between the WebView and the
 * placeholder. Both open actions first copy the file into the download folder through
 * prepareLocalFile, and onDestroy drops any queued poll.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.manager.FileOpenUtils;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.utils.CommonUtil;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description ： 不支持预览的文件类型
 */
@Route(path = "/Message/NoSupportFileActivity")
public class NoSupportFileActivity extends BaseActivity {

    /**
     * Extra keys written by start and read back in onCreate2; both sides use these constants, so
     * they stay in step.
     */
    private static final String FILE_PATH_KEY = "file_path";

    private static final String FILE_NAME_KEY = "file_name";

    private static final String FILE_URL_KEY = "file_url";

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;

    @BindView(R2.id.webView)
    WebView webView;

    @BindView(R2.id.noSupportWrap)
    Group noSupportWrap;

    @BindView(R2.id.file_type_tv)
    TextView fileTypeTv;

    @BindView(R2.id.file_type_iv)
    ImageView fileTypeIv;

    @BindView(R2.id.file_name_tv)
    TextView fileNameTv;

    @BindView(R2.id.file_open_button)
    Button fileOpenButton;

    private String filePath;
    private String fileName;
    private String fileUrl;

    /**
     * Packs the three values as string extras without checking them, so empty or null values reach
     * onCreate2 unchanged.
     */
    public static void start(Context context, String filePath, String fileName, String fileUrl) {
        Intent intent = new Intent(context, NoSupportFileActivity.class);
        intent.putExtra(FILE_PATH_KEY, filePath);
        intent.putExtra(FILE_NAME_KEY, fileName);
        intent.putExtra(FILE_URL_KEY, fileUrl);
        context.startActivity(intent);
    }

    /**
     * Left empty: the screen shows no loading indicator of its own.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_no_support_file;
    }

    @Override
    public String getPageName() {
        return NoSupportFileActivity.class.getSimpleName();
    }

    /**
     * The suffix check is case-sensitive; onCreate2 lowercases the path first, so "A.PDF" is
     * checked as "a.pdf" and passes.
     */
    private boolean isPdfFile(String filePath) {
        return filePath.endsWith(".pdf");
    }

    // Copies the source into the download folder unless an identical copy is already there
    private String prepareLocalFile(String fileName, String filePath) {
        File downloadFile = AppFileUtils.getDownloadFile(fileName);
        File sourceFile = new File(filePath);

        // Hashes the source and compares the hash with the copy already in the download folder; on
        // a match the copy is skipped, so tapping open again does not recopy an unchanged file.
        if (MessageUtils.isFileMd5Match(downloadFile, Md5Utils.getFileMd5(sourceFile))) {
            return downloadFile.getAbsolutePath();
        }

        // Either branch returns the download-folder path, never filePath itself, so both openers
        // receive the copy.
        FileUtils2.copyFile(sourceFile, downloadFile);

        return downloadFile.getAbsolutePath();
    }

    /**
     * Sends a plain GET with 10-second connect and read limits. The result only lands in
     * docsAvailable, where pollRunnable picks it up on its next tick.
     */
    private void checkGoogleDocAvailable() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url("https://docs.google.com")
                .get()
                .build();

        // enqueue runs the call off the calling thread, so the callbacks touch no views and only
        // set the flag.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("无法访问google doc");
                docsAvailable = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger.debug("google doc code : " + response.code());
                // Only an exact 200 counts as available; for example, a 503 sets false and the
                // next tick shows the placeholder.
                docsAvailable = response.code() == 200;
                // The body is never read; closing the response releases the connection.
                response.close();
            }
        });
    }

    private void allowUniversalFileAccess() {
        try {
            Method method = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", Boolean.TYPE);
            method.invoke(webView.getSettings(), true);
        } catch (RuntimeException | ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /**
     * null means the probe has not answered yet, and true or false is its verdict; the boxed type
     * is what gives the poller this third state.
     */
    private Boolean docsAvailable = null;
    private Handler handler = new Handler();
    /**
     * Total wait in milliseconds, grown by 100 for each tick that finds no verdict.
     */
    private int waitedMillis;
    // Polls until the Google Docs check has finished, giving up after about 100 seconds
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // unbind sets the bound views to null, so a tick that runs after that stops without
            // rescheduling.
            if (webView == null || noSupportWrap == null) {
                return;
            }
            // Once a verdict exists the runnable does not repost, so the viewer URL is loaded at
            // most once per poll chain.
            if (docsAvailable != null) {
                webView.setVisibility(docsAvailable ? View.VISIBLE : View.GONE);
                noSupportWrap.setVisibility(docsAvailable ? View.GONE : View.VISIBLE);
                if (docsAvailable) {
                    webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(fileUrl));
                }
            } else {
                // The counter is checked before it is raised. The last repost happens when it
                // equals 100000, so the fallback comes on the 1002nd tick, about 100.2 s of ticks
                // after onCreate2.
                if (waitedMillis > 100_000) {
                    webView.setVisibility(View.GONE);
                    noSupportWrap.setVisibility(View.VISIBLE);
                } else {
                    waitedMillis += 100;
                    handler.postDelayed(this, 100);
                }
            }
        }
    };

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // getStringExtra yields null for any extra the caller left out.
        filePath = getIntent().getStringExtra(FILE_PATH_KEY);
        fileName = getIntent().getStringExtra(FILE_NAME_KEY);
        fileUrl = getIntent().getStringExtra(FILE_URL_KEY);

        // The toolbar icon and the open button both open the download-folder copy, but through
        // different helpers; only the button passes a MIME type, and that type comes from the
        // source path's name.
        toolbarView.setTitle(fileName)
                .setRightImage1ClickListener(v -> {
                    FileOpenUtils.openFile(this, prepareLocalFile(fileName, filePath));
                });

        fileNameTv.setText(fileName);
        fileTypeTv.setText(UIUtil.getFileExtension(fileName));
        fileTypeIv.setImageResource(UIUtil.getFileTypeIcon(fileName));
        fileOpenButton.setOnClickListener(v -> {
            String path = prepareLocalFile(fileName, filePath);
            CommonUtil.openFile(activity, path, FileUtils2.getMimeType(filePath, null));
        });

        // JavaScript is on for the viewer page, while every file-URL access setting is switched
        // off.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);

        // Only a PDF path with a non-empty URL tries the web viewer; for example, report.docx with
        // a URL, or a.pdf with an empty URL, goes straight to the placeholder.
        if (TextUtils.isEmpty(fileUrl) || !isPdfFile(filePath.toLowerCase())) {
            webView.setVisibility(View.GONE);
            noSupportWrap.setVisibility(View.VISIBLE);
        } else {
            // The poller is queued before the probe starts, and its first tick comes 100 ms later;
            // the async answer is taken up by whichever tick follows it.
            handler.postDelayed(pollRunnable, 100);
            checkGoogleDocAvailable();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued tick; a probe answer that arrives later still only writes the flag.
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public void hideLoading() {

    }
}
