/*
 * Shows each moment comment as one line, "<author>[ <reply label> <target>]: <content>", in which
 * the author and the reply target are colored tappable spans that open the matching profile. A
 * span tap sets replyClicking for 500 ms, so the adapter's child click on textView can check
 * isReplyClicking and ignore that tap. A long press opens a copy menu anchored to the text, using
 * the Activity given to the constructor.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.util.TextCopyUtil;
import com.syralia.cca.module.moment.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MomentCommentAdapter extends BaseQuickAdapter<MomentComment, BaseViewHolder> {
    /**
     * Used as the context for the copy menu and for its string lookup.
     */
    private Activity activity;
    public MomentCommentAdapter(Activity activity) {
        super(R.layout.moment_item_comment);
        this.activity = activity;
    }

    /**
     * Set by either nickname span and cleared 500 ms later by a timer; read through
     * isReplyClicking.
     */
    private boolean replyClicking;

    private void openUserProfile(String userId){
        User user = DatabaseManager.getInstance().getUserById(userId);
        if(user != null && user.isAssistant()){
            RouteNavigator.openAssistantDetail(userId);
        }else {
            RouteNavigator.onUserSelected(userId);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentComment item) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(TextUtils.isEmpty(item.getUserNickName()) ? "" : item.getUserNickName());

        // Holds the start offset of the reply target's nickname, so its span goes at that exact
        // place rather than at the first match. For example, with author "Ann" replying to "Ann",
        // the target starts after "Ann <label> ", while a first-match search would return offset
        // 0.
        int index = -1;
        // The reply label is added whenever a reply user id exists; if that user's nickname is
        // empty, no target text is added and index stays -1.
        if(!TextUtils.isEmpty(item.getReplyUserId())){
            spannableStringBuilder.append(" ").append(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.moment_reply)).append(" ");

            // reply user name
            if(!TextUtils.isEmpty(item.getReplyUserNickname())){
                index = spannableStringBuilder.length();
                spannableStringBuilder.append(item.getReplyUserNickname());
            }
        }

        spannableStringBuilder.append(": ").append(item.getContent());


        //设置用户名昵称
        if(!TextUtils.isEmpty(item.getUserNickName())){
            // Only runs when the author nickname is non-empty, and in that case the builder starts
            // with it, so the first match is the author at offset 0.
            UIUtil.applyClickSpanFirstMatch(spannableStringBuilder, item.getUserNickName(), ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.moment_597492), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyClicking = true;
                    // Opens the comment author's profile, or the assistant detail when the local
                    // record marks that user as an assistant.
                    openUserProfile(item.getUserId());
                    Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            replyClicking = false;
                        }
                    });
                }
            });
        }

        //被回复人昵称
        if(!TextUtils.isEmpty(item.getReplyUserNickname()) && index != -1){
            // The target span is placed at the recorded offset, which keeps it off an identical
            // author nickname earlier in the line.
            UIUtil.applyClickSpanAtIndex(spannableStringBuilder, item.getReplyUserNickname(), index,
                    ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.moment_597492),  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyClicking = true;
                    // Opens the replied user's profile through the same assistant check used for
                    // the author.
                    openUserProfile(item.getReplyUserId());
                    Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            replyClicking = false;
                        }
                    });
                }
            });
        }

        // Registers textView for the adapter's child click callback, which can consult
        // isReplyClicking to ignore span taps.
        helper.addOnClickListener(R.id.textView);
        
        TextView textView = helper.getView(R.id.textView);
        
        // LinkMovementMethod is needed for the ClickableSpans to react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextCopyUtil.showCopyMenuDetailed(activity,textView, ResourceUtils.getString(activity, R.string.base_copied),false);
                // Returning true consumes the long press, so no click is delivered after the copy
                // menu opens.
                return true;
            }
        });
    }

    public boolean isReplyClicking() {
        return replyClicking;
    }
}
