/*
 * Binds one moment row from moment_item_moment_machine. bindItem fills in the avatar, mood GIF,
 * nickname, mention, delete and like-count labels, and the visibility icon, then passes the item
 * to the superclass. A mood GIF hides the avatar while it plays, and GifMoodListener later calls
 * showAvatarAfterMood to bring it back. The moment id is stored as the avatar_shadow tag, so
 * updateShadow skips a row that has been recycled to another moment by the time a delayed restore
 * runs.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.constants.MomentMoodType;
import com.syralia.cca.comp.database.constants.VisitableState;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.moment.R;

public class MomentMachineAdapter extends MomentExtraSupportAdapter {


    public MomentMachineAdapter(){
        super(R.layout.moment_item_moment_machine);
    }

    // 供同包的 GifShadowHideTask 读取受保护的 TAG
    static String logTag() {
        return TAG;
    }

    /**
     * Binds the avatar image, official-assistant icon and click and long-click listeners; it must
     * run before bindMood so the shadow tag is current.
     */
    private void bindAvatar(final BaseViewHolder holder, final Moment moment) {
        // On a recycled holder the tag still holds the previous moment's id, so this call is
        // skipped; the tag set next lets later updateShadow calls apply.
        updateShadow(holder, moment);
        holder.setTag(R.id.avatar_shadow,moment.getMomentId());

        CircleImageView avatarIv = holder.getView(R.id.avatar_iv);
        avatarIv.setIconShown(moment.isOfficialAssistant());
        String url = moment.getUserAvatar();
        ImageLoader.load(BaseApplication.getContext(),url,com.syralia.cca.module.base.R.drawable.default_avatar,avatarIv);

        holder.addOnClickListener(R.id.avatar_iv);
        holder.addOnLongClickListener(R.id.avatar_iv);
    }

    private void bindEmptySection(BaseViewHolder holder, Moment moment) {


    }

    /**
     * Maps the six mood types to moment_mood_1 through moment_mood_6. Any other value leaves the
     * mood view INVISIBLE, so it keeps its layout space, and shows the avatar with its shadow
     * state.
     */
    private void bindMood(BaseViewHolder holder, Moment moment) {
        ImageView moodIV = holder.getView(R.id.mood_iv);
        switch (moment.getMood()) {
            case MomentMoodType.HAPPAY: {
                moodIV.setVisibility(View.VISIBLE);
                loadMoodGif(holder, moment, R.drawable.moment_mood_1, moodIV);
            }
            break;
            case MomentMoodType.SMILL: {
                moodIV.setVisibility(View.VISIBLE);
                loadMoodGif(holder, moment, R.drawable.moment_mood_2, moodIV);
            }
            break;
            case MomentMoodType.SAD: {
                moodIV.setVisibility(View.VISIBLE);
                loadMoodGif(holder, moment, R.drawable.moment_mood_3, moodIV);
            }
            break;
            case MomentMoodType.ANGRY: {
                moodIV.setVisibility(View.VISIBLE);
                loadMoodGif(holder, moment, R.drawable.moment_mood_4, moodIV);
            }
            break;
            case MomentMoodType.HELPLESS: {
                moodIV.setVisibility(View.VISIBLE);
                loadMoodGif(holder, moment, R.drawable.moment_mood_5, moodIV);
            }
            break;
            case MomentMoodType.NAUGHTY: {
                moodIV.setVisibility(View.VISIBLE);
                loadMoodGif(holder, moment, R.drawable.moment_mood_6, moodIV);
            }
            break;
            default: {
                moodIV.setVisibility(View.INVISIBLE);
                holder.setVisible(R.id.avatar_iv, true);
                updateShadow(holder, moment);
            }
        }
        // The listeners are registered in every branch, including when no mood is shown.
        holder.addOnClickListener(R.id.mood_iv);
        holder.addOnLongClickListener(R.id.mood_iv);
    }

    private void bindNickname(BaseViewHolder holder, final Moment moment) {
        TextView nickStv = holder.getView(R.id.nickname_tv);
        nickStv.setText(moment.getUserNickname());
        nickStv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Official assistants open the assistant detail page, and everyone else opens the
                // user page.
                if (moment.isOfficialAssistant()){
                    RouteNavigator.openAssistantDetail(moment.getUserId());
                } else {
                    RouteNavigator.onUserSelected(moment.getUserId());
                }
            }
        });
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Moment moment) {
        bindAvatar(holder,moment);
        bindMood(holder, moment);
        bindNickname(holder, moment);



        // setGone(id, true) shows the view. Delete appears only for the current user's own moment
        // when minutesSince is under 3: 2 gives true, 3 gives false. Two likes plus one comment
        // show the label with 3.
        holder.setGone(R.id.mention_me_tv,moment.isMentionedMe())
             .setGone(R.id.delete_tv, TimeFormatUtil.minutesSince(moment.getCreated()) < 3
                        && AppPreferences.getInstance().getCurrentUserId().equals(moment.getUserId()))
             .setGone(R.id.article_like_num_tv,moment.getArticleLikes()+moment.getArticleComments()>0)
            .setText(R.id.article_like_num_tv, String.format(ResourceUtils.getString(BaseApplication.getContext(),R.string.like_num_in_article),
                    moment.getArticleLikes() + moment.getArticleComments()));

        holder.addOnClickListener(R.id.delete_tv);

        bindVisibleMember(holder, moment);

        //点击点赞与评论数，打开文章详情
        holder.getView(R.id.article_like_num_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps that ClickUtils counts as rapid.
                if(ClickUtils.isRapidClick()) return;

                // The moment id string is parsed as a long, and a non-numeric id throws
                // NumberFormatException.
                RouteNavigator.fetchArticleDetail(Long.valueOf(moment.getMomentId()));
            }
        });

        // The superclass binding runs after this class's own views are set.
        super.bindItem(holder, moment);
    }

    private void bindVisibleMember(BaseViewHolder holder, Moment moment) {
        // An empty user id always hides the icon. Otherwise it shows only on the current user's
        // own moment whose visibility is not PUBLIC.
        boolean is = !TextUtils.isEmpty(moment.getUserId());
        boolean momentVisible = is &&
                AppPreferences.getInstance().getCurrentUserId().equals(moment.getUserId())
                && moment.getVisibility() != VisitableState.PUBLIC;
        holder.setGone(R.id.visible_member_iv,momentVisible);
    }

    private void updateShadow(BaseViewHolder holder, Moment moment){

        Log.d(BaseQuickAdapter.TAG, "convertShadow: holder.getView(R.id.avatar_shadow).getTag()==>" + holder.getView(R.id.avatar_shadow).getTag());
        Log.d(BaseQuickAdapter.TAG, "convertShadow: item.getMomentId()==>" + moment.getMomentId());

        // Goes on when the tag is null, the moment id is null, or the two match. A tag of "42"
        // with moment id "57" logs and returns.
        if(!(holder.getView(R.id.avatar_shadow).getTag() == null || moment.getMomentId()==null || (moment.getMomentId().equals(holder.getView(R.id.avatar_shadow).getTag())))){
            Log.d(BaseQuickAdapter.TAG, String.format("convertShadow: 时光id为%s, 昵称为%s的时光与真正的Tag(值为时光id)%s不匹配，跳过", moment.getMomentId(), moment.getUserNickname(), holder.getView(R.id.avatar_shadow).getTag()));
            return;
        }


        // Both shadow views are shown only when secret mode is on and the moment is a secret
        // friend.
        boolean gone =  SecretManager.isSecretModeEnabled() && moment.isSecretFriend();
        holder.setGone(R.id.avatar_shadow, gone).setGone(R.id.avatar_s, gone);
        ((CircleImageView)holder.getView(R.id.avatar_iv)).setIconShown(moment.isOfficialAssistant());
    }

    /**
     * Package-private so GifMoodListener and GifShadowHideTask can call it. The avatar is made
     * visible unconditionally; only the shadow update is guarded by the tag check.
     */
    final void showAvatarAfterMood(final ImageView moodIV, final BaseViewHolder holder, final Moment moment) {
        moodIV.setVisibility(View.INVISIBLE);
        holder.setVisible(R.id.avatar_iv, true);
        updateShadow(holder,moment);
    }

    private void loadMoodGif(final BaseViewHolder holder, final Moment moment, int drawable, final ImageView moodIV) {

        // setVisible(false) makes these views INVISIBLE, keeping their space while the GIF covers
        // them.
        holder.setVisible(R.id.avatar_iv, false)
              .setVisible(R.id.avatar_shadow, false)
              .setVisible(R.id.avatar_s, false);
        CircleImageView avatarIv = holder.getView(R.id.avatar_iv);
        // The icon is switched back on by updateShadow once the avatar is restored.
        avatarIv.setIconShown(false);
        // A new listener per load captures this row's holder and moment for the later restore.
        Glide.with(mContext).asGif().load(drawable).listener(new GifMoodListener(this, moodIV, holder, moment)).into(moodIV);
    }
}
