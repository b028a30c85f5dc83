/*
 * Lets the user edit their nickname. The current name arrives as an intent extra and is prefilled,
 * with the caret placed at the end. The toolbar's right text builds a JSON request and hands it to
 * UserProfilePresenter. Blank or whitespace-only input is rejected with an error before any
 * request is made. The presenter then drives loading and closing through the CommonContract.View2
 * methods showLoading and close.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.filter.EmojiInputFilter;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.core.contract.CommonContract;
import com.syralia.cca.module.mine.mvp.model.AvatarUploadModel;
import com.syralia.cca.module.mine.presenter.UserProfilePresenter;

/**
 * 修改昵称Activity
 *
 */

public class ChangeNickActivity extends BaseActivity<UserProfilePresenter> implements CommonContract.View2<UserProfilePresenter> {

    private static final String EXTRA_NICKNAME_KEY = "extra_nickname_key";

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;

    @BindView(R2.id.mine_change_nick_edit_nick)
    EditText mNickEdit;

    private String nickname;

    @Override
    public String getPageName() {
        return ChangeNickActivity.class.getSimpleName();
    }

    public static void start(Activity activity, String nickName) {
        Intent intent = new Intent(activity, ChangeNickActivity.class);
        intent.putExtra(EXTRA_NICKNAME_KEY, nickName);
        activity.startActivity(intent);
    }

    private String buildNickRequest() {
        // Also updates the nickname field with the typed text, even when validation then fails.
        nickname = mNickEdit.getText().toString();
        // "   " passes the empty check but trims to length 0, so it is rejected too; null tells
        // the caller to skip the request.
        if (TextUtils.isEmpty(nickname) || nickname.trim().length() == 0) {
            showError(R.string.mine_change_nick_null_error_hint);
            return null;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nickName", nickname);
        return jsonObject.toString();
    }

    @Override
    public void showLoading() {
        // Maps the contract's loading call onto the base activity's showLoading2.
        showLoading2();
    }

    @OnClick(R2.id.mine_change_nick_clear_text)
    public void clickClearNickText() {
        mNickEdit.setText("");
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {

        toolbarView.setRightTextClickListener(view -> {
            //发送用户昵称修改请求
            String request = buildNickRequest();
            if (request != null) {
                presenter.updateAvatar(request);
            }
        });
        // Replaces any filters the field had with a single EmojiInputFilter.
        mNickEdit.setFilters(new InputFilter[]{new EmojiInputFilter(8)});
        initPresenter();
    }

    public void initPresenter() {
        // The presenter is created after the click listener is set, but it is only used once the
        // user taps.
        presenter = new UserProfilePresenter(new AvatarUploadModel(), this);
        nickname = getIntent().getStringExtra(EXTRA_NICKNAME_KEY);
        mNickEdit.setText(nickname);
        if (!TextUtils.isEmpty(nickname)) {
            // The caret is placed at the end only when a name was passed; setSelection on an empty
            // field is skipped.
            mNickEdit.setSelection(nickname.length());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_change_nick;
    }
}
