/*
 * Glide listener for a mood GIF that hides the row's avatar while it plays. When the GIF is ready,
 * it reaches into Glide's private decoder by reflection and adds up every frame's delay. It sets
 * the animation to loop twice and posts a GifShadowHideTask on the image view after twice that
 * total, which brings the avatar back. If any reflective step fails, it restores the avatar at
 * once through MomentMachineAdapter.showAvatarAfterMood.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.database.bean.Moment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Keeps the adapter, mood view, holder and moment of one load so the delayed task can restore that
 * same row.
 */
class GifMoodListener implements RequestListener<GifDrawable> {
    final MomentMachineAdapter adapter;
    final ImageView view;
    final BaseViewHolder holder;
    final Moment moment;

    GifMoodListener(MomentMachineAdapter adapter, ImageView moodIV, BaseViewHolder holder, Moment moment) {
        this.adapter = adapter;
        this.view = moodIV;
        this.holder = holder;
        this.moment = moment;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide's default path for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // Walks GifDrawable.state, then GifState.frameLoader, then GifFrameLoader.gifDecoder.
            // Each step depends on a private Glide name; if one is absent, the catches below show
            // the avatar immediately.
            Field stateField = GifDrawable.class.getDeclaredField("state");
            stateField.setAccessible(true);
            Class<?> gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
            Field frameLoaderField = gifStateClass.getDeclaredField("frameLoader");
            frameLoaderField.setAccessible(true);
            Class<?> gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
            Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
            gifDecoderField.setAccessible(true);
            Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
            Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(resource)));
            Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
            getDelayMethod.setAccessible(true);
            // Two loops matches the duration * 2 delay below, so change both together.
            resource.setLoopCount(2);
            int duration = 0;
            int frameCount = resource.getFrameCount();
            for (int index = 0; index < frameCount; index++) {
                // 累加每一帧的延时，从而获得一次循环动画的时长
                int delay = (int) getDelayMethod.invoke(gifDecoder, index);
                duration += delay;
            }

            // Example: 10 frames of 100 ms give a duration of 1000, so the avatar returns after
            // 2000 ms.
            view.postDelayed(new GifShadowHideTask(this), duration * 2);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            adapter.showAvatarAfterMood(view, holder, moment);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            adapter.showAvatarAfterMood(view, holder, moment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            adapter.showAvatarAfterMood(view, holder, moment);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            adapter.showAvatarAfterMood(view, holder, moment);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            adapter.showAvatarAfterMood(view, holder, moment);
        }
        // False lets Glide put the drawable into the ImageView itself.
        return false;
    }
}
