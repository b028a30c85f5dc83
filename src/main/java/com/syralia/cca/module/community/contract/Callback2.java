/*
 * Callbacks for a tabbed list: tab changes, a load-more gate, refresh, and deleting an item by id.
 */
package com.syralia.cca.module.community.contract;

public interface Callback2 {

    /**
     * 分类切换后的回调
     */
    void onTabChanged(int newIndex);

    /**
     * 当前是否可以加载数据
     */
    boolean canLoadMore();

    void onRefresh();

    /**
     * item删除回调函数
     *
     * @param id  待删除的文章ID
     */
    void onItemDeleted(long id);
}
