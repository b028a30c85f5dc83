/*
 * Wraps an InputTextView so that its text is capped at MAX_TEXT_LENGTH characters and blank
 * messages are not sent. setComponent stores the wrapped view and installs the length limit on its
 * EditText. setOnSendListener then routes sends through the wrapped view, so setComponent must be
 * called before it.
 */
package com.syralia.cca.module.moment.components.decorator;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.util.KeyboardUtil;
import com.syralia.cca.module.base.view.InputView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.InputTextView;

/**
 * 时光，限制评论长度为200字
 *
 */
public class MomentInputTextViewDecorator extends InputTextViewDecorator {
    private static final String TAG = "MomentInputTextViewDeco";
    /**
     * 评论内容最长200字
     */
    public static final int MAX_TEXT_LENGTH = 200;


    public MomentInputTextViewDecorator(Context context) {
        super(context);
    }

    /**
     * 限制输入的长度
     */
    private void setupInputLimit() {
        EditText editText = component.getTextInput();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log(String.format("onTextChanged: s = %s, s.length = %d, start = %d, before = %d, count = %d)", s, s.length(), start, before, count));

                // The toast shows on every change that leaves 200 or more characters, so any
                // further edit of a full 200-character text shows it again.
                if (s.length() >= MAX_TEXT_LENGTH) {
                    ToastUtils.show(R.string.moment_comment_text_more);
                    editText.getText().subSequence(0, start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The LengthFilter is what stops input past 200 characters; setFilters replaces any
        // filters the EditText already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LENGTH)});
    }

    @Override
    public void setComponent(InputTextView component) {
        super.setComponent(component);
        // Runs on each setComponent call, so calling setComponent twice adds a second watcher to
        // the same EditText.
        setupInputLimit();
    }

    @Override
    public void setOnSendListener(InputView.SendListener sendListener) {
        // The given listener is not kept on this view; it is wrapped and set on the component
        // instead.
        component.setOnSendListener((content, replyName, replyId) -> {
            // Content that is empty after trimming, such as three spaces, shows an error toast and
            // is not passed on; the keyboard is hidden only after a real send.
            if (TextUtils.isEmpty(content.trim())) {
                ToastUtils.show(R.string.base_err_content_empty);
            } else {
                sendListener.onSend(content, replyName, replyId);
                KeyboardUtil.hide(component);
            }
        });
    }
}
