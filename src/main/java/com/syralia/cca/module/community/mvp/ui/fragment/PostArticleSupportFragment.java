/*
 * An abstract base fragment that adds a floating post button and a publish progress bar on top of
 * NoticeIconSupportFragment, with both views bound by ButterKnife through the matching
 * _ViewBinding class. A click on the post button records the "Wow_Post" analytics event. The
 * fragment also takes event-bus messages on the main thread, and type 10007 shows or hides the
 * button. Each subclass says whether posting is allowed through isPostEnabled.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.AnimationUtil;
import com.syralia.cca.module.community.R2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PostArticleSupportFragment extends NoticeIconSupportFragment {
    @BindView(R2.id.post_btn)
    ImageButton mImageButton;
    @BindView(R2.id.publish_pb)
    ProgressBar publishPb;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R2.id.post_btn)
    public void onPostButtonClick() {
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_Post");
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    protected abstract boolean isPostEnabled();

    /**
     * Runs on the main thread because it animates a view. For type 10007 the event data must be an
     * Integer, or the cast throws. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPostButtonVisibility(EventCenter.EventMessage eventMessage) {
        switch (eventMessage.type) {
            case 10007:
                int visibility = (int) eventMessage.data;
                // A value of 0 resets the button's X translation so it sits back in place. Any
                // other value, such as 8, slides it out to the right.
                if (visibility == 0) {
                    AnimationUtil.resetTranslationX(mImageButton);
                } else {
                    AnimationUtil.slideRightOut(mImageButton);
                }
                break;
        }
    }
}
