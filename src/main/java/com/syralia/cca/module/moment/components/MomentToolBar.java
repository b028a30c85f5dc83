/*
 * Drives the moment screens' custom toolbar, which is not a View itself and wraps views found in
 * an activity or a given root view. The Builder collects the activity, style and listeners. The
 * private constructors then look up the views and call setupToolbar, which makes the window draw
 * under the status bar. applyStyle switches between a transparent bar with white icons and a white
 * bar with dark icons and a title, and sets the status bar flags to match. Both setupToolbar and
 * applyStyle use the activity, so it must be non-null.
 */
package com.syralia.cca.module.moment.components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.moment.R;

public class MomentToolBar {

    private ImageView backIcon;

    private ImageView rightIcon;

    private TextView titleView;

    private RelativeLayout primaryLayout;

    private LinearLayout rightLayout;

    private LinearLayout backLayout;

    private View statusView;

    /**
     * Selects which title and right icon setupToolbar and applyStyle use. The Builder overrides
     * this value.
     */
    private MomentStyle style = MomentStyle.MINE;

    private OnClickListener backClickListener;

    private OnClickListener rightClickListener;

    private FrameLayout gradationLayout;

    /**
     * Used for the window flags, title strings and the default back action. getContext falls back
     * to the application context only when this is null.
     */
    private Activity activity;

    /**
     * Both bind methods look up the same ids. This one searches the activity's content, and
     * bindViews searches a given root such as a fragment view.
     */
    private void bindActivityViews(final Activity activity) {
        primaryLayout =  activity.findViewById(R.id.toolbar_primary_view);
        statusView =  activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_status_view);
        gradationLayout =  activity.findViewById(R.id.gradation_rl);
        backIcon =  activity.findViewById(R.id.toolbar_back_ib);
        rightIcon = activity.findViewById(R.id.toolbar_right_ib);
        titleView = activity.findViewById(R.id.toolbar_title_tv);
        rightLayout =  activity.findViewById(R.id.toolbar_right_ll);
        backLayout = activity.findViewById(R.id.toolbar_back_ll);
    }

    private void bindViews(final View view) {
        primaryLayout =  view.findViewById(R.id.toolbar_primary_view);
        statusView =  view.findViewById(com.syralia.cca.module.base.R.id.toolbar_status_view);
        gradationLayout =  view.findViewById(R.id.gradation_rl);
        backIcon =  view.findViewById(R.id.toolbar_back_ib);
        rightIcon = view.findViewById(R.id.toolbar_right_ib);
        titleView = view.findViewById(R.id.toolbar_title_tv);
        rightLayout =  view.findViewById(R.id.toolbar_right_ll);
        backLayout = view.findViewById(R.id.toolbar_back_ll);
    }

    private Context getContext() {
        if (activity != null) return activity;
        return BaseApplication.getAppContext();
    }

    /**
     * Needs the views bound first, because every field it touches comes from a bind method.
     */
    private void setupToolbar() {
        // An empty listener still makes the bar clickable, so touches on it are consumed rather
        // than passed to views behind it.
        primaryLayout.setOnClickListener(view -> {

        });
        if (activity != null) {
            // Lets the content draw under the status bar. The status view added in
            // setStatusViewVisible then fills that strip.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setStatusViewVisible(true);
        if (backClickListener != null) {
            backLayout.setOnClickListener(backClickListener);
        } else {
            // Without a supplied back listener, the back area finishes the activity.
            backLayout.setOnClickListener((v) -> activity.finish());
        }
        if (rightClickListener != null) {
            rightLayout.setOnClickListener(rightClickListener);
        }
        backIcon.setImageResource(R.drawable.ic_global_return_white);
        // The initial state for each style. The MINE title text is set while the title stays
        // hidden, ready for applyStyle to show it.
        switch (style) {
            case MINE:
                titleView.setVisibility(View.GONE);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(R.drawable.ic_mine_time_tongzhi);
                titleView.setText(activity.getString(R.string.mine_time_line));
                break;
            case OTHERS:
                titleView.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
                break;
            case MACHINE:
                titleView.setVisibility(View.GONE);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(R.drawable.ic_time_pace_camera);
                break;
        }
    }

    public float getGradationAlpha() {
        return gradationLayout.getAlpha();
    }

    public void setGradationAlpha(float alpha) {
        gradationLayout.setAlpha(alpha);
    }

    /**
     * The params are rebuilt on each call with match_parent width and a height equal to the status
     * bar, which replaces any layout rules the status view had in XML.
     */
    public void setStatusViewVisible(boolean visible) {
        int statusHeight = DensityUtils.getStatusBarHeight(getContext());
        RelativeLayout.LayoutParams statusLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        statusView.setLayoutParams(statusLayoutParams);
        statusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With an empty name, the OTHERS style in its non-light state shows an empty title.
     */
    public void setLightStyle(boolean isLight) {
        applyStyle(isLight, "");
    }

    /**
     * Example: MACHINE with isLight false gives the dark return icon, the black camera icon, a
     * white bar, the moment tab title, and the flags FULLSCREEN plus LIGHT_STATUS_BAR.
     */
    public void applyStyle(boolean isLight, String otherUserName) {
        int backIconRes = isLight ? R.drawable.ic_global_return_white : R.drawable.ic_global_return;
        // Stays 0 for OTHERS, and that is harmless because the OTHERS branch hides the right icon.
        int rightIconRes = 0;
        if (style == MomentStyle.MINE) {
            if (isLight) rightIconRes = R.drawable.ic_mine_time_tongzhi_white;
            else rightIconRes = R.drawable.ic_onlook_page_tongzhi_black;
        } else if (style == MomentStyle.MACHINE) {
            if (isLight) rightIconRes = R.drawable.ic_time_pace_camera;
            else rightIconRes = R.drawable.ic_time_pace_camera_black;
        }

        backIcon.setImageResource(backIconRes);
        switch (style) {
            case MINE:
                if (isLight) {
                    titleView.setVisibility(View.GONE);
                    primaryLayout.setBackgroundColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_transparent));
                } else {
                    primaryLayout.setBackgroundColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.white));
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(activity.getString(R.string.mine_time_line));
                }
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(rightIconRes);
                break;
            case OTHERS:
                if (isLight) {
                    primaryLayout.setBackgroundColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_transparent));
                    titleView.setVisibility(View.GONE);
                } else {
                    primaryLayout.setBackgroundColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.white));
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(otherUserName);
                }
                rightIcon.setVisibility(View.GONE);
                break;
            case MACHINE:
                if (isLight) {
                    primaryLayout.setBackgroundColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_transparent));
                    titleView.setVisibility(View.GONE);
                } else {
                    primaryLayout.setBackgroundColor(ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.white));
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(activity.getString(R.string.finde_tab_name_moment));
                }
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(rightIconRes);
                break;
        }
        // LIGHT_STATUS_BAR makes the status bar icons dark so they stay visible over the white
        // bar. The light state drops it so the icons stay white.
        if (isLight) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Collects settings for the private constructors. The activity is supplied only at build time,
     * and the style defaults to MINE.
     */
    public static class Builder {

        private Activity activity;

        private MomentStyle style = MomentStyle.MINE;

        private OnClickListener backListener;

        private OnClickListener rightListener;

        public MomentToolBar build(Activity activity) {
            this.activity = activity;
            return new MomentToolBar(this);
        }

        /**
         * Views are searched only inside the given view, while the activity is still used for
         * window flags, strings and finish.
         */
        public MomentToolBar build(Activity activity, View view) {
            this.activity = activity;
            return new MomentToolBar(this, view);
        }

        public Builder setBackClickListener(OnClickListener listener) {
            backListener = listener;
            return this;
        }

        public Builder setStyle(MomentStyle style) {
            this.style = style;
            return this;
        }

        public Builder setRightClickListener(OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }
    }

    /**
     * Selects the icon set and title in setupToolbar and applyStyle. Each value has its own case
     * in both switches.
     */
    public enum MomentStyle {
        MACHINE, MINE, OTHERS
    }

    /**
     * Fields are copied before binding and setup because setupToolbar reads the style and
     * listeners.
     */
    private MomentToolBar(Builder builder) {
        this.activity = builder.activity;
        this.style = builder.style;
        this.backClickListener = builder.backListener;
        this.rightClickListener = builder.rightListener;
        bindActivityViews(activity);
        setupToolbar();
    }

    private MomentToolBar(Builder builder, final View view) {
        this.activity = builder.activity;
        this.style = builder.style;
        this.backClickListener = builder.backListener;
        this.rightClickListener = builder.rightListener;
        bindViews(view);
        setupToolbar();
    }
}
