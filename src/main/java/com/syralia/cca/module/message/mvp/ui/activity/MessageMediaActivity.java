/*
 * Shows the image and video messages of one chat in a three-column grid grouped under year-month
 * headers, and lets the user select items to forward, delete or save to the gallery. start()
 * passes the chat id and a group flag; onCreate2 builds the toolbar, then initData reads those
 * extras, loads the first page from the database and loads more whenever the list reaches its top.
 * A toolbar button toggles selection mode, which shows a bottom bar whose three buttons act on the
 * adapter's selected items. Saving runs on an io thread and shares downloadTasks,
 * savingMessageIds, pendingSaveCount and the destroyed flag with download callbacks, the event
 * handler and onDestroy.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.bean.MediaAubum;
import com.syralia.cca.module.message.mvp.ui.adapter.MessageAubumAdapter;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;

public class MessageMediaActivity extends BaseActivity {

    /**
     * Extra keys written by start() and read back in initData; the two must stay in step.
     */
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_IS_ROOM = "is_room";

    private String roomId;
    private boolean isRoom;
    /**
     * Rows handed to the adapter: header rows plus one media row per loaded message, rebuilt in
     * full on every page load.
     */
    private List<MediaAubum> mediaAlbums;
    /**
     * Every one-to-one message loaded so far, in load order; its size is the offset for the next
     * page. Only one of this list and groupMessages is filled, chosen by isRoom.
     */
    private List<UserMessage> userMessages;
    private List<GroupMessage> groupMessages;

    @BindView(R2.id.message_media_list)
    RecyclerView mRecyclerView;

    private boolean isSelectMode = false;

    @BindView(R2.id.message_media_shard)
    ImageButton mShardFriend;
    @BindView(R2.id.message_media_delete)
    ImageButton mDeleteMessage;
    @BindView(R2.id.message_media_download)
    ImageButton mDownLoadMessage;

    private MessageAubumAdapter adapter;

    /**
     * Ids of messages being saved. A new save batch is refused if it overlaps this list; ids leave
     * it when a local copy is used or a download ends. Synchronized because io-thread work and
     * download callbacks both touch it.
     */
    private List<Long> savingMessageIds = Collections.synchronizedList(new ArrayList<>());

    /**
     * 下载任务
     */
    private ArrayList<FileDownloader> downloadTasks = new ArrayList<>();

    /**
     * Items finished in the current save batch, compared with the batch size in onMediaSaved and
     * reset to 0 when the batch completes, a download fails or the event handler cancels the
     * downloads.
     */
    private AtomicInteger pendingSaveCount = new AtomicInteger();

    /**
     * Set while a page is applied so the scroll events caused by scrollToPosition cannot start
     * another load; cleared 50 ms later.
     */
    private boolean isLoadingLocked;

    /**
     * Set in onDestroy; download callbacks check it and skip counting and toasts once the screen
     * is gone.
     */
    private boolean destroyed;

    /**
     * Ids last passed to the forward screen; if a removal event later names one of them, a toast
     * is shown, event 3006 is posted and this is cleared.
     */
    private List<Long> forwardMessageIds;

    private void initEvents() {

    }

    private void initStates() {

    }

    /**
     * Must run after the views are bound, since it configures mRecyclerView. It reads the extras,
     * puts the adapter in a three-column grid and loads the first page with offset 0.
     */
    private void initData() {
        roomId = getIntent().getStringExtra(EXTRA_ID);
        isRoom = getIntent().getBooleanExtra(EXTRA_IS_ROOM, false);

        mediaAlbums = new ArrayList<>();
        userMessages = new ArrayList<>();
        groupMessages = new ArrayList<>();

        adapter = new MessageAubumAdapter(this, mediaAlbums, isRoom, roomId);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(adapter);

        // Header rows span all 3 columns and every other row takes one cell, so media fill each
        // line three at a time.
        adapter.setSpanSizeLookup((gridManager, position) -> {
            int type = adapter.getItemViewType(position);
            // 时间条目占满一行
            return type == 144 ? 3 : 1;
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isLoadingLocked) {
                    return;
                }
                // canScrollVertically(-1) is false at the top of the list, so reaching the top
                // fetches the next page, using the number of messages already held as the offset;
                // an empty page changes nothing.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (isRoom) {
                        loadGroupMessages(groupMessages.size());
                    } else {
                        loadUserMessages(userMessages.size());
                    }
                }
            }
        });

        if (isRoom) {
            loadGroupMessages(0);
        } else {
            loadUserMessages(0);
        }
    }


    /**
     * Appends one page from the DAO and rebuilds mediaAlbums from all loaded messages, walking
     * them last to first so the latest page sits at the top. A header goes before the first row
     * and before any message whose year-month differs from the next one in the list. Example:
     * A(March), B(March), C(February) in load order give [February header, C, March header, B, A].
     * Returns false with nothing changed when the page is empty.
     */
    private boolean loadGroupMessages(int offset) {
        List<GroupMessage> newMessages = AppDatabase.getGroupMessageDao().getMediaMessages(roomId, offset);
        if (newMessages.size() != 0) {
            int mediaSize = mediaAlbums.size();

            // 清除list，重新整理list
            mediaAlbums.clear();

            // 添加新加载的数据
            groupMessages.addAll(newMessages);
            for (int i = groupMessages.size() - 1; i >= 0; i--) {
                MediaAubum mediaAubum = new MediaAubum();
                mediaAubum.setType(2);
                mediaAubum.setGroupMessage(groupMessages.get(i));
                mediaAubum.setItemType(153);

                //插入时间条目
                if (groupMessages.size() == (i + 1)) {
                    MediaAubum temp = new MediaAubum();
                    temp.setItemType(144);
                    temp.setTitle(TimeFormatUtil.formatYearMonth(this, groupMessages.get(i).getTimestamp()));
                    //先加时间再加数据
                    mediaAlbums.add(temp);
                    mediaAlbums.add(mediaAubum);
                } else {
                    //判断时间标题是否相同，相同直接插入
                    if (isSameDate(groupMessages.get(i).getTimestamp(), groupMessages.get(i + 1).getTimestamp())) {
                        mediaAlbums.add(mediaAubum);
                    } else {
                        //不相同，插入时间相关的itemType
                        MediaAubum temp = new MediaAubum();
                        temp.setItemType(144);

                        temp.setTitle(TimeFormatUtil.formatYearMonth(this, groupMessages.get(i).getTimestamp()));
                        //先加时间再加数据
                        mediaAlbums.add(temp);
                        mediaAlbums.add(mediaAubum);
                    }
                }
            }

            isLoadingLocked = true;
            adapter.setNewData(mediaAlbums);
            // First load: mediaSize is 0, so it jumps to the last row. Later loads: with 23 old
            // rows and 45 new, it scrolls to 45 - 23 - 1 + 15 = 36, past the 22 newly prepended
            // rows.
            mRecyclerView.scrollToPosition(mediaAlbums.size() - mediaSize - 1 + (mediaSize == 0 ? 0 : 15));

            // Created on the main thread, since loads start from initData or the scroll listener,
            // so the unlock runs there too.
            new Handler().postDelayed(() -> isLoadingLocked = false, 50);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Same paging and header grouping as loadGroupMessages, for one-to-one chats: rows get type 1
     * and hold a UserMessage instead of a GroupMessage.
     */
    private boolean loadUserMessages(int offset) {
        List<UserMessage> newMessages = AppDatabase.getUserMessageDao().getMediaMessages(roomId, offset);
        if (newMessages.size() != 0) {
            int mediaSize = mediaAlbums.size();

            // 清除list，重新整理list
            mediaAlbums.clear();

            // 添加新加载的数据
            userMessages.addAll(newMessages);

            for (int i = userMessages.size() - 1; i >= 0; i--) {
                MediaAubum mediaAubum = new MediaAubum();
                mediaAubum.setType(1);
                mediaAubum.setUserMessage(userMessages.get(i));
                mediaAubum.setItemType(153);
                //插入时间条目
                if (userMessages.size() == (i + 1)) {
                    MediaAubum temp = new MediaAubum();
                    temp.setItemType(144);
                    temp.setTitle(TimeFormatUtil.formatYearMonth(this, userMessages.get(i).getTimestamp()));
                    //先加时间再加数据
                    mediaAlbums.add(temp);
                    mediaAlbums.add(mediaAubum);
                } else {
                    //判断时间标题是否相同，相同直接插入
                    if (isSameDate(userMessages.get(i).getTimestamp(), userMessages.get(i + 1).getTimestamp())) {
                        mediaAlbums.add(mediaAubum);
                    } else {
                        //不相同，插入时间相关的itemType
                        MediaAubum temp = new MediaAubum();
                        temp.setItemType(144);
                        temp.setTitle(TimeFormatUtil.formatYearMonth(this, userMessages.get(i).getTimestamp()));
                        //先加时间再加数据
                        mediaAlbums.add(temp);
                        mediaAlbums.add(mediaAubum);
                    }
                }
            }
            isLoadingLocked = true;
            adapter.setNewData(mediaAlbums);
            // Same scroll arithmetic as the group case: the first page ends on the last row, later
            // pages move by the prepended count plus 15.
            mRecyclerView.scrollToPosition(mediaAlbums.size() - mediaSize - 1 + (mediaSize == 0 ? 0 : 15));

            new Handler().postDelayed(() -> isLoadingLocked = false, 50);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Compares only the formatted year-month strings, so two days in the same month count as equal
     * and share one header.
     */
    private boolean isSameDate(long time1, long time2) {
        String year1 = TimeFormatUtil.formatYearMonth(this, time1);
        String year2 = TimeFormatUtil.formatYearMonth(this, time2);
        return year1.equals(year2);
    }

    @Override
    public String getPageName() {
        return MessageMediaActivity.class.getSimpleName();
    }


    @Override
    public int getLayoutId() {
        return R.layout.message_activity_message_media;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }


    /**
     * The toolbar is built first because the click handlers below use resumeTask; then initData
     * binds the grid and loads data, and the three bottom buttons stay unclickable until the
     * adapter reports a selection.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        resumeTask = new Toolbar2.Builder()
                .setLightThemeColor(android.R.color.transparent)
                .useBackIcons()
                .setSearchIcon(R.string.message_media_title)
                .setRightTextRes(R.string.select)
                .setRightClickListener(v -> toggleSelectMode())
                .buildForActivity(this);

        initData();
        initEvents();
        initStates();

        // Forward: refused with an over-time error when markOverdue(true, false) returns true;
        // otherwise opens the recent-chat picker with the selected ids, remembers them and leaves
        // selection mode.
        mShardFriend.setOnClickListener(v -> {
            if (!isSelectMode) {
                return;
            }
            if (adapter.markOverdue(true, false)) {
                showError(R.string.media_over_time);
                return;
            }
            RouteNavigator.openSelectRecently(createSelectArguments(), createMessageIdsArguments(adapter.getSelectedIds(), isRoom));
            // A new list, so the remembered ids do not follow later changes to the adapter's
            // selection.
            forwardMessageIds = new ArrayList<>(adapter.getSelectedIds());
            adapter.setEditMode(false);
            isSelectMode = false;
            resumeTask.setRightTextRes(R.string.select);
            hideBottomBar();
        });

        mDeleteMessage.setOnClickListener(v -> {
            if (!isSelectMode) {
                return;
            }
            showDeleteDialog();
        });

        // Save: copies the selection first, leaves selection mode, stops with an error if
        // markOverdue(false, true) returns true, and otherwise runs saveSelectedMedia on an io
        // thread after a short delay.
        mDownLoadMessage.setOnClickListener(v -> {
            if (!isSelectMode) {
                return;
            }

            ArrayList<MediaAubum> mediaAubums = new ArrayList<>(adapter.getSelectedItems());
            runOnUiThread(() -> {
                adapter.setEditMode(false);
                isSelectMode = false;
                resumeTask.setRightTextRes(R.string.select);
                this.hideBottomBar();
            });

            if (adapter.markOverdue(false, true)) {
                showError(R.string.media_over_time);
                return;
            }

            // map returns a placeholder string; the chain only moves saveSelectedMedia off the
            // main thread.
            Observable.just(mediaAubums).delay(100, TimeUnit.MICROSECONDS)
                    .map(mediaAubumList -> {
                        saveSelectedMedia(mediaAubumList);
                        return "";
                    }).subscribeOn(Schedulers.io())
                    .subscribe();
        });

        mShardFriend.setClickable(false);
        mDeleteMessage.setClickable(false);
        mDownLoadMessage.setClickable(false);

        // A non-empty selection shows active icons and enables all three buttons; an empty one
        // restores the disabled look.
        adapter.setSelectListener(aubums -> {
            if (aubums.size() > 0) {
                mShardFriend.setImageResource(R.drawable.icon_share_white);
                mShardFriend.setClickable(true);
                mDeleteMessage.setImageResource(R.drawable.icon_trash);
                mDeleteMessage.setClickable(true);
                mDownLoadMessage.setImageResource(R.drawable.icon_choose_download);
                mDownLoadMessage.setClickable(true);

            } else {
                mShardFriend.setImageResource(R.drawable.icon_not_choose_shard);
                mShardFriend.setClickable(false);
                mDeleteMessage.setImageResource(R.drawable.icon_not_choose_trash);
                mDeleteMessage.setClickable(false);
                mDownLoadMessage.setImageResource(R.drawable.icon_no_choose_download);
                mDownLoadMessage.setClickable(false);
            }
        });

    }

    private Bundle createSelectArguments() {
        Bundle args = new Bundle();
        args.putBoolean("hasRoom", true);
        args.putBoolean("withSel", true);
        return args;
    }

    /**
     * Unboxes the selected ids into a long array under "messageIds" with the chat kind under
     * "isRoom"; an empty list gives an empty array.
     */
    private Bundle createMessageIdsArguments(List<Long> msgIds, boolean isRoom) {
        long[] publicRoomIds = new long[msgIds.size()];
        for (int i = 0; i < msgIds.size(); ++i) {
            Long v = msgIds.get(i);
            publicRoomIds[i] = v;
        }
        Bundle bundle = new Bundle();
        bundle.putLongArray("messageIds", publicRoomIds);
        bundle.putBoolean("isRoom", isRoom);
        return bundle;
    }

    /**
     * Selection mode ends only when the dialog's delete button is pressed; dismissing the dialog
     * keeps the selection.
     */
    private void showDeleteDialog() {

        new BottomMenuDialog(this)
                .setDeleteButton(R.string.base_delete, v -> {

                    deleteSelected();

                    adapter.setEditMode(false);
                    isSelectMode = false;
                    resumeTask.setRightTextRes(R.string.select);
                    this.hideBottomBar();
                })
                .show();
    }

    /**
     * Deletes each selected id through MessageUtils, then drops the matching messages from both
     * lists, which also lowers the offset for the next page; each row holds one kind of message,
     * so one of the two removes finds nothing.
     */
    private void deleteSelected() {
        for (int i = 0; i < adapter.getSelectedIds().size(); i++) {
            MessageUtils.deleteMessage(isRoom, roomId, roomId, adapter.getSelectedIds().get(i));
        }
        for (MediaAubum selected : adapter.getSelectedItems()) {
            userMessages.remove(selected.getUserMessage());
            groupMessages.remove(selected.getGroupMessage());
        }
        adapter.removeSelectedItems();
    }

    /**
     * Passes the chat id and the group flag that initData reads back.
     */
    public static void start(Activity activity, String id, boolean isRoom) {
        Intent intent = new Intent(activity, MessageMediaActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_IS_ROOM, isRoom);
        activity.startActivity(intent);
    }

    /**
     * Leaving selection mode clears the adapter's selected ids and items directly; entering it
     * shows the bottom bar with its spacer footer.
     */
    private void toggleSelectMode() {
        if (isSelectMode) {
            adapter.setEditMode(false);
            isSelectMode = false;
            resumeTask.setRightTextRes(R.string.select);
            this.hideBottomBar();
            adapter.getSelectedIds().clear();
            adapter.getSelectedItems().clear();
        } else {
            adapter.setEditMode(true);
            isSelectMode = true;
            resumeTask.setRightTextRes(R.string.base_cancel);
            showBottomBar();
        }
    }

    /**
     * 每保存完一个资源调用一次
     * 统计完成数量，全部完成后清除计数并提示
     */
    private synchronized void onMediaSaved(int picVideoSize, File file) {
        // Synchronized because local files are counted on the io thread while downloads report
        // from their callbacks. Example: a batch of 3 with two local files and one download
        // reaches 1 and 2 from the local files; the download's completion makes 3, equal to
        // picVideoSize, so the count resets, tasks are cleared and the success toast shows.
        Logger.debug("通知相册刷新");
        pendingSaveCount.incrementAndGet();
        // Downloads pass null, so only files already on disk are copied to the gallery here.
        if (null != file) {
            MessageUtils.saveImageToGallery(file);
        }

        //如果已经全部保存完成，清除计数和任务并提示
        if (picVideoSize == pendingSaveCount.get()) {
            pendingSaveCount.set(0);
            synchronized (downloadTasks) { downloadTasks.clear(); }
            ToastUtils.show(R.string.success_save_to_picture);
        }
    }

    /**
     * Starts a download for one item unless verifyCache accepts the cached file for the item's
     * MD5; started tasks are kept in downloadTasks so onDestroy and the event handler can cancel
     * them.
     */
    private void downloadMedia(int picVideoSize, MediaAubum mediaAubum) {
        FileDownloader fileDownloader = new FileDownloader(mediaAubum.getMediaUrl(), new FileDownloader.DownloadListener2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onComplete(File result) {
                // Stores the downloaded file against the message before the destroyed check, so it
                // is kept even if the screen has closed.
                MessageUtils.saveDownloadedAttachment(mediaAubum.getId(), isRoom, result, false, true);
                if (destroyed) {
                    return;
                }

                onMediaSaved(picVideoSize, null);
                savingMessageIds.remove(mediaAubum.getId());

            }

            @Override
            public void onFailure(IOException e) {
                if (destroyed) {
                    return;
                }
                savingMessageIds.remove(mediaAubum.getId());

                // A failure whose message ends in 404 is treated as expired media: the message is
                // marked CLEARED and the toast says over time instead of save failed.
                boolean isMediaOverTime = e.getMessage().endsWith("404");

                // 404时更新本地消息状态
                if (isMediaOverTime) {
                    MessageUtils.updateMessageStatus(isRoom, mediaAubum.getId(), SendStatus.CLEARED);
                }

                // The first failure in a batch empties downloadTasks, so later failures from the
                // same batch skip this block and show no second toast; the count restarts from 0.
                synchronized (downloadTasks) {
                    if (!downloadTasks.isEmpty()) {
                        //清除计数，清除任务
                        pendingSaveCount.set(0);
                        downloadTasks.clear();
                        ToastUtils.show(isMediaOverTime ? R.string.media_over_time : R.string.save_failed);
                    }
                }
            }
        });

        if (!fileDownloader.verifyCache(mediaAubum.getMD5())) {
            fileDownloader.startDownload(mediaAubum.getContentType());
            synchronized (downloadTasks) { downloadTasks.add(fileDownloader); }
        }

    }

    /**
     * The whole batch is refused with a toast if any item is already being saved; otherwise every
     * id is marked as saving and each item is either counted at once from a matching local file or
     * handed to downloadMedia.
     */
    private void saveSelectedMedia(List<MediaAubum> mediaAubumList) {
        if (null != mediaAubumList && !mediaAubumList.isEmpty()) {
            boolean hasRepeat = false;
            for (MediaAubum mediaAubum : mediaAubumList) {
                if (savingMessageIds.contains(mediaAubum.getId())) {
                    hasRepeat = true;
                }
            }

            if (hasRepeat) {
                Logger.debug("已有重复在保存的视频");
                ToastUtils.show(R.string.dont_repeat_save);
                return;
            }
            for (MediaAubum mediaAubum : mediaAubumList) {
                savingMessageIds.add(mediaAubum.getId());
            }
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();

            // Batch size that onMediaSaved compares with its count to find the last item.
            int picVideoSize = mediaAubumList.size();
            for (MediaAubum mediaAubum : mediaAubumList) {
                mediaAubum.update();

                if (mediaAubum.getMessageType() == MsgType.PICTURE) {
                    ImageMessage imageMessage = mediaAubum.getImageMessage();

                    // Picture order: the original file if its size matches, else the regular file
                    // only when the message has no original and its size matches, else download.
                    if (MessageUtils.isFileSizeMatch(imageMessage.getOriginalPath(), imageMessage.getSize())) {
                        onMediaSaved(picVideoSize, new File(imageMessage.getOriginalPath()));
                        savingMessageIds.remove(mediaAubum.getId());
                    } else if (TextUtils.isEmpty(imageMessage.getOriginal()) && MessageUtils.isFileSizeMatch(imageMessage.getPath(), imageMessage.getSize())) {
                        onMediaSaved(picVideoSize, new File(imageMessage.getPath()));
                        savingMessageIds.remove(mediaAubum.getId());
                    } else {// 下载部分

                        downloadMedia(picVideoSize, mediaAubum);
                    }
                } else if (mediaAubum.getMessageType() == MsgType.VIDEO) {
                    AttachmentMessage videoMessage = mediaAubum.getVideoMessage();

                    //如果视频路径不为空，先md5判断是否成功
                    if (!TextUtils.isEmpty(videoMessage.getPath())) {
                        final File videoFile = new File(videoMessage.getPath());
                        //md5匹配则不需要再进行下载，不匹配再进行下载保存
                        if (MessageUtils.isFileMd5Match(videoFile, videoMessage.getMd5())) {
                            onMediaSaved(picVideoSize, new File(videoMessage.getPath()));
                            savingMessageIds.remove(mediaAubum.getId());
                        } else {
                            downloadMedia(picVideoSize, mediaAubum);
                        }
                    } else {
                        //不做任何判断，直接下载
                        downloadMedia(picVideoSize, mediaAubum);
                    }
                }
            }
        }
    }

    /**
     * Removes the spacer footer added by showBottomBar and resets all three buttons to their
     * disabled look.
     */
    public void hideBottomBar() {
        findViewById(R.id.message_media_bottom_bar).setVisibility(View.GONE);
        adapter.removeAllFooterView();

        mShardFriend.setImageResource(R.drawable.icon_not_choose_shard);
        mShardFriend.setClickable(false);
        mDeleteMessage.setImageResource(R.drawable.icon_not_choose_trash);
        mDeleteMessage.setClickable(false);
        mDownLoadMessage.setImageResource(R.drawable.icon_no_choose_download);
        mDownLoadMessage.setClickable(false);
    }

    /**
     * Adds a 54 dp blank footer so the last grid row can scroll out from under the bar.
     */
    public void showBottomBar() {
        findViewById(R.id.message_media_bottom_bar).setVisibility(View.VISIBLE);
        // Measured before the footer is added; when the list cannot scroll further down, it is
        // moved by 1000 px so the new footer comes into view.
        boolean canScroll = mRecyclerView.canScrollVertically(1);

        View view = new View(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 54));
        view.setLayoutParams(params);

        adapter.addFooterView(view);

        if (!canScroll) {
            // 延迟时间很短，要晚于更新FooterView操作
            new Handler().postDelayed(() -> mRecyclerView.scrollBy(0, 1000), 10);
        }
    }


    /**
     * Cancels pending downloads and sets destroyed; callbacks arriving afterwards skip counting
     * and toasts.
     */
    @Override
    public void onDestroy() {
        synchronized (downloadTasks) {
            if (downloadTasks.size() != 0) {
                for (FileDownloader task : downloadTasks) {
                    task.cancel();
                }
            }
        }
        destroyed = true;

        super.onDestroy();
    }

    /**
     * Acts only on events with code 2066 or 2067 whose data is a JSON object with id and isRoom.
     * Matching rows are found on an io thread, then removed and the selection, save batch and
     * forward state updated on the main thread.
     */
    @SuppressLint("CheckResult")
    @Subscribe
    public void onPictureOrVideoTakeBack(EventCenter.EventMessage message) {
        if (message.code != 2066
                && message.code != 2067) {
            return;
        }
        JsonObject obj = (JsonObject) message.data;
        long id = obj.get("id").getAsLong();
        // Ids are per table, so a recall from the other kind of chat (group or one-to-one) matches
        // nothing here.
        if (obj.get("isRoom").getAsBoolean() != isRoom) {
            return;
        }

        // Filters a copy, so the removals below on the main thread do not change the list being
        // iterated.
        Observable.fromIterable(new ArrayList<MediaAubum>(adapter.getData()))
                .filter(new Predicate<MediaAubum>() {
                    @Override
                    public boolean test(MediaAubum mediaAubum) throws Exception {
                        // Header rows hold no message, so they are excluded before the id is
                        // compared.
                        return (mediaAubum.getUserMessage() != null || mediaAubum.getGroupMessage() != null) && mediaAubum.getId() == id;
                    }
                })
                .subscribeOn(Schedulers.io()) // 指定的是上游发送事件的线程
                .observeOn(AndroidSchedulers.mainThread())// 指定的是下游接收事件的线程
                .subscribe(new Consumer<MediaAubum>() {
                    @Override
                    public void accept(MediaAubum mediaAubum) throws Exception {
                        // Also removed from the backing lists, so the paging offset drops by one.
                        adapter.getData().remove(mediaAubum);
                        userMessages.remove(mediaAubum.getUserMessage());
                        groupMessages.remove(mediaAubum.getGroupMessage());
                        adapter.notifyDataSetChanged();

                        if (adapter.getSelectedItems().contains(mediaAubum)) {
                            adapter.getSelectedItems().remove(mediaAubum);

                            // 已选中的消息被撤回,弹提示
                            showError(R.string.message_has_been_take_back);

                            // 正在保存到相册,取消下载任务
                            synchronized (downloadTasks) {
                                if (!downloadTasks.isEmpty()) {
                                    for (FileDownloader downloader : downloadTasks) {
                                        downloader.cancel();
                                    }
                                    pendingSaveCount.set(0);
                                    downloadTasks.clear();
                                }
                            }
                        }

                        // 转发个人时，消息被撤回
                        if (forwardMessageIds != null && forwardMessageIds.contains(mediaAubum.getId())) {
                            ToastUtils.show(R.string.message_has_been_take_back);
                            EventCenter.post(3006);
                            forwardMessageIds = null;
                        }

                        // 选中id列表删除对应项
                        if (adapter.getSelectedIds().contains(mediaAubum.getId())) {
                            adapter.getSelectedIds().remove(mediaAubum.getId());
                        }

                        // 删除后，多选列表为空，重置多选列表相应按钮为初始状态。
                        if (adapter.getSelectedItems() == null || adapter.getSelectedItems().isEmpty()) {
                            mDeleteMessage.setImageResource(R.drawable.icon_not_choose_trash);
                            mDeleteMessage.setClickable(false);
                            mDownLoadMessage.setImageResource(R.drawable.icon_no_choose_download);
                            mDownLoadMessage.setClickable(false);
                            mShardFriend.setImageResource(R.drawable.icon_not_choose_shard);
                            mShardFriend.setClickable(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "移除适配器中被撤回的数据项失败: ", throwable);
                    }
                });
    }
}
