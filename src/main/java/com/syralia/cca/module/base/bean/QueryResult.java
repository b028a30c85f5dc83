/*
 * Wraps a server reply's integer code and typed data, and treats only code 0 as success. Each
 * isSuccess variant returns code == 0. They differ in their side effects: which handler receives
 * the failure code and whether a toast is shown, and which one. A few predicates test single fixed
 * codes, and transform passes the data on as the library's Optional.
 */
package com.syralia.cca.module.base.bean;

import androidx.annotation.StringRes;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.lib.network.bean.Optional;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class QueryResult<T> {

    private static final String TAG = "QueryResult";
    private int code;
    private T data;

    /**
     * Looks up the message resource for the code. If the lookup gives the network-error string, an
     * error toast shows that text with the code appended in parentheses, for example code 500
     * gives the text followed by (500). Any other resource is shown as a plain toast.
     */
    private void showErrorMessageToast() {
        int message = RequestException.getMessageRes(code);
        if (R.string.base_network_error == message) {
            String networkErr = ResourceUtils.getString(BaseApplication.getAppContext(), message);
            ToastUtils.showErrorToast(String.format("%s(%d)", networkErr, code));
            return;
        }
        ToastUtils.showToast(RequestException.getMessageRes(code));
    }

    public int getCode() {
        return this.code;
    }

    public T getData() {
        return this.data;
    }

    public boolean isBanned() {
        return 45002 == this.code;
    }

    public boolean isBreakRelation() {
        return 45001 == this.code;
    }

    public boolean isGroupBanned() {
        return 52001 == this.code;
    }

    public boolean isSuccess(boolean needMessage) {
        // Passing true selects the toasting isSuccess(); passing false selects the silent
        // isSuccessNoHint().
        return !needMessage ? this.isSuccessNoHint() : this.isSuccess();
    }

    public boolean isSuccessNoHandLock() {
        boolean result = true;
        // Same as isSuccess(), except the failure code goes to handError instead of
        // handGlobalError; a toast appears only when handError returns false.
        if (this.code != 0 && !RequestException.handError(this.code)) {
            this.showErrorMessageToast();
        }

        if (this.code != 0) {
            result = false;
        }

        return result;
    }

    public boolean isSuccessNoHint() {
        boolean result = true;
        // handGlobalError runs for every code, 0 included, and its return value is ignored; this
        // method never shows a toast.
        RequestException.handGlobalError(this.code);
        if (this.code != 0) {
            result = false;
        }

        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean shouldToConvasation() {
        return 42059 == this.code;
    }

    public Optional<T> transform() {
        return new Optional<>(this.data);
    }

    public boolean isSuccess() {
        boolean result = true;
        if (this.code != 0 && !RequestException.handGlobalError(this.code)) {
            this.showErrorMessageToast();
        }

        if (this.code != 0) {
            result = false;
        }

        return result;
    }

    public boolean isSuccess(int code, @StringRes int message) {
        // Wraps a single code-to-message rule in a list; passing message 0 silences the toast for
        // that code.
        List<Pair<Integer, Integer>> list = new ArrayList<>();
        list.add(new Pair<>(code, message));
        return this.isSuccess(list);
    }

    public boolean isSuccess(List<Pair<Integer, Integer>> hintRuleList) {
        boolean result = true;
        if (this.code != 0 && !RequestException.handGlobalError(this.code)) {
            Pair<Integer, Integer> hintRule = null;

            for (Pair<Integer, Integer> it : hintRuleList) {
                // The first rule whose code equals the reply code wins, so later duplicates are
                // never reached. A matched rule with message 0 shows no toast, and when no rule
                // matches the default message is shown.
                if (it.getFirst().equals(code)) {
                    hintRule = it;
                    break;
                }
            }

            if (hintRule != null) {
                int messageRes = hintRule.getSecond();
                if (messageRes != 0) {
                    ToastUtils.showToast(messageRes);
                }
            } else {
                this.showErrorMessageToast();
            }
        }

        if (this.code != 0) {
            result = false;
        }

        return result;
    }
}
