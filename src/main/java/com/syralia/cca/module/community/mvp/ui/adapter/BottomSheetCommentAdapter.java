/*
 * Binds each comment row in a bottom-sheet comment list: avatar, display name, content (prefixed
 * with a clickable "reply to" name for replies), hot styling, like count and state, gender or
 * assistant badge, and translation support. `convert` is called by `BaseQuickAdapter` per row, and
 * it routes avatar and name taps through `openUserProfile`. Like toggles update the row's
 * `ArticleComment` in place and also forward the click to the adapter's item-child-click listener.
 * `replyClicked` is shared state that is set when a reply-name span is tapped and is exposed
 * through `getReplyClicked`.
 */
package com.syralia.cca.module.community.mvp.ui.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.Gender;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.util.NumberFormatter;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.TranslateSupportLayout;
import com.syralia.cca.module.community.R;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class BottomSheetCommentAdapter extends BaseQuickAdapter<ArticleComment, BaseViewHolder> {

    /**
     * Set to true when the reply-name span inside `content_tv` is tapped. Because `content_tv` is
     * also registered as a child-click view, callers can read this through `getReplyClicked`
     * during the 500 ms before the timer hands the adapter to `LikeFlagResetConsumer`.
     */
    boolean replyClicked = false;

    private Activity activity;

    public BottomSheetCommentAdapter(Activity activity) {
        super(R.layout.community_bottom_sheet_comment_list_item);
        this.activity = activity;
    }

    /**
     * Configures the optional translation layout with the comment id, source text and any stored
     * translation. If the layout is absent from the row, nothing is done.
     */
    private void bindTranslation(BaseViewHolder helper, ArticleComment item) {
        TranslateSupportLayout translationLayout = helper.getView(R.id.translateSupportLayout);

        if (translationLayout != null) {
            translationLayout.setMessageId(item.getId());
            translationLayout.setSourceText(item.getContent());
            // Translation is offered only for comments written by someone other than the current
            // user.
            translationLayout.setAvailable(!isOwnComment(item));
            translationLayout.updateTranslateVisibility();
            translationLayout.setTranslateResult(item.getTranslation());
        }
    }

    /**
     * Compares the comment owner with the current user id from preferences. `Long.valueOf` throws
     * `NumberFormatException` if that stored id is not a decimal number string.
     */
    public boolean isOwnComment(ArticleComment item) {
        String userIdBySessionId = AppPreferences.getInstance().getCurrentUserId();
        return item.getOwner() == Long.valueOf(userIdBySessionId);
    }

    /**
     * Looks the user up in the local database, opening the assistant detail page for assistant
     * users and the normal user page otherwise, including when the user is not stored locally.
     */
    private void openUserProfile(String userId) {
        User user = DatabaseManager.getUserDao().getUser(userId);
        if(user != null && user.isAssistant()){
            RouteNavigator.openAssistantDetail(userId);
        }else {
            RouteNavigator.onUserSelected(userId);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, final ArticleComment item) {
        CircleImageView avatarIv = helper.getView(R.id.avatar_iv);
        TextView authorTv = helper.getView(R.id.author_tv);
        ImageLoader.loadImage(BaseApplication.getAppContext(), item.getOwnerAvatar(), R.drawable.default_avatar, avatarIv);
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(String.valueOf(item.getOwner()));
            }
        });
        // The author badge is shown only for comments flagged as written by the article's author.
        authorTv.setVisibility(item.isAuthor() ? View.VISIBLE : View.GONE);
        TextView nickName = helper.getView(R.id.nickname_tv);

        // A locally stored user name takes priority over the nickname carried on the comment
        // itself.
        User user = DatabaseManager.getUserDao().getUser(String.valueOf(item.getOwner()));
        if (user != null) {
            nickName.setText(user.getName());
        } else {
            nickName.setText(item.getOwnerNickname());

        }
        nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(String.valueOf(item.getOwner()));
            }
        });
        // A `replyCommentId` of 0 marks a top-level comment shown as plain text; any other value
        // renders the reply form.
        if(item.getReplyCommentId() == 0) {
            helper.setText(R.id.content_tv, item.getContent());
            helper.addOnClickListener(R.id.content_tv);
            helper.addOnLongClickListener(R.id.content_tv);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Builds "<reply label> <name>: <content>". For example, with the name "Ann" and the
            // content "hi", the text becomes "<label> Ann: hi".
            spannableStringBuilder.append(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.moment_reply)).append(" ").append(item.getReplyCommentUserNickName()).append(": ").append(item.getContent());
            // Only the first occurrence of the replied-to nickname becomes clickable, so if the
            // same text also appears in the content, only the earlier match gets the span.
            UIUtil.applyClickSpanFirstMatch(spannableStringBuilder, item.getReplyCommentUserNickName(), ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.moment_597492), (v) -> {
                replyClicked = true;
                openUserProfile(String.valueOf(item.getReplyCommenUserId()));
                Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new LikeFlagResetConsumer(this));
            });
            helper.addOnClickListener(R.id.content_tv);
            helper.addOnLongClickListener(R.id.content_tv);
            helper.setText(R.id.content_tv, spannableStringBuilder);
            TextView tv = helper.getView(R.id.content_tv);
            // `LinkMovementMethod` is required for the `ClickableSpan` in the text to receive taps
            // at all.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(spannableStringBuilder);
        }
        // Hot comments get a tinted background and the hot icon. The like count, check state and
        // pink or gray count colour all come from the item's current like data.
        helper.setBackgroundColor(R.id.root_layout, ResourceUtils.getColor(mContext, item.isHot() ? R.color.base_white_f5f8fa : R.color.base_main_white))
                .setGone(R.id.hot_iv, item.isHot())
                .setText(R.id.like_num_tv, NumberFormatter.format(item.getStatis().getTotalLikes()))
                .setChecked(R.id.like_cb, item.isLike())
                .addOnClickListener(R.id.like_cb)
                .addOnLongClickListener(R.id.root_layout) //长按事件
                .setTextColor(R.id.like_num_tv, ResourceUtils.getColor(BaseApplication.getAppContext(), item.isLike() ? R.color.base_pink_ff5e8a : R.color.base_gray_a6afb7));
        // Hides the divider under the last row only. With 3 items, indices 0 and 1 show it and
        // index 2 hides it. `indexOf` uses the first equal item, so a duplicate later in the list
        // would keep its divider.
        int size = getData().size();
        if (getData().indexOf(item) == size - 1) {
            helper.getView(R.id.item_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_divider).setVisibility(View.VISIBLE);
        }
        // This listener replaces the child-click listener registered on `like_cb` above, so it
        // forwards the click to the item-child-click listener itself, with the position adjusted
        // for headers, before updating the row.
        helper.getView(R.id.like_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnItemChildClickListener().onItemChildClick(BottomSheetCommentAdapter.this, v,
                        helper.getAdapterPosition() - getHeaderLayoutCount());

                // `CheckBox` toggles its state before calling click listeners, so this value is
                // already the new state.
                boolean isLike = ((CheckBox) helper.getView(R.id.like_cb)).isChecked();
                int totalLikes = item.getStatis().getTotalLikes();
                // Adjusts the stored count by one in the direction of the toggle, for example 5
                // becoming 6 on like and 4 on unlike. The item is mutated, so rebinding shows the
                // new values.
                totalLikes = isLike ? totalLikes + 1 : totalLikes - 1;
                item.getStatis().setTotalLikes(totalLikes);
                item.setLike(isLike);

                helper.setText(R.id.like_num_tv, NumberFormatter.format(totalLikes));
                helper.setTextColor(R.id.like_num_tv, ResourceUtils.getColor(BaseApplication.getAppContext(), isLike ? R.color.base_pink_ff5e8a : R.color.base_gray_a6afb7));
            }
        });

        // The non-user (assistant) flag takes precedence over gender. An owner who is neither male
        // nor female gets the default icon.
        if (FriendType.isNonUser(item.getOwnerType())) {
            helper.setImageResource(R.id.sex_iv,  R.drawable.icon_assistant_flag);
        } else if (item.getOwnerGender() == Gender.MALE) {
            helper.setImageResource(R.id.sex_iv, R.drawable.ic_onlookers_details_page_man);
        } else if (item.getOwnerGender() == Gender.FEMALE) {
            helper.setImageResource(R.id.sex_iv, R.drawable.ic_onlookers_details_page_woman);
        } else {
            helper.setImageResource(R.id.sex_iv, R.drawable.ic_onlookers_details_page_male);
        }
        bindTranslation(helper, item);
    }

    /**
     * Lets callers check whether the latest tap was on a reply-name span rather than the plain
     * content.
     */
    public boolean getReplyClicked() {
        return replyClicked;
    }
}
