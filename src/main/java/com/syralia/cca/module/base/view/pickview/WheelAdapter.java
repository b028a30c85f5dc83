package com.syralia.cca.module.base.view.pickview;

/**
 * WheelView 的泛型适配器
 */
public interface WheelAdapter<T> {

    /**
     * 返回数据的长度
     * @return
     */
    int getItemsCount();

    /**
     * 获得指定下标的内容
     * @param index
     * @return
     */
    T getItem(int index);

    /**
     * Counterpart of getItem: looks up the position of an item.
     */
    int indexOf(T o);
}
