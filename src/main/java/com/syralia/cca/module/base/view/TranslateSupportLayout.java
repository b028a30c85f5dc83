/*
 * Shows a text with an optional inline translation below it and a button that requests, expands or
 * folds that translation. Every text change on contentTv recomputes whether the button is shown
 * through canTranslate, which reads sourceText rather than the displayed text. For that reason
 * setSourceText should come before the content text is set. A tap either unfolds a cached
 * translation or starts TranslateService with the trimmed source text, messageId and getType.
 * Results return through setTranslateResult, and a code 83 event for the same messageId puts the
 * button back into its request state. The view listens on EventCenter only while attached to a
 * window.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Translation;
import com.syralia.cca.comp.database.beanextra.TranslateExt;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;
import com.syralia.cca.module.base.bean.request.TranslateRequest;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LanguageManager;
import com.syralia.cca.module.base.manager.TranslateStateEvent;
import com.syralia.cca.module.base.service.TranslateService;
import com.syralia.cca.module.base.util.ThreadPoolHolder;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支持文本翻译的视图
 *
 */
public class TranslateSupportLayout extends FrameLayout {

    private static final String TAG = "TranslateSupportLayout";

    @BindView(R2.id.content_tv)
    TextView contentTv;

    @BindView(R2.id.divider)
    View divider;

    @BindView(R2.id.translation_tv)
    TextView translationTv;

    @BindView(R2.id.translate_btn)
    Button translateBtn;

    /**
     * Caller-controlled gate checked first in canTranslate; true by default.
     */
    private boolean available = true;

    /**
     * The text that is checked and sent for translation; it can differ from what contentTv
     * displays.
     */
    private CharSequence sourceText;

    /**
     * Identifies this message in translation requests and in timeout events; 0 until setMessageId
     * is called.
     */
    private long messageId;

    /**
     * Cached successful result (state 0); when non-null, a tap unfolds it instead of sending a new
     * request.
     */
    private Translation translation;

    public TranslateSupportLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TranslateSupportLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TranslateSupportLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void bindTranslateClick() {
        // Each call replaces the button's listener, so whichever branch runs depends on the cached
        // translation at tap time, not at bind time.
        translateBtn.setOnClickListener(v -> {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_square_copywrite_translate");
            if (translation != null) {
                // Unfolds the cached result, stores the change in the database, then draws it
                // again through setTranslateResult.
                translation.setFolded(false);
                AppDatabase.getInstance().getDaoSession().update(translation);
                setTranslateResult(translation);
            } else {
                // getSourceText never returns null, so toString works here even when no source
                // text was set.
                String text = getSourceText().toString().trim();
                translateBtn.setText(ResourceUtils.getString(getContext(), R.string.translating));
                TranslateService.startTranslate(BaseApplication.getAppContext(), TranslateRequest.general(null, text, new TranslateExt(getType(), messageId)));
                // Hands a state event for this messageId and type to the shared thread pool after
                // the request is started.
                ThreadPoolHolder.getInstance().execute(new TranslateStateEvent(messageId, getType(), false));
            }
        });
    }

    /**
     * True when there is nothing to translate or the content is not shown; resetViews uses it to
     * hide the button.
     */
    private boolean isEmptyOrHidden() {
        return TextUtils.isEmpty(getSourceText()) || contentTv.getVisibility() != VISIBLE;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * 还原所有视图状态为初始时
     */
    public void resetViews() {
        // Hides the translation area; the button's visibility is changed only in the hidden case,
        // and its text is not touched.
        divider.setVisibility(GONE);
        translationTv.setVisibility(GONE);
        if (isEmptyOrHidden()) {
            translateBtn.setVisibility(GONE);
        } else {
            // The arrow icon is removed and the tap goes back to requesting or unfolding a
            // translation.
            translateBtn.setCompoundDrawables(null, null, null, null);
            bindTranslateClick();
        }
    }

    protected void init(Context context) {
        // Inflates into this view first, because ButterKnife.bind needs the four child views to
        // exist.
        inflate(context, getLayoutResId(), this);
        ButterKnife.bind(this);
        contentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the displayed text re-checks whether the button should be shown.
                updateTranslateVisibility();
            }
        });
    }

    /**
     * 当前类所使用的布局资源
     */
    protected int getLayoutResId() {
        return R.layout.base_layout_translate_support;
    }

    /**
     * 翻译源文本
     */
    public CharSequence getSourceText() {
        // Null and empty both become "", so callers can call toString() without checking for null.
        return !TextUtils.isEmpty(sourceText) ? sourceText : "";
    }

    public Button getTranslateBtn() {
        return translateBtn;
    }

    /**
     * 当前源文本能否被翻译：满足以下条件可翻译
     *
     * 1. 当前视图可用
     * 2. 全局设置允许
     * 3. 源文本语言受支持
     * 4. 源文本非空
     * 5. 源文本被显示
     */
    public boolean canTranslate() {
        // Evaluated left to right and stops at the first failure, so the language check runs only
        // when the view is available and the setting is on.
        return available && AppPreferences.getInstance().isTextTranslationEnabled() && LanguageManager.isSupportedLanguage(getSourceText().toString()) && !TextUtils.isEmpty(getSourceText()) && contentTv.getVisibility() == VISIBLE;
    }

    /**
     * Passed with every request and state event; subclasses can override it to report a different
     * type.
     */
    public int getType() {
        return 1;
    }

    /**
     * 更新「翻译」按钮的可视性
     */
    public void updateTranslateVisibility() {
        if (canTranslate()) {
            translateBtn.setVisibility(VISIBLE);
            bindTranslateClick();
            // setPadding zeroes all four sides; when the button is hidden, a 10 dp bottom padding
            // takes the space the button would use.
            contentTv.setPadding(0, 0, 0, 0);
        } else {
            translateBtn.setVisibility(GONE);
            contentTv.setPadding(0, 0, 0, DensityUtils.dp2px(BaseApplication.getAppContext(), 10.0F));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events sent while the view is detached are not received, including timeouts for its
        // message.
        EventCenter.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranslateTimeout(EventCenter.EventMessage message) {
        if (message.code != 83) {
            return;
        }
        // Expects data to be a Long message id; the value is unboxed and compared with this view's
        // messageId.
        if ((Long) message.data == messageId) {
            // Restores the request label after a timeout and rebinds the tap, so the user can try
            // again.
            translateBtn.setText(ResourceUtils.getString(getContext(), R.string.message_more_translate));
            bindTranslateClick();
        }
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * Only stores the text; button visibility is not updated until contentTv's text changes or
     * updateTranslateVisibility is called.
     */
    public void setSourceText(CharSequence sourceText) {
        this.sourceText = sourceText;
    }

    /**
     * null clears the cache. If translation is not allowed, the views reset and any cached result
     * is kept. State 1 shows progress with no click action, 0 caches and shows the result, and 2
     * restores the label and the tap action.
     */
    public void setTranslateResult(Translation translation) {
        if (translation == null) {
            this.translation = null;
            resetViews();
            return;
        }
        if (!canTranslate()) {
            resetViews();
            return;
        }
        // Copies the content size in pixels, so both texts match whatever unit the content size
        // was set in.
        translationTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTv.getTextSize());
        translateBtn.setVisibility(VISIBLE);

        switch (translation.getState()) {
            case 1:
                translateBtn.setText(ResourceUtils.getString(getContext(), R.string.translating));
                // With no listener, extra taps while a request is in progress do nothing.
                translateBtn.setOnClickListener(null);
                break;

            case 0:
                // Cached even when folded, so a later tap can unfold it without a new request.
                this.translation = translation;
                if (translation.isFolded()) {
                    resetViews();
                    break;
                }
                divider.setVisibility(VISIBLE);
                translationTv.setVisibility(VISIBLE);
                translationTv.setText(translation.getResult());
                translateBtn.setText(ResourceUtils.getString(getContext(), R.string.message_more_translate));
                // The icon is applied on a later pass of the button's message queue, after this
                // method returns.
                translateBtn.post(() -> {
                    Drawable drawable = ResourceUtils.getDrawable(getContext(), R.drawable.ic_translate_arrow);
                    // Bounds are required by setCompoundDrawables; the minimum size is used as the
                    // icon size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    translateBtn.setCompoundDrawables(drawable, null, null, null);
                });
                translateBtn.setClickable(true);
                // Folds the result and stores that state. Trace: tapping the shown result sets
                // folded to true and resets the views; the next tap goes through
                // bindTranslateClick, which sets folded to false and shows it again.
                translateBtn.setOnClickListener(v -> {
                    resetViews();
                    this.translation.setFolded(true);
                    AppDatabase.getInstance().getDaoSession().update(this.translation);
                });
                break;

            case 2:
                translateBtn.setText(ResourceUtils.getString(getContext(), R.string.message_more_translate));
                bindTranslateClick();
                break;

            default:
                break;
        }
    }

}
