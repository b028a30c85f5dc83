/*
 * A search bar that shows a hint row over an optional text field and reports what the user types
 * to a ContentListener. Edits do not reach the listener directly: each edit starts a 50 ms delayed
 * check only if none is already pending, and that check reads the field's current text, trims it
 * and reports it, also updating the clear icon. Pressing the keyboard's search action hides the
 * keyboard and notifies both listeners. The hint can slide to the start of the bar through
 * animateHintOut, which then makes the move permanent with resetHintLayout. A pending check is
 * disposed when the view is detached.
 */
package com.syralia.cca.module.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;
import com.syralia.cca.module.base.util.KeyboardUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SearchWrapView extends FrameLayout {
    private static final String TAG = "SearchWrapView";

    /**
     * Holds the pending delayed content check; while it is non-null and not disposed, further
     * edits start no new check, so a burst of typing is reported once.
     */
    private Disposable searchDisposable;

    @BindView(R2.id.toolbar_search_hint_iv)
    ImageView searchHintIv;
    @BindView(R2.id.toolbar_search_hint_tv)
    TextView searchHintTv;
    @BindView(R2.id.toolbar_search_et)
    EditText searchEt;
    @BindView(R2.id.toolbar_search_rl)
    RelativeLayout searchRl;
    @BindView(R2.id.toolbar_search_hint_wrap)
    LinearLayout searchHintWrap;
    @BindView(R2.id.toolbar_search_clear_iv)
    ImageView searchClearIv;

    /**
     * Fixed height of the search row, 36 dp converted to pixels; setMargin uses it for every
     * layout it builds.
     */
    private int searchHeight;
    /**
     * 10 dp start margin used both as the hint's resting offset in resetHintLayout and as the
     * slide target in getTranslateX.
     */
    private int hintMarginStart;


    public SearchWrapView(Context context) {
        this(context, null);
    }

    public SearchWrapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public SearchWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the XML attributes: focus defaults to false, margins to 0, and a missing hint
        // leaves the layout's own hint text in place.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.base_SearchWrapView, defStyleAttr, 0);
        boolean searchFocus = ta.getBoolean(R.styleable.base_SearchWrapView_base_search_focus, false);
        int leftMargin = ta.getDimensionPixelOffset(R.styleable.base_SearchWrapView_base_search_left_margin, 0);
        int rightMargin = ta.getDimensionPixelOffset(R.styleable.base_SearchWrapView_base_search_right_margin, 0);
        String hint = ta.getString(R.styleable.base_SearchWrapView_base_search_hint_text);
        ta.recycle();

        initView(context, searchFocus, leftMargin, rightMargin, hint);
    }

    private void initView(Context context,
                          boolean searchFocus, int leftMargin, int rightMargin, String hint) {
        // The layout must be inflated into this view before ButterKnife.bind, because the bound
        // fields are looked up among the inflated children.
        FrameLayout.inflate(context, R.layout.base_search_wrap, this);
        ButterKnife.bind(this);

        this.searchHeight = DensityUtils.dp2px(context, 36f);
        this.hintMarginStart = DensityUtils.dp2px(context, 10f);
        // Must run after searchHeight is set, since setMargin builds layout params with that
        // height.
        setMargin(leftMargin, rightMargin);
        // Without the focus attribute the edit field is gone and only the hint row is visible.
        searchEt.setVisibility(searchFocus ? VISIBLE : GONE);
        searchClearIv.setOnClickListener(view -> searchEt.setText(""));
        // Returns true for every editor action, so the field consumes them all, but only the
        // search action hides the keyboard and calls the listeners: first the deprecated one, then
        // contentListener.
        searchEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                KeyboardUtil.hideKeyboard(searchEt);
                if (onEditorActionListener != null) {
                    onEditorActionListener.onEditorAction(textView, actionId, keyEvent);
                }

                if (contentListener != null) {
                    contentListener.onEditorAction(textView, actionId);
                }
            }
            return true;
        });

        if (!TextUtils.isEmpty(hint)) {
            searchHintTv.setText(hint);
            searchEt.setHint(hint);
        }

        Message msg = new Message();
        msg.what = 3;
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // search
                if (searchDisposable == null || searchDisposable.isDisposed()) {
                    searchDisposable = scheduleSearch();
                }
            }
        });
    }

    private ContentListener contentListener;
    private TextView.OnEditorActionListener onEditorActionListener;
    private boolean clearEnabled;

    /**
     * content must be non-null, since its length places the cursor at the end; setText also
     * triggers the text watcher, so the listener hears the new content after the delay.
     */
    public void setContent(String content) {
        searchEt.setText(content);
        searchEt.setSelection(content.length());
    }

    public void setContentListener(SearchWrapView.ContentListener listener) {
        this.contentListener = listener;
    }

    public void setHint(@StringRes int resId) {
        searchHintTv.setText(resId);
        searchEt.setHint(resId);
    }

    /**
     * Replaces the search row's layout params with LinearLayout params of full width and
     * searchHeight height, setting only the left and right margins, with top and bottom at 0.
     */
    public void setMargin(int left, int right) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, searchHeight);
        lp.setMargins(left, 0, right, 0);
        searchRl.setLayoutParams(lp);
    }

    /**
     * Emits one item after 50 ms; observeOn moves the callback to the main thread so it may touch
     * views. The keyword is trimmed, so "  tea " is reported as "tea"; errors are only logged.
     */
    private Disposable scheduleSearch() {
        return Observable.just("")
                .delay(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The clear icon is shown for any non-empty text and hidden for empty text,
                    // but only while clearEnabled is set; otherwise its visibility is left to
                    // setClearIconVisible.
                    if (clearEnabled) {
                        searchClearIv.setVisibility(searchEt.getText().length() > 0 ? VISIBLE : GONE);
                    }
                    if (contentListener != null) {
                        contentListener.onContentChanged(searchEt.getText().toString().trim());
                    }
                }, throwable -> Logger.error(throwable.getMessage()));
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public void setSearchActionListener(TextView.OnEditorActionListener listener) {
        this.onEditorActionListener = listener;
    }

    /**
     * Returns this so calls can be chained, as with showKeyboard.
     */
    public SearchWrapView setClearEnabled(boolean enabled) {
        this.clearEnabled = enabled;
        return this;
    }

    public View getClearIcon() {
        return searchClearIv;
    }

    public EditText getSearchEt() {
        return searchEt;
    }

    /**
     * Passing false does nothing; it does not hide a keyboard that is already open.
     */
    public SearchWrapView showKeyboard(boolean show) {
        if (show) {
            KeyboardUtil.showKeyboard(searchEt);
        }

        return this;
    }

    /**
     * The translate animation only moves where the hint row is drawn, not its layout, so the end
     * callback applies the same position through resetHintLayout to keep it there.
     */
    public void animateHintOut(@StringRes int hintResId) {
        int toX = getTranslateX();
        TranslateAnimation animation = new TranslateAnimation(0, toX, 0, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resetHintLayout(hintResId);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        searchHintWrap.startAnimation(animation);
    }

    /**
     * 重制提示字段
     */
    public void resetHintLayout(@StringRes int hintResId) {
        // Value 0 removes horizontal centering, so the hint row sits at the start with
        // hintMarginStart and stays vertically centered; the hint text is hidden, leaving the
        // icon, and the field takes the new hint.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.setMarginStart(hintMarginStart);
        searchHintWrap.setLayoutParams(layoutParams);
        searchHintTv.setVisibility(GONE);

        searchEt.setHint(hintResId);
    }

    public void setHintIcon(@DrawableRes int id){
        searchHintIv.setImageResource(id);
    }

    /**
     * Distance from the hint row's current window x to the row's left edge plus hintMarginStart.
     * For example, a row at x=40 with a margin of 30 gives a target of 70; a hint at x=200 gets
     * -130, a slide to the left.
     */
    private int getTranslateX() {
        int[] location = new int[2];
        searchHintWrap.getLocationInWindow(location);
        int[] parentLocation = new int[2];
        searchRl.getLocationInWindow(parentLocation);
        int leftX = parentLocation[0] + hintMarginStart;
        return leftX - location[0];
    }

    public void setClearIconVisible(boolean visible) {
        searchClearIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a check that is still waiting so it cannot touch the views or call the listener
        // after detach.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * onContentChanged receives the trimmed text after the 50 ms delay; onEditorAction is called
     * only for the search action.
     */
    public interface ContentListener {

        void onContentChanged(String keyword);

        void onEditorAction(TextView textView, int actionId);
    }
}
