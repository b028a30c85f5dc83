/*
 * Builds a small call window from the webrtc_call_mini_window layout and shows one view at a time
 * in its miniWindow container. That view is either a cached audio-call image or a caller-supplied
 * view sized to a quarter of the screen width at a 9:16 portrait ratio. Both show methods clear
 * the container first. setOnMiniWindowViewClickListener attaches to whichever child is present
 * when it is called, so it must run after a show method and again after each later one.
 */
package com.syralia.cca.module.webrtc.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.webrtc.R;
import com.syralia.cca.module.webrtc.util.ClickTouchListener;

public class WebRtcCallMiniScreen extends ConstraintLayout {

    FrameLayout miniWindow;
    ImageView audioCallMiniView;

    public WebRtcCallMiniScreen(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        // Inflating with attachToRoot true adds the layout's content to this view, and the
        // following lookup depends on it containing a view with id miniWindow; without one,
        // miniWindow stays null and the show methods fail.
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.webrtc_call_mini_window,this,true);

        miniWindow = findViewById(R.id.miniWindow);
    }

    /**
     * Creates the image view once and returns the same instance afterwards, so repeated calls to
     * showAudioCallView reuse it instead of building a new one.
     */
    private ImageView getAudioCallMiniImageView() {
        if (audioCallMiniView != null) {
            return audioCallMiniView;
        }

        audioCallMiniView = new ImageView(getContext());
        audioCallMiniView.setImageDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.webrtc_mini_audio_calling));
        return audioCallMiniView;
    }

    public void showAudioCallView() {

        // Clearing first keeps the container to a single child, which the click method relies on
        // by using child 0; it also detaches the cached image so it can be added again.
        miniWindow.removeAllViews();

        audioCallMiniView = getAudioCallMiniImageView();
        miniWindow.addView(audioCallMiniView);
    }

    public void showView(View miniView) {

        miniWindow.removeAllViews();

        // A view can have only one parent, and addView throws if it still has one, so the view is
        // first removed from wherever it was shown before.
        if (miniView.getParent() != null) {
            ((ViewGroup) miniView.getParent()).removeView(miniView);
        }

        // Width is a quarter of the screen width and height is 16/9 of that; for example a
        // 1080-pixel screen gives 270 by 16 * 270 / 9 = 480.
        int width = DensityUtils.getScreenWidth(BaseApplication.getAppContext());
        width = width / 4;
        miniView.setLayoutParams(new FrameLayout.LayoutParams(width, 16 * width / 9));

        miniWindow.addView(miniView);

    }

    public void setOnMiniWindowViewClickListener(final OnClickListener listener) {
        // With no child there is nothing to attach to, and the listener is dropped without being
        // stored for later.
        if (miniWindow.getChildCount() <= 0) return;

        ClickTouchListener.ClickCallback clickCallback = new ClickTouchListener.ClickCallback() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };

        ClickTouchListener clickTouchListener = new ClickTouchListener(clickCallback);

        // The wrapper goes on the first child as a touch listener, so only that child reacts, and
        // replacing the child through a show method discards it.
        miniWindow.getChildAt(0).setOnTouchListener(clickTouchListener);
    }

}
