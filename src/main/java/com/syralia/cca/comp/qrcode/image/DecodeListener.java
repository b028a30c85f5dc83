package com.syralia.cca.comp.qrcode.image;

import com.google.zxing.Result;

/**
 * 转发各种扫描结果错误的情况
 */
public interface DecodeListener {
    /**
     *
     * @param result 扫描的结果
     */
    void onDecodeSuccess(Result result);

    /**
     *
     * @param originInfo 原始信息
     * @param message  错误提示信息
     */
    void onDecodeFailed(int originInfo, String message);
}
