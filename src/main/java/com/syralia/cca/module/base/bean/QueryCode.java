/*
 * Holds only a result code and interprets it. Code 0 is success, 31003 fails silently, and only
 * 99998 marks the token as invalid.
 */
package com.syralia.cca.module.base.bean;

import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.view.ToastUtils;

public class QueryCode {
    private int code;

    public QueryCode() {
    }

    public int getCode() {
        return this.code;
    }

    public boolean isSuccess() {
        boolean result = false;
        // 31003 直接返回，不弹窗
        if (code == 31003) {
            return result;
        }
        // Any other nonzero code shows its message toast unless handGlobalError returns true;
        // success is still only code == 0.
        if (code != 0 && !RequestException.handGlobalError(code)) {
            ToastUtils.showToast(RequestException.getMessageRes(code));
        }
        result = code == 0;
        return result;
    }

    public boolean isTokenValid() {
        return code != 99998;
    }
}
