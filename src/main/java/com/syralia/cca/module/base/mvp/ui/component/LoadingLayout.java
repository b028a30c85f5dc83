/*
 * Frame layout that fills itself with the base_loading_layout content and exposes show and hide
 * for the whole view. showNetworkError reveals the load_tv text with a network message. The
 * background setter tints the inflated content, not this frame.
 */
package com.syralia.cca.module.base.mvp.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syralia.cca.module.base.R;

public class LoadingLayout extends FrameLayout {

    private View loadingView;

    private TextView loadingText;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The content is inflated without a parent, so explicit MATCH_PARENT params are passed to
        // addView. load_tv must exist in that layout for showNetworkError to work.
        loadingView = LayoutInflater.from(context).inflate(R.layout.base_loading_layout, null);
        loadingText = loadingView.findViewById(R.id.load_tv);
        addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showNetworkError() {
        // Only reveals and sets the text; the visibility of the rest of the loading content is
        // left as it is.
        loadingText.setVisibility(VISIBLE);
        loadingText.setText("网络不给力");
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setLoadViewBackground(int color) {
        loadingView.setBackgroundColor(color);
    }
}
