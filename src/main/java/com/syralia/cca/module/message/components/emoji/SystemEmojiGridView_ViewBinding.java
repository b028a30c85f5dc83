/*
 * ButterKnife binding for SystemEmojiGridView: the base binding fills the inherited fields, then
 * this one sets deleteEmojiIv from R.id.delete_emoji_iv and fails if that view is absent. unbind
 * works once; a second call throws IllegalStateException, and this class clears its own field
 * before the base clears the rest.
 */
package com.syralia.cca.module.message.components.emoji;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class SystemEmojiGridView_ViewBinding extends BaseEmojiGridView_ViewBinding {
    private SystemEmojiGridView target;

    @UiThread
    public SystemEmojiGridView_ViewBinding(SystemEmojiGridView target) {
        this(target, target);
    }

    @UiThread
    public SystemEmojiGridView_ViewBinding(SystemEmojiGridView target, View source) {
        super(target, source);

        this.target = target;

        target.deleteEmojiIv = Utils.findRequiredViewAsType(source, R.id.delete_emoji_iv, "field 'deleteEmojiIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        SystemEmojiGridView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.deleteEmojiIv = null;

        super.unbind();
    }
}
