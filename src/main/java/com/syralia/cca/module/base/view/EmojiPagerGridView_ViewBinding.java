/*
 * Connects EmojiPagerGridView's grid and delete button fields to the children with the matching
 * ids, and sets them back to null on unbind.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class EmojiPagerGridView_ViewBinding implements Unbinder {
    private EmojiPagerGridView target;

    @UiThread
    public EmojiPagerGridView_ViewBinding(EmojiPagerGridView target) {
        this(target, target);
    }

    @UiThread
    public EmojiPagerGridView_ViewBinding(EmojiPagerGridView target, View source) {
        this.target = target;

        // Both lookups are required and type-checked, so a missing or mismatched child fails here.
        target.emojiPagerListRv = Utils.findRequiredViewAsType(source, R.id.emojiPagerListRv, "field 'emojiPagerListRv'", RecyclerView.class);
        target.emojiDeleteIv = Utils.findRequiredViewAsType(source, R.id.emojiDeleteIv, "field 'emojiDeleteIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmojiPagerGridView target = this.target;
        // unbind may run once; a second call throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emojiPagerListRv = null;
        target.emojiDeleteIv = null;
    }
}
