/*
 * Centred pop-up menu configured through chained setters that return the dialog. MenuAdapter2
 * shows MenuItem2 rows in a RecyclerView, with optional icons looked up in iconMap by item text.
 * onCreate sizes the window to its content, centres it and makes the window background
 * transparent. An item click runs the caller's listener and then dismisses. No flag filters
 * dismissals, so a setOnDismiss listener hears every one, including those that follow item clicks.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syralia.cca.module.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CenterMenuDialog extends AppCompatDialog {
    private RecyclerView recyclerView;
    private MenuAdapter2 adapter;

    /**
     * Keyed by item text, so equal texts share one icon and later puts overwrite earlier ones;
     * entries are never removed.
     */
    private HashMap<String, Integer> iconMap = new HashMap<>();

    class MenuAdapter2 extends BaseMultiItemQuickAdapter<MenuItem2, BaseViewHolder> {
        MenuAdapter2() {
            super(null);
            // Only TYPE_NORMAL has a row layout registered in this adapter.
            addItemType(MenuItem2.TYPE_NORMAL, R.layout.base_item_center_menu);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuItem2 item) {
            helper.setText(R.id.menu_tv, item.getText());
            // A missing entry gives 0 and hides the icon view; a positive id shows it, since
            // setGone(id, true) makes the view visible.
            int imgResId = iconMap.get(item.getText()) != null ? iconMap.get(item.getText()) : 0;
            if (imgResId > 0) {
                helper.setGone(R.id.imageView, true);
                helper.setImageResource(R.id.imageView, imgResId);
            } else {
                helper.setGone(R.id.imageView, false);
            }
        }
    }

    public CenterMenuDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.base_center_memu_dialog);
        // Views are looked up here, so setters work right after construction.
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MenuAdapter2();
        recyclerView.setAdapter(adapter);
    }

    public interface TextSelectListener {
        void onSelect(String text);
    }

    /**
     * Passes every dismissal through unchanged.
     */
    public CenterMenuDialog setOnDismiss(OnDismissListener listener) {
        setOnDismissListener(new OnDismissListener() {
                                 @Override
                                 public void onDismiss(DialogInterface dialogInterface) {
                                     listener.onDismiss(dialogInterface);
                                 }
                             });
        return this;
    }

    public CenterMenuDialog addItem(String string) {
        adapter.addData(new MenuItem2(string));
        return this;
    }

    public CenterMenuDialog addItemWithIcon(String string, @DrawableRes int drawableId) {
        adapter.addData(new MenuItem2(string));
        iconMap.put(string, drawableId);
        return this;
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public CenterMenuDialog removeItem(int index) {
        adapter.remove(index);
        return this;
    }

    /**
     * Runs when the dialog is first created, on show or create(). The window attributes are
     * changed only after super.onCreate has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Wrap content both ways, so the window is only as big as the menu layout.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        // Colour 0 is fully transparent, so only the content layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setAttributes(params);
    }

    public CenterMenuDialog setItems(List<MenuItem2> items) {
        adapter.setNewData(items);
        return this;
    }

    public CenterMenuDialog setItemsFromTexts(String[] texts) {
        List<MenuItem2> items = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            items.add(new MenuItem2(texts[i]));
        }
        adapter.setNewData(items);
        return this;
    }

    /**
     * icons needs at least texts.length entries. Otherwise ArrayIndexOutOfBoundsException stops
     * the loop after earlier icons were stored, and the adapter is left unchanged.
     */
    public CenterMenuDialog setItemsWithIcons(String[] texts, int[] icons) {
        List<MenuItem2> items = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            items.add(new MenuItem2(texts[i]));
            iconMap.put(texts[i], icons[i]);
        }
        adapter.setNewData(items);
        return this;
    }

    /**
     * The adapter keeps a single click listener, so this and setOnItemSelect replace each other.
     */
    public CenterMenuDialog setOnItemClick(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            listener.onItemClick(adapter, view, position);
            dismiss();
        });
        return this;
    }

    public CenterMenuDialog setOnItemSelect(TextSelectListener listener) {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameter adapter shadows the field, so this.adapter reads the clicked
            // item's text.
            listener.onSelect(this.adapter.getData().get(position).getText());
            dismiss();
        });
        return this;
    }

    /**
     * One menu row. getItemType returns type, which the adapter uses to choose the row layout.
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

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Text-only items are TYPE_NORMAL rows, the only type with a layout here.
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
         * Leaves text null and type at 0, which is TYPE_NORMAL.
         */
        public MenuItem2() {

        }
    }

}
