/*
 * Passes page results back to native code, either as EventCenter events or by opening native
 * pickers from the given activity. The request codes are positional: index 0 is used for the
 * member picker and index 1 for the country picker. The constructor therefore needs at least two
 * codes before the country picker is called.
 */
package com.syralia.cca.module.web.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ResultJSBridge extends BaseJSBridge {

    public static final String BRIDGE_NAME = "ResultJSBridge";

    private Activity activity;
    private int[] requestCodes;

    public ResultJSBridge(Activity activity, int... requestCodes) {
        this.activity = activity;
        this.requestCodes = requestCodes;
    }

    /**
     * 审核事件结果回传
     */
    @JavascriptInterface
    public void auditResultHandle(String eventId, int state) {
        if (!isBridgeEnabled()) {
            return;
        }

        // The bundle keys id and result carry the event id and the state along with event 104.
        Bundle bundle = new Bundle();
        bundle.putString("id", eventId);
        bundle.putInt("result", state);
        EventCenter.sendEventWithData(104, bundle);
    }

    /**
     * 刷新列表
     *
     * @param type 列表类型
     */
    @JavascriptInterface
    public void refreshList(int type) {
        // 通知刷新列表
        if (type == 1) {
            // Type 1 maps to event 106 and type 2 to event 105; any other type posts nothing.
            EventCenter.sendEvent(106);
        } else if (type == 2) {
            EventCenter.sendEvent(105);
        }
    }

    /**
     * 选择国家/地区代码
     */
    @JavascriptInterface
    public void selectCountryCode() {
        // Throws ArrayIndexOutOfBoundsException if fewer than two request codes were given.
        RouteNavigator.openSelectCountry(activity, requestCodes[1]);
    }

    /**
     * 选择会员列表
     *
     * @param chatId 会话ID
     * @param checkedListStr 已选择用户 Id 字符串
     */
    @JavascriptInterface
    public void selectPaidMembers(long chatId, String checkedListStr) {
        ArrayList<String> userIds = new ArrayList<>();
        // checkedListStr is parsed as a list of Long. An empty string, or a parse that returns
        // null, yields an empty selection. For example, "[12,34]" becomes the strings "12" and
        // "34".
        if (!TextUtils.isEmpty(checkedListStr)) {
            List<Long> userList = JsonUtil.parseList(checkedListStr, Long.class);
            if (userList != null) {
                for (Long user : userList) {
                    userIds.add(String.valueOf(user));
                }
            }
        }

        RouteNavigator.openSelectCommerceMember(activity, requestCodes[0], chatId, userIds);
    }
}
