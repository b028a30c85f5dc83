/*
 * Hosts an in-app browser that loads the URL from the intent, gives the page a set of JavaScript
 * bridge objects, and turns page events into native UI such as titles, share buttons, error
 * screens and a contact picker. onCreate2 reads the intent extras first, then sets up the WebView
 * with its clients and bridges, and only after that wires the URL bar and the hit-test decorator,
 * which initWebView creates. Bridge callbacks reach the views through the main-thread handler.
 * Each page start pauses the WebView until the presenter checks the URL and answers with onSuccess
 * or onError. Picker results come back through onActivityResult and go to the page through named
 * JavaScript functions, and greeting-card pages also get music play and pause calls tied to the
 * activity lifecycle.
 */
package com.syralia.cca.module.web.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.browser.webview.WebViewHelper;
import com.syralia.cca.comp.browser.webview.WebViewHelper.CommonDownloadListener;
import com.syralia.cca.comp.browser.webview.WebViewHelper.FileChooserChromeClient;
import com.syralia.cca.comp.browser.webview.WebViewHelper.JsWebViewClient;
import com.syralia.cca.comp.browser.webview.WebViewHelper.PageMeta;
import com.syralia.cca.comp.browser.util.WebViewUtil;
import com.syralia.cca.comp.browser.ui.view.NestedScrollWebView;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.message.bean.message.URLCardExtra;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.network.crypto.CipherUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.DownLoadParticipateListBean;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.util.NotchScreenUtil;
import com.syralia.cca.module.base.util.StatusBarUtil;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.util.UriTurnRouter;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.web.R;
import com.syralia.cca.module.web.R2;
import com.syralia.cca.module.web.bean.ContactSelection;
import com.syralia.cca.module.web.contract.BrowserContract;
import com.syralia.cca.module.web.presenter.BrowserPresenter;
import com.syralia.cca.module.web.ui.component.BottomBarLayout;
import com.syralia.cca.module.web.ui.component.UrlBarLayout;
import com.syralia.cca.module.web.ui.decorator.DownloadSupportWebViewDecorator;
import com.syralia.cca.module.web.ui.decorator.HitTestResultWebViewDecorator;
import com.syralia.cca.module.web.util.AnnouncementJSBridge;
import com.syralia.cca.module.web.util.AppInfoJSBridge;
import com.syralia.cca.module.web.util.CommonJSBridge;
import com.syralia.cca.module.web.util.EventJSBridge;
import com.syralia.cca.module.web.util.GreetingCardJSBridge;
import com.syralia.cca.module.web.util.OfficialJSBridge;
import com.syralia.cca.module.web.util.PageTurnJSBridge;
import com.syralia.cca.module.web.util.ResultJSBridge;
import com.syralia.cca.module.web.util.SDKBusinessJSBridge;
import com.syralia.cca.module.web.util.ShareDataJSBridge;
import com.syralia.cca.module.web.util.UIStyleJSBridge;
import com.syralia.cca.module.web.util.WebValueHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can open the browser by route rather
 * than by class.
 */
@Route(path = "/Web/BrowserActivity")
public class BrowserActivity extends LoadActivity<BrowserPresenter> implements BrowserContract.View2<BrowserPresenter> {

    private static final String TAG = "BrowserActivity";

    /**
     * Request codes given to pickers opened from here; onActivityResult switches on them to choose
     * which JavaScript callback gets the result.
     */
    public static final int REQUEST_CONTACT_SELECTION = 0x1;
    public static final int REQUEST_PAID_MEMBERS = 0x2;
    public static final int REQUEST_COUNTRY_CODE = 0x3;

    @BindView(R2.id.img_browser_close)
    ImageButton mCloseBtn;

    @BindView(R2.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R2.id.pb_bar)
    ProgressBar mProgressBar;

    @BindView(R2.id.ll_url_bar)
    UrlBarLayout mUrlBarLayout;

    @BindView(R2.id.ll_bottom_bar)
    BottomBarLayout mBottomBarLayout;

    @BindView(R2.id.web_view)
    NestedScrollWebView mWebView;

    @BindView(R2.id.video_layout)
    FrameLayout mVideoContainerLayout;

    private String url;
    private String title;
    private String clientId;
    private String language;
    private String greetingCardJson;
    private String greetingCardId;
    /**
     * Defaults to true when the extra is absent. onCreate2 can clear it later, and onPageStarted
     * shows the share button again on every page start only while it stays true.
     */
    private boolean showShareButton;
    /**
     * Set in readIntentExtras when the URL contains "greetingcard"; it selects the card-name flow
     * in the URL bar listener and gates the music play and pause calls.
     */
    private boolean isGreetingCard;
    private URLCardExtra cardExtra;
    /**
     * Filled by ShareDataJSBridge through the handler; when present, buildUrlMessage returns it as
     * is instead of building a message from the current page.
     */
    private URLMessage urlMessage;
    private boolean isMyInvite;

    /**
     * Created in initWebView and exposed to page scripts as "java_obj"; its title, description and
     * keywords feed the title bar and the share message.
     */
    private PageMeta pageInfo;
    private HitTestResultWebViewDecorator hitTestDecorator;
    private DownloadSupportWebViewDecorator downloadDecorator;

    private WebViewClient webViewClient;
    private FileChooserChromeClient chromeClient;

    private ValueCallback<Uri> fileCallback;
    /**
     * Pending 20-second load timer, kept so it can be disposed when the page finishes, fails, hits
     * an SSL error or the activity is destroyed.
     */
    private Disposable timeoutDisposable;

    /**
     * Receives messages posted by the JavaScript bridges, which get this handler in initWebView,
     * and applies them on the main thread, where the views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDKBusinessJSBridge.MSG_SDK_PAGE_TITLE:
                    String title = (String) msg.obj;
                    if (mUrlBarLayout != null && !TextUtils.isEmpty(title)) {
                        mUrlBarLayout.setTitle(title);
                    }
                    break;
                case GreetingCardJSBridge.MSG_SEND_BUTTON_STATE:
                    // Only the values 1 and 2 change the send button: 1 shows it, 2 hides it, and
                    // any other value leaves it unchanged.
                    int showBtn = (int) msg.obj;

                    TextView sendTv = mUrlBarLayout.getSendTv();
                    if (showBtn == 1) {
                        sendTv.setVisibility(View.VISIBLE);
                    } else if (showBtn == 2){
                        sendTv.setVisibility(View.GONE);
                    }
                    break;
                case GreetingCardJSBridge.MSG_CARD_NOT_EXIST:
                    ToastUtils.showToast(R.string.greeting_card_not_exist);
                    finish();
                    break;
                case GreetingCardJSBridge.MSG_SET_PAGE_TITLE:
                    String title2 = (String) msg.obj;
                    if (mUrlBarLayout != null && !TextUtils.isEmpty(title2)) {
                        mUrlBarLayout.setTitle(title2);
                    }
                    break;
                case GreetingCardJSBridge.MSG_CARD_FAILED:
                    ToastUtils.showToast(R.string.base_err_attach_no_permission);
                    break;
                case ShareDataJSBridge.MSG_SHARE_DATA:
                    // Stored for the next share; buildUrlMessage prefers it over a message built
                    // from the page.
                    BrowserActivity.this.urlMessage = (URLMessage) msg.obj;
                    break;
                // Reported by the greeting-card bridge; triggerMusicTap acts only on greeting-card
                // pages.
                case GreetingCardJSBridge.MSG_RESOURCES_READY:
                    triggerMusicTap();
                    break;
                // The loading indicator shown here is hidden again by the download result events
                // handled in onDownLoadParticipateListResult.
                case EventJSBridge.EVENT_APPLY_LIST_MSG:
                    showLoading();
                    break;
            }
        }
    };

    /**
     * Cancels any earlier timer first, so at most one timeout is pending. If 20 seconds pass
     * without cancelLoadTimeout, it hides the loading dialog and progress bar on the main thread
     * and shows the load-error screen.
     */
    private void startLoadTimeout() {
        cancelLoadTimeout();
        timeoutDisposable = Observable.timer(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LoadingDialog.dismissLoading();
                        mProgressBar.setVisibility(View.INVISIBLE);
                        showLoadError();
                    }
                });
    }

    /**
     * Swaps the page for the base class's no-data layout and stops the load, so a late response
     * cannot draw over it. The share button is hidden because there is nothing to share.
     */
    private void showLoadError() {
        super.showNoData();
        mWebView.stopLoading();
        getNoDataLayout().setNoDataText(ResourceUtils.getString(activity, R.string.search_fail_tip));
        getNoDataLayout().setNoDataImage(R.drawable.img_network_fail);
        // Tapping the error text retries by loading whatever URL the URL bar holds, not the
        // original intent URL.
        getNoDataLayout().getNoDataTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl(mUrlBarLayout.getUrl());
                mWebView.requestFocus();
            }
        });
        if (mUrlBarLayout != null) {
            mUrlBarLayout.hideShareButton();
        }
    }

    /**
     * Shown when the presenter rejects a URL or a picker returns result code 10; unlike
     * showLoadError, it offers a link back rather than a retry.
     */
    private void showCannotAccess() {
        super.showNoData();

        mWebView.stopLoading();

        String b = ResourceUtils.getString(activity, R.string.web_return);
        SpannableStringBuilder s = new SpannableStringBuilder(ResourceUtils.getString(activity, R.string.web_cannot_access))
                .append(b);

        // The clickable span covers only the appended return text, starting at s.length() minus
        // b.length(). For example, with a 12-character message and a 2-character link, the span
        // runs from index 12 to 14.
        getNoDataLayout().setNoDataText(UIUtil.applyClickSpanAtIndex(
                s,
                b,
                s.length() - b.length(),
                ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_blue_4191d6), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 重置布局状态
                        BrowserActivity.this.removeNoDataLayout();
                        // 存在历史访问记录
                        if (mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            onBackPressed();
                        }
                    }
                }
        ));
        getNoDataLayout().setNoDataImage(R.drawable.web_pic_404);
        if (mUrlBarLayout != null) {
            mUrlBarLayout.hideShareButton();
        }
    }

    /**
     * Does nothing when no timer is pending; clearing the field afterwards stops a second call
     * from disposing the same timer again.
     */
    private void cancelLoadTimeout() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    /**
     * Must run before initWebView, which reads url, greetingCardJson and greetingCardId when it
     * builds the greeting-card bridge and loads the page.
     */
    private void readIntentExtras() {
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("TITLE");
        clientId = getIntent().getStringExtra("SDK_EXTRA_CLIENT_ID");
        language = getIntent().getStringExtra("SDK_EXTRA_LANGUAGE");
        showShareButton = getIntent().getBooleanExtra("isShowShareButton", true);
        greetingCardJson = getIntent().getStringExtra("EXTRA_GREETING_CARD_JSON");
        greetingCardId = getIntent().getStringExtra("EXTRA_GREETING_CARD_ID");
        cardExtra = getIntent().getParcelableExtra("EXTRA_GREETING_PARCELABLE");
        isMyInvite = getIntent().getBooleanExtra("isMyInvite", false);

        // Any URL containing the substring "greetingcard" counts as a card page; a null or empty
        // URL always leaves the flag false.
        if (!TextUtils.isEmpty(url) && url.contains("greetingcard")) {
            isGreetingCard = true;
        } else {
            isGreetingCard = false;
        }
    }

    private void initProgressBar() {
        mProgressBar.setMax(100);
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.web_progressbar_color));
    }

    /**
     * Must run after initWebView, because it sets a listener on hitTestDecorator, which
     * initWebView creates; called earlier, hitTestDecorator would still be null.
     */
    private void initUrlBarAndDecorators() {
        mUrlBarLayout.setFromGreetingCard(isGreetingCard);
        mUrlBarLayout.setOnShareClickListener(activity);
        // Only onBackClick of this URL bar listener does anything; its onImageAction is empty.
        mUrlBarLayout.setClickTransfListener(new HitTestResultWebViewDecorator.ClickTransferListener() {

            @Override
            public void onImageAction(String hitTestResultValue, String imgUrl) {

            }

            @Override
            public void onBackClick() {
                if (!isGreetingCard) {
                    RouteNavigator.openSelectRecentlyWith(
                            buildSelectionBundle(),
                            buildUrlMessageBundle(),
                            activity,
                            REQUEST_CONTACT_SELECTION
                    );
                } else {
                    // Greeting cards first ask the page for the card name, so the picker opens
                    // only once that asynchronous call returns.
                    mWebView.evaluateJavascript("javascript:getCardName()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String cardSendName) {
                            // evaluateJavascript returns its result as JSON, so a string arrives
                            // wrapped in double quotes and the substring strips them; "\"Happy New
                            // Year\"" becomes Happy New Year. A result shorter than two characters
                            // opens nothing.
                            if (cardSendName != null && cardSendName.length() > 1) {
                                cardSendName = cardSendName.substring(1, cardSendName.length() - 1);
                                RouteNavigator.openSelectRecentlyWith(
                                        buildSelectionBundle(),
                                        buildGreetingCardBundle(cardSendName),
                                        activity,
                                        REQUEST_CONTACT_SELECTION
                                );
                            }
                        }
                    });
                }
            }
        });



        // 判断是否显示分享按钮
        if (!showShareButton) {
            // Applies the intent flag; onCreate2 may hide the button again for SDK, OAuth and
            // greeting-card pages.
            mUrlBarLayout.hideShareButton();
        }

        // Both methods open the same recent-contacts picker as the listener set in initWebView. A
        // pressed image shares a copied image file, and the back path shares the page link.
        hitTestDecorator.setClickTransfListener(new HitTestResultWebViewDecorator.ClickTransferListener() {
            @Override
            public void onImageAction(String hitTestResultValue, String imgUrl) {
                RouteNavigator.openSelectRecentlyWith(
                        buildSelectionBundle(),
                        buildImageBundle(hitTestResultValue, imgUrl),
                        activity,
                        REQUEST_CONTACT_SELECTION
                );
            }

            @Override
            public void onBackClick() {
                RouteNavigator.openSelectRecentlyWith(
                        buildSelectionBundle(),
                        buildUrlMessageBundle(),
                        activity,
                        REQUEST_CONTACT_SELECTION
                );
            }
        });
    }

    /**
     * Sets up the WebView's clients, JavaScript bridges and decorators and starts the first load.
     * The decorators are created last because they wrap the client made here, and they must exist
     * before initUrlBarAndDecorators runs.
     */
    private void initWebView() {
        // 初始化进度条
        initProgressBar();

        // The client is kept in webViewClient so that onError can reach it below Android O, where
        // WebView.getWebViewClient() is unavailable, and so that the download decorator can wrap
        // it.
        mWebView.setWebViewClient(webViewClient = new JsWebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Log.d(TAG, "onPageFinished: ");
                
                // 页面加载完成，取消超时计时器
                cancelLoadTimeout();

                // title holds the intent title, which any title the page reports through
                // onReceivedTitle later overwrites. Only when it is empty does the page meta
                // title, read 200 ms later, fill the bar.
                if (!TextUtils.isEmpty(BrowserActivity.this.title)) {
                    mUrlBarLayout.setTitle(BrowserActivity.this.title);
                } else if (pageInfo != null) {
                    // 延迟200ms后设置标题
                    mUrlBarLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mUrlBarLayout != null) {
                                mUrlBarLayout.setTitle(pageInfo.getTitle());
                            }
                        }
                    }, 200);
                }

                // The back and forward buttons follow the WebView history after each page, so each
                // is enabled only when there is a page to go to.
                mUrlBarLayout.markPendingRefresh();
                mBottomBarLayout.setGoBackState(view.canGoBack());
                mBottomBarLayout.setGoForwardState(view.canGoForward());

                /*
                重置布局
                 */
                if (!notifyJs) {
                    // When notifyJs is set, an error screen should stay up, so the no-data layout
                    // is removed only after a load without such an error.
                    removeNoDataLayout();
                }

                // Clearing interceptJs lets the next onPageStarted run its checks again.
                interceptJs = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // interceptJs is set on the first start and cleared on finish. Any further start
                // before that finish, such as a redirect, skips the share-button, URL-bar and
                // validation steps.
                if (interceptJs) {
                    return;
                }
                WebValueHolder.getInstance().setValue(url);
                if (showShareButton) {
                    mUrlBarLayout.showShareButton();
                }
                Log.d(TAG, "onPageStarted: " + url);
                interceptJs = true;
                notifyJs = false;
                mUrlBarLayout.setUrl(url);
                // The WebView stays paused while the presenter checks the URL; onSuccess resumes
                // it, and onError shows the cannot-access screen instead.
                mWebView.onPause();

                ((BrowserPresenter) presenter).validateUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below Android N, the WebView calls only this string overload, so links such as
                // tel: are dispatched here. From N on, the request-based overload below does the
                // dispatch.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // 处理tel链接跳转到拨电界面
                    UriTurnRouter.dispatchUri(Uri.parse(url));
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                Log.d(TAG, "onReceivedError: " + "ErrorCode==>" + errorCode + " ,Description==>" + description);
                
                // 页面加载出错，取消超时计时器
                cancelLoadTimeout();
                
                // Only errors that isConnectionError accepts switch to the error screen. notifyJs
                // is set first so that onPageFinished does not remove that screen afterwards.
                if (isConnectionError(errorCode, description)) {
                    notifyJs = true;
                    showLoadError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 处理tel链接跳转到拨电界面
                UriTurnRouter.dispatchUri(request.getUrl());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The dialog leaves the choice to the user through the handler. The timeout is
                // cancelled so the 20-second error screen does not appear while the dialog waits.
                showSslErrorDialog(handler);
                cancelLoadTimeout();
            }

        });
        mWebView.setWebChromeClient(chromeClient = new FileChooserChromeClient(activity, mWebView, mVideoContainerLayout, mProgressBar) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // While progress is below 100, the cancelable loading dialog is shown once, and
                // the visibility check stops dialogs from stacking. It is dismissed when progress
                // reaches 100.
                if (newProgress == 100) {
                    LoadingDialog.dismissLoading();
                } else if (!LoadingDialog.isLoadingVisible()){
                    LoadingDialog.showCancelable(activity);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titleStr) {
                super.onReceivedTitle(view, titleStr);
                // The reported title overwrites the intent title, so onPageFinished shows the
                // page's own title on later pages too.
                BrowserActivity.this.title = titleStr;

                if (mUrlBarLayout != null) {
                    mUrlBarLayout.setTitle(BrowserActivity.this.title);
                }
            }
        });

        mWebView.setDownloadListener(new CommonDownloadListener(activity) {

        });

        // webView基础配置
        WebViewHelper.configureWebView(activity, mWebView);

        // native 调用页面的方法对接
        pageInfo = new PageMeta();
        // Each object is visible to page scripts as a global under the given name. The SDK,
        // share-data, greeting-card and event bridges get the handler, so their calls reach the UI
        // on the main thread.
        mWebView.addJavascriptInterface(pageInfo, "java_obj");
        mWebView.addJavascriptInterface(new AppInfoJSBridge(), "AppInfoJSBridge");
        mWebView.addJavascriptInterface(new OfficialJSBridge(), "OfficialJSBridge");
        mWebView.addJavascriptInterface(new SDKBusinessJSBridge(this, handler), "SDKBusinessJSBridge");
        mWebView.addJavascriptInterface(new CommonJSBridge(), "CommonJSBridge");
        mWebView.addJavascriptInterface(new ResultJSBridge(this, 2, 3), "ResultJSBridge");
        mWebView.addJavascriptInterface(new ShareDataJSBridge(handler), "ShareDataJSBridge");
        mWebView.addJavascriptInterface(new GreetingCardJSBridge(greetingCardJson, greetingCardId, handler), "GreetingCardJSBridge");
        mWebView.addJavascriptInterface(new PageTurnJSBridge(), "PageTurnJSBridge");
        mWebView.addJavascriptInterface(new EventJSBridge(handler), "EventJSBridge");
        mWebView.addJavascriptInterface(new AnnouncementJSBridge(), "AnnouncementJSBridge");
        // 隐藏导航栏
        mWebView.addJavascriptInterface(new UIStyleJSBridge() {
            // JavaScript interface methods run on a WebView background thread, so each view change
            // here is posted with runOnUiThread.
            @Override
            @JavascriptInterface
            public void hideNavigationBar() {
                // A zero height collapses the app bar; onResume checks for this height so the
                // notch layout does not bring the bar back.
                runOnUiThread(() -> {
                    ViewGroup.LayoutParams layoutParams = mAppBarLayout.getLayoutParams();
                    layoutParams.height = 0;
                    mAppBarLayout.setLayoutParams(layoutParams);
                });
            }

            @Override
            @JavascriptInterface
            public void quitWebView() {
                finish();
            }

            @Override
            @JavascriptInterface
            public void popShareView() {
                runOnUiThread(() -> mUrlBarLayout.showMenu(activity));
            }

            @Override
            @JavascriptInterface
            public void setShareButtonHidden(int result) {
                // Only the value 1 hides the button; any other value leaves it as it is.
                if (result == 1) {
                    runOnUiThread(() -> mUrlBarLayout.hideShareButton());
                }
            }
        }, "UIStyleJSBridge");

        // Gives the base class the container in which it swaps the page for the no-data layout.
        setContainerLayout((ViewGroup) this.findViewById(R.id.web_view_container_layout));

        // loadUrl returns before the page has loaded, so the logged duration covers only starting
        // the request.
        long loadStart = System.currentTimeMillis();
        // 加载数据
        if (url == null) {
            showLoadError();
        } else {
            // A null url goes straight to the error screen. Otherwise the URL is formatted and
            // sent with the Accept-Language headers from WebViewHelper.
            mWebView.loadUrl(StringUtils.formatUrl(url), WebViewHelper.getAcceptLanguageHeaders());
        }
        Logger.info("网页加载时长==>" + TimeFormatUtil.millisSince(loadStart));

        // 初始化装饰者
        hitTestDecorator = new HitTestResultWebViewDecorator(activity);
        // The decorator handles hit-test results on the WebView; its image action copies the
        // pressed image and opens the contact picker with it.
        hitTestDecorator.setComponent(mWebView);
        hitTestDecorator.setClickTransfListener(new HitTestResultWebViewDecorator.ClickTransferListener() {
            @Override
            public void onImageAction(String hitTestResultValue, String imgUrl) {

                Bundle options = buildImageBundle(hitTestResultValue, imgUrl);
                // 点击其他分享渠道
                RouteNavigator.openSelectRecentlyWith(
                        buildSelectionBundle(),
                        options,
                        activity,
                        REQUEST_CONTACT_SELECTION
                );
            }

            @Override
            public void onBackClick() {
                RouteNavigator.openSelectRecentlyWith(
                        buildSelectionBundle(),
                        buildUrlMessageBundle(),
                        activity,
                        REQUEST_CONTACT_SELECTION
                );
            }
        });

        downloadDecorator = new DownloadSupportWebViewDecorator(activity);
        downloadDecorator.setComponent(mWebView);
        // The download decorator gets the same client that was installed on the WebView above.
        downloadDecorator.setComponentClient(webViewClient);

        // createInstance must come before getInstance, which fails when no instance has been
        // created; sync then flushes the cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    private void initWindowFlags() {
        StatusBarUtil.applyStatusBar(activity);

        // Passing FLAG_HARDWARE_ACCELERATED as both value and mask turns hardware acceleration on
        // for the whole window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
    }

    @Override
    public void onSuccess(Object data) {
        // Called when the presenter accepts the URL checked in onPageStarted; it resumes the
        // WebView that was paused there.
        mWebView.onResume();
    }

    @Override
    public void onError(String message) {
        // WebView.getWebViewClient() exists only from Android O, so older versions use the stored
        // webViewClient. Either way, notifyJs is set so that onPageFinished keeps the
        // cannot-access screen up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((JsWebViewClient) mWebView.getWebViewClient()).setNotifyJs(true);
        } else if (webViewClient != null) {
            ((JsWebViewClient) webViewClient).setNotifyJs(true);
        }
        // 链接无法访问
        showCannotAccess();
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_activity_browser;
    }

    private void initPlaceholder() {

    }

    private void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.d(TAG, "onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Every result goes first to the chrome client and the URL bar, whatever its request code,
        // so that their own pickers get their answers.
        chromeClient.onActivityResult(requestCode, resultCode, intent);
        mUrlBarLayout.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK results are dispatched by request code. A result code of 10 shows the
        // cannot-access screen instead, and any other result is ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (fileCallback != null) {
                        Uri uri = null;
                        if (intent != null && resultCode == RESULT_OK) {
                            uri = intent.getData();
                        }
                        fileCallback.onReceiveValue(uri);
                        fileCallback = null;
                    }
                    break;
                        
                case REQUEST_CONTACT_SELECTION:
                    // 处理联系人选择结果
                    handleContactSelection(intent);
                    break;
                        
                case REQUEST_COUNTRY_CODE:
                    // 处理国家区号选择结果
                    handleCountryCode(intent);
                    break;
                        
                case REQUEST_PAID_MEMBERS:
                    // 处理商会会员选中结果
                    handlePaidMembers(intent);
                    break;
                        
                // A successful result for request code 116 only shows the share-success toast.
                case 116:
                    // 处理分享成功结果
                    ToastUtils.showToast(R.string.base_share_success);
                    break;
                        
            }
        } else if (resultCode == 10) {
            // 链接无法访问
            showCannotAccess();
        }
    }
    
    /**
     * 处理联系人选择结果
     */
    private void handleContactSelection(Intent intent) {
        // A null intent means nothing was returned, so the page callback is not called.
        if (intent == null) return;
        
        // Users are added with type 1 and the chosen group with type 2. For example, userIds
        // ["5","7"] and roomId "9" give (1,5), (1,7), (2,9).
        List<ContactSelection> selects = new ArrayList<>();
        
        // 处理用户选择结果
        ArrayList<String> userIds = intent.getStringArrayListExtra("userIds");
        // Each id must be a numeric string, because Long.valueOf runs before the try block below,
        // so a non-numeric id throws out of this method.
        if (userIds != null && !userIds.isEmpty()) {
            for (String userId : userIds) {
                selects.add(new ContactSelection(1, Long.valueOf(userId)));
            }
        }
        
        // 处理群组选择结果
        String roomId = intent.getStringExtra("roomId");
        if (!TextUtils.isEmpty(roomId)) {
            selects.add(new ContactSelection(2, Long.valueOf(roomId)));
        }

        
        try {
            // 生成回调JS代码
            StringBuffer sb = new StringBuffer("javascript:startContactSelectionPageCallBack('");
            // The selection list is turned into JSON and encrypted with CipherUtil before it is
            // quoted into the call, so the page gets one encrypted string argument.
            String selections = CipherUtil.encrypt(JsonUtil.toJson(selects), "YOUR_16_BYTE_KEY");
            sb.append(selections).append("')");
            
            mWebView.evaluateJavascript(sb.toString(), value -> {
            });
        } catch (Exception e) {
            Logger.error("处理联系人选择结果错误: " + e.getLocalizedMessage());
        }
    }
    
    /**
     * 处理国家区号选择结果
     */
    private void handleCountryCode(Intent intent) {
        if (intent == null) return;
        
        // The country number goes between single quotes in the call as given; a missing extra is
        // appended as the text null.
        String countryNumber = intent.getStringExtra("countryNumber");
        
        try {
            // 生成回调JS代码
            StringBuffer sb = new StringBuffer("javascript:returnCountryCode('");
            sb.append(countryNumber).append("')");
            
            mWebView.evaluateJavascript(sb.toString(), value -> {
            });
        } catch (Exception e) {
            Logger.error("处理国家区号结果错误: " + e.getLocalizedMessage());
        }
    }
    
    /**
     * 处理商会会员选中结果
     */
    private void handlePaidMembers(Intent intent) {
        // Handles ids the same way as handleContactSelection, but only for users, and passes the
        // JSON to returnPaidMembers without encryption.
        if (intent == null) return;
        
        List<ContactSelection> selects = new ArrayList<>();
        
        // 处理用户选择结果
        ArrayList<String> userIds = intent.getStringArrayListExtra("userIds");
        if (userIds != null && !userIds.isEmpty()) {
            for (String userId : userIds) {
                selects.add(new ContactSelection(1, Long.valueOf(userId)));
            }
        }

        try {
            // 生成回调JS代码
            StringBuffer sb = new StringBuffer("javascript:returnPaidMembers('");
            String selections = JsonUtil.toJson(selects);
            sb.append(selections).append("')");
            
            mWebView.evaluateJavascript(sb.toString(), value -> {
            });
        } catch (Exception e) {
            Logger.error("处理商会会员选中结果错误: " + e.getLocalizedMessage());
        }
    }

    /**
     * 构建选择选项Bundle
     */
    @NonNull
    private Bundle buildSelectionBundle() {
        // Options for the recent-contacts picker, with both flags set to true; every picker opened
        // from this screen uses the same options.
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasRoom", true);
        bundle.putBoolean("withSel", true);


        return bundle;
    }

    @OnClick(R2.id.img_browser_back)
    public void onBackClick(View widget) {
        // The toolbar back button only moves back in the page history. On the first page it does
        // nothing, unlike the hardware back key.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @OnClick(R2.id.img_browser_forward)
    public void onForwardClick(View widget) {
        if (mWebView != null && mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    @OnClick(R2.id.img_browser_close)
    public void onCloseClick(View widget) {
        finish();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed first, then the timer is cancelled and the handler emptied.
        if (mWebView != null) {
            mWebView.destroy();
        }
        
        // 清除超时计时器
        cancelLoadTimeout();
        
        if (handler != null) {
            // Removes messages the bridges have already queued, so they are not handled after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownLoadParticipateListResult(EventCenter.EventMessage eventMessage) {
        switch (eventMessage.code) {
            // 200006 carries the downloaded participant list file, which is opened by its name and
            // path; 200007 reports a failed download. Both hide the loading shown for
            // EVENT_APPLY_LIST_MSG.
            case 200006:
                hideLoading();
                DownLoadParticipateListBean participateListFile = (DownLoadParticipateListBean) eventMessage.data;
                RouteNavigator.openNoSupportFile(participateListFile.getName(), participateListFile.getPath());
                break;
            case 200007:
                hideLoading();
                ToastUtils.showToast(R.string.base_download_failed);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishPage(EventCenter.EventMessage eventMessage) {
        // Any event with code 103 closes this browser.
        if (eventMessage.code == 103) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadPage(EventCenter.EventMessage eventMessage) {
        switch (eventMessage.code) {
            // Code 59 reloads the current page.
            case 59:
                mWebView.reload();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 适配刘海屏等
        if (NotchScreenUtil.hasNotch() && mAppBarLayout.getLayoutParams().height != 0) {
            // On notched screens, the app bar is made 83 dp tall, the collapsing toolbar layout 80
            // dp, and the toolbar is moved down 20 dp. A bar collapsed to zero by
            // hideNavigationBar is left alone.
            ViewGroup.LayoutParams layoutParams = mAppBarLayout.getLayoutParams();

            layoutParams.height = DensityUtils.dp2px(activity, 83);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((CollapsingToolbarLayout) findViewById(R.id.toolbar_layout)).getLayoutParams();
            params.height = DensityUtils.dp2px(activity, 80);

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) ((Toolbar) findViewById(R.id.toolbar)).getLayoutParams();
            layoutParams2.topMargin = DensityUtils.dp2px(activity, 20);
        }

        // 返回请求音乐播放
        if (isGreetingCard && mWebView != null) {
            // Greeting cards resume their music whenever the activity returns, matching the pause
            // in onStop.
            mWebView.evaluateJavascript("javascript:musicPlay()", value -> { });
        }
    }

    @Override
    protected void onStop() {
        // Pausing in onStop, not onPause, keeps the card music playing until the activity is no
        // longer visible.
        super.onStop();

        // 播放音乐 pause
        pauseMusic();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent that carries data loads that URI in the existing WebView; intents without
        // data are ignored.
        if (intent != null && mWebView != null && intent.getData() != null) {
            mWebView.loadUrl(intent.getData().toString());
        }
    }

    @OnClick(R2.id.tv_load)
    public void onLoadClick(View view) {
        // Retries by loading the URL the URL bar currently shows.
        mWebView.loadUrl(mUrlBarLayout.getUrl());
        mWebView.requestFocus();
    }

    /**
     * 拦截返回按钮执行webView的返回功能
     *
     * @param keyCode 按键
     * @param event   事件
     * @return true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the page history first; only when there is none does the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing on non-card pages. The play call is followed by an input tap command run as a
     * separate process, and if that process cannot start, the IOException is only logged.
     */
    private void triggerMusicTap() {
        if (isGreetingCard && mWebView != null) {
            mWebView.evaluateJavascript("javascript:musicPlay()", value -> {
            });

            // 模拟一次点击以触发播放
            try {
                new ProcessBuilder("input", "tap", "2", "1")
                        .start();
            } catch (IOException e) {
                Logger.info("error=" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定发送Tv事件
     */
    private void bindSendTvClick() {
        // The send text view asks the page to run its own handler; the result is ignored.
        mUrlBarLayout.getSendTv().setOnClickListener(v ->
                mWebView.evaluateJavascript("javascript:showTitleToastHandle()", value -> { }));
    }

    /**
     * 构建URL数据
     *
     * @return Bundle
     */
    @NonNull
    private Bundle buildUrlMessageBundle() {
        // Wraps buildUrlMessage, so data shared by ShareDataJSBridge takes precedence over a
        // message built from the page.
        Bundle bundle = new Bundle();
        bundle.putParcelable("urlMessage", buildUrlMessage());
        return bundle;
    }

    /**
     * 构建贺卡数据
     *
     * @return Bundle
     */
    @NonNull
    private Bundle buildGreetingCardBundle(String description) {
        // The message is given type 1, the URL from the URL bar, the card name as its description
        // and an empty image path.
        URLMessage urlMessage = new URLMessage();
        urlMessage.setType(1);
        urlMessage.setUrl(mUrlBarLayout.getUrl());
        urlMessage.setDescription(description);
        urlMessage.setImagePath("");

        // The sender shown on the card comes from the intent's parcelable extra if there is one,
        // or else from the current user's database row. If that row is missing, the message gets
        // no title or extra.
        if (cardExtra != null) {
            urlMessage.setExtra(cardExtra);
            urlMessage.setTitle(cardExtra.getUserNickname());
        } else {
            URLCardExtra urlCardExtra = new URLCardExtra();
            User user = AppDatabase.getUserDao().queryUser(AppPreferences.getInstance().getCurrentUserId());
            if (user != null) {
                urlCardExtra.setUserAvatar(user.getAvatar());
                urlCardExtra.setUserId(user.getUserId());
                urlCardExtra.setUserNickname(user.getNickName());
                urlMessage.setTitle(user.getNickName());
                urlMessage.setExtra(urlCardExtra);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("urlMessage", urlMessage);
        return bundle;
    }

    /**
     * hitTestResultValue is used as a local file path. The file is copied into the app image
     * folder under its MD5 plus its extension, so an image with MD5 abc and extension png becomes
     * abc.png, and the same image always maps to one file. The bundle is marked type 2.
     */
    private Bundle buildImageBundle(String hitTestResultValue, String imgUrl) {
        File fileImg = new File(hitTestResultValue);
        String md5 = Md5Utils.getFileMd5(fileImg);
        File file = AppFileUtils.getImageFile(md5 + "." + ImageUtils.getExtension(hitTestResultValue));
        FileUtils2.copyFile(new File(hitTestResultValue), file);
        String absolutePath = file.getAbsolutePath();

        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("path", absolutePath);
        bundle.putString("url", imgUrl);
        return bundle;
    }

    /**
     * SSL 错误弹窗
     * @param handler
     */
    private void showSslErrorDialog(SslErrorHandler handler) {
        new CommonDialog(this).hideTitleBar()
                .setContentRes(R.string.ssl_error_tips)
                .setPositiveButtonResAndListener(R.string.message_sure, v -> handler.proceed())
                .setNegativeButtonResAndListener(R.string.cancel, v -> handler.cancel())
                .show();
    }

    /**
     * The pause call is sent only for greeting-card pages while the WebView exists.
     */
    private void pauseMusic() {
        if (isGreetingCard && mWebView != null) {
            // 播放音乐 pause
            mWebView.evaluateJavascript("javascript:musicPause()", value -> { });
        }
    }

    public String getDescription() {
        // Falls back from the page description to its keywords and then to the URL in the URL bar.
        if (!TextUtils.isEmpty(pageInfo.getDesc())) {
            return pageInfo.getDesc();
        }

        if (!TextUtils.isEmpty(pageInfo.getKeywords())) {
            return pageInfo.getKeywords();
        }

        return mUrlBarLayout.getUrl();
    }

    public String getScreenshotPath() {
        return WebViewUtil.captureScreenshot(mWebView);
    }

    /**
     * Returns the message shared by the page if there is one. Otherwise it builds a message with
     * the page meta title or the URL without its scheme, the description from getDescription, the
     * URL from the URL bar, and a thumbnail from a screenshot.
     */
    public URLMessage buildUrlMessage() {
        if (urlMessage != null) {
            return urlMessage;
        }

        URLMessage message = new URLMessage();
        message.setTitle(!TextUtils.isEmpty(pageInfo.getTitle()) ? pageInfo.getTitle() : mUrlBarLayout.getUrlWithoutScheme());
        message.setDescription(getDescription());
        message.setUrl(mUrlBarLayout.getUrl());

        String screenshotPath = getScreenshotPath();
        if (!TextUtils.isEmpty(screenshotPath)) {
            File file = new File(screenshotPath);

            // Without a readable screenshot file, the message has no image path.
            if (file.exists()) {
                String md5 = Md5Utils.getFileMd5(file);
                // The screenshot is copied into the thumbnail cache under its MD5 name, and its
                // bytes are saved in the image table with that path and the copy's MD5. Repeated
                // shares of the same screenshot therefore reuse one file name.
                file = AppFileUtils.getCacheFileByName(AppFileUtils.thumbnailCacheDir + "/" + md5 + ".jpg");
                byte[] bytes = FileUtils2.readBytes(screenshotPath);
                FileUtils2.copyFile(new File(screenshotPath), file);
                AppDatabase.getImageDao().save(bytes, file.getAbsolutePath(), Md5Utils.getFileMd5(file));
                message.setImagePath(file.getAbsolutePath());
            }
        }
        return message;

    }

    /**
     * Applies the saved locale before any view text is set, then creates the presenter and
     * initialises in a fixed order.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // 国际化
        Locale currentLocale = LocaleManager.getCurrentLocale();
        LocaleManager.applyLocale(activity, currentLocale);
        setPresenter(new BrowserPresenter(this));

        // readIntentExtras runs first and initWebView before initUrlBarAndDecorators, because each
        // step reads state the step before sets up.
        readIntentExtras();

        initWindowFlags();

        initPlaceholder();

        initListeners();

        initWebView();

        initUrlBarAndDecorators();

        // Pages opened for an SDK client have no close button and no share button. Clearing
        // showShareButton too stops onPageStarted from showing the button again on later pages.
        if (!TextUtils.isEmpty(clientId)) {
            mCloseBtn.setVisibility(View.GONE);
            showShareButton = false;
            mUrlBarLayout.hideShareButton();
        }

        // URLs containing oauthScene=APP drop the share button for the same reason.
        if (!TextUtils.isEmpty(url) && url.contains("oauthScene=APP")) {
            showShareButton = false;
            mUrlBarLayout.hideShareButton();
        }

        // 贺卡页面
        if (!TextUtils.isEmpty(greetingCardJson)) {
            // Greeting-card pages turn sharing off, replace the close icon with a back arrow and
            // wire the send button to the page.
            showShareButton = false;
            mUrlBarLayout.hideShareButton();
            mCloseBtn.setImageResource(R.drawable.base_ic_left);

            bindSendTvClick();
        }

        // 设置 我的邀请
        if (isMyInvite) {
            // The invite page reuses the send text view as an invite-rules link, which opens the
            // server web URL plus "/inviterules" in a browser through RouteNavigator.
            mCloseBtn.setImageResource(R.drawable.base_ic_left);
            mUrlBarLayout.getSendTv().setText(R.string.invite_rule);
            mUrlBarLayout.getSendTv().setVisibility(View.VISIBLE);
            mUrlBarLayout.getSendTv().setOnClickListener(v -> {
                String url = ServerConfig.instance.getWebUrl() + "/inviterules";
                RouteNavigator.openBrowserWithShare(url, ResourceUtils.getAppString(R.string.invite_rule), false);
            });
        }
    }
}
