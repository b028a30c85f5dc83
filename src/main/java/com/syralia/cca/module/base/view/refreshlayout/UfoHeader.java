/*
 * A SmartRefreshLayout header drawn from an inflated layout with a body image and a light image.
 * While the user pulls, onMoving scales and positions the body and shows the light once the pull
 * reaches full height. During refresh, onStartAnimator makes the header and an optional avatar
 * view, supplied through setAvatar, bob up and down; onFinish stops both. The remaining header
 * callbacks are left empty.
 */
package com.syralia.cca.module.base.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.syralia.cca.module.base.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class UfoHeader extends LinearLayout implements RefreshHeader {

    private ImageView bodyView;

    private ImageView lightView;

    private ImageView avatarView;

    private TranslateAnimation bodyAnimation;

    private TranslateAnimation avatarAnimation;

    /**
     * True while the pull percent is at least 1, the same condition that shows the light image.
     */
    private boolean isReady;

    public UfoHeader(Context context) {
        super(context);
        initView(context);
    }

    public UfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UfoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The body and light images come from this layout. The avatar does not; it stays null
        // until setAvatar is called.
        LinearLayout.inflate(context, R.layout.base_header_moment_refresh, this);
        bodyView = (ImageView) findViewById(R.id.ufo_body);
        lightView = (ImageView) findViewById(R.id.ufo_light);
        lightView.setVisibility(GONE);
        // Moves from -10 to +10 pixels vertically in 300 ms and reverses without end. The avatar
        // animation below moves ±5 pixels over 500 ms with easing at both ends.
        bodyAnimation = new TranslateAnimation(0, 0, -10, 10);
        bodyAnimation.setDuration(300);
        bodyAnimation.setRepeatCount(Animation.INFINITE);
        bodyAnimation.setRepeatMode(Animation.REVERSE);

        avatarAnimation = new TranslateAnimation(0, 0, -5, 5);
        avatarAnimation.setDuration(500);
        avatarAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        avatarAnimation.setRepeatCount(Animation.INFINITE);
        avatarAnimation.setRepeatMode(Animation.REVERSE);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // The pull percent is capped at 1.1 and square-rooted, so the body grows quickly at first
        // and then levels off. Percent 0.25 gives scale 0.5, 1.0 gives 1.0, and 2.0 is capped to
        // about 1.05.
        float newPercent = (float) Math.pow(percent > 1.1d ? 1.1d : percent, 0.5);
        bodyView.setScaleX(newPercent);
        bodyView.setScaleY(newPercent);

        if (percent >= 1) {
            lightView.setVisibility(VISIBLE);
            isReady = true;
        } else {
            lightView.setVisibility(GONE);
            isReady = false;
        }
        // Below an offset of 150 the body sits higher by the missing distance: offset 60 shifts it
        // up 90 pixels. From 150 on it stays in place.
        bodyView.setTranslationY(offset > 150 ? 0 : offset - 150);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The animation is started on the header itself, so the whole header moves, not just the
        // body image.
        startAnimation(bodyAnimation);

        if (null != avatarView) {
            avatarView.startAnimation(avatarAnimation);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Stops both animations that onStartAnimator started; the avatar is only touched if one was set.
        clearAnimation();

        if (null != avatarView) {
            avatarView.clearAnimation();
        }
        // Gives the refresh layout 500 ms before it closes the header.
        return 500;
    }

    /**
     * Null is allowed; onStartAnimator and onFinish skip the avatar when none is set.
     */
    public void setAvatar(ImageView img ){
        this.avatarView = img;
    }
}
