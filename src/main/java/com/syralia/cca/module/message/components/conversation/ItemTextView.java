/*
 * Shows a text or rich-text chat message with send-state icons, a selection menu, clickable links
 * and phone numbers, and a translation panel. bindData drives everything. It sets icon visibility,
 * builds the menu list and shows the text at once. It then runs link and phone detection on
 * DownloadExecutor's thread and posts the linked text back to the UI thread. Next it reads the
 * translation state stored as JSON in fileName and configures the translate views through
 * setupTranslateView, and last it overlays the MessageNotifier hint through updateTranslateHint.
 * The background job is kept in textJob, so a rebind or a detach disposes the previous one.
 */
package com.syralia.cca.module.message.components.conversation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.comp.database.beanextra.MessageExt;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.database.constants.TranslateStatus;
import com.syralia.cca.lib.base.event.EventCenter.EventMessage;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.AtHtml;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.base.util.TextCopyUtil;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.Menu;
import com.syralia.cca.module.message.utils.CommonUtil;
import com.syralia.cca.module.message.utils.MessageNotifier;
import com.syralia.cca.module.message.utils.MessageUtils;
import com.syralia.cca.module.message.work.DownloadExecutor;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文本消息展示，包括翻译功能
 */
public class ItemTextView extends BaseItemView {

    public static final String TAG = "ItemTextView";
    /**
     * Compile-time switch that gates the debug logs of matched links and phone numbers.
     */
    public static final boolean ENABLED = true;

    /**
     * Holds the message text and reports selection; getSelectText and the selection callbacks both
     * read from it.
     */
    private SelectableTextView textContent;

    private ProgressBar sendingIcon;
    private ImageView failIcon;
    private TextView translateButton;
    private View translateDivider;
    private TextView translateTextView;

    private View textParent;
    /**
     * Pending link-detection job, disposed before a new one starts and on detach.
     */
    private Disposable textJob;
    /**
     * Rebuilt on every bindData and shown as the menu when the whole text is selected.
     */
    private List<String> menuItems;

    public ItemTextView(Context context) {
        super(context);
    }

    public ItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getSelectText() {
        // Returns an empty string until initViews has run; for rich text the selected HTML is
        // converted to plain text so markup is not copied.
        if(textContent == null) return "";
        if (messageType == MsgType.RICH_TEXT) {
            return Html.fromHtml(textContent.getSelector()).toString();
        }
        return textContent.getSelector();
    }

    @Override
    protected void initViews(Context context) {
        // The layout and the set of views depend on isFromMe, so it must be set before initViews.
        // The sending and fail icons are looked up only when isFromMe is false and otherwise stay
        // null, which is why bindData null-checks them.
        inflate(context, isFromMe ? R.layout.message_item_receive_textview : R.layout.message_item_send_textview, this);
        textParent = findViewById(R.id.text_parent);
        textContent = findViewById(R.id.text_content);

        if (!isFromMe) {
            failIcon = findViewById(R.id.text_fail_iv);
            sendingIcon = findViewById(R.id.text_sending_iv);
        }
        translateButton = findViewById(R.id.translateBtn);
        translateDivider = findViewById(R.id.translateSplitLine);
        translateTextView = findViewById(R.id.translateText);
    }

    /**
     * 翻译提示文字
     * @return 返回提示语是否显示
     */
    private boolean updateTranslateHint() {
        // MessageNotifier keeps a status per messageId. Status 1 shows the in-progress string and
        // 2 the failed string, both in the divider and translation text at 12sp. Any other value
        // changes nothing and returns false so the caller can hide the panel.
        int status = MessageNotifier.getInstance().getTranslateStatus(messageId);
        if (status == 1 || status == 2) {
            translateDivider.setVisibility(VISIBLE);
            translateTextView.setVisibility(VISIBLE);
            translateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            translateTextView.setText(status == 1 ? R.string.parse_text_to_url_ing : R.string.parse_text_to_url_fail);
            return true;
        }
        return false;
    }

    private boolean showTextMenu(View v){
        showMenu(menuItems.toArray(new String[0]));
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindData() {
        // Send-state icons apply only when isFromMe is false: SENDING shows the spinner and any
        // status SendStatus.isFail accepts shows the fail icon.
        boolean isSending = !isFromMe && status == SendStatus.SENDING;
        boolean isFailed = !isFromMe && SendStatus.isFail(status);
        if (sendingIcon != null) {
            sendingIcon.setVisibility(isSending ? VISIBLE : GONE);
        }
        if (failIcon != null) {
            failIcon.setVisibility(isFailed ? VISIBLE : GONE);
        }


        // Copy always comes first. Forward and ReSend depend on their checks, and exactly one of
        // TakeBack or Delete is added.
        menuItems = new ArrayList<>();
        menuItems.add(Menu.Copy.menu());
        if (canShowMenu()) {
            menuItems.add(Menu.Forward.menu());
        }
        if (isSentByMe()) {
            menuItems.add(Menu.ReSend.menu());
        }

        if (canRecognize()) {
            menuItems.add(Menu.TakeBack.menu());
        } else {
            menuItems.add(Menu.Delete.menu());
        }

        CharSequence span;
        if (messageType == MsgType.RICH_TEXT) {
            span = AtHtml.fromHtmlWithColor(content, R.color.color_89e6e6);
        } else {
            span = content;
        }

        // The unlinked text is shown at once, so the bubble has content while link detection runs
        // in the background.
        SpannableStringBuilder contentSpan = new SpannableStringBuilder(span);

        textContent.setText(contentSpan);
        // Disposing the previous job keeps a late result from an earlier bind from replacing this
        // message's text.
        if (textJob != null) {
            textJob.dispose();
        }
        textJob = Observable.just(contentSpan).map(ssb -> {
            ArrayList<String> linkList = StringUtils.extractUrls(content);
            ArrayList<String> telList = StringUtils.extractPhoneNumbers(content);
            if (linkList.isEmpty()) {
                for (String tel : telList) {
                    if(ENABLED) Log.d(TAG, "匹配到电话号码==》" + tel);
                    ssb = UIUtil.applyUrlSpanToAllMatches(ssb, tel, R.color.color_89e6e6, v -> showPhoneOptions(tel));
                }
            } else {
                for (String link : linkList) {
                    if(ENABLED) Log.d(TAG, "匹配到链接==》" + link);
                    // A phone number contained in a URL is removed so it is not linked a second
                    // time; looping over a copy lets the original list shrink safely. Example:
                    // link "x.com/123456789" with tel "123456789" leaves telList empty.
                    if (!telList.isEmpty()) {
                        for (String tel : new ArrayList<>(telList)) {
                            if (link.contains(tel)) {
                                telList.remove(tel);
                            }
                        }
                    }
                    ssb = UIUtil.applyUrlSpanToAllMatches(ssb, link, R.color.color_89e6e6, v -> {
                        if (MiniModeState.active) {
                            ToastUtils.showToast(R.string.webrtc_mini_mode_working);
                        } else {
                            RouteNavigator.openWebUrl(link);
                        }
                    });
                }
                // Numbers that survived the URL pass are linked after all URLs.
                for (String tel : telList) {
                    if(ENABLED) Log.d(TAG, "匹配到电话号码==》" + tel);
                    ssb = UIUtil.applyUrlSpanToAllMatches(ssb, tel, R.color.color_89e6e6, v -> showPhoneOptions(tel));
                }
            }
            return ssb;
        }).subscribeOn(Schedulers.from(DownloadExecutor.defaultExecutor)).subscribe(ssb -> {
            Logger.info("更新超链接文本");
            ((Activity) getContext()).runOnUiThread(() -> {
                textContent.setText(ssb);
                textContent.setTouched(false);
                textContent.reset();
            });
        }, t -> {
            Logger.error(t.getMessage());
        });

        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        // sessionType is used as the text size in sp, both here and for the translated text.
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sessionType);
        if (failIcon != null) {
            // Tapping the fail icon resends the message, and resendMessage's callback hides the
            // icon.
            failIcon.setOnClickListener((v) -> resendMessage(() -> failIcon.setVisibility(GONE)));
        }

        textContent.setPopupListener(new SelectableTextView.SelectionCallback() {
            @Override
            public void onDragStart() {
                dismissMenu();
            }

            @Override
            public void onSelectionSettled() {
                // A full selection shows the complete message menu, and a partial one offers only
                // Copy.
                boolean allSelected = textContent.isAllSelected();
                if(allSelected) {
                    showMenu(menuItems.toArray(new String[0]));
                } else {
                    showMenu(Menu.Copy.menu());
                }
            }
        });

        setDismissListener(()-> {
            // The selection reset is posted 10 ms after the menu is dismissed rather than run
            // inline.
            this.postDelayed(()-> {
                if(textContent != null) textContent.reset();
            }, 10);
        });

        //文本翻译功能
        if (!isPlainText(content)) {
            setupTranslateView(TranslateStatus.NONE, null);
        } else {
            if (TextUtils.isEmpty(fileName)) {
                setupTranslateView(TranslateStatus.FAIL, null);
            } else {
                MessageExt messageExt = JsonUtil.fromJson(fileName, MessageExt.class);
                if (messageExt == null || messageExt.getTranslateStatus() == TranslateStatus.FAIL) {
                    setupTranslateView(TranslateStatus.FAIL, null);
                } else if (messageExt.getTranslateStatus() == TranslateStatus.SUCCESS) {
                    if (messageExt.isExpandStatus()) {
                        setupTranslateView(TranslateStatus.SUCCESS, messageExt);
                    } else {
                        setupTranslateView(TranslateStatus.COLLAPSE, messageExt);
                    }
                } else if (messageExt.getTranslateStatus() == TranslateStatus.ING) {
                    setupTranslateView(TranslateStatus.ING, null);
                }
            }
        }

        // Runs last so a notifier status of 1 or 2 overrides the divider and text visibility that
        // setupTranslateView just set.
        updateTranslateHint();
    }

    /**
     * 根据文字状态显示不同的翻译状态
     * 状态：0 隐藏翻译按钮，1 显示译文，2 翻译中
     */
    private void setupTranslateView(int status, MessageExt messageExt) {
        Drawable upIcon = getResources().getDrawable(R.drawable.icon_collapse_up_gray);
        // The button hides only for NONE, while the divider and translated text show only for
        // SUCCESS. COLLAPSE keeps the button but hides the result, and only SUCCESS gets the up
        // arrow.
        translateButton.setVisibility(status == TranslateStatus.NONE ? GONE : VISIBLE);
        translateDivider.setVisibility(status == TranslateStatus.SUCCESS ? VISIBLE : GONE);
        translateTextView.setVisibility(status == TranslateStatus.SUCCESS ? VISIBLE : GONE);
        translateTextView.setOnLongClickListener(v -> {
            TextCopyUtil.showCopyMenu(getContext(), v, getResources().getString(R.string.base_copied));
            // Returning false leaves the long-click unconsumed after the copy menu is shown.
            return false;
        });
        // Result text and size are set whenever an ext is given, including the collapsed case
        // where the text view is hidden.
        if (messageExt != null) {
            translateTextView.setText(messageExt.getTranslateResult());
            translateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sessionType);
        }

        // Only ING gets the translating label; every other status shares the translate label.
        translateButton.setText(status == TranslateStatus.ING ?
                R.string.translating : R.string.message_more_translate);
        translateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(status == TranslateStatus.SUCCESS ? upIcon : null, null, null, null);
        translateButton.setOnClickListener(v -> {
            // In status 1 or 13 the click flips the stored expand state. In every other status except 2,
            // it tracks the event and calls forwardMessage.
            if (messageExt != null && (status == TranslateStatus.SUCCESS || status == TranslateStatus.COLLAPSE)) {
                if (messageExt.isExpandStatus()) {
                    // The flipped expand state is stored through MessageUtils, keyed by isRoom and
                    // messageId; this listener changes no view itself.
                    MessageUtils.setExpandStatus(isRoom, messageId, false);
                } else {
                    MessageUtils.setExpandStatus(isRoom, messageId, true);
                }
            } else {
                if (status != TranslateStatus.ING) {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Messages_translate");
                    forwardMessage();
                }
            }
        });
    }

    /**
     * 显示电话的打电/复制选项
     */
    private void showPhoneOptions(String tel){
        String call_options = ResourceUtils.getString(getContext(), R.string.base_phone_options_call);
        String copy_options = ResourceUtils.getString(getContext(), R.string.base_phone_options_copy);
        // The two labels also serve as the keys the selection callback compares, so the item text
        // decides whether a tap calls or copies.
        String options[] = new String[]{call_options, copy_options};

        String message = tel;
        // The dialog title is the number followed, on a new line, by the tip string.
        message += "\n" + ResourceUtils.getString(getContext(), R.string.base_phone_options_tip);

        new BottomMenuDialog(getContext())
                .setTitleText(message)
                .setItemsFromTexts(options)
                .setOnItemSelect((text -> {
                    if (call_options.equals(text)) {
                        CommonUtil.callPhone(getContext(), tel);
                    } else if (copy_options.equals(text)) {
                        TextCopyUtil.copyText(getContext(), tel);
                        ToastUtils.showToast(R.string.base_already_copy);
                    }
                }))
                .show();
    }
    /**
     * Handled on the main thread. Only code 2100 is acted on: it reruns the hint and hides the
     * divider and translation text when no hint applies, even if a translation was showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseTextToUrl(EventMessage eventMessage) {
        if(eventMessage.code == 2100) {
            if(!updateTranslateHint()) {
                translateDivider.setVisibility(GONE);
                translateTextView.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing the link job on detach keeps its result from being posted to a view that has
        // left the window.
        super.onDetachedFromWindow();
        if(textJob != null) {
            textJob.dispose();
        }
    }
}
