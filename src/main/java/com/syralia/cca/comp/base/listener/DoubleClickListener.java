/*
 * Tells single taps from double taps on a view by counting clicks within a 200 ms window that
 * restarts on every click. The second click fires onDoubleClick at once. When a window ends,
 * onSingleClick fires only if exactly one click was counted, and the count then returns to zero.
 * cancelPendingClick drops the running window, which also skips that reset.
 */
package com.syralia.cca.comp.base.listener;

import android.util.Log;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class DoubleClickListener implements View.OnClickListener {
    private static final String TAG = "OnDoubleClickListener";
    private int clickCount;

    private Disposable disposable;

    /**
     * 取消待决定的
     */
    public void cancelPendingClick() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onClick(final View view) {
        clickCount++;

        // Fires as soon as the count reaches 2, without waiting for the window; for three quick
        // clicks the counts are 1, 2, 3, so only one double click and no single click fire.
        if (clickCount == 2) {
            Log.d(TAG, "双击: ");
            onDoubleClick(view);
        }

        // Restarting the timer here means the window is measured from the latest click, not the
        // first.
        cancelPendingClick();

        disposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    /**
                     * 清空点击数
                     */
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (clickCount == 1) {
                            Log.d(TAG, "单击: ");
                            onSingleClick(view);
                        }

                        Log.d(TAG, "点击次数清零: ");
                        // The reset happens only when a window completes; after cancelPendingClick
                        // the old count carries into the next click.
                        clickCount = 0;
                    }
                });
    }

    /**
     * 双击
     */
    public abstract void onDoubleClick(View view);

    /**
     * 单击时间处理
     */
    public abstract void onSingleClick(View view);
}
