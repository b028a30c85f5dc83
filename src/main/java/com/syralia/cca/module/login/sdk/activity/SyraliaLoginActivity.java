/*
 * Copies caller-supplied intent extras into the shared AccountInfo singleton and, when
 * SessionManager reports a valid token, starts an AuthUrlFetcher. A fetch result other than 0
 * closes the activity at once. Otherwise the result for the caller is decided in onResume:
 * onCreate2 writes AccountInfo, and onResume reads it back on a later resume. Anything that sets
 * the avatar URL or region fields between creation and that resume decides what is returned.
 */
package com.syralia.cca.module.login.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syralia.cca.comp.base.constants.ExtraKeys;
import com.syralia.cca.comp.base.mvp.list.contract.event.BaseEvent;
import com.syralia.cca.module.base.f.AccountInfo;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.openapi.AuthUrlFetcher;

public class SyraliaLoginActivity extends BaseActivity {

    /**
     * 用于跳过第一次 onResume 生命周期
     */
    private boolean skipFirstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_syralia_login;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        boolean hasValidToken = SessionManager.hasValidToken();
        String token = getIntent().getStringExtra("SDK_EXTRA_CLIENT_ID");
        String nickName = getIntent().getStringExtra("SDK_EXTRA_LANGUAGE");
        String phone = getIntent().getStringExtra("SDK_EXTRA_COUNTRY_CODE");
        String email = getIntent().getStringExtra("SDK_EXTRA_STATE");
        // The avatar URL is cleared first because onResume treats a non-empty avatar URL as the
        // access code; a value left from an earlier run would otherwise be returned.
        AccountInfo.getInstance().setAvatarUrl(null);
        AccountInfo.getInstance().setToken(token);
        AccountInfo.getInstance().setNickname(nickName);
        AccountInfo.getInstance().setPhone(phone);
        AccountInfo.getInstance().setEmail(email);
        AccountInfo.getInstance().setLevel(2);

        // Without a valid token nothing is fetched, and the activity stays open until a second
        // resume finishes it.
        if (hasValidToken) {
            AuthUrlFetcher authUrlFetcher = new AuthUrlFetcher(this, this);
            authUrlFetcher.fetchAuthUrl(resultCode -> {
                if (resultCode != 0) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            // The avatar URL field carries the access code and the region field carries the error
            // message. The access code wins: with code "X" and error "Y", only a result with
            // ExtraKeys.sdkCode20201 and "X" is set. With both empty, setResult is not called
            // here, yet the activity still finishes.
            String accessCode = AccountInfo.getInstance().getAvatarUrl();
            String errorMsg = AccountInfo.getInstance().getRegion();
            if (!TextUtils.isEmpty(accessCode)) {
                Intent intent = new Intent();
                intent.putExtra("SDK_EXTRA_ACCESS_CODE", accessCode);
                setResult(ExtraKeys.sdkCode20201, intent);
            } else if (!TextUtils.isEmpty(errorMsg)) {
                Intent intent = new Intent();
                intent.putExtra("SDK_EXTRA_ERROR_MSG", errorMsg);
                setResult(ExtraKeys.sdkCode20203, intent);
            }
            finish();
        }
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public String getPageName() {
        return null;
    }
}
