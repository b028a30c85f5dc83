/*
 * Links scrolling of a NestedScrollView to one inline video through the shared VideoPlayManager
 * singleton. setOnScrollChangeListener installs a wrapper listener on the component. On each
 * scroll event the wrapper first forwards the event to the caller's listener. It then asks the
 * manager to stop an out-of-range video, and if nothing was stopped it runs autoPlayVideo.
 * autoPlayVideo acts only on Wi-Fi, and it checks just the first descendant with id itemVideoView.
 */
package com.syralia.cca.module.community.mvp.ui.view.decorator;

import android.content.Context;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleObserver;

import com.syralia.cca.comp.media.video.view.ItemVideoView;
import com.syralia.cca.media.video.player.manager.VideoPlayManager;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.view.decorator.NestedScrollViewDecorator;
import com.syralia.cca.module.community.R;

/**
 * <p> FileName: AutoPlayNestedScrollViewDecorator </p>
 * <p> Description:
 * 在 {@link androidx.core.widget.NestedScrollView.OnScrollChangeListener} 中检查并自动播放视频
 * </p>
 *
 * @see androidx.lifecycle.Lifecycle
 * @see androidx.lifecycle.LifecycleObserver
 */


public class AutoPlayNestedScrollViewDecorator extends NestedScrollViewDecorator implements LifecycleObserver {

    private static final String TAG = "AutoPlayRecyclerViewDec";

    public AutoPlayNestedScrollViewDecorator(Context context) {
        super(context);
    }

    /**
     * 自动播放当前视频，只会检查第一条
     */
    public void autoPlayVideo() {
        // 当前不是 wifi 不检查
        if (!NetworkUtils.isWifiConnected()) {
            return;
        }

        // findViewById returns the first matching descendant, so with several video items only
        // that one is ever considered.
        ItemVideoView videoView = component.findViewById(R.id.itemVideoView);
        if (!VideoPlayManager.getInstance().isInPlayableRange(videoView, 0)) {
            return;
        }
        // A view that is already ready is left alone, so play is not requested again on every
        // scroll event.
        if (!videoView.isVideoReady()) {
            VideoPlayManager.getInstance().play(videoView );
        }
    }

    /**
     * 滚动时检查并自动播放视频
     * @param listener listener
     */
    @Override
    public void setOnScrollChangeListener( final NestedScrollView.OnScrollChangeListener listener) {
        super.setOnScrollChangeListener(listener);
        // The caller's listener is reached only through the forwarding call inside this wrapper,
        // and always before the stop and auto-play checks.
        component.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.onScrollChange(scrollView, scrollX, scrollY, oldScrollX, oldScrollY);

                // When the manager reports that it stopped a video, auto-play is skipped for this
                // scroll event.
                if (VideoPlayManager.getInstance().stopIfOutOfRange(1, 1)) {
                    return;
                }

                autoPlayVideo();


            }
        });
    }
}
