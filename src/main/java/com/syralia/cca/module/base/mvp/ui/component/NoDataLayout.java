/*
 * Empty-state view that inflates a given layout (base_no_data_layout by default) holding a text
 * view no_data_tv and an optional button no_data_btn, and fills itself with it. The presets
 * showNoData and showNoNetwork set the image, text and button in one call, and the other setters
 * adjust them one at a time. The image is drawn as the text view's top compound drawable. Button
 * setters return early when the layout has no button, and -1 arguments mean the value is left as
 * is.
 */
package com.syralia.cca.module.base.mvp.ui.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.R;

public class NoDataLayout extends LinearLayout {

    private Context context;

    private View rootView;

    private TextView noDataText;

    private TextView noDataButton;

    public NoDataLayout(Context context) {
        this(context, null);
    }

    public NoDataLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, R.layout.base_no_data_layout);
    }

    public NoDataLayout(Context context, int layoutRes) {
        this(context, null, 0, layoutRes);
    }

    /**
     * The layout must contain no_data_tv, because every text setter uses it without a null check;
     * no_data_btn may be absent.
     */
    public NoDataLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int layoutRes) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        noDataText = rootView.findViewById(R.id.no_data_tv);
        noDataButton = rootView.findViewById(R.id.no_data_btn);
        // This params instance only serves as generic MATCH_PARENT params for the root, which was
        // inflated without a parent.
        ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        addView(rootView, params);
        setGravity(Gravity.CENTER);
    }

    public TextView getNoDataTextView() {
        return noDataText;
    }

    public void setNoDataTextLayoutRule(int rule) {
        // Requires no_data_tv to sit in a RelativeLayout. The top margin is zeroed before the rule
        // (e.g. RelativeLayout.CENTER_IN_PARENT) is added, and earlier rules remain.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noDataText.getLayoutParams();
        params.topMargin = 0;
        params.addRule(rule);
        noDataText.setLayoutParams(params);
    }

    public void showNoNetwork() {
        setNoDataImage(R.drawable.base_ic_no_network);
        noDataText.setText(ResourceUtils.getString(context, R.string.base_net_error));
        // The button opens the system Wi-Fi settings screen using the context the view was created
        // with.
        setNoDataButton(ResourceUtils.getString(context, R.string.base_check_net), new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(intent);
            }
        });
    }

    public void showNoData() {
        setNoDataImage(R.drawable.base_ic_data_notnormal);
        noDataText.setText("暂无数据");
        // Hides the button that showNoNetwork or a button setter may have shown earlier.
        if (noDataButton != null) {
            noDataButton.setVisibility(GONE);
        }
    }

    public void setNoDataImage(int resource) {
        setNoDataImage(resource, -1, -1);
    }

    public void setNoDataImage(int resource, int width, int height) {
        Drawable drawable = ResourceUtils.getDrawable(context, resource);
        // -1 keeps the drawable's minimum size for that side; e.g. (res, 200, -1) gives a
        // 200-pixel-wide image at its minimum height. The bounds are needed because
        // setCompoundDrawables uses them as given.
        drawable.setBounds(0, 0, width == -1 ? drawable.getMinimumWidth() : width, height == -1 ? drawable.getMinimumHeight() : height);
        noDataText.setCompoundDrawables(null, drawable, null, null);
    }

    public void setNoDataText(String text, OnClickListener onClickListener) {
        noDataText.setText(text);
        // The listener goes on the text view itself, so both the message and its image become
        // clickable.
        noDataText.setOnClickListener(onClickListener);
    }

    public void setNoDataText(CharSequence text) {
        noDataText.setText(text);
    }


    public void setNoDataLayoutBackground(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setNoDataLayoutBackgroundRes(int res) {
        rootView.setBackgroundResource(res);
    }


    public void setNoDataTextColor(int color) {
        noDataText.setTextColor(color);
    }

    public void setNoDataTextSize(int size) {
        // TextView.setTextSize treats the value as sp.
        noDataText.setTextSize(size);
    }

    public void setNoDataButtonFull(String text, int width, int height, int marginTop, int textColor,
                                    int background, OnClickListener onClickListener) {
        if (noDataButton == null) {
            return;
        }

        // Size and top margin are applied only when both width and height differ from -1, and
        // marginTop is in dp. A textColor or background of -1 keeps the current value; opaque
        // white is also -1 as an int color, so it cannot be set through this method.
        if (width != -1 && height != -1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noDataButton.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), marginTop), 0, 0);
            noDataButton.setLayoutParams(layoutParams);
        }
        noDataButton.setText(text);
        noDataButton.setOnClickListener(onClickListener);
        noDataButton.setVisibility(VISIBLE);
        if (background != -1) {
            noDataButton.setBackgroundResource(background);
        }
        if (textColor != -1) {
            noDataButton.setTextColor(textColor);
        }
    }

    public void setNoDataButtonSize(String text, int width, int height, int textColor,
                                    int background, OnClickListener onClickListener) {
        // Fixes marginTop at -20dp, a negative margin that pulls the button up toward the text
        // when a size is given.
        setNoDataButtonFull(text, width, height, -20, textColor, background, onClickListener);
    }

    public void setNoDataButtonStyled(String text, int textColor, int background, OnClickListener onClickListener) {
        if (noDataButton == null) {
            return;
        }

        noDataButton.setText(text);
        noDataButton.setOnClickListener(onClickListener);
        noDataButton.setVisibility(VISIBLE);
        if (background != -1) {
            noDataButton.setBackgroundResource(background);
        }
        if (textColor != -1) {
            noDataButton.setTextColor(textColor);
        }
    }

    public void setNoDataButtonBackground(String text, int background, OnClickListener onClickListener) {
        setNoDataButtonStyled(text, -1, background, onClickListener);
    }

    public void setNoDataButton(String text, OnClickListener onClickListener) {
        // Passes -1 for background, and setNoDataButtonBackground passes -1 for text color. This
        // variant therefore changes only the text, the listener and the visibility.
        setNoDataButtonBackground(text, -1, onClickListener);
    }

    public void setNoDataBtnTextColor(int color) {
        if (noDataButton == null) {
            return;
        }
        // Like the other button setters, this does nothing when the layout lacks no_data_btn.
        noDataButton.setTextColor(color);
    }

    public void setNoDataBtnTextSize(int size) {
        if (noDataButton == null) {
            return;
        }
        noDataButton.setTextSize(size);
    }
}
