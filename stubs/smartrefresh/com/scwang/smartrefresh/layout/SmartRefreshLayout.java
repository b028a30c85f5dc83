// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container: the child that is a RefreshHeader sits above the other children;
 * pulling down while the content is at its top moves both (half the finger's distance), and
 * releasing past the header's height keeps the header open and calls the refresh listener.
 * Releasing earlier, or pulling while refresh is disabled, does nothing.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private boolean mEnableRefresh = true;
    private OnRefreshListener mRefreshListener;
    private RefreshHeader mRefreshHeader;
    private boolean mHeaderInitialized;
    private RefreshState mState = RefreshState.None;
    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;
    private int mSpinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                // Only a child implementing RefreshHeader becomes the header; the library can also
                // create a default header, whereas here, without one, canPull is false and pulling
                // does nothing.
                mRefreshHeader = (RefreshHeader) getChildAt(i);
                break;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mRefreshHeader != null && !mHeaderInitialized) {
            mHeaderInitialized = true;
            int height = headerHeight();
            mRefreshHeader.onInitialized(new RefreshKernel() {
                @Override
                public RefreshLayout getRefreshLayout() {
                    return SmartRefreshLayout.this;
                }
            }, height, (int) (height * MAX_DRAG_RATE));
        }
        moveSpinner(mSpinner, false);
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshHeader && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - mTouchY > mTouchSlop && contentAtTop()) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!canPull()) {
                    return false;
                }
                // Here the offset is half the finger's travel, capped at 2.5 header heights: with
                // a 100 px header, 300 px of travel gives 150 and ReleaseToRefresh, and 600 px
                // stops at 250; the library instead damps the pull on a curve past the header
                // height.
                int offset = (int) Math.max(0, (ev.getY() - mTouchY) * DRAG_RATE);
                int height = headerHeight();
                offset = Math.min(offset, (int) (height * MAX_DRAG_RATE));
                setState(height > 0 && offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                moveSpinner(offset, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.PullDownToRefresh) {
                    setState(RefreshState.PullDownCanceled);
                    // The spinner jumps straight to 0 here, where the library animates it back.
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean canPull() {
        return mEnableRefresh && mRefreshHeader != null
                && (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh);
    }

    private void startRefresh() {
        int height = headerHeight();
        int maxDrag = (int) (height * MAX_DRAG_RATE);
        setState(RefreshState.RefreshReleased);
        mRefreshHeader.onReleased(this, height, maxDrag);
        moveSpinner(height, false);
        // The library's finishRefresh, which closes the header, is absent here, so nothing leaves
        // Refreshing and canPull stays false after one refresh.
        setState(RefreshState.Refreshing);
        mRefreshHeader.onStartAnimator(this, height, maxDrag);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void setState(RefreshState state) {
        if (mState != state) {
            RefreshState old = mState;
            mState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.onStateChanged(this, old, state);
            }
        }
    }

    /** Moves the content down by spinner and the header with it, and tells the header. */
    private void moveSpinner(int spinner, boolean isDragging) {
        boolean moved = spinner != mSpinner;
        mSpinner = spinner;
        int height = headerHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(child == mRefreshHeader ? spinner - height : spinner);
        }
        if (moved && mRefreshHeader != null) {
            mRefreshHeader.onMoving(isDragging, height == 0 ? 0 : spinner / (float) height, spinner, height,
                    (int) (height * MAX_DRAG_RATE));
        }
    }
}
