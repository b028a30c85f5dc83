/*
 * Bottom-sheet menu configured through chained setters, each of which returns the dialog. A
 * RecyclerView shows the rows through MenuAdapter2, which picks one of two row layouts from each
 * MenuItem2's type and looks up icons in iconMap by item text. An item click or the delete button
 * runs the caller's listener, sets clicked, then dismisses. The listener wrapped by setOnDismiss
 * is skipped once clicked is true, so it reports only dismissals from other paths such as the
 * cancel button. Views are looked up in the constructor, so every setter can be called right after
 * construction.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BottomMenuDialog extends BottomSheetDialog {
    private TextView titleView;
    private RecyclerView recyclerView;
    private ViewGroup titleLayout;
    private TextView deleteView;
    private View titleLine;

    private MenuAdapter2 adapter;

    /**
     * Icons are keyed by item text, so items with the same text share one icon and the last put
     * wins. Entries are never removed, so they carry over to later item lists that reuse a text.
     */
    private HashMap<String, Integer> iconMap = new HashMap<>();
    /**
     * Set by item and delete clicks and never cleared, so every later dismissal of this instance
     * also skips the setOnDismiss listener.
     */
    private boolean clicked;

    class MenuAdapter2 extends BaseMultiItemQuickAdapter<MenuItem2, BaseViewHolder> {
        MenuAdapter2() {
            super(null);
            addItemType(MenuItem2.TYPE_NORMAL, R.layout.base_item_bottom_menu);
            addItemType(MenuItem2.TYPE_WITH_HINT, R.layout.base_item_bottom_menu_with_hint);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuItem2 item) {
            helper.setText(R.id.menu_tv, item.getText());
            // A textColor of 0 counts as unset and falls back to the default black, so fully
            // transparent text cannot be chosen.
            helper.setTextColor(R.id.menu_tv, item.getTextColor() == 0 ? ResourceUtils.getColor(BottomMenuDialog.this.getContext(), R.color.base_main_black) : item.getTextColor());
            // Hint rows show their hint and never read iconMap; only normal rows look up an icon.
            if (helper.getItemViewType() == MenuItem2.TYPE_WITH_HINT) {
                helper.setText(R.id.hint_tv, item.getHint());
            } else {
                // A missing map entry gives 0, which hides the image; any positive resource id
                // shows it.
                int imgResId = iconMap.get(item.getText()) != null ? iconMap.get(item.getText()) : 0;
                if (imgResId > 0) {
                    // In this adapter library, setGone(id, true) makes the view visible and false
                    // hides it.
                    helper.setGone(R.id.imageView, true);
                    helper.setImageResource(R.id.imageView, imgResId);
                } else {
                    helper.setGone(R.id.imageView, false);
                }
            }
        }
    }

    public BottomMenuDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.base_bottom_memu_dialog);
        initViews(context);
    }

    private void initViews(Context context) {
        titleLayout = findViewById(R.id.title_layout);
        titleView = findViewById(R.id.title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        deleteView = findViewById(R.id.delete);
        titleLine = findViewById(R.id.title_line);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MenuAdapter2();
        recyclerView.setAdapter(adapter);

        // Default cancel action. It does not set clicked, so the setOnDismiss listener still runs;
        // setOnCancel replaces this listener.
        findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
    }

    public interface TextSelectListener {
        void onSelect(String text);
    }

    /**
     * Always shows the title bar, unlike the CharSequence overload, which hides it for null.
     */
    public BottomMenuDialog setTitleText(@StringRes int resId) {
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(resId);
        return this;
    }

    public BottomMenuDialog setTitleText(CharSequence text) {
        titleLayout.setVisibility(text != null ? View.VISIBLE : View.GONE);
        titleView.setText(text);
        return this;
    }

    /**
     * Items keep their own type, hint and colour, but icons still come from iconMap by text.
     */
    public BottomMenuDialog setItems(List<MenuItem2> items) {
        adapter.setNewData(items);
        return this;
    }


    public BottomMenuDialog setItemsFromTexts(String[] texts) {
        List<MenuItem2> items = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            items.add(new MenuItem2(texts[i]));
        }
        adapter.setNewData(items);
        return this;
    }

    /**
     * Example: texts {"A","B","C"} give A firstColor and give B and C normalColor.
     */
    public BottomMenuDialog setItemColors(String[] texts, int normalColor, int firstColor) {
        List<MenuItem2> items = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            MenuItem2 item = new MenuItem2(texts[i]);
            if (i == 0) {
                item.setTextColor(firstColor);
            } else {
                item.setTextColor(normalColor);
            }
            items.add(item);
        }
        adapter.setNewData(items);
        return this;
    }

    /**
     * icons needs at least texts.length entries. Otherwise the loop throws
     * ArrayIndexOutOfBoundsException partway, after earlier icons are already in iconMap, and the
     * adapter is left unchanged.
     */
    public BottomMenuDialog setItemIcons(String[] texts, int[] icons) {
        List<MenuItem2> items = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            items.add(new MenuItem2(texts[i]));
            iconMap.put(texts[i], icons[i]);
        }
        adapter.setNewData(items);
        return this;
    }

    /**
     * Runs the listener, if any, before marking clicked and dismissing, so setOnDismiss's listener
     * is skipped for this dismissal.
     */
    public BottomMenuDialog setDeleteButton(@StringRes int text, View.OnClickListener listener) {
        deleteView.setText(text);
        deleteView.setVisibility(View.VISIBLE);
        deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            clicked = true;
            dismiss();
        });
        return this;
    }

    /**
     * When condition is false nothing is touched, and the delete view keeps whatever visibility
     * the layout gave it.
     */
    public BottomMenuDialog setDeleteButtonIf(boolean condition, @StringRes int text, View.OnClickListener listener) {
        if (!condition) {
            return this;
        }
        deleteView.setText(text);
        deleteView.setVisibility(View.VISIBLE);
        deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            clicked = true;
            dismiss();
        });
        return this;
    }

    /**
     * The adapter holds a single click listener, so this method, setOnItemSelect and
     * setOnItemClickSkipFirst replace one another; the last call wins.
     */
    public BottomMenuDialog setOnItemClick(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            listener.onItemClick(adapter, view, position);
            clicked = true;
            dismiss();
        });
        return this;
    }

    public BottomMenuDialog setOnItemSelect(TextSelectListener listener) {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameter named adapter shadows the field, so this.adapter is used to
            // read the clicked item's text.
            listener.onSelect(this.adapter.getData().get(position).getText());
            clicked = true;
            dismiss();
        });
        return this;
    }

    public BottomMenuDialog setOnItemClickSkipFirst(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // A click on the first row is ignored: no callback, clicked stays false and the dialog
            // stays open.
            if (position == 0) {
                return;
            }
            listener.onItemClick(adapter, view, position);
            clicked = true;
            dismiss();
        });
        return this;
    }

    /**
     * visible is unboxed, so passing null throws NullPointerException.
     */
    public BottomMenuDialog setTitleLineVisible(Boolean visible) {
        if (visible) {
            titleLine.setVisibility(View.VISIBLE);
        } else {
            titleLine.setVisibility(View.GONE);
        }
        return this;
    }

    public BottomMenuDialog setOnDismiss(OnDismissListener listener) {
        setOnDismissListener(new OnDismissListener() {
                                 @Override
                                 public void onDismiss(DialogInterface dialogInterface) {
                                     // Dismissals that follow an item or delete click are not
                                     // passed on.
                                     if (clicked) {
                                         return;
                                     }
                                     listener.onDismiss(dialogInterface);
                                 }
                             });
        return this;
    }

    public BottomMenuDialog addItem(String string) {
        // Appends a normal-type row after the existing items.
        adapter.addData(new MenuItem2(string));
        return this;
    }

    public BottomMenuDialog addItemWithIcon(String string, @DrawableRes int drawableId) {
        adapter.addData(new MenuItem2(string));
        iconMap.put(string, drawableId);
        return this;
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public BottomMenuDialog hideTitle() {
        titleLayout.setVisibility(View.GONE);
        return this;
    }

    public BottomMenuDialog hideList() {
        recyclerView.setVisibility(View.GONE);
        return this;
    }

    /**
     * index is a position in the adapter's data list.
     */
    public BottomMenuDialog removeItem(int index) {
        adapter.remove(index);
        return this;
    }

    /**
     * Replaces the default cancel listener from initViews. This path does not set clicked either,
     * so the dismiss listener still fires.
     */
    public BottomMenuDialog setOnCancel(View.OnClickListener listener) {
        findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        return this;
    }

    public BottomMenuDialog setCancelText(@StringRes int resId) {
        TextView cancel = findViewById(R.id.cancel_btn);
        cancel.setText(resId);
        return this;
    }

    /**
     * One menu row. getItemType returns type, which selects the row layout registered in
     * MenuAdapter2: TYPE_NORMAL or TYPE_WITH_HINT.
     */
    public static class MenuItem2 implements MultiItemEntity {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_WITH_HINT = 1;
        private String text;
        private String hint;
        private int type;
        private int textColor;

        public String getHint() {
            return hint;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        @Override
        public int getItemType() {
            return type;
        }

        public int getType() {
            return type;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setText2(String text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Text-only items are normal rows with textColor 0, so they draw in the default black.
         */
        public MenuItem2(String text) {
            this.text = text;
            this.type = TYPE_NORMAL;
        }

        public MenuItem2(String text, int type, String hint, int textColor) {
            this.text = text;
            this.type = type;
            this.hint = hint;
            this.textColor = textColor;
        }

        /**
         * Leaves text and hint null and type at 0, which is TYPE_NORMAL.
         */
        public MenuItem2() {

        }
    }

}
