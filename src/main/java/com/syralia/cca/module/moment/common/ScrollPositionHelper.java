/*
 * Saves and restores a RecyclerView's scroll position in UserPreferences under keys the caller
 * passes in. firstKey holds the item index with header views subtracted, and secondKey holds that
 * item's top offset in pixels. saveScrollPosition and restoreScrollPosition need the same key
 * pair, and both act only when the layout manager is a LinearLayoutManager.
 */
package com.syralia.cca.module.moment.common;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.UserPreferences;

/**
 * 滑动位置保存工具类
 */
public class ScrollPositionHelper {
    public ScrollPositionHelper() {

    }

    public static void remove(String firstKey) {
        UserPreferences.remove(BaseApplication.getAppContext(), firstKey);
    }

    public static void removePair(String firstKey, String secondKey) {
        UserPreferences.remove(BaseApplication.getAppContext(), firstKey);
        UserPreferences.remove(BaseApplication.getAppContext(), secondKey);
    }

    public static String getString(String firstKey) {
        // Returns "0" when nothing is stored under the key.
        return UserPreferences.getStringWithDefault(BaseApplication.getAppContext(), firstKey, "0");
    }

    /**
     * Looks only at the index under firstKey, and a saved index of 0 counts as not saved.
     */
    public static boolean hasSaved(String firstKey, String secondKey) {
        return UserPreferences.getInt(BaseApplication.getAppContext(), firstKey) > 0;
    }

    public static void putString(String firstKey, String position) {
        UserPreferences.putString(BaseApplication.getAppContext(), firstKey, position);
    }

    public static boolean saveScrollPosition(RecyclerView rv, String firstKey, String secondKey) {
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
            int firstChild = manager.findFirstVisibleItemPosition();

            // Positions 0 and 1 count as near the top, so instead of saving, any earlier save is
            // cleared and a later restore does not jump.
            if (firstChild >= 2) {
                View iv = manager.findViewByPosition(firstChild);
                // If that item's view is not found, nothing is written or cleared, and the method
                // returns false.
                if (iv != null) {
                    // The item's top edge relative to the list; it is zero or negative once the
                    // item is partly scrolled off.
                    int offset = iv.getTop();
                    if (rv.getAdapter() instanceof BaseQuickAdapter) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                        if (adapter != null && adapter.getHeaderLayoutCount() > 0) {
                            // The stored index leaves out headers: first visible position 5 with 1
                            // header is saved as 4.
                            firstChild -= adapter.getHeaderLayoutCount();
                        }
                    }
                    UserPreferences.putInt(BaseApplication.getAppContext(), firstKey, firstChild);
                    UserPreferences.putInt(BaseApplication.getAppContext(), secondKey, offset);
                    return true;
                }
            } else {
                ScrollPositionHelper.removePair(firstKey, secondKey);
            }
        }
        return false;
    }

    public static void restoreScrollPosition(RecyclerView rv, String firstKey, String secondKey) {
        // Scrolls to the stored index with the header count added back.
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            // Example: a stored 4 with a 1-header adapter scrolls to position 5, with the saved
            // offset as its top.
            int position = UserPreferences.getInt(BaseApplication.getAppContext(), firstKey);
            if (rv.getAdapter() instanceof BaseQuickAdapter) {
                position += ((BaseQuickAdapter) rv.getAdapter()).getHeaderLayoutCount();
            }
            ((LinearLayoutManager) rv.getLayoutManager())
                    .scrollToPositionWithOffset(position, UserPreferences.getInt(BaseApplication.getAppContext(), secondKey));

        }
    }
}
