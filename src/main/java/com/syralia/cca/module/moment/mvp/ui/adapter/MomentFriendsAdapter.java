/*
 * Shows a list of friend IDs as avatar-and-name rows, looking up each ID in the local database
 * while binding. A found user shows an avatar with a default placeholder and a name, marked when
 * no friend record exists. An ID with no user record shows the default avatar and a deleted-friend
 * label.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.moment.R;

import java.util.List;

public class MomentFriendsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MomentFriendsAdapter(@Nullable List<String> data) {
        super(R.layout.moment_friends_item, data);
    }

    /**
     * 根据好友ID从数据库找到好友的信息
     */
    private User findUser(String friendID) {
        // Runs a synchronous DAO query on each bind.
        return AppDatabase.getUserDao().getUser(friendID);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        User user = findUser(item);
        ImageView portraitIv = helper.getView(R.id.moment_friends_avatar);
        // 正常情况，显示名字和头像
        if (user != null) {
            // 使用本地的默认头像作为占位
            ImageLoader.loadWithPlaceholder(mContext, user.getAvatar(), R.drawable.default_avatar, portraitIv);
            String nameShow = "";
            // The real name wins, and the nickname is used only when the real name is empty.
            if (TextUtils.isEmpty(user.getRealName())) {
                nameShow = user.getNickName();
            } else {
                nameShow = user.getRealName();
            }
            // 好友记录不存在时，名字后面追加无效记录的提示
            if (AppDatabase.getFriendDao().getFriend(item) == null) {
                nameShow += ResourceUtils.getString(mContext, R.string.moment_invaild_record);
            }
            helper.setText(R.id.moment_friends_name, nameShow);
        } else {
            // With no user record the avatar falls back to the local default; loading it through
            // Glide also cancels a load still pending from the holder's previous row.
            ImageLoader.loadWithPlaceholder(mContext, null, R.drawable.default_avatar, portraitIv);
            // A string resource ID is passed, so the label is resolved from resources.
            helper.setText(R.id.moment_friends_name, R.string.moment_friend_delete);
        }
    }
}
