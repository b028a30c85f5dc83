/*
 * Shows a moment's images or video full screen, with a like/comment bar, a more menu and
 * swipe-to-close, in one of four modes chosen by an intent extra. onCreate2 runs readIntentArgs,
 * setupToolbar, createMediaContainer and setupTouchHelper in that order, because the container
 * choice depends on the mode, media type and images that readIntentArgs fills, and the touch
 * helper attaches to that container. In detail and create modes the presenter loads the moment and
 * calls back onDetailLoaded, which feeds media into the container, counts visible likes and
 * comments, and refreshes the views. Like taps change only local state (liked, likeCount,
 * likeChanged), and onPause sends the final state to the presenter.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.base.bean.media.Image;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.MineMoment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MomentStatusType;
import com.syralia.cca.comp.database.constants.MomentType;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.comp.database.constants.VisitableState;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.util.StatusBarUtil;
import com.syralia.cca.module.base.util.SwipeCloseHelper;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.animation.SlideAnimations;
import com.syralia.cca.module.moment.bean.momentdetail.MomentMineDetail;
import com.syralia.cca.module.moment.bean.momentdetail.MomentOtherDetail;
import com.syralia.cca.module.moment.presenter.MomentPreviewPresenter;
import com.syralia.cca.module.moment.mvp.ui.view.MomentPreviewImageContainer;
import com.syralia.cca.module.moment.mvp.ui.view.MomentPreviewVideoContainer;
import com.syralia.cca.module.moment.utils.DateFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MomentPreviewActivity extends BaseActivity<MomentPreviewPresenter> {

    /**
     * Intent extra keys shared by the start methods and readIntentArgs. Several string values
     * differ from their constant names, so callers must use these constants rather than literal
     * strings.
     */
    public static final String IS_MINE_TIMELINE_EXTRA = "IS_MINE_TIME_LINE_EXTRA";

    public static final String USER_ID_EXTRA = "USER_Id_EXTRA";

    public static final String MINE_MOMENT_TYPE = "MOMENT_MINE_MOMENT_TYPE";

    public static final String MINE_MOMENT_ID_EXTRA = "MOMENT_MINE_MOMENT_ID_EXTRA";

    public static final String MINE_MOMENT_EXTRA = "MOMENT_MINE_MOMENT_EXTRA";

    public static final String MINE_MOMENT_EXTRA_EXTRA = "MOMENT_MINE_MOMENT_EXTRA_EXTRA";

    public static final String PREVIEW_MODE_EXTRA = "MOMENT_PREVIEW_MODE_EXTRA";

    public static final String PREVIEW_POSITION = "MOMENT_PREVIEW_POSITION";

    /**
     * Read once in readIntentArgs, defaulting to MODE_DETAIL. It then picks the container, the
     * toolbar layout, whether the toolbar toggles, and whether long press acts.
     */
    public int previewMode;

    public static final int MODE_DETAIL = 1;

    public static final int MODE_GALLERY = 2;

    public static final int MODE_PREVIEW_ONLY = 4;

    /**
     * No start method here sends MODE_CREATE. readIntentArgs and createMediaContainer handle it in
     * their final else branches (IDs only, media from the presenter), while setupToolbar and the
     * swipe listener treat it like MODE_DETAIL.
     */
    public static final int MODE_CREATE = 3;

    /**
     * Request code for the comment screen; onActivityResult adds one comment when that screen
     * returns RESULT_OK.
     */
    public static final int REQUEST_COMMENT = 33;

    /**
     * Filled from the intent only in detail and create modes, so it stays false in both gallery
     * modes. isMine() returns it, and it gates the lock/ban icon, the wider like and comment
     * filters, and the delete button.
     */
    private boolean isMineTimeline;

    /**
     * Author ID, passed to the comment screen, to loadOtherDetail and to the report key.
     */
    private String userId;

    private String momentId;

    /**
     * Comes from the intent in MODE_DETAIL and is rebuilt from the loaded detail in MODE_CREATE.
     * It stays null in the gallery modes, which is why showMoreMenu and onPause return early on
     * null.
     */
    private MineMoment moment;

    /**
     * True when the moment's visibility is SECRET or the loaded detail reports privacy. It picks
     * the lock icon and whether the menu offers "show" or "hide".
     */
    private boolean locked;

    /**
     * This and the next two fields are filled from the current media when Share is picked in the
     * more menu, just before shareFile runs.
     */
    private String savedPath;

    private String savedMimeType;

    private String remoteUrl;

    /**
     * 当前图片的位置
     */
    private int imageIndex;

    /**
     * The single media view added in onCreate2. It is also kept in exactly one of imageContainer
     * or videoContainer, by its runtime type.
     */
    private FrameLayout currentContainer;


    /**如果是朋友的朋友圈,要显示详情*/
    private boolean isFriend = false;

    /**
     * Starts false, so the first toggleToolbar call slides the bars in; it is flipped only when a
     * slide animation ends.
     */
    private boolean toolbarShown = false;

    /**
     * Set when a slide starts and cleared when it ends, so taps during an animation are ignored
     * instead of starting a second slide.
     */
    private boolean toolbarAnimating = false;

    private MomentPreviewImageContainer imageContainer;

    private MomentPreviewVideoContainer videoContainer;

    private MomentOtherDetail otherDetail;

    /**
     * Stays null until the presenter delivers the detail for the user's own moment; the privacy
     * and delete entries in the more menu need it.
     */
    private MomentMineDetail mineDetail;

    /**
     * The getImages() result is cast to ArrayList wherever it is assigned, so the extra must hold
     * an ArrayList; any other list type throws ClassCastException.
     */
    private ArrayList<ImageExt> images;

    private VideoExt video;

    /**
     * A MomentType value. In the non-detail modes it defaults to VIDEO when the intent lacks
     * MINE_MOMENT_TYPE.
     */
    private int mediaType;

    /**
     * A MomentStatusType value. BAN hides the share, save, edit and privacy actions and shows the
     * ban icon. In the gallery modes it stays 0.
     */
    private int status;

    private boolean liked = false;

    /**
     * Set by the first like tap and never cleared. onPause submits the like state only when it is
     * set.
     */
    private boolean likeChanged = false;

    private int likeCount;

    private int commentCount;

    /**
     * Taken from SecretManager.getSecretMode() in readIntentArgs. In SecretMode.DEFAULT,
     * getVisibleContactIds leaves out SECRET-type contacts.
     */
    private int contactScope;

    /**
     * The image index the gallery modes open at, passed to the image container; it defaults to 0.
     */
    private int previewPosition;

    @BindView(4623)
    FrameLayout mMomentPreviewFragmentContent;

    @BindView(4635)
    ImageView mStateIcon;

    @BindView(4630)
    TextView mLikeCountText;

    @BindView(4620)
    TextView mCommentsCountText;

    /**
     * Slid in and out together with mAllDownBar by toggleToolbar.
     */
    @BindView(4639)
    View mToolbar;

    @BindView(4628)
    View mAllDownBar;

    @BindView(4627)
    View mDownBar;

    @BindView(4626)
    ImageView mLikeButton;

    @BindView(4760)
    RelativeLayout parentContainerRl;

    /**
     * Swipe to finishActivity functions.
     */
    private SwipeCloseHelper touchHelper;

    /**
     * Flag bundle passed as the first argument to openSelectRecently in shareFile.
     */
    private Bundle buildSelectBundle() {
        Bundle args = new Bundle();
        args.putBoolean("hasRoom", true);
        args.putBoolean("withSel", true);
        return args;
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the system media scanner
     * indexes that file.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Used by the Save item in the more menu. It parses the moment's extra JSON again, takes the
     * image at imageIndex, and passes its URL to addWaterMarkSimple. It returns quietly when there
     * is no extra or no images, but imageIndex must lie within the list.
     */
    private void shareImage() {
        MomentExtra extra = JsonUtil.fromJson(moment.getExtra(), MomentExtra.class);
        if (null == extra) {
            return;
        }
        if (null == extra.getImages() || extra.getImages().isEmpty()) {
            return;
        }

        Image image = extra.getImages().get(imageIndex);
        if (image == null) {
            return;
        }

        RouteNavigator.addWaterMarkSimple(0, moment.getType(), image.getUrl());

    }

    /**
     * The video counterpart of shareImage, also reached from the Save menu item. It parses the
     * extra JSON and routes the video URL, and does nothing when there is no extra or no video.
     */
    private void shareVideo() {
        MomentExtra extra = JsonUtil.fromJson(moment.getExtra(), MomentExtra.class);
        if (null == extra) {
            return;
        }
        if (null == extra.getVideo()) {
            return;
        }

        VideoExt videoExt = extra.getVideo();

        RouteNavigator.addWaterMarkSimple(0, moment.getType(), videoExt.getUrl());
    }

    /**
     * Compares formatted calendar-day strings rather than elapsed time. A moment created today at
     * 09:05 shows "09:05". One created yesterday at 23:50 and viewed at 00:10 has a different day
     * string, so it gets the full date.
     */
    private void refreshTitleTime() {
        long time = moment.getCreated();
        long now = new Date().getTime();
        String day = DateFormatUtils.formatDate(now, "yyyy/MM/dd");
        String createdDay = DateFormatUtils.formatDate(time, "yyyy/MM/dd");
        String str;
        if (day.equals(createdDay)) {
            str = DateFormatUtils.formatDate(time, "HH:mm");
        } else {
            str = TimeFormatUtil.formatFullDate(activity, time);
        }
        ((TextView)findViewById(R.id.moment_preview_title)).setText(str);
    }

    /**
     * Download arguments for openSelectRecently: local path, remote URL and media type code.
     */
    private Bundle buildDownloadArgs(String path, String url, int type) {
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("url", url);
        args.putInt("type", type);
        return args;
    }

    /**
     * Opens in MODE_DETAIL with the moment parcelled. readIntentArgs dereferences that moment
     * right away, so it must not be null.
     */
    public static void start(Activity activity, boolean isMineTimeline, String author, MineMoment moment, Bundle bundle) {
        Intent intent = new Intent(activity, MomentPreviewActivity.class);
        intent.putExtra(IS_MINE_TIMELINE_EXTRA, isMineTimeline);
        intent.putExtra(USER_ID_EXTRA, author);
        intent.putExtra(MINE_MOMENT_EXTRA, moment);
        intent.putExtra(PREVIEW_MODE_EXTRA, MODE_DETAIL);
        activity.startActivity(intent);
    }

    /**
     * Opens in MODE_GALLERY. The extra must be non-null because readIntentArgs reads its video or
     * images without a check; position is the image to open at.
     */
    public static void startPreview(Context context, int type, MomentExtra extra, int position) {
        Intent intent = new Intent(context, MomentPreviewActivity.class);
        intent.putExtra(PREVIEW_MODE_EXTRA, MODE_GALLERY);
        intent.putExtra(MINE_MOMENT_EXTRA_EXTRA, extra);
        intent.putExtra(MINE_MOMENT_TYPE, type);
        intent.putExtra(PREVIEW_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * @param type 动态类型
     * @param extra 动态额外数据
     * @param position 当前预览位置
     */
    public static void startPreviewReadOnly(Context context, int type, MomentExtra extra, int position) {
        // Same extras as startPreview, but in MODE_PREVIEW_ONLY: toolbar buttons and the
        // like/comment area are hidden, long press does nothing, and the second page counter is
        // shown.
        Intent intent = new Intent(context, MomentPreviewActivity.class);
        intent.putExtra(PREVIEW_MODE_EXTRA, MODE_PREVIEW_ONLY);
        intent.putExtra(MINE_MOMENT_EXTRA_EXTRA, extra);
        intent.putExtra(MINE_MOMENT_TYPE, type);
        intent.putExtra(PREVIEW_POSITION, position);
        context.startActivity(intent);
    }


    @OnClick(4629)
    public void clickDetailMoment() {
        // Finishing after the launch leaves the detail screen in place of this preview rather than
        // on top of it.
        MomentDetailActivity.start2(activity, isMineTimeline, userId, momentId);
        finish();
    }
    /**
     * A zero count hides its text, and the like icon is plain white. For a non-zero count the icon
     * is highlighted only when liked; for example, likeCount 3 with liked false shows the white
     * icon and "3".
     */
    private void refreshCounts() {
        if (likeCount == 0) {
            ((ImageView)findViewById(R.id.moment_preview_like_count_iv)).setImageResource(R.drawable.moment_ic_like_white);
            mLikeCountText.setVisibility(View.GONE);
        } else {
            ((ImageView)findViewById(R.id.moment_preview_like_count_iv)).setImageResource(liked?R.drawable.ic_onlookers_details_page_popular_like:R.drawable.moment_ic_like_white);
            mLikeCountText.setVisibility(View.VISIBLE);
            mLikeCountText.setText(likeCount+"");
        }
        if (commentCount == 0) {
            mCommentsCountText.setVisibility(View.GONE);
        } else {
            mCommentsCountText.setVisibility(View.VISIBLE);
            mCommentsCountText.setText(commentCount + "");
        }
    }

    /**
     * Reads moment, locked, status, isFriend and isMineTimeline, so it is called again after each
     * change to them: in readIntentArgs, setLocked and onDetailLoaded.
     */
    private void refreshContent() {
        if (isMine()) {
            // Lock takes precedence over ban for the icon. In either state the like and comment
            // layouts are hidden on the user's own timeline.
            if (locked || MomentStatusType.BAN == status) {
                mStateIcon.setImageResource(locked ? R.drawable.moment_ic_time_line_lock : R.drawable.moment_ic_ban);
                mStateIcon.setVisibility(View.VISIBLE);

                findViewById(R.id.moment_preview_like_layout).setVisibility(View.GONE);
                findViewById(R.id.moment_preview_comment_layout).setVisibility(View.GONE);
            } else {
                mStateIcon.setVisibility(View.GONE);

                findViewById(R.id.moment_preview_like_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.moment_preview_comment_layout).setVisibility(View.VISIBLE);
            }

        }

        final String content = moment.getContent();
        if (TextUtils.isEmpty(content)) {
            findViewById(R.id.moment_preview_content).setVisibility(View.GONE);
        } else {
            ((TextView)findViewById(R.id.moment_preview_content)).setText(content);
        }
        refreshTitleTime();
        // The whole like/comment bar appears only for a friend's moment or the user's own; for
        // others it is hidden.
        if (isFriend || isMine()) {
            findViewById(R.id.moment_preview_like_comment_all_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.moment_preview_like_comment_all_layout).setVisibility(View.GONE);
        }
    }

    @OnClick(4621)
    public void clickComment() {
        // Launched for a result with REQUEST_COMMENT, so a posted comment comes back through
        // onActivityResult.
        MomentCommentActivity.start(activity, moment.getMomentId(), getMomentUserId(), REQUEST_COMMENT);
    }

    /**
     * Changes only local state; the server is told in onPause. For example, liked false with count
     * 2 becomes liked true, count 3, and the label switches to cancel. A second tap restores both
     * values, but likeChanged stays true.
     */
    @OnClick(4632)
    public void clickLike() {
        likeChanged = true;
        if (liked) {
            likeCount--;
            ((TextView)findViewById(R.id.moment_preview_like_text)).setText(R.string.moment_preview_like);
        } else {
            likeCount++;
            ((TextView)findViewById(R.id.moment_preview_like_text)).setText(R.string.base_cancel);
        }
        liked = !liked;
        refreshCounts();
    }

    /**
     * 过滤只展示通讯录好友点赞的数据
     *
     * @param likes 过滤前的赞数据
     * @return 过滤后的赞数据
     */
    private List<MomentLike> filterVisibleLikes(List<MomentLike> likes) {
        List<MomentLike> visibleLikes = new ArrayList<>();

        if (null == likes) {
            return visibleLikes;
        }

        HashMap<String, Boolean> contacts = getVisibleContactIds();
        HashMap<String, Boolean> users = getVisibleUserIds();
        // The secret IDs are loaded before the loop because hasSecretContact is consulted for each
        // like below.
        SecretManager.loadSecretUserIds();

        for (MomentLike like : likes) {
            if (contacts.containsKey(like.getUserId())) {
                visibleLikes.add(like);
            } else if (isMine() && users.containsKey(like.getUserId())
                    && !SecretManager.hasSecretContact(like.getUserId())){
                visibleLikes.add(like);
            }

            if (like.getUserId().equals(AppPreferences.getInstance().getCurrentUserId())) {
                liked = true;
                ((TextView)findViewById(R.id.moment_preview_like_text)).setText(R.string.base_cancel);
            }
        }
        return visibleLikes;
    }

    /**
     * 过滤只展示通讯录好友评论的数据
     *
     * @param comments 过滤前的评论
     * @return 过滤后的评论
     */
    private List<MomentComment> filterVisibleComments(List<MomentComment> comments) {
        List<MomentComment> visibleComments = new ArrayList<>();

        if (null == comments) {
            return visibleComments;
        }

        HashMap<String, Boolean> contacts = getVisibleContactIds();
        HashMap<String, Boolean> users = getVisibleUserIds();
        SecretManager.loadSecretUserIds();

        for (MomentComment comment : comments) {
            if (contacts.containsKey(comment.getUserId())) {
                if (!TextUtils.isEmpty(comment.getReplyUserId()) && contacts.containsKey(comment.getReplyUserId())) {
                    visibleComments.add(comment);
                } else if (TextUtils.isEmpty(comment.getReplyUserId())) {
                    visibleComments.add(comment);
                } else if (isMine() && !TextUtils.isEmpty(comment.getReplyUserId()) && users.containsKey(comment.getReplyUserId())
                        && !SecretManager.hasSecretContact(comment.getReplyUserId())) {
                    visibleComments.add(comment);
                }

            } else if (isMine() && users.containsKey(comment.getUserId())
                    && !SecretManager.hasSecretContact(comment.getUserId())){
                visibleComments.add(comment);
            }
        }

        return visibleComments;
    }

    /**
     * The map is used as a set of IDs. Each call reads every contact from the database, and each
     * detail load calls it twice (likes and comments).
     */
    private HashMap<String, Boolean> getVisibleContactIds() {
        List<Contact> contacts = getContacts();
        HashMap<String, Boolean> ids = new HashMap<>();

        // The current user is always visible, so the user's own likes and comments are never
        // filtered out.
        ids.put(AppPreferences.getInstance().getCurrentUserId(), true);
        if (contactScope == SecretMode.DEFAULT) {
            for (Contact contact : contacts) {
                if (contact.getType() != FriendType.SECRET) {
                    ids.put(contact.getUserId(), true);
                }
            }
        } else {
            for (Contact contact : contacts) {
                ids.put(contact.getUserId(), true);
            }
        }


        return ids;
    }

    /**
     * A set of every stored user ID. Only the own-timeline branches of the two filters consult it.
     */
    private HashMap<String, Boolean> getVisibleUserIds() {
        List<User> users = getUsers();
        HashMap<String, Boolean> ids = new HashMap<>();
        for (User user : users) {
            ids.put(user.getUserId(), true);
        }

        return ids;
    }

    private List<Contact> getContacts() {
        return AppDatabase.getContactDao().getAll();
    }

    /**
     * In MODE_DETAIL a video container starts with no video, which setMomentVideo in
     * onDetailLoaded supplies later; an image container gets the cached images at once. Gallery
     * modes receive the video or the images and start position up front. Any other mode gets an
     * empty container that waits for the detail.
     */
    private FrameLayout createMediaContainer() {

        if (previewMode == MODE_DETAIL) {
            currentContainer = moment.getType() == MomentType.IMAGE
                    ? MomentPreviewImageContainer.create(this)
                    : MomentPreviewVideoContainer.create(this, null);
            if (moment.getType() == MomentType.IMAGE) {
                ((MomentPreviewImageContainer)currentContainer).setCacheImages(images, status);
            }
        } else if (previewMode == MODE_GALLERY || previewMode == MODE_PREVIEW_ONLY) {
            currentContainer = mediaType == MomentType.IMAGE
                    ? MomentPreviewImageContainer.create(this)
                    : MomentPreviewVideoContainer.create(this, video);
            if (mediaType == MomentType.IMAGE) {
                ((MomentPreviewImageContainer)currentContainer).setCacheImages(images, status);
                ((MomentPreviewImageContainer)currentContainer).setPreviewPosition(previewPosition);

            }
        } else {
            currentContainer = mediaType == MomentType.IMAGE
                    ? MomentPreviewImageContainer.create(this)
                    : MomentPreviewVideoContainer.create(this, null);
        }

        // Exactly one typed reference is assigned here. Other code tells video from image by which
        // one is non-null.
        if (currentContainer instanceof MomentPreviewVideoContainer) {
            videoContainer = (MomentPreviewVideoContainer)currentContainer;
        } else {
            imageContainer = (MomentPreviewImageContainer) currentContainer;
        }

        return currentContainer;
    }

    private List<User> getUsers() {
        return AppDatabase.getUserDao().getAll();
    }

    public boolean isMine() {
        return isMineTimeline;
    }

    public String getMomentUserId() {
        return userId;
    }


    /**
     * Each menu entry is built as text and added only when its conditions hold. The selection
     * handler then tells entries apart by comparing strings, so the labels must stay distinct from
     * each other.
     */
    private void showMoreMenu() {
        if (moment == null) {
            return;
        }

        final List<String> items = new ArrayList<>();

        final String hidePic = getString(R.string.moment_menu_set_privacy_pic);
        final String hideVideo = getString(R.string.moment_menu_set_privacy_video);
        final String showPic = getString(R.string.moment_menu_set_open_pic);
        final String showVideo = getString(R.string.moment_menu_set_open_video);
        String privacyStr = "";
        if (moment.getType() == MomentType.IMAGE) {
            privacyStr = locked ? showPic : hidePic;
        } else if (moment.getType() == MomentType.VIDEO) {
            privacyStr = locked ? showVideo : hideVideo;
        }
        // Privacy can be switched only on the user's own, not-banned moment once its detail has
        // loaded.
        privacyStr = (!isMine()|| mineDetail == null || MomentStatusType.BAN == status) ? "" : privacyStr;
        if (!TextUtils.isEmpty(privacyStr)) {
            items.add(privacyStr);
        }

        final String shareStr = getString(R.string.moment_menu_set_shard);
        String share = (isMine() && status == MomentStatusType.BAN) ? "" : shareStr;
        // Share and save both need the media file on the device. A missing video file or a missing
        // file for the current image removes them, and so does a ban on the user's own moment.
        share = videoContainer != null && videoContainer.getFile() == null
                ? "" : share;
        share = imageContainer != null && imageContainer.getImageFile(imageIndex) == null
                ? "" : share;
        if (!TextUtils.isEmpty(share)) {
            items.add(share);
        }

        String savePicStr = getString(R.string.moment_menu_set_save_pic);
        String saveVideoStr = getString(R.string.moment_menu_set_save_video);
        String saveStr = moment.getType() == MomentType.IMAGE
                ? savePicStr : moment.getType() == MomentType.VIDEO ? saveVideoStr : "";
        saveStr = (isMine() && status == MomentStatusType.BAN) ? "" : saveStr;
        saveStr = videoContainer != null && videoContainer.getFile() == null
                ? "" : saveStr;
        saveStr = imageContainer != null && imageContainer.getImageFile(imageIndex) == null
                ? "" : saveStr;
        if (!TextUtils.isEmpty(saveStr)) {
            items.add(saveStr);
        }

        // Editing is offered for images only: the moment must not be banned and the current
        // image's file must exist.
        String editStr = ResourceUtils.getString(this, R.string.album_edit);
        if (status != MomentStatusType.BAN
                && imageContainer != null && imageContainer.getImageFile(imageIndex) != null) {
            items.add(editStr);
        }

        new BottomMenuDialog(activity)
                .setItemsFromTexts(items.toArray(new String[0]))
                .setOnItemSelect(name -> {
                    if (showPic.equals(name) || showVideo.equals(name)) {
                        presenter.updatePrivacy(moment.getMomentId(), false);
                    } else if (hidePic.equals(name) || hideVideo.equals(name)) {
                        presenter.updatePrivacy(moment.getMomentId(), true);
                    } else if (shareStr.equals(name)) {
                        // Only one container is non-null, so exactly one of these two share
                        // branches runs.
                        if (videoContainer != null) {
                            savedPath = videoContainer.getFile().getPath();
                            savedMimeType = "video/mp4";
                            remoteUrl = video.getUrl();
                            shareFile(new File(savedPath), remoteUrl, true);
                        }
                        if (imageContainer != null) {
                            savedPath = imageContainer.getImageFile(imageIndex).getPath();
                            savedMimeType = ImageUtils.getMimeType(savedPath);
                            remoteUrl = images.get(imageIndex).getUrl();
                            shareFile(new File(savedPath), remoteUrl, false);
                        }
                    } else if (savePicStr.equals(name) || saveVideoStr.equals(name)) {
                        if (videoContainer != null) {
                            shareVideo();
                        }
                        if (imageContainer != null) {
                            shareImage();
                        }
                    } else if (editStr.equals(name)) {
                        // 异常情况：图片显示但是相应的文件不存在
                        if (imageContainer.getImageFile(imageIndex) == null) {
                            return;
                        }
                        RouteNavigator.openPhotoEditor(0, imageContainer.getImageFile(imageIndex).getAbsolutePath(), null);
                    }
                })
                .setDeleteButtonIf(isMine() && mineDetail != null, R.string.base_delete, v -> {
                    if (isMine()) {
                        // 删除前弹框确认
                        CommonDialog dialog = new CommonDialog(activity);
                        // Deletion goes through a confirmation dialog; presenter.deleteMoment runs
                        // only on the positive button.
                        dialog.hideTitleBar().setContentRes(R.string.moment_dialog_sure_delete).setNegativeButtonRes(R.string.base_cancel)
                                .setPositiveButtonResAndListener(android.R.string.ok, view -> {
                                    presenter.deleteMoment(moment.getMomentId());
                                }).show();
                    } else {
                        RouteNavigator.openReport(3, userId + ":" + momentId);
                    }
                })
                .show();
    }

    /**
     * Returns false to the base activity's swipe switch; swipe-to-close for this screen is wired
     * through SwipeCloseHelper in setupTouchHelper.
     */
    @Override
    public boolean isSwipeEnabled() {
        return false;
    }



    /**
     * 更新当前图片位置及页码
     * @param count 当前图片位置
     */
    public void updateImageIndex(int count) {
        imageIndex = count;
        if (images.size() > 1) {
            ((TextView)findViewById(R.id.moment_preview_title_count)).setText((count + 1) + "/" + images.size());
            findViewById(R.id.moment_preview_title_count).setVisibility(View.VISIBLE);
            if (previewMode == MODE_PREVIEW_ONLY) {
                ((TextView)findViewById(R.id.moment_preview_title_count2)).setText((count + 1) + "/" + images.size());
                findViewById(R.id.moment_preview_title_count2).setVisibility(View.VISIBLE);
            }
        } else {
            if (previewMode == MODE_PREVIEW_ONLY) {
                findViewById(R.id.moment_preview_title_count2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing in the gallery modes and while a slide is running. The bottom bar slides with
     * the toolbar only for a friend's or the user's own moment; otherwise null is passed and only
     * the toolbar moves.
     */
    public void toggleToolbar() {
        if (previewMode == MODE_GALLERY || previewMode == MODE_PREVIEW_ONLY) {
            return;
        }
        if (toolbarAnimating) {
            return;
        }
        if (toolbarShown) {
            SlideAnimations.slideOut(mToolbar, isFriend || isMine() ? mAllDownBar : null, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    toolbarAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    toolbarShown = false;
                    toolbarAnimating = false;
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            // The bottom bar's tag is set to the inner bar each time just before sliding in.
            mAllDownBar.setTag(mDownBar);
            SlideAnimations.slideIn(mToolbar, isFriend || isMine() ? mAllDownBar : null, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    toolbarAnimating = true;
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    toolbarShown = true;
                    toolbarAnimating = false;
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Videos are passed as they are, with type code 4. Images, with type code 2, are first copied
     * into the app image folder under the MD5 of their content plus the original extension, for
     * example "<md5>.jpg". The copy is skipped when that file already exists, so sharing the same
     * image again reuses it.
     */
    public void shareFile(File file, String remoteUrl, boolean isVideo) {
        int type = isVideo ? 4 : 2;
        String filePath = file.getAbsolutePath();
        if (type == 2) {

            File externalFile = AppFileUtils.getImageFile(Md5Utils.fileMd5(file) + "." + ImageUtils.getExtension(filePath));

            if (!externalFile.exists()) {
                FileUtils2.copyFile(file, externalFile);
            }
            filePath = externalFile.getAbsolutePath();
        }
        RouteNavigator.openSelectRecently(buildSelectBundle(), buildDownloadArgs(filePath, remoteUrl, type));
    }

    /**
     * Stores the new lock state and redraws the icon and like/comment layouts through
     * refreshContent.
     */
    public void setLocked(boolean lock) {
        this.locked = lock;
        refreshContent();
    }

    @Override
    public String getPageName() {
        return MomentPreviewActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // Keeps the display on as long as this window is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter = new MomentPreviewPresenter(MomentPreviewActivity.this);
        // Setting a null listener still marks these bars clickable on Android, so taps on them are
        // consumed by the bars.
        mToolbar.setOnClickListener(null);
        mAllDownBar.setOnClickListener(null);
        readIntentArgs();
        setupToolbar();
        mMomentPreviewFragmentContent.addView(createMediaContainer());
        setupTouchHelper();
    }

    /**
     * Each mode reads its own set of extras. Detail and create modes also start the presenter load
     * here, before the media container exists.
     */
    private void readIntentArgs() {
        contactScope = SecretManager.getSecretMode();
        Intent i = getIntent();
        previewMode = i.getIntExtra(PREVIEW_MODE_EXTRA, MODE_DETAIL);
        if (previewMode == MODE_DETAIL) {
            this.userId = getIntent().getStringExtra(MomentPreviewActivity.USER_ID_EXTRA);
            this.isMineTimeline = getIntent().getBooleanExtra(MomentPreviewActivity.IS_MINE_TIMELINE_EXTRA, false);
            this.moment = getIntent().getParcelableExtra(MomentPreviewActivity.MINE_MOMENT_EXTRA);
            // The parcelled moment is dereferenced without a null check, so MODE_DETAIL requires
            // it.
            this.momentId = moment.getMomentId();
            this.status = moment.getStatus();
            this.mediaType = moment.getType();

            this.locked = moment.getVisibility() == VisitableState.SECRET;

            // The extra JSON must parse, because extra is used without a null check below.
            MomentExtra extra = JsonUtil.fromJson(moment.getExtra(), MomentExtra.class);
            if (moment.getType() == MomentType.VIDEO) {
                this.video = extra.getVideo();

            } else {
                this.images = (ArrayList<ImageExt>) extra.getImages();
            }
            refreshContent();
            if (isMineTimeline) {
                presenter.loadMineDetail(momentId);
            } else {
                presenter.loadOtherDetail(userId, momentId);
            }

        } else if (previewMode == MODE_GALLERY) {
            mediaType = getIntent().getIntExtra(MomentPreviewActivity.MINE_MOMENT_TYPE, MomentType.VIDEO);
            MomentExtra extra = getIntent().getParcelableExtra(MINE_MOMENT_EXTRA_EXTRA);
            previewPosition = getIntent().getIntExtra(PREVIEW_POSITION, 0);
            if (mediaType == MomentType.VIDEO) {
                this.video = extra.getVideo();

            } else {
                this.images = (ArrayList<ImageExt>) extra.getImages();
            }
        } else if (previewMode == MODE_PREVIEW_ONLY) {
            mediaType = getIntent().getIntExtra(MomentPreviewActivity.MINE_MOMENT_TYPE, MomentType.VIDEO);
            MomentExtra extra = getIntent().getParcelableExtra(MINE_MOMENT_EXTRA_EXTRA);
            previewPosition = getIntent().getIntExtra(PREVIEW_POSITION, 0);
            if (mediaType == MomentType.VIDEO) {
                this.video = extra.getVideo();

            } else {
                this.images = (ArrayList<ImageExt>) extra.getImages();
            }
        } else {
            // Create and unknown modes carry only IDs. Media, counts and the moment itself arrive
            // through onDetailLoaded.
            mediaType = getIntent().getIntExtra(MomentPreviewActivity.MINE_MOMENT_TYPE, MomentType.VIDEO);
            this.momentId = getIntent().getStringExtra(MomentPreviewActivity.MINE_MOMENT_ID_EXTRA);
            this.isMineTimeline = getIntent().getBooleanExtra(MomentPreviewActivity.IS_MINE_TIMELINE_EXTRA, false);
            this.userId = getIntent().getStringExtra(MomentPreviewActivity.USER_ID_EXTRA);
            if (isMineTimeline) {
                presenter.loadMineDetail(momentId);
            } else {
                presenter.loadOtherDetail(userId, momentId);
            }
        }
    }

    /**
     * The swipe callbacks read imageContainer and videoContainer, so this must run after
     * createMediaContainer has assigned one of them.
     */
    private void setupTouchHelper() {
        touchHelper = new SwipeCloseHelper(this);
        touchHelper.setViews(parentContainerRl, mMomentPreviewFragmentContent);
        touchHelper.setSwipeListener(new SwipeCloseHelper.SwipeListener() {
            @Override
            public boolean isSwipeAllowed() {
                // A swipe is allowed only for images, and only when the image container reports
                // hasNoView; video never swipes.
                if (imageContainer != null) {
                    return imageContainer.hasNoView();
                } else {
                    return false;
                }
            }

            @Override
            public void onSwipeReset() {
                // After a cancelled swipe the bottom bar comes back, but only on the user's own
                // moment in detail or create mode, the same case onSwipeStart hides it for.
                if (!isMine()) {
                    return;
                }
                if (previewMode == MODE_DETAIL || previewMode == MODE_CREATE) {
                    mAllDownBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSwipeProgress(float normal) {

            }

            @Override
            public void onSwipeFinish(boolean isCanceled) {

            }

            @Override
            public void onSwipeStart() {
                if (!isMine()) {
                    return;
                }
                if (previewMode == MODE_DETAIL || previewMode == MODE_CREATE) {
                    mAllDownBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldCancelLongPress(MotionEvent event) {
                return false;
            }

            @Override
            public boolean capturePrivateBack() {
                // Video never claims the back gesture. For images it is claimed while zoomed, so
                // back can be handled by the zoomed image.
                if (videoContainer != null) {
                    return false;
                }
                return imageContainer.isZoomed();

            }

            @Override
            public boolean isSwipeEnabled() {
                // For images, swiping stays on while a drag is in progress or the image is zoomed.
                if (videoContainer != null) {
                    return false;
                }
                if (imageContainer.isDragging()) {
                    return true;
                }
                return imageContainer.isZoomed();
            }

            @Override
            public boolean canSwipeDownward() {
                // Swiping downward needs a loaded image; it is never allowed for video.
                if (imageContainer != null) {
                    return imageContainer.isLoaded();
                }
                return false;
            }
        });
        // handle long press on the media
        touchHelper.setPressListener((v, isLongPressed) -> {
            // Preview-only mode ignores long press. Otherwise video opens its file menu and an
            // image loads the current image.
            if (isLongPressed) {
                if (previewMode == MODE_PREVIEW_ONLY) {
                    return;
                }
                if (mediaType == MomentType.VIDEO  && videoContainer != null) {
                    videoContainer.showFileMenu();
                } else if (mediaType == MomentType.IMAGE && imageContainer != null) {
                    imageContainer.loadCurrentImage();
                }
            }
        });

        // The helper is handed to whichever container was created so that container can report
        // touches back to it.
        if (videoContainer != null) {
            videoContainer.setHelper(touchHelper);
        }
        if (imageContainer != null) {

            imageContainer.setHelper(touchHelper);
        }
    }

    /**
     * Detail and create modes wire the back and more buttons. Preview-only hides buttons, toolbar
     * and the like/comment area and shows the second counter. Gallery and any other mode hide the
     * toolbar and go full screen.
     */
    private void setupToolbar() {
        StatusBarUtil.setColor(this, R.color.base_main_black);
        if (previewMode == MODE_DETAIL || previewMode == MODE_CREATE) {
            findViewById(R.id.toolbar_back_ib).setOnClickListener(v -> finish());
            findViewById(R.id.toolbar_right_ib).setOnClickListener(v -> showMoreMenu());
        } else if (previewMode == MODE_PREVIEW_ONLY) {
            findViewById(R.id.toolbar_back_ib).setVisibility(View.INVISIBLE);
            findViewById(R.id.toolbar_right_ib).setVisibility(View.INVISIBLE);
            findViewById(R.id.moment_preview_like_comment_content_all_layout).setVisibility(View.GONE);
            findViewById(R.id.moment_preview_toolbar).setVisibility(View.GONE);
            findViewById(R.id.moment_preview_title_count2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.moment_preview_toolbar).setVisibility(View.GONE);
            StatusBarUtil.setFullScreen(activity);
            findViewById(R.id.moment_preview_like_comment_content_all_layout).setVisibility(View.GONE);
        }
    }

    /**
     * data must be a MomentMineDetail on the user's own timeline and a MomentOtherDetail
     * otherwise. The casts of currentContainer likewise require the container type to match the
     * detail's media type.
     */
    public void onDetailLoaded(Object data) {
        if (isMine()) {
            mineDetail = (MomentMineDetail) data;
            // Only the user's own detail updates locked and status; the other-user branch keeps
            // the status read from the intent.
            this.locked = mineDetail.privacy;
            status = mineDetail.status;

            if (mineDetail.type == MomentType.IMAGE) {
                images = (ArrayList<ImageExt>)mineDetail.extra.getImages();
            } else {
                video = mineDetail.extra.getVideo();
                ((MomentPreviewVideoContainer) currentContainer).setMomentVideo(video);
            }
            if (mineDetail.type == MomentType.IMAGE) {
                imageContainer.setMomentImages(images, status);
                if (images.size() > 1) {
                    updateImageIndex(0);
                }
            }

            // Filtering likes also sets liked when the current user liked the moment, so
            // refreshCounts below shows the right icon.
            likeCount = filterVisibleLikes(mineDetail.likes).size();
            commentCount = filterVisibleComments(mineDetail.comments).size();


            // In create mode no moment came with the intent, so one is built here. Its extra is
            // serialized back to JSON because shareImage, shareVideo and readers of
            // moment.getExtra() parse it from text.
            if (previewMode == MODE_CREATE) {
                moment = new MineMoment();
                moment.setType(mineDetail.type);
                moment.setVisibility(mineDetail.visibility);
                moment.setContent(mineDetail.content);
                moment.setCreated(mineDetail.created);
                moment.setMomentId(mineDetail.id);

                moment.setExtra(JsonUtil.toJson(mineDetail.extra));
            }
            refreshContent();
        } else {
            otherDetail = (MomentOtherDetail) data;
            isFriend = otherDetail.isFriend;
            if (otherDetail.type == MomentType.IMAGE) {
                images = (ArrayList<ImageExt>)otherDetail.extra.getImages();
            } else {
                video = otherDetail.extra.getVideo();
                ((MomentPreviewVideoContainer) currentContainer).setMomentVideo(video);
            }
            if (otherDetail.type == MomentType.IMAGE) {
                imageContainer.setMomentImages(images, status);
                if (images.size() > 1) {
                    updateImageIndex(0);
                }
            }

            likeCount = filterVisibleLikes(otherDetail.likes).size();
            commentCount = filterVisibleComments(otherDetail.comments).size();

            if (previewMode == MODE_CREATE) {
                moment = new MineMoment();
                moment.setType(otherDetail.type);
                moment.setContent(otherDetail.content);
                moment.setCreated(otherDetail.created);
                moment.setMomentId(otherDetail.id);
                moment.setExtra(JsonUtil.toJson(otherDetail.extra));

            }
            refreshContent();
        }
        refreshCounts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_preview;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The count is raised locally by one rather than reloaded.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == REQUEST_COMMENT) {
            commentCount ++;
            refreshCounts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The final like state is sent only when the user tapped like at least once. Two taps send the
     * same value the moment started with. In the gallery modes moment is null, so nothing is sent.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (moment == null) {
            return;
        }
        if (likeChanged) {
            presenter.submitComment(getMomentUserId(), moment.getMomentId(), liked);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
