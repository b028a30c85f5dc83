// Stand-in for the Huawei HMS 2.x push agent and SDK, which no registry serves; they need HMS on the device.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetPushStateHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * Entry of the HMS agent. This device has no HMS: init reports false, and every request
 * answers its handler at once with HMSAGENT_NO_INIT, the agent's "not connected" code.
 */
public final class HMSAgent {
    public static final int HMSAGENT_NO_INIT = -1000;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        return false;
    }

    public static void connect(Activity activity, ConnectHandler callback) {
        if (callback != null) {
            callback.onConnect(HMSAGENT_NO_INIT);
        }
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(HMSAGENT_NO_INIT);
            }
        }

        public static void getPushState(GetPushStateHandler handler) {
            if (handler != null) {
                handler.onResult(HMSAGENT_NO_INIT);
            }
        }
    }
}
