// Stand-in for NineGridImageView (com.jaeger.ninegridimageview:library), which no registry serves.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in square cells, three to a row (STYLE_GRID), or for fewer than three images
 * one row and for four a 2x2 square (STYLE_FILL), separated by gap pixels. Hidden while it has
 * no images. The adapter makes each cell's view, fills it and hears taps on it.
 */
public class NineGridImageView<T> extends ViewGroup {
    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;

    /**
     * Here the cap is fixed at nine; the library lets the maxSize attribute or setMaxSize change
     * it.
     */
    private final int mMaxSize = 9;
    private int mRowCount;
    private int mColumnCount;
    private int mShowStyle = STYLE_GRID;
    private int mGap;
    private int mGridSize;
    private final List<ImageView> mImageViewList = new ArrayList<>();
    private List<T> mImgDataList;
    private NineGridImageViewAdapter<T> mAdapter;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, which reads XML attributes such as imgGap and showStyle, this stub
     * passes attrs only to ViewGroup, so gap and style come only from setGap and setShowStyle.
     */
    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        if (mImgDataList != null && !mImgDataList.isEmpty() && mColumnCount > 0) {
            // Here a lone image gets the same cell size as any other; the library can give it the
            // size set as singleImgSize.
            mGridSize = (totalWidth - mGap * (mColumnCount - 1)) / mColumnCount;
            height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImgDataList == null) {
            return;
        }
        int childCount = Math.min(getChildCount(), mImgDataList.size());
        for (int i = 0; i < childCount; i++) {
            ImageView childView = (ImageView) getChildAt(i);
            int rowNum = i / mColumnCount;
            int columnNum = i % mColumnCount;
            int left = (mGridSize + mGap) * columnNum + getPaddingLeft();
            int top = (mGridSize + mGap) * rowNum + getPaddingTop();
            childView.layout(left, top, left + mGridSize, top + mGridSize);
            if (mAdapter != null) {
                mAdapter.onDisplayImage(getContext(), childView, mImgDataList.get(i));
            }
        }
    }

    public void setImagesData(List<T> lists) {
        if (lists == null || lists.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int showCount = Math.min(lists.size(), mMaxSize);
        int[] gridParam = calculateGridParam(showCount, mShowStyle);
        mRowCount = gridParam[0];
        mColumnCount = gridParam[1];
        while (getChildCount() > showCount) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = getChildCount(); i < showCount; i++) {
            ImageView iv = getImageView(i);
            if (iv == null) {
                return;
            }
            addView(iv, generateDefaultLayoutParams());
        }
        mImgDataList = lists;
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        }
        if (mAdapter == null) {
            return null;
        }
        final ImageView imageView = mAdapter.generateImageView(getContext());
        mImageViewList.add(imageView);
        imageView.setOnClickListener(v -> mAdapter.onItemImageClick(getContext(), imageView, position, mImgDataList));
        return imageView;
    }

    private static int[] calculateGridParam(int imagesSize, int showStyle) {
        int[] gridParam = new int[2];
        if (showStyle == STYLE_FILL && imagesSize < 3) {
            gridParam[0] = 1;
            gridParam[1] = imagesSize;
        } else if (showStyle == STYLE_FILL && imagesSize <= 4) {
            gridParam[0] = 2;
            gridParam[1] = 2;
        } else {
            gridParam[0] = imagesSize / 3 + (imagesSize % 3 == 0 ? 0 : 1);
            gridParam[1] = 3;
        }
        return gridParam;
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setGap(int gap) {
        mGap = gap;
    }

    public void setShowStyle(int showStyle) {
        mShowStyle = showStyle;
    }
}
