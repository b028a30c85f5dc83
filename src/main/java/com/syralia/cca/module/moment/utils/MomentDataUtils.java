/*
 * Static helpers that edit a Moment's comment and like lists in place and build outgoing posts
 * from a MomentDraft. The list helpers read the moment's current list, treat null as empty, change
 * it and write it back with the setter, returning the same Moment object. The removal and
 * id-update helpers store null instead of an empty list, which the add helpers accept.
 * addNewComment and updateCommentId work as a pair: the first can assign a temporary time-based
 * id, and the second later swaps it for another. buildArticle and buildCommunityMessage turn a
 * draft into records stamped with the current time and current user, using the first media item's
 * MIME type to pick the kind.
 */
package com.syralia.cca.module.moment.utils;

import android.text.TextUtils;

import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.Statis;
import com.syralia.cca.comp.database.constants.MomentType;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.moment.bean.MomentDraft;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class MomentDataUtils {

    /**
     * Appends one comment. The list is set back on the moment because a freshly created list would
     * otherwise never be attached.
     */
    public static Moment addComment(Moment moment, MomentComment comment) {
        List<MomentComment> comments = moment.getComments();
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.add(comment);
        moment.setComments(comments);
        return moment;
    }

    /**
     * Builds and appends a comment for userId and returns its id, so the caller can later match it
     * in updateCommentId or removeComment.
     */
    public static String addNewComment(Moment moment, String userId, String replyUserId, String content, String commentId) {
        List<MomentComment> comments = moment.getComments();
        if (comments == null) {
            comments = new ArrayList<>();
        }

        MomentComment comment = new MomentComment();
        // With no commentId given, the current time in milliseconds becomes the id, so two
        // comments added in the same millisecond get the same id.
        if (!TextUtils.isEmpty(commentId)) {
            comment.setCommentId(commentId);
        } else {
            comment.setCommentId(String.valueOf(System.currentTimeMillis()));
        }
        comment.setUserId(userId);
        // A replyUserId that is null, empty or "0" means a top-level comment, so the reply field
        // stays unset.
        if (!TextUtils.isEmpty(replyUserId) && !"0".equals(replyUserId)) {
            comment.setReplyUserId(replyUserId);
        }
        comment.setCreated(System.currentTimeMillis());
        comment.setContent(content);
        comments.add(comment);
        moment.setComments(comments);
        return comment.getCommentId();
    }

    /**
     * Works like addComment for a whole list; list must not be null, since addAll is called on it.
     */
    public static Moment addComments(Moment moment, List<MomentComment> list) {
        List<MomentComment> comments = moment.getComments();
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.addAll(list);
        moment.setComments(comments);
        return moment;
    }

    /**
     * Adds a like for userId unless one with that id already exists, so repeated calls keep a
     * single entry. A null userId matches nothing and is always added.
     */
    public static Moment addLike(Moment moment, String userId) {
        List<MomentLike> likes = moment.getLikes();
        if (likes == null) {
            likes = new ArrayList<>();
        }

        for (MomentLike existing : likes) {
            if (userId != null && userId.equals(existing.getUserId())) {
                return moment;
            }
        }

        MomentLike like = new MomentLike();
        like.setUserId(userId);
        like.setCreated(System.currentTimeMillis());
        likes.add(like);
        moment.setLikes(likes);
        return moment;
    }

    /**
     * Removes every like whose user id equals the current user id from AppPreferences.
     */
    public static Moment removeOwnLike(Moment moment) {
        List<MomentLike> likes = moment.getLikes();
        if (likes == null) {
            return moment;
        }

        // Walks backward so that removing an element does not shift the ones still to be checked.
        // For [A, me, me], i=2 and i=1 are removed and i=0 is kept, leaving [A].
        for (int i = likes.size() - 1; i >= 0; i--) {
            MomentLike like = likes.get(i);
            if (AppPreferences.getInstance().getCurrentUserId().equals(like.getUserId())) {
                likes.remove(like);
            }
        }

        // An emptied list is stored as null, matching how the other helpers represent no likes.
        moment.setLikes(likes.isEmpty() ? null : likes);
        return moment;
    }

    /**
     * Drops the comment whose id equals commentId and stores null when none are left. Every
     * comment must have a non-null id, since equals is called on it.
     */
    public static Moment removeComment(Moment moment, String commentId) {
        List<MomentComment> comments = moment.getComments();
        if (comments == null) {
            return moment;
        }

        for (int i = 0; i < comments.size(); i++) {
            MomentComment comment = comments.get(i);
            if (comment.getCommentId().equals(commentId)) {
                comments.remove(comment);
            }
        }
        moment.setComments(comments.isEmpty() ? null : comments);
        return moment;
    }

    /**
     * Removes comments whose userId makes SecretManager.hasSecretContact return true.
     */
    public static Moment filterBlockedComments(Moment moment) {
        List<MomentComment> comments = moment.getComments();
        if (comments == null) {
            return moment;
        }

        // No scheduler is set, so the Observable runs synchronously on the calling thread and the
        // filtered list is set on the moment before the method returns. The result is a new list
        // even when nothing is filtered out.
        Observable.fromIterable(comments)
                .filter(new Predicate<MomentComment>() {
                    @Override
                    public boolean test(MomentComment momentComment) throws Exception {
                        return !SecretManager.hasSecretContact(momentComment.getUserId());
                    }
                }).toList()
                .subscribe(new Consumer<List<MomentComment>>() {
                    @Override
                    public void accept(List<MomentComment> momentComments) throws Exception {
                        moment.setComments(momentComments);
                    }
                });

        return moment;
    }

    /**
     * Applies the same filtering as filterBlockedComments to likes. An empty result is stored as
     * an empty list, not null.
     */
    public static Moment filterBlockedLikes(Moment moment) {
        List<MomentLike> likes = moment.getLikes();
        if (likes == null) {
            return moment;
        }

        Observable.fromIterable(likes)
                .filter(new Predicate<MomentLike>() {
                    @Override
                    public boolean test(MomentLike momentLike) throws Exception {
                        return !SecretManager.hasSecretContact(momentLike.getUserId());
                    }
                }).toList()
                .subscribe(new Consumer<List<MomentLike>>() {
                    @Override
                    public void accept(List<MomentLike> momentLikes) throws Exception {
                        moment.setLikes(momentLikes);
                    }
                });

        return moment;
    }

    /**
     * Renames the first comment whose id is commentTempId to commentId, for example turning a
     * time-based id from addNewComment into an id returned later. Later duplicates are left
     * unchanged.
     */
    public static Moment updateCommentId(Moment moment, String commentTempId, String commentId) {
        List<MomentComment> comments = moment.getComments();
        if (comments == null) {
            return moment;
        }

        for (int i = 0; i < comments.size(); i++) {
            MomentComment comment = comments.get(i);
            if (comment.getCommentId().equals(commentTempId)) {
                comment.setCommentId(commentId);
                break;
            }
        }
        moment.setComments(comments.isEmpty() ? null : comments);
        return moment;
    }

    /**
     * Builds an Article for the current user from the draft, with id and creation time both taken
     * from the current clock.
     */
    public static Article buildArticle(MomentDraft draft) {
        Article article = new Article();
        article.setCreated(System.currentTimeMillis());
        article.setId(System.currentTimeMillis());
        article.setCacheType(7);
        article.setVisibility(draft.visibility);

        String currentUserId = AppPreferences.getInstance().getCurrentUserId();
        // The user record must exist locally and the current user id must be numeric, since it is
        // parsed to long.
        User user = AppDatabase.getUserRepo().findUserById(currentUserId);
        article.setOwner(Long.parseLong(currentUserId));
        // The real name is preferred over the nickname when it is non-empty.
        article.setOwnerNickname(!TextUtils.isEmpty(user.getRealName()) ? user.getRealName() :  user.getNickName());
        article.setOwnerAvatar(user.getAvatar());

        // The first media item's MIME type decides the type code for the whole article. With no
        // media, the type is left unset and no extra is attached.
        if (draft.mediaDrafts != null && draft.mediaDrafts.size() > 0) {
            if (draft.mediaDrafts.get(0).mimeType.startsWith("image")) {
                article.setType(2);
            } else if (draft.mediaDrafts.get(0).mimeType.startsWith("video")) {
                article.setType(3);
            }
            MomentExtra momentExtra = buildMomentExtra(draft.mediaDrafts);
            article.setExtra(momentExtra);
        }

        article.setAddress(draft.locName);
        article.setContent(draft.content);
        article.setGender(user.getGender());
        article.setStatis(new Statis());
        return article;
    }

    /**
     * Returns null for a null draft. The whole draft is serialized to JSON into momentData, so it
     * can be rebuilt later.
     */
    public static CommunityMessage buildCommunityMessage(MomentDraft draft) {
        if (draft == null) return null;
        CommunityMessage moment = new CommunityMessage();
        moment.setId(System.currentTimeMillis());
        moment.setCreated(System.currentTimeMillis());
        moment.setIsUnReadFailedMsg(true);
        moment.setOperationType(1);
        User currentUser = AppDatabase.getUserRepo().findCurrentUser();
        // A missing current user gives id 0 and an empty name and avatar rather than failing.
        moment.setFrom_user_id(currentUser == null ? 0 : Long.parseLong(currentUser.getUserId()));
        moment.setFrom_user_nick_name(currentUser == null ? "" : currentUser.getNickName());
        moment.setFrom_user_avatar(currentUser == null ? "" : currentUser.getAvatar());
        moment.setFrom_user_type(999);

        // Unlike buildArticle, a draft with no media, or whose first media is neither image nor
        // video, falls back to TEXT.
        if (draft.mediaDrafts != null && draft.mediaDrafts.size() > 0) {
            if (draft.mediaDrafts.get(0).mimeType.startsWith("image")) {
                moment.setType(MomentType.IMAGE);
            } else if (draft.mediaDrafts.get(0).mimeType.startsWith("video")) {
                moment.setType(MomentType.VIDEO);
            } else {
                moment.setType(MomentType.TEXT);
            }
        } else {
            moment.setType(MomentType.TEXT);
        }
        moment.setContent(draft.content);
        moment.setMomentData(JsonUtil.toJson(draft));
        return moment;
    }

    /**
     * mediaDrafts must be non-empty. For images, every item becomes an ImageExt whatever its own
     * MIME type; for video, only the first item is used.
     */
    private static MomentExtra buildMomentExtra(ArrayList<MediaBean> mediaDrafts) {
        MomentExtra extra = new MomentExtra();
        if (mediaDrafts.get(0).mimeType.startsWith("image")) {
            List<ImageExt> images = new ArrayList<>();
            for (MediaBean mediaDraft : mediaDrafts) {
                ImageExt image = new ImageExt();
                image.setPath(mediaDraft.path);
                image.setWidth(mediaDraft.width);
                image.setHeight(mediaDraft.height);

                images.add(image);
            }
            extra.setImages(images);
        } else if (mediaDrafts.get(0).mimeType.startsWith("video")) {
            MediaBean videoDraft = mediaDrafts.get(0);
            VideoExt videoExt = new VideoExt();
            videoExt.setPath(videoDraft.path);
            videoExt.setImage(videoDraft.thumbnailPath);
            // Duration and size are narrowed to int for VideoExt's setters.
            videoExt.setDuration((int)videoDraft.duration);
            videoExt.setSize((int)videoDraft.size);
            videoExt.setWidth(videoDraft.width);
            videoExt.setHeight(videoDraft.height);
            extra.setVideo(videoExt);
        }

        return extra;
    }


}
