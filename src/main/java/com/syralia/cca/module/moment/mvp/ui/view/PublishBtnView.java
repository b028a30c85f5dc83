/*
 * Text-only "publish" button whose colour and clickability follow setPublishEnabled from
 * ChipListener. It starts disabled and grey at 16sp, turns blue and clickable when enabled, and
 * ignores toolbar theme changes.
 */
package com.syralia.cca.module.moment.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.listener.ChipListener;
import com.syralia.cca.module.base.view.ToolbarTheme;
import com.syralia.cca.module.moment.R;

public class PublishBtnView extends AppCompatTextView implements ChipListener {

    private boolean publishEnabled;

    public PublishBtnView(Context context) {
        // Passes null attributes and style 0 to the three-argument constructor.
        this(context, null, 0);
    }

    public PublishBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts disabled, so initView uses the grey colour that updateTextColor also uses for the
        // disabled state.
        publishEnabled = false;
        initView(context);
    }

    private void initView(Context context) {
        setText(R.string.base_publish);
        setTextColor(ResourceUtils.getColor(context, R.color.color_a6afb7));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    private void updateTextColor() {
        if (publishEnabled) {
            setTextColor(ResourceUtils.getColor(getContext(), R.color.blue_3bc3ff));
        } else {
            setTextColor(ResourceUtils.getColor(getContext(), R.color.color_a6afb7));
        }
    }

    @Override
    public void onStateChanged(ToolbarTheme theme, float offset) {

    }

    @Override
    public void setPublishEnabled(boolean enabled) {
        publishEnabled = enabled;
        setClickable(enabled);
        updateTextColor();
    }
}
