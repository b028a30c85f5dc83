/*
 * Lets the user type an invite code and submit it. The submit button is enabled only while the
 * field holds text. A tap shows a loading dialog and hands the trimmed code to the presenter. The
 * callbacks showBindSuccess and showBindFailure both dismiss that dialog, and success also closes
 * the screen. onCreate2 must run before any click, because it creates the presenter that the click
 * handler uses.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.core.contract.BindPhoneContract;
import com.syralia.cca.module.mine.presenter.InviteCodePresenter;

@Route(path = "/Mine/InviteCodeActivity")
public class InviteCodeActivity extends BaseActivity<InviteCodePresenter> implements BindPhoneContract.BindView2<InviteCodePresenter> {

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.editText)
    EditText editText;
    @BindView(R2.id.button)
    Button button;

    @Override
    public void showBindSuccess() {
        // The loading dialog shown in OnSubmitClick has to be dismissed here, or it would stay on
        // screen after the activity finishes.
        LoadingDialog.dismissLoading();
        finish();
    }

    @Override
    public void showBindFailure() {
        // Failure only removes the dialog and keeps the screen open, so the user can edit the code
        // and submit again.
        LoadingDialog.dismissLoading();
    }

    @OnClick(R2.id.button)
    public void OnSubmitClick() {
        // A field holding only spaces passes this check, and after trim it is sent as an empty
        // string.
        if (!TextUtils.isEmpty(editText.getText())) {
            LoadingDialog.showWithTextVisibility(activity,false,false);
            presenter.showPhoneError(editText.getText().toString().trim());
        }
    }

    @Override
    public void onCreate2(Bundle bundle) {
        // The presenter is built here, so OnSubmitClick must not be reached before onCreate2 has
        // run.
        presenter = new InviteCodePresenter(this);
        toolbarView.setTitleRes(R.string.fill_in_invite_code);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is re-enabled or disabled after every edit, so an emptied field turns
                // submission off again.
                button.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        String tip = getString(R.string.fill_in_your_invite_code_to_get_coins);
        String coinTip =getString(R.string.fill_in_your_invite_code_to_get_coins) +getString(R.string.reward);
        TextView textView=findViewById(R.id.reward_tip_tv);

        // The red span runs from the end of the tip to the end of the joined text, so only the
        // appended reward text is colored; for a 20-character tip plus a 5-character reward,
        // characters 20 to 25 turn red.
        SpannableStringBuilder spannableStringBuilder = UIUtil.createColorSpan(coinTip, tip.length(),
                coinTip.length(), getResources().getColor(R.color.red_ff2b3d));
        textView.setText(spannableStringBuilder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_invite_code;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
