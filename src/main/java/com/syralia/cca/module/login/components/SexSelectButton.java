/*
 * A compound view that inflates an icon button above a text label and switches between a selected
 * and an unselected look. setSelectState reads the icon ids stored by setIcon and the color id
 * stored by setSelectColor, so both should be set before a state is applied. Clicks are taken only
 * by the icon button.
 */
package com.syralia.cca.module.login.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;

public class SexSelectButton extends FrameLayout {

    @BindView(R2.id.login_sex_icon)
    ImageButton mIconButton;

    @BindView(R2.id.login_sex_text)
    TextView mSexText;

    /**
     * Drawable ids stored by setIcon; they stay 0 until setIcon runs, and setSelectState uses them
     * on every call.
     */
    private int unselectedIconRes;

    private int selectedIconRes;

    /**
     * Color resource id for the label in the selected state. It is passed straight to getColor, so
     * setSelectColor must run before setSelectState(true).
     */
    private int selectedColor ;




    public SexSelectButton(Context context) {
        super(context);
        initView(context);
    }

    public SexSelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SexSelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout to it and returns it, so
        // ButterKnife finds the icon and text children inside it.
        ButterKnife.bind(FrameLayout.inflate(context, R.layout.login_sex_select, this));
    }

    /**
     * 设置是否选中
     *
     * @param        selected 是否选中
     */
    public void setSelectState(boolean selected) {
        ViewGroup.LayoutParams layoutParams = mIconButton.getLayoutParams();
        // The selected icon grows to 75dp square and the unselected one shrinks to 70dp.
        // setLayoutParams is called again so that the changed size triggers a relayout.
        if (selected){
            layoutParams.height= DensityUtils.dp2px(getContext(), 75);
            layoutParams.width= DensityUtils.dp2px(getContext(), 75);
            mIconButton.setLayoutParams(layoutParams);
            mIconButton.setImageResource(selectedIconRes);
            mSexText.setTextColor(getContext().getResources().getColor(selectedColor));
        } else {
            layoutParams.height= DensityUtils.dp2px(getContext(), 70);
            layoutParams.width= DensityUtils.dp2px(getContext(), 70);
            mIconButton.setLayoutParams(layoutParams);
            mIconButton.setImageResource(unselectedIconRes);
            mSexText.setTextColor(getContext().getResources().getColor(R.color.login_dde6e9));
        }
    }

    /**
     * 设置点击事件
     *
     * @param        clickListener 点击回调事件
     */
    public void setClickListener(OnClickListener clickListener) {
        // Only the icon receives the listener, so taps on the label or the frame around it do
        // nothing.
        mIconButton.setOnClickListener(clickListener);
    }

    /**
     * 设置图标
     *
     * @param        unselectedRes 未选中的图标
     * @param        selectedRes 已选中的图标
     */
    public void setIcon(int unselectedRes, int selectedRes) {
        unselectedIconRes = unselectedRes;
        selectedIconRes = selectedRes;
        // The unselected icon is shown at once, but size and text color stay as they are until
        // setSelectState is called.
        mIconButton.setImageResource(unselectedRes);
    }
    public void setSelectColor(int res){
        selectedColor=res;
    }

    /**
     * 设置文字
     *
     * @param        text 文字
     */
    public void setSexText(String text) {
        mSexText.setText(text);
    }

}
