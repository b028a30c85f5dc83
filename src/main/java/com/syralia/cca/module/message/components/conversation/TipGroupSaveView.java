/*
 * Dismissible banner with a save button and a close button, whose clicks arrive through bound
 * click handling in onViewClicked. Save only forwards the click to the save listener and leaves
 * the banner shown; close hides the banner first and then notifies the close listener. Both
 * listeners are optional and are set together.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;

public class TipGroupSaveView extends FrameLayout {

    private View.OnClickListener saveListener;
    private View.OnClickListener closeListener;

    public TipGroupSaveView(@NonNull Context context) {
        this(context, null);
    }

    public TipGroupSaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipGroupSaveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        FrameLayout.inflate(context, R.layout.message_tip_view_for_group_save, this);
        ButterKnife.bind(this);
    }


    /**
     * Branches on the clicked view's id; other ids are ignored.
     */
    @OnClick({R2.id.saveBt, R2.id.closeBt})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.saveBt) {
            if (saveListener != null) {
                saveListener.onClick(view);
            }
        } else if (id == R.id.closeBt) {
            setVisibility(View.GONE);
            if (closeListener != null) {
                closeListener.onClick(view);
            }
        }
    }

    /**
     * Either argument may be null; that button then does nothing beyond close hiding the view.
     */
    public void setListener(OnClickListener saveListener, OnClickListener closeListener) {
        this.saveListener = saveListener;
        this.closeListener = closeListener;
    }
}
