/*
 * Binds a list of strings into rows with a single text view, one string per row. setTextStyle
 * stores an optional color resource and SP size, and convert applies them on each bind. A value of
 * -1 in either field leaves the layout's own value in place.
 */
package com.syralia.cca.module.base.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.R;

import java.util.List;

public class BaseSimpleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means unset. In that case convert never calls setTextColor, so the layout's color stays.
     */
    @ColorRes
    private int textColorRes = -1;
    private int textSize = -1;

    public BaseSimpleAdapter() {
        super(R.layout.base_item_simple_adapter);
    }

    public BaseSimpleAdapter(@Nullable List<String> data) {
        super(R.layout.base_item_simple_adapter, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String s) {
        TextView textView = helper.getView(R.id.text);
        textView.setText(s);
        // The style is checked on every bind. A style set later reaches only rows bound after that
        // point; rows already on screen keep the old look until they are rebound.
        if (textColorRes != -1) {
            textView.setTextColor(ResourceUtils.getColor(mContext, textColorRes));
        }
        if (textSize != -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * 设置字体样式，当不需要修改时，用-1代替
     *
     * @param textColorRes 字体颜色
     * @param textSize     字体大小，单位是SP
     */
    public void setTextStyle(@ColorRes int textColorRes, int textSize) {
        this.textColorRes = textColorRes;
        this.textSize = textSize;
    }
}
