/*
 * Lets callers hear when LocationHelper requests, receives, or cannot get a location.
 */
package com.syralia.cca.module.community.location;

public interface LocationCallback {

    /** 请求开始 */
    void onLocationRequested();

    /** 定位更新的回调 */
    void onLocationUpdated();

    /** 暂不可用 */
    void onLocationUnavailable();
}
