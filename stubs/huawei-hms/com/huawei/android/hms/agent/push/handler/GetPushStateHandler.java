// Stand-in for the Huawei HMS 2.x push agent and SDK, which no registry serves; they need HMS on the device.
package com.huawei.android.hms.agent.push.handler;

public interface GetPushStateHandler {
    void onResult(int rtnCode);
}
