/*
 * Top address bar of the in-app browser: it inflates its layout into itself, shows either the page
 * title or a shortened URL, and opens a menu dialog with two groups of actions. The host pushes
 * state in through setUrl and setTitle, both of which redraw the label, and through
 * markPendingRefresh, which shows the dialog's top menu; setUrl clears that flag again. Menu
 * actions go to the hosting activity, which must be a BrowserActivity for the reload and share
 * entries, or to the ClickTransferListener. Activity results are forwarded to the Facebook
 * CallbackManager created during inflation.
 */
package com.syralia.cca.module.web.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.module.base.manager.BrowserManager;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.web.R;
import com.syralia.cca.module.web.R2;
import com.syralia.cca.module.web.ui.activity.BrowserActivity;
import com.syralia.cca.module.web.ui.decorator.HitTestResultWebViewDecorator;
import com.syralia.cca.module.web.ui.dialog.WebMenuDialog;

public class UrlBarLayout extends ConstraintLayout {

    public static final int REQUEST_CODE = 116;

    private String url;

    private String title;

    /**
     * Set by markPendingRefresh and cleared by setUrl; showMenu reads it to decide whether the
     * dialog shows its top menu.
     */
    private boolean pendingRefresh;

    /**
     * When true, showMenu hides the dialog's bottom list.
     */
    private boolean fromGreetingCard;

    /**
     * Receives the back action from menu group 1; may stay null, and then that entry does nothing.
     */
    HitTestResultWebViewDecorator.ClickTransferListener clickTransfListener;

    /**
     * Created in initViews, so onActivityResult always has a manager to forward to.
     */
    private CallbackManager callbackManager;

    @BindView(R2.id.url_bar)
    ConstraintLayout mUrlBar;

    @BindView(R2.id.url_tv)
    TextView mUrlTv;

    @BindView(R2.id.load_ib)
    ImageButton mLoadBtn;

    @BindView(R2.id.share_btn)
    ImageButton mShareBtn;

    @BindView(R2.id.send_tv)
    AppCompatTextView mSendTv;

    /**
     * Holds the most recently built dialog so markPendingRefresh can update it while it is open;
     * each showMenu call replaces it.
     */
    private WebMenuDialog menuDialog;

    protected Unbinder unbinder;

    public UrlBarLayout(Context context) {
        super(context);
        initViews();
    }

    public UrlBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UrlBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.web_layout_url_bar, this, true);
        // inflate with attachToRoot true returns this layout, so ButterKnife finds the bar's child
        // views inside it.
        unbinder = ButterKnife.bind(v);
        callbackManager = CallbackManager.Factory.create();
    }

    public void showMenu(Activity activity) {
        menuDialog = new WebMenuDialog(activity);
        // Prefers the shortened URL; when no URL is set, getUrlWithoutScheme returns an empty
        // string and the text currently on the label is used instead.
        String titleUrl = !TextUtils.isEmpty(getUrlWithoutScheme()) ? getUrlWithoutScheme() : mUrlTv.getText().toString();
        menuDialog.setTitle(stripTrailingSlash(titleUrl));
        // Group 1 holds back, open through BrowserManager, and share; any other group holds
        // reload, copy and report. index is the position inside that group.
        menuDialog.setMenuClickListener((groupIndex, index) -> {
            if (groupIndex == 1) {
                switch (index) {
                    case 0:
                        if (clickTransfListener != null) {
                            clickTransfListener.onBackClick();
                        }
                        break;
                    case 1:
                        BrowserManager.openUrl(getContext(), getUrl());
                        break;
                    case 2:
                        // The cast means this entry requires the host to be a BrowserActivity; the
                        // share intent carries the plain URL as text and the whole message as JSON
                        // under the "message" extra.
                        URLMessage urlMessage = ((BrowserActivity) activity).buildUrlMessage();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, urlMessage.getUrl());
                        share.putExtra("message", JsonUtil.toJson(urlMessage));
                        activity.startActivity(Intent.createChooser(share, ""));
                        break;
                    default:
                        break;
                }
            } else {
                switch (index) {
                    // Reload goes through BrowserActivity's load handler with a null view, so this
                    // entry also needs that host type.
                    case 0:
                        ((BrowserActivity) activity).onLoadClick(null);
                        break;
                    case 1:
                        NetworkUtils.copyText(getContext(), getUrl());
                        ToastUtils.showToast(getContext(), R.string.web_copied);
                        break;
                    case 2:
                        RouteNavigator.openReport(4, getUrl());
                        break;
                    default:
                        break;
                }
            }
        });

        if (fromGreetingCard) {
            menuDialog.setBottomListVisible(false);
        }

        // Reflects pendingRefresh at the moment the dialog opens; later changes reach an open
        // dialog only through markPendingRefresh.
        menuDialog.setTopMenuVisible(pendingRefresh);
        menuDialog.show();
    }

    public void hideShareButton() {
        if (mShareBtn != null) {
            mShareBtn.setVisibility(GONE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes at most one trailing slash, so "a/b//" becomes "a/b/"; null or empty input is
     * returned unchanged.
     */
    public String stripTrailingSlash(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            String c = url.substring(url.length() - 1, url.length());
            if (c.equals("/")) {
                url = url.substring(0, url.length() - 1);
            }
        }
        return url;
    }

    public void showShareButton() {
        if (mShareBtn != null) {
            mShareBtn.setVisibility(VISIBLE);
        }
    }

    public AppCompatTextView getSendTv() {
        return mSendTv;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 截取原始 URL 并去除 http、https 前缀, 保留 host, path, query
     */
    public String getUrlWithoutScheme() {
        if (TextUtils.isEmpty(getUrl())) {
            return "";
        }
        Uri sourceUri = Uri.parse(getUrl());
        String host = sourceUri.getHost();
        StringBuilder sb = new StringBuilder(host == null ? "" : host
                .replace("www.", "")
                .replace("WWW.", ""));
        // Uri.getPath and getQuery return decoded values, so percent-escapes appear as their
        // characters in the bar.
        if (!TextUtils.isEmpty(sourceUri.getPath())) {
            sb.append(sourceUri.getPath());
        }
        if (!TextUtils.isEmpty(sourceUri.getQuery())) {
            sb.append("?" + sourceUri.getQuery());
        }
        return stripTrailingSlash(sb.toString());
    }

    /**
     * Sets the flag and, if the dialog is open right now, shows its top menu at once instead of
     * waiting for the next showMenu.
     */
    public void markPendingRefresh() {
        pendingRefresh = true;
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.setTopMenuVisible(true);
        }
    }

    /**
     * The parameter is inverted: true disables the bar and false enables it.
     */
    public void setUrlBarEnabled(boolean disabled) {
        mUrlBar.setEnabled(!disabled);
    }

    public void refreshTitle() {
        // A non-empty title wins; otherwise the shortened URL is shown, which is empty when no URL
        // has been set.
        String showableTitle = !TextUtils.isEmpty(this.title) ? this.title : getUrlWithoutScheme();
        mUrlTv.setText(showableTitle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and reset keep a second detach from unbinding twice, which the binding
        // would reject with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setClickTransfListener(HitTestResultWebViewDecorator.ClickTransferListener clickTransfListener) {
        this.clickTransfListener = clickTransfListener;
    }

    public void setFromGreetingCard(boolean fromGreetingCard) {
        this.fromGreetingCard = fromGreetingCard;
    }

    /**
     * Must be called after inflation and before detach, since unbind nulls mShareBtn; the activity
     * captured here is the one showMenu later casts.
     */
    public void setOnShareClickListener(Activity activity) {
        mShareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(activity);
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
        refreshTitle();
    }

    /**
     * A new URL changes the label only when no title is set, because refreshTitle gives a
     * non-empty title priority.
     */
    public void setUrl(String url) {
        this.pendingRefresh = false; // 加载新 URL 时重置待刷新状态
        this.url = url;
        refreshTitle();
    }

    public interface ActionListener {
        void onAction();
    }
}
