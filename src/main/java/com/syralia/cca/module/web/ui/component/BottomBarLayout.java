/*
 * Bottom toolbar that inflates its own layout into itself, binds the back and forward image
 * buttons through ButterKnife, and lets the host turn each button on or off. Both buttons start
 * disabled until the host calls the setters. The bindings are released when the view leaves the
 * window, which nulls both button fields, so the setters must only be called while the view is
 * attached.
 */
package com.syralia.cca.module.web.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralia.cca.module.web.R;
import com.syralia.cca.module.web.R2;

public class BottomBarLayout extends ConstraintLayout {
    @BindView(R2.id.back_ib)
    ImageButton mGoBackBtn;
    @BindView(R2.id.forward_ib)
    ImageButton mGoForwardBtn;
    protected Unbinder unbinder;

    public BottomBarLayout(Context context) {
        super(context);
        initViews();
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.web_layout_bottom_bar, this, true);
        // inflate with attachToRoot true returns this layout itself, so the binding searches this
        // view's own children for the two buttons.
        unbinder = ButterKnife.bind(v);
        // Buttons stay disabled until setGoBackState or setGoForwardState reports that history
        // exists.
        mGoBackBtn.setEnabled(false);
        mGoForwardBtn.setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and reset keep a second detach from calling unbind again, which the
        // binding rejects with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setGoBackState(boolean enable) {
        mGoBackBtn.setEnabled(enable);
    }

    public void setGoForwardState(boolean enable) {
        mGoForwardBtn.setEnabled(enable);
    }
}
