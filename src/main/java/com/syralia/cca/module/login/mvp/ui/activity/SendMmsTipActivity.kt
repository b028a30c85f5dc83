/*
 * Guides the user to send a text containing a verification code to a server-provided number, then
 * checks with the server until receipt is confirmed and finishes login or password reset.
 * onCreate2 reads mobile, region, ticket and scene from the intent and requests the code,
 * recipient, polling interval and expiry from LoginViewModel. Tapping send opens the SMS app and
 * starts a background loop that calls checkVCode until expiry or success. Tapping verify cancels
 * that loop and checks once. A successful check calls doSendMms, and LoginPresenter's
 * onLoginNotify callback then routes to password reset, profile completion, an auth URL fetch or
 * the main screen.
 */
package com.syralia.cca.module.login.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.network.crypto.CipherUtil
import com.syralia.cca.module.base.f.AccountInfo as SyraliaAuthSdkRepository
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.mvp.ui.component.PageLoadDialogs
import com.syralia.cca.module.base.util.ProtocolUtils
import com.syralia.cca.module.base.util.TextCopyUtil
import com.syralia.cca.module.base.util.UIUtil
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.login.R
import com.syralia.cca.module.login.bean.VerifyBehavior
import com.syralia.cca.module.login.openapi.AuthUrlCallback
import com.syralia.cca.module.login.openapi.AuthUrlFetcher
import com.syralia.cca.module.login.presenter.LoginPresenter
import com.syralia.cca.module.login.presenter.LoginViewEvents
import com.syralia.cca.module.login.session.LoginUserCheck
import com.syralia.cca.module.login.viewModel.LoginViewModel
import kotlinx.android.synthetic.main.login_activity_send_mms_tip.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Route(path = "/Login/SendMmsTipActivity")
class SendMmsTipActivity : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    /**
     * Built lazily on first use in doSendMms. Both the error and notify callbacks hide the
     * page-load dialog that doSendMms shows.
     */
    private val accountModule by lazy {
        LoginPresenter().apply {
            setView(object : LoginPresenter.LoginView {
                override fun onLoginError(errCode: Int, subCode: Int) {
                    PageLoadDialogs.hidePageLoad(this@SendMmsTipActivity)
                }

                // In the retrieve_password scene the callback's ticket is ignored and the
                // activity's own ticket is passed to SettingPasswordActivity.
                override fun onLoginNotify(code: Int, isIncomplete: Boolean, ticket: String?, name: String?, level: Int) {
                    PageLoadDialogs.hidePageLoad(this@SendMmsTipActivity)
                    if (scene == "retrieve_password") {
                        SettingPasswordActivity.startResetPassword(this@SendMmsTipActivity, region, mobile, this@SendMmsTipActivity.ticket, true)
                        finishDelayed()
                        return
                    }
                    // An incomplete account gets an empty ticket and isOld false. Otherwise it
                    // gets the callback's ticket and isOld true.
                    if (LoginUserCheck.isIncomplete(isIncomplete, level, ticket, name)) {
                        finishLoginWithTicket(if (isIncomplete) "" else ticket, name, level, !isIncomplete)
                    } else {
                        val accountInfo = SyraliaAuthSdkRepository.getInstance()
                        // If the account is logged in, the activity finishes once the auth URL
                        // fetch reports any response code; otherwise it routes to the main screen.
                        if (accountInfo.isLoggedIn) {
                            AuthUrlFetcher(this@SendMmsTipActivity, this@SendMmsTipActivity).fetchAuthUrl(object : AuthUrlCallback {
                                override fun onResult(responseCode: Int) {
                                    finishDelayed()
                                }
                            })
                        } else {
                            routeAfterLogin()
                        }
                    }
                }

                // These view callbacks pass the view object itself on to LoginViewEvents.
                override fun hideLoading() = LoginViewEvents.onFinish(this)

                override fun showLoading() = LoginViewEvents.onNetworkError(this)

                override fun onCodeSuccess() = LoginViewEvents.onResend(this)

                override fun onSecurityResult(behavior: VerifyBehavior?, rid: String) =
                    LoginViewEvents.onSecurityVerify(this, behavior, rid)

                override fun onErrorCode(code: Int) =
                    LoginViewEvents.onCountdown(this, code)
            })
        }
    }

    override fun getPageName(): String = SendMmsTipActivity::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.login_activity_send_mms_tip

    private var mobile: String = ""
    private var region: String = ""
    /**
     * Both are assigned in onCreate2; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ticket: String
    private lateinit var scene: String
    /**
     * Both are in seconds, since startCodeCheck multiplies them by 1000, and they stay 0 until
     * queryVCode succeeds. With expireAt 0 the poll loop condition fails at once, so no check is
     * sent.
     */
    private var interval = 0L
    private var expireAt = 0L
    /**
     * Set by a successful check; it makes the poll loop exit on its next pass.
     */
    private var codeReceived = false

    /**
     * Region plus digits with spaces removed, as returned by formatPhone.
     */
    private lateinit var finalMobile: String

    /**
     * Stops startCodeCheck from launching a second loop while one is running.
     */
    private var checkingVCode: Boolean = false
    /**
     * Marks a check triggered by the verify button. Only a failure of that check shows a toast and
     * restarts polling; failures during polling are silent.
     */
    private var verifyRequested = false

    private var checkJob: Job? = null

    private val viewModel by viewModels<LoginViewModel>()

    private var resultReady: Boolean = true

    override fun onCreate2(savedInstanceState: Bundle?) {

        // The non-null assertions throw if the launching intent omits any of these extras.
        mobile = intent.getStringExtra("mobile")!!
        region = intent.getStringExtra("region")!!
        ticket = intent.getStringExtra("ticket")!!
        val sceneValue = intent.getIntExtra("scene", 0)
        // Scene 2 maps to retrieve_password; any other value, including a missing extra (default
        // 0), maps to login.
        scene = if (sceneValue == 2) "retrieve_password" else "login"
        finalMobile = formatPhone(region, mobile)

        ProtocolUtils.setProtocolText(this, ResourceUtils.getColor(R.color.base_blue_3bc3ff), protocolTv)

        // 默认隐藏超时提示
        timeoutTv.isVisible = false

        // 观察接口结果
        viewModel.queryVCodeLiveData.observe(this){
            PageLoadDialogs.hidePageLoad(this)
            // On a non-zero code, the texts, interval and expireAt keep their previous values.
            if (it.code==0){
                val data = it.data
                data?.recipient?.code?.let { code->mmsContentTv.text = code }
                data?.recipient?.mobile?.let { mobile->mmsPhoneTv.text = mobile }
                interval = data?.interval ?: 0L
                expireAt = data?.expire ?: 0L
                renderTimeoutText()
            }
        }

        // The request is sent after the observer is registered, so its result is delivered to the
        // observer above.
        viewModel.queryVCode(finalMobile,scene,ticket)

        viewModel.checkVCodeLiveData.observe(this){
            resultReady = true
            when(it.code){
                0->{
                    val code = it.data
                    PageLoadDialogs.hidePageLoad(this)
                    codeReceived = true
                    // launchWhenResumed defers the login until the activity is resumed, for
                    // example after returning from the SMS app.
                    lifecycleScope.launchWhenResumed { doSendMms() }
                }
                else->{
                    if (verifyRequested) {
                        PageLoadDialogs.hidePageLoad(this@SendMmsTipActivity)
                        ToastUtils.showToast(R.string.base_err_secret_verify)
                        startCodeCheck()
                    }
                }
            }
            // Cleared after every result, so only the result that follows a manual verify counts
            // as manual.
            verifyRequested = false
        }

        sendMmsTv.setOnClickListener {
            // If a poll loop is already running, startCodeCheck returns at once, so repeated taps
            // only reopen the SMS app.
            openSmsApp()
            startCodeCheck()
        }

        verifyMmsTv.setOnClickListener {
            stopAndVerifyCode()
        }

        mmsContentTv.setOnClickListener {
            TextCopyUtil.copyTextShowToast(this, mmsContentTv.text.toString(), R.string.base_already_copy)
        }

        mmsPhoneTv.setOnClickListener {
            TextCopyUtil.copyTextShowToast(this, mmsPhoneTv.text.toString(), R.string.base_already_copy)
        }

    }

    /**
     * Elapsed time is measured from this call. Each pass waits interval seconds and then requests
     * a check, whose result arrives through checkVCodeLiveData. For example, interval 3 and
     * expireAt 300 allow about 100 checks over five minutes.
     */
    private fun startCodeCheck() {
        if (checkingVCode) return
        val initTime = System.currentTimeMillis()
        checkJob = lifecycleScope.launch(Dispatchers.IO) {
            checkingVCode = true
            while (System.currentTimeMillis() - initTime < expireAt * 1000) {
                if (!resultReady) {
                    continue
                }
                if (codeReceived) {
                    break
                }
                delay(interval * 1000)

                viewModel.checkVCode(finalMobile,scene,ticket)
            }
            checkingVCode = false
        }
    }

    /**
     * Adds "+" to the region if missing, strips spaces from the number, and groups it by digit
     * count; lengths not listed stay ungrouped. For example, "86" and "13800138000" give start 4.
     * Inserting at 7 gives "+86 138 00138000", and inserting at 12 gives "+86 138 0013 8000". The
     * second offset counts the space already inserted. The result is shown in myPhoneTv and
     * returned without spaces as "+8613800138000".
     */
    private fun formatPhone(region: String,mobile:String): String {
        val sb = StringBuilder().apply {
            val r = if (region.startsWith("+")) region else "+$region"
            append(r)
            append(" ")
            var start = this.length
            val mobile1 = mobile.replace(" ", "")
            append(mobile1)
            val length = mobile1.length

            when (length) {
                9 -> insert(start + 3, " ")
                10 -> insert(start + 2, " ").insert(start + 7, " ")
                11 -> insert(start + 3, " ").insert(start + 8, " ")
                12 -> insert(start + 2, " ").insert(start + 8, " ")
                15 -> insert(start + 2, " ")
                else -> {
                }
            }
        }
        myPhoneTv.text = sb.toString()
        return myPhoneTv.text.replace(Regex(" "), "")
    }

    private fun renderTimeoutText() {
        timeoutTv.isVisible = true
        val linkText = getString(R.string.retry_get)
        // Integer division: 300 seconds shows 5 minutes and 90 seconds shows 1.
        val expireMinutes = expireAt / 60
        val fullText = getString(R.string.verify_code_timeout, expireMinutes, linkText)
        // The click span covers the last match of the link text and requests a new code; the query
        // observer then renders this text again.
        val ssb = UIUtil.createClickSpanLastMatch(fullText, linkText, ResourceUtils.getColor(R.color.base_blue_3bc3ff), View.OnClickListener {
            viewModel.queryVCode(finalMobile,scene,ticket)
        })
        timeoutTv.text = ssb
        // LinkMovementMethod lets the span receive taps, and the transparent highlight keeps
        // tapped text from being tinted.
        timeoutTv.highlightColor = Color.TRANSPARENT
        timeoutTv.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun finishLoginWithTicket(ticket: String?, name: String?, level: Int, isOld: Boolean) {
        // Pauses the agency work before opening the profile screen, then finishes.
        AgencyWorkerRouter.pauseWork()
        RouteNavigator.openProfileWithFlag(ticket, name, level, isOld)
        finishDelayed()
    }

    private fun doSendMms() {
        val json = JsonObject().apply {
            addProperty("mobile", finalMobile)
            addProperty("ticket", ticket)
            // Device details from the view model are encrypted with CipherUtil before being added
            // to the request.
            addProperty("device", CipherUtil.encrypt(viewModel.buildDeviceJson(), "YOUR_16_BYTE_KEY"))
        }

        PageLoadDialogs.showPageLoad(this)
        // The result comes back through the LoginView callbacks in accountModule, which hide this
        // page-load dialog.
        accountModule.loginByPassword(finalMobile,json.toString())

    }

    private fun routeAfterLogin() {
        // The database flag decides between the nearby main screen and the card main screen.
        if (AppDatabase.getInstance().shouldShowNearby()) {
            RouteNavigator.openMainNearby()
        } else {
            RouteNavigator.openMainWithCardFlag(0, 0, true)
        }
        AgencyWorkerRouter.stopMainWork()
        finishDelayed()
    }

    private fun stopAndVerifyCode() {
        PageLoadDialogs.showPageLoad(this)
        // Blocks the calling thread until the poll job has finished cancelling, so the loop sends
        // no further checks after this point.
        runBlocking {
            checkJob?.cancelAndJoin()
        }
        // Clearing the flag lets the failure path's startCodeCheck launch a fresh loop.
        checkingVCode = false
        verifyRequested = true
        viewModel.checkVCode(finalMobile,scene,ticket)
    }

    private fun openSmsApp() {
        // Prefills the recipient from mmsPhoneTv and the body from mmsContentTv, which hold the
        // server-provided number and code.
        val uri = Uri.parse("smsto:${mmsPhoneTv.text}")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        intent.putExtra("sms_body", mmsContentTv.text.toString())
        startActivity(intent)
    }
}
