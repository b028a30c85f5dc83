/*
 * Drives a toolbar layout that is already inflated in an activity or view tree: a back area, a
 * right action area, a title, a search box, a selected-avatar strip, a loading indicator, a custom
 * slot, a status-bar spacer, two shadows and an optional notice badge. Builder gathers settings,
 * and each build method copies them into a new Toolbar2, looks up the child views by id, then
 * calls render() to apply everything in one pass. After that the public setters change single
 * parts, and the text setters install at most one global layout listener that keeps the title
 * centred between the back and right areas. lightTheme, rightEnabled and rightTextColor are shared
 * state that several setters read again, so changing them alters later icon and colour choices.
 */
package com.syralia.cca.module.base.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.listener.AvatarLongClickListener;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.LoadingSmallView;
import com.syralia.cca.module.base.view.SearchWrapView;

import java.util.ArrayList;

/**
 * The constructors are private, so instances come only from Builder's three build methods, and
 * every view field is bound by id before render() runs.
 */
public class Toolbar2 {
    /**
     * render() passes this to setStatusBarVisible, so the status-bar spacer is shown again after
     * each render or reset.
     */
    public static final boolean DEFAULT_STATUS_BAR_VISIBLE = true;
    /**
     * Used as the text colour when the theme is dark (lightTheme false); DEFAULT_DARK_COLOR is the
     * text colour for a light theme.
     */
    public static final int DEFAULT_LIGHT_COLOR = R.color.base_main_white;
    public static final int DEFAULT_DARK_COLOR = R.color.base_text_333333;
    /**
     * Starting primary background in Builder and the value reset() restores.
     */
    public static final int DEFAULT_BACKGROUND_COLOR = R.color.base_main_white;
    /**
     * The notice views exist only after the ViewStub is inflated, which the bind methods do only
     * when hasNotice is true; otherwise noticeIcon and noticeNumView stay null.
     */
    private ViewStub noticeStub;
    private ImageView noticeIcon;
    private TextView noticeNumView;
    /**
     * Guards the one-time inflate within this instance, because a ViewStub can be inflated only
     * once.
     */
    private boolean stubInflated = false;

    /**
     * Collects settings as plain fields and touches no views until a build method runs. Setters
     * that write the same field overwrite each other, and setThemeColor and setLightThemeColor
     * reset all three text colours, so a colour setter called before them is lost. For example,
     * setTitleColor(x).useDefaultWhiteTheme() ends with backTextColor = DEFAULT_DARK_COLOR.
     */
    public static class Builder {
        private String backLabel;
        private int backLabelRes;
        private int backIconRes;
        private int backIconDarkRes;
        /**
         * -1 means not set: setBackTextSize and setBackBackground return early on negative values,
         * keeping the layout's own size and background.
         */
        private int backTextSize = -1;
        private int backBackground = -1;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT; //默认为包裹内容
        /**
         * Paddings and margins are in dp. In render the back icon gets padding left=leftPadding,
         * top=topPadding, right=rightMargin and bottom=rightPadding, so the defaults give 0, 10,
         * 0, 10 dp. leftMargin, topMargin, bottomMargin and backBottomMargin become the back
         * area's start, top, end and bottom margins.
         */
        private int topPadding = 10;
        private int rightPadding = 10;
        private int leftPadding = 0;
        private int rightMargin = 0;
        private int leftMargin = 0;
        private int bottomMargin = 0;
        private int topMargin = 0;
        private int backBottomMargin = 0;
        private String rightLabel;
        private int rightTextRes;
        private int rightIconRes;
        private int rightIconDarkRes;
        private String titleLabel;
        private int titleRes;

        private View.OnClickListener backClickListener;
        private View.OnClickListener rightClickListener;
        /**
         * In sp; render applies it through setTitleSize.
         */
        private int titleSize = 18;
        private boolean centerTitle;
        private boolean searchEnabled = false;
        private int backTextColor;
        private int rightTextColor;
        /**
         * Starts true; when false, applyRightColor draws the right text at half alpha and the
         * click wrapper drops clicks.
         */
        private boolean rightEnabled = true;
        private int titleColor;
        private int rightBackground;
        /**
         * render fills colour fields that are still 0 from this flag: dark text on a light theme,
         * light text otherwise.
         */
        private boolean lightTheme = true;
        private int primaryBackground = DEFAULT_BACKGROUND_COLOR;
        private View customView;
        private boolean shadowVisible;
        private int statusBackground;
        /**
         * Copied into Toolbar2.hasNotice, which turns on the notice badge.
         */
        private boolean transparent = false;
        private boolean hasShadow;
        private Activity activity;
        private View anchorView;

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder useDefaultWhiteTheme() {
            return setThemeColor(DEFAULT_LIGHT_COLOR);
        }

        /**
         * Selects the light theme with dark text for back, title and right, and stores the
         * resource that render sets as the primary layout's background.
         */
        public Builder setThemeColor(@DrawableRes int primaryBackground) {
            backTextColor = DEFAULT_DARK_COLOR;
            titleColor = DEFAULT_DARK_COLOR;
            rightTextColor = DEFAULT_DARK_COLOR;
            lightTheme = true;
            this.primaryBackground = primaryBackground;
            return this;
        }

        /**
         * Sets hasShadow, which render turns into bgShadow's visibility.
         */
        public Builder setBackHidden(boolean hasShadow) {
            this.hasShadow = hasShadow;
            return this;
        }

        /**
         * Sets shadowVisible, which render turns into shadowView's visibility.
         */
        public Builder setRightEnabled(boolean shadowVisible) {
            this.shadowVisible = shadowVisible;
            return this;
        }

        /**
         * Passes DEFAULT_DARK_COLOR as the background through setLightThemeColor, so lightTheme is
         * false and the text colours are reset to DEFAULT_LIGHT_COLOR.
         */
        public Builder useDefaultDarkTheme() {
            return setLightThemeColor(DEFAULT_DARK_COLOR);
        }

        /**
         * Dark-theme counterpart of setThemeColor: light text and lightTheme false.
         */
        public Builder setLightThemeColor(@DrawableRes int primaryBackground) {
            backTextColor = DEFAULT_LIGHT_COLOR;
            titleColor = DEFAULT_LIGHT_COLOR;
            rightTextColor = DEFAULT_LIGHT_COLOR;
            lightTheme = false;
            this.primaryBackground = primaryBackground;
            return this;
        }

        /**
         * Binds through Activity.findViewById and keeps the activity, so render can set system UI
         * flags and the status bar colour, and can make back finish the activity by default.
         */
        public Toolbar2 buildForActivity(Activity activity) {
            this.activity = activity;
            return new Toolbar2(this, activity);
        }

        /**
         * No activity is kept. getContext falls back to the application context, window flags are
         * left alone, and without a back listener the back area gets a null listener.
         */
        public Toolbar2 buildForView(View view) {
            this.anchorView = view;
            return new Toolbar2(this, view);
        }

        /**
         * Binds inside the given view but keeps the activity for the activity-only steps of
         * render.
         */
        public Toolbar2 buildForViewAndActivity(View view, Activity activity) {
            this.anchorView = view;
            this.activity = activity;
            return new Toolbar2(this, view, activity);
        }

        /**
         * render places this into customLayout after removing any children already there.
         */
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setRightPadding(int rightPadding) {
            this.rightPadding = rightPadding;
            return this;
        }

        public Builder setLeftPadding(int leftPadding) {
            this.leftPadding = leftPadding;
            return this;
        }

        public Builder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder setTopPadding(int topPadding) {
            this.topPadding = topPadding;
            return this;
        }

        /**
         * Sets backBackground, the back area's background resource. setBackIconWidth writes the
         * same field, so the later call wins.
         */
        public Builder setSearchWidth(int backBackground) {
            this.backBackground = backBackground;
            return this;
        }

        public Builder setBackIconWidth(int backBackground) {
            this.backBackground = backBackground;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Gives both themes the same icon. Both resource fields get the id, which also meets
         * render's rule that both must be non-zero.
         */
        public Builder setBackIcon(@DrawableRes int backIconRes) {
            this.backIconRes = backIconRes;
            backIconDarkRes = backIconRes;
            return this;
        }

        /**
         * Toolbar2.setBackIcons shows the dark id on a light theme and the light id otherwise.
         */
        public Builder setBackIcons(@DrawableRes int backIconLightRes, @DrawableRes int backIconDarkRes) {
            this.backIconRes = backIconLightRes;
            this.backIconDarkRes = backIconDarkRes;
            return this;
        }

        /**
         * On a light theme this shows ic_global_return; on a dark theme it shows
         * ic_global_return_white.
         */
        public Builder useBackIcons() {
            this.backIconRes = R.drawable.ic_global_return_white;
            this.backIconDarkRes = R.drawable.ic_global_return;
            return this;
        }

        /**
         * Sets backBottomMargin, the back area's bottom margin in dp.
         */
        public Builder setRightIconRes(int backBottomMargin) {
            this.backBottomMargin = backBottomMargin;
            return this;
        }

        public Builder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public Builder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public Builder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder setBackClickListener(View.OnClickListener backClickListener) {
            this.backClickListener = backClickListener;
            return this;
        }

        /**
         * Sets backLabelRes, and setTitle sets backLabel; both feed the back text, not titleText.
         * When both are set, render applies the string first and the resource second, so the
         * resource text shows.
         */
        public Builder setTitleRes(int backLabelRes) {
            this.backLabelRes = backLabelRes;
            return this;
        }

        public Builder setTitle(String backLabel) {
            this.backLabel = backLabel;
            return this;
        }

        /**
         * Sets backTextColor, the colour resource of the back text.
         */
        public Builder setTitleColor(@ColorRes int backTextColor) {
            this.backTextColor = backTextColor;
            return this;
        }

        public Builder useBackTitle() {
            this.backLabelRes = R.string.base_back;
            return this;
        }

        /**
         * Sets backTextSize in sp; a negative value leaves the text size unchanged.
         */
        public Builder setBackgroundRes(int backTextSize) {
            this.backTextSize = backTextSize;
            return this;
        }

        /**
         * Sets rightEnabled, the starting enabled state of the right action.
         */
        public Builder setStatusBarVisible(boolean rightEnabled) {
            this.rightEnabled = rightEnabled;
            return this;
        }

        /**
         * Sets both right icon fields to one drawable; setMargins sets them separately.
         */
        public Builder setMargin(int rightIconRes) {
            this.rightIconRes = rightIconRes;
            this.rightIconDarkRes = rightIconRes;
            return this;
        }

        public Builder setMargins(int rightIconRes, int rightIconDarkRes) {
            this.rightIconRes = rightIconRes;
            this.rightIconDarkRes = rightIconDarkRes;
            return this;
        }

        /**
         * Sets the flag that becomes hasNotice, which adds the notice badge and forces the right
         * area visible.
         */
        public Builder setTransparent() {
            this.transparent = true;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }


        public Builder setRightTextRes(int rightTextRes) {
            this.rightTextRes = rightTextRes;
            return this;
        }

        public Builder setRightText(String rightLabel) {
            this.rightLabel = rightLabel;
            return this;
        }

        public Builder setRightBackground(@DrawableRes int rightBackground) {
            this.rightBackground = rightBackground;
            return this;
        }

        public Builder setRightTextColor(@ColorRes int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        /**
         * Turns the search box on and applies a light theme over R.color.white.
         */
        public Builder useWhiteTheme() {
            this.searchEnabled = true;
            return setThemeColor(R.color.white);
        }

        /**
         * Sets statusBackground, the status-bar spacer's background resource; 0 leaves it
         * unchanged.
         */
        public Builder setNoticeIcon(@DrawableRes int statusBackground) {
            this.statusBackground = statusBackground;
            return this;
        }

        /**
         * Sets centerTitle. The title and the custom view are then aligned to the parent's left,
         * and the centring layout listener is never installed.
         */
        public Builder setBackHidden() {
            this.centerTitle = true;
            return this;
        }

        /**
         * Sets titleRes, and setSearchHint sets titleLabel; these become titleText's text.
         */
        public Builder setSearchIcon(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setSearchHint(String titleLabel) {
            this.titleLabel = titleLabel;
            return this;
        }
    }

    /**
     * Installs at most one global layout listener per toolbar, and none when centerTitle is set.
     * The listener keeps titleText centred with equal room on both sides: width = screen width
     * minus twice the wider side area. For example, a 1080px screen with a 150px back area and a
     * 200px right area gives 1080 − 400 = 680px. The LayoutParams are replaced only when that
     * width changes, which matters because setLayoutParams requests another layout and therefore
     * another callback. The anchor view only supplies the ViewTreeObserver.
     */
    private void observeLayout(View anchorView) {
        if (centerTitle || layoutObserved) {
            return;
        }
        layoutObserved = true;
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int result = DensityUtils.getScreenWidth(getContext()) - Math.max(backLayout.getWidth(), rightLayout.getWidth()) * 2;
            if (result == lastSearchWidth) {
                return;
            }
            lastSearchWidth = result;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(result, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleText.setLayoutParams(params);
        });
    }

    /**
     * Last width the layout listener applied. It starts at 0, so a computed width of 0 is not
     * applied.
     */
    private int lastSearchWidth;
    /**
     * Stops repeated setter calls and reset() from adding more listeners.
     */
    private boolean layoutObserved;


    private LinearLayout backLayout;
    private LinearLayout rightLayout;
    private ImageView backIcon;
    private ImageView rightIcon;
    private TextView backText;
    private TextView rightText;
    private TextView titleText;
    private SearchWrapView searchView;
    private AvatarLongClickListener avatarLongClickListener;
    private HorizontalScrollView avatarScroll;
    private LinearLayout avatarLayout;
    private LoadingSmallView loadingView;
    private LinearLayout customLayout;
    private RelativeLayout rootLayout;
    private View statusView;
    private View shadowView;
    private View bgShadow;
    private LinearLayout primaryLayout;


    /**
     * 与构造方法同步
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT; //默认为包裹内容
    private int topPadding = 10;
    private int rightPadding = 10;
    private int leftPadding = 0;
    private int rightMargin = 0;
    private int leftMargin = 0;
    private int bottomMargin = 0;
    private int topMargin = 0;
    private int backBottomMargin = 0;
    private int rightIconRes = 0;
    private int rightIconDarkRes = 0;
    private Builder builder;
    private String backLabel;
    private int backLabelRes;
    private int backIconRes;
    private int backIconDarkRes;
    private int backTextSize;
    private int backBackground;
    private String rightLabel;
    private View.OnClickListener backClickListener;
    private View.OnClickListener rightClickListener;
    private int backTextColor;
    private int rightTextColor;
    private int rightBackground;
    private int rightTextRes;
    private int titleSize;
    private String titleLabel;
    private int titleRes;
    private int statusBackground;
    private boolean centerTitle;
    private boolean searchEnabled;
    private boolean rightEnabled;
    private int titleColor;
    private boolean lightTheme;
    private int primaryBackground;
    private View customView;
    private boolean shadowVisible;
    /**
     * Taken from Builder.transparent. When true, the bind methods inflate the notice stub and
     * render shows the badge in the right area.
     */
    private boolean hasNotice;
    private boolean hasShadow;
    /**
     * 记录第一次弹出头像框时滑动到最右边的操作
     */
    private boolean firstScroll = true;
    /**
     * render applies this again, so a reset() keeps the badge count.
     */
    private int noticeCount = 0;
    private Activity activity;

    /**
     * Copies every Builder field value, so later setter calls on the Builder do not change this
     * toolbar. No views are touched here; the calling constructor binds them.
     */
    private Toolbar2(Builder builder) {
        this.builder = builder;
        this.backLabel = builder.backLabel;
        this.backLabelRes = builder.backLabelRes;
        this.backIconRes = builder.backIconRes;
        this.backIconDarkRes = builder.backIconDarkRes;
        this.backTextSize = builder.backTextSize;
        this.backBackground = builder.backBackground;
        this.height = builder.height;
        this.topPadding = builder.topPadding;
        this.rightPadding = builder.rightPadding;
        this.leftPadding = builder.leftPadding;
        this.rightMargin = builder.rightMargin;
        this.topMargin = builder.topMargin;
        this.leftMargin = builder.leftMargin;
        this.bottomMargin = builder.bottomMargin;
        this.backBottomMargin = builder.backBottomMargin;
        this.rightLabel = builder.rightLabel;
        this.rightTextRes = builder.rightTextRes;
        this.rightIconRes = builder.rightIconRes;
        this.rightIconDarkRes = builder.rightIconDarkRes;
        this.titleLabel = builder.titleLabel;
        this.titleRes = builder.titleRes;
        this.backClickListener = builder.backClickListener;
        this.rightClickListener = builder.rightClickListener;
        this.titleSize = builder.titleSize;
        this.centerTitle = builder.centerTitle;
        this.searchEnabled = builder.searchEnabled;
        this.backTextColor = builder.backTextColor;
        this.rightTextColor = builder.rightTextColor;
        this.rightEnabled = builder.rightEnabled;
        this.titleColor = builder.titleColor;
        this.rightBackground = builder.rightBackground;
        this.lightTheme = builder.lightTheme;
        this.primaryBackground = builder.primaryBackground;
        this.customView = builder.customView;
        this.shadowVisible = builder.shadowVisible;
        this.statusBackground = builder.statusBackground;
        this.hasNotice = builder.transparent;
        this.hasShadow = builder.hasShadow;
    }

    private Toolbar2(Builder builder, View rootView) {
        this(builder);
        bindViewTreeViews(rootView);
        render();
    }

    /**
     * activity is assigned after binding but before render, which reads it for window flags, the
     * back action, the status bar colour and getContext.
     */
    private Toolbar2(Builder builder, Activity activity) {
        this(builder);
        bindActivityViews(activity);
        this.activity = activity;
        render();
    }

    private Toolbar2(Builder builder, View rootView, Activity activity) {
        this(builder);
        bindViewTreeViews(rootView);
        this.activity = activity;
        render();
    }


    /**
     * "创建animation
     *
     * @return ObjectAnimator animator
     */
    public ObjectAnimator createCollapseAnimator(Context mContext, final View view) {
        // Returns an animator, not yet started, that shrinks the view's height from 45dp to 0 with
        // acceleration over 200ms after a 200ms delay, then sets it GONE; showBar restores the
        // 45dp height. Each frame installs new LinearLayout.LayoutParams with MATCH_PARENT width,
        // so the view is expected to sit in a LinearLayout, and any other layout params it had are
        // replaced.
        ObjectAnimator animator = new ObjectAnimator();
        int originalHeight = DensityUtils.dp2px(mContext, 45);
        animator.setIntValues(originalHeight, 0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200L);
        animator.setStartDelay(200);
        animator.addUpdateListener(animation -> {
            // The animated int is this frame's height in px.
            int height = (int) animation.getAnimatedValue();
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        });
        animator.setTarget(1);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE at the end takes the zero-height view out of layout entirely.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animator;
    }

    public void setSearchActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        searchView.setSearchActionListener(onEditorActionListener);
    }

    public void showRight() {
        if (this.rightLayout == null) {
            return;
        }
        this.rightLayout.setVisibility(View.VISIBLE);
    }

    public boolean isCollapsed() {
        return false;
    }

    /**
     * Bottom edge of the root layout in window coordinates: its top y plus its height, e.g. y 63
     * and height 150 give 213. Both parts are 0 before layout.
     */
    public int getRootBottom() {
        int[] location = new int[2];
        rootLayout.getLocationInWindow(location);
        return location[1] + rootLayout.getHeight();
    }

    public void focusSearchWithHint(final @StringRes int hintRes) {
        // new Handler() attaches to the calling thread's Looper, so this must be called from a
        // Looper thread such as the main thread.
        new Handler().postDelayed(() -> searchView.animateHintOut(hintRes), 50);
    }

    /**
     * Returns the activity if one was given, else the application context; used for colours and
     * the status bar height.
     */
    private Context getContext() {
        return activity == null ? BaseApplication.getAppContext() : activity;
    }

    /**
     * Applies every copied setting to the bound views in a fixed order. Colours are defaulted
     * first because later steps read them, and each section is hidden when it has nothing to show.
     * The notice block runs last so it can override the right area's visibility. Called from each
     * constructor and from reset(); it can run more than once because observeLayout prevents
     * duplicate listeners.
     */
    private void render() {

        // 0 means no colour was chosen. Filling it from the theme gives ResourceUtils.getColor a
        // real resource id.
        if (backTextColor == 0) {
            backTextColor = lightTheme ? DEFAULT_DARK_COLOR : DEFAULT_LIGHT_COLOR;
        }

        if (rightTextColor == 0) {
            rightTextColor = lightTheme ? DEFAULT_DARK_COLOR : DEFAULT_LIGHT_COLOR;
        }

        if (titleColor == 0) {
            titleColor = lightTheme ? DEFAULT_DARK_COLOR : DEFAULT_LIGHT_COLOR;
        }

        // On API 23 and above, a light theme asks for dark status-bar icons. Both branches lay
        // content out behind the status bar, and statusView then fills that band. Without an
        // activity the window flags are left alone.
        if (lightTheme && activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        backText.setTextColor(ResourceUtils.getColor(getContext(), backTextColor));
        setBackTextSize(backTextSize);
        setBackBackground(backBackground);

        // The back area is hidden only when there is no label string, no label resource and no
        // icon id.
        if (TextUtils.isEmpty(backLabel) && backLabelRes == 0 && backIconRes == 0 && backIconDarkRes == 0) {
            backLayout.setVisibility(View.GONE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
            // The text starts hidden and is shown again only by setBackText or setBackTextRes
            // below, so an icon-only back area has no empty text view.
            backText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(backLabel)) {
                setBackText(backLabel);
            }
            if (backLabelRes != 0) {
                setBackTextRes(backLabelRes);
            }
            // An icon needs both ids non-zero; Builder.setBackIcon fills both from one id.
            if (backIconRes != 0 && backIconDarkRes != 0) {
                setBackIcons(backIconRes, backIconDarkRes);
            } else {
                backIcon.setVisibility(View.GONE);
            }
            // With no listener, an activity-backed toolbar finishes the activity on back, while a
            // view-only toolbar gets a null listener.
            if (backClickListener == null && activity != null) {
                setBackClickListener(v -> activity.finish());
            } else {
                setBackClickListener(backClickListener);
            }
        }
        setBackHeight(height);
        // The argument order maps leftMargin, topMargin, bottomMargin and backBottomMargin to the
        // start, top, end and bottom margins.
        setBackMargins(leftMargin, topMargin, bottomMargin, backBottomMargin);
        setBackPadding(leftPadding, topPadding, rightMargin, rightPadding);


        // Runs before the visibility check, so the right text colour and its half-alpha disabled
        // state are set even if text arrives later through setRightText.
        applyRightColor(rightTextColor);
        if (TextUtils.isEmpty(rightLabel) && rightTextRes == 0 && rightIconRes == 0 && rightIconDarkRes == 0) {
            rightLayout.setVisibility(View.GONE);
        } else {
            rightLayout.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(rightLabel)) {
                setRightText(rightLabel);
            }
            if (rightTextRes != 0) {
                setRightTextRes(rightTextRes);
            }
            if (rightIconRes != 0 && rightIconDarkRes != 0) {
                setRightIcons(rightIconRes, rightIconDarkRes);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
            if (rightBackground != 0) {
                rightText.setBackgroundResource(rightBackground);
            }
            // Wraps the listener so clicks are ignored while rightEnabled is false.
            setRightClickListener(rightClickListener);
        }

        titleText.setTextColor(ResourceUtils.getColor(getContext(), titleColor));
        UIUtil.setTextBold(titleText, true);
        setTitleSize(titleSize);


        // The title comes from titleLabel or titleRes (Builder.setSearchHint or setSearchIcon);
        // with neither set it is GONE.
        if (TextUtils.isEmpty(titleLabel) && titleRes == 0) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(titleLabel)) {
                setTitle(titleLabel);
            }
            if (titleRes != 0) {
                setTitleRes(titleRes);
            }
        }

        // Replaces the title's layout params with left-aligned, vertically centred ones.
        // observeLayout never runs in this mode, so nothing re-centres the title afterwards.
        if (centerTitle) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleText.setGravity(Gravity.START);
            titleText.setLayoutParams(params);
        }

        searchView.setVisibility(searchEnabled ? View.VISIBLE : View.GONE);
        primaryLayout.setBackgroundResource(primaryBackground);
        if (activity != null) {
            // Makes the system status bar transparent so that statusView, drawn underneath it,
            // shows through.
            StatusBarUtil.setStatusBarColor(activity, android.R.color.transparent);
        }
        setStatusBarVisible(DEFAULT_STATUS_BAR_VISIBLE);
        loadingView.setVisibility(View.GONE);
        // customLayout is cleared before the custom view is added, so a repeated render does not
        // add the view twice.
        if (customView != null) {
            customLayout.removeAllViews();
            customLayout.addView(customView);

            if (centerTitle) {
                // The cast requires customLayout to sit in a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) customLayout.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                customLayout.setGravity(Gravity.START);
                customLayout.setLayoutParams(params);
            }
        }

        shadowView.setVisibility(shadowVisible ? View.VISIBLE : View.GONE);
        bgShadow.setVisibility(hasShadow ? View.VISIBLE : View.GONE);

        if (statusBackground != 0) {
            statusView.setBackgroundResource(statusBackground);
        }

        // Runs last. It forces the right area visible even without right text or an icon, hides
        // the right icon, picks the black badge icon for a light theme and the white one
        // otherwise, and wraps the click listener again. noticeIcon exists here because the bind
        // step inflated the stub under the same hasNotice flag.
        if (hasNotice) {
            rightLayout.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
            noticeIcon.setImageResource(lightTheme ? R.drawable.ic_onlook_page_tongzhi_black : R.drawable.ic_onlook_page_tongzhi_white);
            setNoticeCount(noticeCount);
            setRightClickListener(rightClickListener);
        }

    }

    /**
     * Returns the colours and the background to the light default and renders again. render
     * re-derives the zeroed colours from lightTheme, so the text becomes DEFAULT_DARK_COLOR;
     * labels, icons and listeners stored in fields are applied again unchanged.
     */
    public void reset() {

        backTextColor = 0;
        rightTextColor = 0;
        titleColor = 0;
        lightTheme = true;
        primaryBackground = Toolbar2.DEFAULT_BACKGROUND_COLOR;

        render();
    }

    /**
     * Looks up every child by id under rootView. render uses most of these without null checks, so
     * the layout must contain all the ids.
     */
    private void bindViewTreeViews(View rootView) {
        primaryLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_primary_view);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.toolbar_root_view);
        statusView = rootView.findViewById(R.id.toolbar_status_view);
        backIcon = (ImageView) rootView.findViewById(R.id.toolbar_back_ib);
        rightIcon = (ImageView) rootView.findViewById(R.id.toolbar_right_ib);
        backText =  rootView.findViewById(R.id.toolbar_back_tv);
        titleText = (TextView) rootView.findViewById(R.id.toolbar_title_tv);
        rightText = (TextView) rootView.findViewById(R.id.toolbar_right_tv);
        backLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_back_ll);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_right_ll);
        searchView = (SearchWrapView) rootView.findViewById(R.id.toolbar_search_view);
        loadingView = (LoadingSmallView) rootView.findViewById(R.id.toolbar_loading);
        avatarScroll = (HorizontalScrollView) rootView.findViewById(R.id.toolbar_avatar_hs);
        avatarLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_avatar_ll);
        customLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_custom_view);
        shadowView = rootView.findViewById(R.id.toolbar_shadow);
        bgShadow = rootView.findViewById(R.id.bg_shadow);
        noticeStub = rootView.findViewById(R.id.view_stub_notice);
        if (hasNotice) {
            if (!stubInflated) {
                // ViewStub.inflate replaces the stub in the hierarchy, so iv_notice and
                // tv_notice_num can be found only after this call.
                noticeStub.inflate();
                stubInflated = true;
            }
            noticeIcon = (ImageView) rootView.findViewById(R.id.iv_notice);
            noticeNumView = (TextView) rootView.findViewById(R.id.tv_notice_num);
        }
    }

    /**
     * Makes the same lookups as bindViewTreeViews, but through the activity's findViewById; keep
     * the two methods in step when adding a view.
     */
    private void bindActivityViews(Activity rootView) {
        primaryLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_primary_view);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.toolbar_root_view);
        statusView = rootView.findViewById(R.id.toolbar_status_view);
        backIcon = (ImageView) rootView.findViewById(R.id.toolbar_back_ib);
        rightIcon = (ImageView) rootView.findViewById(R.id.toolbar_right_ib);
        backText =  rootView.findViewById(R.id.toolbar_back_tv);
        titleText = (TextView) rootView.findViewById(R.id.toolbar_title_tv);
        rightText = (TextView) rootView.findViewById(R.id.toolbar_right_tv);
        backLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_back_ll);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_right_ll);
        searchView = (SearchWrapView) rootView.findViewById(R.id.toolbar_search_view);
        loadingView = (LoadingSmallView) rootView.findViewById(R.id.toolbar_loading);
        avatarScroll = (HorizontalScrollView) rootView.findViewById(R.id.toolbar_avatar_hs);
        avatarLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_avatar_ll);
        customLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_custom_view);
        shadowView = rootView.findViewById(R.id.toolbar_shadow);
        bgShadow = rootView.findViewById(R.id.bg_shadow);
        noticeStub = rootView.findViewById(R.id.view_stub_notice);
        if (hasNotice) {
            if (!stubInflated) {
                noticeStub.inflate();
                stubInflated = true;
            }
            noticeIcon = (ImageView) rootView.findViewById(R.id.iv_notice);
            noticeNumView = (TextView) rootView.findViewById(R.id.tv_notice_num);
        }
    }

    public void setSearchEnabled(boolean enabled) {
        searchView.getSearchEt().setEnabled(enabled);
    }

    public EditText getSearchEditText() {
        return searchView.getSearchEt();
    }

    /**
     * Restores what createCollapseAnimator's end state removes: a 45dp height with LinearLayout
     * params, and VISIBLE.
     */
    public void showBar(Context context, View anchorView) {
        anchorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 45f)));
        anchorView.setVisibility(View.VISIBLE);
    }

    public void setSearchContentListener(SearchWrapView.ContentListener contentListener) {
        searchView.setContentListener(contentListener);
    }

    /**
     * Returns true only when the back area was visible and its click was performed, so the caller
     * can fall back to its own back handling otherwise.
     */
    public boolean performBackClick() {
        if(backLayout.getVisibility() == View.VISIBLE) {
            backLayout.performClick();
            return true;
        } else {
            return false;
        }
    }

    public void setHint(@StringRes int hintRes) {
        searchView.setHint(hintRes);
    }

    public View getSearchClearIcon() {
        return searchView.getClearIcon();
    }

    public void setSearchIcon(@DrawableRes int searchIcon) {
        searchView.setHintIcon(searchIcon);
    }

    /**
     * 0 hides the number with INVISIBLE, so the badge keeps its space. Above 99 it shows "99+";
     * for example, 7 shows "7" and 150 shows "99+". render applies the stored count again. The
     * notice views from the hasNotice inflate are needed here.
     */
    public void setNoticeCount(int noticeCount) {
        if (noticeCount == 0) {
            this.noticeCount = 0;
            noticeNumView.setVisibility(View.INVISIBLE);
        } else {
            noticeNumView.setVisibility(View.VISIBLE);
            this.noticeCount = noticeCount;
            if (noticeCount > 99) {
                noticeNumView.setText("99+");
            } else {
                noticeNumView.setText(String.valueOf(noticeCount));
            }
        }
    }

    public void setSearchMargin(int left, int top) {
        searchView.setMargin(left, top);
    }

    /**
     * Builds one 36dp circular avatar with 1dp margins on each side, centred vertically, and loads
     * the image with default_avatar as the placeholder. A long press reports userId to whatever
     * avatarLongClickListener is set when it happens, and returns false so the press is not
     * consumed.
     */
    private CircleImageView createAvatarView(Context context, String avatar, String userId) {
        CircleImageView imageView = new CircleImageView(context);
        int size = DensityUtils.dp2px(context, 36);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = params.rightMargin = DensityUtils.dp2px(context, 1f);
        params.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(params);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        ImageLoader.loadImage(context, avatar, R.drawable.default_avatar, imageView);
        imageView.setOnLongClickListener(v -> {
            if (avatarLongClickListener != null) {
                avatarLongClickListener.onAvatarLongClick(userId);
            }
            return false;
        });
        return imageView;
    }

    public void setStatusBarVisible(boolean visible) {

        // The height comes from the device status bar, so the spacer matches the band that content
        // is drawn under.
        int height = DensityUtils.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        statusView.setLayoutParams(params);
        statusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showAvatarList(Context context, ArrayList<String> selectUserIds, boolean batchSend) {
        // Passes this toolbar's own strip, which sends showAvatars to its cancel branch when the
        // list is empty.
        showAvatars(context, selectUserIds, avatarLayout, avatarScroll, batchSend);
    }

    /**
     * Stores resId as given, 0 included, before resolving it, so a later setRightEnabled resolves
     * the colour from the theme again. Disabled text keeps the RGB and uses alpha 128 of 255; e.g.
     * 0xFF336699 becomes 0x80336699.
     */
    public void applyRightColor(@ColorRes int resId) {
        rightTextColor = resId;
        if (resId == 0) {
            resId = lightTheme ? DEFAULT_DARK_COLOR : DEFAULT_LIGHT_COLOR;
        }
        int color = ResourceUtils.getColor(getContext(), resId);
        int a = 128;
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0xff00) >> 8;
        int b = (color & 0xff);
        int newColor = Color.argb(a, r, g, b);
        rightText.setTextColor(rightEnabled ? color : newColor);
    }

    public void setRightEnabledColor(boolean enabled, @ColorRes int resId) {
        this.rightEnabled = enabled;
        applyRightColor(resId);
    }

    /**
     * Applies the stored colour again with the new state. The click wrapper reads rightEnabled at
     * click time, so no rebinding is needed.
     */
    public void setRightEnabled(boolean enabled) {
        this.rightEnabled = enabled;
        applyRightColor(rightTextColor);
    }

    /**
     * Rebuilds the avatar strip from user ids and updates the right button. A null list returns
     * with no change, and an empty list clears the strip. Ids without a user in AppDatabase get no
     * avatar but still count toward the right text and the scroll width.
     */
    public void showAvatars(Context context, ArrayList<String> selectUserIds, LinearLayout avatarLayout, HorizontalScrollView avatarScroll, boolean batchSend) {
        if (selectUserIds == null) {
            return;
        }
        avatarLayout.removeAllViews();

        // From five ids up, the strip is capped at 190dp and scrolls; fewer ids wrap content.
        if (selectUserIds.size() >= 5) {
            avatarScroll.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 190f), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            avatarScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        for (String userId : selectUserIds) {
            User user = AppDatabase.getInstance().getUserById(userId);
            if (user != null) {
                CircleImageView imageView = createAvatarView(context, user.getAvatar(), userId);
                avatarLayout.addView(imageView);
            }
        }


        // For example, 3 ids show the base_ok text followed by "(3)", enabled. With no ids, a
        // strip passed in by the caller shows base_ok, and this toolbar's own strip shows
        // base_cancel; in both cases batchSend sets the enabled state.
        if (selectUserIds.size() > 0) {
            setRightText(ResourceUtils.getString(activity, R.string.base_ok) + "(" + selectUserIds.size() + ")");
            setRightEnabled(true);
        } else {
            if (avatarScroll != this.avatarScroll) {
                setRightText(ResourceUtils.getString(activity, R.string.base_ok));
                setRightEnabled(batchSend);
            } else {
                setRightTextRes(R.string.base_cancel);
                setRightEnabled(batchSend);
            }
        }

        // 37dp per id, e.g. 4 ids give dp2px(148); used only for the first scroll.
        int scrollWidth = DensityUtils.dp2px(context, 37 * selectUserIds.size());

        // Scrolling is posted because the new avatars are not laid out yet. The first call scrolls
        // to the estimated width after 50ms, and later calls use fullScroll on a later turn of the
        // message loop. firstScroll is cleared inside the runnable, so every call made within
        // those 50ms takes the delayed path.
        if (firstScroll) {
            new Handler().postDelayed(() -> {
                avatarScroll.scrollTo(scrollWidth, 0);
                firstScroll = false;
            }, 50);
        } else {
            new Handler().post(() -> avatarScroll.fullScroll(View.FOCUS_RIGHT));
        }

    }

    public void setPrimaryVisible(boolean visible) {
        primaryLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the view. The stored primaryBackground stays the same, so a later reset() or
     * render applies its own value over this one.
     */
    public void setPrimaryBackground(@DrawableRes int primaryBackground) {
        primaryLayout.setBackgroundResource(primaryBackground);
    }

    /**
     * Left edge x of the right area in window coordinates; 0 before layout.
     */
    public int getRightX() {
        int[] location = new int[2];
        rightLayout.getLocationInWindow(location);
        return location[0];
    }

    /**
     * Null is ignored. The layout listener is added once per toolbar while centerTitle is false.
     */
    public void setTitle(String title) {
        if (title == null) {
            return;
        }
        this.titleLabel = title;
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        observeLayout(titleText);
    }

    /**
     * Unlike setTitle, this checks titleText for null. The resource id is stored for later
     * renders.
     */
    public void setTitleRes(@StringRes int titleRes) {
        if (titleText == null) {
            return;
        }
        this.titleRes = titleRes;
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(titleRes);
        observeLayout(titleText);
    }

    /**
     * Like the other text setters, this forces the area visible and installs the centring
     * listener, because the text changes the side widths the listener measures.
     */
    public void setBackText(String backLabel) {
        if (backLayout == null) {
            return;
        }
        backLayout.setVisibility(View.VISIBLE);
        backText.setVisibility(View.VISIBLE);
        backText.setText(backLabel);
        observeLayout(backLayout);
    }

    /**
     * Sets padding on the back icon, not on its layout, converting each dp value. The four
     * parameters are the left, top, right and bottom padding, in that order.
     */
    public void setBackPadding(int leftPadding, int topPadding, int rightMargin, int rightPadding) {
        backIcon.setPadding(DensityUtils.dp2px(BaseApplication.getAppContext(), leftPadding), DensityUtils.dp2px(BaseApplication.getAppContext(), topPadding)
                , DensityUtils.dp2px(BaseApplication.getAppContext(), rightMargin), DensityUtils.dp2px(BaseApplication.getAppContext(), rightPadding));
    }

    public void setRightBackground(@DrawableRes int rightBackground) {
        rightText.setBackgroundResource(rightBackground);
    }

    /**
     * Negative values, such as the Builder default -1, leave the size alone; any other value is in
     * sp.
     */
    public void setBackTextSize(int backTextSize) {
        if (backTextSize < 0) {
            return;
        }
        backText.setTextSize(TypedValue.COMPLEX_UNIT_SP, backTextSize);
    }

    /**
     * Negative values are skipped; any other value, including 0, goes to setBackgroundResource,
     * where 0 removes the background.
     */
    public void setBackBackground(int backBackground) {
        if (backBackground < 0) {
            return;
        }
        backLayout.setBackgroundResource(backBackground);
    }

    public void setRightText(String rightLabel) {
        if (rightLayout == null) {
            return;
        }
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(rightLabel);
        observeLayout(rightLayout);
    }

    public void setRightTextRes(@StringRes int rightTextRes) {
        if (rightLayout == null) {
            return;
        }
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(rightTextRes);
        observeLayout(rightLayout);
    }

    /**
     * Sets a single drawable regardless of the theme, unlike setBackIcons.
     */
    public void showBackIcon(@DrawableRes int backIconRes) {
        if (backLayout == null) {
            return;
        }
        backLayout.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setImageResource(backIconRes);
    }

    public void setBackTextRes(@StringRes int backLabelRes) {
        if (backLayout == null) {
            return;
        }
        backLayout.setVisibility(View.VISIBLE);
        backText.setVisibility(View.VISIBLE);
        backText.setText(backLabelRes);
        observeLayout(backLayout);
    }

    /**
     * A light theme shows backIconDarkRes and a dark theme backIconRes. A later change to
     * lightTheme does not swap the icon until this runs again.
     */
    public void setBackIcons(@DrawableRes int backIconRes, @DrawableRes int backIconDarkRes) {
        if (backLayout == null) {
            return;
        }
        backLayout.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setImageResource(lightTheme ? backIconDarkRes : backIconRes);
    }

    /**
     * Shows base_ic_left on a light theme and base_ic_back otherwise.
     */
    public void setDefaultBackIcon() {
        setBackIcons(R.drawable.base_ic_back, R.drawable.base_ic_left);
    }

    public void showLoading() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setAvatarLongClickListener(AvatarLongClickListener avatarLongClickListener) {
        this.avatarLongClickListener = avatarLongClickListener;
    }

    /**
     * Stores the listener and binds it directly, with no enabled check, unlike
     * setRightClickListener.
     */
    public void setBackClickListener(View.OnClickListener clickListener) {
        backClickListener = clickListener;
        backLayout.setOnClickListener(clickListener);
    }

    /**
     * Applies only when backLayout sits in a RelativeLayout; otherwise it returns with no change.
     * Each value is in dp.
     */
    public void setBackMargins(int startMargin, int topMargin, int endMargin, int bottomMargin) {
        if (!(backLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
        params.leftMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), startMargin);
        params.topMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), topMargin);
        params.rightMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), endMargin);
        params.bottomMargin = DensityUtils.dp2px(BaseApplication.getAppContext(), bottomMargin);
        backLayout.setLayoutParams(params);
    }

    public void hideRight() {
        if (rightLayout == null) {
            return;
        }
        rightLayout.setVisibility(View.GONE);
    }

    public void hideBack() {
        if (backLayout == null) {
            return;
        }
        backLayout.setVisibility(View.GONE);
    }

    public View getBackView() {
        return backLayout;
    }

    public View getRightView() {
        return rightLayout;
    }

    /**
     * Size is in sp. There is no null check, so titleText must already be bound.
     */
    public void setTitleSize(int titleSize) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
    }

    /**
     * true hides the area and false shows it; setBackHidden below does the same for the back area.
     */
    public void setRightHidden(boolean center) {
        if (rightLayout == null) {
            return;
        }
        rightLayout.setVisibility(center ? View.GONE : View.VISIBLE);
    }

    public void setBackHidden(boolean center) {
        if (backLayout == null) {
            return;
        }
        backLayout.setVisibility(center ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks the icon the same way as setBackIcons: the dark id on a light theme.
     */
    public void setRightIcons(@DrawableRes int rightIconRes, @DrawableRes int rightIconDarkRes) {
        if (rightLayout == null) {
            return;
        }
        rightLayout.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(lightTheme ? rightIconDarkRes : rightIconRes);
    }

    /**
     * The field keeps the wrapper, not the given listener. rightEnabled is checked at click time,
     * and a null listener turns clicks into no-ops instead of clearing the listener.
     */
    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = v -> {
            if (!rightEnabled || rightClickListener == null) {
                return;
            }
            rightClickListener.onClick(v);
        };
        rightLayout.setOnClickListener(this.rightClickListener);
    }

    /**
     * Values of 0 or less are used as given, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their
     * meaning; positive values are dp, e.g. 44 becomes dp2px(44).
     */
    public void setBackHeight(int height) {
        ViewGroup.LayoutParams params = backLayout.getLayoutParams();
        if (height <= 0) {
            params.height = height;
        } else {
            params.height = DensityUtils.dp2px(BaseApplication.getAppContext(), height);
        }
        backLayout.setLayoutParams(params);
    }

    /**
     * Switches only between VISIBLE and GONE; INVISIBLE counts as not visible and becomes VISIBLE.
     */
    public void toggleRoot() {
        if (rootLayout.getVisibility() == View.VISIBLE) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }
}
