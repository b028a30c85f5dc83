/*
 * Shows a dialog that back press and outside touches cannot cancel, holding a WebView that loads
 * verifyFrame.url in a container sized from the frame's aspect ratio. The page talks to a
 * BehaviorVerifyBridge, registered as "BehaviorVerifyJSBridge" and given the three extras and the
 * handler. The handler turns MSG_PASS into onSuccess and any other message into onError, and
 * dismisses the dialog in both cases. onCreate sizes the container before loadVerifyPage sets the
 * clients, configures the WebView, adds the bridge and starts the load.
 */
package com.syralia.login.view

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralia.cca.comp.base.dialog.GuideDialog
import com.syralia.cca.comp.browser.webview.WebViewHelper.FileChooserChromeClient
import com.syralia.cca.comp.browser.webview.WebViewHelper.JsWebViewClient
import com.syralia.cca.comp.browser.webview.WebViewHelper
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.StringUtils
import com.syralia.cca.module.login.R
import com.syralia.cca.module.login.bean.VerifyFrame
import com.syralia.cca.module.login.view.BehaviorVerifyBridge

/**
 * @功能:行为验证码 dialog
 **/
class BehaviorVerifyDialog(
    private val activity: Activity,
    private val extraOne: String?,
    private val extraTwo: String?,
    private val extraThree: String?,
    private val verifyFrame: VerifyFrame,
    private val behaviorListener: BehaviorVerifyCallback
) : GuideDialog(activity, R.layout.login_dialog_behavior_verify) {

    private val containerLayout by lazy {
        findViewById<ConstraintLayout>(R.id.containerCl)!!
    }

    private val dismissIcon by lazy {
        findViewById<ImageView>(R.id.dismissIv)!!
    }

    private val webView: WebView by lazy {
        findViewById<WebView>(R.id.webview)!!
    }


    private var webViewClient: WebViewClient? = null

    /**
     * Handler() binds to the Looper of the thread that builds the dialog, so messages the bridge
     * sends are handled on that thread rather than on the thread that sent them.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 1001 signals a successful verification
            if (msg.what == BehaviorVerifyBridge.MSG_PASS) {
                behaviorListener.onSuccess()
                dismiss()
            } else {
                // A message without obj reports 0 to onError; otherwise obj is cast to Int.
                val errorTime = msg.obj?.let { it as Int } ?: 0

                behaviorListener.onError(errorTime)
                dismiss()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow(window)

        // After this, only the dismiss icon or a handler message closes the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        dismissIcon.setOnClickListener {
            dismiss()
        }

        // Example: a 300 by 150 frame on a 1080 px wide screen gives scaleNum 2.0, webWidth 1080 *
        // 300 / 375 = 864 in integer division, and webHeight 432 plus 6 dp converted to pixels.
        val scaleNum = verifyFrame.width / verifyFrame.height.toFloat()
        val screenWidth = DisplayAndTextHelper.getScreenWidth()
        val webWidth = screenWidth * verifyFrame.width / 375
        val webHeight = (webWidth / scaleNum).toInt() + DisplayAndTextHelper
            .dpToPx(6)

        containerLayout.layoutParams = containerLayout.layoutParams.apply {
            width = webWidth
            height = webHeight
        }

        loadVerifyPage()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadVerifyPage() {
        webViewClient = JsWebViewClient()
        webView.webViewClient = webViewClient
        webView.webChromeClient = object: FileChooserChromeClient(activity,
            webView, FrameLayout(activity), ProgressBar(activity)) {}

        WebViewHelper.configureWebView(activity, webView)
        webView.addJavascriptInterface(
            BehaviorVerifyBridge(extraOne, extraTwo, extraThree, handler),
            "BehaviorVerifyJSBridge"
        )
        webView.loadUrl(StringUtils.formatUrl(verifyFrame.url), WebViewHelper.getAcceptLanguageHeaders())

        // createInstance has to run before getInstance, which fails when no instance has been
        // created.
        CookieSyncManager.createInstance(activity)
        CookieSyncManager.getInstance().sync()
    }

    interface BehaviorVerifyCallback {
        fun onError(errorCode: Int)

        fun onSuccess()
    }
}
