/*
 * Renders a file attachment bubble and drives its upload and download state. bindData builds the
 * menu, sets the spinner, fail and pause icons from the inherited status, and parses the content
 * into a FileMessage. It then wires the tap: open a local copy whose MD5 matches, else a stored
 * attachment, else download from the URL. The inherited status field is also written here by
 * startDownload and the event handlers, and the pause-icon listener and later events branch on it.
 * Progress, failure and completion arrive as EventBus events on the main thread, matched to this
 * view by MD5 and message id.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.network.util.NetworkStatus;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.network.UploadCall;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ProgressCallbacks;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.Menu;
import com.syralia.cca.module.message.mvp.ui.activity.NoSupportFileActivity;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文档消息视图
 */
public class ItemDocumentView extends BaseItemView {
    private final static String TAG = "ItemDocumentView";

    private TextView fileNameText;
    private ImageView typeIcon;
    private TextView typeText;
    private TextView progressText;
    private ConstraintLayout parentLayout;
    private ProgressBar progressBar;
    private ProgressBar sendProgress;
    private ImageView failIcon;
    private ImageView pauseIcon;
    /**
     * Byte size from the message; the base for the total and done sizes in the progress text.
     */
    private int fileSize;
    /**
     * Set in bindData and replaced after an attachment lookup in the tap handler; onUpdateProgress
     * ignores events while it is null.
     */
    private FileMessage fileMessage;
    private List<String> menuItems;

    public ItemDocumentView(@NonNull Context context) {
        super(context);
    }

    public ItemDocumentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemDocumentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void openFile() {
        NoSupportFileActivity.start(getContext(), fileMessage.getPath(), fileMessage.getFileName(), fileMessage.getUrl());
    }

    /**
     * After resendMessage calls back, the bubble returns to the sending spinner with no fail or
     * pause icon.
     */
    private void resendFile() {
        resendMessage(() -> updateFileState(true, false, false));
    }

    /**
     * Pause doubles as the in-transfer marker, so the pause icon shows while a transfer runs. When
     * pause is false, the progress text goes back to the total size and the bar to 0. Callers that
     * have just set progress must therefore pass pause true to keep it.
     */
    private void updateFileState(boolean sending, boolean fail, boolean pause) {
        if (!isFromMe && sendProgress != null) {
            sendProgress.setVisibility(sending ? View.VISIBLE : View.GONE);
        }
        failIcon.setVisibility(fail ? View.VISIBLE : View.GONE);
        pauseIcon.setVisibility(pause ? View.VISIBLE : View.GONE);
        if (!pause) {
            progressText.setText(UIUtil.formatSize(fileSize));
            progressBar.setProgress(0);
        }
    }

    /**
     * The status is stored as DOWNLOADING and mirrored in the field before the task is enqueued.
     * Events 2053, 2054 and 2055 are dropped unless the field allows them. The task is keyed by
     * messageId and given the URL, the MD5, a generic binary MIME type and the value 5. The pause
     * icon then marks the transfer.
     */
    private void startDownload() {
        MessageUtils.updateMessageStatus(isRoom, messageId, SendStatus.DOWNLOADING);
        status = SendStatus.DOWNLOADING;
        MessageUtils.enqueueAgencyTask(messageId, isRoom, fileMessage.getUrl(), fileMessage.getMd5(),
                "application/octet-stream", 5);
        updateFileState(false, false, true);
    }

    /**
     * Called for a DOWNLOADING message from the pause icon and on take-back; it passes the MD5 and
     * 5, not the message id.
     */
    private void cancelUpload() {
        MessageUtils.startAgencyWork(isRoom, fileMessage.getMd5(), 5);
    }

    /**
     * Called for an UPLOAD message. If an UploadCall is registered under messageId it is
     * cancelled; otherwise the stored status is set to FAIL directly. Either way the bubble shows
     * the fail icon.
     */
    private void toggleDownload() {
        UploadCall call = (UploadCall) ProgressCallbacks.getCallbacks().get(messageId);
        if (call != null) {
            call.cancel();
            updateFileState(false, true, false);
        } else {
            MessageUtils.updateMessageStatus(isRoom, messageId, SendStatus.FAIL);
            updateFileState(false, true, false);
        }
    }

    @Override
    protected void initViews(Context context) {
        // isFromMe picks the receive layout; only the other layout has the send spinner.
        inflate(context, isFromMe ? R.layout.message_item_receive_documentview : R.layout.message_item_send_documentview, this);
        parentLayout = findViewById(R.id.file_parent);
        fileNameText = findViewById(R.id.file_name_tv);
        typeIcon = findViewById(R.id.file_type_iv);
        typeText = findViewById(R.id.file_type_tv);
        progressText = findViewById(R.id.file_progress_tv);
        progressBar = findViewById(R.id.file_progress_pb);
        failIcon = findViewById(R.id.file_fail_iv);
        pauseIcon = findViewById(R.id.file_pause_iv);

        if (!isFromMe) {
            sendProgress = findViewById(R.id.file_sending_iv);
        }
    }

    @Override
    protected void bindData() {
        // The menu and status icons are set before parsing, so they apply even with empty content.
        menuItems = new ArrayList<>();
        if (canShowMenu()) {
            menuItems.add(Menu.Forward.menu());
        }

        if (canTakeBack()) {
            menuItems.add(Menu.TakeBack.menu());
        } else {
            menuItems.add(Menu.Delete.menu());
        }

        if (isFromMe) {
            boolean downloading = status == SendStatus.DOWNLOADING;
            boolean downloadFailed = status == SendStatus.DOWNLOAD_FAIL;
            // When isFromMe, a running download shows the pause icon and a failed one the fail
            // icon. Otherwise SENDING shows the spinner, UPLOAD the pause icon, and any fail
            // status the fail icon.
            updateFileState(false, downloadFailed, downloading);
        } else {
            boolean uploading = status == SendStatus.UPLOAD;
            boolean failed = SendStatus.isFail(status);
            updateFileState(status == SendStatus.SENDING, failed, uploading);
        }

        if (!TextUtils.isEmpty(content)) {
            fileMessage = JsonUtil.fromJson(content, FileMessage.class);
            if (fileMessage == null) {
                return;
            }

            String fileName = fileMessage.getFileName();
            fileNameText.setText(fileName);
            fileSize = fileMessage.getSize();
            progressText.setText(UIUtil.formatSize(fileSize));
            typeText.setText(UIUtil.getFileExtension(fileName));
            typeIcon.setImageResource(UIUtil.getFileTypeIcon(fileName));


            // When isFromMe, a file already present as a valid attachment is marked READ in
            // storage; the status field is left unchanged for this bind.
            if (isFromMe && status != SendStatus.READ) {
                if (MessageUtils.getValidAttachmentFile(messageId, isRoom) != null) {
                    MessageUtils.updateMessageStatus(isRoom, messageId, SendStatus.READ);
                }
            }

            parentLayout.setOnClickListener(v -> {
                Logger.debug(fileMessage.toString());

                //如果来自我，同时当前文件不存在，就将之前附件所处的目录改变到当前存储根目录
                if (isFromMe && !TextUtils.isEmpty(fileMessage.getPath())
                        && !new File(fileMessage.getPath()).exists()) {
                    // The path is rebuilt from the current storage root and the old file name,
                    // e.g. /old/dir/a.pdf becomes a.pdf under the root.
                    File fileByName = AppFileUtils.getOrCreateFileAt(StorageManager.getStorageRoot(), new File(fileMessage.getPath()).getName());

                    fileMessage.setPath(fileByName.getAbsolutePath());
                }

                // Lookup order: a local path whose MD5 matches opens directly. Otherwise a valid
                // stored attachment is written back and re-read before opening. With no file at
                // all, the checks below apply, and with an empty URL and no toast case the tap
                // does nothing.
                if (MessageUtils.isMd5Match(fileMessage.getPath(), fileMessage.getMd5())) {
                    openFile();
                } else {
                    File attachmentFile = MessageUtils.getValidAttachmentFile(messageId, isRoom);
                    if (attachmentFile != null) {
                        MessageUtils.updateAttachmentFile(messageId, isRoom, attachmentFile);
                        fileMessage = (FileMessage) MessageUtils.findAttachment(messageId, isRoom);
                        openFile();
                    } else {
                        // Checked in order: an unavailable status when isFromMe is false, then
                        // expiry, then a download that needs a URL. Off Wi-Fi, a dialog asks
                        // before downloading.
                        if (!isFromMe && SendStatus.isUnavail(status)) {
                            ToastUtils.showToast(R.string.message_file_no_exist_cannot_open);
                        } else if (isTimeout()) {
                            ToastUtils.showToast(R.string.message_overdue_file);
                        } else if (!TextUtils.isEmpty(fileMessage.getUrl())) {
                            if (NetworkStatus.isWifi(getContext())) {
                                startDownload();
                            } else {
                                new CommonDialog(getContext())
                                        .hideTitleBar()
                                        .setContentRes(R.string.message_no_wifi)
                                        .setNegativeButtonRes(R.string.base_cancel)
                                        .setPositiveButtonResAndListener(R.string.base_sure, view -> startDownload())
                                        .show();
                            }
                        }
                    }
                }
            });

            parentLayout.setOnLongClickListener(v -> {
                showMenu(menuItems.toArray(new String[0]));
                return true;
            });

            // Branches on the current status field, which events may have changed since bind.
            // DOWNLOADING goes through cancelUpload, UPLOAD through toggleDownload, and anything
            // else just shows the fail icon.
            pauseIcon.setOnClickListener(v -> {
                int status1 = status;
                if (status1 == SendStatus.DOWNLOADING) {
                    cancelUpload();
                } else if (status1 == SendStatus.UPLOAD) {
                    toggleDownload();
                } else {
                    updateFileState(false, true, false);
                }
            });

            // The other layout resends, while isFromMe retries by replaying the bubble tap, which
            // opens or downloads again.
            failIcon.setOnClickListener(v -> {
                if (!isFromMe) {
                    resendFile();
                } else {
                    parentLayout.performClick();
                }
            });
        }
    }

    /**
     * Only event 2068 is handled; the running transfer is stopped the same way the pause icon
     * stops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileTakeBack(EventCenter.EventMessage eventMessage) {
        switch (eventMessage.type) {
            case 2068:
                // Only the view of the message taken back ("+id" group, "-id" one-to-one) stops.
                if (!((isRoom ? "+" : "-") + messageId).equals(eventMessage.data)) {
                    break;
                }
                // With messageId 42 in a room, only data "+42" gets here; "-42" would be the
                // one-to-one message with that id.
                if (status == SendStatus.DOWNLOADING) {
                    cancelUpload();
                } else if (status == SendStatus.UPLOAD) {
                    toggleDownload();
                }
                break;
        }
    }

    /**
     * Events 2022 to 2026 are matched by MD5 and messageId, and an empty bundle means another
     * file. Events 2053 to 2055 are matched by MD5 only, and only while the field says
     * DOWNLOADING; 2054 also accepts DOWNLOAD_FAIL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgress(EventCenter.EventMessage eventMessage) {
        if (fileMessage == null) {
            return;
        }
        switch (eventMessage.type) {
            case 2023:
                Bundle beginBundle = MessageUtils.findCollectedBundle(eventMessage.data, fileMessage.getMd5(), messageId);
                if (beginBundle.isEmpty()) {
                    return;
                }

                // Sets status to UPLOAD so the pause icon shows and a pause-icon tap routes to
                // toggleDownload.
                status = SendStatus.UPLOAD;
                updateFileState(false, false, true);
                break;
            case 2022:
                Bundle progressBundle = MessageUtils.findCollectedBundle(eventMessage.data, fileMessage.getMd5(), messageId);
                if (progressBundle.isEmpty()) {
                    return;
                }


                int bundleProgress = progressBundle.getInt("progress");
                // Progress of 0 or above 100 is ignored. The long cast avoids int overflow: for
                // fileSize 50,000,000 at 50 the int product 2,500,000,000 is out of range, while
                // long math gives 25,000,000. The text shows the total first, then the done size.
                if (bundleProgress > 0 && bundleProgress <= 100) {
                    progressBar.setProgress(bundleProgress);
                    String bundleProgressText = UIUtil.formatSize(fileSize) + "/" + UIUtil.formatSize((int) ((long) fileSize * bundleProgress / 100L));
                    progressText.setText(bundleProgressText);
                }

                break;
            case 2024:
            case 2025:
                Bundle failCancelBundle = MessageUtils.findCollectedBundle(eventMessage.data, fileMessage.getMd5(), messageId);
                if (failCancelBundle.isEmpty()) {
                    return;
                }

                // Both 2024 and 2025 leave the bubble failed, with the progress text and bar
                // reset.
                status = SendStatus.FAIL;
                updateFileState(false, true, false);
                break;

            case 2026:
                Bundle resetBundle = MessageUtils.findCollectedBundle(eventMessage.data, fileMessage.getMd5(), messageId);
                if (resetBundle.isEmpty()) {
                    return;
                }

                // Returns to the sending spinner with the progress reset.
                status = SendStatus.SENDING;
                updateFileState(true, false, false);
                break;

            case 2053:
                if (status != SendStatus.DOWNLOADING) {
                    return;
                }

                JsonObject progressJsonObject = MessageUtils.findJsonByMd5(eventMessage.data, fileMessage.getMd5());
                if (progressJsonObject != null) {
                    // A missing progress field counts as 0 and is ignored. updateFileState gets
                    // pause true after progress is set, so it leaves the new text and bar in
                    // place.
                    int jsonProgress = progressJsonObject.has("progress") ? progressJsonObject.get("progress").getAsInt() : 0;
                    if (jsonProgress > 0 && jsonProgress <= 100) {
                        progressBar.setProgress(jsonProgress);
                        String jsonProgressText = UIUtil.formatSize(fileSize) + "/" + UIUtil.formatSize((int) ((long) fileSize * jsonProgress / 100L));
                        progressText.setText(jsonProgressText);
                        updateFileState(false, false, true);
                    }
                }
                break;

            case 2055:
                if (status != SendStatus.DOWNLOADING) {
                    return;
                }

                JsonObject failJsonObject = MessageUtils.findJsonByMd5(eventMessage.data, fileMessage.getMd5());
                if (failJsonObject != null) {
                    // Failure shows the fail icon; when isFromMe, tapping it replays the bubble
                    // tap and so tries the download again.
                    status = SendStatus.DOWNLOAD_FAIL;
                    updateFileState(false, true, false);
                    progressText.setText(UIUtil.formatSize(fileSize));
                }
                break;

            case 2054:
                if (status != SendStatus.DOWNLOADING && status != SendStatus.DOWNLOAD_FAIL) {
                    return;
                }

                JsonObject completeJsonObject = MessageUtils.findJsonByMd5(eventMessage.data, fileMessage.getMd5());
                if (completeJsonObject != null) {
                    // Completion sets the field to READ and clears all icons, and updateFileState
                    // resets the progress text to the total size.
                    status = SendStatus.READ;
                    updateFileState(false, false, false);
                }
                break;
        }
    }
}
