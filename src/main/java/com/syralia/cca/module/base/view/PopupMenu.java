/*
 * Shows a dismissible popup holding a vertical list of text items, with an optional left icon per
 * item, in a RecyclerView. The constructor applies the current locale to the context and inflates
 * getLayoutRes(). It then builds the list with createAdapter(), and both hooks can be overridden.
 * Because they run inside the superclass constructor, an override cannot rely on subclass fields,
 * which are not yet set. Callers fill the list with addItem, setItems or setItemsWithIcons, which
 * return this for chaining, and a click listener registered through setOnItemClickListener closes
 * the popup after handling the click.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.LocaleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PopupMenu extends PopupWindow {
    protected Context context;
    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;

    public PopupMenu(@NonNull Context context) {
        super(context);

        this.context = context;

        // 将当前语言应用到上下文
        Locale locale = LocaleManager.getCurrentLocale();
        // Done before inflation, so the locale is already on the context when the layout's
        // resources are resolved.
        LocaleManager.applyLocale(this.context, locale);

        View view = View.inflate(context, getLayoutRes(), null);

        setContentView(view);

        initRecyclerView();
        // A non-null background together with focusable and outside-touchable lets a touch outside
        // the window, or the back key, dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void initRecyclerView() {
        // Any layout returned by getLayoutRes must contain a RecyclerView with this id, or the
        // following calls fail with a null reference.
        recyclerView = getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 1 dp gap under every item, which serves as the separator between rows.
                outRect.set(0, 0, 0, DensityUtils.dp2px(context, 1.0F));
            }
        });
        // addItem and the setItems methods insert MenuItem2 objects, so an overriding
        // createAdapter must accept that item type.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    public int getLayoutRes() {
        return R.layout.base_popup_menu_window;
    }

    public BaseQuickAdapter createAdapter() {
        return new MenuAdapter2(context);
    }

    public PopupMenu addItem(int value, String text) {
        // Appends one item with no icon; the item stays visible until the list is replaced.
        adapter.addData(new MenuItem2(text, value));
        return this;
    }

    public PopupMenu setItems(int[] values, String[] texts) {
        List<MenuItem2> bean = new ArrayList<>();
        // Pairs entries by index, with texts deciding the count: if values is shorter than texts,
        // the loop runs past its end and throws. Any existing items are replaced.
        for (int i = 0; i < texts.length; i++) {
            bean.add(new MenuItem2(texts[i], values[i]));
        }

        adapter.setNewData(bean);
        return this;
    }

    public PopupMenu setItemsWithIcons(Drawable[] icons, String[] texts) {
        List<MenuItem2> bean = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            // Items built here keep the default value 0, so a click handler should use the
            // position rather than getValue.
            bean.add(new MenuItem2(texts[i], icons[i]));
        }

        adapter.setNewData(bean);
        return this;
    }

    public PopupMenu setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // Replaces any earlier listener; the caller's handler runs first and the popup is then
        // dismissed, so every item click closes the menu.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onItemClick(adapter, view, position);
                dismiss();
            }
        });
        return this;
    }

    /**
     * Holds either a value or an icon, depending on the constructor, with the other left at 0 or
     * null.
     */
    class MenuItem2 {
        private int value;
        private String text;
        private Drawable icon;

        public MenuItem2(String text, int value) {
            this.text = text;
            this.value = value;
        }

        public MenuItem2(String text, Drawable icon) {
            this.text = text;
            this.icon = icon;
        }

        public int getValue() {
            return value;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    class MenuAdapter2 extends BaseQuickAdapter<MenuItem2, BaseViewHolder> {
        private Context context;

        public MenuAdapter2(Context context) {
            super(R.layout.base_item_popup_menu);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuItem2 item) {
            TextView textView = helper.getView(R.id.textView);

            textView.setText(item.getText());

            Drawable icon = item.getIcon();
            if (icon != null) {
                // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
                // intrinsic width and height.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                textView.setCompoundDrawables(icon, null, null, null);
            } else {
                // Rows are recycled, so a row without an icon must clear any icon left from an
                // earlier item.
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
