package com.syralia.cca.comp.remote.socket;

import com.syralia.cca.lib.message.bean.notice.OperateResultNotice;

/**
 * 监听Socket状态变化监听器
 */
public interface SocketCallback {
    /**
     * web socket 已经关闭
     *
     */
    void onClosed(int code);

    /**
     * Called when scheduleReconnect reaches its fifth attempt. No connect is made after this.
     */
    void onReconnectExhausted();

    /**
     * web socket 连接失败
     *
     */
    void onFailure(int code);

    void onOperateResult(OperateResultNotice notice);

    /**
     * web socket 正在连接
     */
    void onConnecting();

    /**
     * web socket 已经ack
     */
    void onAcked(long seq);


    /**
     * web socket 已经连接
     */
    void onConnected();
}
