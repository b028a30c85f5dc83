/*
 * Shows one picture message inside a media preview pager. It reads the message by id from the
 * group or user store and parses its JSON into an ImageMessage. It then displays the best local
 * file it can find: the original, then the normal path, then a file found by md5. When none
 * exists, it starts a download and shows the thumbnail meanwhile. Tall pictures go to a
 * subsampling view and the rest to a PhotoView through Glide. Download progress and results arrive
 * as EventCenter events, matched to this view by the picture md5 and received only between attach
 * and detach; setData must run before showMoreMenu, which reads imageMessage.
 */
package com.syralia.cca.module.message.components.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.qrcode.decode.DecodeResultHelper;
import com.syralia.cca.comp.qrcode.image.DecodeListener;
import com.syralia.cca.comp.qrcode.image.ImageDecodeTask;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.util.SwipeCloseHelper;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.module.base.util.ImageSaver;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.PhotoView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.action.OnCloseListener;
import com.syralia.cca.module.message.action.MediaPreviewListener;
import com.syralia.cca.module.message.mvp.ui.activity.PreviewChatMediaPageActivity;
import com.syralia.cca.module.message.utils.CommonUtil;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ItemPreviewImageView extends FrameLayout {
    public static final String TAG = "PreviewMedia";
    public static final boolean DEBUG_ENABLED = false;
    /**
     * Equals 604,800,000 ms. A message whose server-clock age exceeds it is treated as expired by
     * getAttachmentMessage.
     */
    public static final long ONE_WEEK_MILLIS = 7 * 24 * 3600 * 1000L;


    /**
     * Views are bound by ButterKnife in initView. imageIv shows ordinary and GIF pictures,
     * subImageIv shows only long pictures, and lookTv carries both the view-original label and its
     * download percentage.
     */
    @BindView(R2.id.image_iv)
    PhotoView imageIv;
    @BindView(R2.id.subsamplingImageView)
    SubsamplingScaleImageView subImageIv;
    @BindView(R2.id.pb)
    ProgressBar pb;
    @BindView(R2.id.pb_tv)
    TextView pbTv;
    @BindView(R2.id.look_tv)
    TextView lookTv;
    @BindView(R2.id.download_iv)
    ImageView downloadIv;
    @BindView(R2.id.overdue_tip)
    TextView overdueTip;
    @BindView(R2.id.id_view_message_item_preview_image_view_debug_id)
    TextView debugId;


    /**
     * Menu labels read once in initView; the menu callbacks compare the chosen text against them
     * to tell the items apart.
     */
    private String scanQrcodeText;
    private String savePicText;
    private String relayText;
    private String editText;

    /**
     * Only the latest menu is kept, so a new one can dismiss the one already on screen.
     */
    private BottomMenuDialog menuDialog;
    /**
     * Parsed message content, replaced on each successful getAttachmentMessage call;
     * refreshContent may rewrite its original and path values to local file paths.
     */
    private ImageMessage imageMessage;
    private long messageId;
    private boolean isGroup;
    private MediaPreviewListener operationListener;
    private OnCloseListener closeListener;
    private RequestOptions requestOptions;
    /**
     * Set by setDownloadIvVisibility(true) and restored by setDownloadIvVisibility(false); it
     * defaults to 0, which is View.VISIBLE.
     */
    private int savedDownloadVisibility;
    /**
     * 资源是否过期或者撤销
     **/
    private boolean expired;
    /**
     * True when the stored message status is SendStatus.CLEARED. Together with expired, it trims
     * menu items and stops the download started from refreshContent.
     */
    private boolean invalidStatus;
    private SwipeCloseHelper pendingLoader;
    /**
     * Set by setImage once Glide delivers the drawable; a long image is shown in subImageIv, and
     * isZoomed reports false for it.
     */
    private boolean longImage = false;
    /**
     * True while the subsampling view's center y equals centerY, the center captured when the long
     * image finished loading, that is, while the image has not been panned vertically.
     */
    private boolean atCenter = true;
    private float centerY;

    public ItemPreviewImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ItemPreviewImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemPreviewImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor routes here, so the layout is inflated and bound before any other method
     * touches the views.
     */
    private void initView(Context context) {
        inflate(context, R.layout.message_item_preview_image_view, this);
        ButterKnife.bind(this);

        // Glide decodes at most at screen size and scales down inside it, which bounds memory for
        // large photos; AUTOMATIC lets Glide choose what to keep in its disk cache.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context))
                .centerInside();

        scanQrcodeText = ResourceUtils.getString(getContext(), R.string.base_scan_qrcode);
        savePicText = ResourceUtils.getString(getContext(), R.string.base_save_pic);
        relayText = ResourceUtils.getString(getContext(), R.string.message_more_relay);
        editText = ResourceUtils.getString(getContext(), R.string.edit);
    }

    /**
     * Chooses what to show, in priority order: an existing original file, an existing path file, a
     * local file found by md5 and mime type, and otherwise a delayed download plus the thumbnail.
     * Visibilities are reset first because the same view can be filled again for another message.
     */
    private void refreshContent() {
        subImageIv.setVisibility(View.GONE);
        lookTv.setVisibility(View.GONE);
        downloadIv.setVisibility(View.VISIBLE);
        imageIv.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        overdueTip.setVisibility(View.GONE);
        // Compares each new center with the one captured in onImageLoaded; because this is exact
        // float equality, any vertical pan clears atCenter.
        subImageIv.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {

            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
                atCenter = centerY == newCenter.y;
            }
        });


        subImageIv.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                centerY = subImageIv.getState().getCenter().y;
            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {

            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }
        });
        // A non-empty original that is not an existing file is replaced by the same file name
        // under the image directory. onViewClicked re-reads the message first, so its downloads
        // use the stored value rather than this rewritten one.
        if (!TextUtils.isEmpty(imageMessage.getOriginal()) && !new File(imageMessage.getOriginal()).exists()) {
            File file = FileUtils2.getOrCreateFileAt(StorageManager.getImageDir(), new File(imageMessage.getOriginal()).getName());
            imageMessage.setOriginal(file.getAbsolutePath());
        }

        // A missing path file is looked up by name in the image directory, then in the fallback
        // directory. hasLocalPicture ends true only if one of the three locations holds the file.
        boolean hasLocalPicture = false;
        if (!TextUtils.isEmpty(imageMessage.getPath())) {
            if (!new File(imageMessage.getPath()).exists()) {
                File imageFile = FileUtils2.getOrCreateFileAt(StorageManager.getImageDir(), new File(imageMessage.getPath()).getName());
                if (imageFile.exists()) {
                    imageMessage.setPath(imageFile.getAbsolutePath());
                    hasLocalPicture = true;
                } else {
                    imageFile = FileUtils2.getOrCreateFileAt(StorageManager.getFallbackImageDir(), new File(imageMessage.getPath()).getName());
                    if (imageFile.exists()) {
                        imageMessage.setPath(imageFile.getAbsolutePath());
                        hasLocalPicture = true;
                    }
                }

            } else {
                hasLocalPicture = true;
            }
        }

        // The view-original label appears only when an original exists but neither its file nor a
        // local image matching md5, type and size is present. The size suffix is added only for a
        // positive size.
        if (!TextUtils.isEmpty(imageMessage.getOriginal()) && !MessageUtils.isExistingFile(imageMessage.getOriginalPath()) && TextUtils.isEmpty(MessageUtils.findLocalImageBySize(imageMessage.getMd5(), imageMessage.getContentType(), imageMessage.getSize()))) {
            lookTv.setVisibility(View.VISIBLE);
            String text = getResources().getString(R.string.message_look_origin);
            if (imageMessage.getSize() > 0) {
                text = text + "(" + CommonUtil.formatFileSize(imageMessage.getSize()) + ")";
            }
            lookTv.setText(text);
        }
        // 过期或撤销且本地无图片时，只显示过期提示
        if (!hasLocalPicture && (invalidStatus || expired)) {
            overdueTip.setVisibility(View.VISIBLE);
            downloadIv.setVisibility(View.GONE);
            lookTv.setVisibility(View.GONE);
        }
        Logger.debug("id=" + messageId + ",path:" + imageMessage.getPath() + ",originalPath:" + imageMessage.getOriginalPath());

        // An empty content type falls back to image/jpeg for the md5 lookup and for the download
        // request.
        String mimeType = imageMessage.getContentType();
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "image/jpeg";
        }

        // 不比较的话，无论如何都先加载原图
        if (MessageUtils.isExistingFile(imageMessage.getOriginalPath())) {
            setImage(imageMessage.getOriginalPath());
            return;
        }

        if (MessageUtils.isExistingFile(imageMessage.getPath())) {
            setImage(imageMessage.getPath());
            return;
        }

        String localFile = MessageUtils.findLocalImage(imageMessage.getMd5(), mimeType);
        if (!TextUtils.isEmpty(localFile)) {
            setImage(localFile);
            return;
        }

        // Downloads only for a live, unexpired message that has a URL. The last argument 0 is one
        // of the method values checked in updatePicture, where 0 leads to showing the path file.
        // postDelayed runs the request 100 ms later on the main thread, after refreshContent has
        // returned.
        if (!invalidStatus && !expired && !TextUtils.isEmpty(imageMessage.getUrl())) {
            pb.setVisibility(View.VISIBLE);
            pbTv.setText("");
            String finalMimeType = mimeType;
            // 延迟发起图片下载
            postDelayed(() -> MessageUtils.enqueueAgencyTask(messageId, isGroup,
                    imageMessage.getUrl(), imageMessage.getMd5(),
                    finalMimeType, 0), 100);
        }
        // The thumbnail is shown whenever it is set, even while the download runs; a later success
        // event replaces it through setImage.
        if (!TextUtils.isEmpty(imageMessage.getThumbnailPath())) {
            setImage(MessageUtils.cacheRemoteFile(imageMessage.getThumbnailPath()));
        }
    }

    /**
     * Loads path into imageIv through Glide. GIFs are animated; other images are classed by pixel
     * size against the screen to pick between fit-center, the current scale type and the
     * long-image view. An empty path does nothing.
     */
    private void setImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // sizes[0] is compared with the screen width and sizes[1] with the screen height below, so
        // they hold the picture's width and height.
        int[] sizes = ImageSaver.getImageSize(path);

        String type = ImageSaver.getImageType(path);
        if (type.equalsIgnoreCase("gif")) {
            Glide.with(this)
                    .asGif()
                    .load(path)
                    .apply(requestOptions)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The scale-type change is posted 500 ms after the frame arrives;
                            // returning false lets Glide still set the drawable itself.
                            imageIv.postDelayed(() -> imageIv.setScaleType(ImageView.ScaleType.FIT_CENTER), 500);
                            return false;
                        }
                    }).into(imageIv);

        } else {
            int height = DensityUtils.getScreenHeight(getContext());
            int width = DensityUtils.getScreenWidth(getContext());
            // heightRate exceeds 1 exactly when the picture's height-to-width ratio exceeds the
            // screen's. Example: a 1000 by 4000 picture on a 1080 by 2160 screen gives 4.0 - 2.0 +
            // 1 = 3.0.
            float heightRate = (sizes[1] * 1.f / sizes[0] - height * 1.f / width + 1);

            Glide.with(this)
                    .load(path)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageIv.setImageDrawable(resource);
                            // Cases are checked in order. A picture smaller than the screen on
                            // both axes gets fit-center. One that is taller in ratio and taller
                            // than the screen, as in the 1000 by 4000 example, becomes a long
                            // image loaded 500 ms later. Anything else keeps the CENTER_INSIDE set
                            // in setData.
                            if (sizes[0] < width && sizes[1] < height) { // 小于屏幕的图片
                                imageIv.postDelayed(() -> imageIv.setScaleType(ImageView.ScaleType.FIT_CENTER), 500);
                                longImage = false;
                            } else if (heightRate > 1 && sizes[1] > height) {// 判定为长图片
                                longImage = true;
                                imageIv.postDelayed(() -> loadLongImage(path, sizes), 500);
                            } else { // 判定为普通图片
                                longImage = false;
                            }
                        }
                    });
        }
    }

    /**
     * Offers forward, save and edit. Expired or cleared messages lose forward, and also lose save
     * and edit when there is no path. Always returns false, including when no item remains and no
     * menu is shown. After showing the menu it starts the QR scan, which may replace the menu.
     */
    public boolean showMoreMenu() {
        List<String> actionItems = new ArrayList<>(Arrays.asList(relayText, savePicText, editText));
        if (invalidStatus || expired) {
            actionItems.remove(relayText);
            if (TextUtils.isEmpty(imageMessage.getPath())) {
                actionItems.remove(savePicText);
                actionItems.remove(editText);
            }
        }

        if (actionItems.size() == 0) {
            return false;
        }

        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }

        // Save reuses the download button's click handler, so saving follows the same
        // local-file-or-download logic. Edit opens the photo editor on the path resolveImagePath
        // picks for this message and its state.
        menuDialog = new BottomMenuDialog(getContext()).setItemsFromTexts(actionItems.toArray(new String[0])).setOnItemSelect(s -> {
            if (relayText.equals(s)) {
                if (operationListener != null) {
                    operationListener.onImageClick(messageId, imageMessage);
                }
            } else if (savePicText.equals(s)) {
                downloadIv.performClick();
            } else if (editText.equals(s)) {
                String fileLocalPath = MessageUtils.resolveImagePath(imageMessage, invalidStatus, expired);
                RouteNavigator.openPhotoEditor(0, fileLocalPath, null);
            }
        });

        // A failure to show the dialog is only printed, so the QR scan below still runs.
        try {
            menuDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scanImageQrcode();
        return false;
    }

    /**
     * Tries to decode a QR code from the path file and skips GIF drawables and a missing or empty
     * path. On success it dismisses the current menu and rebuilds it with a scan item, whose
     * selection passes the decoded text to DecodeResultHelper.
     */
    private void scanImageQrcode() {
        if (imageIv.getDrawable() instanceof GifDrawable) {
            return;
        }
        if (TextUtils.isEmpty(imageMessage.getPath()) || !new File(imageMessage.getPath()).exists()) {
            return;
        }
        new ImageDecodeTask(imageMessage.getPath(), new DecodeListener() {
            @Override
            public void onDecodeSuccess(Result result) {
                if (menuDialog != null) {
                    menuDialog.dismiss();
                }
                List<String> actionItems = new ArrayList<>(Arrays.asList(relayText, scanQrcodeText, savePicText, editText));
                // Here only forward and edit are dropped for expired or cleared messages; save
                // stays, since decoding already required the path file to exist.
                if (invalidStatus || expired) {
                    actionItems.remove(relayText);
                    actionItems.remove(editText);
                }

                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                menuDialog = new BottomMenuDialog(getContext()).setItemsFromTexts(actionItems.toArray(new String[0])).setOnItemSelect(s -> {
                    if (relayText.equals(s)) {
                        if (operationListener != null) {
                            operationListener.onImageClick(messageId, imageMessage);
                        }
                    } else if (scanQrcodeText.equals(s)) {
                        DecodeResultHelper.handleResult(result.getText());
                    } else if (savePicText.equals(s)) {
                        downloadIv.performClick();
                    } else if (editText.equals(s)) {
                        String fileLocalPath = MessageUtils.resolveImagePath(imageMessage, invalidStatus, expired);
                        RouteNavigator.openPhotoEditor(0, fileLocalPath, null);
                    }
                });

                try {
                    menuDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDecodeFailed(int errorCode, String errorMsg) {
            }
        }).run();
    }

    /**
     * Registering on attach and unregistering on detach means updatePicture receives events only
     * while the view is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventCenter.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.unregister(this);
    }

    /**
     * Re-reads the message first, so the expiry flags and the stored original link are current.
     * The view-original button shows a matching local image if one exists; otherwise it requests
     * the original with method 1 and shows 0% until progress events arrive.
     */
    @OnClick({R2.id.look_tv, R2.id.download_iv})
    public void onViewClicked(View view) {
        int i = view.getId();
        getAttachmentMessage();
        if (i == R.id.look_tv) {
            String localPath = MessageUtils.findLocalImageBySize(imageMessage.getMd5(), imageMessage.getContentType(), imageMessage.getSize());
            if (!TextUtils.isEmpty(localPath)) {
                lookTv.setVisibility(View.GONE);
                setImage(localPath);
                return;
            }
            MessageUtils.enqueueAgencyTask(messageId, isGroup,
                    imageMessage.getOriginal(), imageMessage.getMd5(), imageMessage.getContentType(),
                    1);
            lookTv.setText("0%");

        } else if (i == R.id.download_iv) {
            // The save button picks a local file in this order: the original file if its size
            // matches; the path file if there is no original link and its size matches; a file
            // found by md5, type and size; and, for expired or cleared messages, any existing path
            // file. A found file is saved to the gallery and displayed. Otherwise the original
            // link, or the URL when there is none, is downloaded with method 2.
            String localPath = "";
            if (MessageUtils.isFileSizeMatch(imageMessage.getOriginalPath(), imageMessage.getSize())) {
                localPath = imageMessage.getOriginalPath();
            } else if (TextUtils.isEmpty(imageMessage.getOriginal()) && MessageUtils.isFileSizeMatch(imageMessage.getPath(), imageMessage.getSize())) {
                localPath = imageMessage.getPath();
            }
            if (TextUtils.isEmpty(localPath)) {
                localPath = MessageUtils.findLocalImageBySize(imageMessage.getMd5(), imageMessage.getContentType(), imageMessage.getSize());
            }
            // 针对过期和撤销消息，直接使用本地图片
            if (TextUtils.isEmpty(localPath) && (invalidStatus || expired) && MessageUtils.isExistingFile(imageMessage.getPath())) {
                localPath = imageMessage.getPath();
            }
            if (!TextUtils.isEmpty(localPath)) {
                MessageUtils.saveImageToGallery(new File(localPath));
                ToastUtils.show(R.string.image_save_successfully);
                setImage(localPath);
                return;
            }
            pb.setVisibility(View.VISIBLE);
            pbTv.setText("");

            String downloadUrl = imageMessage.getOriginal();
            if (TextUtils.isEmpty(imageMessage.getOriginal())) {
                downloadUrl = imageMessage.getUrl();
            }
            MessageUtils.enqueueAgencyTask(messageId, isGroup,
                    downloadUrl, imageMessage.getMd5(), imageMessage.getContentType(),
                    2);
        }
    }

    /**
     * Entry point for each page: stores the id and listeners, loads the message, resets zoom and
     * scale type, and renders. Nothing is rendered while imageMessage is still null.
     */
    public void setData(long id, boolean isGroup, MediaPreviewListener operationListener, OnCloseListener closeListener) {
        this.messageId = id;
        this.isGroup = isGroup;
        this.operationListener = operationListener;
        this.closeListener = closeListener;
        getAttachmentMessage();
        if (imageMessage == null) {
            return;
        }
        imageIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageIv.resetScale();
        // Taps on either image view close the preview only when a close listener is given.
        if (closeListener != null) {
            imageIv.setOnClickListener(v -> closeListener.onClose());
            subImageIv.setOnClickListener(v -> closeListener.onClose());
        }
        refreshContent();
    }

    /**
     * Passing true records the current visibility and hides the button; passing false restores the
     * recorded value, so calls should alternate, starting with true.
     */
    public void setDownloadIvVisibility(boolean show) {
        if (show) {
            savedDownloadVisibility = downloadIv.getVisibility();
            downloadIv.setVisibility(View.GONE);
        } else {
            downloadIv.setVisibility(savedDownloadVisibility);
        }
    }

    /**
     * Reads the message by messageId from the group or user store and leaves every field unchanged
     * when it is missing. Expiry uses the server clock: a message stamped 604,800,001 ms or more
     * before server time counts as expired.
     */
    private void getAttachmentMessage() {
        String content;
        int type;
        if (isGroup) {
            GroupMessage message = AppDatabase.getGroupRepo().findGroupMessage(messageId);
            if (message == null) {
                return;
            }
            this.invalidStatus = message.getStatus() == SendStatus.CLEARED;
            this.expired = ServerClock.getInstance().getServerTime() - message.getTimestamp() > ONE_WEEK_MILLIS;
            content = message.getContent();
            type = message.getType();
        } else {
            UserMessage message = AppDatabase.getUserRepo().findUserMessage(messageId);
            if (message == null) {
                return;
            }
            this.invalidStatus = message.getStatus() == SendStatus.CLEARED;
            this.expired = ServerClock.getInstance().getServerTime() - message.getTimestamp() > ONE_WEEK_MILLIS;
            content = message.getContent();
            type = message.getType();
        }

        // 只处理图片消息
        if (!TextUtils.isEmpty(content) && type == MsgType.PICTURE) {
            // Only picture messages with content are parsed. An original equal to the URL is
            // cleared, so the view-original label is not offered for the same file.
            imageMessage = JsonUtil.fromJson(content, ImageMessage.class);
            if (imageMessage != null && !TextUtils.isEmpty(imageMessage.getUrl()) && imageMessage.getUrl().equals(imageMessage.getOriginal())) {
                imageMessage.setOriginal("");
            }

            // An md5 is always filled because local lookups and events are keyed by it. It comes
            // from the cached thumbnail file, else from the URL string, else from the current
            // time, which differs on each call.
            if (imageMessage != null && TextUtils.isEmpty(imageMessage.getMd5())) {
                if (!TextUtils.isEmpty(imageMessage.getThumbnailPath())) {
                    imageMessage.setMd5(Md5Utils.getFileMd5(new File(MessageUtils.cacheRemoteFile(imageMessage.getThumbnailPath()))));
                } else if (!TextUtils.isEmpty(imageMessage.getUrl())) {
                    imageMessage.setMd5(Md5Utils.getStringMd5(imageMessage.getUrl()));
                } else {
                    imageMessage.setMd5(Md5Utils.getStringMd5(System.currentTimeMillis() + ""));
                }
            }
        }
    }

    public boolean isAtCenter() {
        return atCenter;
    }

    /**
     * Long images report not zoomed because they are shown in subImageIv, not in imageIv, whose
     * scale is read here.
     */
    public boolean isZoomed() {
        if (longImage) {
            return false;
        }
        return imageIv.getScale() > 1f;
    }

    public boolean isLongImage() {
        return longImage;
    }

    @SuppressLint("CheckResult")
    private void loadLongImage(String path, int[] sizes) {
        if (sizes[1] >= 8000) {
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                File dest = FileUtils2.getMsgFile(Md5Utils.getFileMd5(new File(path)) + ".jpg");
                if (!dest.exists()) {
                    ImageSaver.convertToJpeg(path, dest);
                }
                emitter.onNext(dest.getAbsolutePath());
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(destPath -> {
                        subImageIv.setVisibility(View.VISIBLE);
                        subImageIv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);

                        if (sizes[0] > sizes[1]) {
                            subImageIv.setOrientation(SubsamplingScaleImageView.ORIENTATION_90);
                        }
                        subImageIv.setImage(ImageSource.uri(path).dimensions(sizes[0], sizes[1]), ImageSource.uri(destPath));
                    }, throwable -> Logger.error("加载长图失败"));
        } else {
            subImageIv.setVisibility(View.VISIBLE);
            subImageIv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);

            if (sizes[0] > sizes[1]) {
                subImageIv.setOrientation(SubsamplingScaleImageView.ORIENTATION_90);
            }
            subImageIv.setImage(ImageSource.uri(path));
        }
    }

    /**
     * Handles events on the main thread, matching each to this view by looking up the picture md5
     * in the event data; events for other pictures return early. The method values compared below
     * are the three this class passes to enqueueAgencyTask: 0 from refreshContent, 1 from the
     * view-original button and 2 from the save button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePicture(EventCenter.EventMessage event) {
        if (this.imageMessage == null) {
            return;
        }
        // Type 2053 writes the percentage into the view-original label, only for entries that
        // carry a method equal to 1.
        if (2053 == event.type) {
            JsonObject json = MessageUtils.findJsonByMd5(event.data, this.imageMessage.getMd5());
            if (json == null) {
                return;
            }
            if (!json.has("method")) {
                return;
            }
            int method = json.get("method").getAsInt();
            if (1 != method) {
                return;
            }

            int percent = json.get("progress").getAsInt();
            String text = percent + "%";
            lookTv.setText(text);

        } else if (2054 == event.type) {
            // Type 2054 hides the progress bar, re-reads the message to get the stored paths, and
            // shows the file for the method. Method 2 also hides the view-original label and
            // confirms the save with a toast.
            JsonObject json = MessageUtils.findJsonByMd5(event.data, this.imageMessage.getMd5());
            if (json == null) {
                return;
            }
            Logger.debug("event：下载成功处理事件");
            pb.setVisibility(View.GONE);
            pbTv.setText("");
            int method = json.get("method").getAsInt();
            getAttachmentMessage();
            if (imageMessage == null) {
                return;
            }
            if (method == 0) {
                setImage(imageMessage.getPath());
            } else if (method == 1) {
                lookTv.setVisibility(GONE);
                setImage(imageMessage.getOriginalPath());
            } else if (method == 2) {
                if (!TextUtils.isEmpty(imageMessage.getOriginalPath())) {
                    setImage(imageMessage.getOriginalPath());
                } else {
                    setImage(imageMessage.getPath());
                }
                lookTv.setVisibility(GONE);
                ToastUtils.show(R.string.image_save_successfully);
            }
        } else if (2055 == event.type) {
            // Type 2055 re-reads the message and shows the expiry tip if it is now cleared.
            // Progress is hidden for methods 1 and 2, and for method 0 only when cleared. The
            // save-failed toast appears only for methods 1 and 2, and only on the page whose id
            // equals currentMediaId. For method 1 the label returns to its text with the size.
            JsonObject json = MessageUtils.findJsonByMd5(event.data, this.imageMessage.getMd5());
            if (json == null) {
                return;
            }
            Logger.debug("event：下载失败处理事件");
            getAttachmentMessage();
            if (invalidStatus) {
                overdueTip.setVisibility(View.VISIBLE);
                downloadIv.setVisibility(View.GONE);
                lookTv.setVisibility(View.GONE);
            }
            int method = json.get("method").getAsInt();
            if ((method == 0 && invalidStatus) || method == 1 || method == 2) {
                pb.setVisibility(View.GONE);
                pbTv.setText("");
                if (messageId == PreviewChatMediaPageActivity.currentMediaId) {
                    if (method != 0) {
                        ToastUtils.show(R.string.save_failed);
                    }
                }
                if (method == 1) {
                    String text = getResources().getString(R.string.message_look_origin);
                    if (imageMessage.getSize() > 0) {
                        text = text + "(" + CommonUtil.formatFileSize(imageMessage.getSize()) + ")";
                    }
                    lookTv.setText(text);
                }
            }
        }
    }
}
