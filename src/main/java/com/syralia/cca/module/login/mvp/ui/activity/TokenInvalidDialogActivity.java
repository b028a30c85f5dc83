/*
 * Routed dialog-style screen that explains why the session ended and then sends the user back to
 * sign-in. onCreate2 reads the type, account name, source and error code from the intent, fills
 * the tip text and the button, and posts an event. Back key, destruction and resetLogin all lead
 * to a single exit to login, guarded by resetDone. Every pause also requests a push service
 * shutdown.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.base.constants.OpenTypes;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;

@Route(path = "/Login/TokenInvalidDialogActivity")
public class TokenInvalidDialogActivity extends BaseActivity {

    @BindView(R2.id.tip_content)
    TextView tipContent;
    @BindView(R2.id.tip_sure)
    Button tipSure;
    /**
     * Set once resetLogin has navigated, so later calls from back, onDestroy or the view do
     * nothing.
     */
    private boolean resetDone = false;

    /**
     * 0: 登录信息失效, 1: 账号失效, 2: 在其他设备登录
     */
    private int dialogType = 0;

    private String accountName;

    @Override
    public boolean shouldCheckDuplicateLaunch() {
        return false;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // A missing TYPE falls back to 0, and a missing ERROR_CODE falls back to -1.
        dialogType = getIntent().getIntExtra("TYPE", 0);
        accountName = getIntent().getStringExtra("NAME");
        String from = getIntent().getStringExtra("FROM"); //来源
        int error = getIntent().getIntExtra("ERROR_CODE", -1);
        // Plain string concatenation, so FROM "push" with ERROR_CODE 401 gives " (push401)", and a
        // missing FROM becomes the text "null", e.g. " (null-1)".
        String extraInfo = " (" + from + error + ")";
        if (dialogType == 0 || dialogType == 2) { //token失效
            String accountInfo = !TextUtils.isEmpty(accountName) ? "(" + accountName + ")" : "";
            // Type 0 uses the fixed invalid-login text; type 2 formats the other-device text with
            // "(name)", or with an empty string when the name is empty or null.
            String message = dialogType == 0 ? ResourceUtils.getString(BaseApplication.getAppContext(), R.string.login_info_invalid) :
                    String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.login_in_other_device), accountInfo);
            String content = message + extraInfo;
            // The suffix is passed as the match text together with a gray color and 12sp converted
            // to pixels, so it is styled apart from the message.
            tipContent.setText(UIUtil.createColorSpanFirstMatch(content, extraInfo, ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_text_666666), DensityUtils.sp2px(BaseApplication.getAppContext(), 12.0F)));
            tipSure.setText(R.string.login_token_invalid_login);
            tipSure.setTextColor(ResourceUtils.getColor(this, R.color.base_red_f54141));
        } else if (dialogType == 1) { //账号失效
            String message = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.login_invalid_account);
            String content = message + extraInfo;
            tipContent.setText(UIUtil.createColorSpanFirstMatch(content, extraInfo, ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_text_666666), DensityUtils.sp2px(BaseApplication.getAppContext(), 12.0F)));
            tipSure.setText(R.string.base_sure);
            tipSure.setTextColor(ResourceUtils.getColor(this, R.color.base_blue_3bc3ff));
        }
        EventCenter.post(34);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_token_invalid_dialog;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the screen by any path still performs the exit to login; resetDone keeps this
        // from repeating after resetLogin has already run.
        resetLogin(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is still passed to super afterwards, so the normal back handling
            // follows the reset.
            resetLogin(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shutdown is requested on every pause, not only the first one.
        PushServiceManager.getInstance().shutdownService();
    }

    public void resetLogin(View view) {
        if (resetDone) {
            return;
        }
        // Navigation happens before finish. The flag is set after finish, which is safe because
        // onDestroy runs later on the main thread, and by then the flag already blocks a second
        // navigation.
        RouteNavigator.exitToLogin(this, false);
        RouteNavigator.openSignIn(OpenTypes.openTypeOne);
        finish();
        resetDone = true;
    }

    @Override
    public String getPageName() {
        return TokenInvalidDialogActivity.class.getSimpleName();
    }
}
