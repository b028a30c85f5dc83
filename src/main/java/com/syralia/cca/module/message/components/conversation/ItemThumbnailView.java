/*
 * Shows an image message in a conversation as a sized picture with send-state icons, a tap action
 * that opens the media preview, and a long-press menu. bindData parses the JSON in content, sizes
 * the picture view and builds the Glide options. It then loads the first local file it finds among
 * the message path, the original path and an md5-based lookup, and falls back to the cached remote
 * thumbnail. Full-image loads report through ImageRequestListener, which falls back to the
 * thumbnail on failure and may post the one-time GIF tip once the image is ready. onUpdatePath
 * reloads the picture when event type 2054 carries method 4 for this message's md5, the same value
 * 4 that loadThumbnail passes for GIFs. The fields message, requestOptions and path are shared by
 * these calls, so bindData must have parsed a message before any load or event handling.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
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
import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.GifViewAttr;
import com.syralia.cca.module.message.bean.Menu;
import com.syralia.cca.module.message.utils.CommonUtil;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片预览控件
 */
public class ItemThumbnailView extends BaseItemView {

    private static final String TAG = "ItemThumbnailView";

    private ImageView pictureView;

    /**
     * Local file picked by bindData or onUpdatePath; it is empty or null when only the thumbnail
     * was loaded, and onPictureEdit then falls back to the URL.
     */
    private String path;

    /**
     * Rebuilt on each bind with the computed view size; both setImage and loadThumbnail apply it.
     */
    private RequestOptions requestOptions;
    /**
     * Pixel value of THUMB_SIZE dp; this and 0.6 times it are the two bounds passed to
     * calculateSize, for example 400 px and 240 px.
     */
    private int thumbSize;
    private static final int THUMB_SIZE = 200;

    private ImageMessage message;

    private ImageView failIv;
    private ProgressBar sendingProgress;
    private GifViewAttr viewAttr;
    private boolean isGif;
    /**
     * Rebuilt on each bind; the long-press listener reads whichever list is current.
     */
    private ArrayList<String> menuItems;

    public ItemThumbnailView(@NonNull Context context) {
        super(context);
    }

    public ItemThumbnailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemThumbnailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * override makes Glide decode at the laid-out size without waiting for measurement, and
     * fitCenter keeps the aspect ratio inside that box.
     */
    private void initRequestOptions(int width, int height) {
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(width, height)
                .fitCenter();
    }

    /**
     * The thumbnail request has no listener, so a failed thumbnail does not start another fallback
     * load.
     */
    private void loadThumbnail() {
        String thumbnailPath = MessageUtils.cacheRemoteFile(message.getThumbnailPath());
        if (!TextUtils.isEmpty(thumbnailPath)) {
            Glide.with(this)
                    .load(thumbnailPath)
                    .apply(requestOptions)
                    .into(pictureView);
            // A GIF with a remote URL also queues a task with kind 4, whose result arrives later
            // through onUpdatePath.
            if (message.getContentType().endsWith("gif") && !TextUtils.isEmpty(message.getUrl())) {
                MessageUtils.enqueueAgencyTask(messageId, isRoom, message.getUrl(), message.getMd5(), message.getContentType(), 4);
            }
        }
    }

    /**
     * Shown at most once: the preference flag is set right after posting, and only for an outgoing
     * (isFromMe) GIF.
     */
    private void postGifDisplayEvent() {
        if (isGif && isFromMe && !AppPreferences.getInstance().isFirstGifTip()) {
            int[] leftAndTop = new int[2];
            pictureView.getLocationInWindow(leftAndTop);
            // 这里的x，y是相对于屏幕的直接位置
            int[] pos = new int[2];
            pictureView.getLocationOnScreen(pos);
            // The tip point uses the position within the window, not the screen position.
            viewAttr.setPoint(new Point(leftAndTop[0], leftAndTop[1]));
            EventCenter.post(2070, viewAttr);
            AppPreferences.getInstance().setFirstGifTip(true);
        }
    }

    /**
     * GIFs load through asGif so they animate as a GifDrawable; other types load as a plain
     * Drawable. Both loads carry a listener for the thumbnail fallback.
     */
    private void setImage(String path) {
        if (message.getContentType().endsWith("gif")) {
            Glide.with(this).asGif()
                    .load(path)
                    .apply(requestOptions)
                    .listener(new ImageRequestListener<GifDrawable>(path))
                    .into(pictureView);
        } else {
            Glide.with(this).asDrawable()
                    .load(path)
                    .apply(requestOptions)
                    .listener(new ImageRequestListener<Drawable>(path))
                    .into(pictureView);
        }
    }

    @Override
    protected void onPictureEdit() {
        // 7 days is 604,800,000 ms, which still fits in an int; for example, a message sent 8 days
        // ago by server time counts as overtime.
        boolean sendOvertime = status == SendStatus.CLEARED ||
                (ServerClock.getInstance().getServerTime() - timestamp) > (7 * (24 * 60 * 60 * 1000));
        // An expired or cleared message with no local file shows a notice instead of opening the
        // editor.
        if (TextUtils.isEmpty(path) && sendOvertime) {
            new CommonDialog(getContext()).setContentRes(R.string.message_overdue_pic)
                    .setPositiveButtonText(ResourceUtils.getString(getContext(), R.string.message_sure), null)
                    .show();
            return;
        }
        RouteNavigator.openPhotoEditor(0, TextUtils.isEmpty(path) ? message.getUrl() : path, null);
    }

    /**
     * Fail and sending views are looked up only when isFromMe is false, so they stay null
     * otherwise; bindData null-checks them.
     */
    @Override
    protected void initViews(Context context) {
        inflate(context, isFromMe ? R.layout.message_item_receive_pictureview : R.layout.message_item_send_pictureview, this);
        if (!isFromMe) {
            failIv = findViewById(R.id.picture_fail_iv);
            sendingProgress = findViewById(R.id.picture_sending_iv);
        }
        thumbSize = DensityUtils.dpToPx(context, THUMB_SIZE);
        pictureView = findViewById(R.id.picture_iv);
    }

    @Override
    protected void bindData() {
        boolean showSending = false;
        if (!isFromMe) {
            // Both SENDING and UPLOAD count as in progress for the spinner.
            showSending = status == SendStatus.SENDING || status == SendStatus.UPLOAD;
        }
        boolean showFail = !isFromMe && SendStatus.isFail(status);

        if (sendingProgress != null) {
            sendingProgress.setVisibility(showSending ? View.VISIBLE : View.GONE);
        }

        if (failIv != null) {
            failIv.setVisibility(showFail ? View.VISIBLE : View.GONE);
        }

        menuItems = new ArrayList<>();
        if (canShowMenu()) {
            menuItems.add(Menu.Collect.menu());
            menuItems.add(Menu.Forward.menu());
        }
        if (canRecognize()) {
            menuItems.add(Menu.PictureEditor.menu());
        }

        // Each menu ends with either TakeBack or Delete, never both.
        if (canTakeBack()) {
            menuItems.add(Menu.TakeBack.menu());
        } else {
            menuItems.add(Menu.Delete.menu());
        }
        // With empty content or unparseable JSON, nothing is sized or loaded and no click
        // listeners are attached.
        if (!TextUtils.isEmpty(content)) {
            message = JsonUtil.fromJson(content, ImageMessage.class);
            if (message == null) {
                return;
            }
            int[] size = CommonUtil.calculateSize(message.getWidth(), message.getHeight(), thumbSize, 0.6f * thumbSize);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size[0], size[1]);
            viewAttr = new GifViewAttr(size[0], size[1], message);

            isGif = message.getContentType().endsWith("gif");
            pictureView.setLayoutParams(params);
            initRequestOptions(size[0], size[1]);
            // Rooms are identified by conversationId, and one-to-one chats by targetId.
            pictureView.setOnClickListener(view -> RouteNavigator.openPreviewChatMedia(messageId, isRoom, isRoom ? conversationId : targetId));
            pictureView.setOnLongClickListener(view -> {
                showMenu(menuItems.toArray(new String[0]));
                return true;
            });
            if (failIv != null) {
                failIv.setOnClickListener(v -> resendMessage(() -> failIv.setVisibility(View.GONE)));
            }

            // If this view was already bound to the same md5 and message id, the image is not
            // reloaded; layout, options and listeners above are still refreshed.
            if ((message.getMd5() + messageId).equals(pictureView.getTag(R.id.message_click_content))) {
                return;
            }

            pictureView.setTag(R.id.message_click_content, message.getMd5() + messageId);
            // 直接先找原图路径，没有就加载缩略图
            path = "";
            // Each assignment overwrites path, so after the chain it holds the last candidate
            // tried, which is empty or null when only the thumbnail is used.
            if (MessageUtils.isExistingFile(path = message.getPath())) {
                setImage(path);
            } else if (MessageUtils.isExistingFile(path = message.getOriginalPath())) {
                setImage(path);
            } else if (!TextUtils.isEmpty(path = MessageUtils.findLocalImage(message.getMd5(), message.getContentType()))) {
                setImage(path);
            } else {
                loadThumbnail();
            }
        }
    }

    /**
     * Returning false from both callbacks lets Glide still deliver the result or error to the
     * view.
     */
    private class ImageRequestListener<R> implements RequestListener<R> {
        private String imagePath;

        public ImageRequestListener(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            Logger.error(e.getMessage());
            if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                new File(imagePath).exists();
            }
            if (pictureView != null) {
                // Posting defers the thumbnail request to the view's message queue instead of
                // starting it inside the failing request's callback.
                pictureView.post(() -> loadThumbnail());
            }
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            postGifDisplayEvent();
            return false;
        }
    }

    /**
     * Runs on the main thread; a null JSON match means the event is for another message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePath(EventCenter.EventMessage message) {
        if (message.type == 2054) {
            JsonObject json = MessageUtils.findJsonByMd5(message.data, this.message.getMd5());
            if (json == null) {
                return;
            }
            int method = json.get("method").getAsInt();
            if (method == 4) {
                // Re-reads the attachment so the paths written by the finished task are visible;
                // only local files are tried here, not the thumbnail.
                this.message = (ImageMessage) MessageUtils.findAttachment(messageId, isRoom);
                if (this.message == null || pictureView == null) {
                    return;
                }
                if (MessageUtils.isExistingFile(path = this.message.getPath())) {
                    setImage(path);
                } else if (MessageUtils.isExistingFile(path = this.message.getOriginalPath())) {
                    setImage(path);
                }
            }
        }
    }
}
