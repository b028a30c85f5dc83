/*
 * Renders one sticker or GIF emoji message in a conversation list. bindData parses the JSON
 * content into an EmojiMessage, builds the long-press menu and sizes the image. It then tries a
 * chain of local sources before falling back to a remote thumbnail and a queued download. Every
 * Glide load goes through loadImage with the RequestOptions that bindData builds for the computed
 * size, so bindData must run before any load. onUpdatePath, an EventBus subscriber run on the main
 * thread, re-reads the attachment and reloads the image. The view tag under message_click_content
 * records which thumbnail is shown, so repeated binds can skip it.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.constants.EmojiType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.EmotionExtra;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.GifViewAttr;
import com.syralia.cca.module.message.bean.Menu;
import com.syralia.cca.module.message.mvp.ui.activity.PreviewEmojiActivity;
import com.syralia.cca.module.message.utils.CommonUtil;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemEmojiView extends BaseItemView {
    private static final String TAG = "ItemEmojiView";
    private RelativeLayout emojiParent;
    private ImageView failView;
    private ImageView imageView;
    private ProgressBar sendingView;
    private EmojiMessage emojiMessage;
    private List<String> menus;
    private boolean isGif;
    private GifViewAttr gifViewAttr;
    private RequestOptions requestOptions;
    /**
     * Upper bound in dp for the image. initViews converts it to pixels in maxSize, and bindData
     * passes maxSize and 60% of it to CommonUtil.calculateSize as the two limits.
     */
    private static final int MAX_SIZE_DP = 140;

    private int maxSize;

    public ItemEmojiView(@NonNull Context context) {
        super(context);
    }

    /**
     * DATA caches the source bytes on disk rather than transformed results. override makes Glide
     * decode at the size computed in bindData, and the error drawable shows when a load fails. The
     * options are replaced on every bind, so loads use the current item's size.
     */
    private void buildRequestOptions(int width, int height) {
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(width, height)
                .error(R.drawable.base_bg_cor10_dcdade)
                .fitCenter();
    }

    /**
     * Does nothing for an empty path, so callers may pass an unresolved cache path. GIFs load with
     * a listener; static images load into imageView without one.
     */
    private void loadImage(boolean isGif, String path) {

        if (TextUtils.isEmpty(path)) return;
        if (isGif) {
            Glide.with(this)
                    .asGif()
                    .load(path)
                    .apply(requestOptions)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A successful GIF load may trigger the one-time position hint in
                            // sendPointEvent.
                            sendPointEvent();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Deletes the local file that failed to load, so a later bind's exists
                            // checks skip it and move on to other sources or a download. Returning
                            // false lets Glide still apply the error drawable.
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                new File(path).delete();
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            Glide.with(this)
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    private void sendPointEvent() {
        // Runs only for GIFs, only when isFromMe is true, and only while the preference flag is
        // unset. Setting the flag at the end makes the hint fire once for as long as the
        // preference keeps its value.
        if (isGif && isFromMe && !AppPreferences.getInstance().isFirstGifTip()) {
            int[] location = new int[2];
            imageView.getLocationInWindow(location);

            int[] locations2 = new int[2];
            imageView.getLocationOnScreen(locations2);
            // The image's window coordinates are stored in gifViewAttr, which bindData created
            // with the display size and the message, and that object is posted through
            // EventCenter.
            gifViewAttr.setPoint(new Point(location[0], location[1]));
            EventCenter.post(2070, gifViewAttr);
            AppPreferences.getInstance().setFirstGifTip(true);
        }
    }

    @Override
    protected void initViews(Context context) {
        // When isFromMe is true the receive layout is inflated and the fail and sending views are
        // not looked up, so they stay null; later code null-checks them for that reason.
        inflate(context, isFromMe ? R.layout.message_item_receive_emojiview : R.layout.message_item_send_emojiview, this);
        emojiParent = (RelativeLayout) findViewById(R.id.emoji_parent);
        if (!isFromMe) {
            failView = (ImageView) findViewById(R.id.emoji_fail_iv);
            sendingView = (ProgressBar) findViewById(R.id.emoji_sending_iv);
        }
        imageView = (ImageView) findViewById(R.id.emoji_iv);
        maxSize = DensityUtils.dpToPx(context, MAX_SIZE_DP);
    }

    @Override
    protected void bindData() {
        // Sending and failure indicators apply only when isFromMe is false, which matches the
        // layout in which those views exist.
        boolean showSending = !isFromMe && status == SendStatus.SENDING;
        boolean showFail = !isFromMe && SendStatus.isFail(status);
        if (null != sendingView)
            sendingView.setVisibility(showSending ? VISIBLE : GONE);
        if (null != failView)
            failView.setVisibility(showFail ? VISIBLE : GONE);
        if (TextUtils.isEmpty(content)) return;

        emojiMessage = JsonUtil.fromJson(content, EmojiMessage.class);
        if (null == emojiMessage) return;
        // The menu is rebuilt on each bind. Collect goes first and is removed when the extra bytes
        // parse as a native EmotionExtra. Forward follows if canShowMenu is true, and then either
        // TakeBack or Delete. Example: a non-native emoji that passes both checks gets Collect,
        // Forward, TakeBack.
        menus = new ArrayList<>();
        menus.add(Menu.Collect.menu());
        if (emojiMessage.getExtra() != null && emojiMessage.getExtra().length > 0) {
            EmotionExtra emotionExtra = JsonUtil.fromJson(new String(emojiMessage.getExtra()),EmotionExtra.class);
            if (emotionExtra != null && emotionExtra.isNative()) {
                menus.remove(Menu.Collect.menu());
            }
        }

        if (canShowMenu()) {
            menus.add(Menu.Forward.menu());
        }
        if (canRecognize()) {
            menus.add(Menu.TakeBack.menu());
        } else {
            menus.add(Menu.Delete.menu());
        }

        if (null != failView) {
            failView.setOnClickListener(v -> {
                resendMessage(() -> failView.setVisibility(View.GONE));
            });
        }

        // A tap opens the preview screen with the message id and room flag; a long press shows the
        // menu built above.
        emojiParent.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PreviewEmojiActivity.class);
            intent.putExtra("id", messageId);
            intent.putExtra("isRoom", isRoom);
            getContext().startActivity(intent);
        });
        emojiParent.setOnLongClickListener(v -> {
            showMenu(menus.toArray(new String[0]));
            return true;
        });

        //获取gif图宽高
        int imageWidth = emojiMessage.getWidth();
        int imageHeight = emojiMessage.getHeight();

        // The size comes from the message's stored width and height. It is applied to both the
        // layout params and the Glide override, so the decoded bitmap matches the view.
        int[] size = CommonUtil.calculateSize(imageWidth, imageHeight, maxSize, maxSize * 0.6f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                size[0], size[1]);
        imageView.setLayoutParams(lp);
        buildRequestOptions(size[0], size[1]);

        gifViewAttr = new GifViewAttr(size[0], size[1], emojiMessage);

        // Only the exact content type image/gif counts as a GIF here; every other type loads as a
        // static image.
        isGif = emojiMessage.getContentType().equals("image/gif");

        // Source 1 is the stored path. If that file is gone, the same file name is tried in the
        // emoji, sticker and cache directories in that order. The last candidate is kept even if
        // it does not exist, and the exists check below decides whether to load it.
        if (!TextUtils.isEmpty(emojiMessage.getPath())) {

            if (!new File(emojiMessage.getPath()).exists()) {
                File file = AppFileUtils.getOrCreateFileAt(StorageManager.getEmojiDir(), new File(emojiMessage.getPath()).getName());
                if (!file.exists()) {
                    file = AppFileUtils.getOrCreateFileAt(StorageManager.getStickerDir(), new File(emojiMessage.getPath()).getName());
                    if (!file.exists())
                        file = AppFileUtils.getOrCreateFileAt(StorageManager.getCacheDir(), new File(emojiMessage.getPath()).getName());
                }
                emojiMessage.setPath(file.getAbsolutePath());
            }

            File file = new File(emojiMessage.getPath());
            if (file.exists()) {
                Logger.log("id:" + messageId + ",加载本地：" + file.getAbsolutePath());
                // Clearing the tag on a local load means a later thumbnail bind on this view will
                // not be mistaken for one already shown.
                imageView.setTag(R.id.message_click_content, "");
                loadImage(isGif, file.getAbsolutePath());
                return;
            }
        }

        // Source 2 is a file named by the MD5 plus the extension for the content type, searched in
        // the same three directories. It is used only if its content hashes to the message's MD5
        // (case-insensitive), and the message's attachment record is then pointed at it.
        String fileName = emojiMessage.getMd5() + "." + CommonUtil.getExtension(emojiMessage.getContentType());
        File file = AppFileUtils.getOrCreateFileAt(StorageManager.getEmojiDir(), fileName);
        if (!file.exists()) {
            file = AppFileUtils.getOrCreateFileAt(StorageManager.getStickerDir(), fileName);
            if (!file.exists())
                file = AppFileUtils.getOrCreateFileAt(StorageManager.getCacheDir(), fileName);
        }

        if (file.exists() && emojiMessage.getMd5().equalsIgnoreCase(Md5Utils.md5(file))) {
            Logger.log("id:" + messageId + ",加载同样：" + file.getAbsolutePath());
            imageView.setTag(R.id.message_click_content, "");
            loadImage(isGif, file.getAbsolutePath());
            MessageUtils.updateAttachmentFile(messageId, isRoom, file);
            return;
        }

        // Source 3, for native emoji only, is the repository entry of type BIG_EMOJI that matches
        // the MD5. Its path is relocated by file name as in source 1, and it is always loaded as a
        // static image.
        EmotionExtra emotionExtra = emojiMessage.getEmotionExtra();
        if (null != emotionExtra) {

            if (emotionExtra.isNative()) {
                Emoji emoji = AppDatabase.getEmojiRepository().findEmoji(EmojiType.BIG_EMOJI, emojiMessage.getMd5(), -1L);
                if (null != emoji && !TextUtils.isEmpty(emoji.getPath())) {
                    Logger.log("id:" + messageId + ",加载数据库：" + emoji.getPath());
                    imageView.setTag(R.id.message_click_content, "");
                    if (!new File(emoji.getPath()).exists()) {
                        File emojiFile = AppFileUtils.getOrCreateFileAt(StorageManager.getEmojiDir(), new File(emoji.getPath()).getName());
                        if (!emojiFile.exists()) {
                            emojiFile = AppFileUtils.getOrCreateFileAt(StorageManager.getStickerDir(), new File(emoji.getPath()).getName());
                            if (!emojiFile.exists())
                                emojiFile = AppFileUtils.getOrCreateFileAt(StorageManager.getCacheDir(), new File(emoji.getPath()).getName());
                        }
                        emoji.setPath(emojiFile.getAbsolutePath());
                    }

                    loadImage(false, emoji.getPath());
                    return;
                }
            }
        }

        // Source 4 is the MD5-named file in the sticker directory, again used only after its hash
        // matches.
        File stickerFile = AppFileUtils.getOrCreateFileAt(StorageManager.getStickerDir(), fileName);
        if (stickerFile.exists() && emojiMessage.getMd5().equalsIgnoreCase(Md5Utils.md5(stickerFile))) {
            Logger.log("id:" + messageId + ",加载贴图库：" + stickerFile.getAbsolutePath());
            imageView.setTag(R.id.message_click_content, "");
            loadImage(isGif, stickerFile.getAbsolutePath());
            MessageUtils.updateAttachmentFile(messageId, isRoom, stickerFile);
            return;
        }

        // Source 5 is a cached copy of the remote image path. The tag joins the message id and the
        // cached file's MD5, e.g. 42-<hash>. If the view already carries that tag, the thumbnail
        // is on screen and the bind stops here without queuing a download.
        String cacheFile = MessageUtils.cacheRemoteFile(emojiMessage.getImagePath());
        if (!TextUtils.isEmpty(cacheFile)) {
            String tag = messageId + "-" + Md5Utils.md5(new File(cacheFile));
            if (tag.equals(imageView.getTag(R.id.message_click_content))) return;

            imageView.setTag(R.id.message_click_content, tag);

            // With no full URL the thumbnail is the final image and nothing is queued. Otherwise
            // the thumbnail is shown as a static image and execution falls through to queue the
            // download.
            if (TextUtils.isEmpty(emojiMessage.getUrl())) {
                Logger.log("id:" + messageId + ",加载缩略图：" + cacheFile);
                loadImage(isGif, cacheFile);
                return;
            } else {
                String emojiCacheFile = MessageUtils.cacheRemoteFile(emojiMessage.getImagePath());
                Logger.log("id:" + messageId + ",加载缩略图2：" + emojiMessage.getImagePath());
                loadImage(false, emojiCacheFile);
            }

        }

        // Reached when no local copy or matching tag was found, or when a full URL still needs
        // fetching. The task receives the message id, room flag, URL, MD5 and content type.
        MessageUtils.enqueueAgencyTask(messageId, isRoom, emojiMessage.getUrl(), emojiMessage.getMd5(), emojiMessage.getContentType(), 4);

    }

    /**
     * Reacts only to event code 2054 whose data holds an entry for this message's MD5. The
     * attachment is re-read from storage, replacing emojiMessage, and reloaded with a GIF flag
     * taken from the path's extension rather than the content type. The tag is cleared so a later
     * thumbnail bind is not skipped, and the load reuses requestOptions from the last bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePath(EventCenter.EventMessage event) {
        if (event.code == 2054 && null != emojiMessage && MessageUtils.findJsonByMd5(event.data, emojiMessage.getMd5()) != null) {
            emojiMessage = (EmojiMessage) MessageUtils.findAttachment(messageId, isRoom);
            if (null != emojiMessage && !TextUtils.isEmpty(emojiMessage.getPath())) {
                if (null != imageView) {
                    imageView.setTag(R.id.message_click_content, "");
                    loadImage(emojiMessage.getPath().endsWith("gif"), emojiMessage.getPath());
                }
            }
        }
    }

    public ItemEmojiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemEmojiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
