/*
 * Lays out its visible children inside a sub-rectangle whose offset and size are percentages of
 * the layout's own size, and centres each child in that rectangle. onMeasure takes all the space
 * the parent offers and measures children with at most the sub-rectangle's size. onLayout then
 * recomputes the same rectangle from the final bounds and centres each child's measured size in
 * it. setPosition, setSquare and setHidden only store state read during measure and layout, and
 * they request no new pass, so callers must trigger one for a change to show. Hidden mode shrinks
 * children to at most 1x1 at the top-left corner.
 */
package com.syralia.cca.module.webrtc.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class PercentFrameLayout extends ViewGroup {

    /**
     * Left and top offsets of the sub-rectangle, in percent of width and height; with the size
     * defaults of 100 the rectangle covers the whole layout.
     */
    private int positionX = 0;
    private int positionY = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;
    /**
     * When true, onMeasure gives children a square area, but onLayout still centres them within
     * the full, non-square percentage rectangle.
     */
    private boolean square = false;
    private boolean hidden = false;

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returning false tells the framework this layout does not scroll, so pressed states on
     * children show at once instead of after a tap delay.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For example, width 1000, positionX 25 and widthPercent 50 give subWidth 500 and subLeft
        // 250.
        final int width = r - l;
        final int height = b - t;
        // Sub-rectangle specified by percentage values.
        int subWidth = width * this.widthPercent / 100;
        int subHeight = height * this.heightPercent / 100;
        int subLeft = width * this.positionX / 100;
        int subTop = height * this.positionY / 100;
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Center child both vertically and horizontally.
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // Integer division truncates; for example subWidth 500, subLeft 250 and a 300-wide
            // child give childLeft (500 - 300) / 2 + 250 = 350.
            int childLeft = (subWidth - childWidth) / 2 + subLeft;
            int childTop = (subHeight - childHeight) / 2 + subTop;
            // Hidden mode pins each child to the top-left corner, where onMeasure has already
            // limited it to at most 1x1 pixels.
            if (this.hidden) {
                childLeft = 0;
                childTop = 0;
            }

            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST, so the layout claims all
        // the space it is offered; only an UNSPECIFIED spec yields Integer.MAX_VALUE.
        int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        // Sub-rectangle specified by percentage values.
        int subWidth = width * this.widthPercent / 100;
        int subHeight = height * this.heightPercent / 100;

        // For example width 1000, height 600 and both percents 50 give 500 by 300; width is
        // larger, so subWidth becomes 300 and children get at most 300 by 300.
        if (this.square) {
            // If square, use the sub-size of the shorter side for both sides.
            if (width > height) {
                subWidth = subHeight;
            } else {
                subHeight = subWidth;
            }
        }
        if (hidden) {
            subHeight = 1;
            subWidth = 1;
        }
        // AT_MOST lets each child choose a smaller size, and onLayout centres whatever size it
        // picks.
        int subWidthSpec = MeasureSpec.makeMeasureSpec(subWidth, MeasureSpec.AT_MOST);
        int subHeightSpec = MeasureSpec.makeMeasureSpec(subHeight, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(subWidthSpec, subHeightSpec);
            }
        }
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * l and t are offset percents and w and h are size percents, all relative to this layout's
     * width and height rather than pixels; nothing is clamped, so values outside 0 to 100 place
     * the rectangle partly outside the layout.
     */
    public void setPosition(int l, int t, int w, int h) {
        this.positionX = l;
        this.positionY = t;
        this.widthPercent = w;
        this.heightPercent = h;
    }

    public void setSquare(boolean square) {
        this.square = square;
    }
}
