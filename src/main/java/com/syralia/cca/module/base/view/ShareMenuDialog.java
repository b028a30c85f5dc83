/*
 * Shows a bottom-sheet menu with two horizontal rows of fixed entries: five share and open actions
 * on top, and refresh, copy link and report below. ButterKnife binds the views once the layout is
 * set. Each tap turns the row position into an ITEM_ code through menuCodes, calls the listener
 * with it, and then dismisses. Callers choose only the title, whether the top row shows, and the
 * listener.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;

import java.util.ArrayList;
import java.util.List;

public class ShareMenuDialog extends BottomSheetDialog {
    // 分享至好友
    public static final int ITEM_FRIEND = 1;
    // 分享至朋友圈
    public static final int ITEM_MOMENT = 2;
    // facebook
    public static final int ITEM_FACEBOOK = 3;
    // 浏览器中打开
    public static final int ITEM_BROWSER = 4;
    /**
     * The top row's fifth entry, shown with the "other" label.
     */
    public static final int ITEM_MORE = 5;
    // 刷新
    public static final int ITEM_REFRESH = 6;
    // 复制链接
    public static final int ITEM_COPY_LINK = 7;
    // 举报
    public static final int ITEM_REPORT = 8;

    public static final int TYPE_SHARE = 1;
    public static final int TYPE_MOMENT = 2;


    @BindView(R2.id.share_menu_top)
    RecyclerView mTopMenuList;

    @BindView(R2.id.share_menu_bottom)
    RecyclerView mBottomList;

    @BindView(R2.id.share_menu_title)
    TextView mTitleText;

    @BindView(R2.id.share_menu_cancel)
    TextView mCancelBt;

    private MenuClickListener menuClickListener;

    /**
     * Codes in display order. Top-row positions 0 to 4 read indices 0 to 4, and bottom-row
     * positions read indices 5 to 7, so reordering the lists in initViews without this array sends
     * the wrong codes.
     */
    private int[] menuCodes = {ITEM_FRIEND, ITEM_MOMENT, ITEM_FACEBOOK, ITEM_BROWSER, ITEM_MORE, ITEM_REFRESH, ITEM_COPY_LINK, ITEM_REPORT};

    public ShareMenuDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ShareMenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.base_dialog_share_menu);
        // Must come after setContentView so the bound views already exist in the window.
        ButterKnife.bind(this);

        List<MenuItem> topList = new ArrayList<>();
        topList.add(new MenuItem(R.drawable.web_ic_shard, R.string.web_share_to_friend));
        topList.add(new MenuItem(R.drawable.web_ic_moment, R.string.web_share_to_moment));
        topList.add(new MenuItem(R.drawable.web_ic_facebook, R.string.web_share_to_facebook));
        topList.add(new MenuItem(R.drawable.web_ic_ie, R.string.web_open_in_the_browser));
        topList.add(new MenuItem(R.drawable.web_item_more, R.string.web_item_other));
        MenuAdapter topMenuAdapter = new MenuAdapter(topList);
        mTopMenuList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mTopMenuList.setAdapter(topMenuAdapter);
        // The listener runs before dismiss. With no listener set, a tap only closes the menu.
        topMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClick(menuCodes[position]);
            }
            dismiss();
        });

        List<MenuItem> bottomList = new ArrayList<>();
        bottomList.add(new MenuItem(R.drawable.web_ic_freshen, R.string.web_menu_freshen));
        bottomList.add(new MenuItem(R.drawable.web_ic_link, R.string.web_copy_link));
        bottomList.add(new MenuItem(R.drawable.web_ic_report, R.string.base_report));
        MenuAdapter bottomMenuAdapter = new MenuAdapter(bottomList);
        mBottomList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mBottomList.setAdapter(bottomMenuAdapter);
        bottomMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (menuClickListener != null) {
                // The bottom row is offset by the five top entries. For example, position 1 (copy
                // link) reads menuCodes[6], which is ITEM_COPY_LINK, 7.
                menuClickListener.onMenuClick(menuCodes[position +5]);
            }
            dismiss();
        });

        mCancelBt.setOnClickListener(v-> dismiss());

    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    /**
     * GONE also removes the row's space from the layout.
     */
    public void setTopMenuVisible(boolean visible) {
        mTopMenuList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * One entry's resources: the adapter draws iconRes as the icon and textRes as the label.
     */
    public class MenuItem {
        @StringRes
        public int textRes;
        @DrawableRes
        public int iconRes;

        MenuItem(@DrawableRes int iconRes, @StringRes int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }

    public interface MenuClickListener {
        void onMenuClick(int menuCode);
    }

    public class MenuAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

        MenuAdapter(@Nullable List<MenuItem> data) {
            super(R.layout.base_item_share_menu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuItem item) {
            helper.setText(R.id.web_menu_text, item.textRes);
            helper.setImageResource(R.id.web_menu_icon, item.iconRes);
        }
    }
}
