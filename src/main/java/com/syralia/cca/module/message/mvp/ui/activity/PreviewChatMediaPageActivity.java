/*
 * Shows every image and video of one chat as a horizontally paged, full-screen list, starting at
 * the media id passed in the intent. onCreate2 loads an ordered id-to-flag map from the group or
 * user message DAO, and mediaIds mirrors the adapter's data so that a page position can be turned
 * back into a message id. CustomSnapHelper reports page changes to onPageSelected, which updates
 * currentPosition and the static currentMediaId. The swipe callbacks, the recall handling and the
 * lifecycle reports all read these two values. Every touch reaches SwipeCloseHelper before any
 * child view, and its callbacks ask the item view at currentPosition for its state.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.SwipeCloseHelper;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.action.MediaPreviewListener;
import com.syralia.cca.module.message.action.OnCloseListener;
import com.syralia.cca.module.message.action.ToggleListener;
import com.syralia.cca.module.message.bean.PreviewItem;
import com.syralia.cca.module.message.components.preview.ItemPreviewImageView;
import com.syralia.cca.module.message.components.preview.ItemPreviewVideoView;
import com.syralia.cca.module.message.manager.CustomSnapHelper;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/Message/PreviewChatMediaPageActivity")
public class PreviewChatMediaPageActivity extends BaseActivity implements MediaPreviewListener, OnCloseListener, ToggleListener, CustomSnapHelper.SnapListener {
    public static final String LOG_TAG = "PreviewMedia";

    /**
     * Static, so its value is shared by all instances and outlives any one of them. It is set from
     * the intent in onCreate2, changed by onPageSelected, and it is the id sent with every
     * reported event.
     */
    public static long currentMediaId = 0;
    public static long pendingId = -1;
    public static boolean debugFlag = false;
    public static long lastPosition = -1;

    @BindView(R2.id.mediaListRv)
    RecyclerView mediaListRv;

    @BindView(R2.id.parent_cl)
    ConstraintLayout parentCl;

    /**
     * Message id to flag, in the DAO's iteration order, and that order becomes the page order.
     * Each flag is passed as the second PreviewItem argument.
     */
    private LinkedHashMap<Long, Boolean> mediaMap;

    /**
     * Ids in the same order as the adapter's data. removeMediaItem keeps it in step, so a position
     * can still be turned into an id after removals.
     */
    private LinkedList<Long> mediaIds;

    private boolean isRoom;

    private PreviewMediaAdapter adapter;

    private String chatId;

    /**
     * Index of the shown page in both mediaIds and the adapter data; every swipe, press and
     * controller callback reads the item at this index.
     */
    private int currentPosition;

    private SwipeCloseHelper gestureHelper;
    /**
     * True only while the list is being dragged; set by the scroll listener in onCreate2 and read
     * by isSwipeEnabled and the press listener.
     */
    private boolean isScrolling = false;


    @Override
    public void onImageClick(long messageId, ImageMessage message) {
        // Opens the recent-chat picker with a bundle that allows rooms and multi-select, plus the
        // tapped image message as a parcelable.
        RouteNavigator.openSelectRecently(buildPickerBundle(), buildImageBundle(message));
    }

    @Override
    public void onVideoClick(long messageId, VideoMessage message) {
        RouteNavigator.openSelectRecently(buildPickerBundle(), buildVideoBundle(message));
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Hides or shows the toolbar's back and right buttons together; onPageSelected passes false to
     * show them again on a new page.
     */
    @Override
    public void onToggled(boolean value) {
        resumeTask.setBackHidden(value);
        resumeTask.setRightHidden(value);
    }

    @Override
    public void onEdgeReached() {
        // Shows the no-more toast; the snap helper decides when this is called.
        ToastUtils.show(R.string.base_pager_nomore);
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The right button opens the media list for this chat and then closes this screen through
        // finishDelayed.
        resumeTask = new Toolbar2.Builder()
                .setLightThemeColor(R.drawable.base_bg_gradient_bottom_top)
                .setBackIcon(R.drawable.icon_delete_blackbg)
                .setMargin(R.drawable.icon_show_more_media)
                .setRightClickListener(v -> {
                    MessageMediaActivity.start(this, chatId, isRoom);
                    finishDelayed();
                })
                .buildForActivity(this);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Defaults to -1 when the intent has no id.
        currentMediaId = getIntent().getLongExtra("id", -1);
        isRoom = getIntent().getBooleanExtra("isRoom", false);

        chatId = getIntent().getStringExtra("chatId");

        // Group chats and one-to-one chats read their media map from different DAOs, using the
        // same chatId.
        if (isRoom) {
            mediaMap = AppDatabase.groupMessageDao().queryGroupMediaMap(chatId);
        } else {
            mediaMap = AppDatabase.userMessageDao().queryUserMediaMap(chatId);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mediaListRv.setLayoutManager(layoutManager);

        CustomSnapHelper snapHelper = new CustomSnapHelper();
        // The snap helper reports page snapping to this activity, which is its SnapListener.
        snapHelper.setListener(this).attachToRecyclerView(mediaListRv);

        List<PreviewItem> previewItemList = new ArrayList<>();
        mediaIds = new LinkedList<>();

        // Fills the adapter data and mediaIds in one pass, so index i in both lists refers to the
        // same message.
        for (Long mediaId : mediaMap.keySet()) {
            mediaIds.add(mediaId);
            previewItemList.add(new PreviewItem(mediaId, mediaMap.get(mediaId)));
        }

        adapter = new PreviewMediaAdapter(previewItemList);
        mediaListRv.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets getViewByPosition find item views later.
        adapter.bindToRecyclerView(mediaListRv);

        // Opening page: for example, ids [10,20,30] with id 20 give position 1. indexOf yields -1
        // when the id is not in the map.
        currentPosition = mediaIds.indexOf(currentMediaId);

        // Tells the snap helper the opening page before the list is scrolled to it.
        snapHelper.setLastPosition(currentPosition);

        mediaListRv.scrollToPosition(currentPosition);

        mediaListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only DRAGGING counts as scrolling; the SETTLING state after a fling and the IDLE
                // state both clear the flag.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    isScrolling = true;
                else
                    isScrolling = false;
            }
        });

        initGestureHelper();
    }

    /**
     * 初始化合并多个手势的辅助类
     */
    private void initGestureHelper() {
        gestureHelper = new SwipeCloseHelper(this);
        // Watches parentCl and mediaListRv; each callback below looks at the item at
        // currentPosition and asks its view for its state.
        gestureHelper.setViews(parentCl, mediaListRv);

        // 设置多重手势辅助器的监听器
        gestureHelper.setSwipeListener(new SwipeCloseHelper.SwipeListener() {
            @Override
            public boolean capturePrivateBack() {
                // Video pages always answer false. Image pages answer true only while their view
                // reports a zoom, and false if the view is not attached.
                PreviewItem item = (PreviewItem) adapter.getData().get(currentPosition);
                if (item.getItemType() == 65518) {
                    return false;
                } else {
                    ItemPreviewImageView imageView = (ItemPreviewImageView) adapter.getViewByPosition(currentPosition, R.id.mainItme);

                    return imageView != null && imageView.isZoomed();
                }
            }

            @Override
            public boolean isSwipeEnabled() {
                // Video pages answer true only while dragging. Image pages answer true while
                // dragging or zoomed, and a missing image view gives false unless dragging.
                PreviewItem item = (PreviewItem) adapter.getData().get(currentPosition);
                if (item.getItemType() == 65518) {
                    if (isScrolling) {
                        return true;
                    }
                    return false;
                }
                ItemPreviewImageView imageView = (ItemPreviewImageView) adapter.getViewByPosition(currentPosition, R.id.mainItme);
                if (isScrolling) {
                    return true;
                }
                return imageView != null && imageView.isZoomed();
            }

            @Override
            public boolean isSwipeAllowed() {
                // Only image pages whose view reports a long image answer true; every other item
                // type answers false.
                PreviewItem item = (PreviewItem) adapter.getData().get(currentPosition);
                if (item.getItemType() == 65501) {
                    ItemPreviewImageView imageView = (ItemPreviewImageView) adapter.getViewByPosition(currentPosition, R.id.mainItme);

                    return imageView != null && imageView.isLongImage();
                } else {
                    return false;
                }
            }

            @Override
            public boolean canSwipeDownward() {
                // Only an image page whose view reports isAtCenter answers true.
                PreviewItem item = (PreviewItem) adapter.getData().get(currentPosition);
                if (item.getItemType() == 65501) {
                    ItemPreviewImageView imageView = (ItemPreviewImageView) adapter.getViewByPosition(currentPosition, R.id.mainItme);
                    return imageView != null && imageView.isAtCenter();
                } else {
                    return false;
                }
            }

            @Override
            public void onSwipeProgress(float progress) {

            }

            @Override
            public void onSwipeFinish(boolean isSwiping) {

            }

            @Override
            public boolean shouldCancelLongPress(MotionEvent event) {
                // 如果是视频项目且控制条可见，检查是否触摸在控制条上
                PreviewItem item = (PreviewItem) adapter.getData().get(currentPosition);
                // The touch's raw screen coordinates are tested against the controller rectangle
                // with strict bounds, so a touch exactly on an edge counts as outside. The answer
                // is true only while the controller is visible.
                if (item.getItemType() == 65518) {
                    ItemPreviewVideoView videoView = (ItemPreviewVideoView) adapter.getViewByPosition(currentPosition, R.id.mainItme);
                    if (videoView != null) {
                        float x = event.getRawX();
                        float y = event.getRawY();

                        Rect controllerRect = videoView.getControllerWrapRect();
                        boolean controllerVisible = videoView.isControllerVisible();

                        // 检查触摸点是否在控制条区域内
                        return controllerVisible && controllerRect != null &&
                                x > controllerRect.left && x < controllerRect.right &&
                                y > controllerRect.top && y < controllerRect.bottom;
                    }
                }
                return false;
            }

            @Override
            public void onSwipeReset() {
                // Shows the current page's controls again, undoing onSwipeStart.
                setCurrentControllerVisible(true);
            }

            @Override
            public void onSwipeStart() {
                // Hides the video controller or the image download button when a swipe starts.
                setCurrentControllerVisible(false);
            }
        });

        // Acts only on the press signal and never during a drag, then opens the more-menu of the
        // current video or image view.
        gestureHelper.setPressListener((v, isPress) -> {
            if (!isPress) {
                return;
            }
            if (isScrolling) {
                return;
            }
            PreviewItem item = (PreviewItem) adapter.getData().get(currentPosition);
            if (item.getItemType() == 65518) {
                ItemPreviewVideoView videoView = (ItemPreviewVideoView) adapter.getViewByPosition(currentPosition, R.id.mainItme);
                if (videoView != null) {
                    videoView.showMoreMenu();
                }
            } else if (item.getItemType() == 65501) {
                ItemPreviewImageView imageView = (ItemPreviewImageView) adapter.getViewByPosition(currentPosition, R.id.mainItme);
                if (imageView != null) {
                    imageView.showMoreMenu();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 优先使用多重手势辅助器处理触摸事件
        if (gestureHelper != null && gestureHelper.handleTouchEvent(ev)) {
            // Once the helper consumes an event, child views, including the list, never see it.
            return true;
        }
        // 如果未处理，继续传递给子视图
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_preview_chat_media_page;
    }


    /**
     * 设置当前项控制栏的可见性
     */
    private void setCurrentControllerVisible(boolean visible) {
        // Video pages toggle their controller wrapper and image pages their download button; other
        // item types are left alone.
        PreviewItem item = (PreviewItem) adapter.getData().get(currentPosition);
        if (item.getItemType() == 65518) {
            ItemPreviewVideoView view = (ItemPreviewVideoView) adapter.getViewByPosition(currentPosition, R.id.mainItme);
            if (view != null) {
                view.setControllerWrapVisibility(visible);
            }
        } else if (item.getItemType() == 65501) {
            ItemPreviewImageView view = (ItemPreviewImageView) adapter.getViewByPosition(currentPosition, R.id.mainItme);
            if (view != null) {
                view.setDownloadIvVisibility(visible);
            }

        }
    }

    /**
     * 从列表中删除一个媒体消息, 并刷新列表显示
     */
    private void removeMediaItem(long mediaId) {
        // Both positions are read before anything is removed. If the removed id lies before the
        // current page, currentPosition moves back by one so it still points at the same message.
        // For example, ids [10,20,30] showing 30 at index 2: removing 10 leaves 30 at index 1, and
        // code 2060 is posted with the current id.
        if (mediaIds.indexOf(mediaId) > -1) {
            int position = mediaIds.indexOf(mediaId);

            // This local shadows the field; it is the index of currentMediaId, compared against
            // position.
            int currentPosition = mediaIds.indexOf(currentMediaId);

            if (position < currentPosition) {
                Logger.debug("移除之前的消息");
                this.currentPosition--;
                reportEvent(2060, currentMediaId);
            } else {
                Logger.debug("移除之后的消息");
            }
            // The map, the id list and the adapter are trimmed together so all three stay aligned.
            mediaMap.remove(mediaId);
            mediaIds.remove(mediaId);
            adapter.remove(position);
        }
    }

    /**************** 消息撤回 START ****************/


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeBack(EventCenter.EventMessage msg) {
        // Codes 2066 and 2067 carry a JSON object with id, isRoom, type and optional path and md5.
        // A missing path or md5 becomes an empty string, and any parse failure is caught and only
        // printed.
        switch (msg.code) {
            case 2066:
            case 2067:
                try {
                    JsonObject json = (JsonObject) msg.data;
                    long id = json.get("id").getAsLong();
                    // This local isRoom, taken from the event, shadows the field and is the value
                    // findAttachment uses.
                    boolean isRoom = json.get("isRoom").getAsBoolean();
                    String path = json.has("path") ? json.get("path").getAsString() : "";
                    String md5 = json.has("md5") ? json.get("md5").getAsString() : "";

                    int typeMedia = json.get("type").getAsInt();

                    Logger.debug("撤回消息id:" + id);

                    if (currentMediaId == id) {
                        exitOnTakeBack();
                    } else {
                        // Looks up the attachment of the message on screen. If the recalled
                        // message has the same md5 and a non-empty path, the page closes;
                        // otherwise only the recalled page is removed. A missing attachment also
                        // leads to removal.
                        AttachmentMessage attachmentMessage = MessageUtils.findAttachment(currentMediaId, isRoom, typeMedia);
                        if (attachmentMessage == null) {
                            removeMediaItem(id);
                            return;
                        }

                        if (md5.equals(attachmentMessage.getMd5()) && !TextUtils.isEmpty(path)) {
                            exitOnTakeBack();
                        } else {
                            removeMediaItem(id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 消息撤回，退出当前界面
     */
    private void exitOnTakeBack() {
        ToastUtils.show(R.string.message_has_been_take_back);
        // Code 3006 is posted without data before the activity finishes.
        EventCenter.postEvent(3006);
        finish();
    }

    /**************** 消息撤回 END ****************/


    private void reportEvent(int eventCode, long mediaId) {
        // Wraps the id in a JSON object under the key id and posts it with the given code; every
        // page and lifecycle report in this class goes through here.
        JsonObject json = new JsonObject();
        json.addProperty("id", mediaId);
        EventCenter.postEventWithData(eventCode, json);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        // Posts code 2058 for the shown id one last time, as onPause and onPageSelected also do.
        reportEvent(2058, currentMediaId);
        super.onDestroy();
    }

    /**
     * 构建通过picker进行多选的bundle
     */
    private Bundle buildPickerBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasRoom", true);
        bundle.putBoolean("withSel", true);
        return bundle;
    }

    /**
     * 构建携带单个图片消息的bundle
     */
    private Bundle buildImageBundle(ImageMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("imageMessage", message);
        return bundle;
    }

    /**
     * 构建携带单个视频消息的bundle
     */
    private Bundle buildVideoBundle(VideoMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("videoMessage", message);
        return bundle;
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;

        // 不使用position进行逻辑判断, 考虑了删除消息的情况
        long id = mediaIds.get(position);

        // On a real change, the toolbar buttons are shown again and code 2058 is posted for the
        // previous id before switching. Code 2057 is then posted for the new id, so selecting the
        // same page again posts only 2057.
        if (currentMediaId != id) {
            this.onToggled(false);

            reportEvent(2058, currentMediaId);
        }

        currentMediaId = id;

        Logger.debug("切换position:" + position + ",id:" + currentMediaId);

        reportEvent(2057, currentMediaId);
    }

    @Override
    public void onPause() {
        Logger.debug("onPause");
        // Pairs with the 2059 that onResume posts for the same id.
        reportEvent(2058, currentMediaId);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("onResume");
        reportEvent(2059, currentMediaId);
    }


    /**
     * Two item types, each with its own layout. Each layout must hold a view with the id mainItme,
     * which the activity casts to the image or video view class.
     */
    class PreviewMediaAdapter extends BaseMultiItemQuickAdapter<PreviewItem, BaseViewHolder> {

        PreviewMediaAdapter(List<PreviewItem> data) {
            super(data);
            addItemType(65501, R.layout.message_item_preview_image);
            addItemType(65518, R.layout.message_item_preview_video);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PreviewItem item) {
            // Chooses the view by item.isVideo; both views get the message id, the chat type and
            // this activity as their listeners.
            if (item.isVideo()) {
                ItemPreviewVideoView view = (ItemPreviewVideoView) helper.getView(R.id.mainItme);
                view.bind(item.getId(), isRoom, PreviewChatMediaPageActivity.this, PreviewChatMediaPageActivity.this);
            } else {
                ItemPreviewImageView view = (ItemPreviewImageView) helper.getView(R.id.mainItme);
                view.setData(item.getId(), isRoom, PreviewChatMediaPageActivity.this, PreviewChatMediaPageActivity.this);
            }
        }

        @Override
        public void remove(@IntRange(from = 0) int position) {
            // Removes the item from the data and notifies the shifted range. For example, with no
            // headers and 5 items, removing position 1 leaves 4 items, notifies a removal at 1 and
            // a change of 4 - 1 = 3 items starting at 1.
            mData.remove(position);
            int internalPosition = position + getHeaderLayoutCount();
            notifyItemRemoved(internalPosition);
            notifyItemRangeChanged(internalPosition, mData.size() - internalPosition);
        }
    }

}
