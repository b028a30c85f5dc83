/*
 * Draws a translucent rounded rectangle holding six dots on a circle, with brightness handed from
 * each dot to the next in turn. onMeasure sizes the view from the height alone, derives the orbit
 * and dot sizes, places the dots and rebuilds them, then attaches a repeating Animation. That
 * animation applies no transform; its applyTransformation callback changes the colors of two
 * adjacent dots and invalidates, so onDraw repaints the background and every dot. Colors come from
 * the base_bgColor and base_dotColor attributes.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.syralia.cca.module.base.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingView extends View {
    private Paint bgPaint;
    /**
     * Rebuilt on each measure; new dots start with color 0, fully transparent, until the animation
     * reaches them.
     */
    private List<Dot> dots;
    private List<float[]> dotPositions;
    private float orbitRadius, dotRadius;
    /**
     * Width is 1.102 times height, and the orbit radius and dot radius are 0.3 and 0.055 of the
     * width.
     */
    private static final float ASPECT_RATIO = 1.102f;
    private static final float ORBIT_RATIO = 0.3f;
    private static final float DOT_RADIUS_RATIO = 0.055f;
    private float viewWidth, viewHeight;
    private RectF bounds;
    private int bgColor = Color.argb((int) (255 * 0.4f), 0, 0, 0);
    private int dotColor = Color.argb((int) (255 * 1f), 255, 255, 255);
    /**
     * Corner radius in raw pixels, not scaled for screen density.
     */
    private float cornerRadius = 32;

    public LoadingView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * The angle is increased before use, so the six dots sit at 60, 120, ..., 360 degrees. Since y
     * grows downward, the first dot lies below and to the right of center.
     */
    private void computeDotPositions() {
        float centerX = viewWidth / 2.0f;
        float centerY = viewHeight / 2.0f;
        dotPositions = new ArrayList<>();
        int currentAngle = 0;

        while (currentAngle < 360) {
            currentAngle += 60;
            // Example: height 100 gives width 110.2 and orbit 33.06, so the 60-degree dot is at
            // (55.1 + 16.53, 50 + 28.63).
            dotPositions.add(new float[] {
                    (float) (centerX + orbitRadius * Math.cos(currentAngle * Math.PI / 180.0)),
                    (float) (centerY + orbitRadius * Math.sin(currentAngle * Math.PI / 180.0))
            });
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_LoadingView);

        // 获取属性值
        bgColor = a.getColor(R.styleable.base_LoadingView_base_bgColor, bgColor);
        dotColor = a.getColor(R.styleable.base_LoadingView_base_dotColor, dotColor);
        a.recycle();

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);

        bounds = new RectF();
    }

    /**
     * Builds one Dot per position with the current dotRadius, so computeDotPositions must run
     * first. The single Animation object and its indices persist across calls.
     */
    private void startAnimation() {
        dots = new ArrayList<>();
        for (int i = 0; i < dotPositions.size(); i++) {
            float[] position = dotPositions.get(i);
            dots.add(new Dot(position[0], position[1], dotRadius));
        }

        // One-second cycle, with -1 meaning repeat forever.
        animation.setDuration(1000);
        animation.setRepeatCount(-1);
        setAnimation(animation);
    }

    private Animation animation = new Animation() {
        // Indices of the dot fading out and the next dot fading in, plus their shared 0..5 step;
        // tick counts callbacks.
        private int firstIndex = 0;
        private int secondIndex = 1;
        private int step = 0;
        private long tick = 0;

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Only every second callback advances. Each advance sets the incoming dot to level
            // step and the outgoing one to 5 - step.
            if (++tick % 2 == 0) {
                // Indices wrap before use, so after the sixth dot the pairs continue as dots 5 and
                // 0, then dots 0 and 1.
                if (secondIndex == dots.size()) {
                    secondIndex = 0;
                }
                if (firstIndex == dots.size()) {
                    firstIndex = 0;
                }
                Dot firstDot = dots.get(firstIndex);
                Dot secondDot = dots.get(secondIndex);
                // A dotColor of 0 selects the fixed white levels; any other color fades through
                // setLevelColor.
                if (dotColor != 0) {
                    secondDot.setLevelColor(step, dotColor);
                    firstDot.setLevelColor(5 - step, dotColor);
                } else {
                    secondDot.setWhiteLevel(step);
                    firstDot.setWhiteLevel(5 - step);
                }

                invalidate();

                // At step 5 the incoming dot is at full level and the outgoing one at level 0, so
                // the pair moves on by one dot.
                if (step == 5) {
                    step = 0;
                    firstIndex++;
                    secondIndex++;
                } else {
                    step++;
                }
            }
        }
    };

    public void cancelAnimation() {
        animation.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bgPaint);
        for (Dot dot : dots) {
            dot.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Only the height spec is used; for example, a height of 100 gives a width of 110.2, an
        // orbit of 33.06 and a dot radius of about 6.06.
        viewWidth = ASPECT_RATIO * viewHeight;

        setMeasuredDimension((int) viewWidth, (int) viewHeight);

        bounds.left = 0;
        bounds.top = 0;
        bounds.right = viewWidth;
        bounds.bottom = viewHeight;

        orbitRadius = ORBIT_RATIO * viewWidth;
        dotRadius = DOT_RADIUS_RATIO * viewWidth;
        computeDotPositions();
        // Runs on every measure, so the dots are recreated with transparent colors each time.
        startAnimation();
    }

    private class Dot {
        private Paint paint;
        private float x, y, radius;
        private int color;

        public Dot(float x, float y, float radius) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
        }

        public void draw(Canvas canvas) {
            paint.setColor(color);
            canvas.drawCircle(x, y, radius, paint);
        }

        /**
         * Levels 0 to 5 map to alpha 0, 51, 102, 153, 204 and 255 on white; any other level leaves
         * the color unchanged.
         */
        public void setWhiteLevel(int level) {
            switch (level) {
                case 0:
                    color = Color.argb((int) (255 * 0.0f), 255, 255, 255);
                    break;
                case 1:
                    color = Color.argb((int) (255 * 0.2f), 255, 255, 255);
                    break;
                case 2:
                    color = Color.argb((int) (255 * 0.4f), 255, 255, 255);
                    break;
                case 3:
                    color = Color.argb((int) (255 * 0.6f), 255, 255, 255);
                    break;
                case 4:
                    color = Color.argb((int) (255 * 0.8f), 255, 255, 255);
                    break;
                case 5:
                    color = Color.argb((int) (255 * 1f), 255, 255, 255);
                    break;
            }
        }

        /**
         * Levels 0 to 4 map to alpha 128, 153, 179, 204 and 230, and level 5 uses the given color
         * as is. A dot that has faded out therefore still shows at about half opacity, unlike the
         * white levels, which reach zero.
         */
        public void setLevelColor(int level, int color) {
            switch (level) {
                case 0:
                    this.color = Color.argb(128, Color.red(color), Color.green(color), Color.blue(color));
                    break;
                case 1:
                    this.color = Color.argb((int) (255 * 0.6f), Color.red(color), Color.green(color), Color.blue(color));
                    break;
                case 2:
                    this.color = Color.argb(179, Color.red(color), Color.green(color), Color.blue(color));
                    break;
                case 3:
                    this.color = Color.argb((int) (255 * 0.8f), Color.red(color), Color.green(color), Color.blue(color));
                    break;
                case 4:
                    this.color = Color.argb(230, Color.red(color), Color.green(color), Color.blue(color));
                    break;
                case 5:
                    this.color = color;
                    break;
            }
        }
    }
}
