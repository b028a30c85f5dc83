/*
 * Shows a full-screen like animation dialog and briefly blocks repeated taps on a like checkbox
 * while its animation plays.
 */
package com.syralia.cca.module.moment.utils;

import android.animation.Animator;
import android.app.Activity;
import android.widget.CheckBox;

import com.syralia.cca.module.moment.dialog.FullScreenLikeAnimationDialog;

public class LikeAnimationUtils {

    /**
     * 显示点赞动画弹窗。
     */
    public static void showLikeAnimation(Activity activity) {

        if (activity == null) {
            return;
        }

        new FullScreenLikeAnimationDialog(activity).show();
    }

    /**
     * No-op Animator.AnimatorListener, so callers override only the callbacks they need.
     */
    public static class SimpleAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * 点击事件加动画阻塞处理
     */
    public static void debounceClick(CheckBox checkBox, SimpleAnimatorListener listener) {
        // Clicks stay disabled for 500 ms and are re-enabled on the checkbox's own message queue.
        // onAnimationEnd is called at once with a null animator, so a listener must not
        // dereference its argument.
        checkBox.setClickable(false);
        checkBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkBox != null) {
                    checkBox.setClickable(true);
                }
            }
        }, 500);
        listener.onAnimationEnd(null);
    }

}
