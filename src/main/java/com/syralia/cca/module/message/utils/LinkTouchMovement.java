/*
 * Movement method for chat text that sends taps on clickable spans to the span, and all other taps
 * and long presses to the TextView's parent view. On DOWN it records the time in lastTouchTime and
 * posts a delayed long-press check. On UP it treats the touch as a click only if it comes within
 * the long-press timeout of the last recorded DOWN. Link touches return true before reaching the
 * base class, while touches elsewhere clear the selection and fall through to LinkMovementMethod.
 */
package com.syralia.cca.module.message.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class LinkTouchMovement extends LinkMovementMethod {

    /**
     * Created lazily on the first getInstance call without locking; every view using getInstance
     * shares this one object.
     */
    private static LinkTouchMovement instance;

    /**
     * A single value for the shared instance, so a DOWN on any view using getInstance resets it
     * for all of them.
     */
    private long lastTouchTime;


    public static LinkTouchMovement getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the event to layout coordinates: subtracting padding makes x and y start at
            // the text, and adding scroll maps scrolled text to the right offset.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            // Gives the character offset nearest x on that line. getSpans(off, off) then returns
            // the spans covering that point, and only the first one is used.
            int off = layout.getOffsetForHorizontal(line, x);
            final ClickableSpan[] link = spannable.getSpans(off, off,
                    ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    long currentTime = System.currentTimeMillis();
                    // Example: with a 500 ms timeout, an UP 300 ms after DOWN opens the link,
                    // while an UP at 700 ms does not and leaves that touch to the long-press path.
                    if (currentTime - lastTouchTime < ViewConfiguration.getLongPressTimeout()) {
                        link[0].onClick(textView);
                    }
                } else {
                    // Highlights the whole link while it is held.
                    Selection.setSelection(spannable, spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]));
                    lastTouchTime = System.currentTimeMillis();
                    final long downTime = lastTouchTime;
                    // If the view is still pressed when the timeout elapses, the long press goes
                    // to the parent. The runnable is not cancelled on UP; the isPressed and
                    // down-time checks are what prevent a late or stale long click.
                    textView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (textView != null) {
                                if (textView.isPressed() && downTime == lastTouchTime) {
                                    ViewParent parent = textView.getParent();
                                    if (parent instanceof ViewGroup) {
                                        ((ViewGroup) parent).performLongClick();
                                    }
                                }
                            }
                        }
                    }, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            } else {
                // On plain text, a quick tap is forwarded as a click on the parent, so tapping the
                // text acts like tapping the enclosing view.
                if (action == MotionEvent.ACTION_UP) {
                    ViewParent parent = textView.getParent();
                    if (parent instanceof ViewGroup) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastTouchTime < ViewConfiguration.getLongPressTimeout()) {
                            ((ViewGroup) parent).performClick();
                        }
                    }
                } else {
                    // Same scheduling as the link case, so holding plain text also long-clicks the
                    // parent.
                    lastTouchTime = System.currentTimeMillis();
                    final long downTime = lastTouchTime;
                    textView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (textView != null) {
                                if (textView.isPressed() && downTime == lastTouchTime) {
                                    ViewParent parent = textView.getParent();
                                    if (parent instanceof ViewGroup) {
                                        ((ViewGroup) parent).performLongClick();
                                    }
                                }
                            }
                        }
                    }, ViewConfiguration.getLongPressTimeout());
                }
            }
            // Reached only when no span was hit. MOVE and other actions skip this block and go
            // straight to the base class.
            Selection.removeSelection(spannable);
        }
        return super.onTouchEvent(textView, spannable, event);
    }
}
