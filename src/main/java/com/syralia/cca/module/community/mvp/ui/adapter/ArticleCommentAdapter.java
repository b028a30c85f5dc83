/*
 * Binds each article comment row: the author's avatar with a badge, the nickname, time, text,
 * hot-comment styling and a like checkbox whose count is updated in place when tapped. Taps on the
 * avatar and the nickname both go through openProfile, which checks the local user database to
 * choose between the assistant page and the normal profile. A like tap first notifies the
 * adapter's item-child click listener and then changes the comment's stored like count and flag,
 * so the row and its data stay in step without a rebind.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.util.NumberFormatter;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.community.R;

public class ArticleCommentAdapter extends BaseQuickAdapter<ArticleComment, BaseViewHolder> {
    private Activity activity;

    public ArticleCommentAdapter(Activity activity) {
        super(R.layout.community_item_article_comment_list);
        this.activity = activity;
    }

    /**
     * Users who are not in the local database are treated as ordinary users and open the normal
     * profile page.
     */
    private void openProfile(String uid) {
        User user = DatabaseManager.getInstance().getUser(uid);
        // 助手
        if (user != null && user.isAssistant()) {
            RouteNavigator.openAssistantDetail(uid);
        } else {
            RouteNavigator.onUserSelected(uid);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleComment comment) {
        CircleImageView avatarIv = holder.getView(R.id.avatar_iv);
        ImageLoader.loadImage(BaseApplication.getAppContext(), comment.getOwnerAvatar(), R.drawable.default_avatar, avatarIv);
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(String.valueOf(comment.getOwner()));
            }
        });
        // The avatar badge is shown only for comments whose isAuthor flag is set.
        avatarIv.setIconShown(comment.isAuthor());

        TextView nickNameTv = holder.getView(R.id.nickname_tv);
        // The locally stored name takes precedence over the nickname carried by the comment, so
        // users found in the database show their current name.
        User user = DatabaseManager.getInstance().getUser(String.valueOf(comment.getOwner()));
        if (user != null) {
            nickNameTv.setText(user.getName());
        } else {
            nickNameTv.setText(comment.getOwnerNickname());
        }
        nickNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(String.valueOf(comment.getOwner()));
            }
        });
        // Hot comments get a light gray background and the hot icon. setGone shows a view when its
        // flag is true, so the like count is hidden at zero and the divider appears only when the
        // list holds more than one comment.
        holder.setBackgroundColor(R.id.root_layout,
                ResourceUtils.getColor(mContext, comment.isHot() ? R.color.base_gray_fafafa : R.color.base_main_white))
                .setGone(R.id.hot_iv, comment.isHot())
                .setText(R.id.created_tv, TimeFormatUtil.formatCommentTime(mContext, comment.getCreated()))
                .setText(R.id.content_tv, comment.getContent())
                .setText(R.id.like_num_tv, NumberFormatter.format(comment.getStatis().getTotalLikes()))
                .setGone(R.id.like_num_tv, comment.getStatis().getTotalLikes() > 0)
                .setChecked(R.id.like_cb, comment.isLike())
                .addOnClickListener(R.id.like_cb)
                // 如果是单条评论就不要了
                .setGone(R.id.divider, getData() != null && getData().size() > 1)

                .setTextColor(R.id.like_num_tv, ResourceUtils.getColor(BaseApplication.getAppContext(), comment.isLike() ?
                        R.color.base_blue_3bc3ff : R.color.base_text_333333));


        // 重写他的点击事件
        holder.getView(R.id.like_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting a new click listener drops the one registered by addOnClickListener, so
                // the item-child listener is called here directly; the adapter must have one set,
                // because it is called without a null check.
                getOnItemChildClickListener().onItemChildClick(ArticleCommentAdapter.this, v, holder.getAdapterPosition());
                // A CheckBox toggles its checked state before it runs the click listener, so this
                // reads the new state.
                boolean isLike = ((CheckBox) holder.getView(R.id.like_cb)).isChecked();
                int inc = isLike ? 1 : -1;
                // Example: with 4 likes, checking the box gives 5; unchecking from 1 gives 0, and
                // the next line then hides the count.
                int likeNum = comment.getStatis().getTotalLikes() + inc;
                comment.getStatis().setTotalLikes(likeNum);
                comment.setLike(isLike);
                holder.setGone(R.id.like_num_tv, comment.getStatis().getTotalLikes() > 0);
                holder.setText(R.id.like_num_tv, NumberFormatter.format(likeNum));
                holder.setTextColor(R.id.like_num_tv, ResourceUtils.getColor(BaseApplication.getAppContext(), isLike ?
                        R.color.base_blue_3bc3ff : R.color.base_text_333333));
            }
        });
    }
}
