/*
 * Lays out one ImageView child for each shown item. setImagesData works out rowCount and
 * columnCount, adds or removes children to match, stores the list and requests a layout. onMeasure
 * then derives the square cell size from the width, and onLayout places each cell and asks the
 * adapter to fill it. Children come from getImageView, which reuses cached views by position and
 * needs the adapter to be set before setImagesData. Each cell's gestures call the adapter and the
 * listeners with that cell's position and the current list.
 */
package com.syralia.cca.module.moment.components.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment's images (up to nine) in square cells, three to a row; with horizontal tiling, fewer
 * than three images fill one row and four make a 2x2 square. The adapter makes and fills each
 * cell; a tap goes to the image loader's displayImage, a double tap to its preloadImage, a long
 * press to the long-click listener (else the adapter).
 */
public class NineGridImageView<T> extends ViewGroup {
    /**
     * Items past the ninth are not shown, but the full list is still passed to the callbacks.
     */
    private static final int MAX_SIZE = 9;

    private int rowCount;
    private int columnCount;
    private int gridSize;
    /**
     * The space between cells in both directions: 4 dp converted to pixels.
     */
    private final int gap;
    private boolean horizontalTile;
    /**
     * Caches every cell ever created, indexed by position. Removed children stay here and are
     * reused when the count grows again.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private List<T> imagesData;
    private NineGridImageAdapter<T> adapter;
    private NineGridImageLoader<T> itemImageClickListener;
    private NineGridItemLongClickListener<T> itemImageLongClickListener;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (imagesData != null && !imagesData.isEmpty() && columnCount > 0) {
            int totalWidth = width - getPaddingLeft() - getPaddingRight();
            // Cell side example: 300 px of width inside the padding, 3 columns and a 12 px gap
            // give (300 - 24) / 3 = 92 px.
            gridSize = (totalWidth - gap * (columnCount - 1)) / columnCount;
            // Height is the rows of cells, plus the gaps between them, plus the vertical padding.
            // With no data the view measures zero high.
            height = gridSize * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imagesData == null) {
            return;
        }
        // Takes the smaller of the two counts in case the number of children and the number of
        // data items differ.
        int count = Math.min(getChildCount(), imagesData.size());
        for (int i = 0; i < count; i++) {
            ImageView child = (ImageView) getChildAt(i);
            // Item i goes to column i % columnCount and row i / columnCount. For example, i = 4
            // with 3 columns lands at column 1, row 1.
            int left = (gridSize + gap) * (i % columnCount) + getPaddingLeft();
            int top = (gridSize + gap) * (i / columnCount) + getPaddingTop();
            child.layout(left, top, left + gridSize, top + gridSize);
            if (adapter != null) {
                // Images are displayed again on every layout pass, not only when the data changes.
                adapter.displayImage(getContext(), child, imagesData.get(i));
            }
        }
    }

    public void setImagesData(List<T> list) {
        // A null or empty list hides the grid and leaves the previous data and children as they
        // were.
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int showCount = Math.min(list.size(), MAX_SIZE);
        // With tiling, 1 or 2 images give a single row of that many columns and 4 give a 2x2 grid.
        // Otherwise there are three columns, so 5 images give (5 + 2) / 3 = 2 rows.
        if (horizontalTile && showCount < 3) {
            rowCount = 1;
            columnCount = showCount;
        } else if (horizontalTile && showCount == 4) {
            rowCount = 2;
            columnCount = 2;
        } else {
            rowCount = (showCount + 2) / 3;
            columnCount = 3;
        }
        // Removes children from the end until their count matches showCount.
        while (getChildCount() > showCount) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = getChildCount(); i < showCount; i++) {
            ImageView imageView = getImageView(i);
            if (imageView == null) {
                // Without an adapter no cell can be made, so the method returns here, before the
                // new list is stored and before a layout is requested.
                return;
            }
            addView(imageView, generateDefaultLayoutParams());
        }
        // The full list is kept, not just its first nine items, and it is handed to the callbacks.
        imagesData = list;
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        // A cached view keeps the gesture detector that was made for its position, so reusing
        // views by position keeps each callback's position correct.
        if (position < imageViews.size()) {
            return imageViews.get(position);
        }
        if (adapter == null) {
            return null;
        }
        final ImageView imageView = adapter.createImageView(getContext());
        imageViews.add(imageView);
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to go on and report taps,
                // double taps and long presses.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The adapter is told first, then the loader if one is set.
                adapter.onItemClick(getContext(), imageView, position, imagesData);
                if (itemImageClickListener != null) {
                    itemImageClickListener.displayImage(getContext(), imageView, position, imagesData);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (itemImageClickListener != null) {
                    itemImageClickListener.preloadImage(getContext(), imageView, position, imagesData);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (itemImageLongClickListener != null) {
                    itemImageLongClickListener.onItemLongClick(getContext(), imageView, position, imagesData);
                } else {
                    adapter.onItemLongClick(getContext(), imageView, position, imagesData);
                }
            }
        });
        imageView.setOnTouchListener((v, event) -> {
            // The view's own touch handling runs first, so something like a press tint still
            // works; the return value is what the detector decides.
            v.onTouchEvent(event);
            return detector.onTouchEvent(event);
        });
        return imageView;
    }

    public void setAdapter(NineGridImageAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setHorizontalTile(boolean horizontalTile) {
        this.horizontalTile = horizontalTile;
    }

    public void setItemImageClickListener(NineGridImageLoader<T> listener) {
        this.itemImageClickListener = listener;
    }

    public void setItemImageLongClickListener(NineGridItemLongClickListener<T> listener) {
        this.itemImageLongClickListener = listener;
    }
}
