/*
 * Shows a preview of content about to be forwarded and queues its sending to the chosen users and
 * rooms. onCreate injects the extras and reads the recipient lists; init merges them and builds
 * the avatar header. dispatchTransferContent then picks a preview from the keys present in the
 * transferMessage bundle. Each preview method inflates one ViewStub and sets the send button's
 * listener. Each listener builds a work bundle that ends in sendResultAndFinish, which adds
 * recipients and the remark, queues the work, returns result code 2 and finishes. Local files are
 * first turned into attachments on an io thread behind a touch-blocking overlay, and EventBus
 * events can close the page early.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.browser.webview.WebViewHelper;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.ForwardSource;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.message.bean.message.CardMessage;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.URLArticleShareExtra;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.message.UserExtra;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.lib.message.bean.message.WowTopicExtra;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.api.MessageApiHolder;
import com.syralia.cca.module.message.manager.MessageFactory;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 转发消息界面
 *
 * 转发界面有两种启动方式
 *     1. 在聊天界面，选取要转发的消息后启动，这种情况下 bundle 中传递的是要转发的消息 id
 *     2. 其他按钮跳转，如转发名片，传递过来的是待发消息的提前组装
 */
@Route(path = "/Message/TransferMessageActivity")
public class TransferMessageActivity extends AppCompatActivity {

    private static final String TAG = "TransferMessageActivity";

    /**
     * Launch payload. Its keys decide the preview: "isRoom" plus "messageIds" for stored messages,
     * or a prebuilt "imageMessage", "videoMessage", "cardMessage", "urlMessage", "path"/"text",
     * "paths" or "URL" entry.
     */
    @Autowired(name = "transfMessage")
    Bundle transferMessage;

    /**
     * Single target room from the route. init appends it to roomIds and targetIds when non-empty,
     * and sendResultAndFinish echoes it in the result intent.
     */
    @Autowired(name = "roomId")
    String roomId;

    /**
     * Single target user from the route; init appends it to userIds and targetIds when non-empty.
     */
    @Autowired(name = "userId")
    String userId;

    /**
     * When true, init hides and disables the remark field, so the user cannot type a remind text.
     */
    @Autowired(name = "NoRemind")
    boolean noRemind;

    /**
     * Recipient users, read from the "userIds" extra. May stay null when neither the list nor
     * userId was given.
     */
    ArrayList<String> userIds;
    ArrayList<String> roomIds;
    /**
     * Display order of recipients for the avatar header, read from "targetIdsIndex". When absent
     * or empty, init rebuilds it with users first, then rooms.
     */
    ArrayList<String> targetIds;

    /**
     * Sender of the single stored message being forwarded. The audio case of showMessageByType
     * uses it as the forward source when the audio names none.
     */
    private String fromUserId;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.tofriend_avatar_ll)
    LinearLayout tofriendAvatarLl;

    @BindView(R.id.tofriend_name_tv)
    TextView tofriendNameTv;

    @BindView(R.id.tofriend_message_et)
    EditText tofriendMessageEt;

    /**
     * Cancel finishes without setting a result. The send button gets its listener only from the
     * preview path that matched the payload, so with no match tapping it does nothing.
     */
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.send)
    Button send;

    /**
     * Each stub holds one preview layout. The findViewById lookups for its inner views only work
     * after that stub is inflated, and a second inflate of the same stub throws.
     */
    @BindView(R.id.stub_text)
    ViewStub stubText;

    @BindView(R.id.stub_picture)
    ViewStub stubPicture;

    @BindView(R.id.stub_multi_picture)
    ViewStub stubMultiPicture;

    @BindView(R.id.stub_video)
    ViewStub stubVideo;

    @BindView(R.id.stub_link)
    ViewStub stubLink;

    @BindView(R.id.stub_file)
    ViewStub stubFile;

    /**
     * Holds the running attachment-building subscription so onDestroy can dispose it; each new
     * send overwrites it.
     */
    private Disposable disposable;

    /**
     * Overlay shown while attachments are built; showLoadingPanel makes it swallow touches.
     */
    @BindView(R.id.loading_panel)
    FrameLayout mLoadingPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_transfer_message);
        // Binding must happen before init, which uses tofriendMessageEt, cancel and the avatar
        // container.
        ButterKnife.bind(this);
        // Registered for the whole life of the page and unregistered in onDestroy; the subscriber
        // below may finish the page.
        EventBus.getDefault().register(this);
        // Injection fills transferMessage, roomId, userId and noRemind, which init and
        // dispatchTransferContent read, so it must come first.
        ARouter.getInstance().inject(this);

        // These lists are not injected; any of them is null when the caller did not pass it.
        userIds = getIntent().getStringArrayListExtra("userIds");
        roomIds = getIntent().getStringArrayListExtra("roomIds");
        targetIds = getIntent().getStringArrayListExtra("targetIdsIndex");
        // init must run before the dispatch: it settles userIds and roomIds, which the send
        // handlers later copy into the work bundle.
        init();
        dispatchTransferContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes any loading dialog so it does not outlive the page.
        LoadingDialog.dismissLoading();
        // Cancels an unfinished attachment build so its callback does not call sendResultAndFinish
        // on a page already gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 为了屏蔽已经显示的消息被撤回 再发消息 这里listen一下 撤回事件
     */
    @SuppressLint("CheckResult")
    @Subscribe
    public void onPictureOrVideoTakeBackFinishPage(EventCenter.EventMessage message) {
        // An event of type 3006 closes the page with result code 2, like a send but with no result
        // intent.
        if (3006 == message.type) {
            setResult(2);
            finish();
            return;
        }

        // For type 95 the data is a string whose first character marks the kind ("+" means room)
        // and whose remainder parses as a message id. For example, "+42" means room message 42.
        if (95 == message.type) {
            String pushIds = (String) message.data;

            boolean isPushRoom = pushIds.startsWith("+");

            Long rewriteUid = Long.parseLong(pushIds.substring(1));

            // Only launches carrying stored message ids react, and only when the room or private
            // kind matches the pushed one.
            long[] messageIds = transferMessage.getLongArray("messageIds");
            boolean isRoom = transferMessage.getBoolean("isRoom");
            if (messageIds == null || isRoom != isPushRoom) {
                return;
            }

            // Any forwarded id equal to the pushed id closes the page. For example, pushed 42
            // against ids {40, 42} finishes on the second id.
            for (long messageId : messageIds) {
                if (messageId == rewriteUid) {
                    finish();
                    break;
                }
            }
        }
    }

    private void init() {
        // targetIds is rebuilt only when the caller gave no order. The order is userIds, userId,
        // roomIds, roomId. For example, userIds [a,b], userId c and roomId r give [a,b,c,r], and
        // userIds becomes [a,b,c].
        if (targetIds == null || targetIds.isEmpty()) {
            targetIds = new ArrayList<>();
            if (userIds != null) {
                targetIds.addAll(userIds);
            }
            if (!TextUtils.isEmpty(userId)) {
                // A lone userId still needs a list, because sendResultAndFinish reads userIds
                // rather than userId.
                if (userIds == null) {
                    userIds = new ArrayList<>();
                }
                userIds.add(userId);
                targetIds.add(userId);
            }

            if (roomIds != null) {
                targetIds.addAll(roomIds);
            }
            if (!TextUtils.isEmpty(roomId)) {
                if (roomIds == null) {
                    roomIds = new ArrayList<>();
                }
                roomIds.add(roomId);
                targetIds.add(roomId);
            }
        }
        // Avatars classify each target by membership in userIds and roomIds, so this runs after
        // the merge above.
        showTargetAvatars();

        if (noRemind) {
            tofriendMessageEt.setVisibility(View.GONE);
            tofriendMessageEt.setClickable(false);
        }

        cancel.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * 转发内容入口
     */
    private void dispatchTransferContent() {
        // An empty bundle shows no preview, and send keeps no listener.
        if (transferMessage.isEmpty()){
            return;
        }

        // The presence of "isRoom", even with value false, marks a launch with stored message ids.
        // It is checked first, so any other keys in the bundle are ignored.
        if (transferMessage.get("isRoom") != null) {
            boolean isRoom = transferMessage.getBoolean("isRoom", false);
            long[] ids = transferMessage.getLongArray("messageIds");
            // With no ids there is nothing to forward, so the page closes at once.
            if (ids == null || ids.length == 0) {
                finish();
                return;
            }

            // Several ids go through showMessagesByIds, which may build a multi-picture preview. A
            // single id is loaded directly and also records its sender in fromUserId.
            if (ids.length > 1) {
                showMessagesByIds(isRoom, ids);
            } else {
                if (isRoom) {
                    GroupMessage message = AppDatabase.groupMessageDao().findById(ids[0]);
                    // A message missing from the local database leaves the page open with no
                    // preview and no send action.
                    if (message == null) {
                        return;
                    }

                    fromUserId = message.getFromUserId();
                    showMessageByType(message.getType(), message.getContent(), null);
                } else {
                    UserMessage message = AppDatabase.userMessageDao().findById(ids[0]);
                    if (message == null) {
                        return;
                    }

                    fromUserId = message.getFromUserId();
                    showMessageByType(message.getType(), message.getContent(), null);
                }
            }

        } else if (transferMessage.get("imageMessage") != null) {
            // 图片
            ImageMessage imageMessage = transferMessage.getParcelable("imageMessage");
            showImageMessage(imageMessage);
        } else if (transferMessage.get("videoMessage") != null) {
            // 视频
            VideoMessage videoMessage = transferMessage.getParcelable("videoMessage");
            showVideoMessage(videoMessage);
        } else if (transferMessage.get("cardMessage") != null) {
            // 名片
            CardMessage cardMessage = transferMessage.getParcelable("cardMessage");
            showCardMessage(cardMessage, transferMessage.getString("cardName"));
        } else if (transferMessage.get("urlMessage") != null) {
            // 链接
            URLMessage urlMessage = transferMessage.getParcelable("urlMessage");
            showUrlMessage(urlMessage);
        } else if (transferMessage.get("path") != null || transferMessage.get("text") != null){
            int type = transferMessage.getInt("type");
            String text = transferMessage.getString("text");
            String path = transferMessage.getString("path");
            String url = transferMessage.getString("url");
            showMessageByType(type, text, path);
            if (TextUtils.isEmpty(text)) {
                send.setOnClickListener(view -> createAndSendMessage(type, path, url));
            }
        } else if (transferMessage.get("paths") != null) {
            // Each path becomes a thumbnail now, and one attachment each when send is tapped.
            ArrayList<String> imagesPath = transferMessage.getStringArrayList("paths");
            showMultiPicturePaths(imagesPath);
            send.setOnClickListener(view -> createAttachmentsAndSend(imagesPath));
        } else if (transferMessage.get("URL") != null) {
            int type = transferMessage.getInt("type");
            String title = transferMessage.getString("TITLE");
            String url = transferMessage.getString("URL");
            String desc = transferMessage.getString("DESC");
            String imagePath = transferMessage.getString("PATH");

            // Only type 10 gets a link preview; any other type leaves the page without preview or
            // send action.
            if (type == 10) {
                showUrlMessage(new URLMessage(title, desc, url, imagePath));
            }
        }
    }

    @SuppressLint("CheckResult")
    private void createAttachmentsAndSend(List<String> files) {
        // 显示Loading界面
        showLoadingPanel();

        // Sort indexes start at 1 and follow the order of files, so three paths get 1, 2 and 3.
        // The atomic counter gives the lambda a mutable value it can capture.
        AtomicInteger sort = new AtomicInteger(1);
        // Attachments are built on an io thread. toList waits for all of them, so one failure goes
        // to the error handler and nothing is sent.
        disposable = Observable.fromIterable(files)
                .map(file -> {
                    AttachmentMessage attachment = MessageFactory.fromFile(true, file, "");
                    attachment.setSortIndex(sort.getAndIncrement());
                    return attachment;
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attachments -> {
                    Bundle bundle = new Bundle();
                    List<ImageMessage> imageAttachments = new ArrayList<>();
                    List<VideoMessage> videoAttachments = new ArrayList<>();
                    // Attachments are split by runtime type; any that are neither image nor video
                    // are left out of the bundle.
                    for (AttachmentMessage attachment : attachments) {
                        if (attachment instanceof ImageMessage) {
                            imageAttachments.add((ImageMessage) attachment);
                        } else if (attachment instanceof VideoMessage){
                            videoAttachments.add((VideoMessage) attachment);
                        }
                    }
                    if (imageAttachments.size() > 0) {
                        bundle.putString("imageAttachments", JsonUtil.toJson(imageAttachments));
                    }
                    if (videoAttachments.size() > 0) {
                        bundle.putString("videoAttachments", JsonUtil.toJson(videoAttachments));
                    }
                    // Every attachment here comes from a local path, so the flag is always true
                    // for this path.
                    bundle.putBoolean("needUpload", true);

                    sendResultAndFinish(bundle);
                }, err -> {
                    // On failure the overlay is hidden again, so the user can retry or cancel.
                    Logger.error(err.getMessage());
                    ToastUtils.show(R.string.base_err_attach_no_permission);
                    // 隐藏Loading页面
                    hideLoadingPanel();
                });
    }

    @SuppressLint("CheckResult")
    private void createAndSendMessage(int type, String path, String url) {
        // 显示loading页面
        showLoadingPanel();

        // The report happens before the attachment is built, so it is made even if building later
        // fails.
        reportMessageId(url);

        // The factory call runs on an io thread, and its result or exception reaches the handlers
        // on the main thread. Files pass null as the first argument and other types pass true.
        disposable = Observable
                .create((ObservableOnSubscribe<AttachmentMessage>) emitter ->
                        emitter.onNext(MessageFactory.fromFile(type == MsgType.FILE ? null : true, path, url)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachment", JsonUtil.toJson(message));
                    // The sent type comes from the built object, not from the requested type:
                    // ImageMessage gives PICTURE, VideoMessage gives VIDEO, and anything else
                    // gives FILE.
                    bundle.putInt("type", message instanceof ImageMessage ? MsgType.PICTURE : (message instanceof VideoMessage ? MsgType.VIDEO : MsgType.FILE));
                    // Upload is flagged only when no remote url came with the payload; with a url
                    // set, needUpload is false.
                    bundle.putBoolean("needUpload", TextUtils.isEmpty(url));
                    sendResultAndFinish(bundle);
                }, err -> {
                    Logger.error(err.getMessage());
                    ToastUtils.show(R.string.base_err_attach_no_permission);
                    // 隐藏Loading页面
                    hideLoadingPanel();
                });
    }

    private void sendResultAndFinish(Bundle bundle) {
        // The remark is read at send time; empty text adds no "remind" key.
        String remind = tofriendMessageEt.getText() != null ? tofriendMessageEt.getText().toString() : "";

        // Each non-empty recipient list goes into the work bundle: toUserIds for users and
        // toRoomIds for rooms.
        if (userIds != null && userIds.size() > 0) {
            bundle.putStringArrayList("toUserIds", userIds);
        }
        if (roomIds != null && roomIds.size() > 0){
            bundle.putStringArrayList("toRoomIds", roomIds);
        }
        if (!TextUtils.isEmpty(remind)) {
            bundle.putString("remind", tofriendMessageEt.getText().toString());
        }

        // The page itself sends nothing: the bundle is handed to queued work before the page
        // closes.
        MessageUtils.enqueueSendWork(bundle);
        Intent intent = new Intent();
        // The result intent carries the userIds list but only the single roomId, not the roomIds
        // list.
        intent.putStringArrayListExtra("userIds", userIds);
        intent.putExtra("roomId", roomId);
        setResult(2, intent);
        finish();
    }
    private void showMultiPicturePaths(ArrayList<String> imagesPath) {
        // A null or empty list leaves the stub uninflated and the title unchanged.
        if (imagesPath == null || imagesPath.size() == 0) {
            return;
        }

        titleTv.setText(R.string.base_transf_text);
        // The inflate must precede showImagePreviews, whose gallery and counter views live inside
        // this stub.
        stubMultiPicture.inflate();
        showImagePreviews(imagesPath);
    }

    private void showImagePreviews(ArrayList<String> imagesPath) {
        // 显示缩略图
        LinearLayout gallery = findViewById(R.id.image_list_hv);
        TextView countTv = findViewById(R.id.image_count_tv);

        // Thumbnails are 80dp squares. One LayoutParams object is shared by all of them, and since
        // its margins are set to the same values on every pass, sharing changes nothing.
        int size = DensityUtils.dp2px(TransferMessageActivity.this, 80);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(size, size);

        for (String imagePath : imagesPath) {
            ImageView imageThumb = new ImageView(TransferMessageActivity.this);
            params.setMargins(5, 0, 5, 0);
            imageThumb.setLayoutParams(params);
            imageThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this)
                    .load(imagePath)
                    .into(imageThumb);
            gallery.addView(imageThumb);
        }

        // The counter uses the number of paths, so three paths fill the format with 3.
        countTv.setText(String.format(getString(R.string.message_images_count), imagesPath.size()));
    }

    private void showCardMessage(@Nullable CardMessage cardMessage, String cardName) {
        if (cardMessage == null) {
            return;
        }
        titleTv.setText(R.string.base_transf_card);
        stubText.inflate();
        TextView content = findViewById(R.id.simple_content_tv);

        // The card kind defaults to 1. A type-1 card whose extra parses as UserExtra takes that
        // extra's type instead.
        int cardType = 1;
        if (cardMessage.getType() == 1 && cardMessage.getExtra() != null) {
            String extraString = new String(cardMessage.getExtra());
            UserExtra userExtra = JsonUtil.fromJson(extraString, UserExtra.class);
            if (userExtra != null) {
                cardType = userExtra.getType();

            }
        }

        // The prefix starts as the personal-card text. It becomes the official text when
        // FriendType.isNonUser(cardType), and the commerce text for card type 3, which wins over
        // both.
        String cardPrex = String.format(ResourceUtils.getString(TransferMessageActivity.this, R.string.base_card_prex), cardName);
        if (FriendType.isNonUser(cardType)) {
            cardPrex = String.format(ResourceUtils.getString(TransferMessageActivity.this, R.string.base_official_card_prex), cardName);
        }

        // Captured by the listener below: commerce cards send as COMMERCE_CARD and all others as
        // CARD.
        final boolean isCommerceCard = cardMessage.getType() == 3;
        if (isCommerceCard) {
            cardPrex = String.format(ResourceUtils.getString(TransferMessageActivity.this, R.string.commerce_card_prex), cardName);
        }

        content.setText(cardPrex);
        send.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("attachment", JsonUtil.toJson(cardMessage));
            bundle.putInt("type", isCommerceCard ? MsgType.COMMERCE_CARD : MsgType.CARD);
            sendResultAndFinish(bundle);
        });
    }

    private void showVideoMessage(@Nullable VideoMessage videoMessage) {
        if (videoMessage == null) {
            return;
        }
        titleTv.setText(R.string.base_transf_text);
        stubPicture.inflate();
        ImageView icon = findViewById(R.id.simple_image_iv);

        // The thumbnail path goes through MessageUtils.cacheRemoteFile before loading. Sending
        // passes the existing VideoMessage as JSON with no needUpload key.
        Glide.with(this)
                .load(MessageUtils.cacheRemoteFile(videoMessage.getThumbnailPath()))
                .into(icon);

        send.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("attachment", JsonUtil.toJson(videoMessage));
            bundle.putInt("type", MsgType.VIDEO);
            sendResultAndFinish(bundle);
        });
    }

    private void showImageMessage(@Nullable ImageMessage imageMessage) {
        if (imageMessage == null) {
            return;
        }
        titleTv.setText(R.string.base_transf_text);
        stubPicture.inflate();
        ImageView icon = findViewById(R.id.simple_image_iv);

        // Same flow as the video preview: the cached thumbnail is shown, and the ImageMessage is
        // sent as JSON with type PICTURE.
        Glide.with(this)
                .load(MessageUtils.cacheRemoteFile(imageMessage.getThumbnailPath()))
                .into(icon);

        send.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("attachment", JsonUtil.toJson(imageMessage));
            bundle.putInt("type", MsgType.PICTURE);
            sendResultAndFinish(bundle);
        });
    }

    private void showUrlMessage(@Nullable URLMessage urlMessage) {
        if (urlMessage == null) {
            return;
        }
        // This default title is overridden for types 2 and 4.
        titleTv.setText(R.string.base_transf_text);
        // Type 2 chooses its layout by the extra's type. Types 2 and 3 show an image preview, and
        // 3 also shows the video flag. Any other type shows a link row with the community hint.
        if (urlMessage.getType() == 2) {
            titleTv.setText(R.string.base_transf_commnunity);
            URLArticleShareExtra articleShareExtra = urlMessage.getExtra(URLArticleShareExtra.class);

            String imagePath = MessageUtils.cacheRemoteFile(urlMessage.getImagePath());
            int[] imageSize = ImageUtils.getImageSize(imagePath);

            // Landscape needs a known width and a width/height ratio above 1. For example,
            // 1280x720 gives 1.78 and counts as landscape; 720x1280 or an unread size of 0 does
            // not.
            boolean isLandScape = (imageSize[0] > 0) && (imageSize[0]*1.0f / imageSize[1] > 1);

            switch (articleShareExtra.getType()) {
                case 2:
                case 3:
                    stubVideo.inflate();

                    findViewById(R.id.simple_video_flag_iv).setVisibility(articleShareExtra.getType() ==
                            3 ? View.VISIBLE : View.GONE);

                    ImageView simpleImageIv = findViewById(R.id.simple_image_iv);
                    ImageView blurIv = findViewById(R.id.simple_image_blur_iv);
                    // A landscape image is shown whole, centered over a blurred, darkened,
                    // center-cropped copy that fills the frame. A portrait image is cropped, and
                    // the blur view is hidden.
                    if (isLandScape) {
                        simpleImageIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        blurIv.setVisibility(View.VISIBLE);
                        RequestOptions requestOptions = new RequestOptions()
                                .transform(new CenterCrop(), new BlurTransformation(),new ColorFilterTransformation(Color.parseColor("#55000000")));

                        Glide.with(TransferMessageActivity.this)
                                .load(imagePath)
                                .apply(requestOptions)
                                .into(blurIv);
                    } else {
                        simpleImageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        blurIv.setVisibility(View.GONE);
                    }

                    Glide.with(this)
                            .load(imagePath)
                            .into(simpleImageIv);
                    break;

                default:
                    stubLink.inflate();
                    ((TextView)findViewById(R.id.link_name_tv)).setText(R.string.message_hint_community);
                    break;
            }

        } else if (urlMessage.getType() == 1) {
            // Type 1 shows only the fixed greeting-card hint.
            stubLink.inflate();
            ((TextView)findViewById(R.id.link_name_tv)).setText(R.string.message_hint_greetingcard);
        } else if (urlMessage.getType() == 4) {
            // Type 4 uses the first localized content whose language is current. It falls back to
            // the message title when the extra is missing or no language matches.
            titleTv.setText(R.string.base_transf_topic);
            stubLink.inflate();
            TextView name = findViewById(R.id.link_name_tv);
            WowTopicExtra wowTopicExtra = urlMessage.getExtra(WowTopicExtra.class);
            if (wowTopicExtra != null) {
                List<WowTopicExtra.Contents> contentsList = wowTopicExtra.getContents();
                for (WowTopicExtra.Contents contents : contentsList) {
                    if (LocaleManager.isCurrentLanguage(contents.getLang())) {
                        name.setText(getString(R.string.message_hint_topic) + contents.getContent());
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(name.getText())) {
                name.setText(getString(R.string.message_hint_topic) + urlMessage.getTitle());
            }
        } else {
            // Any other type shows the url hint followed by the title, or by nothing when the
            // title is empty.
            stubLink.inflate();
            TextView name = findViewById(R.id.link_name_tv);
            name.setText(String.format("%s%s", ResourceUtils.getString(TransferMessageActivity.this, R.string.message_hint_url),
                    (!TextUtils.isEmpty(urlMessage.getTitle()) ? urlMessage.getTitle() : "")));
        }

        // The message_id report happens only when send is tapped, not on preview.
        send.setOnClickListener(view -> {
            reportMessageId(urlMessage.getUrl());
            Bundle bundle = new Bundle();
            bundle.putString("attachment", JsonUtil.toJson(urlMessage));
            bundle.putInt("type", MsgType.URL);
            sendResultAndFinish(bundle);
        });
    }

    /**
     *  解析链接中的 message_id 并上报
     */
    @SuppressLint("CheckResult")
    private void reportMessageId(String url) {
        // The request runs on an io thread with its result and error ignored. It is not kept in
        // disposable, so leaving the page does not cancel it.
        if (!TextUtils.isEmpty(url)) {
            // A url whose query contains message_id=123 reports 123; a url without that parameter
            // reports nothing.
            String messageId = WebViewHelper.getUrlParameter(url, "message_id");
            Logger.debug("解析 message_id：" + messageId);
            if (!TextUtils.isEmpty(messageId)) {
                MessageApiHolder.getApiService().replyOfficialMessage(messageId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(result -> {

                        }, throwable -> {

                        });
            }
        }
    }

    /**
     * 根据消息类型显示
     * @param type 消息类型
     * @param content 消息内容
     * @param path 本地文件路径
     */
    private void showMessageByType(int type, String content, String path) {
        // A type matching no case shows nothing and sets no send listener.
        switch (type) {
            case MsgType.TEXT:
            case MsgType.RICH_TEXT:
                // Rich text is reduced to plain text for both the preview and the sent content,
                // for example "<b>hi</b>" becomes "hi". isRichText still records the original
                // kind.
                String sendContent = type == MsgType.RICH_TEXT ? Html.fromHtml(content).toString() : content;
                String text = type == MsgType.RICH_TEXT ? Html.fromHtml(content).toString() : content;
                titleTv.setText(R.string.base_transf_text);
                stubText.inflate();
                TextView contentView = findViewById(R.id.simple_content_tv);
                contentView.setText(text);
                send.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", sendContent);
                    bundle.putInt("type", type);
                    bundle.putBoolean("isRichText", type == MsgType.RICH_TEXT);
                    sendResultAndFinish(bundle);
                });
                break;
            case MsgType.PICTURE:
                // With a local path this only previews the file; the caller sets the send
                // listener. Without a path, the content is parsed as a stored ImageMessage and
                // handed to showImageMessage.
                if (!TextUtils.isEmpty(path)) {

                    titleTv.setText(R.string.base_transf_text);
                    stubPicture.inflate();
                    ImageView icon = findViewById(R.id.simple_image_iv);
                    Glide.with(this)
                            .load(path)
                            .into(icon);
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        ImageMessage imageMessage = JsonUtil.fromJson(content, ImageMessage.class);
                        if (imageMessage != null) {
                            showImageMessage(imageMessage);
                        }
                    }
                }
                break;
            case MsgType.AUDIO:
                titleTv.setText(R.string.base_transf_text);
                stubText.inflate();

                // The stub is already inflated, so unparsable audio leaves an empty text preview
                // with no send action.
                AudioMessage audioMessage = JsonUtil.fromJson(content, AudioMessage.class);
                if (audioMessage == null) {
                    return;
                }
                // Audio with no source user gets one built from fromUserId and that user's local
                // nickname. It is then re-serialized, so the forwarded audio names its sender.
                if (audioMessage.getSource() == null
                        || TextUtils.isEmpty(audioMessage.getSource().getUserId())) {

                    ForwardSource forwardSource = new ForwardSource();
                    forwardSource.setUserId(fromUserId);
                    User user = AppDatabase.userDao().findById(fromUserId);
                    if (user != null) {
                        forwardSource.setNickname(user.getNickName());
                    }
                    audioMessage.setSource(forwardSource);
                    content = JsonUtil.toJson(audioMessage);
                }

                ((TextView)findViewById(R.id.simple_content_tv)).setText(R.string.message_hint_audio);
                // This copy is effectively final, so the listener can capture the possibly
                // rewritten content.
                String sendAudioContent = content;
                send.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachment", sendAudioContent);
                    bundle.putInt("type", type);
                    sendResultAndFinish(bundle);
                });
                break;
            case MsgType.VIDEO:
                // For a local video, the thumbnail is the sync frame closest to 1000 microseconds.
                // The retriever is released in finally, even when reading fails.
                if (!TextUtils.isEmpty(path)) {

                    titleTv.setText(R.string.base_transf_text);
                    stubPicture.inflate();
                    ImageView videoView = findViewById(R.id.simple_image_iv);
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        Bitmap bitmap;
                        try {
                            retriever.setDataSource(path);
                            bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        } finally {
                            retriever.release();
                        }
                        if (bitmap != null) {
                            Glide.with(this).load(bitmap).into(videoView);
                        }
                    } catch (RuntimeException | IOException e) {
                        e.printStackTrace();

                        // 无法获取，直接跳转到分享不成功的页面
                        RouteNavigator.openShowNoSpecsShare();
                        EventCenter.post(3001);
                        finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        VideoMessage videoMessage = JsonUtil.fromJson(content, VideoMessage.class);
                        if (videoMessage != null) {
                            showVideoMessage(videoMessage);
                        }
                    }
                }
                break;
            case MsgType.FILE:
                titleTv.setText(R.string.base_transf_text);
                stubFile.inflate();
                final TextView docName = findViewById(R.id.doc_name_tv);
                // A local file shows its name and builds an attachment on send. A stored file
                // message resends its JSON unchanged.
                if (!TextUtils.isEmpty(path)) {
                    File docFile = new File(path);
                    String fileName = docFile.getName();
                    docName.setText(String.format("%s%s", getString(R.string.message_hint_file), fileName));
                    send.setOnClickListener(view -> createAndSendMessage(MsgType.FILE, path, null));
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        FileMessage fileMessage = JsonUtil.fromJson(content, FileMessage.class);
                        if (fileMessage == null) {
                            return;
                        }
                        String fileName = fileMessage.getFileName();
                        docName.setText(String.format("%s%s", getString(R.string.message_hint_file), fileName));
                        String sendFileMessage = content;
                        send.setOnClickListener(view -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("attachment", sendFileMessage);
                            bundle.putInt("type", MsgType.FILE);
                            sendResultAndFinish(bundle);
                        });
                    }
                }
                break;

            case MsgType.EMOJI:
                titleTv.setText(R.string.base_transf_text);
                stubPicture.inflate();
                // The stub is inflated before parsing, so an unparsable emoji leaves an empty
                // picture preview with no send action.
                EmojiMessage emojiMessage = JsonUtil.fromJson(content, EmojiMessage.class);
                if (emojiMessage == null) {
                    return;
                }

                ImageView icon = findViewById(R.id.simple_image_iv);

                Glide.with(this)
                        .load(emojiMessage.getImagePath())
                        .into(icon);
                String sendEmojiContent = content;
                send.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachment", sendEmojiContent);
                    bundle.putInt("type", MsgType.EMOJI);
                    sendResultAndFinish(bundle);
                });
                break;

            case MsgType.URL:
                // No stub is inflated here; showUrlMessage inflates its own.
                URLMessage urlMessage = JsonUtil.fromJson(content, URLMessage.class);
                if (urlMessage != null) {
                    showUrlMessage(urlMessage);
                }

                break;
        }
    }

    private void showMessagesByIds(boolean isRoom, long[] ids) {
        // Only the first id's type is checked. If it is a picture or video, all ids go to the
        // multi-picture preview; otherwise only the first message is previewed and sent.
        if (isRoom) {
            GroupMessage message = AppDatabase.groupMessageDao().findById(ids[0]);
            if (message == null) {
                return;
            }

            int type = message.getType();
            if ((type == MsgType.PICTURE || type == MsgType.VIDEO) && ids.length > 1) {
                showMultiPictureMessages(isRoom, ids);
            } else {
                showMessageByType(message.getType(), message.getContent(), null);
            }

        } else {
            UserMessage message = AppDatabase.userMessageDao().findById(ids[0]);
            if (message == null) {
                return;
            }

            int type = message.getType();
            if ((type == MsgType.PICTURE || type == MsgType.VIDEO) && ids.length > 1) {
                showMultiPictureMessages(isRoom, ids);
            } else {
                showMessageByType(message.getType(), message.getContent(), null);
            }
        }
    }

    private void showMultiPictureMessages(boolean isRoom, long[] ids) {
        if (ids == null) {
            return;
        }

        titleTv.setText(R.string.base_transf_text);
        stubMultiPicture.inflate();

        // The thumbnails and the sent attachments are gathered separately, so each id is looked up
        // twice through findAttachment.
        showMessageImages(isRoom, ids);

        final List<ImageMessage> images = new ArrayList<>();
        final List<VideoMessage> videos = new ArrayList<>();
        // Ids that resolve to neither an image nor a video are dropped. The rest keep the order of
        // ids within their list.
        for (long id : ids) {
            AttachmentMessage attachment = MessageUtils.findAttachment(id, isRoom);
            if (attachment instanceof ImageMessage) {
                images.add((ImageMessage) attachment);
            }
            if (attachment instanceof VideoMessage) {
                videos.add((VideoMessage) attachment);
            }
        }
        send.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            if (images.size() > 0) {
                bundle.putString("imageAttachments", JsonUtil.toJson(images));
            }
            if (videos.size() > 0) {
                bundle.putString("videoAttachments", JsonUtil.toJson(videos));
            }
            // The type is PICTURE even when only videos were collected.
            bundle.putInt("type", MsgType.PICTURE);
            sendResultAndFinish(bundle);
        });
    }

    private void showMessageImages(boolean isRoom, long[] ids) {
        LinearLayout gallery = findViewById(R.id.image_list_hv);
        TextView countTv = findViewById(R.id.image_count_tv);

        int size = DensityUtils.dp2px(TransferMessageActivity.this, 80);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(size, size);

        for (long id : ids) {
            final AttachmentMessage attachment = MessageUtils.findAttachment(id, isRoom);
            // Only attachments with a non-empty thumbnail path add a thumbnail, but the counter
            // uses ids.length. For example, 3 ids with one missing thumbnail show 2 images and a
            // count of 3.
            if (attachment instanceof ImageMessage || attachment instanceof VideoMessage) {

                ImageView imageThumb = new ImageView(TransferMessageActivity.this);
                params.setMargins(5, 0, 5, 0);
                imageThumb.setLayoutParams(params);
                imageThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (attachment instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage) attachment;
                    if (!TextUtils.isEmpty(imageMessage.getThumbnailPath())) {
                        String imagePath = MessageUtils.cacheRemoteFile(imageMessage.getThumbnailPath());
                        Glide.with(this)
                                .load(imagePath)
                                .into(imageThumb);
                        gallery.addView(imageThumb);
                    }
                }
                if (attachment instanceof VideoMessage) {
                    VideoMessage videoMessage = (VideoMessage) attachment;
                    if (!TextUtils.isEmpty(videoMessage.getThumbnailPath())) {
                        String imagePath = MessageUtils.cacheRemoteFile(videoMessage.getThumbnailPath());
                        Glide.with(this)
                                .load(imagePath)
                                .into(imageThumb);
                        gallery.addView(imageThumb);
                    }
                }
            }
        }

        countTv.setText(String.format(getString(R.string.message_images_count), ids.length));
    }

    private void showTargetAvatars() {
        if (targetIds == null || targetIds.isEmpty()) {
            return;
        }

        // At most 4 avatars are shown. For example, 6 targets show 4 avatars, and the name line is
        // formatted with 6.
        int maxNum = Math.min(targetIds.size(), 4);
        for (int index = 0; index < maxNum; index++) {
            // An id is first checked against userIds, so an id present in both lists is shown as a
            // user.
            if (userIds != null && userIds.contains(targetIds.get(index))) {
                // If the user is not in the local user table, this falls back to the one-to-one
                // conversation. If neither is found, no avatar is added.
                User user = AppDatabase.userDao().findById(targetIds.get(index));
                if (user != null) {
                    tofriendAvatarLl.addView(createAvatarView(false, user.getAvatar(), index));
                    // A name is written only when there is a single target; several targets get
                    // the count text below.
                    if (maxNum == 1) {
                        tofriendNameTv.setText(user.getName());
                    }
                } else {
                    // 当作临时用户显示
                    Conversation conversation = AppDatabase.conversationDao().find(targetIds.get(index), ConversationType.ONE);

                    if (conversation != null) {
                        tofriendAvatarLl.addView(createAvatarView(false, conversation.getIcon(), index));
                        if (maxNum == 1) {
                            tofriendNameTv.setText(conversation.getName());
                        }
                    }
                }
            } else if (roomIds != null && roomIds.contains(targetIds.get(index))){
                Group group = AppDatabase.groupDao().findById(targetIds.get(index));
                if (group != null) {
                    // Room avatars pass index 0, so they never get the negative overlap margin
                    // that user avatars get from their loop index.
                    tofriendAvatarLl.addView(createAvatarView(true, group.getIcon(), 0));
                    if (maxNum == 1) {
                        tofriendNameTv.setText(group.getGroupName());
                    }
                } else {
                    // 群还不在手机上
                    Conversation conversation = AppDatabase.conversationDao().find(targetIds.get(index), ConversationType.GROUP);

                    if (conversation != null) {
                        tofriendAvatarLl.addView(createAvatarView(true, conversation.getIcon(), 0));

                        if (maxNum == 1) {
                            tofriendNameTv.setText(conversation.getName());
                        }
                    }
                }
            }
        }

        if (maxNum > 1) {
            tofriendNameTv.setText(String.format(ResourceUtils.getString(this, R.string.base_select_contact), targetIds.size()));
        }

    }

    /**
     * @param isRoom true: 群聊 false: 私聊
     * @param icon 头像地址
     * @param index 索引， 不为0则在该图片左侧加margin
     * @return 头像ImageView
     */
    private ImageView createAvatarView(boolean isRoom, String icon, int index) {
        ImageView imageView = new ImageView(TransferMessageActivity.this);
        final int sizeInPixel = DensityUtils.dp2px(this, 36);
        // The negative start margin of 15dp makes each avatar after the first overlap the previous
        // one by 15dp of its 36dp width.
        final int margins = -DensityUtils.dp2px(this, 15);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeInPixel, sizeInPixel);
        if (index > 0) {
            params.setMarginStart(margins);
        }
        imageView.setLayoutParams(params);

        // The grey placeholder drawable is used until the icon loads.
        ImageLoader.loadImage(TransferMessageActivity.this, icon, R.drawable.base_bg_cor4_e6e6e6, imageView);
        return imageView;
    }

    /**
     * 显示Loading页面
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showLoadingPanel() {
        mLoadingPanel.setVisibility(View.VISIBLE);
        // Returning true consumes every touch, so the controls beneath cannot be tapped while
        // attachments are built.
        mLoadingPanel.setOnTouchListener((v, event) -> true);
    }

    /**
     * 隐藏Loading页面
     */
    @SuppressLint("ClickableViewAccessibility")
    private void hideLoadingPanel() {
        mLoadingPanel.setVisibility(View.GONE);
        // The panel is gone anyway; returning false simply stops it from consuming events.
        mLoadingPanel.setOnTouchListener((v, event) -> false);
    }

}
