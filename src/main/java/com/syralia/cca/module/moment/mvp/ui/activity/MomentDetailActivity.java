/*
 * Shows one moment's detail screen: readIntentExtras starts the load through the presenter, and
 * showLoading covers the screen until setDetail receives the loaded detail, casts it by isMine,
 * filters its likes, comments and tagged users against local contacts and users, and binds every
 * section. Like taps change only local state and animations; onPause sends the final like state
 * when needsSync is set. A sent comment is kept in pendingComment and shown only once
 * updateCommentId supplies its id. A mood GIF replaces the avatar in a repeating cycle that a
 * background thread and delayed posts keep going while moodActive is true.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.util.Strings;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.comp.database.constants.MomentMoodType;
import com.syralia.cca.comp.database.constants.MomentStatusType;
import com.syralia.cca.comp.database.constants.MomentType;
import com.syralia.cca.comp.database.constants.VisitableState;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.comp.media.video.view.ItemVerticalScrollVideoView;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.util.TextCopyUtil;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.InputView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.R2;
import com.syralia.cca.module.moment.bean.MomentFriends;
import com.syralia.cca.module.moment.bean.momentdetail.MomentMineDetail;
import com.syralia.cca.module.moment.bean.momentdetail.MomentOtherDetail;
import com.syralia.cca.module.moment.components.InputTextView;
import com.syralia.cca.module.moment.components.ItemMomentImageView;
import com.syralia.cca.module.moment.components.ItemMomentWebSiteView;
import com.syralia.cca.module.moment.components.LikeMemberNamesView;
import com.syralia.cca.module.moment.components.decorator.MomentInputTextViewDecorator;
import com.syralia.cca.module.moment.animation.PulseAnimations;
import com.syralia.cca.module.moment.presenter.MomentDetailPresenter;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentDetailCommentAdapter;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentDetailTijiAdapter;
import com.syralia.cca.module.moment.utils.DateFormatUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MomentDetailActivity extends BaseActivity<MomentDetailPresenter> implements InputView.SendListener {

    /**
     * Extra keys written by start2 and read back by readIntentExtras; both sides must use the same
     * constants.
     */
    public static final String momentIdExtraKey = "MOMENT_ID_EXTRA";
    public static final String isMineDetailExtraKey = "ISMINE_DETAIL_EXTRA";
    public static final String userIdExtraKey = "USER_ID_EXTRA";


    @BindView(R2.id.component_input_box)
    InputTextView mInputTextView;
    /**
     * Not bound by annotation; initViews looks it up after the avatar stub is inflated.
     */
    TextView createdText;
    /**
     * Inflated once in initViews; a ViewStub cannot be inflated a second time.
     */
    @BindView(R2.id.avatar_view_stub)
    ViewStub mViewStub;
    /**
     * Loading overlay that showLoading shows and showContent hides; the two also swap the input
     * box and scroll view.
     */
    @BindView(R2.id.moment_detail_info_layout)
    FrameLayout mLoadingLayout;
    @BindView(R2.id.usernameTV)
    TextView mNickNameText;
    @BindView(R2.id.contentTV)
    TextView mMomentContentText;
    @BindView(R2.id.avatar_iv)
    CircleImageView mCircleImageView;
    @BindView(R2.id.moment_detail_location)
    TextView mMomentLocationText;
    /**
     * Looked up in initViews, and holds the live like list that updateLikeState edits in place.
     */
    LikeMemberNamesView likeMemberNamesView;
    @BindView(R2.id.moment_mood_iv)
    ImageView mMoodView;

    private RecyclerView commentList;
    private RecyclerView tijiList;
    private MomentDetailCommentAdapter commentAdapter;
    private MomentDetailTijiAdapter tijiAdapter;
    private ImageView likeButton;
    private TextView commentCountText, likeCountText;
    private ViewStub imageViewStub, videoViewStub, websiteViewStub;
    private NestedScrollView scrollView;

    /**
     * Filtered comments that setDetail appends; refreshComments passes this list to a new adapter
     * each time it runs.
     */
    private List<MomentComment> comments = new ArrayList<>();
    /**
     * Filtered likes; refreshLikes reads them to decide visibility and whether the current user
     * has liked.
     */
    private List<MomentLike> likes = new ArrayList<>();
    /**
     * Filled only on the owner's detail, from friends.notified after filterTagUsers.
     */
    private List<String> tagUserIds = new ArrayList<>();

    private MomentFriends friends;
    private MomentExtra extra;
    private MomentLocation location;
    private MomentMineDetail mineDetail;
    private MomentOtherDetail otherDetail;

    private String momentId;
    private String userId;

    /**
     * Read from the intent; it picks the presenter load, the cast in setDetail and which controls
     * are offered.
     */
    private boolean isMine;
    private boolean mentionedMe;
    /**
     * Set by checkIsContact before initViews so non-contacts lose the like and comment controls;
     * setDetail clears it when the detail says the author is not a friend.
     */
    private boolean isContact;
    /**
     * Comes from the owner's detail or from updatePrivacy; while true, likes, replies and the
     * input are blocked.
     */
    private boolean isPrivate;
    /**
     * Makes only the first startMoodAnimation play at once with two loops; each later call waits
     * five seconds and plays one loop.
     */
    private boolean moodShownOnce = false;

    private String userAvatar;

    private RxPermissions rxPermissions;

    /**
     * A MomentType value; showMediaContent uses it to pick the stub to inflate.
     */
    private int type;
    private int mood;
    /**
     * Secret mode read once in readIntentExtras; buildAllowedContactIds uses it to decide whether
     * secret contacts count as allowed.
     */
    private int contactMode;
    /**
     * Defaults until the owner's detail overwrites them; for other people's moments they stay
     * PUBLIC and NORMAL.
     */
    private int visibility = VisitableState.PUBLIC, status = MomentStatusType.NORMAL;

    /**
     * Flipped only when a like or unlike animation ends, and set to true by refreshLikes when the
     * current user is among the likes.
     */
    private boolean isLiked = false;

    /**
     * Atomic because the mood thread and delayed runnables read it; onDestroy clears it so queued
     * mood steps stop.
     */
    private AtomicBoolean moodActive = new AtomicBoolean(false);

    private MomentInputTextViewDecorator inputTextViewDecorator;

    /**
     * Set by any accepted like tap; onPause then sends the current isLiked to the presenter.
     */
    private boolean needsSync = false;

    /**
     * Local copy of the last sent comment, built before the request so updateCommentId can insert
     * it with the server id.
     */
    private MomentComment pendingComment;
    /**
     * Created lazily in updateLikeState; the same instance is added and removed so the names view
     * can match it.
     */
    private MomentLike ownLike;

    private List<User> loadAllUsers() {
        return DatabaseManager.getUserDao().getAllUsers();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-Activity context.
     */
    public static void start2(Context ctx, boolean isMine, String userId, String momentId) {
        Intent intent = new Intent(ctx, MomentDetailActivity.class);
        intent.putExtra(momentIdExtraKey, momentId);
        intent.putExtra(isMineDetailExtraKey, isMine);
        intent.putExtra(userIdExtraKey, userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    private void showContent() {
        mLoadingLayout.setVisibility(View.GONE);

        mInputTextView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Also stores the result in isContact, which initViews reads, so onCreate2 calls this first.
     */
    private boolean checkIsContact() {
        Contact contact = DatabaseManager.getContactDao().getContact(userId);
        isContact = null != contact;
        return isContact;
    }

    /**
     * Builds a menu with at most one item, whose label flips between making the moment open and
     * making it private, plus a delete button.
     */
    private void showMenuDialog() {
        final String yaoqingText = getResources().getString(R.string.moment_menu_set_open);
        final String selectText = getResources().getString(R.string.moment_menu_set_privacy);
        List<String> li = new ArrayList<>();
        // A banned moment gets no privacy item, leaving only the delete button.
        if (MomentStatusType.BAN != status) {
            li.add(isPrivate ? yaoqingText : selectText);
        }
        new BottomMenuDialog(activity)
                .setItemsFromTexts(li.toArray(new String[0]))
                .setOnItemSelect(selectedItem -> {
                    // The selection is matched by its label text, so the two strings must differ.
                    if (yaoqingText.equals(selectedItem)) {
                        presenter.setMomentPrivacy(momentId, false);
                    } else if (selectText.equals(selectedItem)) {
                        presenter.setMomentPrivacy(momentId, true);
                    }
                })
                .setDeleteButton(R.string.base_delete, v -> {
                    // The owner gets a delete confirmation; anyone else gets a report screen keyed
                    // by "userId:momentId".
                    if (isMine) {
                        new CommonDialog(this)
                                .hideTitleBar()
                                .setContentRes(R.string.moment_dialog_sure_delete)
                                .setNegativeButtonRes(R.string.base_cancel)
                                .setPositiveButtonResAndListener(android.R.string.ok, t ->
                                        presenter.deleteMoment(momentId))
                                .show();
                    } else {
                        RouteNavigator.openReport(3, userId + ":" + momentId);
                    }
                })
                .show();
    }

    /**
     * The icon, colour and isLiked change only after the shrink animation ends; updateLikeState
     * then drops the current user's like from the names view.
     */
    private void playUnlikeAnimation() {
        PulseAnimations.shrink(likeButton, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                likeButton.setImageResource(R.drawable.ic_onlookers_details_page_popular_unlike);
                likeCountText.setTextColor(getResources().getColor(R.color.base_gray_808080));
                isLiked = false;
                updateLikeState(isLiked);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Rebuilds the adapter on every call: in onCreate2 with an empty list it only hides the
     * section, after setDetail it shows the loaded comments, and updateCommentId calls it for the
     * first new comment.
     */
    private void refreshComments() {
        if (comments.size() == 0) {
            findViewById(R.id.moment_detail_comment_count_layout).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.moment_detail_comment_count_layout).setVisibility(View.VISIBLE);
        commentCountText.setText(String.valueOf(comments.size()));
        commentAdapter = new MomentDetailCommentAdapter(comments, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        commentList.setLayoutManager(layoutManager);
        commentList.setAdapter(commentAdapter);
        // Tapping a row or its text both go to replyToComment, which offers delete for your own
        // comment and a reply for others.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.replyToComment(view, position);

        });
        commentAdapter.setOnContentClickListener((view, position) -> {
            this.replyToComment(view, position);
        });
        // A child tap opens the commenter: assistant users get the assistant screen and everyone
        // else the normal profile.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final MomentComment comment = comments.get(position);
            User user = DatabaseManager.getUserDao().getUser(comment.getUserId());
            if (null != user && user.isAssistant()) {
                RouteNavigator.openAssistantDetail(comment.getUserId());
                return;
            }
            RouteNavigator.onUserSelected(comment.getUserId());
        });
        // Returning true consumes the long press so the copy menu is the only response.
        commentAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            TextCopyUtil.showCopyMenu(activity, view, getResources().getString(R.string.base_copied));
            return true;
        });
    }

    /**
     * Inflates the stub that matches type and fills it from extra; each stub can be inflated only
     * once, so this must run at most once per activity.
     */
    private void showMediaContent() {
        // The media container stays hidden for text-only moments.
        if (type != MomentType.TEXT) {
            findViewById(R.id.extra_fl).setVisibility(View.VISIBLE);
        }
        switch (type) {
            case MomentType.IMAGE:
                imageViewStub.inflate();
                ItemMomentImageView imageView = findViewById(R.id.itemMomentImageView);
                imageView.setZeroMargin();
                imageView.setHorizontalTile(true);
                imageView.setData(extra);
                break;
            case MomentType.VIDEO:
                videoViewStub.inflate();
                ItemVerticalScrollVideoView videoView = findViewById(R.id.itemMomentVideoView);
                videoView.setData(JsonUtil.toJson(extra));
                // Sizes the video area from the dimensions stored in extra before the user plays
                // it.
                videoView.setVideoDisplayAreaParams(extra.getVideo().getWidth(), extra.getVideo().getHeight());
                videoView.setPlayIconDefVisibility(View.VISIBLE);
                videoView.setOnClickListener(v -> {
                    // While mini mode is active, media opening is refused with a toast.
                    if (MiniModeState.isMiniMode) {
                        ToastUtils.show(com.syralia.cca.module.base.R.string.webrtc_mini_mode_working);
                        return;
                    }
                    MomentPreviewActivity.startPreview(activity, MomentType.VIDEO, extra, 0);
                });
                break;
            case MomentType.LINK:
                websiteViewStub.inflate();
                ItemMomentWebSiteView websiteView = findViewById(R.id.itemMomentWebSiteView);
                websiteView.setData(extra);
                websiteView.setOnClickListener(v -> {
                    if (MiniModeState.isMiniMode) {
                        ToastUtils.show(R.string.webrtc_mini_mode_working);
                        return;
                    }
                    RouteNavigator.openWebUrlWithTitle(extra.getWebsite().getUrl(), extra.getWebsite().getTitle());
                });
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the presenter is created in onCreate2, since it starts the detail load right
     * away.
     */
    private void readIntentExtras() {
        isMine = getIntent().getBooleanExtra(isMineDetailExtraKey, false);
        userId = getIntent().getStringExtra(userIdExtraKey);
        momentId = getIntent().getStringExtra(momentIdExtraKey);
        if (isMine) {
            presenter.loadMineDetail(momentId);
        } else {
            presenter.loadOtherDetail(userId, momentId);
        }
        contactMode = SecretManager.getSecretMode();
    }

    /**
     * Hides the like row when there are no likes or the moment is banned; it can set isLiked to
     * true but never clears it.
     */
    private void refreshLikes() {
        if (likes.size() == 0 || status == MomentStatusType.BAN) {
            findViewById(R.id.moment_detail_like_count_layout).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.moment_detail_like_count_layout).setVisibility(View.VISIBLE);
        likeMemberNamesView.setMomentLike(likes);
        if (likeMemberNamesView.hasCurrentUserLike(likes)) {
            isLiked = true;
            likeButton.setImageResource(R.drawable.ic_onlookers_details_page_popular_like);
        }
        // The count is the size of the filtered list, not the raw count from the detail.
        setLikeCount(likes.size());
    }

    /**
     * Only changes anything for the owner: it always shows the delete button and then applies the
     * banned, private or visible layout.
     */
    private void updateActionButtons() {
        if (isMine) {
            findViewById(R.id.moment_detail_delete_button).setVisibility(View.VISIBLE);
            findViewById(R.id.moment_detail_delete_button).setOnClickListener(v -> {
                new CommonDialog(this)
                        .hideTitleBar()
                        .setContentRes(R.string.moment_dialog_sure_delete)
                        .setNegativeButtonRes(R.string.base_cancel)
                        .setPositiveButtonResAndListener(android.R.string.ok, t ->
                                presenter.deleteMoment(momentId))
                        .show();
            });
            // A banned moment hides every like and comment control and shows the ban notice.
            if (status == MomentStatusType.BAN) {
                findViewById(R.id.moment_detail_ban).setVisibility(View.VISIBLE);
                findViewById(R.id.moment_detail_like_button).setVisibility(View.GONE);
                findViewById(R.id.moment_detail_comment_button).setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                commentCountText.setVisibility(View.GONE);
                mInputTextView.setVisibility(View.GONE);
            } else {
                // A private moment shows the lock badge and the no-likes-or-comments hint, and
                // hides the input.
                if (isPrivate) {
                    findViewById(R.id.moment_detail_see_type_layout).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.moment_detail_see_type_icon)).setImageResource(R.drawable.moment_ic_time_line_lock_text);
                    ((TextView) findViewById(R.id.moment_detail_see_type_text)).setText(R.string.moment_secret_text);
                    findViewById(R.id.moment_detail_no_like_comment_hint).setVisibility(View.VISIBLE);
                    mInputTextView.setVisibility(View.GONE);
                } else {
                    // A public or secret, non-private moment hides the badge and hint and shows
                    // the input.
                    if (visibility == VisitableState.PUBLIC) {
                        findViewById(R.id.moment_detail_see_type_layout).setVisibility(View.GONE);
                        mInputTextView.setVisibility(View.VISIBLE);
                        findViewById(R.id.moment_detail_no_like_comment_hint).setVisibility(View.GONE);
                    }
                    if (visibility == VisitableState.SECRET && !isPrivate) {
                        findViewById(R.id.moment_detail_see_type_layout).setVisibility(View.GONE);
                        mInputTextView.setVisibility(View.VISIBLE);
                        findViewById(R.id.moment_detail_no_like_comment_hint).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Looks up the author in the local user table first, using the real name when it is not empty
     * and the nickname otherwise; without a local user it uses otherDetail, which is still null on
     * the first call from onCreate2, so the name stays empty until setDetail.
     */
    private void bindUserInfo() {
        User user = findUser(this.userId);
        String un = "";
        if (user != null) {
            un = TextUtils.isEmpty(user.getRealName()) ? user.getNickName() : user.getRealName();
            ImageLoader.loadAvatar(activity, user.getAvatar(), R.drawable.default_avatar, mCircleImageView);
            userAvatar = user.getAvatar();
        } else {
            if (otherDetail != null) {
                un = otherDetail.userNickName;
                ImageLoader.loadAvatar(activity, otherDetail.userAvatar, R.drawable.default_avatar, mCircleImageView);
                userAvatar = otherDetail.userAvatar;
            }
        }
        // The shadow and the mood cycle start on every bind, so the mood cycle is started both
        // from onCreate2 and again from setDetail.
        showContactAvatarShadow();
        startMoodAnimation();
        mNickNameText.setText(un);
        mCircleImageView.setOnClickListener(v -> RouteNavigator.onUserSelected(userId));

        // The mood GIF covers the avatar during playback, so it opens the same profile on tap.
        mMoodView.setOnClickListener(v -> RouteNavigator.onUserSelected(userId));

    }

    /**
     * Shows the mentioned-me banner on other people's moments, then the tagged-user grid when any
     * tagged ids passed the filter.
     */
    private void refreshTagUsers() {
        if (!isMine) {
            if (mentionedMe) {
                findViewById(R.id.moment_detail_tiji_me).setVisibility(View.VISIBLE);
            }
        }
        if (tagUserIds.size() == 0) {
            findViewById(R.id.moment_detail_tiji_layout).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.moment_detail_tiji_layout).setVisibility(View.VISIBLE);
        tijiAdapter = new MomentDetailTijiAdapter(tagUserIds);
        // Eight avatars per row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 8);
        tijiList.setLayoutManager(layoutManager);
        tijiList.setAdapter(tijiAdapter);
        // The row and each avatar open MomentFriendsActivity with mode 3 and the notified list;
        // since tagUserIds is filled only for the owner, friends is set whenever these handlers
        // are attached.
        findViewById(R.id.moment_detail_tiji_layout).setOnClickListener(v -> {
            MomentFriendsActivity.start(activity, 3, friends.notified);
        });
        tijiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MomentFriendsActivity.start(activity, 3, friends.notified);
        });
    }

    /**
     * Inflates the avatar stub before the lookups below and wires the like and comment buttons; it
     * relies on isContact having been set by checkIsContact.
     */
    private void initViews() {
        mViewStub.inflate();
        imageViewStub = findViewById(R.id.image_view_stub);
        videoViewStub = findViewById(R.id.video_view_stub);
        websiteViewStub = findViewById(R.id.website_view_stub);
        createdText = findViewById(R.id.created_tv);
        commentList = findViewById(R.id.moment_detail_count_comment_list);
        tijiList = findViewById(R.id.moment_detail_tiji_men_list);
        likeButton = findViewById(R.id.moment_detail_like_button);
        likeButton.setOnClickListener(v -> {
            onLikeClick();
        });
        scrollView = findViewById(R.id.moment_detail_scroll);
        commentCountText = findViewById(R.id.moment_detail_comment_count_text);
        likeCountText = findViewById(R.id.moment_detail_like_count_text);
        findViewById(R.id.moment_detail_comment_button).setOnClickListener(v -> {
            showReplyInput();
        });
        likeMemberNamesView = findViewById(R.id.likeMemberNamesView);
        likeMemberNamesView.setAppendMore(true);
        // Someone viewing another person's moment without being a contact gets no like, comment or
        // input controls.
        if (!isContact) {
            if (!isMine) {
                likeButton.setVisibility(View.GONE);
                findViewById(R.id.moment_detail_comment_button).setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                commentCountText.setVisibility(View.GONE);
                mInputTextView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Mirrors playUnlikeAnimation: the liked state and the like entry change only when the pulse
     * ends.
     */
    private void playLikeAnimation() {
        PulseAnimations.pulse(likeButton, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                likeButton.setImageResource(R.drawable.ic_onlookers_details_page_popular_like);
                likeCountText.setTextColor(getResources().getColor(R.color.moment_597492));
                isLiked = true;
                updateLikeState(isLiked);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Hides the shadow, picks the GIF for mood, plays it count times in place of the avatar, and
     * schedules the avatar's return once those loops are over.
     */
    private void showMoodGif(int count) {
        findViewById(R.id.avatar_shadow).setVisibility(View.GONE);
        int resId = 0;
        switch (mood) {
            case MomentMoodType.HAPPAY:
                resId = R.drawable.moment_mood_1;
                break;
            case MomentMoodType.SMILL:
                resId = R.drawable.moment_mood_2;
                break;
            case MomentMoodType.SAD:
                resId = R.drawable.moment_mood_3;
                break;
            case MomentMoodType.ANGRY:
                resId = R.drawable.moment_mood_4;
                break;
            case MomentMoodType.HELPLESS:
                resId = R.drawable.moment_mood_5;
                break;
            case MomentMoodType.NAUGHTY:
                resId = R.drawable.moment_mood_6;
            default:
                break;
        }
        Glide.with(activity).asGif().load(resId).listener(new
                                                                  RequestListener<GifDrawable>() {
                                                                      @Override
                                                                      public boolean onResourceReady(GifDrawable resource, Object
                                                                              model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                          // Sums the frame delays through reflection to know when the looped GIF ends
                                                                          try {
                                                                              // Walks GifDrawable state, then its frame loader,
                                                                              // then its decoder through private fields to reach
                                                                              // getDelay for each frame; any reflection failure is
                                                                              // only printed, no return is scheduled, and the GIF
                                                                              // stays on screen.
                                                                              Field state = GifDrawable.class.getDeclaredField("state");
                                                                              state.setAccessible(true);
                                                                              Class GifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                                                                              Field mFrameLoader = GifStateClass.getDeclaredField("frameLoader");
                                                                              mFrameLoader.setAccessible(true);
                                                                              Class GifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                                                                              Field mGifDecoder = GifFrameLoaderClass.getDeclaredField("gifDecoder");
                                                                              mGifDecoder.setAccessible(true);
                                                                              Class GifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                                                              Object gifDecoder = mGifDecoder.get(mFrameLoader.get(state.get(resource)));
                                                                              Method getDelay = GifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                                                              getDelay.setAccessible(true);
                                                                              // Limits the GIF to count loops so the scheduled
                                                                              // return lines up with the end of playback.
                                                                              resource.setLoopCount(count);

                                                                              // For example, ten frames of 100 ms each give dd =
                                                                              // 1000, so with count 2 the avatar returns after
                                                                              // 2000 ms.
                                                                              int t = resource.getFrameCount();
                                                                              int dd = 0;
                                                                              for (int i = 0; i < t; i++) {
                                                                                  int delay = (int) getDelay.invoke(gifDecoder, i);
                                                                                  dd += delay;
                                                                              }
                                                                              mCircleImageView.postDelayed(() -> {
                                                                                  // Skipped after onDestroy; otherwise it restores the
                                                                                  // avatar and shadow and calls startMoodAnimation,
                                                                                  // which waits five seconds and plays one more loop.
                                                                                  if (moodActive.get()) {
                                                                                      mCircleImageView
                                                                                              .setVisibility(View.VISIBLE);
                                                                                      showContactAvatarShadow();
                                                                                      mMoodView.setVisibility(View.INVISIBLE);
                                                                                      startMoodAnimation();
                                                                                  }

                                                                              }, dd * count);
                                                                          } catch (NoSuchFieldException e) {
                                                                              e.printStackTrace();
                                                                          } catch (ClassNotFoundException e) {
                                                                              e.printStackTrace();
                                                                          } catch (IllegalAccessException e) {
                                                                              e.printStackTrace();
                                                                          } catch (NoSuchMethodException e) {
                                                                              e.printStackTrace();
                                                                          } catch (InvocationTargetException e) {
                                                                              e.printStackTrace();
                                                                          }
                                                                          // Returning false lets Glide put the drawable into
                                                                          // mMoodView as usual.
                                                                          return false;
                                                                      }

                                                                      @Override
                                                                      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                                                          return false;
                                                                      }
                                                                  }
        ).into(mMoodView);

    }

    /**
     * Builds the JSON request body; replyUserId is left out for a top-level comment, so "hi" gives
     * only moment_id, moment_owner (the author's userId) and content.
     */
    private String buildCommentBody(String content, String replyUserId) {
        JsonObject map = new JsonObject();
        map.addProperty("moment_id", momentId);
        map.addProperty("moment_owner", userId);
        map.addProperty("content", content);
        if (null != replyUserId) {
            map.addProperty("reply_user_id", replyUserId);
        }
        Log.e("error", map.toString());
        return map.toString();
    }

    /**
     * A null location hides the row; an empty address leaves its visibility unchanged but still
     * attaches the tap handler, which checks location permission before opening the map with the
     * author's avatar.
     */
    private void bindLocation() {
        if (null == location) {
            this.mMomentLocationText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(location.getAddress())) {
                this.mMomentLocationText.setText(location.getAddress());
                this.mMomentLocationText.setVisibility(View.VISIBLE);
            }
            this.mMomentLocationText.setOnClickListener(v -> {
                CoordinateUtils.checkLocationPermission(this, () -> {
                    RouteNavigator.openMapLocation(true, location.getLatitude(), location.getLongitude(), location.getAddress(), userAvatar);
                });
            });
        }
    }

    private User findUser(String userId) {
        return DatabaseManager.getUserDao().getUser(userId);
    }


    /**
     * Returns null or empty input as is; otherwise it fills a new array backwards, so
     * {"a","b","c"} becomes {"c","b","a"}.
     */
    private String[] reverseArray(String[] array) {
        if (array == null || array.length == 0) {
            return array;
        }
        String[] resultArray = new String[array.length];
        for (int i = array.length - 1; i >= 0; i--) {
            resultArray[array.length - 1 - i] = array[i];
        }
        return resultArray;
    }

    /**
     * Also hides the input box and scroll view, so nothing can be typed while loading; showContent
     * reverses all three.
     */
    public void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);

        mInputTextView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    private Contact findContact(String userId) {
        return DatabaseManager.getContactDao().getContact(userId);
    }

    private List<Contact> loadContacts() {
        return DatabaseManager.getContactDao().getAllContacts();
    }

    /**
     * The map is used as a set, so every value is true. The current user is always included; in
     * DEFAULT mode secret-type contacts are left out, and in any other mode every contact is
     * included.
     */
    private HashMap<String, Boolean> buildAllowedContactIds() {
        List<Contact> loadedContacts = loadContacts();
        HashMap<String, Boolean> contactIdKeys = new HashMap<>();
        contactIdKeys.put(AppPreferences.getInstance().getCurrentUserId(), true);
        if (contactMode == SecretMode.DEFAULT) {
            for (Contact c : loadedContacts) {
                if (c.getType() != FriendType.SECRET) {
                    contactIdKeys.put(c.getUserId(), true);
                }
            }
        } else {
            for (Contact c : loadedContacts) {
                contactIdKeys.put(c.getUserId(), true);
            }
        }
        return contactIdKeys;
    }

    /**
     * Every user in the local table, whether or not they are a contact.
     */
    private HashMap<String, Boolean> buildAllowedUserIds() {
        List<User> allUsers = loadAllUsers();
        HashMap<String, Boolean> userIdsMap = new HashMap<>();
        for (User u : allUsers) {
            userIdsMap.put(u.getUserId(), true);
        }
        return userIdsMap;
    }

    /**
     * A commenter in the allowed set is kept when there is no reply target or the target is
     * allowed as well; otherwise, only on the owner's moment, comments by or to locally known
     * users who are not secret contacts are kept. For example, an allowed commenter replying to a
     * local non-contact shows only on the owner's own moment.
     */
    private List<MomentComment> filterComments(List<MomentComment> allComments) {
        List<MomentComment> resultArrays = new ArrayList<>();
        if (null == allComments) {
            return resultArrays;
        }
        HashMap<String, Boolean> map = buildAllowedContactIds();
        HashMap<String, Boolean> allUsers = buildAllowedUserIds();
        // Secret ids are loaded before the loop so hasSecretContact answers from the current data.
        SecretManager.loadSecretUserIds();
        for (MomentComment c : allComments) {
            if (map.containsKey(c.getUserId())) {
                if (!TextUtils.isEmpty(c.getReplyUserId()) && map.containsKey(c.getReplyUserId())) {
                    resultArrays.add(c);
                } else if (TextUtils.isEmpty(c.getReplyUserId())) {
                    resultArrays.add(c);
                } else {
                    if (isMine && !TextUtils.isEmpty(c.getReplyUserId()) && allUsers.containsKey(c.getReplyUserId())) {
                        if (!SecretManager.hasSecretContact(c.getReplyUserId())) {
                            resultArrays.add(c);
                        }
                    }
                }
            } else {
                if (isMine && allUsers.containsKey(c.getUserId())) {
                    if (!SecretManager.hasSecretContact(c.getUserId())) {
                        resultArrays.add(c);
                    }
                }
            }
        }
        return resultArrays;
    }

    /**
     * Same rule as filterComments without the reply check: allowed likers always stay, and local
     * non-secret users stay only on the owner's moment.
     */
    private List<MomentLike> filterLikes(List<MomentLike> allLikes) {
        List<MomentLike> resultArrays = new ArrayList<>();
        if (null == allLikes) {
            return resultArrays;
        }
        HashMap<String, Boolean> map = buildAllowedContactIds();
        HashMap<String, Boolean> allUsers = buildAllowedUserIds();
        SecretManager.loadSecretUserIds();
        for (MomentLike c : allLikes) {
            if (map.containsKey(c.getUserId())) {
                resultArrays.add(c);
            } else {
                if (isMine && allUsers.containsKey(c.getUserId())) {
                    if (!SecretManager.hasSecretContact(c.getUserId())) {
                        resultArrays.add(c);
                    }
                }
            }
        }
        return resultArrays;
    }

    /**
     * Same membership rule applied to raw user ids; a null array gives an empty list.
     */
    private List<String> filterTagUsers(String[] tags) {
        List<String> resultArrays = new ArrayList<>();
        if (null == tags) {
            return resultArrays;
        }
        HashMap<String, Boolean> map = buildAllowedContactIds();
        HashMap<String, Boolean> allUsers = buildAllowedUserIds();
        SecretManager.loadSecretUserIds();
        for (String c : tags) {
            if (map.containsKey(c)) {
                resultArrays.add(c);
            } else {
                if (isMine && allUsers.containsKey(c)) {
                    if (!SecretManager.hasSecretContact(c)) {
                        resultArrays.add(c);
                    }
                }
            }
        }
        return resultArrays;
    }

    private void setLikeCount(int count) {
        if (count == 0) {
            likeCountText.setText("0");
        } else {
            likeCountText.setText(String.valueOf(count));
        }
    }

    /**
     * When the like row is hidden, the like goes into likes and refreshLikes rebuilds the row;
     * when it is visible, the names view is updated directly. The count always comes from the
     * names view, and removing the last like hides the row.
     */
    private void updateLikeState(boolean addToLikes) {
        if (ownLike == null) {
            ownLike = new MomentLike();
            ownLike.setUserId(AppPreferences.getInstance().getCurrentUserId());
        }
        if (addToLikes) {
            if (findViewById(R.id.moment_detail_like_count_layout).getVisibility() == View.GONE) {
                likes.add(ownLike);
                findViewById(R.id.moment_detail_like_count_layout).setVisibility(View.VISIBLE);
                refreshLikes();
            } else {
                likeMemberNamesView.addLike(ownLike);
            }
            setLikeCount(likeMemberNamesView.getDataSize());
        } else {
            likeMemberNamesView.removeLike(ownLike);
            setLikeCount(likeMemberNamesView.getDataSize());
            if (likeMemberNamesView.getDataSize() == 0) {
                findViewById(R.id.moment_detail_like_count_layout).setVisibility(View.GONE);
            }
        }
        if (null != commentAdapter) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Your own comment opens the delete menu; someone else's prepares a reply unless the moment is
     * private, then waits 200 ms for the keyboard before scrolling.
     */
    private void replyToComment(View itemView, int position) {
        final MomentComment comment = comments.get(position);
        if (comment.getUserId().equals(AppPreferences.getInstance().getCurrentUserId())) {
            showCommentDeleteMenu(comment.getCommentId());
        } else {
            if (isPrivate) {
                return;
            }
            mInputTextView.setHint(comment.getUserNickName(), true);
            mInputTextView.showKeyboardForReply(comment.getUserId(), comment.getUserNickName());
            mInputTextView.postDelayed(() -> {
                int[] itemLocation = new int[2];
                int[] inputLocation = new int[2];
                itemView.getLocationOnScreen(itemLocation);
                mInputTextView.getLocationOnScreen(inputLocation);
                // Scrolls by the gap between the row and the input plus the row height: a row at y
                // 1200, input at 900 and height 100 scroll down by 400; a row at 500 scrolls by
                // -400 + 100 = -300.
                if (itemLocation[1] > inputLocation[1]) {
                    scrollView.scrollTo(0, scrollView.getScrollY() + (itemLocation[1] - inputLocation[1]) + itemView.getHeight());
                } else {
                    scrollView.scrollTo(0, scrollView.getScrollY() - (inputLocation[1] - itemLocation[1]) + itemView.getHeight());
                }
            }, 200);
        }
    }

    private void showCommentDeleteMenu(String commentId) {
        new BottomMenuDialog(activity)
                .hideList()
                .setDeleteButton(R.string.base_delete, v -> {
                    presenter.deleteComment(momentId, commentId);
                })
                .show();
    }

    /**
     * The local comment gets the current time and current user; its commentId is only set later in
     * updateCommentId.
     */
    private void createPendingComment(String replyUserId, String replyNickName, String content) {
        pendingComment = new MomentComment();
        pendingComment.setContent(content);
        pendingComment.setReplyUserId(replyUserId);
        pendingComment.setCreated(new Date().getTime());
        pendingComment.setUserId(AppPreferences.getInstance().getCurrentUserId());
        pendingComment.setReplyUserNickname(replyNickName);
    }

    /**
     * Empty content keeps the layout's default visibility, but the text and copy-on-long-press
     * handler are still set.
     */
    private void bindContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.mMomentContentText.setVisibility(View.VISIBLE);
        }
        this.mMomentContentText.setText(content);
        this.mMomentContentText.setOnLongClickListener(v -> {
            TextCopyUtil.showCopyMenu(activity, mMomentContentText, getResources().getString(R.string.base_copied));
            return true;
        });
    }


    /**
     * Shows the full date followed by the 24-hour time, for example a formatted date then "
     * 14:05".
     */
    private void bindCreatedTime(long time) {
        String a = DateFormatUtils.formatDate(time, "HH:mm");
        String b = TimeFormatUtil.formatFullDate(activity, time) + " " + a;
        createdText.setText(b);
    }

    @Override
    public void onSend(String content, String replyUserId, String replyNickname) {
        // Text over 200 characters is rejected with an error before the blank check; blank text is
        // dropped silently.
        if (content.length() > 200) {
            showError(R.string.moment_comment_text_more);
            return;
        }
        if (Strings.isEmptyOrWhitespace(content)) {
            return;
        }
        // The pending comment must exist before the request, because updateCommentId reads it when
        // the id arrives.
        createPendingComment(replyUserId, replyNickname, content);
        presenter.addComment(momentId, buildCommentBody(content, replyUserId));
        mInputTextView.hideKeyboard();
        mInputTextView.setHint(getResources().getString(R.string.moment_comment_input_hint_text), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_moment_detail;
    }

    @Override
    public View[] getFilterViews() {
        return new View[]{mInputTextView.getSendButton()};
    }

    /**
     * The order matters: the presenter must exist before readIntentExtras starts the load,
     * checkIsContact must run before initViews, and the empty-data refreshes hide each section
     * before showLoading covers the screen.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        rxPermissions = new RxPermissions(this);
        resumeTask = new Toolbar2.Builder()
                .useBackIcons()
                .setTitleRes(R.string.moment_detai_activity_title)
                .setMargins(R.drawable.base_ic_toolbar_more, R.drawable.base_ic_more)
                .setRightClickListener(v -> {
                    // The menu opens only once the owner's detail has loaded; for other people's
                    // moments the button is hidden below.
                    if (mineDetail != null) {
                        showMenuDialog();
                    }
                }).buildForActivity(this);

        FullScreenKeyboardFix.assist(this);

        presenter = new MomentDetailPresenter(this);
        readIntentExtras();
        checkIsContact();
        initViews();

        inputTextViewDecorator = new MomentInputTextViewDecorator(activity);
        inputTextViewDecorator.setComponent(mInputTextView);
        inputTextViewDecorator.setOnSendListener(this);

        refreshComments();
        bindUserInfo();
        bindLocation();
        refreshLikes();
        refreshTagUsers();
        if (!isMine) {
            resumeTask.hideRight();
        }
        showLoading();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //隐藏输入框
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A press outside the input closes the keyboard, and the event still goes through
            // normal dispatch.
            if (!isTouchInside(ev, mInputTextView)) {
                mInputTextView.hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Stores the new flag and re-runs updateActionButtons, then shows or hides the like and
     * comment controls to match it.
     */
    public void updatePrivacy(boolean isPrivate) {
        this.isPrivate = isPrivate;
        updateActionButtons();
        likeButton.setVisibility(this.isPrivate ? View.GONE : View.VISIBLE);
        findViewById(R.id.moment_detail_comment_button).setVisibility(this.isPrivate ? View.GONE : View.VISIBLE);
        likeCountText.setVisibility(this.isPrivate ? View.GONE : View.VISIBLE);
        commentCountText.setVisibility(this.isPrivate ? View.GONE : View.VISIBLE);
    }

    /**
     * Appends to lists that start empty, then refreshes every section in order; showMediaContent
     * inflates a stub, so this should run once.
     */
    public void setDetail(Object detail) {
        showContent();
        if (isMine) {
            mineDetail = (MomentMineDetail) detail;
            status = mineDetail.status;
            this.isPrivate = mineDetail.privacy;
            extra = mineDetail.extra;
            type = mineDetail.type;
            mood = mineDetail.mood;
            friends = mineDetail.friends;
            // friends.notified goes through filterTagUsers, so tagged users hidden from the
            // current contact set are left out.
            List<String> ids = filterTagUsers(friends.notified);
            if (null != ids && ids.size() > 0) {
                tagUserIds.addAll(ids);
            }
            if (mineDetail.likes != null && mineDetail.likes.size() != 0) {
                likes.addAll(filterLikes(mineDetail.likes));
            }
            if (mineDetail.comments != null && mineDetail.comments.size() != 0) {
                comments.addAll(filterComments(mineDetail.comments));
            }
            location = mineDetail.location;
            visibility = mineDetail.visibility;
            bindContent(mineDetail.content);
            bindCreatedTime(mineDetail.created);
            // A private owner's moment drops all like and comment controls, the same as
            // updatePrivacy(true).
            if (isPrivate) {
                likeButton.setVisibility(View.GONE);
                findViewById(R.id.moment_detail_comment_button).setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                commentCountText.setVisibility(View.GONE);
                mInputTextView.setVisibility(View.GONE);
            }
        } else {
            otherDetail = (MomentOtherDetail) detail;
            extra = otherDetail.extra;
            mentionedMe = otherDetail.mentionedMe;
            type = otherDetail.type;
            mood = otherDetail.mood;
            if (otherDetail.likes != null && otherDetail.likes.size() != 0) {
                likes.addAll(filterLikes(otherDetail.likes));
            }
            if (otherDetail.comments != null && otherDetail.comments.size() != 0) {
                comments.addAll(filterComments(otherDetail.comments));
            }
            location = otherDetail.location;
            bindContent(otherDetail.content);
            bindCreatedTime(otherDetail.created);
            // The detail's friend flag overrides the local contact check and hides all like and
            // comment controls.
            if (!otherDetail.isFriend) {
                isContact = false;
                likeButton.setVisibility(View.GONE);
                findViewById(R.id.moment_detail_comment_button).setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                commentCountText.setVisibility(View.GONE);
                mInputTextView.setVisibility(View.GONE);
            }
        }
        updateActionButtons();
        refreshTagUsers();
        refreshLikes();
        refreshComments();
        bindUserInfo();
        bindLocation();
        showMediaContent();

    }

    /**
     * Null reply ids mean a top-level comment, which buildCommentBody then sends without
     * reply_user_id.
     */
    public void showReplyInput() {
        if (isPrivate) {
            return;
        }
        mInputTextView.setHint(getResources().getString(R.string.moment_comment_input_hint_text), false);
        mInputTextView.showKeyboardForReply(null, null);
        mInputTextView.showKeyboard();
    }


    /**
     * The secret shadow only applies to other people's moments whose author is a local contact.
     */
    private void showContactAvatarShadow() {
        if (!isMine && findContact(userId) != null) {
            showAvatarShadow();
        }
    }

    /**
     * Reloads the secret ids, then shows the shadow and the avatar icon only when userId is a
     * secret contact.
     */
    public void showAvatarShadow() {
        SecretManager.loadSecretUserIds();
        if (SecretManager.hasSecretContact(userId)) {
            findViewById(R.id.avatar_shadow).setVisibility(View.VISIBLE);
            ((CircleImageView) findViewById(R.id.avatar_iv)).setIconShown(true);
        }
    }

    /**
     * Fast repeat taps and private moments are ignored; needsSync is set before the animation, and
     * isLiked only flips when it ends.
     */
    public void onLikeClick() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (isPrivate) {
            return;
        }
        needsSync = true;
        if (isLiked) {
            playUnlikeAnimation();
        } else {
            playLikeAnimation();
        }
    }

    /**
     * Removes the row by id in the adapter; when none are left it hides the section and resets the
     * count to "0".
     */
    public void removeComment(String id) {
        commentAdapter.removeByCommentId(id);
        if (commentAdapter.getData().size() == 0) {
            findViewById(R.id.moment_detail_comment_count_layout).setVisibility(View.GONE);
            commentCountText.setText("0");
        } else {
            commentCountText.setText("" + commentAdapter.getData().size());
        }
    }

    /**
     * If the pending comment is already listed, the adapter row with createPendingCommentId gets
     * the new id; otherwise the pending comment takes the id and is added, rebuilding the section
     * when it was hidden or appending to the adapter when not, then scrolls to the bottom if more
     * content lies below.
     */
    public void updateCommentId(String updatedCommentId, String createPendingCommentId) {
        if (comments.contains(pendingComment)) {
            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                MomentComment comment = commentAdapter.getData().get(i);
                if (comment.getCommentId().equals(createPendingCommentId)) {
                    comment.setCommentId(updatedCommentId);
                    break;
                }
            }
        } else {
            pendingComment.setCommentId(updatedCommentId);
            if (findViewById(R.id.moment_detail_comment_count_layout).getVisibility() == View.GONE) {
                comments.add(pendingComment);
                refreshComments();
            } else {
                commentAdapter.addData(pendingComment);
                commentCountText.setText(String.valueOf(commentAdapter.getData().size()));
            }
            if (scrollView.canScrollVertically(1)) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Clearing the flag first makes queued mood runnables and the sleeping thread's post do
        // nothing.
        moodActive.set(false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends only the final state, so several taps in one visit cost a single presenter call.
        if (needsSync) {
            presenter.updateComment(userId, momentId, isLiked);
        }
    }

    public int getLikeCount() {
        return likes.size();
    }

    /**
     * Returns early without views or when mood is NO_MOOD. The first run posts straight to the UI
     * thread and plays two loops; later runs sleep five seconds on a new thread, then play one
     * loop, and showMoodGif calls back here when each play ends, so the cycle continues until
     * moodActive is false.
     */
    private void startMoodAnimation() {
        if (null == mMoodView || null == mCircleImageView) {
            return;
        }
        if (mood == MomentMoodType.NO_MOOD) {
            return;
        }
        moodActive.set(true);
        new Thread(() -> {
            if (!moodShownOnce) {
                moodShownOnce = true;
                mCircleImageView.post(() -> {
                    if (!moodActive.get()) {
                        return;
                    }
                    mMoodView.setVisibility(View.VISIBLE);
                    mCircleImageView.setVisibility(View.INVISIBLE);
                    showMoodGif(2);
                });
            } else {
                try {
                    // The sleep runs off the UI thread; an interrupt is only printed, and the post
                    // still follows.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (null == mCircleImageView) {
                    return;
                }
                mCircleImageView.post(() -> {
                    if (!moodActive.get()) {
                        return;
                    }
                    mMoodView.setVisibility(View.VISIBLE);
                    mCircleImageView.setVisibility(View.INVISIBLE);
                    showMoodGif(1);
                });
            }
        }).start();
    }


}
