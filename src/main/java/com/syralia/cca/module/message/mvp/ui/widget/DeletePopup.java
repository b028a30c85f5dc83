/*
 * Wraps a fixed-size PopupWindow holding a single delete text. The constructor inflates the
 * content and sizes the window at 110dp by 50dp. setDeleteListener wires the delete text.
 * showAtAnchor measures the anchor on screen and places the popup just below it, right-aligned
 * 10dp in from the anchor's right edge. dismiss and isShowing pass through to the window.
 */
package com.syralia.cca.module.message.mvp.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.message.R;

public class DeletePopup {

    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private TextView deleteTextView;

    private int popupWidth;
    private int popupHeight;

    private int anchorX;
    private int anchorY;
    private int anchorWidth;
    private int anchorHeight;

    /**
     * The offsets are static. They are recomputed on every showAtAnchor from the anchor passed in,
     * so each anchor gets its own position.
     */
    private static int offsetX;
    private static int offsetY;

    public interface OnDeleteListener {
        void onDelete();
    }

    public DeletePopup(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.message_delete_announcement_pop, null, false);
        deleteTextView = (TextView) contentView.findViewById(R.id.delete_tv);

        popupWidth = DensityUtils.dp2px(context, 110.0F);
        popupHeight = DensityUtils.dp2px(context, 50.0F);
        // The final true makes the window focusable. Together with setOutsideTouchable, the popup
        // takes focus and reacts to touches outside its bounds.
        popupWindow = new PopupWindow(contentView, popupWidth, popupHeight, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.message_nnounce_delete_style);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        if (deleteTextView != null) {
            // The click calls the listener before closing the popup. The listener must be
            // non-null, because it is called without a check.
            deleteTextView.setOnClickListener(view -> {
                listener.onDelete();
                dismiss();
            });
        }
    }

    /**
     * 在触发源下方显示
     *
     * @param anchor 根据触发源定位
     */
    public void showAtAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        anchorWidth = anchor.getMeasuredWidth();
        anchorHeight = anchor.getMeasuredHeight();
        anchorX = location[0];
        anchorY = location[1];

        // The popup's right edge is placed 10dp left of the anchor's right edge. At density 3:
        // anchorX 900, anchor width 90, popup width 330 and 10dp = 30 give 900 - (330 - 90) - 30 =
        // 630, so the popup spans 630 to 960 and the anchor ends at 990.
        offsetX = anchorX - (popupWidth - anchorWidth) - DensityUtils.dp2px(context, 10.0F);
        // The popup's top sits on the anchor's bottom edge in screen coordinates.
        offsetY = anchorY + anchorHeight;

        // With NO_GRAVITY the offsets are used directly as the window's top-left position.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
    }
}
