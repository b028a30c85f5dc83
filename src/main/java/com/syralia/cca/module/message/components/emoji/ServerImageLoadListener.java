/*
 * Glide listener for one still emoji image in ServerEmojiGridView. It behaves like the GIF
 * listener, except that a failed load routes the URL to the owner's retryImageLoad.
 */
package com.syralia.cca.module.message.components.emoji;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public final class ServerImageLoadListener implements BaseEmojiGridView.GlideLoadListener {
    public final ServerEmojiGridView owner;
    public final String emojiUrl;

    public ServerImageLoadListener(ServerEmojiGridView owner, String emojiUrl) {
        this.owner = owner;
        this.emojiUrl = emojiUrl;
    }

    @Override
    public final void onLoadFinished() {
        owner.retryImageLoad(emojiUrl);
    }

    /**
     * Returns false, as the shared default does, so Glide still applies the error handling set on
     * the request; the default calls onLoadFinished first.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return GlideListenerDefaults.handleLoadFailed(this, e, model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return GlideListenerDefaults.handleResourceReady(this, resource, model, target, dataSource, isFirstResource);
    }
}
