/*
 * Builds one row of a settings list by inflating a fixed layout into this RelativeLayout and
 * binding its child views, then configures them from XML attributes read once in the constructor.
 * Title, subtitle and content text each have a resource-id overload that maps id 0 to null and
 * delegates to a CharSequence overload taking optional style resource ids. The label, icon, arrow,
 * divider, indent, switch and red-dot setters switch their views between VISIBLE and GONE, and
 * several return this so they can be chained. Two flags read at construction, labelIsAvatar and
 * arrowIsWhite, persist and steer later label and arrow calls.
 */
package com.syralia.cca.module.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;

import java.util.ArrayList;
import java.util.List;

public class SettingItemView extends RelativeLayout {
    @BindView(R2.id.indent)
    View indent;
    @BindView(R2.id.labelAvatarIv)
    CircleImageView labelAvatarIv;
    @BindView(R2.id.labelIv)
    ImageView labelIv;
    @BindView(R2.id.labelWrap)
    FrameLayout labelWrap;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.arrowDownIv)
    ImageView arrowDownIv;
    @BindView(R2.id.subTitleTv)
    TextView subTitleTv;
    @BindView(R2.id.contentTv)
    TextView contentTv;
    @BindView(R2.id.iconIv)
    ImageView iconIv;
    @BindView(R2.id.redDotView)
    View redDotView;
    @BindView(R2.id.arrowIv)
    ImageView arrowIv;
    @BindView(R2.id.switchSb)
    SwitchButton switchSb;
    @BindView(R2.id.topLineView)
    View topLineView;
    @BindView(R2.id.bottomLineView)
    View bottomLineView;
    @BindView(R2.id.rootView)
    View rootView;

    /**
     * Set only from XML in the constructor and never changed afterwards; decides whether label
     * calls use the circular avatar view or the plain ImageView.
     */
    private boolean labelIsAvatar;
    /**
     * When true, making the arrow visible also tints it white.
     */
    private boolean arrowIsWhite;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Receives the switch's change events through the adapter that setCheckedListener installs.
     */
    public interface CheckedListener{
        void onChecked(boolean checked);
    }

    @SuppressLint("CustomViewStyleable")
    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read with defStyleAttr but no default style resource, and every value is
        // copied into a local because the array is recycled before the views exist.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_SettingItemView, defStyleAttr, 0);

        boolean arrow = typedArray.getBoolean(R.styleable.base_SettingItemView_base_item_arrow, false);
        arrowIsWhite = typedArray.getBoolean(R.styleable.base_SettingItemView_base_item_arrow_is_white, false);

        boolean switchOn = typedArray.getBoolean(R.styleable.base_SettingItemView_base_item_switch, false);
        boolean split = typedArray.getBoolean(R.styleable.base_SettingItemView_base_item_split, false);
        boolean splitBottom = typedArray.getBoolean(R.styleable.base_SettingItemView_base_item_split_bottom, false);
        boolean indent = typedArray.getBoolean(R.styleable.base_SettingItemView_base_item_indent, false);

        String title = typedArray.getString(R.styleable.base_SettingItemView_base_item_title);
        // Colors default to 0 and sizes to 0 px, and the apply methods treat those values as
        // leaving the layout's own setting in place.
        int titleColor = typedArray.getColor(R.styleable.base_SettingItemView_base_item_title_color, 0);
        int titleSize = typedArray.getDimensionPixelSize(R.styleable.base_SettingItemView_base_item_title_size, 0);
        String subTitle = typedArray.getString(R.styleable.base_SettingItemView_base_item_sub_title);
        int subTitleColor = typedArray.getColor(R.styleable.base_SettingItemView_base_item_sub_title_color, 0);
        int subTitleSize = typedArray.getDimensionPixelSize(R.styleable.base_SettingItemView_base_item_sub_title_size, 0);
        String content = typedArray.getString(R.styleable.base_SettingItemView_base_item_content);
        int contentColor = typedArray.getColor(R.styleable.base_SettingItemView_base_item_content_color, 0);
        int contentSize = typedArray.getDimensionPixelSize(R.styleable.base_SettingItemView_base_item_content_size, 0);
        Drawable contentDrawable = typedArray.getDrawable(R.styleable.base_SettingItemView_base_item_content_drawable);

        Drawable labelDrawable = typedArray.getDrawable(R.styleable.base_SettingItemView_base_item_label);
        labelIsAvatar = typedArray.getBoolean(R.styleable.base_SettingItemView_base_item_label_is_avatar, false);
        String labelWidthMargin = typedArray.getString(R.styleable.base_SettingItemView_base_item_label_width_margin);

        Drawable iconDrawable = typedArray.getDrawable(R.styleable.base_SettingItemView_base_item_icon);
        Drawable backgroundDrawable = typedArray.getDrawable(R.styleable.base_SettingItemView_base_item_background);
        // White is the default, so it later counts as no color given.
        int backgroundColor = typedArray.getColor(R.styleable.base_SettingItemView_base_item_background_color, Color.WHITE);
        // Max lines and max width arrive as strings and are parsed as integers only when
        // non-empty; max width is converted from dp.
        String maxLines = typedArray.getString(R.styleable.base_SettingItemView_base_item_max_lines);
        String maxWidth = typedArray.getString(R.styleable.base_SettingItemView_base_item_max_width);

        typedArray.recycle();

        // Inflating and binding must come before any setter below, because every bound field is
        // null until ButterKnife fills it from the inflated children.
        inflate(context, R.layout.base_view_setting_item, this);
        ButterKnife.bind(this);

        // comma-separated dp values: label width, then left, top, right and bottom margins
        List<Integer> labelMargins = new ArrayList<>();
        // Each entry goes through dp2px, so setLabelDrawable receives converted values: for
        // "24,8,0,8" the label width becomes dp2px(24) plus dp2px(10), with left dp2px(8), top 0,
        // right dp2px(8) and bottom 0. An entry that is not a plain integer, such as one with a
        // space after the comma, makes parseInt throw and the inflation fail.
        if (labelWidthMargin != null) {
            String[] masses = labelWidthMargin.split(",");
            if (masses.length > 0) {
                for (String mass : masses) {
                    labelMargins.add(DensityUtils.dp2px(context, Integer.parseInt(mass)));
                }
            }
        }

        // This call depends on labelIsAvatar having been read above, since that flag picks which
        // view gets the drawable.
        setLabelDrawable(labelDrawable, labelMargins.toArray(new Integer[0]));
        applyTitle(title, titleColor, titleSize);
        applySubTitle(subTitle, subTitleColor, subTitleSize);
        setContentText(content, contentColor, contentSize, contentDrawable);

        setIndentVisible(indent)
                .setTopLineVisible(split)
                .setBottomLineVisible(splitBottom)
                .setArrowVisible(arrow)
                .setSwitchVisible(switchOn)
        ;
        setIcon(iconDrawable);
        // The drawable is applied first and a non-white color then replaces it, so a color of
        // exactly white leaves the drawable or the layout's background in place.
        if (backgroundDrawable != null) {
            rootView.setBackground(backgroundDrawable);
        }
        if (backgroundColor != Color.WHITE) {
            rootView.setBackgroundColor(backgroundColor);
        }

        if (!TextUtils.isEmpty(maxLines)) {
            contentTv.setMaxLines(Integer.parseInt(maxLines));
        }

        if (!TextUtils.isEmpty(maxWidth)) {
            contentTv.setMaxWidth(DensityUtils.dp2px(context, Integer.parseInt(maxWidth)));
        }
    }

    /**
     * A null title hides the view. The size is set in pixels straight on the paint.
     */
    private void applyTitle(String title, int color, int sizeDimension) {
        titleTv.setVisibility(title == null ? GONE : VISIBLE);
        titleTv.setText(title);
        if (color != 0) {
            titleTv.setTextColor(color);
        }
        if (sizeDimension > 0) {
            titleTv.getPaint().setTextSize(sizeDimension);
        }
    }

    public void setTitle(@StringRes int titleId, int... styles) {
        String title = titleId == 0 ? null : getResources().getString(titleId);
        setTitle(title, styles);
    }

    /**
     * styles holds optional resource ids, styles[0] a color and styles[1] a dimension; a missing
     * or 0 entry leaves that property unchanged, so setTitle(R.string.x) alone changes only the
     * text.
     */
    public void setTitle(CharSequence title, int... styles){
        titleTv.setVisibility(title == null ? GONE : VISIBLE);
        titleTv.setText(title);
        if (styles.length > 0 && styles[0] != 0) {
            titleTv.setTextColor(getResources().getColor(styles[0]));
        }
        if (styles.length > 1 && styles[1] != 0) {
            titleTv.getPaint().setTextSize(getResources().getDimension(styles[1]));
        }
    }

    /**
     * Greys the title and subtitle and disables this view; the content text keeps its color, and
     * no method here restores the earlier colors.
     */
    public void disable() {
        titleTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.base_text_999999));
        subTitleTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.base_text_999999));
        setEnabled(false);
    }

    public boolean isSwitchOn() {
        return switchSb.isSwitchOn();
    }

    /**
     * Follows the same rules as applyTitle, for the subtitle view.
     */
    private void applySubTitle(String subTitle, int color, int sizeDimension) {
        subTitleTv.setVisibility(subTitle == null ? GONE : VISIBLE);
        subTitleTv.setText(subTitle);
        if (color != 0) {
            subTitleTv.setTextColor(color);
        }
        if (sizeDimension > 0) {
            subTitleTv.getPaint().setTextSize(sizeDimension);
        }
    }

    /**
     * Same styles layout as setTitle: a color id, then a dimension id.
     */
    public void setSubTitle(CharSequence subTitle, int... styles) {
        subTitleTv.setVisibility(subTitle == null ? GONE : VISIBLE);
        subTitleTv.setText(subTitle);
        if (styles.length > 0 && styles[0] != 0) {
            subTitleTv.setTextColor(getResources().getColor(styles[0]));
        }
        if (styles.length > 1 && styles[1] != 0) {
            subTitleTv.getPaint().setTextSize(getResources().getDimension(styles[1]));
        }
    }

    public void setSubTitle(@StringRes int subTitleId, int... styles) {
        String subTitle = subTitleId == 0 ? null : getResources().getString(subTitleId);
        setSubTitle(subTitle, styles);
    }

    public TextView getContentText() {
        return contentTv;
    }

    public ImageView getIcon() {
        return iconIv;
    }

    /**
     * Returns whichever label view labelIsAvatar selected, the same one that setLabelDrawable
     * fills.
     */
    public ImageView getLabel()
    {
        return labelIsAvatar ? labelAvatarIv : labelIv;
    }

    public SwitchButton getSwitchButton()
    {
        return switchSb;
    }

    public void setContentText(@StringRes int contentId, int... styles) {
        String content = contentId == 0 ? null : getResources().getString(contentId);
        setContentText(content, styles);
    }

    /**
     * Unlike title and subtitle, the content view stays visible even for null text. styles[2] is a
     * drawable id drawn left of the text with dp2px(3) padding; 0 clears any drawable, while
     * leaving styles[2] out keeps the current one.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setContentText(CharSequence content, int... styles) {
        contentTv.setVisibility(VISIBLE);
        contentTv.setText(content);
        if (styles.length > 0 && styles[0] != 0) {
            contentTv.setTextColor(getResources().getColor(styles[0]));
        }
        if (styles.length > 1 && styles[1] != 0) {
            contentTv.getPaint().setTextSize(getResources().getDimension(styles[1]));
        }

        if (styles.length > 2) {
            if (styles[2] != 0) {
                Drawable drawable = getResources().getDrawable(styles[2]);
                contentTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                contentTv.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 3.0F));
            }
            else
            {
                contentTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Used by the constructor: a null drawable always clears the left drawable, and the size is
     * applied only when it is above 1 px.
     */
    public void setContentText(String content, int color, int sizeDimension, Drawable drawable) {
        contentTv.setVisibility(VISIBLE);
        contentTv.setText(content);
        if (color != 0) {
            contentTv.setTextColor(color);
        }
        if (sizeDimension > 1) {
            contentTv.getPaint().setTextSize(sizeDimension);
        }
        if (drawable != null) {
            contentTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            contentTv.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 3.0F));
        }
        else
        {
            contentTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setIcon(@DrawableRes int iconId) {
        Drawable icon = iconId == 0 ? null : getResources().getDrawable(iconId);
        setIcon(icon);
    }

    /**
     * A null icon hides the view as well as clearing its image.
     */
    public void setIcon(Drawable icon) {
        iconIv.setVisibility(icon == null ? GONE : VISIBLE);
        iconIv.setImageDrawable(icon);
    }

    /**
     * params are taken as pixels, in the order width, left, top, right, bottom, as
     * setLabelDrawable reads them.
     */
    public void setLabelRes(@DrawableRes int labelId, Integer... params) {
        Drawable labelDrawable = labelId == 0 ? null : getResources().getDrawable(labelId);
        setLabelDrawable(labelDrawable, params);
    }

    /**
     * A null drawable hides the selected label view and returns without touching its layout
     * params, and the other label view is never changed. A positive width gets dp2px(10) added.
     * Margins are applied only when a left value is given, with any missing ones set to 0, so they
     * overwrite earlier margins. The cast requires the label's parent in the inflated layout to be
     * a FrameLayout.
     */
    public void setLabelDrawable(Drawable drawable, Integer... params) {
        ImageView labelIv = labelIsAvatar ? labelAvatarIv : this.labelIv;

        labelIv.setVisibility(drawable == null ? GONE : VISIBLE);
        if (drawable == null)
        {
            return;
        }
        labelIv.setImageDrawable(drawable);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) labelIv.getLayoutParams();
        if (params.length > 0 && params[0] > 0) {
            lp.width = params[0] + DensityUtils.dp2px(getContext(), 10.0F);
        }
        if (params.length > 1) {
            lp.setMargins(params[1], params.length > 2 ? params[2] : 0, params.length > 3 ? params[3] : 0, params.length > 4 ? params[4] : 0);
        }
        labelIv.setLayoutParams(lp);
    }

    public void setRedDotVisible(boolean visible) {
        redDotView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The white tint is only ever added, so hiding the arrow and showing it again keeps the tint.
     */
    public SettingItemView setArrowVisible(boolean arrow) {
        arrowIv.setVisibility(arrow ? VISIBLE : GONE);
        if (arrow && arrowIsWhite) {
            arrowIv.setColorFilter(Color.WHITE);
        }
        return this;
    }

    public void setArrowDownVisible(boolean visible) {
        arrowDownIv.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Like the line and switch setters, returns this so the constructor can chain these calls.
     */
    public SettingItemView setIndentVisible(boolean indent) {
        this.indent.setVisibility(indent ? VISIBLE : GONE);
        return this;
    }

    public SettingItemView setTopLineVisible(boolean show) {
        topLineView.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public SettingItemView setBottomLineVisible(boolean show) {
        bottomLineView.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public SettingItemView setSwitchVisible(boolean on) {
        switchSb.setVisibility(on ? VISIBLE : GONE);
        return this;
    }

    public boolean isSwitchChecked() {
        return switchSb.isSwitchChecked();
    }

    public void setChecked(boolean checked) {
        switchSb.setChecked(checked);
    }

    /**
     * Calls setTouchNoChange(true) on the switch before attaching the adapter; listener must be
     * non-null, since it is called on every reported change.
     */
    public void setCheckedListener(CheckedListener listener)
    {
        switchSb.setTouchNoChange(true);
        // the listener receives the inverse of the reported checked state
        switchSb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            listener.onChecked(!isChecked);
        });
    }
}
