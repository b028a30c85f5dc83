/*
 * Shows one emoji message full-screen, read from the group or user message table using the id and
 * isRoom intent extras. showPreview prefers the local file at the message's path, then falls back
 * to an image loaded through the cached remote image path. It sizes the view to the screen width
 * when the message has dimensions. Unless the message status is CLEARED, it queues a task for the
 * emoji's url and md5 with method 4. EventBus callbacks redraw the image on code 2054, show the
 * overdue tip on 2055, and close the screen on recall code 2065 for this id.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.StatusBarUtil;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class PreviewEmojiActivity extends BaseActivity {

    @BindView(R2.id.preview_iv)
    ImageView previewIv;

    @BindView(R2.id.back_iv)
    ImageView backIv;

    @BindView(R2.id.overdue_tip)
    TextView overdueTip;

    private boolean isRoom;

    private long messageId;

    private EmojiMessage emojiMessage;

    private RequestOptions requestOptions;

    /**
     * True when the stored status is CLEARED; it decides whether the overdue tip is shown and
     * whether the task is queued.
     */
    private boolean isOverdue;

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_preview_emoji;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);

        messageId = getIntent().getLongExtra("id", -1);
        isRoom = getIntent().getBooleanExtra("isRoom", false);

        backIv.setOnClickListener(v -> finish());

        // DATA caches the source bytes, override limits decoding to the screen size, and fitCenter
        // keeps the aspect ratio. Every load below shares these options.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this))
                .fitCenter();

        showPreview();

        previewIv.setOnClickListener(v -> finish());
    }

    /**
     * Leaves emojiMessage unchanged when the row is missing, has no content or is not of type
     * EMOJI, so callers check it for null. isOverdue is set whenever the row exists.
     */
    private void loadMessage() {
        String content;
        int type;
        if (isRoom) {
            GroupMessage message = AppDatabase.groupMessageDao().queryGroupMessage(messageId);
            if (message == null)
                return;
            isOverdue = message.getStatus() == SendStatus.CLEARED;
            content = message.getContent();
            type = message.getType();
        } else {
            UserMessage message = AppDatabase.userMessageDao().queryUserMessage(messageId);
            if (message == null)
                return;
            isOverdue = message.getStatus() == SendStatus.CLEARED;
            content = message.getContent();
            type = message.getType();
        }
        if (TextUtils.isEmpty(content) || type != MsgType.EMOJI) {
            return;
        }
        emojiMessage = JsonUtil.fromJson(content, EmojiMessage.class);
    }

    private void showPreview() {
        loadMessage();

        if (emojiMessage == null)
            return;

        // 部分表情包设置了宽高
        if (emojiMessage.getWidth() > 0 && emojiMessage.getHeight() > 0) {
            int maxWidth = DensityUtils.getScreenWidth(this);
            // Height follows the aspect ratio at full screen width: a 200x100 emoji on a 1080-wide
            // screen gets 100 * 1080 / 200 = 540. The float factor keeps integer division from
            // truncating the result.
            int maxHeight = (int) (emojiMessage.getHeight() * maxWidth * 1.0F / emojiMessage.getWidth());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(maxWidth, maxHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewIv.setLayoutParams(params);
        }

        // Gif content gets a white backdrop.
        if (emojiMessage.getContentType().endsWith("gif")) {
            previewIv.setBackgroundColor(Color.WHITE);
        }

        // When a local file exists it is loaded and the method returns early, so the overdue tip
        // and the task below are skipped.
        if (!TextUtils.isEmpty(emojiMessage.getPath())) {
            File file = new File(emojiMessage.getPath());

            if (file.exists()) {
                if (emojiMessage.getContentType().endsWith("gif")) {
                    Glide.with(this)
                            .asGif()
                            .load(file)
                            .apply(requestOptions)
                            .into(previewIv);
                } else {
                    Glide.with(this)
                            .load(file)
                            .apply(requestOptions)
                            .into(previewIv);
                }

                return;
            }
        }

        if (!TextUtils.isEmpty(emojiMessage.getImagePath())) {
            // The remote image path goes through the cache helper first, and Glide loads the path
            // it returns.
            String path = MessageUtils.cacheRemoteFile(emojiMessage.getImagePath());

            Glide.with(this)
                    .load(path)
                    .apply(requestOptions)
                    .into(previewIv);
        }

        // Overdue messages show the tip and never queue the task.
        overdueTip.setVisibility(isOverdue ? View.VISIBLE : View.GONE);
        if (!isOverdue)
            MessageUtils.enqueueAgencyTask(messageId, isRoom, emojiMessage.getUrl(), emojiMessage.getMd5(), emojiMessage.getContentType(), 4);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }


    @Override
    public String getPageName() {
        return PreviewEmojiActivity.class.getSimpleName();
    }


    @Subscribe
    public void onEmojiTakeBack(EventCenter.EventMessage msg) {
        switch (msg.code) {
            case 2065:
                // The data is cast to a Long message id, and only a match with this screen's id
                // closes it.
                long emojiId = (Long) msg.data;
                if (emojiId == messageId) {
                    ToastUtils.show(R.string.message_has_been_take_back);
                    finish();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePath(EventCenter.EventMessage msg) {
        if (emojiMessage == null)
            return;
        switch (msg.code) {
            case 2054:
                // Handles only events whose data holds an entry for this emoji's md5.
                JsonObject data = MessageUtils.findJsonByMd5(msg.data, emojiMessage.getMd5());
                if (data == null)
                    return;
                int method = data.get("method").getAsInt();
                // Method 4 matches the task queued in showPreview. The row is reloaded to pick up
                // the new local path before it is loaded.
                if (method == 4) {
                    loadMessage();
                    if (emojiMessage == null || TextUtils.isEmpty(emojiMessage.getPath()) || previewIv == null)
                        return;

                    if (emojiMessage.getContentType().endsWith("gif")) {
                        Glide.with(this)
                                .asGif()
                                .load(emojiMessage.getPath())
                                .apply(requestOptions)
                                .into(previewIv);
                    } else {
                        Glide.with(this)
                                .load(emojiMessage.getPath())
                                .apply(requestOptions)
                                .into(previewIv);
                    }
                }
                break;

            case 2055:
                data = MessageUtils.findJsonByMd5(msg.data, emojiMessage.getMd5());
                if (data == null)
                    return;

                // Reloading refreshes isOverdue; this handler only ever shows the tip and never
                // hides it.
                loadMessage();
                if (isOverdue) {
                    overdueTip.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
