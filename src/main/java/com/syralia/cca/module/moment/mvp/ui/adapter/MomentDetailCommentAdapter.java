/*
 * Binds each MomentComment to a row, looking up the writer in the local user table to choose the
 * shown name and avatar. The positions it hands out leave out header views, so they index
 * getData() directly. A tap on the text goes through a listener kept on this adapter, while the
 * avatar tap and the text long press go through the base adapter's child listeners.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.moment.R;

import java.util.List;

/**
 * The comments of a moment in its detail screen: avatar, name (with "reply name"), time and text.
 * A tap on the avatar is a child click, a long press on the text a child long click (copy), a tap
 * on the text goes to the content click listener (reply).
 */
public class MomentDetailCommentAdapter extends BaseQuickAdapter<MomentComment, BaseViewHolder> {

    /**
     * Receives the tapped view and the comment's index in getData(), with header rows left out.
     */
    public interface OnContentClickListener {
        void onContentClick(View view, int position);
    }

    private final Context context;
    private OnContentClickListener onContentClickListener;

    public MomentDetailCommentAdapter(@Nullable List<MomentComment> data, Context context) {
        super(R.layout.moment_detail_comment_item, data);
        this.context = context;
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    /**
     * Removes the first comment with this id.
     */
    public void removeByCommentId(String commentId) {
        // Stops at the first match, so any later duplicates stay. TextUtils.equals treats two
        // nulls as equal, so a null id matches a comment whose id is null.
        for (int i = 0; i < getData().size(); i++) {
            if (TextUtils.equals(getData().get(i).getCommentId(), commentId)) {
                remove(i);
                return;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentComment item) {
        // The index in the data list: the adapter position minus the number of header rows.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // The database is queried on every bind, on the thread that binds the row.
        User user = AppDatabase.getUserDao().getUser(item.getUserId());
        // For a known user, the real name is used, or the nickname when the real name is empty.
        // For an unknown user, the nickname stored with the comment is used.
        String name = user != null ? (TextUtils.isEmpty(user.getRealName()) ? user.getNickName() : user.getRealName()) : item.getUserNickName();
        if (!TextUtils.isEmpty(item.getReplyUserId())) {
            // Reply rows read "name reply other". Null parts become empty text, so the word null
            // never appears.
            name = (name == null ? "" : name) + " " + context.getString(R.string.moment_reply) + " "
                    + (item.getReplyUserNickname() == null ? "" : item.getReplyUserNickname());
        }
        helper.setText(R.id.moment_detail_comment_item_nickname, name);
        helper.setText(R.id.moment_detail_comment_item_time, TimeFormatUtil.formatCommentTime(context, item.getCreated()));
        helper.setText(R.id.moment_detail_comment_item_content, item.getContent());
        // The top line shows for every comment except the first.
        helper.setGone(R.id.v_top_line, position > 0);
        helper.setGone(R.id.moment_avatar_secrey_vip, false);
        ImageView avatar = helper.getView(R.id.moment_detail_comment_item_avatar);
        // Passes a null url for an unknown user, with the default avatar as the placeholder.
        ImageLoader.loadWithPlaceholder(context, user != null ? user.getAvatar() : null, R.drawable.default_avatar, avatar);
        helper.addOnClickListener(R.id.moment_detail_comment_item_avatar);
        helper.addOnLongClickListener(R.id.moment_detail_comment_item_content);
        helper.getView(R.id.moment_detail_comment_item_content).setOnClickListener(v -> {
            if (onContentClickListener != null) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after rows are added or removed above it.
                onContentClickListener.onContentClick(v, helper.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
    }
}
