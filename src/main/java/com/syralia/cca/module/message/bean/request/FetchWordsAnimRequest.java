package com.syralia.cca.module.message.bean.request;

/**
 * 获取文字动画请求: the version the client holds.
 */
public class FetchWordsAnimRequest {

    private long version;

    public void setVersion(long version) {
        this.version = version;
    }
}
