package com.syralia.cca.module.message.components.emoji;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Shared listener bodies for the server emoji loads.
 */
public final class GlideListenerDefaults {

    /**
     * Default failure handling: notifies the listener and lets Glide go on.
     */
    public static boolean handleLoadFailed(BaseEmojiGridView.GlideLoadListener listener, GlideException e, Object model, Target target, boolean isFirstResource) {
        listener.onLoadFinished();
        // Returning false leaves the target to Glide, so the error drawable is still shown.
        return false;
    }

    /**
     * Default success handling: lets Glide go on.
     */
    public static boolean handleResourceReady(BaseEmojiGridView.GlideLoadListener listener, Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Success never calls onLoadFinished, and false lets Glide set the resource.
        return false;
    }
}
