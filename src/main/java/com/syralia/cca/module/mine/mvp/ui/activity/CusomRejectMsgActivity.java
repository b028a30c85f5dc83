/*
 * Edits a reply text passed in by the caller and returns it. launchForResult puts the current text
 * in the field. A watcher keeps a 20-character countdown and enables the toolbar's right button
 * only for non-blank text. Pressing that button returns the trimmed text under the extra "result"
 * with RESULT_OK and closes the screen.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;

public class CusomRejectMsgActivity extends BaseActivity {

    private static final String EXTRA_REPLY_KEY = "extra_reply_key";
    private String replyText;

    public static void launchForResult(Activity activity, String replyText) {
        Intent intent = new Intent(activity, CusomRejectMsgActivity.class);
        intent.putExtra(EXTRA_REPLY_KEY, replyText);
        // The caller's onActivityResult must check SecretSettingActivity.REQUEST_CUSTOM_REPLY to
        // pick up the edited text.
        activity.startActivityForResult(intent, SecretSettingActivity.REQUEST_CUSTOM_REPLY);
    }

    @Override
    public String getPageName() {
        return CusomRejectMsgActivity.class.getSimpleName();
    }

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;

    @BindView(R2.id.mine_change_signature_edit)
    EditText mSignEditText;
    @BindView(R2.id.mine_change_signature_edit_length)
    TextView mTextLength;

    @OnClick(R2.id.mine_change_signature_clean)
    public void clickCleanText() {
        mSignEditText.setText("");
    }

    @OnClick(R2.id.mine_change_signature_edit_card)
    public void clickForceEditText() {
        mSignEditText.requestFocus();
    }

    @Override
    public void onCreate2(Bundle bundle) {
        toolbarView.setRightTextClickListener(v -> {
            // Whitespace at both ends is dropped, so "  no thanks " comes back as "no thanks".
            String text = mSignEditText.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        });
        mSignEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                toolbarView.setRightEnabled(s.toString().trim().length() > 0);
                // Counts the untrimmed length, so "hi " (three characters) shows 17.
                mTextLength.setText((20 - s.length()) + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs after the watcher is attached, so setting the prefilled text also updates the
        // counter and the button state at once.
        loadReplyText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_reject_msg;
    }

    public void initData() {

    }

    public void loadReplyText() {
        replyText = getIntent().getStringExtra(EXTRA_REPLY_KEY);
        mSignEditText.setText(replyText);
        // The cursor moves to the end only when there is text. For an empty or absent extra, the
        // selection is left alone.
        if (replyText != null && replyText.length() > 0) {
            mSignEditText.setSelection(replyText.length());
        }
    }
}
