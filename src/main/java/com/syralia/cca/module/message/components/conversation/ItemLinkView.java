/*
 * Renders one link-type chat message, choosing one of four layouts from the parsed message type: a
 * plain link preview, a shared community article, a card, or a topic. initViews inflates a layout
 * that depends on direction and binds its views. bindData then parses the JSON content into a
 * URLMessage, hides every container, shows the matching one and builds the long-press menu. The
 * fields urlMessage, articleId, cardExtra, topicExtra and menuItems are written by bindData and
 * read later by the shared click and long-click listeners, so those listeners act on whatever the
 * latest bind left behind.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.URLArticleShareExtra;
import com.syralia.cca.lib.message.bean.message.URLCardExtra;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.message.WowTopicExtra;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.bean.Menu;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.util.ArrayList;

/**
 * 链接消息
 */
public class ItemLinkView extends BaseItemView {

    private static final String TAG = "ItemLinkView";
    @BindView(R2.id.link_parent)
    View linkParent;
    @BindView(R2.id.link_name_tv)
    TextView mLinkNameTv;
    @BindView(R2.id.link_desc_tv)
    TextView mLinkDescTv;
    @BindView(R2.id.link_icon_iv)
    ImageView mLinkIconIv;
    @BindView(R2.id.link_split_line)
    View mLinkSplitLine;
    @BindView(R2.id.link_origin_content_tv)
    TextView mLinkOriginTv;
    @BindView(R2.id.community_parent)
    ConstraintLayout communityParent;
    @BindView(R2.id.community_avatar)
    ImageView cAvatar;
    @BindView(R2.id.community_author)
    TextView cName;
    @BindView(R2.id.community_content)
    TextView cContent;
    @BindView(R2.id.community_image_blur)
    ImageView cImageBlur;
    @BindView(R2.id.community_image)
    ImageView cImage;
    @BindView(R2.id.community_is_video)
    ImageView cIsVideo;
    @BindView(R2.id.card_parent)
    View cardParent;
    @BindView(R2.id.card_content)
    TextView cardContent;

    @BindView(R2.id.topic_parent)
    View topicParent;
    @BindView(R2.id.topic_name_tv)
    TextView mTopicNameTv;
    @BindView(R2.id.topic_desc_tv)
    TextView mTopicDescTv;
    @BindView(R2.id.topic_icon_iv)
    ImageView mTopicIconIv;

    /**
     * Parsed form of content; it is null before the first bind or when parsing fails, and
     * getSelectText then returns an empty string instead of the URL.
     */
    private URLMessage urlMessage;
    /**
     * Long-press menu entries, rebuilt on every bind; the long-click listener converts the list to
     * an array each time the menu opens.
     */
    private ArrayList<String> menuItems;
    /**
     * Article id for type 2 messages; -1 means no article, which makes a click fall through to
     * opening the URL.
     */
    private long articleId;

    private ImageView linkFailIv;
    private ProgressBar linkSendingIv;
    /**
     * Set only for a type 1 message whose card extra parses, and reset to null at the start of
     * each bind; it is passed along when the URL is opened on click.
     */
    private URLCardExtra cardExtra;
    /**
     * A non-null value lets a click on a type 4 message open the topic detail page by its id.
     */
    private WowTopicExtra topicExtra;

    public ItemLinkView(@NonNull Context context) {
        super(context);
    }

    public ItemLinkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemLinkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getSelectText() {
        if (urlMessage == null) {
            return "";
        }

        return urlMessage.getUrl();
    }

    @Override
    protected void initViews(Context context) {
        // Sent and received messages use different layouts; ButterKnife binds after inflation
        // because the @BindView ids live inside the inflated layout.
        inflate(context, isFromMe ? R.layout.message_item_receive_link_view : R.layout.message_item_send_link_view, this);
        ButterKnife.bind(this);

        // The sending spinner and failure icon are looked up only when isFromMe is false; in the
        // other case these fields stay null, and bindData checks for null before touching them.
        if (!isFromMe) {
            linkFailIv = findViewById(R.id.link_fail_iv);
            linkSendingIv = findViewById(R.id.link_sending_iv);
        }

    }

    @Override
    protected void bindData() {
        // Both indicators stay hidden whenever isFromMe is true; otherwise SENDING shows the
        // spinner, and any status that SendStatus.isFail accepts shows the failure icon.
        boolean showSending = !isFromMe && status == SendStatus.SENDING;
        boolean showFail = !isFromMe && SendStatus.isFail(status);

        if (linkSendingIv != null) {
            linkSendingIv.setVisibility(showSending ? VISIBLE : GONE);
        }

        if (linkFailIv != null) {
            linkFailIv.setVisibility(showFail ? VISIBLE : GONE);
        }

        // Every container and the optional original-text row start hidden, so only the branch
        // matched below becomes visible.
        linkParent.setVisibility(GONE);
        communityParent.setVisibility(GONE);
        cardParent.setVisibility(GONE);
        topicParent.setVisibility(GONE);
        mLinkOriginTv.setVisibility(GONE);
        mLinkSplitLine.setVisibility(GONE);
        // Menu order matters: Copy is always added at index 0, and the article, card and topic
        // branches drop it with remove(0). For example, with forwarding allowed and no take-back
        // the list is [Copy, Forward, Delete], and a card message ends with [Forward, Delete].
        menuItems = new ArrayList<>();
        menuItems.add(Menu.Copy.menu());
        if (canShowMenu()) {
            menuItems.add(Menu.Forward.menu());
        }
        if (canRecognize()) {
            menuItems.add(Menu.TakeBack.menu());
        } else {
            menuItems.add(Menu.Delete.menu());
        }
        boolean showLink = true;
        // If the JSON fails to parse, the method returns here with all containers hidden and only
        // the menu and status indicators updated; the listeners further down are not attached on
        // this path.
        urlMessage = JsonUtil.fromJson(content, URLMessage.class);
        if (urlMessage == null) {
            return;
        }
        // Resets the values the click listener checks, so an article id or card from an earlier
        // bind is not reused.
        articleId = -1;
        cardExtra = null;
        switch (urlMessage.getType()) {
            // 普通链接
            case 0: {
                // The extra bytes become a String in the platform default charset; non-empty text
                // is shown below a divider, while the generic link preview itself is filled in
                // after the switch.
                byte[] extras = urlMessage.getExtra();
                if (extras != null) {
                    String text = new String(extras);
                    if (!TextUtils.isEmpty(text)) {
                        mLinkOriginTv.setText(text);
                        mLinkOriginTv.setVisibility(View.VISIBLE);
                        mLinkSplitLine.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // 社区文章
            case 2:
                // If the extra cannot be read as an article share, showLink stays true and the
                // message falls back to the generic link preview.
                URLArticleShareExtra articleShareExtra = urlMessage.getExtra(URLArticleShareExtra.class);
                if (articleShareExtra != null) {
                    menuItems.remove(0);
                    showLink = false;
                    articleId = articleShareExtra.getId();
                    communityParent.setVisibility(VISIBLE);
                    ImageLoader.load(getContext(), articleShareExtra.getUserAvatar(), R.drawable.default_avatar, cAvatar);
                    cName.setText(articleShareExtra.getUserNickname());
                    cContent.setText(urlMessage.getDescription());
                    cContent.setVisibility(TextUtils.isEmpty(urlMessage.getDescription()) ? GONE : VISIBLE);

                    // Article type 3 shows the video badge over the image.
                    cIsVideo.setVisibility(articleShareExtra.getType() == 3 ? VISIBLE : GONE);
                    if (!TextUtils.isEmpty(urlMessage.getImagePath())) {
                        // The image path is resolved through MessageUtils.cacheRemoteFile, and the
                        // file is measured before the layout is chosen.
                        String fileUrl = MessageUtils.cacheRemoteFile(urlMessage.getImagePath());
                        cImage.setVisibility(VISIBLE);
                        int[] sizes = ImageUtils.getImageSize(fileUrl);
                        // When the first returned size exceeds the second, for example {800, 600},
                        // the image is shown whole with CENTER_INSIDE over a center-cropped,
                        // blurred and color-filtered copy of the same file that fills the gaps.
                        // Otherwise it is center-cropped and the blurred backdrop is hidden.
                        if (sizes[0] > sizes[1]) {
                            cImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            cImageBlur.setVisibility(VISIBLE);
                            RequestOptions options = new RequestOptions().transform(
                                    new CenterCrop(),
                                    new jp.wasabeef.glide.transformations.BlurTransformation(),
                                    new jp.wasabeef.glide.transformations.ColorFilterTransformation(Color.parseColor("#55000000")));
                            Glide.with(this)
                                    .load(fileUrl)
                                    .apply(options)
                                    .into(cImageBlur);
                        } else {
                            cImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            cImageBlur.setVisibility(GONE);
                        }
                        Glide.with(getContext())
                                .load(fileUrl)
                                .into(cImage);
                    } else {
                        // Without an image path, no new image is loaded; cImage stays visible for
                        // article types 2 and 3 and is hidden for any other type.
                        cImageBlur.setVisibility(GONE);
                        cImage.setVisibility(articleShareExtra.getType() == 2 || articleShareExtra.getType() == 3 ? VISIBLE : GONE);
                    }
                }
                break;

            // 卡片
            case 1:
                cardExtra = urlMessage.getExtra(URLCardExtra.class);
                if (cardExtra != null) {
                    menuItems.remove(0);
                    showLink = false;
                    cardParent.setVisibility(VISIBLE);
                    // The card text prefers the description and falls back to the title when the
                    // description is empty; a card whose extra fails to parse keeps showLink true.
                    cardContent.setText(TextUtils.isEmpty(urlMessage.getDescription()) ? urlMessage.getTitle() : urlMessage.getDescription());
                }
                break;
            // 话题
            case 4:
                topicExtra = urlMessage.getExtra(WowTopicExtra.class);
                if (topicExtra != null) {
                    menuItems.remove(0);
                    showLink = false;
                    mTopicNameTv.setText(urlMessage.getTitle());
                    mTopicDescTv.setText(urlMessage.getDescription());
                    topicParent.setVisibility(VISIBLE);
                    // The message title and description are the defaults. The first content entry whose language
                    // matches the current locale overrides both title and description, and any
                    // later match is ignored.
                    for (WowTopicExtra.Contents con : topicExtra.getContents()) {
                        if (LocaleManager.isCurrentLanguage(con.getLang())) {
                            mTopicNameTv.setText(con.getContent());
                            mTopicDescTv.setText(con.getDescription());
                            break;
                        }
                    }
                    // The topic icon shows base_ic_link when loading fails and
                    // icon_placeholder_app when the model passed to Glide is null.
                    RequestOptions options = new RequestOptions().
                            error(R.drawable.base_ic_link)
                            .fallback(R.drawable.icon_placeholder_app);
                    Glide.with(getContext())
                            .load(MessageUtils.cacheRemoteFile(urlMessage.getImagePath()))
                            .apply(options)
                            .into(mTopicIconIv);
                }
                break;
        }

        // Reached for type 0, for any type not handled above, and for types 1, 2 and 4 whose extra
        // failed to parse.
        if (showLink) {
            linkParent.setVisibility(VISIBLE);
            // An empty title falls back to UIUtil.extractUrl of the URL, and an empty description
            // falls back to the full URL.
            mLinkNameTv.setText(TextUtils.isEmpty(urlMessage.getTitle()) ? UIUtil.extractUrl(urlMessage.getUrl()) : urlMessage.getTitle());
            mLinkDescTv.setText(TextUtils.isEmpty(urlMessage.getDescription()) ? urlMessage.getUrl() : urlMessage.getDescription());
            // Text size is 12 when the description is empty or does not start with "http", and 10
            // otherwise. So an empty description shows the raw URL at 12, while a description that
            // itself begins with http is drawn at 10.
            mLinkDescTv.setTextSize(TextUtils.isEmpty(urlMessage.getDescription()) || !urlMessage.getDescription().startsWith("http") ? 12 : 10);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.base_ic_link)
                    .fallback(R.drawable.base_ic_link);
            Glide.with(getContext())
                    .load(MessageUtils.cacheRemoteFile(urlMessage.getImagePath()))
                    .apply(options)
                    .into(mLinkIconIv);
        }

        // All four containers share the same listeners because only one is visible at a time; the
        // listeners read the current fields rather than values captured at bind time.
        linkParent.setOnClickListener(clickListener);
        communityParent.setOnClickListener(clickListener);
        cardParent.setOnClickListener(clickListener);
        topicParent.setOnClickListener(clickListener);
        linkParent.setOnLongClickListener(longClickListener);
        communityParent.setOnLongClickListener(longClickListener);
        cardParent.setOnLongClickListener(longClickListener);
        topicParent.setOnLongClickListener(longClickListener);

        if (linkFailIv != null) {
            // Tapping the failure icon resends the message; the callback handed to resendMessage
            // hides the icon.
            linkFailIv.setOnClickListener(v -> resendMessage(() -> linkFailIv.setVisibility(GONE)));
        }
    }

    /**
     * Picks the destination from the type and the state left by bindData. Type 2 with a known
     * article id opens the article, type 4 with a topic extra opens the topic, and everything else
     * opens the URL in a web page together with cardExtra.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // While MiniModeState.enabled is set, a click only shows a toast and navigates
            // nowhere.
            if (MiniModeState.enabled) {
                ToastUtils.show(R.string.webrtc_mini_mode_working);
                return;
            }
            if (urlMessage.getType() == 2 && articleId != -1) {
                RouteNavigator.fetchArticleDetail(articleId);
            } else if (urlMessage.getType() == 4 && topicExtra != null) {
                RouteNavigator.openTopicDetail(topicExtra.getId());
            } else {
                // Before the URL opens, one analytics event is recorded when
                // FriendType.isNeedToRecordOfficial accepts targetId, or a different event for
                // assistant conversations; other targets record nothing.
                if (FriendType.isNeedToRecordOfficial(targetId)) {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "SyraliaEntertainmentTweets");
                } else if (MessageUtils.isAssistant(targetId)) {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "OfficialAssistantTweet");
                }
                RouteNavigator.openWebWithGreeting(urlMessage.getUrl(), cardExtra);
            }
        }
    };

    private OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no click follows it.
            showMenu(menuItems.toArray(new String[0]));
            return true;
        }
    };

}
