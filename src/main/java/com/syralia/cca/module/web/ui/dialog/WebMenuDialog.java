/*
 * Shows a bottom sheet with a title, two horizontal rows of icon menu items and a cancel button,
 * and reports which item was tapped. Both constructors inflate the layout and build the rows
 * through initMenus, so the bound views exist before any setter runs. A tap on an item passes the
 * row type and the item's index to the registered MenuClickListener, if there is one, and then
 * dismisses the dialog. The cancel button only dismisses. Callers map positions to actions
 * themselves, so the order in which items are added to each list is what gives a position its
 * meaning.
 */
package com.syralia.cca.module.web.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syralia.cca.module.web.R;
import com.syralia.cca.module.web.R2;
import com.syralia.cca.module.web.ui.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class WebMenuDialog extends BottomSheetDialog {

    /**
     * Row codes passed as the first argument of onMenuClick: 1 for the top row and 2 for the
     * bottom row.
     */
    public static final int TOP_MENU_TYPE = 1;
    public static final int BOTTOM_MENU_TYPE = 2;

    /**
     * Filled by ButterKnife.bind in initMenus, and null before that call runs.
     */
    @BindView(R2.id.web_menu_top)
    RecyclerView mTopMenuList;

    @BindView(R2.id.web_menu_bottom)
    RecyclerView mBottomList;

    @BindView(R2.id.web_menu_title)
    TextView mTitleText;

    private MenuAdapter topMenuAdapter;
    private MenuAdapter bottomMenuAdapter;

    /**
     * Optional. When it is null, item taps still dismiss the dialog but report nothing. A later
     * call to setMenuClickListener replaces it.
     */
    private MenuClickListener menuClickListener;

    public WebMenuDialog(@NonNull Context context) {
        super(context);

        initMenus();
    }

    public WebMenuDialog(@NonNull Context context, int theme) {
        super(context, theme);

        initMenus();
    }

    /**
     * setContentView has to come before ButterKnife.bind, because the views to bind are looked up
     * in the content that was just set.
     */
    private void initMenus() {
        setContentView(R.layout.web_menu_dialog);
        ButterKnife.bind(this);

        List<MenuAdapter.MenuItem2> menuItems = new ArrayList<>();

        MenuAdapter.MenuItem2 shardMenuItem = new MenuAdapter.MenuItem2();
        shardMenuItem.iconRes = R.drawable.web_ic_shard;
        shardMenuItem.text = getContext().getResources().getString(R.string.web_share_to_friend);
        MenuAdapter.MenuItem2 facebookMenuItem = new MenuAdapter.MenuItem2();
        facebookMenuItem.iconRes = R.drawable.web_ic_facebook;
        facebookMenuItem.text = getContext().getResources().getString(R.string.web_share_to_facebook);
        MenuAdapter.MenuItem2 openBrowseItem = new MenuAdapter.MenuItem2();
        openBrowseItem.iconRes = R.drawable.web_ic_ie;
        openBrowseItem.text = getContext().getResources().getString(R.string.web_open_in_the_browser);
        MenuAdapter.MenuItem2 moreItem = new MenuAdapter.MenuItem2();
        moreItem.iconRes = R.drawable.web_item_more;
        moreItem.text = getContext().getResources().getString(R.string.web_item_other);

        // Top row positions follow this add order: 0 is shardMenuItem, 1 is openBrowseItem and 2
        // is moreItem. For example, a tap on the third item calls onMenuClick(1, 2).
        menuItems.add(shardMenuItem);
        menuItems.add(openBrowseItem);
        menuItems.add(moreItem);

        topMenuAdapter = new MenuAdapter(menuItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation puts the items side by side in one row instead of stacking them.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTopMenuList.setLayoutManager(layoutManager);
        mTopMenuList.setAdapter(topMenuAdapter);
        // The listener field is read at tap time rather than captured here, so a listener set
        // after construction still receives taps.
        topMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != menuClickListener) {
                menuClickListener.onMenuClick(TOP_MENU_TYPE, position);
            }
            dismiss();
        });

        List<MenuAdapter.MenuItem2> bottomMenuItems = new ArrayList<>();
        MenuAdapter.MenuItem2 freshenMenuItem = new MenuAdapter.MenuItem2();
        freshenMenuItem.iconRes = R.drawable.web_ic_freshen;
        freshenMenuItem.text = getContext().getResources().getString(R.string.web_menu_freshen);
        MenuAdapter.MenuItem2 copyLinkMenuItem = new MenuAdapter.MenuItem2();
        copyLinkMenuItem.iconRes = R.drawable.web_ic_link;
        copyLinkMenuItem.text = getContext().getResources().getString(R.string.web_copy_link);
        MenuAdapter.MenuItem2 reportMenuItem = new MenuAdapter.MenuItem2();
        reportMenuItem.iconRes = R.drawable.web_ic_report;
        reportMenuItem.text = getContext().getResources().getString(R.string.base_report);
        // Bottom row positions are 0 for freshenMenuItem, 1 for copyLinkMenuItem and 2 for
        // reportMenuItem, and they are reported with type 2.
        bottomMenuItems.add(freshenMenuItem);
        bottomMenuItems.add(copyLinkMenuItem);
        bottomMenuItems.add(reportMenuItem);

        bottomMenuAdapter = new MenuAdapter(bottomMenuItems);
        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(getContext());
        bottomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBottomList.setLayoutManager(bottomLayoutManager);
        mBottomList.setAdapter(bottomMenuAdapter);
        bottomMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != menuClickListener) {
                menuClickListener.onMenuClick(BOTTOM_MENU_TYPE, position);
            }
            dismiss();
        });

        // The cancel button dismisses the dialog without calling the listener.
        findViewById(R.id.web_menu_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * GONE rather than INVISIBLE, so a hidden row takes no space in the sheet.
     */
    public void setBottomListVisible(boolean isVisible) {
        mBottomList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /**
     * A String argument selects this overload rather than Dialog.setTitle(CharSequence), so the
     * text goes to the title view inside the sheet's layout.
     */
    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setTopMenuVisible(boolean isVisible) {
        mTopMenuList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * menuType is TOP_MENU_TYPE or BOTTOM_MENU_TYPE, and position is the zero-based index within
     * that row.
     */
    public interface MenuClickListener {
        void onMenuClick(int menuType, int position);
    }
}
