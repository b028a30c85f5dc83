package com.syralia.cca.module.base.mvvm.ui;

/**
 * 加载数据时, 不同加载状态下的显示与隐藏
 *
 */
public interface LoadStateView {

    /**
     * 设置加载中状态
     *
     * @param isLoading 是否是加载中
     */
    void setLoading(boolean isLoading);

    /**
     * 显示加载错误
     */
    void showError();

    /**
     * 显示空状态
     */
    void showEmpty();

}
