/*
 * Draws solid-colour dividers between RecyclerView items laid out in spanCount columns.
 * getItemOffsets reserves dividerSize below every item and, with more than one column, to its
 * right. onDraw paints horizontal bars under items, skipping the last spanCount attached children,
 * and with several columns paints vertical bars right of items, skipping every spanCount-th child.
 * The skipping goes by index among attached children, so it matches a grid whose rows fill in
 * child order.
 */
package com.syralia.cca.module.base.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private RectF rect;
    private int dividerSize;
    private int spanCount;

    public ItemDecoration(int spanCount, int dividerSize, @ColorInt int color) {
        this.rect = new RectF();
        this.paint = new Paint();
        this.paint.setColor(color);
        this.spanCount = spanCount;
        this.dividerSize = dividerSize;
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // Horizontal bars span the full inner width between the parent's paddings, not just the
        // child's width.
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // With 7 children and spanCount 3, indices 4 to 6 get no bar, leaving bars under
            // children 0 to 3.
            if (childCount - i <= spanCount) {
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + dividerSize;
            rect.set(left, top, right, bottom);
            canvas.drawRect(rect, paint);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // With spanCount 3, indices 2, 5 and 8 are skipped as the last column.
            if ((i + 1) % spanCount == 0) {
                continue;
            }

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() + params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // Line starts at the child's right edge plus its margin.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            rect.set(left, top, right, bottom);
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        int right = 0;
        // A single column reserves no right offset.
        if (spanCount > 1) {
            right = dividerSize;
        }
        // Bottom space is reserved for every item, including those where onDraw paints no bar.
        outRect.set(0, 0, right, dividerSize);
    }

    @Override
    public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        if (spanCount > 1) {
            drawVertical(c, parent);
        }
        // Horizontal bars are drawn for any span count; onDraw paints beneath the item views.
        drawHorizontal(c, parent);
        super.onDraw(c, parent, state);
    }
}
