/*
 * A TextView that, when its gravity is exactly centred, draws its left and right compound
 * drawables beside the centred text instead of at the view edges. onDraw saves the drawables and
 * paints each one at its shifted position. It then removes the painted drawables so the normal
 * drawing skips them, and puts all four back afterwards. While the saved array is set,
 * getCompoundPaddingLeft answers as if the originals were still present, so the text does not move
 * when the left drawable is removed.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawableCenterTextView extends TextView {
    /**
     * Non-null only during onDraw; it holds the drawables as they were before drawing started.
     */
    private Drawable[] savedDrawables;

    public DrawableCenterTextView(@NonNull Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getCompoundPaddingLeft() {
        if (savedDrawables == null) {
            return super.getCompoundPaddingLeft();
        }
        Drawable[] dr = getCompoundDrawables();
        setCompoundDrawables(savedDrawables[0], savedDrawables[1], savedDrawables[2], savedDrawables[3]);
        int result = super.getCompoundPaddingLeft();
        setCompoundDrawables(dr[0], dr[1], dr[2], dr[3]);
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Gravity is compared by equality, so only exactly CENTER_HORIZONTAL or CENTER takes this
        // path. Combined values such as CENTER_HORIZONTAL with TOP draw normally.
        if (Gravity.CENTER_HORIZONTAL == getGravity()
                || Gravity.CENTER == getGravity()) {
            // draw the side drawables next to the text, hide them for the default drawing, then restore them
            savedDrawables = getCompoundDrawables();
            drawCenteredDrawables(canvas, savedDrawables);
            super.onDraw(canvas);
            // Restores all four drawables, including any that drawCenteredDrawables removed after
            // painting them.
            setCompoundDrawables(savedDrawables[0], savedDrawables[1], savedDrawables[2], savedDrawables[3]);
            savedDrawables = null;
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * A drawable is painted and then removed only when it fits, meaning delta is at least 0.
     * Otherwise it stays set, and the normal draw places it at the edge.
     */
    private void drawCenteredDrawables(Canvas canvas, final Drawable[] drawables) {
        if (drawables[0] != null) {

            float halfTextWidth = getPaint().measureText(getText().toString()) / 2f;
            int l = getCompoundDrawablePadding();
            Drawable dr = drawables[0];
            // c is the distance from the view's left edge to the text's left edge, minus the
            // centring shift.
            float c = (float) halfTextWidth + dr.getIntrinsicWidth() + l + getPaddingLeft();


            Rect rBounds = new Rect();
            dr.copyBounds(rBounds);

            int vspace = getHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();

            int hspace = getScrollX() + getPaddingLeft();

            // Example: width 400, text 100 wide, icon 24, drawable padding 8, left padding 10 give
            // c = 50+24+8+10 = 92 and delta = 200-92 = 108. The icon is drawn at x 118 to 142, and
            // the text starts 8 further on at 150, which is where the centred text begins.
            float delta = getWidth() / 2 - c;
            if (delta >= 0) {
                canvas.save();
                // The vertical offset centres the drawable's bounds within the space between the
                // compound paddings, scrolled with the view.
                canvas.translate(hspace + delta, getScrollY() + getCompoundPaddingTop() + (vspace - rBounds.height()) / 2);
                dr.draw(canvas);
                setCompoundDrawables(null, drawables[1], drawables[2], drawables[3]);
                canvas.restore();
            }
        }

        //draw the drawable on the right
        if (drawables[2] != null) {
            float halfTextWidth = getPaint().measureText(getText().toString()) / 2f;
            int l = getCompoundDrawablePadding();
            Drawable dr = drawables[2];
            float c = (float) halfTextWidth + dr.getIntrinsicWidth() + l + getPaddingRight();

            Rect rBounds = new Rect();
            dr.copyBounds(rBounds);

            int vspace = getHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();

            // Starts from where the normal right-edge drawable would sit and moves it left by
            // delta, mirroring the left case.
            int hspace = getScrollX() + getWidth() - getPaddingRight() - rBounds.width();

            float delta = getWidth() / 2 - c;

            if (delta >= 0) {
                canvas.save();
                canvas.translate(hspace - (delta >= 0 ? delta : 0f), getScrollY() + getCompoundPaddingTop() + (vspace - rBounds.height()) / 2);
                dr.draw(canvas);
                // The left slot is read back from the current set so a left drawable already
                // removed above stays removed.
                setCompoundDrawables(getCompoundDrawables()[0], drawables[1], null, drawables[3]);
                canvas.restore();
            }
        }
    }

    private void translateCompoundDrawables(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            //shift for the drawable on the left
            if (drawables[0] != null) {
                float halfTextWidth = getPaint().measureText(getText().toString());
                int l = getCompoundDrawablePadding();
                Drawable dr = drawables[0];
                float c = (float) halfTextWidth + dr.getIntrinsicWidth() + l;
                canvas.save();
                canvas.translate((getWidth() - c) / 2f, 0f);
            }
            if (drawables[2] != null) {
                float halfTextWidth = getPaint().measureText(getText().toString());
                int l = getCompoundDrawablePadding();
                Drawable dr = drawables[2];
                float c = (float) halfTextWidth + dr.getIntrinsicWidth() + l;
                canvas.save();
                canvas.translate((0f - (getWidth() - c) / 2f), 0f);
            }
        }
    }
}
