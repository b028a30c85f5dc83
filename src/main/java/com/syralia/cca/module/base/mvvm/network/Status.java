package com.syralia.cca.module.base.mvvm.network;

/**
 * 网络请求的状态
 *
 */
public enum Status {
    /**
     * No Resource factory produces IDLE.
     */
    IDLE, /* 默认空置状态 */
    SUCCESS, /* 网络请求成功 */
    /**
     * 首次加载成功
     */
    FIRST_SUCCESS,
    /**
     * Resource.error is the only factory that sets this status and the only one that sets a
     * message.
     */
    ERROR, /* 网络请求失败 */
    LOADING, /* 网络请求中 */
    /**
     * 完成加载更多
     */
    LOAD_MORE_COMPLETE,
    /**
     * 加载到底了，没有更多数据
     */
    LOAD_MORE_END
}
