/*
 * Keeps one process-wide instance whose Factory makes the menus. create() closes the open menu and
 * records the new one in current. The caller then sets location, items and listeners and calls
 * show(), which builds the label bar and a PopupWindow around it. Items and location are read only
 * inside show(), while the item-click listener is read at tap time. When the window closes,
 * current is cleared only if it still points to that menu.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syralia.cca.comp.base.util.DensityUtils;

/**
 * The long-press menu over a message or a text: a dark bar of labels shown above a point on the
 * screen. One menu is open at a time; opening another or dismiss() closes the open one.
 */
public class LoadingDialog2 {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile LoadingDialog2 instance;

    /**
     * An inner-class instance, so create() can reach the outer dismiss() and current.
     */
    public final Factory popupFactory = new Factory();

    /**
     * The menu from the latest create(), or null once its window has closed.
     */
    private Menu current;

    public static LoadingDialog2 getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog2.class) {
                if (instance == null) {
                    instance = new LoadingDialog2();
                }
            }
        }
        return instance;
    }

    /** Closes the open menu, if any. */
    public void dismiss() {
        if (current != null) {
            current.dismiss();
        }
    }

    public interface ItemClickListener {
        /**
         * @param view     the anchor view the menu was created for
         * @param position the position given to create()
         * @param index    the index of the tapped label in the items
         */
        void onItemClick(View view, int position, int index);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public class Factory {
        public Menu create(View anchor, int position) {
            // Closing first means two menus are never shown at once. The old window's dismiss
            // callback runs here while current is still that menu, so it clears current before the
            // new one is assigned.
            dismiss();
            current = new Menu(anchor, position);
            return current;
        }
    }

    public class Menu {
        private final View anchor;
        private final int position;
        private String[] items = new String[0];
        private int x;
        private int y;
        private ItemClickListener itemClickListener;
        private DismissListener dismissListener;
        private PopupWindow window;

        Menu(View anchor, int position) {
            this.anchor = anchor;
            this.position = position;
        }

        /** The point on the screen the menu is centred above. */
        public Menu setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Menu setItems(String... items) {
            // null is turned into an empty array, so show() can always loop over items.
            this.items = items != null ? items : new String[0];
            return this;
        }

        public Menu setOnItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Menu setOnDismissListener(DismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Menu show() {
            Context context = anchor.getContext();
            int padH = DensityUtils.dp2px(context, 12);
            int padV = DensityUtils.dp2px(context, 8);
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#E6333333"));
            background.setCornerRadius(DensityUtils.dp2px(context, 4));
            bar.setBackground(background);
            for (int i = 0; i < items.length; i++) {
                final int index = i;
                TextView label = new TextView(context);
                label.setText(items[i]);
                label.setTextColor(Color.WHITE);
                label.setTextSize(14);
                label.setPadding(padH, padV, padH, padV);
                // Closing first runs the dismiss listener before the item listener, so the item
                // listener sees no menu open.
                label.setOnClickListener(v -> {
                    dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(anchor, position, index);
                    }
                });
                bar.addView(label);
            }
            window = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            window.setOnDismissListener(() -> {
                // If this menu was created, replaced by a newer create(), and only then shown,
                // closing it must not clear the newer menu.
                if (current == this) {
                    current = null;
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            });
            // The UNSPECIFIED mode constant is 0, so it is also a valid spec with size 0; the bar
            // measures to its natural size.
            bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Centred horizontally over x and placed just above y. For x=200, width 160, y=300 and
            // height 50, this gives left 120 and top 250; x=30 is clamped to left 0.
            int left = Math.max(0, x - bar.getMeasuredWidth() / 2);
            int top = Math.max(0, y - bar.getMeasuredHeight());
            // NO_GRAVITY makes left and top absolute coordinates; the anchor only supplies the
            // window to attach to.
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, left, top);
            return this;
        }

        public void dismiss() {
            // Does nothing if the menu was never shown or is already closed.
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
    }
}
