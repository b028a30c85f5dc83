/*
 * Shows a chat's image and video messages in a three-column grid read from a database cursor, and
 * lets the user share, delete or save the selected items to the gallery. The chat id and room flag
 * come from the launching intent, and the flag picks the message DAO that initRecyclerView and
 * refreshAdapter query. Saving counts finished files against the selection size. Local files count
 * at once through onFileSaved. Remote ones are queued and counted when an EventBus event with code
 * 2054 names their md5. A recall event for a shown message deselects it, reloads the cursor and
 * passes its md5 to startAgencyWork.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.BaseEventHolder;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.mvp.ui.adapter.MessageAlbumAdapter;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageAlbumActivity extends BaseActivity {

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_IS_ROOM = "is_room";
    private static final int REQUEST_CODE_ALBUM = 0x7c;


    @BindView(R2.id.message_media_list)
    RecyclerView mRecyclerView;
    RelativeLayout mContainer;
    @BindView(R2.id.message_media_shard)
    ImageButton mTransf;
    @BindView(R2.id.message_media_delete)
    ImageButton mDelete;
    @BindView(R2.id.message_media_download)
    ImageButton mDownload;


    /**
     * Number of selected items saved so far. It rises by one per local file and by the stored
     * tally per completed download, and is set back to zero once every item is saved or a download
     * fails.
     */
    private AtomicInteger mSavedCount = new AtomicInteger();
    /**
     * Selection size taken when a download starts; onFileSaved compares mSavedCount against it to
     * tell when every item is done.
     */
    private int mTotalCount;
    /**
     * Maps each md5 queued by enqueueDownload to the amount that a matching 2054 event adds to
     * mSavedCount.
     */
    private HashMap<String, Integer> mDownloadCounts = new HashMap<>();
    private String mChatId;
    private boolean mIsRoom;
    private MessageAlbumAdapter mAdapter;

    /**
     * The id and room flag put here are read back in onCreate2 under the same keys; the flag
     * chooses between the room and the one-to-one message DAO.
     */
    public static void start(Activity activity, String id, boolean isRoom) {
        Intent intent = new Intent(activity, MessageAlbumActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_IS_ROOM, isRoom);
        activity.startActivity(intent);
    }

    @OnClick({R2.id.message_media_shard, R2.id.message_media_delete, R2.id.message_media_download})
    public void OnOptionClick(View view) {
        // Share and download both stop with an error if any selected item is past its time limit;
        // delete has no such check.
        if (view.getId() == R.id.message_media_shard) {
            if (mAdapter.hasOverdueItems()) {
                showError(R.string.media_over_time);
                return;
            }
            // Share hands the selected message ids and the room flag to the recent-chat picker as
            // a separate bundle from the picker options.
            Bundle args = buildSelectionArgs();
            Bundle extra = buildMessageIdsBundle(mAdapter.getSelectedIds(), mIsRoom);
            RouteNavigator.openSelectRecently(args, extra);
        } else if (view.getId() == R.id.message_media_download) {
            if (mAdapter.hasOverdueItems()) {
                showError(R.string.media_over_time);
                return;
            }
            downloadSelected();
        } else if (view.getId() == R.id.message_media_delete) {
            showDeleteDialog();
        }

    }


    /**
     * Unboxes each Long into a primitive array for the bundle; an empty selection gives an empty
     * array.
     */
    private Bundle buildMessageIdsBundle(List<Long> messageIds, boolean isRoom) {
        long[] ids = new long[messageIds.size()];
        for (int i = 0; i < messageIds.size(); i++) {
            ids[i] = messageIds.get(i);
        }

        Bundle bundle = new Bundle();
        bundle.putLongArray("messageIds", ids);
        bundle.putBoolean("isRoom", isRoom);
        return bundle;
    }


    private Bundle buildSelectionArgs() {
        Bundle args = new Bundle();
        args.putBoolean("hasRoom", true);
        args.putBoolean("withSel", true);
        return args;
    }

    /**
     * 保存到gallery
     *
     * @param file
     */
    private synchronized void onFileSaved(File file) {
        // Synchronized because it is reached both from downloadSelected and from the event
        // handler. A non-null file is counted and copied to the gallery; a null call only
        // re-checks the tally after a download event has already added to it.
        Logger.log("\u901a\u77e5\u76f8\u518c\u5237\u65b0");
        if (file != null) {
            mSavedCount.incrementAndGet();
            MessageUtils.saveImageToGallery(file);
        }
        // With nothing saved yet there is nothing to report, so a null call before any save
        // returns early.
        if (mSavedCount.get() == 0) {
            return;
        }

        // Finishes only when the count exactly equals the selection size. For example, with 3
        // selected, one local image brings the count to 1, and two 2054 events bring it to 2 and
        // then 3, which clears the selection and shows the success message.
        if (mTotalCount == mSavedCount.get()) {
            mAdapter.clearSelection();
            updateSelectionState();
            mSavedCount.set(0);
            showError(R.string.success_save_to_picture);
        }

    }

    /**
     * 删除
     */
    private void deleteSelected() {
        // Deletes each selected message in turn, and then reloads the cursor so the grid drops the
        // removed rows.
        for (int i = 0; i < mAdapter.getSelectedIds().size(); i++) {
            MessageUtils.deleteMessage(mIsRoom, mChatId, mChatId, mAdapter.getSelectedIds().get(i));
        }
        refreshAdapter();
    }

    private void showDeleteDialog() {
        BottomMenuDialog dialog = new BottomMenuDialog(this);
        // Deletion runs before the selection is cleared because deleteSelected reads the selected
        // ids.
        dialog.setDeleteButton(R.string.base_delete, view -> {
            deleteSelected();
            mAdapter.clearSelection();
            updateSelectionState();
        });
        dialog.show();
    }

    /**
     * 重置状态
     */
    private void resetSelectionUi() {
        // Puts the toolbar text back to the select label, clears the selection and greys out all
        // three action buttons so none of them responds to taps.
        resumeTask.setRightTextRes(R.string.select);
        mAdapter.clearSelection();
        mTransf.setImageResource(R.drawable.icon_not_choose_shard);
        mTransf.setClickable(false);
        mDelete.setImageResource(R.drawable.icon_not_choose_trash);
        mDelete.setClickable(false);
        mDownload.setImageResource(R.drawable.icon_no_choose_download);
        mDownload.setClickable(false);
    }

    /**
     * 下载
     */
    private void downloadSelected() {
        // The total is the full selection size, including ids whose attachment is neither an image
        // nor a video; those, and a null result, are passed over by the loop.
        mTotalCount = mAdapter.getSelectedIds().size();
        for (Long id : mAdapter.getSelectedIds()) {
            AttachmentMessage attachment = MessageUtils.findAttachment(id, mIsRoom);
            if (attachment instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) attachment;
                // Prefers the full-size local copy when its size matches the attachment size.
                if (MessageUtils.isFileSizeMatch(imageMessage.getOriginalPath(), attachment.getSize())) {
                    onFileSaved(new File(imageMessage.getOriginalPath()));
                } else if (TextUtils.isEmpty(imageMessage.getOriginalPath()) && MessageUtils.isFileSizeMatch(attachment.getPath(), attachment.getSize())) {
                    onFileSaved(new File(attachment.getPath()));
                } else {
                    // Otherwise downloads the original URL, or the regular URL when no original
                    // URL is set.
                    enqueueDownload(
                            TextUtils.isEmpty(imageMessage.getOriginal()) ? imageMessage.getUrl() : imageMessage.getOriginal(),
                            id,
                            attachment.getMd5(),
                            attachment.getContentType()
                    );
                }
            } else if (attachment instanceof VideoMessage) {
                if (!TextUtils.isEmpty(attachment.getPath())){
                    File file = new File(attachment.getPath());
                    // A local video is reused unless it is missing or its MD5 differs from the
                    // expected one. A missing or mismatched file is downloaded again.
                    if (!file.exists() || !attachment.getMd5().equalsIgnoreCase(Md5Utils.getFileMd5(file))) {
                        file.delete();
                        enqueueDownload(
                                ((VideoMessage) attachment).getUrl(), id, attachment.getMd5(), attachment.getContentType()
                        );
                    }else {
                        onFileSaved(new File(attachment.getPath()));
                    }
                }else {
                    enqueueDownload(
                            ((VideoMessage) attachment).getUrl(), id, attachment.getMd5(), attachment.getContentType()
                    );
                }

            }
        }
    }

    private void enqueueDownload(String url, long messageId, String md5, String contentType) {
        int count;
        // The first time an md5 is seen it stores 1. A repeated md5 keeps the value already
        // stored.
        if (mDownloadCounts.containsKey(md5)) {
            count = mDownloadCounts.get(md5);
            mDownloadCounts.put(md5, count);
        } else {
            mDownloadCounts.put(md5, 1);
        }
        MessageUtils.enqueueAgencyTask(messageId, mIsRoom, url, md5, contentType, 2);
    }

    /**
     * Runs on the main thread. For 2054 only an md5 enqueued from this screen adds to the tally;
     * any other md5 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateDownload(EventCenter.EventMessage eventMessage) {

        if (eventMessage.code == 2054) {
            JsonObject msg = (JsonObject) eventMessage.data;
            String md5 = msg.get("md5").getAsString();
            Integer count = mDownloadCounts.get(md5);
            if (count == null) {
                return;
            }

            // Adds the tally for this md5, then calls onFileSaved with null so that the completion
            // check runs without saving a file again.
            mSavedCount.addAndGet(count);
            onFileSaved(null);
        }
        // On a failed download the partial count is dropped and the selection cleared, so a later
        // save starts again from zero.
        if (eventMessage.code == 2055) {
            mSavedCount.set(0);
            mAdapter.clearSelection();
            updateSelectionState();
            showError(R.string.base_download_failed);
        }
    }

    private void checkSelectedSize() {
        if (mAdapter.getSelectedIds() != null) {
            mAdapter.getSelectedIds().size();
        }
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The toolbar is stored in resumeTask, which resetSelectionUi later uses to restore the
        // select label.
        resumeTask = new Toolbar2.Builder()
                .setLightThemeColor(android.R.color.transparent)
                .useBackIcons()
                .setSearchIcon(R.string.message_media_title)
                .setRightTextRes(R.string.select)
                .setRightClickListener(view -> onSelectAction())
                .buildForActivity(this);

        // The extras must be read before initRecyclerView, which uses both values to choose and
        // query the DAO.
        mChatId = getIntent().getStringExtra(EXTRA_ID);
        mIsRoom = getIntent().getBooleanExtra(EXTRA_IS_ROOM, false);
        initRecyclerView();
    }

    private void onSelectAction() {
    }


    @Subscribe
    @SuppressLint("CheckResult")
    public void onPictureOrVideoTakeBack(EventCenter.EventMessage event) {

        // Both codes carry a JSON object whose id field holds the recalled message id.
        if (event.code == 2066 || event.code == 2067) {
            JsonObject object = (JsonObject) event.data;
            long messageId = object.get("id").getAsLong();
            ToastUtils.show(R.string.message_has_been_take_back);
            // Drops the recalled message from the selection before reloading, so a later action
            // does not include it.
            mAdapter.deselect(messageId);
            refreshAdapter();
            AttachmentMessage message = MessageUtils.findAttachment(messageId, mIsRoom);
            if (message != null) {
                // A null result means the message has no stored attachment, so no md5 is passed
                // on.
                MessageUtils.startAgencyWork(mIsRoom, message.getMd5(), 2);
            }
            EventCenter.post(3006);
            checkSelectedSize();

        }
    }

    private void refreshAdapter() {
        // Builds the same query as initRecyclerView and swaps the adapter's cursor instead of
        // creating a new adapter.
        Cursor cursor = mIsRoom ? DatabaseManager.getRoomMessageDao().getMediaCursor(mChatId)
                : DatabaseManager.getMessageDao().getMediaCursor(mChatId);
        mAdapter.setCursor(cursor);
    }


    private void initRecyclerView() {
        Cursor cursor = mIsRoom ? DatabaseManager.getRoomMessageDao().getMediaCursor(mChatId)
                : DatabaseManager.getMessageDao().getMediaCursor(mChatId);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        final GridLayoutManager glm = layoutManager;
        // The lookup reads mAdapter only during layout, so it must be assigned below before the
        // RecyclerView gets the adapter.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Time header items (view type 999) span the whole row
                return mAdapter.getItemViewType(position) == 999 ? 3 : 1;
            }
        });

        mAdapter = new MessageAlbumAdapter(this, cursor, mIsRoom);
        // Stable ids are enabled before the adapter is attached to the RecyclerView.
        mAdapter.setHasStableIds(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Scrolls to the last cursor position once the grid is set up.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);


    }


    @Override
    public int getLayoutId() {
        return R.layout.message_activity_message_media;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onReceiveEvent(BaseEventHolder.BaseEvent baseEvent) {

    }

    private void updateSelectionState() {
    }

}
