/*
 * Screen for composing a moment post with text, up to nine selected media items, topic chips, a
 * location and a visibility level. On create it fills the form from intent extras or from a
 * restored draft, which is either a failed-publish draft passed in or the JSON draft kept by
 * MomentDraftStore. Child screens such as the album, camera, previews, map, visibility picker and
 * topic picker report back through onActivityResult, which updates the adapter, the fields and
 * RecentPhotoFragment together. Publishing turns the form into a MomentDraft, serialises it to
 * JSON and hands it to AgencyWorkerRouter. Leaving with unsent content offers to store the draft
 * instead.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.google.android.flexbox.FlexboxLayout;
import com.syralia.cca.comp.album.util.AlbumSelectionChecker;
import com.syralia.cca.comp.album.ui.RecentPhotoFragment;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.beanextra.ArticleTopic;
import com.syralia.cca.comp.database.constants.VisitableState;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.g.PermissionChecker;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.EmptyViewUtil;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.util.KeyboardHeightHelper;
import com.syralia.cca.module.base.util.KeyboardUtil;
import com.syralia.cca.module.base.util.MediaLoader;
import com.syralia.cca.module.base.util.SerializationUtil;
import com.syralia.cca.module.base.view.EmojiPagerGridView;
import com.syralia.cca.module.base.view.HalfCircleView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.R2;
import com.syralia.cca.module.moment.bean.MomentDraft;
import com.syralia.cca.module.moment.bean.TopicDraft;
import com.syralia.cca.module.moment.mvp.ui.adapter.PublishImageAdapter;
import com.syralia.cca.module.moment.mvp.ui.view.PublishBtnView;
import com.syralia.cca.module.moment.utils.MomentDraftStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 发布页面
 *
 */
@Route(path = "/Moment/PublishActivity")
public class PublishActivity extends BaseActivity {

    private static final String TAG = "PublishActivity";

    public static final int REQUEST_PUBLISH_ACTION = 116;

    /**
     * These request codes select the branch that handles each child screen's result in
     * onActivityResult, so their values must stay distinct from each other.
     */
    public static final int REQUEST_VISIBLE = 117;
    private static final int REQUEST_LOCATION = 119;
    public static final int REQUEST_ALBUM = 120;
    public static final int REQUEST_CAMERA_OR_PICK = 121;
    private static final int REQUEST_EDIT_MEDIA = 125;
    private static final int REQUEST_VIDEO_PREVIEW = 126;
    private static final int REQUEST_TOPIC = 127;

    /**
     * Grid of the chosen media; updateSelectedListHeight sets its height to zero, one, two or
     * three rows.
     */
    @BindView(R2.id.selectedListRv)
    RecyclerView selectedListRv;

    @BindView(R2.id.topicFl)
    FlexboxLayout topicFl;

    @BindView(R2.id.contentEt)
    EditText contentEt;

    @BindView(R2.id.inputWrap)
    ConstraintLayout inputWrap;

    @BindView(R2.id.emojiWrap)
    EmojiPagerGridView emojiWrap;

    @BindView(R2.id.albumBt)
    ImageButton albumBt;

    @BindView(R2.id.keyboardBt)
    ImageButton keyboardBt;

    @BindView(R2.id.emojiBt)
    ImageButton emojiBt;

    @BindView(R2.id.locationBt)
    HalfCircleView locationBt;

    @BindView(R2.id.visibleBt)
    HalfCircleView visibleBt;

    @BindView(R2.id.spline)
    View spline;

    @BindView(R2.id.toolbarView)
    ToolbarView toolbarView;

    /**
     * Holds RecentPhotoFragment, which is attached only when the screen opens with no media; it is
     * hidden whenever the keyboard or the emoji panel takes its place.
     */
    @BindView(R2.id.recentPhotoFl)
    FrameLayout recentPhotoFl;

    /**
     * Shared by every topic chip and built in initTopics, so addTopicView must not run before
     * initTopics.
     */
    private FlexboxLayout.LayoutParams topicLayoutParams;

    /**
     * Last bottom edge seen for spline. While it is 0, layout has not been measured yet and
     * updateSelectedListHeight does nothing.
     */
    private int splineBottom = 0;
    /**
     * Screen height minus 100dp, e.g. 2340px at 3x density gives 2340 - 300 = 2040; only when
     * splineBottom is greater than this can the list grow past one row.
     */
    private int maxListHeight = 0;
    /**
     * Cell size is (screen width - 34dp) / 3, e.g. 1080px at 3x density gives (1080 - 102) / 3 =
     * 326px.
     */
    private int itemSize;
    private int itemSpacing;
    /**
     * Both arrays are indexed by visibility - 1, so visibility values 1, 2 and 3 map to these
     * entries in order; any other value would fall outside the arrays in updateVisibilityView.
     */
    private int[] visibleIcons = new int[] {R.drawable.moment_ic_pub_community, R.drawable.moment_ic_pub_admit, R.drawable.moment_ic_pub_secret};
    private int[] visibleLabels = new int[] {R.string.moment_visiable_public, R.string.friend, R.string.moment_visiable_secret};
    private int visibility = VisitableState.PUBLIC;
    private String locName;
    private double locLat;
    private double locLng;

    /**
     * Starting backing list for the adapter; initSelectedList swaps in the passed or restored
     * media when there are any.
     */
    private List<MediaBean> mediaList = new ArrayList<>();
    private PublishImageAdapter imageAdapter;

    /**
     * Draft that restoreDraft last applied; onBackPressed compares the current form against it to
     * skip the save prompt when nothing changed.
     */
    private MomentDraft savedDraft;
    /**
     * True when a failed-publish draft was restored while a stored draft also existed; back then
     * shows a different prompt whose "don't save" choice leaves the stored draft in place.
     */
    private boolean hasSavedDraft;

    /**
     * Topics picked by the user; written into the draft and replaced as a whole by the topic
     * picker's result.
     */
    private ArrayList<ArticleTopic> topics = new ArrayList<>();

    /**
     * Fixed topic from a restored draft or the "topic" extra; when set it becomes the only topic,
     * its chip cannot be deleted or tapped, and back simply finishes.
     */
    private ArticleTopic specialTopic;
    /**
     * With limitOne set, the album and camera allow a single item; in the album branch limitType 1
     * requests pictures only and 2 requests videos only.
     */
    private boolean limitOne;
    private int limitType = 0;
    private RecentPhotoFragment recentPhotoFragment;
    /**
     * Publish taps less than 1000 ms apart are ignored; the time of the accepted tap is also
     * passed to scheduleWork.
     */
    private long lastPublishClickTime;

    /**
     * Keeps the input panels exclusive: a shown keyboard closes the emoji panel and recent photos,
     * and a hidden keyboard drops the text field's focus.
     */
    private void initKeyboardListener() {
        KeyboardHeightHelper.attachConditionally(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardHidden(int height) {
                Logger.log("键盘隐藏 高度" + height);
                keyboardBt.setImageResource(R.drawable.icon_input_keyboard);
                contentEt.clearFocus();
            }

            @Override
            public void onKeyboardShown(int height) {
                Logger.log("键盘显示 高度" + height);
                keyboardBt.setImageResource(R.drawable.icon_input_keyboard_selected);
                emojiWrap.setVisibility(View.GONE);
                emojiBt.setImageResource(R.drawable.icon_input_emoji);
                recentPhotoFl.setVisibility(View.GONE);
            }
        }, false);

        // Global layout fires on every layout pass, including the one caused by setLayoutParams in
        // updateSelectedListHeight; the equality check below stops the work once spline's bottom
        // is stable.
        spline.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int bottom = spline.getBottom();
            if (bottom == splineBottom) {
                return;
            }

            this.splineBottom = bottom;
            Logger.log("spline 底部高度 ： " + bottom);
            updateSelectedListHeight();
        });
    }

    /**
     * Picks which draft to restore. A usable failDraft wins over the stored JSON draft, and the
     * stored draft is used only when failDraft is missing or unusable. Example: a usable failDraft
     * plus a non-empty stored draft sets hasSavedDraft, restores failDraft and leaves the stored
     * JSON alone. Returns the restored media, or null when nothing was restored.
     */
    private ArrayList<MediaBean> loadDraft(MomentDraft failDraft) {
        MomentDraft draft = null;
        String json;

        // The stored draft is parsed first, even when failDraft will be used, so that
        // hasSavedDraft can tell whether one exists.
        if (!TextUtils.isEmpty(json = MomentDraftStore.getDraft(this))) {
            draft = JsonUtil.fromJson(json, MomentDraft.class);
        }

        if (failDraft != null && failDraft.isAvail()) {
            if (draft != null) {
                hasSavedDraft = true;
            }
            return restoreDraft(failDraft);
        } else if (draft != null && draft.isAvail()) {
            return restoreDraft(draft);
        }

        // Reached when neither draft is usable; a stored draft that parsed but was not usable is
        // wiped here too.
        MomentDraftStore.saveDraft(this, "");
        return null;
    }

    /**
     * Publishes once per second at most. The button is disabled, the stored draft is cleared and
     * the draft is built from the current views, so clearing first does not change what is sent.
     * Analytics events depend on whether topics are present and on the videoType of a single media
     * item. The draft JSON and click time go to scheduleWork, then the main screen opens and this
     * activity finishes.
     */
    private void publish(View view) {
        if (System.currentTimeMillis() - lastPublishClickTime < 1000) {
            return;
        }
        lastPublishClickTime = System.currentTimeMillis();
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Publish");

        view.setEnabled(false);
        clearDraft();
        MomentDraft draft = buildDraft();
        if (draft.topicDrafts != null && !draft.topicDrafts.isEmpty()) {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Topic_Post");
        }
        if (draft.mediaDrafts != null && draft.mediaDrafts.size() == 1) {
            if (draft.mediaDrafts.get(0).videoType == 1) {
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "ShootTogether_Post");
            } else if (draft.mediaDrafts.get(0).videoType == 2) {
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "ShootTheSame_Post");
            }
        }
        AgencyWorkerRouter.scheduleWork(JsonUtil.toJson(draft), lastPublishClickTime);
        RouteNavigator.openMainWithIndexes(3, 0);
        finish();
    }

    private void saveDraft(MomentDraft draft) {
        MomentDraftStore.saveDraft(this, JsonUtil.toJson(draft));
    }

    /**
     * Copies every draft field into this activity's state and refreshes the location and
     * visibility views. Topics are replaced only when the draft has some, so an empty draft keeps
     * the current list. The media come back in a new ArrayList, not the draft's own list, so
     * adapter edits leave savedDraft's list untouched.
     */
    private ArrayList<MediaBean> restoreDraft(MomentDraft draft) {
        savedDraft = draft;
        contentEt.setText(draft.content);
        visibility = draft.visibility;
        updateVisibilityView();
        locName = draft.locName;
        locLat = draft.locLat;
        locLng = draft.locLng;
        updateLocationView();

        if (draft.topicDrafts != null && !draft.topicDrafts.isEmpty()) {
            topics = TopicDraft.revert(draft.topicDrafts);
        }

        limitOne = draft.limitOne;
        limitType = draft.limitType;

        specialTopic = TopicDraft.revert(draft.specialTopicDraft);

        // limitOne and limitType are set above before onCreate2 checks them, so a draft's limits
        // take precedence over the intent's "limitType".
        return new ArrayList<>(SerializationUtil.deepCopy(draft.mediaDrafts));
    }

    /**
     * Sends no "medias" extra, so onCreate2 goes through loadDraft unless a "topic" extra is also
     * present.
     */
    public static void start(Activity activity, MomentDraft failDraft) {
        activity.startActivity(new Intent(activity, PublishActivity.class)
                .putExtra("failDraft", failDraft));
    }

    /**
     * Row count follows the item count: none gives 0 height, more than 6 gives three rows, more
     * than 3 gives two, and the rest one, but the two larger cases need splineBottom above
     * maxListHeight. Example: 7 items, itemSize 326 and itemSpacing 15 give 3 * 341 = 1023px when
     * there is room, otherwise 341px.
     */
    private synchronized void updateSelectedListHeight() {
        if (splineBottom == 0) return;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selectedListRv.getLayoutParams();
        if (imageAdapter.getItemCount() == 0) {
            layoutParams.height = 0;
        } else if (splineBottom > maxListHeight && imageAdapter.getItemCount() > 6) {
            layoutParams.height = 3 * (itemSize + itemSpacing);
        } else if (splineBottom > maxListHeight && imageAdapter.getItemCount() > 3) {
            layoutParams.height = 2 * (itemSize + itemSpacing);
        } else {
            layoutParams.height = (itemSize + itemSpacing);
        }

        selectedListRv.setLayoutParams(layoutParams);
    }

    /**
     * An empty name or either coordinate at the unset value shows the "no location" state;
     * otherwise the name is shown.
     */
    private void updateLocationView() {
        // 361 marks an unset coordinate
        if (TextUtils.isEmpty(locName) || locLat == 361.0 || locLng == 361.0) {
            locationBt.setDrawable(R.drawable.moment_ic_pub_location_unselect);
            locationBt.setText(R.string.moment_publish_no_location);
        } else {
            locationBt.setDrawable(R.drawable.moment_ic_pub_location);
            locationBt.setText(locName);
        }
    }

    /**
     * Notifies the adapter at once, then after 20 ms on a Handler for the current thread: enables
     * publish only when at least one media item exists, so text alone does not enable it. A video
     * as the first item hides recent photos and opens the keyboard. The list height is then
     * recomputed.
     */
    private void refreshPublishState() {
        imageAdapter.notifyDataSetChanged();
        new Handler().postDelayed(() -> {
            toolbarView.setRightEnabled(imageAdapter.getItemCount() > 0);
            if (!imageAdapter.getData().isEmpty() && imageAdapter.getData().get(0).mimeType.startsWith("video")) {
                recentPhotoFl.setVisibility(View.GONE);
                KeyboardUtil.showKeyboard(contentEt);
                keyboardBt.setImageResource(R.drawable.icon_input_keyboard_selected);
            }
            updateSelectedListHeight();
        }, 20L);
    }

    private void updateVisibilityView() {
        visibleBt.setDrawable(visibleIcons[visibility - 1]);
        visibleBt.setText(visibleLabels[visibility - 1]);
    }

    @Override
    public View[] getFilterViews() {
        return new View[] {emojiBt, albumBt, keyboardBt, locationBt, visibleBt, emojiWrap};
    }

    /**
     * Setup order matters. Draft loading runs only when no "medias" and no "topic" extra came in.
     * The adapter must exist before initKeyboardListener, whose layout callback reads it. The
     * intent's limitType and topic fill in only what a draft left unset. initTopics must run
     * before any chip is added.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // Values in pixels, reused by updateSelectedListHeight and as grid spacing.
        maxListHeight = DensityUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 100);
        itemSpacing = DensityUtils.dp2px(this, 5);

        ArrayList<MediaBean> medias = getIntent().getParcelableArrayListExtra("medias");
        MomentDraft failDraft = getIntent().getParcelableExtra("failDraft");
        toolbarView.setLeftClickListener(v -> onBackPressed())
                .setRightCustomView(new PublishBtnView(this))
                .setRightTextClickListener(this::publish);

        FullScreenKeyboardFix.assist(this);

        if (medias == null || medias.isEmpty()) {
            if (!getIntent().hasExtra("topic")) {
                medias = loadDraft(failDraft);
            }
        }

        initSelectedList(medias);

        emojiWrap.setOnItemClickListener(contentEt);

        initKeyboardListener();

        if (limitType == 0) {
            limitType = getIntent().getIntExtra("limitType", 0);
            // Any positive limitType from the intent also forces limitOne.
            if (limitType > 0) {
                limitOne = true;
            }
        }

        // The recent-photo picker is offered only when the screen starts empty; media passed in or
        // restored skip it, and recentPhotoFragment stays null, which later code checks.
        if (medias == null || medias.isEmpty()) {
            recentPhotoFragment = new RecentPhotoFragment(limitOne, limitType);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.recentPhotoFl, recentPhotoFragment)
                    .commitAllowingStateLoss();
            recentPhotoFl.setVisibility(View.VISIBLE);
            recentPhotoFragment.setHeaderListeners(v -> albumBt.performClick(), v -> openCamera());

            // The fragment reports its full selection, so the adapter receives a copy of that
            // list, not an appended batch.
            recentPhotoFragment.setSelectionListener(mediaList -> {
                imageAdapter.setNewData(new ArrayList<>(mediaList));
                refreshPublishState();
                if (mediaList.size() > 0 && mediaList.get(0).mimeType.startsWith("video")) {
                    recentPhotoFl.setVisibility(View.GONE);
                    KeyboardUtil.showKeyboard(contentEt);
                    keyboardBt.setImageResource(R.drawable.icon_input_keyboard_selected);
                }
            });
        }

        if (specialTopic == null) {
            specialTopic = getIntent().getParcelableExtra("topic");
        }

        initTopics();

        refreshPublishState();
    }

    /**
     * The emoji panel closes along with the keyboard.
     */
    @Override
    protected void onKeyboardHidden() {
        super.onKeyboardHidden();

        if (emojiWrap.getVisibility() == View.VISIBLE) {
            emojiWrap.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_publish;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Results go to every attached fragment first so RecentPhotoFragment can react to them, then
     * the branch matching the request code updates the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            // The album may ask for the camera instead of returning media; no media are changed in
            // that case.
            if (data.getBooleanExtra("camera", false)) {
                openCamera();
                return;
            }

            ArrayList<MediaBean> medias = data.getParcelableArrayListExtra("medias");
            if (medias != null && medias.size() > 0) {
                // Items with a URI were sent to the album as preselected, so they are removed and
                // replaced by the album's returned list, while items without a URI stay.
                Iterator<MediaBean> it = imageAdapter.getData().iterator();
                while (it.hasNext()) {
                    MediaBean next = it.next();
                    if (next.getUri() != null) {
                        it.remove();
                    }
                }

                imageAdapter.addData(medias);
                if (recentPhotoFragment != null) {
                    recentPhotoFragment.setMediaList(imageAdapter.getData());
                }
                refreshPublishState();
            }
        } else if (requestCode == REQUEST_CAMERA_OR_PICK && resultCode == RESULT_OK && data != null) {
            ArrayList<MediaBean> medias = data.getParcelableArrayListExtra("medias");
            if (medias != null && !medias.isEmpty()) {
                medias.size();
                imageAdapter.addData(medias);
                if (recentPhotoFragment != null) {
                    recentPhotoFragment.addMediaList(medias);
                }
                refreshPublishState();
            } else {
                subscription = MediaLoader.loadFromPath(data.getStringExtra("path"))
                        .subscribe(media -> {
                            imageAdapter.addData(media);
                            if (recentPhotoFragment != null) {
                                recentPhotoFragment.addMediaList(new ArrayList<>(Collections.singleton(media)));
                            }
                            refreshPublishState();
                        });
            }
        } else if (requestCode == REQUEST_VISIBLE && resultCode == RESULT_OK && data != null) {
            visibility = data.getIntExtra("state", VisitableState.PUBLIC);
            updateVisibilityView();
        } else if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK && data != null) {
            locName = data.getStringExtra("name");
            locLat = data.getDoubleExtra("lat", 361.0);
            locLng = data.getDoubleExtra("lng", 361.0);
            updateLocationView();
        } else if (requestCode == REQUEST_EDIT_MEDIA && resultCode == RESULT_OK && data != null) {
            ArrayList<MediaBean> medias = data.getParcelableArrayListExtra("medias");
            imageAdapter.setNewData(medias);
            if (recentPhotoFragment != null) {
                recentPhotoFragment.setMediaList(medias);
            }
            refreshPublishState();
        } else if (requestCode == REQUEST_VIDEO_PREVIEW && resultCode == RESULT_OK) {
            MediaBean item = imageAdapter.getData().get(0);
            imageAdapter.setNewData(null);
            if (recentPhotoFragment != null) {
                recentPhotoFragment.addMedia(item);
            }
            refreshPublishState();
        } else if (requestCode == REQUEST_TOPIC && resultCode == RESULT_OK && data != null) {
            topics = data.getParcelableArrayListExtra("topicList");
            topicFl.removeViews(1, topicFl.getChildCount() - 1);
            for (ArticleTopic topic : topics) {
                addTopicView(topic, false, false);
            }
        }
    }

    /**
     * After permission and the selection check, count is 9 minus the selected items, or 1 with
     * limitOne. type is limitType when it is 1 or 2, otherwise 1 when anything is selected and 0
     * when empty. Example: 4 items and no limit give count 5 and type 1.
     */
    private void openCamera() {
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Post_camera");
        PermissionChecker.checkPermissionThen(this, () -> {
            if (!AlbumSelectionChecker.canSelect(this, imageAdapter.getData(), limitOne)) {
                return;
            }

            int count = 9 - imageAdapter.getItemCount();
            if (limitOne) {
                count = 1;
            }
            int type = 0;
            if (limitType == 1 || limitType == 2) {
                type = limitType;
            } else if (imageAdapter.getItemCount() > 0) {
                type = 1;
            }

            RouteNavigator.openCameraWithBundle(PublishActivity.this, REQUEST_CAMERA_OR_PICK, type, count);
        });
    }

    /**
     * Builds one chip in one of three styles. The default chip (isDefault, not special) is grey,
     * has no delete icon and opens AddTopicActivity when tapped. The special chip is blue with no
     * delete icon and no tap action. A user topic is blue with a delete icon. Text width is capped
     * at screen width minus 88dp.
     */
    private void addTopicView(ArticleTopic topic, boolean isDefault, boolean special) {
        View topicView = EmptyViewUtil.inflateLayout(this, R.layout.moment_item_topic);
        topicView.setLayoutParams(topicLayoutParams);

        TextView contentTv = topicView.findViewById(R.id.contentTv);
        contentTv.setMaxWidth(DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 88));
        contentTv.setText(String.format(Locale.getDefault(), "#%s", topic.getContent()));

        topicView.setBackgroundResource((!isDefault || special) ? R.drawable.base_bg_cor50_3bc3ff_trans : R.drawable.base_bg_cor50_f3f2f4);
        contentTv.setTextColor(ResourceUtils.getColor(this, (!isDefault || special) ? R.color.blue_3bc3ff : R.color.base_text_333333));

        topicView.findViewById(R.id.deleteIv).setVisibility((!isDefault && !special) ? View.VISIBLE : View.GONE);
        topicView.findViewById(R.id.deleteIv).setOnClickListener(v -> {
            topicFl.removeView(topicView);
            // Only the first topic with the same id is removed.
            Iterator<ArticleTopic> i = topics.iterator();
            while (i.hasNext()) {
                long id = i.next().getId();
                if (id == topic.getId()) {
                    i.remove();
                    break;
                }
            }
        });
        topicView.setOnClickListener(v -> {
            if (isDefault && !special) {
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "DynamicEditing_Topic");
                startActivityForResult(new Intent(this, AddTopicActivity.class)
                        .putParcelableArrayListExtra("topicList", topics), REQUEST_TOPIC);
            }
        });

        topicFl.addView(topicView);
    }

    /**
     * Stores an empty string, which loadDraft's isEmpty check treats as no stored draft.
     */
    private void clearDraft() {
        MomentDraftStore.saveDraft(this, "");
    }

    /**
     * Snapshots the form at the time of the call; a null text becomes "", and the media go in a
     * new list so later adapter changes do not alter the draft's list.
     */
    private MomentDraft buildDraft() {
        return new MomentDraft(contentEt.getText() == null ? "" : contentEt.getText().toString(), visibility, locName, locLat, locLng, new ArrayList<>(imageAdapter.getData()),
                TopicDraft.forward(topics), TopicDraft.forward(specialTopic), limitOne, limitType);
    }

    /**
     * Album opens with limits taken from limitOne and limitType. Keyboard and emoji buttons switch
     * between the keyboard and the emoji panel and hide recent photos either way. A tap on the
     * empty background closes the emoji panel.
     */
    @OnClick({R2.id.albumBt, R2.id.keyboardBt, R2.id.emojiBt, R2.id.locationBt, R2.id.visibleBt, R2.id.emptyBackgroundView})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.albumBt) {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Post_photo");
            if (!AlbumSelectionChecker.canSelect(this, imageAdapter.getData(), limitOne)) {
                return;
            }
            Bundle bundle = new Bundle();
            if (limitOne) {
                bundle.putInt("count", 1);
                if (limitType == 1) {
                    bundle.putBoolean("onlyPicture", true);
                } else if (limitType == 2) {
                    bundle.putBoolean("onlyVideo", true);
                }
                bundle.putBoolean("isMoment", true);
                bundle.putBoolean("noOriginal", true);

                RouteNavigator.openAlbumWithOptions(this, REQUEST_ALBUM, bundle);
            } else {
                ArrayList<MediaBean> medias = new ArrayList<>();
                if (imageAdapter.getItemCount() > 0) {
                    for (MediaBean item : imageAdapter.getData()) {
                        if (item.getUri() != null) {
                            medias.add(item);
                        }
                    }
                    bundle.putParcelableArrayList("medias", medias);
                }

                // size counts selected items without a URI. The album gets 9 - size as its count
                // and onlyPicture set to size > 0. Example: 5 items, 3 with a URI, give size 2,
                // count 7 and onlyPicture true.
                int size = imageAdapter.getItemCount() - medias.size();
                bundle.putBoolean("onlyPicture", true);
                bundle.putInt("count", 9 - size);
                bundle.putBoolean("onlyPicture", size > 0);
                bundle.putBoolean("isMoment", true);
                bundle.putBoolean("noOriginal", true);

                RouteNavigator.openAlbumWithOptions(this, REQUEST_ALBUM, bundle);
            }
        } else if (id == R.id.keyboardBt) {
            KeyboardUtil.showKeyboard(contentEt);
            keyboardBt.setImageResource(R.drawable.icon_input_keyboard_selected);
            emojiWrap.setVisibility(View.GONE);
            emojiBt.setImageResource(R.drawable.icon_input_emoji);
            recentPhotoFl.setVisibility(View.GONE);
        } else if (id == R.id.emojiBt) {
            KeyboardUtil.hideKeyboard(contentEt);
            keyboardBt.setImageResource(R.drawable.icon_input_keyboard);
            emojiWrap.setVisibility(View.VISIBLE);
            emojiBt.setImageResource(R.drawable.icon_input_emoji_selected);
            recentPhotoFl.setVisibility(View.GONE);
        } else if (id == R.id.locationBt) {
            UmengAnalytics.trackEvent(this, "Post_where");
            CoordinateUtils.runWithLocationPermission(this, () -> RouteNavigator.openMapPublish(this, REQUEST_LOCATION, true, locName));
        } else if (id == R.id.visibleBt) {
            UmengAnalytics.trackEvent(this, "Post_alltheworld");
            startActivityForResult(new Intent(this, SelectVisiableActivity.class).putExtra("state", visibility), REQUEST_VISIBLE);
        } else if (id == R.id.emptyBackgroundView) {
            emojiWrap.setVisibility(View.GONE);
            emojiBt.setImageResource(R.drawable.icon_input_emoji);
        }
    }

    /**
     * With a special topic the screen closes without saving or clearing anything. Otherwise, any
     * media, text or topic leads to one of three outcomes: a prompt when hasSavedDraft is set, a
     * prompt when the form differs from savedDraft, or a plain finish. An empty form clears the
     * stored draft.
     */
    @Override
    public void onBackPressed() {
        if (specialTopic != null) {
            finish();
            return;
        }

        if (imageAdapter.getItemCount() > 0 || contentEt.getText().length() > 0 || !topics.isEmpty()) {
            MomentDraft draft = buildDraft();
            // Here "don't save" finishes without clearing, so the draft already in the store
            // survives, and saving overwrites it with the current form.
            if (hasSavedDraft) {
                new CommonDialog(this)
                        .hideTitleBar()
                        .setContentRes(R.string.moment_save_publish_tip2)
                        .setPositiveButtonResAndListener(R.string.moment_save_publish, v -> {
                            saveDraft(draft);
                            finish();
                        })
                        .setNegativeButtonResAndListener(R.string.moment_no_save_publish, v -> finish()).show();
            } else if (!draft.equals(savedDraft)) {
                new CommonDialog(this)
                        .hideTitleBar()
                        .setContentRes(R.string.moment_save_publish_tip)
                        .setPositiveButtonResAndListener(R.string.moment_save_publish, v -> {
                            saveDraft(draft);
                            finish();
                        })
                        .setNegativeButtonResAndListener(R.string.moment_no_save_publish, v -> {
                            clearDraft();
                            finish();
                        }).show();
            } else {
                finish();
            }
        } else {
            clearDraft();
            finish();
        }
    }

    /**
     * Chips get 12dp right and bottom margins and a 50dp minimum width. A special topic replaces
     * all topics and is the only chip. Otherwise the default chip comes first and each user topic
     * follows; the topic picker's result handler relies on this order.
     */
    private void initTopics() {
        int dp12 = DensityUtils.dp2px(PublishActivity.this, 12);
        topicLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        topicLayoutParams.setMargins(0, 0, dp12, dp12);
        topicLayoutParams.setMinWidth(DensityUtils.dp2px(this, 50));

        if (specialTopic != null) {
            topics.clear();
            topics.add(specialTopic);
            addTopicView(specialTopic, true, true);
        } else {
            // Id -1 cannot match a user topic in the delete loop, because this chip is never in
            // topics.
            ArticleTopic defaultTopic = new ArticleTopic(-1L, ResourceUtils.getString(R.string.topic), true);
            addTopicView(defaultTopic, true, false);
            if (topics != null && !topics.isEmpty()) {
                for (ArticleTopic topic : topics) {
                    addTopicView(topic, false, false);
                }
            }
        }
    }

    /**
     * Three-column grid with drag-to-reorder through ItemTouchHelper. Tapping a lone video opens
     * the video preview, unless MiniModeState.enabled, which shows a toast instead. Any other tap
     * opens the image preview at the tapped index. A deleted item goes back to the recent-photo
     * fragment and the publish state is refreshed.
     */
    private void initSelectedList(ArrayList<MediaBean> medias) {
        if (medias != null) {
            mediaList = medias;
        }

        selectedListRv.setLayoutManager(new GridLayoutManager(this, 3));
        itemSize = (DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 34)) / 3;
        imageAdapter = new PublishImageAdapter(itemSize, mediaList);
        imageAdapter.setFooterViewAsFlow(true);

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(imageAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(selectedListRv);
        imageAdapter.enableDragItem(itemTouchHelper);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<MediaBean> data = imageAdapter.getData();
            if (data.size() == 1 && data.get(0).mimeType.startsWith("video")) {
                if (MiniModeState.enabled) {
                    ToastUtils.showToast(R.string.webrtc_mini_mode_working);
                    return;
                }
                RouteNavigator.openVideoPreview(this, REQUEST_VIDEO_PREVIEW, data.get(0));
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("medias", new ArrayList<>(data));
                bundle.putInt("index", position);
                RouteNavigator.openImagePreview(this, REQUEST_EDIT_MEDIA, bundle);
            }
        });

        imageAdapter.setDeleteListener(media -> {
            if (recentPhotoFragment != null) {
                recentPhotoFragment.addMedia(media);
            }
            refreshPublishState();
        });

        selectedListRv.setAdapter(imageAdapter);
    }
}
