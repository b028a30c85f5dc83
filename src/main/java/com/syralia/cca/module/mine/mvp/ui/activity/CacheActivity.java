/*
 * Shows how much space the app's caches use and clears them on request. Both the size scan and the
 * cleanup run on an IO thread, with results posted to the main thread. The label text doubles as
 * state: once it reads "0K", the button closes the screen instead of cleaning again.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.media.core.manager.DataCleaner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

public class CacheActivity extends BaseActivity {

    private static final float KB_UNIT = 1024f;
    private static final float GB_UNIT = (float) Math.pow(1024, 3);
    private static final float MB_UNIT = (float) Math.pow(1024, 2);


    @BindView(R2.id.mine_cache_clean_button)
    Button mCleanButton;

    @BindView(R2.id.mine_cache_space_text)
    TextView mSpaceTextView;

    @Override
    public String getPageName() {
        return CacheActivity.class.getSimpleName();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CacheActivity.class);

        activity.startActivity(intent);
    }


    @OnClick(R2.id.mine_cache_clean_button)
    public void clickClean() {
        // "0K" is written by cleanCache on success, or by formatSize for sizes under 1 KB, so a
        // second tap after cleaning just finishes.
        if (mSpaceTextView.getText().toString().equals("0K")) {
            finish();
            return;
        }
        cleanCache();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        loadCacheSize();
    }

    @SuppressLint("CheckResult")
    public void loadCacheSize() {
        Observable.create((ObservableEmitter<Long> emitter) -> {
            // Sizes reach the subscriber through the emitter passed inside CacheProgressCallback.
            StorageManager.calculateCacheSize(new CacheProgressCallback(this, emitter));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The view field is null once the binding has been cleared, so a result
                    // arriving after teardown is dropped.
                    if (mSpaceTextView == null) {
                        return;
                    }
                    mSpaceTextView.setText(formatSize(aLong));
                });
    }

    @SuppressLint("CheckResult")
    private void cleanCache() {
        Observable.create((ObservableEmitter<Boolean> emitter) -> {
            // Clears media data, the cache store, the cache directory and StorageManager's cache,
            // in that order, before reporting success.
            DataCleaner.INSTANCE.clearAll();
            AppDatabase.getCacheStore().clear();
            getCacheDir().delete();
            StorageManager.clearCache();
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (mCleanButton == null) {
                        return;
                    }
                    // The button is restyled as done, and the label is set to the "0K" that
                    // clickClean checks for.
                    mCleanButton.setBackgroundResource(R.drawable.mine_corner_button_green);
                    mCleanButton.setText(R.string.mine_complete);
                    mSpaceTextView.setText("0K");
                });
    }


    // 把字节数格式化为带 G/M/K 单位的文本
    private String formatSize(float size) {
        // The comparisons are strict, so exactly 1 GB (1073741824 bytes) falls to the M branch and
        // prints "1024.0M".
        if (size > GB_UNIT) {
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP: 1.5 GB stays "1.5G", and 1.005 GB
            // rounds to "1.01G" before float conversion.
            return new BigDecimal(size / GB_UNIT).setScale(2, 4).floatValue() + "G";
        }

        if (size > MB_UNIT) {
            return new BigDecimal(size / MB_UNIT).setScale(2, 4).floatValue() + "M";
        }
        // Sizes up to 1 MB are truncated to whole KB: 1536 bytes gives "1K", and anything under
        // 1024 bytes gives "0K".
        return (int) (size / KB_UNIT) + "K";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_cache;
    }
}
