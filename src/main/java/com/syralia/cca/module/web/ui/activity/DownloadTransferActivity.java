/*
 * Shows a file's name, type and size taken from the Intent and, when the download text is tapped,
 * has BrowserPresenter check the URL first. On success it opens the URL through ActivityStackUtils
 * and finishes with RESULT_OK; on error it finishes with result code 10, so the activity that
 * called start learns the outcome in onActivityResult under request code 10002.
 */
package com.syralia.cca.module.web.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.ActivityStackUtils;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.web.contract.BrowserContract;
import com.syralia.cca.module.web.presenter.BrowserPresenter;

/**
 * 下载文件的界面
 */
public class DownloadTransferActivity extends BaseActivity<BrowserPresenter> implements BrowserContract.View2<BrowserPresenter> {


    /**
     * The NAME, URL and SIZE extras written here are the keys onCreate2 reads back.
     */
    public static void start(Activity activity, String fullName, String url, String size) {

        Intent intent = new Intent(activity, DownloadTransferActivity.class);
        intent.putExtra("NAME", fullName);
        intent.putExtra("URL", url);
        intent.putExtra("SIZE", size);
        activity.startActivityForResult(intent, 10002);
    }


    private String url;

    private String fileName;
    private String format;

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_download_transfer;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The presenter is created before the click listener below can call it.
        presenter = new BrowserPresenter(this);
        resumeTask = new Toolbar2.Builder()
                .setSearchIcon(R.string.download)
                .setBackIcons(R.drawable.web_ic_close, R.drawable.web_ic_close)
                .buildForActivity(this);

        fileName = getIntent().getStringExtra("NAME");
        // Takes the text after the last dot as the format, so "report.pdf" gives "pdf"; with no
        // dot lastIndexOf returns -1 and the whole name is used. NAME must be present, since
        // substring runs on it directly.
        format = fileName.substring(fileName.lastIndexOf('.') + 1);
        url = getIntent().getStringExtra("URL");
        ((TextView) findViewById(R.id.format_tv)).setText(format);
        findViewById(R.id.format_tv).setBackgroundResource(UIUtil.getFileTypeIcon(fileName));
        ((TextView) findViewById(R.id.file_name_tv)).setText(fileName);
        ((TextView) findViewById(R.id.file_size_tv)).setText(getIntent().getStringExtra("SIZE"));
        findViewById(R.id.click_to_download_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.validateUrl(url);
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onSuccess(Object data) {
        ActivityStackUtils.openUrl(this, url);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(String msg) {
        setResult(10);
        finish();
    }


}
