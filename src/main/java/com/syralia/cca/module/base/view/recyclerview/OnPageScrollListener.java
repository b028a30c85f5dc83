package com.syralia.cca.module.base.view.recyclerview;

public interface OnPageScrollListener {

    /**
     * 翻页监听
     *
     * @param isNext        上一个/下一个
     * @param position      被移出的position
     */
    void onPageDetached(boolean isNext, int position);

    /**
     * 已滑动到末尾，无法继续向后滑动
     */
    void onScrollToEnd();

    /**
     * 已滑动到开头，无法继续向前滑动
     */
    void onScrollToStart();

    /**
     * 滑动停止后选中的页面
     *
     * @param position      当前position
     * @param isBottom      是否为最后一个
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * Called when a child attaches while the layout holds exactly one child.
     */
    void onFirstPageAttached();
}
