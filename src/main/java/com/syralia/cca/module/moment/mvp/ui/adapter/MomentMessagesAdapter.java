/*
 * Binds moment notification rows in a multi-type list. Each message row shows the sender's avatar
 * and name, a preview of the moment they acted on (an image or video thumbnail, text, or a ban
 * icon), and the like, comment or reply that triggered it. The constructor maps five item type
 * keys to layouts and reads the special-contact ids and the secret mode once; convert later uses
 * both to decide whether the secret badge shows. convert returns early for placeholder rows, fills
 * the header fields itself, then hands the moment preview and action text to bindMomentContent.
 * The count helpers subtract placeholder rows by checking only the first and last positions, and
 * replyNavigating is a short-lived flag raised when a reply name span is tapped.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.bean.media.Image;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.UriUtil;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.MessageMoment;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MomentStatusType;
import com.syralia.cca.comp.database.constants.MomentType;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.util.TimeUtils;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.bean.MessageMultiEntity;
import com.syralia.cca.module.moment.bean.MomentDraft;
import com.syralia.cca.module.moment.bean.momentmsg.MomentMessageContent;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentPreviewActivity;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MomentMessagesAdapter extends BaseMultiItemQuickAdapter<MessageMultiEntity, BaseViewHolder> {

    /**
     * User ids of contacts whose type is 2, each mapped to true; convert only checks whether a key
     * is present. It is built once in loadSpecialContacts, which only the constructor calls, so
     * contacts changed afterwards are not reflected.
     */
    public HashMap<String, Boolean> specialContactIds;
    /**
     * Secret mode read from SecretManager when the adapter is constructed; convert compares it
     * with SecretMode.SECRET_FRIENDS.
     */
    private int secretModeStatus;
    /**
     * True for about 500 ms after a reply name span is tapped. It is set on the click thread and
     * cleared from an RxJava timer callback that runs on a scheduler thread, which is why it is
     * volatile.
     */
    private volatile boolean replyNavigating;

    public MomentMessagesAdapter(List<MessageMultiEntity> list) {
        super(list);
        // Two item type keys share the message row layout; the other three keys map to their own
        // layouts.
        addItemType(65450, R.layout.moment_item_message);
        addItemType(65467, R.layout.moment_item_message);
        addItemType(65484, R.layout.moment_item_message_none);
        addItemType(65501, R.layout.moment_item_message_more);
        addItemType(65518, R.layout.moment_item_message_old_flag);
        // Runs during construction, so the contact query and the secret mode read happen on
        // whichever thread creates the adapter.
        loadSpecialContacts();
    }

    /**
     * 绑定动态朋友内容
     */
    private void bindMomentContent(BaseViewHolder helper, MessageMoment item) {

        String imageUrl = "";

        // Row views are recycled, so every optional view is hidden and image_iv's listener and
        // clickability are cleared first; each branch below reveals only what its row needs.
        helper.setGone(R.id.like_iv, false);
        helper.setGone(R.id.comment_tv, false);
        helper.setGone(R.id.special_tv, false);
        helper.setGone(R.id.fail_tv, false);

        helper.setGone(R.id.image_iv, false);
        helper.getView(R.id.image_iv).setOnClickListener(null);
        // setOnClickListener makes the view clickable; without a listener taps go to the row.
        helper.getView(R.id.image_iv).setClickable(false);
        helper.setGone(R.id.image_state_iv, false);
        helper.setGone(R.id.text_tv, false);
        helper.setGone(R.id.link_tv, false);

        // Captured here so the image click listener can compare it with the moment owner at tap
        // time.
        String loginUserId = AppPreferences.getInstance().getCurrentUserId();

        String filePath = "";
        String momentText = "";
        // Statuses 999 and 1000 mark rows whose momentData holds a serialized MomentDraft. These
        // rows show the failure label and take their text and first media path from the draft,
        // using the stored path when the file exists and otherwise converting the media Uri to a
        // file. With no draft, filePath and momentText stay empty and the server data is parsed
        // below.
        if (999 == item.getMomentStatus() || 1000 == item.getMomentStatus()) {
            helper.setGone(R.id.fail_tv, true);
            MomentDraft draft = JsonUtil.fromJson(item.getMomentData(), MomentDraft.class);
            if (draft != null) {
                momentText = draft.content;
                if (draft.mediaDrafts != null && draft.mediaDrafts.size() > 0) {
                    MediaBean bean = draft.mediaDrafts.get(0);
                    if (!TextUtils.isEmpty(bean.path) && new java.io.File(bean.path).exists()) {
                        filePath = bean.path;
                    } else if (bean.getUri() != null) {
                        filePath = UriUtil.toFile(bean.getUri()).getAbsolutePath();
                    }
                }
            }
        }

        // A banned moment shows only the ban icon and gets no listener on image_iv, so taps fall
        // through to the row.
        if (item.getMomentStatus() == MomentStatusType.BAN) {
            helper.setGone(R.id.image_iv, true);
            helper.setImageResource(R.id.image_iv, R.drawable.moment_ic_msg_ban);
        } else {
            switch (item.getMomentType()) {
                case MomentType.IMAGE:
                case MomentType.VIDEO:
                    helper.setGone(R.id.image_iv, true);

                    // A local draft file takes priority over server data. A video shows a frame
                    // taken from the file plus the video badge, and an image loads the file
                    // directly; no preview listener is attached in either case.
                    if (!TextUtils.isEmpty(filePath)) {
                        if (MomentType.VIDEO == item.getMomentType()) {
                            Bitmap bitmap = extractVideoFrame(filePath);
                            Glide.with(mContext).load(bitmap).into((ImageView) helper.getView(R.id.image_iv));
                            helper.setImageResource(R.id.image_state_iv, R.drawable.moment_ic_time_line_video);
                            helper.setGone(R.id.image_state_iv, true);
                        } else {
                            Glide.with(mContext).load(filePath).into((ImageView) helper.getView(R.id.image_iv));
                        }
                    } else {
                        // momentData is parsed as the video or image message shape to fill
                        // momentExtra, which is later passed to the preview screen. If parsing
                        // returns null, momentExtra stays empty and imageUrl stays empty.
                        MomentExtra momentExtra = new MomentExtra();
                        if (MomentType.VIDEO == item.getMomentType()) {
                            MomentMessageContent.Video messageVideo = JsonUtil.fromJson(item.getMomentData(), MomentMessageContent.Video.class);
                            if (messageVideo != null) {
                                imageUrl = messageVideo.getImage();
                                VideoExt momentVideo = new VideoExt();
                                momentVideo.setImage(messageVideo.getImage());
                                momentVideo.setUrl(messageVideo.getUrl());
                                momentExtra.setVideo(momentVideo);
                            }
                        } else {
                            MomentMessageContent.Image messageImage = JsonUtil.fromJson(item.getMomentData(), MomentMessageContent.Image.class);
                            if (messageImage != null) {
                                imageUrl = messageImage.getThumbnail();
                                ImageExt momentImage = new ImageExt();
                                momentImage.setThumbnail(messageImage.getThumbnail());
                                momentImage.setUrl(messageImage.getUrl());
                                momentExtra.setImages(Collections.singletonList(momentImage));
                            }
                        }

                        // This skips the load when parsing failed or the parsed bean returned a
                        // null or empty image or thumbnail.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // The request sends Referer, User-Agent and Content-Type headers.
                            // RESOURCE disk caching stores the decoded, transformed image rather
                            // than the raw download.
                            GlideUrl glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder()
                                    .addHeader("Referer", "https://images.example/")
                                    .addHeader("User-Agent", RequestHeadInterceptor.USER_AGENT)
                                    .addHeader("Content-Type", "image/jpeg")
                                    .build());

                            Glide.with(mContext)
                                    .load(glideUrl)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                    .into((ImageView) helper.getView(R.id.image_iv));
                        }

                        // The multi-image badge appears only when the count is above 1; with a
                        // count of 1 or 0 it stays hidden from the reset above.
                        if (item.getMomentImageCount() > 1) {
                            helper.setImageResource(R.id.image_state_iv, R.drawable.moment_more_image_ic);
                            helper.setGone(R.id.image_state_iv, true);
                        }

                        // The moment status is read again at tap time. The owner of a banned
                        // moment is forwarded to the row click, and a deleted or banned moment
                        // shows a dialog. Otherwise a video is refused while MiniModeState.working
                        // is set, and the preview opens at index 0.
                        helper.getView(R.id.image_iv).setOnClickListener(view -> {
                            if (item.getMomentStatus() == MomentStatusType.BAN && loginUserId.equals(item.getMomentOwner())) {
                                helper.itemView.performClick();
                            } else if (item.getMomentStatus() == MomentStatusType.DELETE || item.getMomentStatus() == MomentStatusType.BAN) {
                                new CommonDialog(mContext)
                                        .hideTitleBar()
                                        .setContentRes(R.string.moment_be_delete_hint)
                                        .setPositiveButtonRes(android.R.string.ok)
                                        .show();
                            } else {
                                if (MomentType.VIDEO == item.getMomentType()) {
                                    if (MiniModeState.working) {
                                        ToastUtils.show(R.string.webrtc_mini_mode_working);
                                        return;
                                    }
                                }
                                MomentPreviewActivity.startPreview(mContext, item.getMomentType(), momentExtra, 0);
                            }
                        });
                    }
                    break;
                // Draft text is used when present; otherwise the raw momentData string is shown as
                // the text.
                case MomentType.TEXT:
                    helper.setGone(R.id.text_tv, true);
                    if (!TextUtils.isEmpty(momentText)) {
                        helper.setText(R.id.text_tv, momentText);
                    } else {
                        helper.setText(R.id.text_tv, item.getMomentData());
                    }

                    break;

            }

        }

        // Exactly one action line is chosen, in this order: the deleted-comment notice, the notice
        // for type 3, the like icon for type 2, and otherwise the comment text.
        if (item.getCommentDeleted()) {
            helper.setText(R.id.special_tv, R.string.moment_comment_delete);
            helper.setGone(R.id.special_tv, true);
        } else if (item.getType() == 3) {
            helper.setText(R.id.special_tv, R.string.moment_msg_be_tiji);
            helper.setGone(R.id.special_tv, true);
        } else if (item.getType() == 2) {
            helper.setGone(R.id.like_iv, true);
        } else {
            // A reply target that is neither empty nor "0" is looked up in the local database. The
            // real name wins over the nickname, and the current user is shown as the "me" string.
            // For target Ann with content "hi", the line reads the reply label, a space, then
            // "Ann: hi".
            if (!TextUtils.isEmpty(item.getCommentReplyUserId()) && !"0".equals(item.getCommentReplyUserId())) {
                User toUser = AppDatabase.userDao().getUser(item.getCommentReplyUserId());
                if (toUser != null) {
                    String toUserName;
                    if (TextUtils.isEmpty(toUser.getRealName())) {
                        toUserName = toUser.getNickName();
                    } else {
                        toUserName = toUser.getRealName();
                    }

                    if (AppPreferences.getInstance().getCurrentUserId().equals(item.getCommentReplyUserId())) {
                        toUserName = ResourceUtils.getString(mContext, R.string.me);
                    }

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(mContext.getResources()
                            .getString(R.string.moment_replay_text)).append(" ")
                            .append(toUserName)
                            .append(": ")
                            .append(item.getContent());

                    // Tapping the name opens that user's profile and keeps replyNavigating true
                    // for 500 ms, so isReplyNavigating can report that this tap already navigated.
                    UIUtil.applyClickSpanFirstMatch(builder, toUserName, ResourceUtils.getColor(BaseApplication.getContext(), R.color.moment_597492), v -> {
                        // 标记 500 毫秒内正在跳转
                        replyNavigating = true;
                        openUserProfile(item.getCommentReplyUserId());
                        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(aLong -> replyNavigating = false);
                    });

                    TextView commentTv = helper.getView(R.id.comment_tv);
                    // LinkMovementMethod is what lets the click span inside the text receive
                    // touches.
                    commentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    commentTv.setText(builder);
                } else {
                    // When the target user is not found locally, the content is shown without the
                    // reply prefix.
                    helper.setText(R.id.comment_tv, item.getContent());
                }

                helper.setGone(R.id.comment_tv, true);
            } else {
                helper.setText(R.id.comment_tv, item.getContent());
                helper.setGone(R.id.comment_tv, true);
            }
        }
    }

    /**
     * Returns the frame that getFrameAtTime picks near 100 microseconds into the file. release
     * runs in finally even if setDataSource throws, and exceptions from release are swallowed so
     * they cannot replace the result or the original error.
     */
    private Bitmap extractVideoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(100);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Loads every contact and keeps the ids whose type is 2, then records the secret mode; convert
     * reads both fields on each bind.
     */
    private void loadSpecialContacts() {
        specialContactIds = new HashMap<>();
        List<Contact> contacts = AppDatabase.contactDao().getAll();
        for (Contact c : contacts) {
            if (c.getType() == 2) {
                specialContactIds.put(c.getUserId(), true);
            }
        }

        secretModeStatus = SecretManager.getSecretMode();
    }

    /**
     * Assistant users open the assistant detail screen. Any other id, including one with no local
     * record, takes the general user route.
     */
    private void openUserProfile(String userId) {
        User user = AppDatabase.userDao().getUser(userId);
        if (user != null && user.isAssistant()) {
            RouteNavigator.openAssistantDetail(userId);
        } else {
            RouteNavigator.onUserSelected(userId);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageMultiEntity item) {
        // Placeholder rows have no message to show, so they are left exactly as inflated.
        if (item.isNone() || item.isMore() || item.isOldFlag()) return;

        MessageMoment messageMoment = item.getMessage();

        // 头像
        ImageLoader.loadAvatar(mContext, messageMoment.getFromUserAvatar(), R.drawable.default_avatar, (ImageView) helper.getView(R.id.avatar_iv));

        ((CircleImageView) helper.getView(R.id.avatar_iv)).setIconShown((FriendType.isSystem(messageMoment.getMomentType()) || messageMoment.getMomentStatus() != MomentStatusType.NORMAL));

        // 动态朋友昵称
        User user = AppDatabase.userDao().getUser(String.valueOf(messageMoment.getFromUserId()));
        // The locally stored user's name is preferred; the nickname carried in the message is the
        // fallback when no user record exists.
        helper.setText(R.id.name_tv, user == null ? messageMoment.getFromUserNickName() : user.getName());

        // The secret badges appear only when secret-friends mode is on and the sender is among the
        // special contact ids.
        boolean showSecret = secretModeStatus == SecretMode.SECRET_FRIENDS
                && specialContactIds.containsKey(String.valueOf(messageMoment.getFromUserId()));
        helper.getView(R.id.avatar_shadow_iv).setVisibility(showSecret ? View.VISIBLE : View.GONE);
        helper.getView(R.id.avatar_secret_iv).setVisibility(showSecret ? View.VISIBLE : View.GONE);

        // The listener uses the user looked up at bind time. If that lookup returned null, tapping
        // the avatar does nothing; otherwise system, official and ordinary users each go to a
        // different route.
        helper.getView(R.id.avatar_iv).setOnClickListener(v -> {
            if (user != null) {
                if (FriendType.isSystem(user.getType())) {
                    RouteNavigator.openAssistantDetail(user.getUserId());
                } else if (FriendType.isOfficial(user.getType())) {
                    RouteNavigator.onRoleChanged(user.getUserId());
                } else {
                    RouteNavigator.onUserSelected(user.getUserId());
                }
            }
        });

        helper.setText(R.id.timestamp_tv, TimeUtils.formatTime(mContext, messageMoment.getCreated(), false));
        // bindMomentContent handles the moment preview and the action line below the header.
        bindMomentContent(helper, messageMoment);
    }

    /**
     * Counts message rows only, taking one off the total for each placeholder found. For example,
     * [none, a, b, more] gives 4 - 1 - 1 = 2. The none and old-flag checks both look at position
     * 0.
     */
    public int getContentCount() {
        int count = mData.size();
        if (hasNoneHeader()) {
            count--;
        }
        if (hasMoreFooter()) {
            count--;
        }
        if (hasOldFlagHeader()) {
            count--;
        }
        return count;
    }

    public boolean hasMoreFooter() {
        // Only the last position is checked; an empty list returns false instead of throwing on
        // the index.
        return mData.size() > 0 && mData.get(mData.size() - 1).isMore();
    }

    public boolean hasNoneHeader() {
        return mData.size() > 0 && mData.get(0).isNone();
    }

    public boolean hasOldFlagHeader() {
        return mData.size() > 0 && mData.get(0).isOldFlag();
    }

    /**
     * Lets other click handlers tell that a reply name tap has navigated within the last 500 ms.
     */
    public boolean isReplyNavigating() {
        return replyNavigating;
    }
}
