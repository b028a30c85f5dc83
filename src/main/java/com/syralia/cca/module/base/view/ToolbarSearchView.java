/*
 * Builds a toolbar with a search box and an optional right-hand text action, drawn under a
 * transparent status bar. The three-argument constructor, which the others delegate to, reads a
 * text and two flags from XML attributes. It then runs init, which inflates the layout, binds the
 * child views, sizes a spacer to the status bar height, and applies the theme colours and system
 * UI flags. The chainable setters then either forward to the wrapped SearchWrapView or restyle the
 * right text.
 */
package com.syralia.cca.module.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.util.ColorUtil;
import com.syralia.utils.ScreenUtil;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;
import com.syralia.cca.module.base.util.StatusBarUtil;

public class ToolbarSearchView extends FrameLayout {

    @BindView(R2.id.toolbar_status_view)
    View toolbarStatusView;
    @BindView(R2.id.toolbar_avatar_ll)
    public LinearLayout toolbarAvatarLl;
    @BindView(R2.id.toolbar_avatar_hs)
    public HorizontalScrollView toolbarAvatarHs;
    @BindView(R2.id.toolbar_search_view)
    public SearchWrapView toolbarSearchView;
    @BindView(R2.id.toolbar_r_txt)
    TextView toolbarRTxt;
    @BindView(R2.id.toolbar_shadow)
    View toolbarShadow;

    // 主题
    private ToolbarTheme theme = ToolbarTheme.DEFAULT;

    public ToolbarSearchView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 初始化View
     */
    private void init(Context context) {
        inflate(context, R.layout.base_view_toolbar_search, this);
        // Binding must come after inflation, because the bound fields are found among the views
        // that were just inflated.
        ButterKnife.bind(this);

        // The spacer takes the exact status bar height, so toolbar content starts below the status
        // bar once the window lays out fullscreen.
        int stateHeight = ScreenUtil.getStatusBarHeight(context);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, stateHeight);
        toolbarStatusView.setLayoutParams(layoutParams);

        // Only an Activity context has a window whose status bar can be recoloured.
        if (context instanceof Activity) {
            StatusBarUtil.setStatusBarColor(((Activity) context), android.R.color.transparent);
        }

        applySystemUiFlags(context, theme);

        toolbarRTxt.setTextColor(ColorUtil.getColor(context, theme.textColorRes));
        this.setBackgroundColor(ColorUtil.getColor(context, theme.backgroundColorRes));
    }

    private void applySystemUiFlags(Context context, ToolbarTheme theme) {
        // This compares resource ids, not colour values, so a theme that uses a different white
        // resource does not count as white.
        boolean isWhiteBackground = R.color.white == theme.backgroundColorRes;
        // setSystemUiVisibility replaces the whole flag set, so any other system UI flags on the
        // window are cleared.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (isWhiteBackground) {
            // The light-status-bar flag, which gives dark icons on a white background, needs API
            // 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        View decorView = null;
        if (context instanceof Activity) {
            decorView = ((Activity) context).getWindow().getDecorView();
        }
        if (decorView != null) {
            decorView.setSystemUiVisibility(flags);
        }
    }

    public void setIconRes(@DrawableRes int icon) {
        toolbarSearchView.setHintIcon(icon);
    }

    public ToolbarSearchView setMaxLength(int maxLength) {
        // Replaces every existing filter on the search field with a single length limit.
        toolbarSearchView.searchEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public ToolbarSearchView setContentListener(SearchWrapView.ContentListener listener) {
        toolbarSearchView.setContentListener(listener);
        return this;
    }

    public ToolbarSearchView setRightTextRes(@StringRes int res) {
        toolbarRTxt.setText(res);
        toolbarRTxt.setVisibility(View.VISIBLE);
        return this;
    }

    public ToolbarSearchView setRightClickListener(OnClickListener listener) {
        toolbarRTxt.setOnClickListener(listener);
        return this;
    }

    public ToolbarSearchView setRightText(String text) {
        toolbarRTxt.setText(text);
        // Null or empty text hides the view entirely, whereas setRightTextRes always shows it.
        toolbarRTxt.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public View getClearIcon() {
        return toolbarSearchView.getClearIcon();
    }

    public ToolbarSearchView setRightEnabled(boolean enable) {
        // Android's setOnClickListener makes a view clickable again, so calling
        // setRightClickListener after this brings back clicks.
        toolbarRTxt.setClickable(enable);
        int color = ColorUtil.getColor(getContext(), theme.textColorRes);
        if (enable) {
            toolbarRTxt.setTextColor(color);
        } else {
            // The clamp always gives 127, which is about half opacity. For example, 0xFF333333
            // becomes (127 << 24) + 0x333333 = 0x7F333333.
            int mask = Math.min(255, Math.max(0, 127));
            toolbarRTxt.setTextColor((mask << 24) + (color & 0xFFFFFF));
        }
        return this;
    }

    public void setClearEnabled(boolean enable) {
        toolbarSearchView.setClearIconVisible(enable);
    }

    public ToolbarSearchView setSearchHintRes(@StringRes int res) {
        toolbarSearchView.animateHintOut(res);
        return this;
    }

    public ToolbarSearchView setSearchHintTextRes(@StringRes int res) {
        toolbarSearchView.resetHintLayout(res);
        return this;
    }

    public void setSearchActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        toolbarSearchView.setSearchActionListener(onEditorActionListener);
    }

    public ToolbarSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public ToolbarSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_ToolbarSearchView,
                defStyleAttr, 0);
        String rTxt = typedArray.getString(R.styleable.base_ToolbarSearchView_base_complete_txt);
        boolean withClear = typedArray.getBoolean(R.styleable.base_ToolbarSearchView_base_with_clear, false);
        boolean withKeyboard = typedArray.getBoolean(R.styleable.base_ToolbarSearchView_base_with_keyboard, false);
        // Values are copied out before recycle, because the TypedArray cannot be read after it is
        // recycled.
        typedArray.recycle();

        init(context);
        // Without the text attribute, the right view keeps whatever visibility the layout gives
        // it.
        if (!TextUtils.isEmpty(rTxt)) {
            setRightText(rTxt);
        }

        // Both XML flags default to false when the attribute is absent.
        toolbarSearchView.setClearEnabled(withClear).showKeyboard(withKeyboard);
    }

}
