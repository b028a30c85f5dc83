/*
 * Shows a row of avatar images from URL strings, loading each one with a default placeholder. The
 * literal item "more" is drawn as a fixed icon instead of being loaded.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.community.R;

public class AvatarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AvatarAdapter() {
        super(R.layout.community_item_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Returning early keeps the "more" entry from also going to the image loader.
        if ("more".equals(item)) {
            helper.setImageResource(R.id.avatar_iv, R.drawable.ic_more_avatar);
            return;
        }
        ImageLoader.loadImage(mContext, item, R.drawable.default_avatar, (ImageView) helper.getView(R.id.avatar_iv));
    }
}
