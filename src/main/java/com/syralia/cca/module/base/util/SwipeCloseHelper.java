/*
 * Drives swipe-to-dismiss and long-press detection for a screen. The host forwards each
 * MotionEvent to handleTouchEvent, whose return value tells it whether the event was consumed.
 * While the user drags vertically, swipeView is translated and shrunk and rootView's background is
 * dimmed. On release, the helper either finishes the Activity, reports to the listener when
 * keepActivity is set, or animates the view back to rest. setViews must be called before touches
 * arrive, and context must be an Activity because every finish path casts it. SwipeListener gates
 * the behaviour and receives start, progress, reset and finish callbacks, while PressListener
 * receives long-press changes posted on rootView 800 ms after a down event.
 */
package com.syralia.cca.module.base.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.annotation.FloatRange;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.R;

import java.lang.reflect.Method;

public class SwipeCloseHelper {

    /**
     * Shared by the fade-out, dismiss and reset animations.
     */
    private final static long ANIMATION_DURATION_MS = 100;

    private View rootView; // 直接view
    private View swipeView;

    private Context context;

    /**
     * Serves two purposes: a downward offset larger than this value dismisses on release, and it
     * is subtracted in the translation correction applied while dragging and animating.
     */
    private int translationOffset = 500;
    /**
     * Lower bound for the scale applied to swipeView. Progress callbacks receive the percent
     * before this bound is applied.
     */
    private float minScale = 0.10f;

    /**
     * -1 means no gesture is in progress. A MOVE event arriving while downRawY is -1 is consumed
     * without any other effect.
     */
    private float downY = -1;
    private float downRawY = -1;

    private float downX = -1;
    private float downRawX = -1;

    /**
     * Written only by reset-animation frames and cleared by resetTouchState. It lets a drag that
     * starts mid-reset continue from the view's current position instead of jumping back to zero.
     */
    private float baseOffsetX;  //多手指换位初始偏移值;
    private float baseOffsetY;

    private float currentOffsetX;
    private float currentOffsetY;
    /**
     * Set when a reset animation starts and cleared when it ends. While it is set, animateReset
     * does not start another animation.
     */
    private boolean isAnimating = false;

    private ViewConfiguration viewConfig;
    private SwipeListener swipeListener;
    /**
     * The id of pointer 0 at ACTION_DOWN. A MOVE event whose first pointer has a different id
     * abandons the gesture.
     */
    private int activePointerId;
    private boolean keepActivity = false;

    private boolean isDragging; // 是否进入滑动关闭状态
    private int statusBarHeight;
    private int screenHeight;

    private boolean debugEnabled = false;

    /**
     * Reads the touch slop, status bar height and screen height once. new Handler() binds to the
     * constructing thread's Looper, so construction needs a Looper thread. Until the posted task
     * runs 200 ms later, touchBlocked makes handleTouchEvent ignore every event.
     */
    public SwipeCloseHelper(Context context) {
        this.context = context;
        viewConfig = ViewConfiguration.get(context);
        statusBarHeight = getStatusBarHeight(context);
        screenHeight = getScreenHeight(context);
        // 200毫秒后允许拦截事件
        new Handler().postDelayed(() -> {
            touchBlocked = false;
        }, 200);

    }

    private boolean touchBlocked = true;

    public void setPressListener(PressListener pressListener) {
        this.pressListener = pressListener;
    }

    private PressListener pressListener;

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }


    public static interface PressListener {
        void onLongPressChanged(View view, boolean pressed);
    }

    public static interface SwipeListener {
        boolean isSwipeEnabled(); // 返回true时只处理按压，不处理滑动

        boolean isSwipeAllowed(); // 返回true时限制可滑动的方向

        boolean capturePrivateBack();

        boolean canSwipeDownward();

        void onSwipeStart();

        void onSwipeProgress(float percent);

        void onSwipeReset();

        void onSwipeFinish(boolean keepActivity);

        /**
         * Queried on every MOVE event in swipe mode. Returning true drops the pending long press.
         */
        boolean shouldCancelLongPress(MotionEvent event);
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setViews(View rootView, View swipeView) {
        this.rootView = rootView;
        this.swipeView = swipeView;
    }

    public void setTranslationOffset(int translationOffset) {
        this.translationOffset = translationOffset;
    }

    /**
     * The annotation is only checked by lint. The value is stored as given, without clamping.
     */
    public void setMinScale(@FloatRange(from = 0.1f, to = 1f) float minScale) {
        this.minScale = minScale;
    }

    public void setKeepActivity(boolean keepActivity) {
        this.keepActivity = keepActivity;
    }

    /**
     * Returns true only when the device reports neither a permanent menu key nor a back key.
     */
    public boolean hasNoHardwareMenuOrBack(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    /**
     * fillAfter keeps swipeView transparent after the 100 ms fade, so it does not flash back
     * before finish. keepActivity is not consulted: the path always reports onSwipeFinish(false)
     * and finishes.
     */
    public void fadeOutAndFinish() {
        Animation a = new AlphaAnimation(1.0f, 0.0f);
        a.setDuration(ANIMATION_DURATION_MS);
        a.setFillAfter(true);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (swipeListener != null) {
                    swipeListener.onSwipeFinish(false);
                }
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.base_dchlib_anim_empty, R.anim.base_dchlib_anim_alpha_out_long_time);
            }
        });
        swipeView.startAnimation(a);
    }


    /**
     * A positive velocity animates to +height, and zero or negative velocity animates to -height.
     * For a 2000 px view at currentOffsetY 600 with velocity 3.5, Y runs from 600 to 2000 while X
     * stays fixed and applyTranslation rescales each frame, and then the Activity finishes.
     */
    @SuppressWarnings("ConstantConditions")
    public void animateDismiss(float touchVelocityY) {
            int targetY = touchVelocityY > 0 ? swipeView.getHeight() : -swipeView.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(currentOffsetY, targetY);
        animator.addUpdateListener(animation -> applyTranslation(currentOffsetX, (float) animation.getAnimatedValue()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (swipeListener != null) {
                    swipeListener.onSwipeFinish(false);
                }
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.base_dchlib_anim_empty, R.anim.base_dchlib_anim_alpha_out_long_time);
            }
        });
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }

    /**
     * The slope keeps X proportional to Y, so the view returns along a straight line to the
     * origin. Offset (100, 400) gives slope 0.25, so at Y = 200 the X offset is 50. The early
     * return on Y == 0 also rules out division by zero.
     */
    private void animateReset() {
        if (isAnimating || currentOffsetY == 0) {
            return;    //上一个动画未执行完成，或当前位置无偏移，不执行动画复位；
        }
        float slope = currentOffsetX / currentOffsetY; // 斜率
        ValueAnimator animator = ValueAnimator.ofFloat(currentOffsetY, 0);
        animator.addUpdateListener((ValueAnimator valueAnimator) -> {
            // Each frame is also copied into the base offsets, so a finger landing mid-animation
            // continues from this position.
            if (isAnimating) {
                float cuttentY = (float) valueAnimator.getAnimatedValue();
                currentOffsetY = cuttentY;
                currentOffsetX = cuttentY * slope;
                //记录当前偏移值，保证多手指能够拖动；
                baseOffsetY = currentOffsetY;
                baseOffsetX = currentOffsetX;
                applyTranslation(currentOffsetX, currentOffsetY);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores full background alpha after the dimming applied during the drag, zeroes
                // the offsets and signals onSwipeReset. The base offsets keep the last frame's
                // values.
                if (isAnimating) {
                    rootView.getBackground().mutate().setAlpha(255);
                    currentOffsetY = 0;
                    currentOffsetX = 0;
                    isAnimating = false;
                    if (swipeListener != null) {
                        swipeListener.onSwipeReset();
                    }
                }
            }
        });
        animator.setDuration(ANIMATION_DURATION_MS).start();
    }

    /**
     * Calls Display.getRealMetrics through reflection to get the full physical height, including
     * system bars. Any exception leaves the result at 0.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int screenHeight = 0;
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

    /**
     * With a 60 px status bar on a 2400 px screen, a down event is in the edge region when its raw
     * Y is below 60 or above 2280.
     */
    private boolean isInEdgeRegion() {
        if (downRawY < statusBarHeight || downRawY > (screenHeight - statusBarHeight * 2)) {
            return true;
        }
        return false;
    }

    /**
     * Drops the pending long press silently. Unlike endPressTracking, it never notifies
     * pressListener.
     */
    private void cancelPendingPress() {
        rootView.removeCallbacks(longPressTask);
        pressTracking = false;
        longPressFired = false;
    }

    /**
     * Called on ACTION_UP. A release after the long press has fired sends no pressed=false
     * callback from here.
     */
    private void endPressTracking() {

        if (pressTracking) {
            if (!longPressFired) {  //长按未触发，取消处理；
                rootView.removeCallbacks(longPressTask);
                if (pressListener != null) {
                    pressListener.onLongPressChanged(swipeView, false);
                }
            }
            pressTracking = false;
        }
    }

    private boolean pressTracking = false;

    private boolean longPressFired = false;

    /**
     * The single task instance is created lazily and reused so that removeCallbacks can match it.
     */
    private void schedulePress() {
        longPressFired = false;
        if (longPressTask == null) {
            longPressTask = new LongPressTask();
        }
        rootView.postDelayed(longPressTask, 800L);
    }

    private LongPressTask longPressTask;


    /**
     * Only reports a long press while pressTracking is still set. longPressFired becomes true only
     * when a listener exists.
     */
    private final class LongPressTask implements Runnable {
        @Override
        public void run() {
            if (pressTracking) {

                if (pressListener != null) {
                    pressListener.onLongPressChanged(swipeView, true);
                    longPressFired = true;
                }
            }
        }
    }

    /**
     * Down coordinates for press-only mode, kept separate from the drag coordinates.
     */
    private float dispatchDownY = -1;

    private float dispatchDownX = -1;

    /**
     * A negative raw Y delta means the finger moved up. No movement counts as not moving up.
     */
    private boolean isMovingUp(MotionEvent event) {
        float radio = event.getRawY() - downRawY;
        return !(radio >= 0);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        if (touchBlocked){
            return false;
        }
        // With more than one finger down, an active drag keeps consuming events. Otherwise the
        // gesture and any pending press are dropped and the event passes through.
        if (event.getPointerCount() > 1) {
            if (isDragging) {
                return true;
            } else {
                resetTouchState(event);
                cancelPendingPress();
                return false;
            }
        }

        // isSwipeEnabled 返回true时只处理按压，不处理滑动
        if (swipeListener != null && swipeListener.isSwipeEnabled()) {
            // Press-only mode tracks the long press by its own down point, always returns false
            // and clears isDragging, so no swipe can start.
            log("action dispatch--->");
            if (pressListener != null) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dispatchDownY = event.getRawY();
                    dispatchDownX = event.getRawX();
                    pressTracking = true;
                    schedulePress();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endPressTracking();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float moveY = event.getRawY();
                    float moveX = event.getRawX();

                    float deltaX = Math.abs(dispatchDownX - moveX);
                    float deltaY = Math.abs(dispatchDownY - moveY);

                    double distance = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
                    // Movement over 30 px cancels the press: dx 20 and dy 25 give a distance of
                    // about 32.0.
                    if( distance>30){
                        cancelPendingPress();
                    }
                    Logger.log("按下的距离=" + distance);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    cancelPendingPress();
                }

            }
            isDragging = false;
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            log("action down--->");
            // The reset runs first so that stale base offsets from an earlier gesture are cleared
            // before the new coordinates are recorded.
            resetTouchState(event);
            downY = event.getY();
            downX = event.getX();

            downRawY = event.getRawY();
            downRawX = event.getRawX();

            pressTracking = true;
            schedulePress();

            activePointerId = event.getPointerId(0);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            log("action move--->" + isDragging + "---" + downRawY + "---" + isInEdgeRegion());
            // Consumes moves that arrive after UP, CANCEL or a reset, before a new down event.
            if (downRawY == -1) {
                return true;
            }

            if (swipeListener != null && swipeListener.shouldCancelLongPress(event)) {
                cancelPendingPress();
            }


            // && binds tighter than ||. Upward moves are rejected until a drag has started, and
            // downward moves are rejected whenever canSwipeDownward is false.
            if (swipeListener != null && swipeListener.isSwipeAllowed()) {
                boolean isMovingUp = isMovingUp(event);
                if (!isDragging && isMovingUp || (!swipeListener.canSwipeDownward() && !isMovingUp)) {
                    return false;
                }
            }

            // Pointer 0 changed identity, so the gesture is abandoned, and an active drag is
            // animated back to rest.
            if (activePointerId != event.getPointerId(0)) {
                if (isDragging) {
                    animateReset();
                }
                resetTouchState(event);
                return true;
            }

            // A drag starts only when vertical travel exceeds 4 × touch slop and 1.5 × horizontal
            // travel. With slop 8, dy 40 and dx 20, 40 > 32 and 40 > 30, so it starts. After that,
            // isDragging bypasses the check.
            float moveY = event.getY();
            float moveX = event.getX();

            // 当前滑动的距离大于设定值时触发滑动事件
            if (isDragging || (Math.abs(moveY - downY) > (viewConfig.getScaledTouchSlop() * 4) && (Math.abs(moveY - downY) > Math.abs(moveX - downX) * 1.5))) {
                downY = moveY;
                downX = moveX;
                log("action move---> start close");
                cancelPendingPress();
                float currentRawY = event.getRawY();
                float currentRawX = event.getRawX();
                //移动状态调整为由上次偏移开始计算
                if (!isDragging) {
                    isDragging = true;
                    if (swipeListener != null) {
                        swipeListener.onSwipeStart();
                    }
                }
                // Raw coordinates are used so that the view's own translation does not feed back
                // into the offset.
                currentOffsetY = currentRawY - downRawY + baseOffsetY; //上次偏移 + 当前触摸偏移
                currentOffsetX = currentRawX - downRawX + baseOffsetX;
                //计算显示百分比
                float percent = 1 - Math.abs(currentOffsetY / (swipeView.getHeight()));
                // Computes percent as 1 − |offset| / height, clamped to the range 0 to 1. A 2000
                // px view at offset 500 gives 0.75.
                if (percent > 1) {
                    percent = 1;
                } else if (percent < 0) {
                    percent = 0;
                }
                // Sets the background alpha to 51 (255 × 0.2) on every drag frame. Only the end of
                // animateReset restores it to 255.
                rootView.getBackground().mutate().setAlpha((int) (255 * .2f));
                if (swipeListener != null) {
                    swipeListener.onSwipeProgress(percent);
                }
                if (percent < minScale) {
                    percent = minScale;
                }
                Logger.log("percent=" + percent + "      childV.getHeight()=" + swipeView.getHeight() + "     mCurrentTranslationY=" + currentOffsetY);

                // Pulls the scaled view toward its centre by (height/4 − translationOffset) × (1 −
                // percent) / 2. For a 2400 px view at offset 600, percent is 0.75 and the
                // correction is (600 − 500) × 0.125 = 12.5, giving 587.5.
                if (currentOffsetY > 0) {
                    swipeView.setTranslationY(currentOffsetY - (swipeView.getHeight() / 4 - translationOffset) * (1 - percent) / 2);
                } else {
                    swipeView.setTranslationY(currentOffsetY + (swipeView.getHeight() / 4 - translationOffset) * (1 - percent) / 2);
                }
                swipeView.setTranslationX(currentOffsetX);
                swipeView.setScaleX(percent);
                swipeView.setScaleY(percent);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Logger.log("有效区域");
            downRawY = -1;
            endPressTracking();

            if (isDragging) {
                // Only a downward offset larger than translationOffset dismisses, so an upward
                // drag of any length resets. With keepActivity set, the listener gets
                // onSwipeFinish(true) and the view stays where it was dragged.
                if (currentOffsetY > translationOffset) {
                    if (keepActivity) {
                        if (swipeListener != null) {
                            swipeListener.onSwipeFinish(true);
                        }
                    } else {
                        if (swipeListener != null) {
                            swipeListener.onSwipeFinish(false);
                        }
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.base_dchlib_anim_empty, R.anim.base_dchlib_anim_alpha_out_long_time);
                    }
                } else {
                    animateReset();
                }

                isDragging = false;
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled drag always animates back, whatever distance it covered.
            cancelPendingPress();
            downRawY = -1;
            if (isDragging) {
                animateReset();
                isDragging = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing the base offsets makes the next drag start from zero rather than from a reset
     * animation's last frame.
     */
    private void resetTouchState(MotionEvent event) {
        isDragging = false;
        downY = -1;
        downX = -1;

        downRawY = -1;
        downRawX = -1;

        baseOffsetY = 0;
        baseOffsetX = 0;
    }

    /**
     * Used by animation frames. It matches the drag path except that the correction uses the full
     * height instead of a quarter of it. The parameters shadow the fields of the same names.
     */
    private void applyTranslation(float currentOffsetX, float currentOffsetY) {
        float percent = 1 - Math.abs(currentOffsetY / (swipeView.getHeight()));
        if (percent < minScale) {
            percent = minScale;
        }
        if (currentOffsetY > 0) {
            swipeView.setTranslationY(currentOffsetY - (swipeView.getHeight() - translationOffset) * (1 - percent) / 2);
        } else {
            swipeView.setTranslationY(currentOffsetY + (swipeView.getHeight() - translationOffset) * (1 - percent) / 2);
        }
        swipeView.setTranslationX(currentOffsetX);
        swipeView.setScaleX(percent);
        swipeView.setScaleY(percent);
    }


    /**
     * Looks up the platform's status_bar_height dimension resource. The result stays 0 when the
     * resource id is not found.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Only these messages depend on debugEnabled. The Logger.log calls elsewhere run
     * unconditionally.
     */
    private void log(String message) {
        if (debugEnabled) {
            Log.d(SwipeCloseHelper.class.getName(), message);
        }
    }

}
