/*
 * WorkManager task that saves a picture to the user's stickers from its input data. With a
 * messageId it looks the attachment up through MessageUtils and saves it as an image or a sticker
 * message by its type; otherwise it saves the file at path along with its measured size.
 */
package com.syralia.cca.module.message.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.module.base.util.ImageSaver;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;

/**
 * 收藏表情: adds a picture to the user's own stickers, either the image or sticker of a chat
 * message (messageId above -1) or a local picture file (path).
 */
public class CollectWorker extends Worker {

    public CollectWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        boolean isRoom = getInputData().getBoolean("isRoom", false);
        // A missing messageId reads as -1 and leads to the path branch; 0 and above count as a
        // message id.
        long messageId = getInputData().getLong("messageId", -1);
        String path = getInputData().getString("path");
        try {
            if (messageId > -1) {
                AttachmentMessage attachment = MessageUtils.findAttachment(messageId, isRoom);
                if (attachment instanceof ImageMessage) {
                    MessageUtils.saveImageAsEmoji((ImageMessage) attachment);
                } else if (attachment instanceof EmojiMessage) {
                    MessageUtils.saveEmojiMessage((EmojiMessage) attachment);
                } else {
                    // Any other attachment, including none found, fails at once without retry.
                    return Result.failure();
                }
                return Result.success();
            }
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                return Result.failure();
            }
            // The image size is read from the file itself; the last two arguments are left null.
            MessageUtils.saveImageEmoji(new File(path), ImageSaver.getImageSize(path), null, null);
            return Result.success();
        } catch (Exception e) {
            Logger.error("收藏表情失败: ", e);
            // Every exception ends in failure rather than retry, so a failed save is not attempted
            // again.
            return Result.failure();
        }
    }
}
