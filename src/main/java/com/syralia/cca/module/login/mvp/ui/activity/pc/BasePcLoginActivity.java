/*
 * Shared base for the PC login confirmation screens. onCreate2 builds a closing toolbar, reads the
 * login type, name, avatar, QR code and normal flag from the intent, creates the presenter with
 * the QR code, and then calls the subclass's initContent. Subclasses supply the layout through
 * getLayoutId2 and render state into the protected fields. The cancel button and the view
 * callbacks close, open the scanner or open the main screen.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;
import com.syralia.cca.module.login.mvp.ui.activity.pc.text.PcLoginTextFactory;
import com.syralia.cca.module.login.mvp.ui.activity.pc.text.PcLoginTexts;
import com.syralia.cca.module.login.pc.contract.PcLoginContract;
import com.syralia.cca.module.login.presenter2.PcLoginPresenter;

/**
 * Desc : pc 登陆
 */
public abstract class BasePcLoginActivity extends BaseActivity<PcLoginPresenter> implements PcLoginContract.View<PcLoginPresenter> {

    protected PcLoginTexts textProvider;
    protected PcLoginType loginType;
    protected PcLoginStatus status;

    protected String avatarUrl;
    protected String userName;
    protected String qrCode;
    protected boolean isNormal;

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // Both back icons use the close drawable, and tapping back simply finishes the activity.
        resumeTask = new Toolbar2.Builder()
                .setBackIcons(R.drawable.ic_client_login_page_close, R.drawable.ic_client_login_page_close)
                .setBackClickListener(v -> finish())
                .buildForActivity(this);

        // A missing type defaults to 3. The same raw int feeds both the enum conversion and the
        // text factory, so the labels and the login type come from one value.
        int loginType = getIntent().getIntExtra("type", 3);

        this.loginType = PcLoginType.transformToPcLoginType(loginType);
        textProvider = PcLoginTextFactory.create(loginType);

        userName = getIntent().getStringExtra("name");
        avatarUrl = getIntent().getStringExtra("avatar");
        qrCode = getIntent().getStringExtra("qrcode");
        // isNormal defaults to true, so a missing extra starts subclasses in the normal
        // confirmation state.
        isNormal = getIntent().getBooleanExtra("isNormal", true);
        // The presenter and every extra are set before initContent, so subclass rendering sees all
        // of them.
        presenter = new PcLoginPresenter(this, this, qrCode);
        initContent();
    }



    @Override
    public void close() {
        finish();
    }

    @Override
    public void openScanner() {
        RouteNavigator.openCapture();
        // The scanner is opened first and this screen finishes, so returning from the scanner does
        // not land here.
        finish();
    }

    @Override
    public void openMain() {
        RouteNavigator.openMainFromPcLogin();
    }

    protected abstract void initContent();

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public String getPageName() {
        // No page name is reported for these screens.
        return null;
    }

    @Override
    public int getLayoutId() {
        // The layout id is delegated so each subclass picks its own layout while this class keeps
        // the override.
        return getLayoutId2();
    }

    protected abstract int getLayoutId2();

    @OnClick(R2.id.cancel_tv)
    public void onCancelClick(View view) {
        // Cancelling is routed to the presenter rather than finishing directly.
        presenter.cancelLogin();
    }
}
