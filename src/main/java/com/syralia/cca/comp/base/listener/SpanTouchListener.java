/*
 * Lets a TextView react to ClickableSpan taps without a movement method: the touch point is mapped
 * to a character offset and a span covering it is clicked. DOWN and UP over a span are consumed,
 * but only UP runs the span's onClick. Touches elsewhere, other actions, and text that is not
 * Spanned return false, so the view handles them normally.
 */
package com.syralia.cca.comp.base.listener;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SpanTouchListener implements View.OnTouchListener {

    public SpanTouchListener() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener must be attached to a TextView, or this cast throws ClassCastException.
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        if (text instanceof Spanned) {
            Spanned buffer = (Spanned) text;

            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Subtracting total padding and adding scroll turns view coordinates into layout
                // coordinates, so text scrolled within the view still maps to the right line.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Moves the offset one place: forward when the nearest character boundary lies
                // left of the touch, otherwise back.
                if (layout.getPrimaryHorizontal(off) < x) {
                    off += 1;
                } else {
                    off -= 1;
                }

                ClickableSpan[] link = buffer.getSpans(off, off,
                        ClickableSpan.class);

                // Consuming DOWN over a span keeps the gesture with this view so the matching UP
                // arrives here; when spans overlap, only the first returned is clicked.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

}
