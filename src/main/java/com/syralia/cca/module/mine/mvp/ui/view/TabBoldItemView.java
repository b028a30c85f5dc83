package com.syralia.cca.module.mine.mvp.ui.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title set bold by onSelected() and normal by onDeselected(). Its colour flips once swipe progress reaches
 * changePercent.
 */
public class TabBoldItemView extends SimplePagerTitleView {

    /**
     * A progress fraction. The default 0.5 swaps colours halfway through a swipe.
     */
    private float changePercent;

    public TabBoldItemView(Context context) {
        super(context);
        changePercent = 0.5f;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Uses >=, so at exactly changePercent the colour has already flipped. onEnter() mirrors this,
        // so leaving and entering tabs swap at the same point.
        if(leavePercent >= changePercent){
            setTextColor(mNormalColor);
        } else{
            setTextColor(mSelectedColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if(enterPercent >= changePercent){
            setTextColor(mSelectedColor);
        }else{
            setTextColor(mNormalColor);
        }
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
