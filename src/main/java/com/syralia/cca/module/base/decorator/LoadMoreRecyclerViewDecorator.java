/*
 * Adds a "load more" footer to a RecyclerView whose adapter is a BaseQuickAdapter, and tracks a
 * paging state that decides when another page may be requested. setComponent must run before any
 * method that shows a row, since those read the adapter it stores. Listeners given to
 * addOnScrollListener are wrapped in ScrollEndListener, which calls setLoadingState when the list
 * reaches its bottom; that shows the loading row and forwards the loading state to the caller's
 * listener. The caller then reports the result through setIdle, setLoadEnd, setLoadFailed or
 * setNormal.
 */
package com.syralia.cca.module.base.decorator;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.decorator.RecyclerViewDecorator;

public class LoadMoreRecyclerViewDecorator extends RecyclerViewDecorator {

    private static final String TAG = "RecyclerViewLoadMoreDec";

    /**
     * STATE_LOADING is also passed as the newState of onScrollStateChanged, where its value is
     * distinct from RecyclerView's own scroll states 0, 1 and 2.
     */
    public static final int STATE_NORMAL = 990;
    public static final int STATE_LOADING = 991;
    public static final int STATE_IDLE = 992;
    public static final int STATE_LOAD_END = 993;
    public static final int STATE_LOAD_FAILED = 994;
    public static final int STATE_EXTRA = 995;

    /**
     * Starts at 0, which matches none of the constants, so the first bottom reach may start a load
     * before setIdle or setNormal has been called.
     */
    private int state;
    private BaseQuickAdapter adapter;
    /**
     * Added to the adapter as a footer in setComponent; the show methods toggle its three rows so
     * that at most one is visible.
     */
    private View footerView;

    private View loadingLayout;
    private View loadEndLayout;
    private View loadFailLayout;

    private TextView loadingText;
    private TextView loadEndText;
    private TextView loadFailText;

    private View topDivider;

    private View loadEndLeftDivider;
    private View loadEndRightDivider;
    private View loadFailLeftDivider;
    private View loadFailRightDivider;

    private View bottomEmptyView;

    public LoadMoreRecyclerViewDecorator(Context context) {
        super(context);
        // Inflated without a parent; the adapter attaches it when setComponent adds it as a
        // footer.
        footerView = LayoutInflater.from(context).inflate(R.layout.base_layout_load_more, null);
        loadingLayout = footerView.findViewById(R.id.loading_layout);
        loadEndLayout = footerView.findViewById(R.id.load_end_layout);
        loadFailLayout = footerView.findViewById(R.id.load_fail_layout);
        loadingText = footerView.findViewById(R.id.loading_tv);
        loadEndText = footerView.findViewById(R.id.load_end_tv);
        loadFailText = footerView.findViewById(R.id.load_fail_tv);
        topDivider = footerView.findViewById(R.id.top_divider);
        loadEndLeftDivider = footerView.findViewById(R.id.load_end_left_divider);
        loadEndRightDivider = footerView.findViewById(R.id.load_end_right_divider);
        loadFailLeftDivider = footerView.findViewById(R.id.load_fail_left_divider);
        loadFailRightDivider = footerView.findViewById(R.id.load_fail_right_divider);
        bottomEmptyView = footerView.findViewById(R.id.bottomEmptyView);
    }

    public void showLoadEndLayout() {
        // The whole footer is GONE while the adapter holds no items, so an empty list shows no row
        // at all; the other show methods apply the same rule.
        footerView.setVisibility(adapter.getData() != null &&!adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        Log.d(TAG, "displayLoadEndLayout: ");
        loadingLayout.setVisibility(View.GONE);
        loadEndLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
    }

    @Override
    public void addOnScrollListener(@NonNull final RecyclerView.OnScrollListener listener) {
        // Each call adds another wrapper, and the click handler set below replaces any earlier one
        // on the failure row.
        component.addOnScrollListener(new ScrollEndListener(this, listener));
        // Tapping the failure row retries: from STATE_LOAD_FAILED, setLoadingState passes its
        // guard and notifies the listener again.
        loadFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadingState(listener);
            }
        });
    }

    public void showLoadFailedLayout() {
        footerView.setVisibility(adapter.getData() != null && !adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        Log.d(TAG, "displayLoadFailLayout: ");
        loadingLayout.setVisibility(View.GONE);
        loadEndLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadingLayout() {
        footerView.setVisibility(adapter.getData() != null && !adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        Log.d(TAG, "displayLoadingLayout: ");
        loadingLayout.setVisibility(View.VISIBLE);
        loadEndLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
    }

    public void showEmptyLayout() {
        footerView.setVisibility(adapter.getData() != null && !adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // Unlike the other show methods, this also hides the top divider; showTopDivider brings it
        // back.
        topDivider.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        loadEndLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
    }

    public void hideLoadEndDividers() {
        loadEndLeftDivider.setVisibility(View.INVISIBLE);
        loadEndRightDivider.setVisibility(View.INVISIBLE);
    }

    public void hideLoadFailDividers() {
        loadFailLeftDivider.setVisibility(View.INVISIBLE);
        loadFailRightDivider.setVisibility(View.INVISIBLE);
    }

    public void hideTopDivider() {
        topDivider.setVisibility(View.GONE);
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isLoadEnd() {
        return state == STATE_LOAD_END;
    }

    /**
     * Changes only the state; the footer keeps whatever row it last showed, such as the loading
     * row, until another show method runs.
     */
    public void setIdle() {
        state = STATE_IDLE;
    }

    public void setLoadEnd() {
        state = STATE_LOAD_END;
        showLoadEndLayout();
    }

    public void setLoadFailed() {
        state = STATE_LOAD_FAILED;
        showLoadFailedLayout();
    }

    /**
     * Blocks further loads, because setLoadingState ignores STATE_NORMAL, until setIdle or
     * setLoadFailed is called.
     */
    public void setNormal() {
        state = STATE_NORMAL;
    }

    /**
     * Blocks loads the same way as setNormal and also hides every footer row.
     */
    public void resetToEmpty() {
        state = STATE_NORMAL;
        showEmptyLayout();
    }

    public void setBottomEmptyVisible(boolean visible) {
        bottomEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showTopDivider() {
        topDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void setComponent(RecyclerView view) {
        super.setComponent(view);
        // The RecyclerView must already have a BaseQuickAdapter: another adapter type throws
        // ClassCastException, and no adapter throws NullPointerException at addFooterView.
        adapter = (BaseQuickAdapter) view.getAdapter();
        adapter.addFooterView(footerView);
    }

    public void setLoadEndText(CharSequence text) {
        loadEndText.setText(text);
    }

    public void setLoadFailText(CharSequence text) {
        loadFailText.setText(text);
    }

    /**
     * 设置正在加载效果布局
     *
     * @param listener 监听
     */
    public void setLoadingState(RecyclerView.OnScrollListener listener) {
        // Loading starts only from STATE_IDLE, STATE_LOAD_FAILED, STATE_EXTRA or the initial 0.
        // This absorbs repeated calls while at the bottom: for example, the first call moves 992
        // to 991 and notifies the listener, and the next sees 991 and returns.
        if (state != STATE_LOAD_END && state != STATE_NORMAL && state != STATE_LOADING) {
            state = STATE_LOADING;
            showLoadingLayout();
            // The listener receives 991 as its newState.
            listener.onScrollStateChanged(component, state);
        }
    }

    public void setLoadingText(CharSequence text) {
        loadingText.setText(text);
    }

}
