// Stand-in for StickyDecoration (com.gavin.com.library:stickyDecoration), which no registry serves.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.OnGroupClickListener;
import com.gavin.com.library.listener.PowerGroupListener;

/**
 * Item decoration for a vertical list grouped by name: the first item of each group gets the
 * group's header view drawn above it, the header of the top group sticks to the top of the list
 * until the next group pushes it out, and other items get a divider. The first headerCount
 * adapter rows (an adapter's own header) are not part of any group. Taps on the drawn headers are
 * not routed to the click listener.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener mGroupListener;
    private int mGroupHeight = 120;
    private final Paint mGroupPaint = new Paint();
    private int mDivideHeight = 0;
    private final Paint mDividePaint = new Paint();
    private boolean mCacheEnable = true;
    private int mHeaderCount;
    private OnGroupClickListener mOnGroupClickListener;
    private final SparseArray<View> mViewCache = new SparseArray<>();

    private PowerfulStickyDecoration(PowerGroupListener groupListener) {
        mGroupListener = groupListener;
        mGroupPaint.setColor(0xFF48BDFF);
        mDividePaint.setColor(0xFFCCCCCC);
    }

    /** Drops the cached header views, so the next draw asks the listener for them again. */
    public void clearCache() {
        mViewCache.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int realPosition = parent.getChildAdapterPosition(view) - mHeaderCount;
        if (realPosition < 0) {
            return;
        }
        // Each item is judged on its own, so in a grid only the first cell of a group gets the
        // header gap. StickyDecoration's own decoration also offsets the rest of that group's
        // first row under a GridLayoutManager.
        if (isFirstInGroup(realPosition)) {
            outRect.top = mGroupHeight;
        } else {
            outRect.top = mDivideHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childView);
            int realPosition = position - mHeaderCount;
            if (realPosition < 0 || getGroupName(realPosition) == null) {
                continue;
            }
            if (isFirstInGroup(realPosition) || i == 0) {
                int bottom = Math.max(mGroupHeight, childView.getTop() + parent.getPaddingTop());
                // The next group's first item pushes this header up.
                if (position + 1 < itemCount && isLastInGroup(realPosition) && childView.getBottom() < bottom) {
                    bottom = childView.getBottom();
                }
                drawGroup(c, realPosition, left, right, bottom);
            } else if (mDivideHeight > 0) {
                c.drawRect(left, childView.getTop() - mDivideHeight, right, childView.getTop(), mDividePaint);
            }
        }
    }

    private void drawGroup(Canvas c, int realPosition, int left, int right, int bottom) {
        c.drawRect(left, bottom - mGroupHeight, right, bottom, mGroupPaint);
        View groupView = mCacheEnable ? mViewCache.get(realPosition) : null;
        if (groupView == null) {
            groupView = mGroupListener.getGroupView(realPosition);
            if (groupView == null) {
                return;
            }
            groupView.setLayoutParams(new ViewGroup.LayoutParams(right - left, mGroupHeight));
            groupView.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
            groupView.layout(0, 0, right - left, mGroupHeight);
            if (mCacheEnable) {
                mViewCache.put(realPosition, groupView);
            }
        }
        c.save();
        c.translate(left, bottom - mGroupHeight);
        groupView.draw(c);
        c.restore();
    }

    private String getGroupName(int realPosition) {
        return realPosition < 0 ? null : mGroupListener.getGroupName(realPosition);
    }

    private boolean isFirstInGroup(int realPosition) {
        if (realPosition < 0) {
            return false;
        }
        String curGroupName = getGroupName(realPosition);
        if (curGroupName == null) {
            return false;
        }
        return realPosition == 0 || !TextUtils.equals(getGroupName(realPosition - 1), curGroupName);
    }

    private boolean isLastInGroup(int realPosition) {
        return !TextUtils.equals(getGroupName(realPosition), getGroupName(realPosition + 1));
    }

    public static class Builder {
        private final PowerfulStickyDecoration mDecoration;

        private Builder(PowerGroupListener listener) {
            mDecoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int background) {
            mDecoration.mGroupPaint.setColor(background);
            return this;
        }

        public Builder setDivideHeight(int height) {
            mDecoration.mDivideHeight = height;
            return this;
        }

        public Builder setDivideColor(int color) {
            mDecoration.mDividePaint.setColor(color);
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            mDecoration.mCacheEnable = cacheEnable;
            return this;
        }

        /** Number of adapter rows before the first grouped item (an adapter's own header). */
        public Builder setHeaderCount(int headerCount) {
            if (headerCount >= 0) {
                mDecoration.mHeaderCount = headerCount;
            }
            return this;
        }

        public Builder setOnClickListener(OnGroupClickListener listener) {
            mDecoration.mOnGroupClickListener = listener;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return mDecoration;
        }
    }
}
