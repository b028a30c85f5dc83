/*
 * Turns the raw touch events of one view into release, click, long-click and cancel callbacks.
 * attach registers the listener on the view. ACTION_DOWN records the time and posts a
 * LongPressTask delayed by CLICK_TIMEOUT_MS, and ACTION_UP or ACTION_CANCEL removes it. downTime
 * and upTime are shared with that task, so it fires only while the press is still down. onTouch
 * always returns true, so the view's own touch handling never receives these events.
 */
package com.syralia.cca.module.base.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手指按下时投递一个长按任务并记录按下的时间，ActionUp时候取消，并判断按下的状态：
 * 按住超过CLICK_TIMEOUT_MS回调onLongClick，抬起时回调onRelease，在正常点击时候回调onClick。
 * 其中会出现短暂点击的情况故加入防抖处理，在onClick前过滤处理。
 */
public class TouchClickListener implements View.OnTouchListener {



    private static final int DEBOUNCE_INTERVAL_MS = 150;// 防抖间隔
    private static final int MIN_PRESS_MS = 10;         // 最短按下时间
    private static final int CLICK_TIMEOUT_MS = 500;    // 用于长按点击的
    private ClickCallback listener;
    private long downTime;
    private long upTime;
    private long lastClickTime;
    private LongPressTask pendingLongPress;
    private View targetView;

    /**
     * Registering here replaces any touch listener the view already had.
     */
    private TouchClickListener(View v) {
        this.targetView = v;
        this.targetView.setOnTouchListener(this);
    }

    public static synchronized TouchClickListener attach(View v) {
        return new TouchClickListener(v);
    }

    private void cancelLongPress() {
        if (pendingLongPress != null) {
            targetView.removeCallbacks(pendingLongPress);
            pendingLongPress = null;
        }
    }


    public void setListener(ClickCallback Listener) {
        this.listener = Listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
            // Kept current so callbacks and removeCallbacks use the view that is delivering
            // events.
            this.targetView = view;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    upTime = 0;
                    downTime = System.currentTimeMillis();
                    pendingLongPress = new LongPressTask();
                    targetView.postDelayed(pendingLongPress, CLICK_TIMEOUT_MS);
                    break;
                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();
                    cancelLongPress();
                    // Presses shorter than 10 ms are dropped with no release and no click.
                    if (upTime - downTime < MIN_PRESS_MS) break;
                    if (listener != null)
                        listener.onRelease(targetView);
                    // For example, a click at 1000 ms and a release at 1100 ms give 100 < 150, so
                    // onRelease still fires but onClick does not and lastClickTime stays at 1000.
                    if (upTime - lastClickTime < DEBOUNCE_INTERVAL_MS) return true;
                    lastClickTime = upTime;
                    // For example, a press from 0 to 600 ms gets no onClick, because the
                    // long-press task already ran at 500 ms.
                    if (upTime - downTime < CLICK_TIMEOUT_MS) {
                        if (listener != null) listener.onClick(targetView);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Clearing downTime makes any long-press task that is still running skip its
                    // callback.
                    downTime = 0;
                    upTime = 0;
                    cancelLongPress();
                    if (listener != null) listener.onCancel(targetView);
            }

            return true;
    }

    public interface ClickCallback {

        void onRelease(View v);     // 抬起时调用

        void onCancel(View v);      // 事件终止调用

        void onClick(View v);       // 点击时调用

        void onLongClick(View v);
    }

    private class LongPressTask implements Runnable {

        @Override
        public void run() {
            // upTime is reset to 0 on down and set on up, so onLongClick fires only while the
            // finger is still down.
            if (upTime == 0 && downTime != 0 && listener != null) {
                listener.onLongClick(targetView);
            }
        }
    }
}
