/*
 * Binds a RecyclerView list of community notifications that mixes real messages with placeholder
 * rows for the empty state, load-more and the older-messages marker. For each real message,
 * convert fills in the avatar, name and time, then routes on the operation type: 0 goes to
 * bindNormalMessage, which parses the JSON content by message type and shows the related article,
 * comment or reply; any other value goes to bindDraftMessage, which reads a saved draft and
 * prefers a local media file over a remote thumbnail. Both binders first hide every optional view,
 * because view holders are reused across rows. Tapping a nickname inside a reply sets
 * replyClicking for 500 ms, so a row click handler can check isReplyClicking and skip the click
 * that follows. getContentCount expects placeholders at the head (none, old flag) or the tail
 * (more).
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
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.constants.CommunityMessageType;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MomentType;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.util.TimeUtils;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.bean.CommunityMessageMultiEntity;
import com.syralia.cca.module.moment.bean.MomentDraft;
import com.syralia.cca.module.moment.bean.communitymsg.CommentReply;
import com.syralia.cca.module.moment.bean.communitymsg.CommunityMessageContent;
import com.syralia.cca.module.moment.bean.momentmsg.MomentMessageContent;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentPreviewActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 社区消息
 */
public class CommunityMessagesAdapter extends BaseMultiItemQuickAdapter<CommunityMessageMultiEntity, BaseViewHolder> {

    /**
     * True from a tap on a reply nickname span until a 500 ms timer clears it; read through
     * isReplyClicking so the adapter's child click on comment_tv can be told apart from a span
     * tap.
     */
    private boolean replyClicking;

    /**
     * Registers five view types. The first two share the regular message layout, and the other
     * three map to the empty, load-more and old-messages marker layouts. Each entity's item type
     * must be one of these keys to get a layout.
     */
    public CommunityMessagesAdapter(List<CommunityMessageMultiEntity> data) {
        super(data);

        addItemType(65450, R.layout.moment_item_message);
        addItemType(65467, R.layout.moment_item_message);
        addItemType(65484, R.layout.moment_item_message_none);
        addItemType(65501, R.layout.moment_item_message_more);
        addItemType(65518, R.layout.moment_item_message_old_flag);
    }


    // ============== 辅助方法 ==============

    /**
     * 将全角字符转半角
     * 全角是指一个字符占用两个标准字符位置
     * 半角是指一个字符占用一个标准的字符位置
     */
    public static String toHalfWidth(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // 12288 is the ideographic space (U+3000), which becomes a plain ASCII space.
            if (chars[i] == 12288) {
                chars[i] = ' ';
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                // Characters 65281 to 65374 are the full-width forms of printable ASCII and are
                // shifted down by 65248 onto 33 to 126; for example 65313 - 65248 = 65, which is
                // 'A'. All other characters pass through unchanged.
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }


    /**
     * 绑定正常消息的显示
     */
    private void bindNormalMessage(BaseViewHolder holder, CommunityMessageMultiEntity item) {
        CommunityMessage message = item.getMessage();

        // Every optional view is hidden first because the holder may still show views from an
        // earlier row; each branch below makes visible only what its message needs.
        holder.setGone(R.id.like_iv, false);
        holder.setGone(R.id.comment_tv, false);
        holder.setGone(R.id.special_tv, false);
        holder.setGone(R.id.fail_tv, false);
        holder.setGone(R.id.image_iv, false);
        holder.setGone(R.id.image_state_iv, false);
        holder.setGone(R.id.text_tv, false);
        holder.setGone(R.id.link_tv, false);

        // Stays -1 if the content does not parse or the type matches no case, and is then stored
        // on the entity as it is.
        long articleId = -1;
        CommentReply reply = null;
        Article article = null;
        ArticleComment comment = null;
        // The JSON shape of the content depends on the type. Like-article gives the article;
        // like-comment gives only the comment and an article id; comment-article gives both
        // article and comment; reply gives the reply and the article.
        switch (message.getType()) {
            case CommunityMessageType.TYPE_LIKE_ARTICLE: {
                CommunityMessageContent.LikeArticle likeArticle = JsonUtil.fromJson(message.getContent(), CommunityMessageContent.LikeArticle.class);
                if (likeArticle != null) {
                    article = likeArticle.getArticle();
                    likeArticle.getReplyUserId();
                    articleId = article.getId();
                }
            }
            break;
            case CommunityMessageType.TYPE_LIKE_COMMENT: {
                CommunityMessageContent.LikeComment likeComment = JsonUtil.fromJson(message.getContent(), CommunityMessageContent.LikeComment.class);
                if (likeComment != null) {
                    comment = likeComment.getComment();
                    likeComment.getReplyUserId();
                    articleId = likeComment.getArticleId();
                }
            }
            break;
            case CommunityMessageType.TYPE_COMMENT_ARTICLE: {
                CommunityMessageContent.CommentArticle commentArticle = JsonUtil.fromJson(message.getContent(), CommunityMessageContent.CommentArticle.class);
                if (commentArticle != null) {
                    article = commentArticle.getArticle();
                    comment = commentArticle.getComment();
                    articleId = article.getId();
                }
            }
            break;
            case CommunityMessageType.TYPE_REPLY_COMMENT: {
                CommunityMessageContent.ReplyComment replyComment = JsonUtil.fromJson(message.getContent(), CommunityMessageContent.ReplyComment.class);
                if (replyComment != null) {
                    reply = replyComment.getCommentReply();
                    article = replyComment.getArticle();
                    articleId = replyComment.getArticle().getId();
                }
            }
            break;
        }
        // Stored on the entity so code holding only the entity can find the related article id.
        item.setArticleId(articleId);
        // 设置好友消息状态
        if (FriendType.isNonUser(message.getFrom_user_type())) {
            holder.setGone(R.id.image_iv, true);
            holder.setImageResource(R.id.image_iv, R.drawable.moment_ic_msg_ban);
        } else {
            // 图标信息
            if (article != null) {    // 文章
                // Type 1 shows the article text. Type 2 reads the image list and type 3 reads the
                // video; both show a thumbnail in image_iv.
                switch (article.getType()) {
                    case 1: {    // 文本文章
                        holder.setText(R.id.text_tv, article.getContent());
                        holder.setGone(R.id.text_tv, true);
                    }
                    break;
                    case 2:
                    case 3: {
                        ImageView imageView = holder.getView(R.id.image_iv);
                        holder.setGone(R.id.image_iv, true);
                        String imageStr = "";
                        // Filled with ImageExt or VideoExt copies of the article media, which is
                        // the form the preview activity receives.
                        MomentExtra newExtra = new MomentExtra();
                        if (article.getExtra() != null) {
                            if (article.getType() == 2) {
                                if (article.getExtra().getImages() != null && article.getExtra().getImages().size() > 0) {
                                    // With more than one image a stacked-images badge is overlaid,
                                    // and the thumbnail is always the first image's.
                                    if (article.getExtra().getImages().size() > 1) {
                                        holder.setImageResource(R.id.image_state_iv, R.drawable.moment_more_image_ic);
                                        holder.setGone(R.id.image_state_iv, true);
                                    }
                                    imageStr = article.getExtra().getImages().get(0).getThumbnail();
                                    List<ImageExt> images = new ArrayList<>();
                                    for (Image image : article.getExtra().getImages()) {
                                        ImageExt imageExt = new ImageExt();
                                        imageExt.setThumbnail(image.getThumbnail());
                                        imageExt.setUrl(image.getUrl());
                                        images.add(imageExt);
                                    }
                                    newExtra.setImages(images);
                                }
                            } else if (article.getType() == 3) {
                                if (article.getExtra().getVideo() != null) {
                                    // For video, a video badge is overlaid and the cover image
                                    // serves as the thumbnail.
                                    holder.setImageResource(R.id.image_state_iv, R.drawable.moment_ic_time_line_video);
                                    holder.setGone(R.id.image_state_iv, true);
                                    imageStr = article.getExtra().getVideo().getImage();
                                    VideoExt video = new VideoExt();
                                    video.setImage(article.getExtra().getVideo().getImage());
                                    video.setUrl(article.getExtra().getVideo().getUrl());
                                    video.setSize(article.getExtra().getVideo().getSize());
                                    newExtra.setVideo(video);
                                }
                            }
                        }

                        // 动态缩略图
                        if (!TextUtils.isEmpty(imageStr)) {
                        // The thumbnail request carries a fixed Referer, the app's User-Agent and
                        // an image content type; RESOURCE caching keeps only the decoded image on
                        // disk, not the source data.
                        GlideUrl glideUrl = new GlideUrl(imageStr,
                                new LazyHeaders.Builder()
                                        .addHeader("Referer", "https://media.example/")
                                        .addHeader("User-Agent", RequestHeadInterceptor.USER_AGENT)
                                        .addHeader("Content-Type", "image/jpeg").build());
                        Glide.with(mContext)
                                .load(glideUrl)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
                        }

                        int type = article.getType();
                        // Copied into locals so the anonymous click listener can capture them.
                        MomentExtra finalNewExtra = newExtra;
                        if (message.getOperationType() == 0){
                            // 设置预览动态
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Mini mode is checked at tap time, not at bind time. While it
                                    // is on, opening a video preview only shows a toast.
                                    if (3 == type && MiniModeState.enabled) {
                                        ToastUtils.showToast(R.string.webrtc_mini_mode_working);
                                    } else {
                                        MomentPreviewActivity.startPreviewReadOnly(mContext, type, finalNewExtra, 0);
                                    }
                                }
                            });
                        }else {
                            imageView.setOnClickListener(null);
                        }
                    }
                    break;
                }
            } else if (comment != null) {
                holder.setText(R.id.text_tv, comment.getContent());
                holder.setGone(R.id.text_tv, true);
            }
        }

        // 消息内容
        switch (message.getType()) {
            // Likes show only the heart icon; the liked item is already shown by the preview
            // above.
            case CommunityMessageType.TYPE_LIKE_ARTICLE:    // 无评论
            case CommunityMessageType.TYPE_LIKE_COMMENT: {
                holder.setGone(R.id.like_iv, true);
                break;
            }

            // Shows the new comment's text when the parsed content had one.
            case CommunityMessageType.TYPE_COMMENT_ARTICLE: {
                holder.setGone(R.id.comment_tv, true);
                if (comment != null) {
                    holder.setText(R.id.comment_tv, comment.getContent());
                }
                break;
            }

            case CommunityMessageType.TYPE_REPLY_COMMENT:   // 有评论
            {
                // The line is built as "<reply label> <nick>: <content>", and the nickname becomes
                // a colored tappable span that opens the replied user's profile.
                holder.setGone(R.id.comment_tv, true);

                if (reply != null && !TextUtils.isEmpty(reply.getContent())) {
                    String replyUserId = String.valueOf(reply.getReplyUserId());
                    // 设置自己的昵称
                    String nick = "";
                    // Both ids are compared as strings, so a current id "42" matches reply user 42
                    // and the nickname becomes the localized "me" text.
                    if (AppPreferences.getInstance().getCurrentUserId().equals(String.valueOf(reply.getReplyUserId()))) {
                        nick = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.me);
                    } else {
                        nick = reply.getReplyUserNickName();
                    }

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                    spannableStringBuilder.append(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.moment_reply)).append(" ").append(nick).append(": ").append(reply.getContent());

                    // 设置文字
                    UIUtil.applyClickSpanFirstMatch(spannableStringBuilder, nick, ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.moment_597492), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is raised before navigation and cleared 500 ms later on
                            // RxJava's timer thread, which covers the row click that follows the
                            // same tap.
                            replyClicking = true;
                            openUserProfile(replyUserId);
                            Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            replyClicking = false;
                                        }
                                    });
                        }
                    });

                    // Registers comment_tv for the adapter's child click callback; that handler
                    // can use isReplyClicking to ignore clicks that began on the nickname span.
                    holder.addOnClickListener(R.id.comment_tv);
                    holder.setText(R.id.comment_tv, spannableStringBuilder);
                    TextView commentTv = holder.getView(R.id.comment_tv);
                    // LinkMovementMethod is what lets the ClickableSpan in this text receive taps.
                    commentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    commentTv.setText(spannableStringBuilder);
                }
                break;
            }
        }
    }

    /**
     * Counts only real messages by subtracting one for each placeholder found. For example, 12
     * entries with a more row at the tail and an old flag at the head give 10.
     */
    public int getContentCount() {
        int count = mData.size();
        if (hasNoneItem()) {
            count -= 1;
        }

        if (hasMoreItem()) {
            count -= 1;
        }

        if (hasOldFlag()) {
            count -= 1;
        }

        return count;
    }

    public boolean hasMoreItem() {
        // A load-more row is looked for only at the last position.
        return mData.size() > 0 && mData.get(mData.size() - 1).isMore();
    }

    public boolean hasNoneItem() {
        // The empty-state row is looked for only at position 0.
        return mData.size() > 0 && mData.get(0).isNone();
    }

    public boolean hasOldFlag() {
        // The old-messages marker is also looked for only at position 0.
        return mData.size() > 0 && mData.get(0).isOldFlag();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final CommunityMessageMultiEntity item) {
        // 有内容
        if (!item.isNone() && !item.isMore() && !item.isOldFlag()) {
            CommunityMessage message = item.getMessage();
            ImageLoader.load(mContext, message.getFrom_user_avatar(), R.drawable.default_avatar, (ImageView) helper.getView(R.id.avatar_iv));
            ((CircleImageView) helper.getView(R.id.avatar_iv)).setIconShown(FriendType.isAssistant(message.getFrom_user_type()));
            // The name comes from the local user record when one exists and falls back to the
            // nickname carried in the message.
            User user = DatabaseManager.getInstance().getUserById(String.valueOf(message.getFrom_user_id()));
            helper.setText(R.id.name_tv, user == null? message.getFrom_user_nick_name() : user.getName());

            // Shadow and secret avatar overlays are always hidden in this list.
            helper.getView(R.id.avatar_shadow_iv).setVisibility(View.GONE);
            helper.getView(R.id.avatar_secret_iv).setVisibility(View.GONE);
            helper.getView(R.id.avatar_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // System users open the assistant detail and other known users open their
                    // profile. If there is no local record, the sender id from the message is
                    // used.
                    if (user != null){
                        if (FriendType.isSystem(user.getType())){
                            RouteNavigator.openAssistantDetail(user.getUserId());
                        }else {
                            RouteNavigator.onUserSelected(user.getUserId());
                        }
                    }else {
                        RouteNavigator.onUserSelected(String.valueOf(message.getFrom_user_id()));
                    }
                }
            });
            helper.setText(R.id.timestamp_tv, TimeUtils.formatTime(mContext, message.getCreated(), false));

            // Operation type 0 is a normal community message; any other value is shown as a draft.
            if (message.getOperationType() == 0) {
                bindNormalMessage(helper, item);
            } else {
                bindDraftMessage(helper, item);
            }
        }
    }

    /**
     * 绑定草稿消息的显示
     */
    private void bindDraftMessage(BaseViewHolder holder, CommunityMessageMultiEntity item) {
        // Position is looked up once at bind time with an equals-based indexOf over the data and
        // captured for the image click below.
        int position = getData().indexOf(item);
        CommunityMessage message = item.getMessage();

        holder.setGone(R.id.like_iv, false);
        holder.setGone(R.id.comment_tv, false);
        holder.setGone(R.id.special_tv, false);
        holder.setGone(R.id.fail_tv, false);
        holder.setGone(R.id.image_iv, false);
        holder.setGone(R.id.image_state_iv, false);
        holder.setGone(R.id.text_tv, false);
        holder.setGone(R.id.link_tv, false);
        AppPreferences.getInstance().getCurrentUserId();

        // 设置操作状态
        holder.setGone(R.id.fail_tv, true);

        // 获取动态内容
        MomentDraft momentDraft = JsonUtil.fromJson(message.getMomentData(), MomentDraft.class);

        // 获取内容 or 媒体路径
        String content = "", mediaUrl = "";
        if (momentDraft != null) {
            content = momentDraft.content;
            // Only the first media draft is used. Its path wins when that file exists; otherwise
            // its Uri is resolved to a file and used if that file exists.
            if (momentDraft.mediaDrafts != null && momentDraft.mediaDrafts.size() > 0) {
                MediaBean mediaBean = momentDraft.mediaDrafts.get(0);
                if (!TextUtils.isEmpty(mediaBean.path) && new File(mediaBean.path).exists()) {
                    mediaUrl = mediaBean.path;
                } else if (mediaBean.getUri() != null) {
                    File file = UriUtil.getFileFromUri(mediaBean.getUri());
                    if (file != null && file.exists()) {
                        mediaUrl = file.getAbsolutePath();
                    }
                }
            }
        }

        // 图标信息
        switch (message.getType()) {
            // Falls back to the raw momentData string when the draft has no content.
            case MomentType.TEXT: {    // 文本文章
                holder.setGone(R.id.text_tv, true);
                if (!TextUtils.isEmpty(content)) {
                    holder.setText(R.id.text_tv, content);
                } else {
                    holder.setText(R.id.text_tv, message.getMomentData());
                }
            }
            break;
            case MomentType.IMAGE:
            case MomentType.VIDEO: {
                holder.setGone(R.id.image_iv, true);
                // With a local file, a video shows a frame taken from the file itself, while an
                // image loads straight from its path.
                if (!TextUtils.isEmpty(mediaUrl)) {
                    if (MomentType.VIDEO == message.getType()) {
                        Bitmap thumbnail = extractVideoFrame(mediaUrl);
                        Glide.with(mContext).load(thumbnail).into((ImageView) holder.getView(R.id.image_iv));
                        holder.setImageResource(R.id.image_state_iv, R.drawable.moment_ic_time_line_video);
                        holder.setGone(R.id.image_state_iv, true);
                    } else {
                        Glide.with(mContext).load(mediaUrl).into((ImageView) holder.getView(R.id.image_iv));
                    }
                    // A local-media tap is passed to the adapter's item click listener with the
                    // captured position instead of opening a preview here.
                    holder.getView(R.id.image_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getOnItemClickListener().onItemClick(CommunityMessagesAdapter.this, holder.getView(R.id.image_iv), position);
                        }
                    });
                } else {
                    // Without a local file, momentData is parsed again as a remote video or image
                    // payload to get a thumbnail URL and the media for the preview.
                    MomentExtra extra = new MomentExtra();
                    if (MomentType.VIDEO == message.getType()) {
                        MomentMessageContent.Video video = JsonUtil.fromJson(message.getMomentData(), MomentMessageContent.Video.class);
                        if (video != null) {
                            mediaUrl = video.getImage();
                            VideoExt videoExt = new VideoExt();
                            videoExt.setImage(video.getImage());
                            videoExt.setUrl(video.getUrl());
                            extra.setVideo(videoExt);
                        }
                    } else {
                        MomentMessageContent.Image image = JsonUtil.fromJson(message.getMomentData(), MomentMessageContent.Image.class);
                        if (image != null) {
                            mediaUrl = image.getThumbnail();
                            ImageExt imageExt = new ImageExt();
                            imageExt.setThumbnail(image.getThumbnail());
                            imageExt.setUrl(image.getUrl());
                            extra.setImages(Collections.singletonList(imageExt));
                        }
                    }

                    // Loads the remote thumbnail with the same headers and cache policy as normal
                    // messages, and only when the parse produced a URL.
                    if (!TextUtils.isEmpty(mediaUrl)){
                        // 动态缩略图
                        GlideUrl glideUrl = new GlideUrl(mediaUrl,
                                new LazyHeaders.Builder()
                                        .addHeader("Referer", "https://media.example/")
                                        .addHeader("User-Agent", RequestHeadInterceptor.USER_AGENT)
                                        .addHeader("Content-Type", "image/jpeg").build());
                        Glide.with(mContext).load(glideUrl)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) holder.getView(R.id.image_iv));
                    }

                    // The stacked badge depends on the draft's media count, even though only the
                    // first item is shown.
                    if (momentDraft != null && momentDraft.mediaDrafts != null && momentDraft.mediaDrafts.size() > 1) {
                        holder.setImageResource(R.id.image_state_iv, R.drawable.moment_more_image_ic);
                        holder.setGone(R.id.image_state_iv, true);
                    }

                    if (message.getOperationType() == 0){
                        // 设置预览动态
                        holder.getView(R.id.image_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MomentType.VIDEO == message.getType() && MiniModeState.enabled) {
                                    ToastUtils.showToast(R.string.webrtc_mini_mode_working);
                                } else {
                                    MomentPreviewActivity.startPreview(mContext, message.getType(), extra, 0);
                                }
                            }
                        });
                    }else {
                        holder.getView(R.id.image_iv).setOnClickListener(null);
                    }
                }
            }
            break;
        }
    }

    private Bitmap extractVideoFrame(String path) {
        // Takes the frame nearest 100 microseconds into the video. The retriever is released in
        // finally even when setDataSource throws, and errors from release itself are swallowed.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            return mediaMetadataRetriever.getFrameAtTime(100L);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void openUserProfile(String userId){
        // Assistant users open the assistant detail; any other id, including one with no local
        // record, opens the normal profile.
        User user = DatabaseManager.getInstance().getUserById(userId);
        if(user != null && user.isAssistant()){
            RouteNavigator.openAssistantDetail(userId);
        }else {
            RouteNavigator.onUserSelected(userId);
        }
    }

    /**
     * Lets click handlers skip a row click that arrives within 500 ms of a nickname span tap.
     */
    public boolean isReplyClicking() {
        return replyClicking;
    }
}
