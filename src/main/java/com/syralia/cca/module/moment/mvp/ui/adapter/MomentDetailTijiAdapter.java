package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.moment.R;

import java.util.List;

/**
 * The avatars of the users a moment mentions (by user id), in the detail screen's small grid. A tap
 * on an avatar is a child click.
 */
public class MomentDetailTijiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MomentDetailTijiAdapter(@Nullable List<String> userIds) {
        super(R.layout.moment_detail_like_small_avatar_item, userIds);
    }

    @Override
    protected void convert(BaseViewHolder helper, String userId) {
        User user = AppDatabase.getUserDao().getUser(userId);
        ImageView avatar = helper.getView(R.id.moment_detail_like_avatar);
        ImageLoader.loadWithPlaceholder(mContext, user != null ? user.getAvatar() : null, R.drawable.default_avatar, avatar);
        helper.setGone(R.id.moment_avatar_secrey_vip, false);
        helper.addOnClickListener(R.id.moment_detail_like_avatar);
    }
}
