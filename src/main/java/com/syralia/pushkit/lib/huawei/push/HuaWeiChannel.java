package com.syralia.pushkit.lib.huawei.push;

/**
 * 华为通道
 */
public class HuaWeiChannel {

    /**
     * 华为通道名称
     */
    public static final String CHANNEL = "huawei";

}
