/*
 * Clips its image to the largest circle centred in the view, then draws the optional badge on top
 * without clipping. Either setIconShown overload stores the badge through setIcon, which triggers
 * a redraw; onDraw rebuilds the clip path on each pass from the current size.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.syralia.cca.module.base.R;

/**
 * Round avatar: the image is clipped to the largest centred circle. An optional badge icon
 * (assistant, official, secret VIP …) is drawn at the bottom-right corner.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused on every draw and reset each time, so no path is allocated per frame.
     */
    private final Path clipPath = new Path();
    private Drawable icon;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_CROP fills the whole square, so the circle shows no empty edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows or hides the assistant badge. */
    public void setIconShown(boolean shown) {
        // false clears the badge; true always shows the assistant flag.
        setIcon(shown ? ContextCompat.getDrawable(getContext(), R.drawable.icon_assistant_flag) : null);
    }

    /** Shows the given badge icon. */
    public void setIconShown(@DrawableRes int iconRes) {
        setIcon(ContextCompat.getDrawable(getContext(), iconRes));
    }

    private void setIcon(Drawable drawable) {
        icon = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Width 100 and height 80 give radius 40, centred at (50, 40).
        float radius = Math.min(w, h) / 2f;
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring before the badge keeps the badge outside the clip, so it can overhang the
        // circle.
        canvas.restore();
        if (icon != null) {
            // Radius 40 gives a 24 px square anchored to the view's bottom-right corner, not the
            // circle's edge.
            int size = Math.round(radius * 0.6f);
            icon.setBounds(w - size, h - size, w, h);
            icon.draw(canvas);
        }
    }
}
