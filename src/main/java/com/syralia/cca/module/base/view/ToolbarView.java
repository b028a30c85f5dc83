/*
 * Builds a toolbar inside this FrameLayout from an inflated layout: a status-bar spacer, left
 * image and text, a title, right text, two right images, red dots, a loading view and three
 * containers for custom views. The constructor reads XML attributes for the first content. A
 * PopupHost style then supplies the foreground colour for text and image tints and the background
 * colour, which can be blended with a scroll alpha. The style methods also set window system UI
 * flags through the Activity or a Fragment bound with bindFragment. Layout callbacks keep a
 * centred title clear of the side controls, and an optional animator shrinks another view found by
 * id.
 */
package com.syralia.cca.module.base.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.listener.ChipListener;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.util.StatusBarUtil;

import java.lang.ref.WeakReference;

/**
 * 可自定义颜色和文本的 Toolbar.
 * <p>
 * 关于标题（title）：
 * 默认标题为居中显示，
 * 如果左侧或者右侧有其他view，标题最大宽度不会越过两侧控件
 * 也可以设置标题靠左
 */

public class ToolbarView extends FrameLayout {

    /**
     * These views are assigned by ButterKnife.bind in initView through ToolbarView_ViewBinding;
     * they are null before that call and after unbind, so no setter may run earlier.
     */
    @BindView(R.id.toolbar_status_view)
    View toolbarStatusView;
    @BindView(R.id.toolbar_l_img)
    ImageView toolbarLImg;
    @BindView(R.id.toolbar_l_txt)
    TextView toolbarLTxt;
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.toolbar_loading)
    LoadingSmallView toolbarLoading;
    @BindView(R.id.toolbar_r_txt)
    TextView toolbarRTxt;
    @BindView(R.id.toolbar_r_img2)
    ImageView toolbarRImg2;
    @BindView(R.id.toolbar_r_img1)
    ImageView toolbarRImg1;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    @BindView(R.id.toolbar_red_dot)
    View toolbarRedDot;
    @BindView(R.id.toolbar_red_dot2)
    View toolbarRedDot2;
    @BindView(R.id.toolbar_r_custom)
    LinearLayout toolbarRCustom;
    @BindView(R.id.toolbar_l_custom)
    LinearLayout toolbarLCustom;
    @BindView(R.id.toolbar_title_custom)
    LinearLayout toolbarTitleCustom;
    @BindView(R.id.toolbar_l_split)
    View toolbarLSplit;
    @BindView(R.id.toolbar_r_split)
    View toolbarRSplit;

    /**
     * A weak reference, so the toolbar does not keep a bound Fragment reachable;
     * applyStyleWithAlpha and setReplaceViewLayoutParam read it and must handle a cleared
     * reference.
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * Exists only after createReplaceAnimator, which initView calls when a replace-view id was
     * configured; startReplaceAnimation does nothing while this is null.
     */
    private ObjectAnimator animator;

    /**
     * Style picked by the base_style index or by setStyle; currentStyle substitutes the auto style
     * for it while autoStyle is true.
     */
    private PopupHost style;

    private boolean autoStyle;

    /**
     * Id of the view whose height the animator drives; -1 means none, which turns
     * setReplaceViewLayoutParam and restoreReplaceViewHeight into no-ops.
     */
    private int searchReplaceViewId;

    /**
     * Last value given to setScrollAlpha; refreshStyle reapplies it instead of the opaque style
     * whenever it is above 0.
     */
    private float alpha;

    /**
     * 45dp in pixels, set in initView; it is the start height of the replace animation and the
     * height restoreReplaceViewHeight puts back.
     */
    private int toolbarHeight;

    /**
     * Enabled state of the right side, stored so applyStyleWithAlpha picks the enabled or disabled
     * right-text colour when a style is reapplied.
     */
    private boolean enabled = true;

    /**
     * Half of the horizontal space reserved for the side controls at the last title update;
     * updateTitleMaxWidth compares against it to skip small changes.
     */
    private int titleOffset = 0;

    /**
     * Index 0 is the left image, 1 right image 1, 2 right image 2; true keeps that image untinted
     * whenever a style is applied.
     */
    private boolean[] noColorFlags = {false, false, false};

    /**
     * Last non-null custom views; each gets style, enabled and click callbacks only if it
     * implements ChipListener.
     */
    private View rightCustomView;
    private View leftCustomView;
    private View titleCustomView;

    /**
     * Resolved ARGB colours, not resource ids; 0 counts as unset, and the style's foreground
     * colour is then used for the right text.
     */
    private int rightTextColorEnable;
    private int rightTextColorDisable;

    public ToolbarView(@NonNull Context context) {
        this(context, null);
    }

    public ToolbarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public ToolbarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute is read into a local or field before recycle below, because the
        // TypedArray can no longer be used after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_ToolbarView, defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.base_ToolbarView_base_title);
        boolean titleToLeft = typedArray.getBoolean(R.styleable.base_ToolbarView_base_title_is_left, false);
        float titleSize = typedArray.getDimension(R.styleable.base_ToolbarView_base_title_size, 0);

        String leftText = typedArray.getString(R.styleable.base_ToolbarView_base_left_txt);
        String rightText = typedArray.getString(R.styleable.base_ToolbarView_base_right_txt);
        rightTextColorEnable = typedArray.getColor(R.styleable.base_ToolbarView_base_right_txt_color_enable, 0);
        rightTextColorDisable = typedArray.getColor(R.styleable.base_ToolbarView_base_right_txt_color_disable, 0);

        Drawable leftImg = typedArray.getDrawable(R.styleable.base_ToolbarView_base_left_img);
        noColorFlags[0] = typedArray.getBoolean(R.styleable.base_ToolbarView_base_left_img_no_color, false);

        Drawable rightImg = typedArray.getDrawable(R.styleable.base_ToolbarView_base_right_img1);
        noColorFlags[1] = typedArray.getBoolean(R.styleable.base_ToolbarView_base_right_img1_no_color, false);

        Drawable rightImg2 = typedArray.getDrawable(R.styleable.base_ToolbarView_base_right_img2);
        noColorFlags[2] = typedArray.getBoolean(R.styleable.base_ToolbarView_base_right_img2_no_color, false);


        // Defaults to true, so a toolbar whose Context is an Activity finishes that Activity on
        // left click unless the XML sets this to false.
        boolean isWithFinish = typedArray.getBoolean(R.styleable.base_ToolbarView_base_with_finish, true);
        boolean withLine = typedArray.getBoolean(R.styleable.base_ToolbarView_base_with_bottom_line, false);
        searchReplaceViewId = typedArray.getResourceId(R.styleable.base_ToolbarView_base_search_replace_view, -1);
        // Index into PopupHost.getStyles(); 0 when the attribute is absent.
        int style = typedArray.getInt(R.styleable.base_ToolbarView_base_style, 0);
        autoStyle = typedArray.getBoolean(R.styleable.base_ToolbarView_base_style_auto, false);


        // For both gradients, 0 means none, 1 picks the black gradient drawable and any other
        // positive value the white one.
        int statusGradient = typedArray.getInt(R.styleable.base_ToolbarView_base_status_gradient, 0);
        int bgGradient = typedArray.getInt(R.styleable.base_ToolbarView_base_background_gradient, 0);

        typedArray.recycle();

        // Must run before the setters, which use the views it binds; it also reads autoStyle and
        // searchReplaceViewId, so those fields are set above it.
        initView(context, style);
        setTitle(title).setLeftText(leftText).setLeftImage(leftImg)
                .setRightText(rightText).setRightImage1(rightImg).setRightImage2(rightImg2)
                .setShadowVisible(withLine).applyStyle(context, this.style);

        // Only a centred title needs its maximum width kept in step with the side controls.
        if (!titleToLeft) {
            registerSplitLayoutListeners();
        }

        applyGradientBackgrounds(statusGradient, bgGradient);

        if (context instanceof Activity && isWithFinish) {
            // Set after the other setup, and any later setLeftClickListener call replaces it.
            this.setLeftClickListener(v -> ((Activity) context).finish());
        }

        if (titleToLeft) {
            // Removing the end constraint leaves the title held by its start side only; the cast
            // requires the title's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) toolbarTitleTv.getLayoutParams();
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            toolbarTitleTv.setLayoutParams(params);
        }

        // 自定义标题文字的大小
        if (titleSize > 0) {
            // getDimension returns pixels, so the size goes to the paint as is, without a unit
            // conversion.
            toolbarTitleTv.getPaint().setTextSize(titleSize);
        }
    }

    private void applySystemUiStyle(Context context, Fragment fragment, PopupHost theme) {
        // A foreground other than white means dark icons and text, which asks for the
        // light-status-bar flag on API 23 and above.
        boolean isLight = R.color.white != theme.foregroundColorRes;

        // 设置状态栏文本颜色
        int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The value replaces the window's previous system UI visibility flags; it does not add to
        // them.
        if (isLight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiOption |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        View decorView = null;

        // 如果传入的 Context 是 Activity
        if (context instanceof Activity) {
            // An Activity Context takes priority over the fragment; requireActivity throws if the
            // fragment is not attached, which is why applyStyleWithAlpha passes only an added
            // fragment.
            decorView = ((Activity) context).getWindow().getDecorView();
        } else if (fragment != null) {
            // 否则，尝试通过 Fragment 获取 Activity
            decorView = fragment.requireActivity().getWindow().getDecorView();
        }

        if (decorView != null) {
            decorView.setSystemUiVisibility(uiOption);
        }
    }

    private PopupHost currentStyle() {
        return autoStyle ? PopupHost.getAutoStyle() : style;
    }

    private void registerSplitLayoutListeners() {
        toolbarLSplit.getViewTreeObserver().addOnGlobalLayoutListener(this::updateTitleMaxWidth);
        toolbarRSplit.getViewTreeObserver().addOnGlobalLayoutListener(this::updateTitleMaxWidth);
    }

    /**
     * Worked example: screen 1080, left split at 200, right split at 900 gives offset max(200,
     * 180) = 200 and a max width of 1080 - 400 = 680, so the centred title never reaches the wider
     * side. Screen width is used, not this view's width.
     */
    private void updateTitleMaxWidth() {
        int left = toolbarLSplit.getLeft();
        int right = toolbarRSplit.getLeft();
        int screenWidth = DensityUtils.getScreenWidth(getContext());

        int offset = Math.max(left, screenWidth - right);

        // 标题宽度变化幅度小于 10px，避免重复更新
        if (Math.abs(titleOffset - offset) < 10) return;

        titleOffset = offset;
        toolbarTitleTv.setMaxWidth(screenWidth - offset * 2);
    }

    private void applyGradientBackgrounds(int statusGradient, int bgGradient) {
        // 设置状态栏背景
        if (statusGradient > 0) {
            toolbarStatusView.setBackgroundResource(
                    statusGradient == 1 ? R.drawable.base_bg_toolbar_gradient_black : R.drawable.base_bg_toolbar_gradient_white);
        }

        // 设置主内容背景
        if (bgGradient > 0) {
            setBackgroundResource(
                    bgGradient == 1 ? R.drawable.base_bg_toolbar_gradient_black : R.drawable.base_bg_toolbar_gradient_white);
        }
    }

    private void initView(Context context, int style) {
        // The layout's children are attached to this view, so ButterKnife can find them under it.
        FrameLayout.inflate(context, R.layout.base_view_toolbar, this);
        ButterKnife.bind(this);
        toolbarHeight = DensityUtils.dp2px(context, 45.0F);

        // 动态调整 statusView 的高度
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        // Fresh params give the spacer the real status-bar height, reserving room for the status
        // bar because the system UI flags draw the window under it.
        ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        toolbarStatusView.setLayoutParams(layoutParams);

        if (context instanceof Activity) {
            StatusBarUtil.setStatusBarColor((Activity) context, android.R.color.transparent);
        }

        // A base_style value outside the array throws ArrayIndexOutOfBoundsException here.
        this.style = PopupHost.getStyles()[style];

        // Here the auto style replaces only DEFAULT; later, currentStyle replaces any style while
        // autoStyle is set.
        if (this.style.equals(PopupHost.DEFAULT) && autoStyle) {
            this.style = PopupHost.getAutoStyle();
        }

        if (searchReplaceViewId != -1) {
            createReplaceAnimator();
        }
    }

    /**
     * The target view is looked up again on every call, in the Activity first, else in the bound
     * fragment's view; requireView throws if that fragment has no view, and a missing view is
     * silently skipped.
     */
    private void setReplaceViewLayoutParam(int height) {
        if (searchReplaceViewId == -1) {
            return;
        }

        View view = null;

        if (getContext() instanceof Activity) {
            view = ((Activity) getContext()).findViewById(searchReplaceViewId);
        } else if (fragmentRef != null && fragmentRef.get() != null) {
            view = fragmentRef.get().requireView().findViewById(searchReplaceViewId);
        }

        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Always shows the text, even for an empty string resource, unlike setRightText.
     */
    public ToolbarView setRightTextRes(@StringRes int resText) {
        toolbarRTxt.setText(resText);
        toolbarRTxt.setVisibility(VISIBLE);
        return this;
    }

    /**
     * A ChipListener custom view on the right gets the same listener, so both act as one button.
     */
    public ToolbarView setRightTextClickListener(OnClickListener listener) {
        toolbarRTxt.setOnClickListener(listener);
        if (rightCustomView instanceof ChipListener) {
            rightCustomView.setOnClickListener(listener);
        }
        return this;
    }

    public ToolbarView setRightText(String rightText) {
        toolbarRTxt.setText(rightText);
        // Null or empty text hides the view, so it takes no space.
        toolbarRTxt.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        return this;
    }

    // -------------- setRightImage -----------------

    public ToolbarView setRightImage1Res(@DrawableRes int resImg) {
        // Always made visible; with a 0 id the image is cleared but still VISIBLE.
        toolbarRImg1.setImageResource(resImg);
        toolbarRImg1.setVisibility(VISIBLE);
        return this;
    }

    public ToolbarView setRightImage1(Drawable img) {
        toolbarRImg1.setImageDrawable(img);
        toolbarRImg1.setVisibility(img == null ? GONE : VISIBLE);
        return this;
    }

    public ToolbarView setRightImage1ClickListener(OnClickListener listener) {
        toolbarRImg1.setOnClickListener(listener);
        return this;
    }

    public ToolbarView setRightImage1Visible(boolean show) {
        toolbarRImg1.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * Uses this.style, not currentStyle; noColorFlags is not changed, so the next style
     * application tints the image again unless its no-color attribute was set.
     */
    public ToolbarView setRightImage1Tint(boolean tint) {
        if (tint) {
            int color = ResourceUtils.getColor(getContext(), this.style.foregroundColorRes);
            toolbarRImg1.setColorFilter(color);
        } else {
            toolbarRImg1.clearColorFilter();
        }
        return this;
    }
    // -------------------------------------------

    // -------------- setRightImage2 -------------------

    public ToolbarView setRightImage2Res(@DrawableRes int resImg) {
        toolbarRImg2.setImageResource(resImg);
        toolbarRImg2.setVisibility(VISIBLE);
        return this;
    }

    public ToolbarView setRightImage2(Drawable img) {
        toolbarRImg2.setImageDrawable(img);
        toolbarRImg2.setVisibility(img == null ? GONE : VISIBLE);
        return this;
    }

    public ToolbarView setRightImage2ClickListener(OnClickListener listener) {
        toolbarRImg2.setOnClickListener(listener);
        return this;
    }

    public ToolbarView setRightImage2Visible(boolean show) {
        toolbarRImg2.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public ToolbarView setRightImage2Tint(boolean tint) {
        if (tint) {
            int color = ResourceUtils.getColor(getContext(), this.style.foregroundColorRes);
            toolbarRImg2.setColorFilter(color);
        } else {
            toolbarRImg2.clearColorFilter();
        }
        return this;
    }
    // ---------------------------------------

    public ToolbarView setRightTextColor(@ColorRes int rColor) {
        // The colour is not stored, so the next applyStyle or setRightEnabled call overwrites it
        // with the stored or style colours.
        toolbarRTxt.setTextColor(ResourceUtils.getColor(getContext(), rColor));
        return this;
    }

    /**
     * 设置右侧文本在启用和禁用状态下的颜色。
     *
     * @param rResEnable  启用状态下的颜色资源 ID
     * @param rResDisable 禁用状态下的颜色资源 ID
     */
    public ToolbarView setRightTextColors(@ColorRes int rResEnable, @ColorRes int rResDisable) {
        // Stored as resolved colours so later style passes and setRightEnabled keep them.
        rightTextColorEnable = ResourceUtils.getColor(getContext(), rResEnable);
        rightTextColorDisable = ResourceUtils.getColor(getContext(), rResDisable);
        toolbarRTxt.setTextColor(enabled ? rightTextColorEnable : rightTextColorDisable);
        return this;
    }

    // ------------------ customView  --------------------

    public ToolbarView setRightCustomView(View customView) {
        // Any earlier child is removed; passing null empties and hides the container.
        toolbarRCustom.removeAllViews();
        if (customView != null) {
            rightCustomView = customView;
            toolbarRCustom.addView(customView);
        }
        toolbarRCustom.setVisibility(customView == null ? GONE : VISIBLE);
        return this;
    }

    /**
     * Custom colours win over the style. If only the enabled colour is set, disabling leaves the
     * current colour in place, while applyStyleWithAlpha then uses the enabled colour.
     */
    public void setRightEnabled(boolean enabled) {
        this.enabled = enabled;

        if (rightCustomView instanceof ChipListener) {
            ((ChipListener) rightCustomView).setEnabledState(enabled);
            rightCustomView.setClickable(enabled);
        }

        toolbarRTxt.setClickable(enabled);

        if (rightTextColorEnable != 0) {
            // 使用自定义颜色
            if (enabled) {
                toolbarRTxt.setTextColor(rightTextColorEnable);
            } else if (rightTextColorDisable != 0) { // 如果设置了禁用状态颜色
                toolbarRTxt.setTextColor(rightTextColorDisable);
            }
        } else {
            // 未设置自定义颜色，使用主题颜色，根据启用状态动态调整 Alpha
            int tint = ResourceUtils.getColor(getContext(), currentStyle().foregroundColorRes);

            if (enabled) {
                toolbarRTxt.setTextColor(tint); // 启用状态，使用原始颜色
            } else {
                int alpha = 127; // 半透明
                // Worked example: tint 0xFF333333 keeps its RGB and takes alpha 127 (0x7F), giving
                // 0x7F333333, about half opacity.
                int alphaColor = (tint & 0x00FFFFFF) | (Math.min(255, Math.max(0, alpha)) << 24);
                toolbarRTxt.setTextColor(alphaColor); // 禁用状态，使用半透明颜色
            }
        }
    }

    /**
     * 右侧第一个position的红点控制
     *
     * @param show show
     * @see View#setVisibility(int)
     */
    public void setRightRedDotVisible(boolean show) {
        toolbarRedDot.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightRedDot2Visible(boolean show) {
        toolbarRedDot2.setVisibility(show ? VISIBLE : GONE);
    }

    public void startReplaceAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * The new style is stored but, while autoStyle is true, the auto style is what gets applied.
     */
    public void setStyle(PopupHost style) {
        this.style = style;
        applyStyle(getContext(), currentStyle());
    }

    public void setAutoStyle(boolean autoStyle) {
        this.autoStyle = autoStyle;
        applyStyle(getContext(), currentStyle());
    }

    public ToolbarView setTitleRes(@StringRes int resStr) {
        // A 0 id hides the title but leaves its old text in place.
        if (resStr != 0) {
            toolbarTitleTv.setText(resStr);
        }
        UIUtil.setTextBold(toolbarTitleTv, true);
        toolbarTitleTv.setVisibility(resStr == 0 ? GONE : VISIBLE);
        return this;
    }

    public ToolbarView setTitle(String title) {
        toolbarTitleTv.setText(title);
        UIUtil.setTextBold(toolbarTitleTv, true);
        toolbarTitleTv.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return this;
    }

    /**
     * At alpha 0 the stored style is used even with autoStyle on. Worked example: 0.5 * 255 =
     * 127.5, truncated to 127 (0x7F), is applied to the background and the title colour. At 0 the
     * background keeps its full colour but the title becomes fully transparent, because the title
     * colour set below overrides the one applyStyleWithAlpha gave it.
     */
    public void setScrollAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        this.alpha = alpha;
        PopupHost itemStyle;
        if (alpha == 0f) {
            itemStyle = style;
        } else {
            itemStyle = currentStyle();
        }
        applyStyleWithAlpha(getContext(), itemStyle, alpha);

        int titleColor = ResourceUtils.getColor(getContext(), itemStyle.foregroundColorRes);
        int alphaInt = Math.min(255, Math.max(0, (int) (alpha * 0xff)));
        int alphaColor = (titleColor & 0x00ffffff) | (alphaInt << 24);

        toolbarTitleTv.setTextColor(alphaColor);
    }

    public ToolbarView setTitleCustomView(View customView) {
        toolbarTitleCustom.removeAllViews();
        if (customView != null) {
            titleCustomView = customView;
            toolbarTitleCustom.addView(customView);
        }
        toolbarTitleCustom.setVisibility(customView == null ? GONE : VISIBLE);
        return this;
    }

    /**
     * Animates an int from toolbarHeight down to 0 over 200 ms after a 200 ms delay, speeding up,
     * and writes each value as the replace view's height. Calling it again replaces the previous
     * animator.
     */
    public ToolbarView createReplaceAnimator() {
        animator = new ObjectAnimator();
        animator.setIntValues(toolbarHeight, 0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);
        animator.setStartDelay(200);
        animator.addUpdateListener(animation -> setReplaceViewLayoutParam((Integer) animation.getAnimatedValue()));
        animator.setTarget(1);

        return this;
    }

    /**
     * A stored scroll alpha above 0 is reapplied first. Otherwise a stored style whose background
     * is not fully opaque (alpha below 255) is left alone, and only an opaque one is reapplied.
     */
    public void refreshStyle() {
        if (alpha > 0) {
            setScrollAlpha(alpha);
            return;
        }

        // 如果是透明风格，则跳过
        int style = ResourceUtils.getAppColor(this.style.backgroundColorRes);
        int alpha = Color.alpha(style);
        if (alpha < 255) {
            return;
        }

        applyStyle(getContext(), currentStyle());
    }

    public ToolbarView setShadowVisible(boolean show) {
        toolbarShadow.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * Alpha 0 here means the background colour is used unchanged, not that it is transparent.
     */
    public void applyStyle(Context context, PopupHost style) {
        applyStyleWithAlpha(context, style, 0f);
    }

    public void applyStyleWithAlpha(Context context, PopupHost style, float alpha) {
        // 同时设置系统状态栏的文本颜色
        Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        // A fragment that is not added is dropped to null, so applySystemUiStyle never calls
        // requireActivity on a detached fragment.
        applySystemUiStyle(context, fragment != null && fragment.isAdded() ? fragment : null, style);

        int color = ResourceUtils.getColor(context, style.foregroundColorRes);
        // Foreground with alpha forced to 127; for 0xFF000000 this gives 0x7F000000.
        int disabledColor = (color & 0x00ffffff) | (Math.min(255, Math.max(0, 127)) << 24);
        toolbarLTxt.setTextColor(color);

        toolbarRTxt.setClickable(enabled);

        // 根据 enabled 决定最终使用的颜色
        if (rightTextColorEnable != 0) {
            // With no disabled colour set, the enabled colour is also used while disabled.
            int targetColor = enabled ? rightTextColorEnable
                    : (rightTextColorDisable != 0 ? rightTextColorDisable : rightTextColorEnable);
            toolbarRTxt.setTextColor(targetColor);
        } else {
            // 默认写法：根据是否可用动态赋色
            toolbarRTxt.setTextColor(enabled ? color : disabledColor);
        }

        toolbarTitleTv.setTextColor(color);

        // Tints are only set, never cleared here, so a filter set earlier stays on a flagged
        // image.
        if (!noColorFlags[0]) {
            toolbarLImg.setColorFilter(color);
        }

        if (!noColorFlags[1]) {
            toolbarRImg1.setColorFilter(color);
        }

        if (!noColorFlags[2]) {
            toolbarRImg2.setColorFilter(color);
        }

        // Worked example: alpha 0.25 gives (int) 63.75 = 63 (0x3F), so background 0xFFFFFFFF
        // becomes 0x3FFFFFFF.
        if (alpha == 0) {
            this.setBackgroundColor(ResourceUtils.getColor(context, style.backgroundColorRes));
        } else {
            int bgColor = ResourceUtils.getColor(context, style.backgroundColorRes);
            int alphaInt = Math.min(255, Math.max(0, (int) (0xff * alpha)));
            int alphaColor = (bgColor & 0x00ffffff) | (alphaInt << 24);
            this.setBackgroundColor(alphaColor);
        }

        // 刷新自定义布局的样式
        if (leftCustomView instanceof ChipListener) {
            ((ChipListener) leftCustomView).onStyleChanged(style, alpha);
        }

        if (rightCustomView instanceof ChipListener) {
            ((ChipListener) rightCustomView).onStyleChanged(style, alpha);
        }

        if (titleCustomView instanceof ChipListener) {
            ((ChipListener) titleCustomView).onStyleChanged(style, alpha);
        }
    }

    public TextView getTitleTextView() {
        return this.toolbarTitleTv;
    }

    public LinearLayout getToolbarLCustom() {
        return this.toolbarLCustom;
    }

    /**
     * 绑定 Fragment 引用，以便在需要时动态获取 Fragment 的视图。
     *
     * @param fragment 目标 Fragment
     * @return 当前 ToolbarView 对象
     */
    public ToolbarView bindFragment(@NonNull Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
        applySystemUiStyle(null, fragment, this.style);
        return this;
    }

    /**
     * Checks content, not visibility: an image hidden with setRightImage1Visible(false) still
     * counts.
     */
    public boolean hasRightContent() {
        boolean hasText = toolbarRTxt.getText() != null && !toolbarRTxt.getText().toString().isEmpty();

        boolean hasCustomView = toolbarRCustom.getChildCount() > 0;
        boolean hasImage1 = toolbarRImg1.getDrawable() != null;
        boolean hasImage2 = toolbarRImg2.getDrawable() != null;

        // 只要任意一个存在，就认为有右侧内容
        return hasText || hasCustomView || hasImage1 || hasImage2;
    }

    /**
     * Visibility is not changed; the text shows only if its view is already visible.
     */
    public ToolbarView setLeftTextRes(@StringRes int resTxt) {
        toolbarLTxt.setText(resTxt);
        return this;
    }

    public ToolbarView setLeftImage(Drawable resImg) {
        toolbarLImg.setImageDrawable(resImg);
        return this;
    }

    /**
     * Replaces the finish listener the constructor may have set, on both the text and the image.
     */
    public ToolbarView setLeftClickListener(OnClickListener listener) {
        toolbarLTxt.setOnClickListener(listener);
        toolbarLImg.setOnClickListener(listener);
        if (leftCustomView instanceof ChipListener) {
            leftCustomView.setOnClickListener(listener);
        }

        return this;
    }

    public ToolbarView setLeftText(String leftText) {
        toolbarLTxt.setText(leftText);
        return this;
    }

    /**
     * Shows or hides both the left image and the left text together.
     */
    public ToolbarView setLeftImageVisible(boolean show) {
        toolbarLImg.setVisibility(show ? VISIBLE : GONE);
        toolbarLTxt.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * Width is the gap between the two split views; left 120 and right 960 give 840. Before the
     * first layout both are 0, which gives a width of 0.
     */
    public void updateLeftTextWidth() {
        int left = toolbarLSplit.getLeft();
        int right = toolbarRSplit.getLeft();
        ViewGroup.LayoutParams layoutParams = toolbarLTxt.getLayoutParams();
        layoutParams.width = right - left;
        toolbarLTxt.setLayoutParams(layoutParams);
    }

    public ToolbarView setLeftCustomView(View customView) {
        toolbarLCustom.removeAllViews();
        if (customView != null) {
            leftCustomView = customView;
            toolbarLCustom.addView(customView);
        }
        toolbarLCustom.setVisibility(customView == null ? GONE : VISIBLE);
        return this;
    }

    public ToolbarView hideLeftImage() {
        // INVISIBLE keeps the image's space, unlike setLeftImageVisible, which uses GONE.
        toolbarLImg.setVisibility(INVISIBLE);
        return this;
    }

    public ToolbarView setLeftTextBold() {
        // Fake bold is drawn by the paint, so the typeface stays the same.
        toolbarLTxt.getPaint().setFakeBoldText(true);
        return this;
    }

    public ToolbarView setLeftTextSize(int sp) {
        // The int is taken as sp, TextView's default unit for setTextSize.
        toolbarLTxt.setTextSize(sp);
        return this;
    }

    public void setLoadingVisible(boolean show) {
        toolbarLoading.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Sets the replace view back to toolbarHeight, the animator's start value, undoing a finished
     * or partial shrink.
     */
    public void restoreReplaceViewHeight() {
        setReplaceViewLayoutParam(this.toolbarHeight);
    }
}
