/*
 * Receives content that other apps share into this app through single or multiple send intents. It
 * sorts that content into text, link, single image, video, file or a batch of up to nine images
 * and videos, then checks size and duration limits and shows either a preview or an error panel.
 * handleIntent runs once, from onResume, and sets the kind flags, limit flags and content fields
 * that the preview code, the two click listeners and the bundle builders read later. Forwarding
 * hands bundles to RouteNavigator.shareToMain. The share button first turns file paths into
 * MediaBean objects through MediaLoader. Link previews come from an attached JSON message, a
 * supplied image URL, or a Jsoup page fetch plus Glide favicon downloads.
 */
package com.syralia.cca.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syralia.cca.R;
import com.syralia.cca.comp.album.util.AlbumSelectionChecker;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.UriUtil;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.util.MediaLoader;
import com.syralia.cca.module.base.util.ImageHelper;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.mvp.ui.adapter.ShareImageAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ShareActivity extends AppCompatActivity {

    /**
     * Playback length limit in milliseconds (60 × 1000 = 60000). Video durations from UriUtil or
     * MediaMetadataRetriever are compared against it with a strict greater-than, so a clip of
     * exactly 60000 ms passes.
     */
    public static final long MAX_VIDEO_DURATION_MS = 60 * 1000; // 60 s
    public static final String GOOGLE_FAVICON_URL = "http://www.google.com/s2/favicons?domain=";
    /**
     * Byte thresholds used with strict greater-than checks. M_100 is 104857600 bytes and sets
     * exceedsSizeLimit for text files, videos and application files. M_50 sets exceedsSizeLimitAny
     * for the same kinds. M_20 sets both flags for images.
     */
    public static final long M_100 = 100 * 1024 * 1024; // 100 Mb
    public static final long M_20 = 20 * 1024 * 1024; // 20 Mb
    /**
     * Character count, not bytes: longer shared text is cut to this many chars with substring, and
     * the counter shows "5000/5000" in red.
     */
    public static final long MAX_TEXT_LENGTH = 5000;
    public static final long M_50 = 50 * 1024 * 1024; // 50 Mb

    /** The body of the path step of the preview chain (ShareActivityStringFunction names it). */
    static String access$28800(String path) {
        // Returns its argument unchanged.
        return path;
    }

    public static final long MAX_IMAGE_SIZE = 20 * 1024 * 1024; // 20 Mb
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.forward_btn)
    SettingItemView forwardBtn;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.file_type_iv)
    ImageView fileTypeIv;
    @BindView(R.id.video_time_tv)
    TextView videoTimeTv;
    @BindView(R.id.video_flag_iv)
    ImageView videoFlagIv;
    @BindView(R.id.file_content_tv)
    TextView fileContentTv;
    @BindView(R.id.file_type_tv)
    TextView fileTypeTv;
    @BindView(R.id.file_size_tv)
    TextView fileSizeTv;
    ///////////////////////////////////////////////////////////////////////////
    // 布局 start
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.multi_image_rv)
    RecyclerView multiImageRv;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.error_wrap)
    ConstraintLayout errorWrap;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.file_wrap)
    ConstraintLayout fileWrap;
    @BindView(R.id.link_background_view)
    View linkBackgroundView;
    @BindView(R.id.content)
    ConstraintLayout content;
    @BindView(R.id.link_wrap)
    ConstraintLayout linkWrap;
    @BindView(R.id.text_background_view)
    View textBackgroundView;
    @BindView(R.id.text_length_tv)
    TextView textLengthTv;
    @BindView(R.id.text_content_tv)
    TextView textContentTv;
    @BindView(R.id.text_wrap)
    ConstraintLayout textWrap;
    @BindView(R.id.link_icon_iv)
    ImageView linkIconIv;
    @BindView(R.id.link_title_tv)
    TextView linkTitleTv;
    @BindView(R.id.link_title_desc)
    TextView linkTitleDesc;
    @BindView(R.id.share_btn)
    SettingItemView shareBtn;
    ///////////////////////////////////////////////////////////////////////////
    // 状态数据
    ///////////////////////////////////////////////////////////////////////////
    boolean hasError = false;
    /**
     * After handleIntent at most one of the kind flags isImage, isVideo, isMulti, isLink, isFile
     * and isText is true, because each intent action and MIME branch sets only its own flag.
     * hasError can be true alongside one of them, for example after a size-limit failure.
     */
    boolean isImage = false;
    boolean isVideo = false;

    boolean isMulti = false;
    /**
     * Set only in the multiple-send branch when any item's MIME type starts with "video". Together
     * with isMulti it disables the share button.
     */
    boolean hasVideoInMulti = false;
    boolean isLink = false;
    boolean isFile = false;
    boolean isText = false;
    /**
     * Duration in milliseconds of a single shared video. It stays -1 when neither UriUtil nor
     * MediaMetadataRetriever can read it, and it is shown in videoTimeTv through TimeFormatUtil.
     */
    private long videoDuration;

    ///////////////////////////////////////////////////////////////////////////
    // 异常检查相关
    ///////////////////////////////////////////////////////////////////////////
    boolean exceedsSizeLimit = false;
    /**
     * The lower of the two size thresholds for each kind. On its own it only disables the share
     * button and does not produce an error, because the check after parsing also requires
     * exceedsSizeLimit.
     */
    boolean exceedsSizeLimitAny = false;
    boolean exceedsDurationLimit = false;
    ///////////////////////////////////////////////////////////////////////////
    // 分享内容
    ///////////////////////////////////////////////////////////////////////////
    String filePath;
    String sharedText;
    /**
     * Absolute paths of every readable item in a multiple send, videos included, in intent order.
     * A path is appended before its MIME type is judged, so a rejected item can remain here, but
     * hasError then hides the preview that would use the list.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    String linkTitle = "";
    String linkDesc = "";
    String linkImageUrl = "";
    /**
     * Local path of the downloaded link icon as stored by ImageHelper.saveIcon. It is sent as
     * "PATH" in the URL bundle when no JSON message is present.
     */
    String iconPath = "";
    /**
     * Holds the latest MediaLoader subscription from the share button so onDestroy can dispose it.
     */
    private Disposable shareDisposable;
    /**
     * Guards handleIntent so the intent is parsed once per activity instance, even though onResume
     * runs again each time the activity returns to the foreground.
     */
    private boolean intentHandled = false;

    /**
     * 加载链接图标
     * @param file
     */
    private void loadLinkIcon(File file) {
        // Only the link flows call this method, and those flows require non-empty shared text. The
        // check stops icon handling if the text is absent.
        if (sharedText == null) {
            return;
        }

        // Stores the downloaded file through ImageHelper and keeps the resulting path in iconPath,
        // so a later forward can include the icon path.
        iconPath = ImageHelper.saveIcon(file);
        Glide.with(this).load(iconPath).into(linkIconIv);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        // Without a valid session token the user is routed to the login screen and this activity
        // is finished.
        if (!SessionManager.hasValidToken()) {
            RouteNavigator.exitToLogin(this, false);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending media load from the share button so its callbacks do not run after the
        // activity is destroyed.
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!intentHandled) {
            intentHandled = true;
            // Parsing in onResume means the views bound in onCreate already exist when
            // handleIntent sets their visibility and content.
            handleIntent(getIntent());
        }
    }
    /**
     * Raw JSON from the "message" extra of a link share. When it is non-empty, the preview is
     * built from it through showUrlMessage and the forward bundle carries the parsed URLMessage
     * instead of separate URL, title, description and icon fields.
     */
    String urlMessageJson;
    /**
     * 获取video时长，毫秒
     * @param uri Uri
     * @return video时长，毫秒
     */
    private long getVideoDuration(Uri uri) {
        // A missing duration key yields null, which makes Long.parseLong throw
        // NumberFormatException, a RuntimeException. That failure reaches the catch block, so the
        // method returns -1.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            long duration;
            retriever.setDataSource(this, uri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(time);
            retriever.release();
            return duration;
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                // The retriever is released on both the success path and the failure path. A
                // failure during release is ignored so that -1 is still returned.
                retriever.release();
            } catch (RuntimeException | IOException ignored) {
            }
            return -1;
        }
    }

    @SuppressLint("CheckResult")
    private void handleIntent(Intent intent) {
        // Nothing can be shown without an intent, so the activity closes at once.
        if (null == intent) {
            finish();
            return;
        }

        // 记录分享内容
        if (intent.getExtras() != null) {
            Logger.info("分享内容：" + intent.getExtras().toString());
        }

        // A single send is classified by MIME type: text/plain, then image/, video/ and
        // application/ prefixes. Any other type sets hasError.
        if (intent.ACTION_SEND.equals(intent.getAction())) {
            String type = intent.getType();
            if (type == null) { // 防空指针
                type = "";
            }

            if ("text/plain".equals(type)) {
                // A text/plain share with a stream attached is treated as a text file, not as
                // inline text.
                Uri fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (fileUri != null) { // txt
                    long fileSize = UriUtil.getFileSize(ShareActivity.this, fileUri);
                    // Worked example: a 60 MB text file exceeds only M_50, so exceedsSizeLimitAny
                    // is set and the share button is disabled, but the file can still be
                    // forwarded. A 120 MB file exceeds both thresholds and becomes an error in the
                    // check after parsing.
                    if (fileSize > M_100) {
                        exceedsSizeLimit = true;
                    }

                    if (fileSize > M_50) {
                        exceedsSizeLimitAny = true;
                    }

                    // A file URI that resolves inside this app's own data directory is rejected
                    // before conversion. That leaves the file null and marks the share as an
                    // error, the same as an unreadable URI.
                    File file = isPrivateFileUri(fileUri) ? null : UriUtil.toFile(fileUri, ShareActivity.this);
                    if (file != null && file.exists()) {
                        isFile = true;
                        filePath = file.getAbsolutePath();
                    } else {
                        hasError = true;
                    }
                } else { // text，其实也有可能是url
                    sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (TextUtils.isEmpty(sharedText)) { // 空
                        hasError = true;
                    } else {
                        // matches() requires the whole text to be a URL. A URL surrounded by other
                        // words falls through to plain text.
                        Matcher urlMatcher = StringUtils.matchUrl(sharedText);
                        if (urlMatcher != null && urlMatcher.matches()) { // url
                            if (intent.hasExtra("message")) {
                                urlMessageJson = intent.getStringExtra("message");
                            }
                            isLink = true;
                            // The title falls back to the URL extracted from the text, and the
                            // description falls back to the full shared text. The preview
                            // therefore always has something to show before any page fetch.
                            linkTitle = intent.getStringExtra(Intent.EXTRA_TITLE);
                            if (TextUtils.isEmpty(linkTitle)) {
                                linkTitle = UIUtil.extractUrl(sharedText);
                            }
                            linkDesc = intent.getStringExtra("desc");
                            if (TextUtils.isEmpty(linkDesc)) {
                                linkDesc = sharedText;
                            }
                            // An optional image URL. When it is non-empty and no JSON message is
                            // attached, the icon comes from this URL instead of a page fetch.
                            linkImageUrl = intent.getStringExtra("img");
                        } else { // 纯文字
                            isText = true;
                        }
                    }
                }
            } else if (type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri == null) {
                    hasError = true;
                } else {
                    File imageFile = isPrivateFileUri(imageUri) ? null : UriUtil.toFile(imageUri, this);
                    if (imageFile != null && imageFile.exists()) {
                        filePath = imageFile.getAbsolutePath();
                        long fileSize = UriUtil.getFileSize(ShareActivity.this, imageUri);
                        // Images use one 20 MB threshold for both flags. For example, a 25 MB
                        // image sets both flags, so the check after parsing turns it into an error
                        // instead of only disabling sharing.
                        if (fileSize > M_20) {
                            exceedsSizeLimit = true;
                        }

                        if (fileSize > M_20) {
                            exceedsSizeLimitAny = true;
                        }

                        isImage = true;
                    } else {
                        hasError = true;
                    }
                }

            } else if (type.startsWith("video/")) {
                Uri videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (videoUri == null) {
                    hasError = true;
                } else {
                    File videoFile = isPrivateFileUri(videoUri) ? null : UriUtil.toFile(videoUri, this);
                    if (videoFile != null && videoFile.exists()) {
                        filePath = videoFile.getAbsolutePath();
                        long fileSize = UriUtil.getFileSize(ShareActivity.this, videoUri);
                         // UriUtil is tried first, and MediaMetadataRetriever is only consulted
                         // when it reports -1.
                         videoDuration = UriUtil.getMediaDuration(ShareActivity.this, videoUri);
                         if (videoDuration == -1) {
                             videoDuration = getVideoDuration(videoUri);
                         }
                        if (fileSize > M_100) {
                            exceedsSizeLimit = true;
                        }

                        if (fileSize > M_50) {
                            exceedsSizeLimitAny = true;
                        }

                        // Worked example: a 40 MB, 90000 ms video sets only exceedsDurationLimit.
                        // There is no error because exceedsSizeLimit is false, and the share
                        // button is disabled with the duration subtitle.
                        if (videoDuration > MAX_VIDEO_DURATION_MS) {
                            exceedsDurationLimit = true;
                        }

                        isVideo = true;
                    } else {
                        hasError = true;
                    }
                }

            } else if (type.startsWith("application/")) {
                Uri fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (fileUri == null) {
                    hasError = true;
                } else {
                    File file = isPrivateFileUri(fileUri) ? null : UriUtil.toFile(fileUri, this);
                    if (file != null && file.exists()) {
                        filePath = file.getAbsolutePath();
                        long fileSize = UriUtil.getFileSize(ShareActivity.this, fileUri);
                        if (fileSize > M_100) {
                            exceedsSizeLimit = true;
                        }

                        if (fileSize > M_50) {
                            exceedsSizeLimitAny = true;
                        }

                        isFile = true;
                    } else {
                        hasError = true;
                    }
                }

            } else { // 不支持
                hasError = true;
            }

        } else if (intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) { // 多选的meida
            // Every item must be a readable, non-private file whose MIME type starts with image or
            // video. The first item that fails sets hasError and stops the loop.
            ArrayList<Uri> imagesUri = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (imagesUri == null || imagesUri.isEmpty()) {
                hasError = true;
            } else if (imagesUri.size() <= 9) {
                for (Uri uri : imagesUri) {
                    File imageFile = isPrivateFileUri(uri) ? null : UriUtil.toFile(uri, ShareActivity.this);
                    if (imageFile != null && imageFile.exists()) {
                        String mimeType = UriUtil.getMimeType(this, uri);
                        if (TextUtils.isEmpty(mimeType)) {
                            // When the content resolver gives no MIME type, it is derived from the
                            // file path with image/jpeg as the default. An item of unknown type is
                            // therefore treated as an image here.
                            mimeType = FileUtils2.getMimeType(imageFile.getAbsolutePath(), "image/jpeg");
                        }

                        imagePaths.add(imageFile.getAbsolutePath());
                        if (mimeType != null && mimeType.startsWith("video")) {
                            isMulti = true;
                            hasVideoInMulti = true;
                            long fileSize = UriUtil.getFileSize(ShareActivity.this, uri);
                            // Video items in a batch use the same size and duration thresholds as
                            // a single video. The local duration is used only for these checks; it
                            // is not stored in the field.
                            long videoDuration = UriUtil.getMediaDuration(ShareActivity.this, uri);
                            if (videoDuration == -1) {
                                videoDuration = getVideoDuration(uri);
                            }
                            if (fileSize > M_100) {
                                exceedsSizeLimit = true;
                            }

                            if (fileSize > M_50) {
                                exceedsSizeLimitAny = true;
                            }

                            if (videoDuration > MAX_VIDEO_DURATION_MS) {
                                exceedsDurationLimit = true;
                            }
                        } else if (mimeType != null && mimeType.startsWith("image")) {
                            isMulti = true;
                            long fileSize = UriUtil.getFileSize(ShareActivity.this, uri);
                            if (fileSize > M_20) {
                                exceedsSizeLimit = true;
                            }

                            if (fileSize > M_20) {
                                exceedsSizeLimitAny = true;
                            }

                        } else {
                            hasError = true;
                            break;
                        }
                    } else {
                        hasError = true;
                        break;
                    }
                }
            } else { // 超过9张
                hasError = true;
            }
        } else {
            hasError = true;
        }

        // An error needs the upper limit crossed plus either the lower limit or the duration
        // limit. Every upper threshold is at least its lower threshold, so in practice any size
        // over M_100, or over M_20 for images, ends in an error.
        if (exceedsSizeLimit && (exceedsSizeLimitAny || exceedsDurationLimit)) {
            hasError = true;
        }

        // In error mode only the error panel and back button show. Otherwise the forward button
        // and its dividers show.
        errorWrap.setVisibility(hasError ? View.VISIBLE : View.GONE);
        backBtn.setVisibility(hasError ? View.VISIBLE : View.GONE);

        line1.setVisibility(hasError ? View.GONE : View.VISIBLE);
        forwardBtn.setVisibility(hasError ? View.GONE : View.VISIBLE);

        line2.setVisibility(hasError ? View.GONE : View.VISIBLE);
        // The share button is hidden for every kind, but its disabled state and listener are still
        // set up below.
        shareBtn.setVisibility(View.GONE);
        // The third divider is hidden for text and file shares as well as for errors.
        line3.setVisibility(hasError || isText || isFile ? View.GONE : View.VISIBLE);

        coverIv.setVisibility(isImage || isVideo ? View.VISIBLE : View.GONE);
        videoFlagIv.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        videoTimeTv.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        multiImageRv.setVisibility(isMulti ? View.VISIBLE : View.GONE);
        fileWrap.setVisibility(isFile ? View.VISIBLE : View.GONE);
        linkWrap.setVisibility(isLink ? View.VISIBLE : View.GONE);
        textWrap.setVisibility(isText ? View.VISIBLE : View.GONE);

        if (!hasError) {
            // Only the first matching reason is shown on the disabled share button: size first,
            // then duration, then a batch that mixes in videos.
            if (exceedsSizeLimitAny) {
                shareBtn.setSubTitle(R.string.share_moment_limit_size);
                shareBtn.setLabelRes(R.drawable.ic_share_to_article_disabled);
                shareBtn.disable();
            } else if (exceedsDurationLimit) {
                shareBtn.setSubTitle(R.string.share_moment_limit_duration);
                shareBtn.setLabelRes(R.drawable.ic_share_to_article_disabled);
                shareBtn.disable();
            } else if (isMulti && hasVideoInMulti) {
                shareBtn.setSubTitle(R.string.share_moment_limit_mux);
                shareBtn.setLabelRes(R.drawable.ic_share_to_article_disabled);
                shareBtn.disable();
            }

            if (isText) {
                long length = sharedText.length();
                if (length > MAX_TEXT_LENGTH) {
                    // The text is truncated before it is displayed and before it is forwarded,
                    // because createTypeBundle reads the same field.
                    sharedText = sharedText.substring(0, (int) MAX_TEXT_LENGTH);
                    SpannableString spannableString = new SpannableString(
                            MAX_TEXT_LENGTH + "/" + MAX_TEXT_LENGTH
                    );
                    // Only the count digits are coloured. For example, a 123-character text shows
                    // "123/5000" with the first 3 characters in blue, and an over-long text shows
                    // "5000/5000" with the first 4 characters in red.
                    spannableString.setSpan(
                            new ForegroundColorSpan(ResourceUtils.getColor(this, R.color.base_red_f54141)),
                            0, String.valueOf(MAX_TEXT_LENGTH).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    textLengthTv.setText(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString(
                            length + "/" + MAX_TEXT_LENGTH
                    );
                    spannableString.setSpan(
                            new ForegroundColorSpan(ResourceUtils.getColor(this, R.color.blue_3bc3ff)),
                            0, String.valueOf(length).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    textLengthTv.setText(spannableString);
                }

                textContentTv.setText(sharedText);
                textContentTv.setMovementMethod(ScrollingMovementMethod.getInstance()); // 设置支持滑动
            } else if (isFile) {
                File file = new File(filePath);
                // The file length in bytes is narrowed to int before formatting.
                fileSizeTv.setText(UIUtil.formatSize((int) file.length()));
                fileContentTv.setText(file.getName());
                fileTypeIv.setImageResource(UIUtil.getFileTypeIcon(file.getName()));
                fileTypeTv.setText(UIUtil.getFileExtension(file.getName()));
            } else if (isLink) {
                linkTitleTv.setText(linkTitle);
                linkTitleDesc.setText(linkDesc);

                // The link preview has three sources in priority order: the attached JSON message,
                // then the supplied image URL for the icon, then a fetch of the page itself.
                if (!TextUtils.isEmpty(urlMessageJson)) { // 如果从本地加载url信息成功
                    showUrlMessage();
                } else if (!TextUtils.isEmpty(linkImageUrl)) { // 加载网络图标
                    loadIconFromUrl();
                } else {
                    fetchLinkInfo(); // 获取网页的标题、描述、图标
                }
            } else if (isImage || isVideo || isMulti) {
                // A single image or video contributes filePath, and a batch contributes
                // imagePaths. filePath is not set in the multiple-send branch, so the two sources
                // do not mix.
                List<String> filePaths = new ArrayList<>();
                if (!TextUtils.isEmpty(this.filePath)) {
                    filePaths.add(this.filePath);
                }

                if (imagePaths != null && imagePaths.size() > 0) {
                    filePaths.addAll(imagePaths);
                }

                // The shared options request low priority, automatic disk caching, a 200 px target
                // size and no animation. Each branch below adjusts them with its own size or crop
                // settings.
                RequestOptions requestOptions = new RequestOptions()
                        .priority(Priority.LOW)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(200)
                        .dontAnimate();

                // The paths are collected on an IO thread and delivered as a list on the main
                // thread. The null checks on the views inside the consumer guard against views
                // that are no longer bound.
                Observable.fromIterable(filePaths).map(path -> path)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toList()
                        .subscribe(new Consumer<List<String>>() {
                            @Override
                            public void accept(List<String> filePaths) throws Exception {
                                // One path fills the large cover view with a 1080 px target fitted
                                // inside the view. The duration label is written here too, but it
                                // is only visible for video.
                                if (filePaths.size() == 1 && coverIv != null) {
                                    Glide.with(ShareActivity.this).load(filePaths.get(0))
                                            .apply(requestOptions.override(1080).centerInside())
                                            .into(coverIv);
                                    videoTimeTv.setText(TimeFormatUtil.formatDuration(videoDuration));
                                } else if (filePaths.size() > 1 && multiImageRv != null && isMulti) {
                                    // Each cell is a third of the screen width minus 24 dp. For
                                    // example, a 1080 px screen at density 3 gives (1080 − 72) / 3
                                    // = 336 px.
                                    int imageWidth = (DensityUtils.getScreenWidth(ShareActivity.this) - DensityUtils.dp2px(ShareActivity.this, 24.0F)) / 3;
                                    multiImageRv.setLayoutManager(new GridLayoutManager(ShareActivity.this, 3));
                                    ShareImageAdapter imageAdapter = new ShareImageAdapter(
                                            imageWidth, filePaths, requestOptions.centerCrop()
                                    );
                                    multiImageRv.setAdapter(imageAdapter);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.error("压缩图片显示失败：" + throwable.getMessage());
                            }
                        });
            }

            // Forwarding uses type codes: text 1, image 2, video 4, file 5. Links go through the
            // URL bundle with type 10, and batches go through a path list. The activity finishes
            // after routing.
            forwardBtn.setOnClickListener(v -> {
                if (isText) { // 文本
                    RouteNavigator.shareToMain(createSelectionBundle(), createTypeBundle(1), null);
                } else if (isLink) { // 链接
                    RouteNavigator.shareToMain(createSelectionBundle(),  createUrlBundle(false), null);
                } else if (isImage) { // 单张图片
                    RouteNavigator.shareToMain(createSelectionBundle(), createTypeBundle(2), null);
                } else if (isVideo) { // 视频
                    RouteNavigator.shareToMain(createSelectionBundle(), createTypeBundle(4), null);
                } else if (isFile) { // 文件
                    RouteNavigator.shareToMain(createSelectionBundle(), createTypeBundle(5), null);
                } else if (isMulti) { // 多图
                    RouteNavigator.shareToMain(createSelectionBundle(), createPathsBundle(imagePaths), null);
                }

                finish();
            });

            shareBtn.setOnClickListener(v -> {
                if (isImage || isVideo) {
                    LoadingDialog.showCancelable(this);
                    shareDisposable = MediaLoader.loadFromPath(filePath)
                            .subscribe(mediaBean -> {
                                LoadingDialog.dismissLoading();
                                // A single image is checked with the first argument true. When
                                // AlbumSelectionChecker excludes it, the handler returns silently
                                // and the activity stays open. Videos skip the check.
                                if (mediaBean.mimeType.startsWith("image")) {
                                    boolean excluded = AlbumSelectionChecker.isExcluded(
                                            true, new int[]{mediaBean.width, mediaBean.height}
                                    );
                                    if (excluded) {
                                        return;
                                    }
                                }

                                ArrayList<MediaBean> mediaBeans = new ArrayList<>(Collections.singleton(mediaBean));
                                RouteNavigator.shareToMain(null, null, mediaBeans);
                                finish();
                            }, throwable -> {
                                LoadingDialog.dismissLoading();
                                Logger.error("加载分享媒体失败：" + throwable.getMessage());
                            });

                } else if (isMulti) {
                    LoadingDialog.showCancelable(this);
                    shareDisposable = MediaLoader.loadFromPaths(imagePaths)
                            .subscribe(mediaBeens -> {
                                LoadingDialog.dismissLoading();
                                // Excluded images are removed from the loaded list in place.
                                // Videos are never removed here.
                                Iterator<MediaBean> iterator = mediaBeens.iterator();
                                while (iterator.hasNext()) {
                                    MediaBean mediaBean = iterator.next();
                                    if (mediaBean.mimeType.startsWith("image")) {
                                        boolean excluded = AlbumSelectionChecker.isExcluded(
                                                false, new int[]{mediaBean.width, mediaBean.height}
                                        );
                                        if (excluded) {
                                            iterator.remove();
                                        }
                                    }
                                }

                                // Nothing is routed if every item was excluded. If only some were
                                // dropped, which is judged by comparing against the original path
                                // count, a warning is shown and the rest are routed.
                                if (mediaBeens.size() == 0) {
                                    ToastUtils.show(R.string.warning_short_picture);
                                    return;
                                }

                                if (mediaBeens.size() < imagePaths.size()) {
                                    ToastUtils.show(R.string.warning_short_picture_partly);
                                }

                                RouteNavigator.shareToMain(null, null, new ArrayList<>(mediaBeens));
                                finish();
                            }, throwable -> {
                                LoadingDialog.dismissLoading();
                                Logger.error("加载分享媒体失败：" + throwable.getMessage());
                            });
                }
            });
        } else { // 有错误
            // In error mode the only action is to close the activity.
            backBtn.setOnClickListener(v -> {
                finish();
            });
        }
    }

    /**
     * Both flags are always true. This bundle is the first argument of every forward call.
     */
    private Bundle createSelectionBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasRoom", true);
        bundle.putBoolean("withSel", true);
        return bundle;
    }

    private boolean isPrivateFileUri(Uri uri) {
        // Only file scheme URIs with a path are checked. Content URIs and other schemes always
        // count as not private.
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = new File(uri.getPath()).getCanonicalPath();
            // Canonical paths resolve ".." segments and symbolic links before comparing. Appending
            // the separator stops a sibling folder such as /x/app2 from matching the data dir
            // /x/app.
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If canonicalisation fails, the URI is treated as private, so the caller rejects the
            // share.
            return true;
        }
    }

    private void loadIconFromUrl() { // 加载链接图标
        LoadingDialog.showCancelable(this);
        // Downloads linkImageUrl to a file and passes it to loadLinkIcon. The loading dialog is
        // dismissed on both success and failure.
        Glide.with(this).asFile().load(linkImageUrl).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                Logger.info("获取网址图标成功(3)");
                loadLinkIcon(resource);
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Logger.error("获取网址图标出错(2)");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void fetchLinkInfo() {
        LoadingDialog.showCancelable(this);
        Logger.info("分享的链接：" + sharedText);

        // The page is fetched with Jsoup on an IO thread. The emitted list holds title, keywords
        // and description at indices 0, 1 and 2, and the subscriber reads only indices 0 and 2.
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                    Document document = Jsoup.connect(sharedText).get();
                    String title = document.head().select("title").text();
                    String keywords = document.head()
                            .select("meta[name=keywords]").attr("content");
                    ArrayList<Element> description = document.head().select("meta[name=description]");
                    String desc = "";
                    // Only the first description meta tag is used. Without one, the description
                    // stays empty.
                    if (description != null && !description.isEmpty()) {
                        desc = description.get(0).attr("content");
                    }
                    emitter.onNext(new ArrayList<>(Arrays.asList(title, keywords, desc)));
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(strings -> {
                    LoadingDialog.dismissLoading();
                    // A fetched title or description replaces the current value only when it is
                    // non-empty. Otherwise the fallbacks from handleIntent remain.
                    if (linkTitleTv != null && !TextUtils.isEmpty(strings.get(0))) {
                        linkTitle = strings.get(0);
                        linkTitleTv.setText(strings.get(0));
                    }

                    if (linkTitleDesc != null && !TextUtils.isEmpty(strings.get(2))) {
                        linkDesc = strings.get(2);
                        linkTitleDesc.setText(strings.get(2));
                    }
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                    Logger.error("获取链接信息失败：" + throwable.getMessage());
                    // On failure the labels are reset to the current linkTitle and linkDesc.
                    linkTitleTv.setText(linkTitle);
                    linkTitleDesc.setText(linkDesc);
                });

        // The favicon download runs alongside the page fetch, not after it. The icon file name
        // depends on whether the extracted URL contains a specific marker string.
        String url = UIUtil.extractUrl(sharedText);
        Glide.with(this)
                .asFile()
                .load(url.contains("examplechat") ? (url + "/favicon_examplechat.ico") : (url + "favicon.ico"))
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        Logger.info("获取网址图标成功(1)");
                        loadLinkIcon(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Logger.error("获取网址图标出错(1)");
                        // If the first icon download fails, one more attempt loads
                        // GOOGLE_FAVICON_URL followed by the full shared text. If that attempt
                        // also fails, the error is only logged.
                        Glide.with(ShareActivity.this)
                                .asFile()
                                .load(GOOGLE_FAVICON_URL + sharedText)
                                .into(new CustomTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                        Logger.info("获取网址图标成功(2)");
                                        loadLinkIcon(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        Logger.error("获取网址图标出错(2)");
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    private void showUrlMessage() {
        // If the JSON cannot be parsed into a URLMessage, the preview falls back to fetching the
        // page. Otherwise title, description and icon come from the message.
        URLMessage urlMessage = JsonUtil.fromJson(urlMessageJson, URLMessage.class);
        if (urlMessage == null) {
            fetchLinkInfo();
            return;
        }
        linkTitleTv.setText(urlMessage.getTitle());
        linkTitleDesc.setText(urlMessage.getDescription());
        Glide.with(this)
                .load(urlMessage.getImagePath())
                .into(linkIconIv);
    }

    /**
     * The path and text keys are added only when non-empty. For example, a text share carries only
     * "type" and "text", and a file share carries only "type" and "path".
     */
    private Bundle createTypeBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (!TextUtils.isEmpty(filePath)) {
            bundle.putString("path", filePath);
        }

        if (!TextUtils.isEmpty(sharedText)) {
            bundle.putString("text", sharedText);
        }
        return bundle;
    }

    private Bundle createPathsBundle(ArrayList<String> filePaths) {
        Bundle bundle = new Bundle();
        // The list is put as is, so a batch forward carries imagePaths in intent order, including
        // any video paths.
        bundle.putStringArrayList("paths", filePaths);
        return bundle;
    }

    /**
     * With a JSON message, the bundle carries the parsed URLMessage under "urlMessage", which can
     * be null if parsing fails. Otherwise it carries the URL, title, description and icon path as
     * separate strings. The forward listener passes false for isMoment.
     */
    private Bundle createUrlBundle(boolean isMoment) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 10/*URL_SHARE*/);
        if (!TextUtils.isEmpty(urlMessageJson)) {
            URLMessage urlMessage = JsonUtil.fromJson(urlMessageJson, URLMessage.class);
            bundle.putParcelable("urlMessage", urlMessage);
        } else {
            bundle.putString("URL", sharedText);
            bundle.putString("TITLE", linkTitle);
            bundle.putString("DESC", linkDesc);
            bundle.putString("PATH", iconPath);
        }
        bundle.putBoolean("isMoment", isMoment);
        return bundle;
    }



}
