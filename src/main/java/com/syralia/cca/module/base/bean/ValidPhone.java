/*
 * Holds a phone contact's numbers, names and status, with a display-name fallback and a parser
 * that fills state, userId and names from a pipe-delimited string.
 */
package com.syralia.cca.module.base.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.R;

public class ValidPhone {
    public static final int NONE = 0;
    public static final int REGISTER = 1;
    public static final int FOLLOW = 2;
    public static final int BLOCKED = 3;

    public String number;
    public String orginNumber;
    // 用户名
    public String name;
    public String realName;
    public String nickName;
    public String sortKey;
    public boolean register;
    public int state;
    @SerializedName("user_id")
    public String userId;

    /**
     * Prefers realName, then nickName, each prefixed by a localized resource label, and otherwise
     * returns orginNumber, which may be null.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(realName)) {
            return ResourceUtils.getString(R.string.contact_remark) + realName;
        }
        if (!TextUtils.isEmpty(nickName)) {
            return ResourceUtils.getString(R.string.contact_nick) + nickName;
        }

        return orginNumber;
    }

    /**
     * Splits on a literal pipe. For example, "1|55||Ann" sets state 1, userId "55", nickName ""
     * and realName "Ann", and an empty fourth part falls back to name. A non-numeric first part
     * throws NumberFormatException. Null or empty input changes nothing.
     */
    public ValidPhone parseState(String state) {
        if (!TextUtils.isEmpty(state)) {
            String[] states = state.split("\\|");
            this.state = Integer.parseInt(states[0]);
            if (states.length > 1) {
                this.userId = TextUtils.isEmpty(states[1]) ? "" : states[1];
            }
            if (states.length > 2) {
                this.nickName = TextUtils.isEmpty(states[2]) ? "" : states[2];
            }
            if (states.length > 3) {
                this.realName = TextUtils.isEmpty(states[3]) ? name : states[3];
            }

        }
        return this;
    }
}
