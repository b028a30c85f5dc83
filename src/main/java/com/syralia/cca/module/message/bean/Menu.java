/*
 * Lists the actions offered in a message's menu, each pairing a string resource for its label with
 * an integer index. Translate, ReTranslate and Origin all use index 0, while the remaining actions
 * use 1 through 8, so the index is not unique across all constants.
 */
package com.syralia.cca.module.message.bean;

import android.content.Context;

import androidx.annotation.StringRes;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.message.R;

public enum Menu {
    /**
     * {@link R.string#message_more_translate}
     */
    Translate(R.string.message_more_translate, 0),
    ReTranslate(R.string.message_more_re_translate, 0),
    Origin(R.string.message_more_origin_text, 0),




    /**
     * {@link R.string#message_more_collect}
     */
    Collect(R.string.message_more_collect, 0x1),
    /**
     * {@link R.string#message_more_copy}
     */
    Copy(R.string.message_more_copy, 0x2),
    /**
     * {@link R.string#message_more_relay}
     */
    Forward(R.string.message_more_relay, 0x3),
    /**
     * {@link R.string#resend_message}
     */
    ReSend(R.string.resend_message, 0x4),
    /**
     * {@link R.string#message_more_delete}
     */
    Delete(R.string.message_more_delete, 0x5),
    /**
     * {@link R.string#message_more_take_back}
     */
    TakeBack(R.string.message_more_take_back, 0x6),
    /**
     * {@link R.string#recognize}
     */
    Recognize(R.string.recognize, 0x7),
    /**
     * {@link R.string#edit}
     */
    PictureEditor(R.string.edit, 0x8);

    @StringRes
    public int nameRes;

    /**
     * Shared by the three translation entries at 0, so code that switches on index alone cannot
     * tell them apart; comparing the enum constant itself can.
     */
    public int index;

    Menu(@StringRes int nameRes, int index) {
        this.nameRes = nameRes;
        this.index = index;
    }

    /**
     * Looks the label up on every call, using the application context from BaseApplication, rather
     * than storing the string in the constant.
     */
    public String menu() {
        Context context = BaseApplication.getAppContext();
        return ResourceUtils.getString(context, nameRes);
    }
}
