package com.syralia.cca.module.base.menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.beanextra.Menu;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.network.ApiProvider;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.base.util.UriTurnRouter;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.CenterImageSpan;
import com.syralia.cca.module.base.view.ToastUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuHelper {

    public static final int STYLE_POPUP = 1;
    public static final int STYLE_DIALOG = 2;

    /**
     * Last popup shown by showPopupMenu; its item clicks dismiss it, and the popup from the next
     * tap replaces this reference.
     */
    private static PopupWindow popupWindow;
    /**
     * Set after a link click and reset by bindMenuItems; while true, link clicks open nothing.
     */
    public static boolean linkHandled;

    private static void showPopupMenu(Context context, View view, List<String> menus, Menu menu, MenuActionHandler handler) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View popView = inflater.inflate(R.layout.base_popup_menu_link, null, false);
        LinearLayout menusLl = popView.findViewById(R.id.menus_ll);

        int padding = DensityUtils.dp2px(context, 10.0f);
        // One centered TextView per submenu, in list order, ellipsized past 220dp.
        for (Menu.SubMenu subMenu : menu.submenu) {
            // 动态添加布局
            TextView tView = new TextView(context);
            tView.setText(subMenu.title);
            tView.setGravity(Gravity.CENTER);
            tView.setMaxWidth(DensityUtils.dp2px(BaseApplication.getAppContext(), 220.0f));
            tView.setEllipsize(TextUtils.TruncateAt.END);
            tView.setTextColor(ResourceUtils.getColor(context, com.syralia.cca.module.base.R.color.base_text_333333));
            tView.setPadding(padding, padding, padding, padding);
            tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            tView.setBackgroundResource(com.syralia.cca.module.base.R.drawable.base_item_select_bg);
            tView.setOnClickListener(v -> {

                // Type 1 opens a link, type 2 sends a request, and other types only close the
                // popup.
                if (subMenu.type == 1) {
                    if (!linkHandled) {
                        // In mini mode the click shows a toast and returns before linkHandled is
                        // set and before the popup is dismissed. The popup therefore stays open,
                        // and a later click can still open the link.
                        if (MiniModeState.active) {
                            ToastUtils.show(R.string.webrtc_mini_mode_working);
                            return;
                        }
                        openLink(subMenu.link);
                    }
                    linkHandled = true;
                } else if (subMenu.type == 2) {
                    //请求参数: ext
                    sendRequest(subMenu.ext, handler);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
            menusLl.addView(tView);
        }

        // createPopupWindow already shows the window; the static reference is kept so an item
        // click can dismiss it.
        popupWindow = createPopupWindow(view, popView);
    }

    private static void showBottomMenu(Context context, List<String> menus, Menu menu, MenuActionHandler handler) {
        new BottomMenuDialog(context)
                .setTitleText(menu.title)
                .setItemsFromTexts(menus.toArray(new String[]{}))
                .setOnItemClick((BaseQuickAdapter adapter, View tView, int position) -> {
                    // position indexes menu.submenu directly, which holds because the item texts
                    // were built from that same list in the same order.
                    if (menu.submenu.get(position).type == 1) {
                        if (!linkHandled) {
                            if (MiniModeState.active) {
                                ToastUtils.show(R.string.webrtc_mini_mode_working);
                                return;
                            }
                            openLink(menu.submenu.get(position).link);
                        }
                        linkHandled = true;
                    } else if (menu.submenu.get(position).type == 2) {
                        //请求参数: ext
                        sendRequest(menu.submenu.get(position).ext, handler);
                    }

                }).show();
    }

    private static void openLink(String link) {
        if (link.startsWith("cca://")) {
            UriTurnRouter.dispatchUri(Uri.parse(link));
        } else {
            RouteNavigator.openWebUrl(link);
        }
    }

    /**
     * Fire-and-forget on the io scheduler; the response is not observed here.
     */
    private static void sendRequest(String ext, MenuActionHandler handler) {
        ApiProvider.getApiService().requestMenuEvent(ext)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }


    /**
     * 绑定子菜单
     */
    public static boolean bindMenuItems(Context context, TextView[] menuViews, View[] dividerViews, List<Menu> menus, MenuActionHandler menuActionVm) {
        // menuViews must hold at least three views, and menus past the third are ignored. A null
        // dividerViews selects the bottom dialog style, otherwise the anchored popup is used.
        // Resetting linkHandled lets one link click through again after each bind.
        linkHandled = false;
        // 底部菜单栏样式显示
        int showType = dividerViews == null ? PopupMenuHelper.STYLE_DIALOG : PopupMenuHelper.STYLE_POPUP;
        // 菜单个数
        int menuItemsSize = menus == null ? 0 : menus.size();
        // 1.控制分隔线和菜单显示
        menuViews[0].setVisibility(menuItemsSize > 0 ? View.VISIBLE : View.GONE);
        menuViews[1].setVisibility(menuItemsSize > 1 ? View.VISIBLE : View.GONE);
        menuViews[2].setVisibility(menuItemsSize > 2 ? View.VISIBLE : View.GONE);

        if (dividerViews != null) {
            // Divider i sits between menu i and menu i+1, so it shows only when menu i+1 exists;
            // e.g. two menus show divider 0 and hide divider 1.
            dividerViews[0].setVisibility(menuItemsSize > 1 ? View.VISIBLE : View.GONE);
            dividerViews[1].setVisibility(menuItemsSize > 2 ? View.VISIBLE : View.GONE);
        }

        // 2.显示菜单
        if (menuItemsSize > 0) {
            bindMenuView(context, menuViews[0], menus.get(0), menuActionVm,showType);
        }
        if (menuItemsSize > 1) {
            bindMenuView(context, menuViews[1], menus.get(1), menuActionVm, showType);
        }
        if (menuItemsSize > 2) {
            bindMenuView(context, menuViews[2], menus.get(2), menuActionVm, showType);
        }
        // True only when at least one menu was bound.
        return menuItemsSize > 0;
    }

    private static void bindMenuView(Context context, TextView textView, Menu menu, MenuActionHandler handler,int showStyle) {
        if (StringUtils.isSingleLine(menu.title)) {
            textView.setMaxLines(1);
        } else {
            textView.setMaxLines(2);
        }
        if (menu.submenu != null && !menu.submenu.isEmpty()) {
            // The icon span covers the first char (range 0 to 1), and the second space keeps a gap
            // before the title.
            SpannableStringBuilder ssb = new SpannableStringBuilder("  " + menu.title);
            //noinspection ConstantConditions
            ssb.setSpan(new CenterImageSpan(context, R.drawable.ic_official_menu), 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
            textView.setOnClickListener(v -> {
                // Titles are collected at click time in submenu order, which the bottom dialog
                // relies on to map a position back to its submenu.
                List<String> menus = new ArrayList<>();
                for (Menu.SubMenu subMenu : menu.submenu) {
                    menus.add(subMenu.title);
                }
                if (showStyle == PopupMenuHelper.STYLE_POPUP) {
                    showPopupMenu(context, textView, menus, menu, handler);
                } else if (showStyle == PopupMenuHelper.STYLE_DIALOG) {
                    showBottomMenu(context, menus, menu, handler);
                }
            });
        } else {
            textView.setText(menu.title);
            textView.setOnClickListener(v -> {
                // Without submenus, type 2 sends a request and any other type is treated as a
                // link.
                if (menu.type == 2) {
                    //请求参数: ext
                    sendRequest(menu.ext, handler);
                } else {
                    if (!linkHandled) {
                        if (MiniModeState.active) {
                            ToastUtils.show(R.string.webrtc_mini_mode_working);
                            return;
                        }
                        openLink(menu.link);
                    }
                    linkHandled = true;
                }
            });
        }
    }

    /**
     * 创建显示框
     */
    private static PopupWindow createPopupWindow(View anchorView, View contentView) {

        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置一个透明的背景
        Drawable background = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(background);

        // 设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // The content has not been laid out yet, so it is measured with unspecified size to learn
        // its natural width and height before the position is chosen.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Centers the popup over the anchor with its bottom edge on the anchor's top. Example: an
        // anchor at x 100 and 200 wide with its top at 1800, and a popup 120 wide and 300 tall,
        // give x = 100 + 100 - 60 = 140 and y = 1800 - 300 = 1500.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                (location[0] + anchorView.getWidth() / 2) - popupWidth / 2,
                location[1] - popupHeight);
        return popupWindow;
    }
}
