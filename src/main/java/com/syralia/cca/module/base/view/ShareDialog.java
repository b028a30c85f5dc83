/*
 * Shows a bottom-sheet grid of share targets built from a Share bean, and carries out the action
 * for whichever row is tapped. Callers set the dialog up through chained setters. setShare must
 * come after setShareType, setArticleExtra and setFriendListener, because it reads all three while
 * it builds the rows. Each row is a map with icon, des and tag keys: the adapter draws icon and
 * des, and the click handler in initViews switches on tag. That switch copies a link, opens the
 * system share sheet, opens the watermark screen or forwards to a friend. Report and block icons
 * appear only when show() finds an article share with an extra set.
 */
package com.syralia.cca.module.base.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.message.bean.message.URLArticleShareExtra;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.base.manager.CacheDirManager;
import com.syralia.cca.module.base.manager.SystemShareUtils;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog extends BottomSheetDialog {
    /**
     * Values for shareType. setShare also uses 1, 3 and 4 as the row tags for copy link, system
     * share and save, so changing a value here also changes which click case those rows reach.
     */
    public static final int TYPE_MEDIA_SAVE = 1;
    public static final int TYPE_ARTICLE_FORWARD = 3;
    public static final int TYPE_ARTICLE_SAVE = 4;
    private static final String TAG_COPY_LINK = "copyLink";
    private static final String TAG_SYSTEM = "system";
    private static final String TAG_FACEBOOK = "facebook";
    private RecyclerView shareList;
    private Share share;
    private ShareItemAdapter adapter;
    /**
     * Rows read by position in the click handler. setShare and setShareItems assign it, and for a
     * correct tag it must match the list the adapter is showing.
     */
    private List<Map<String, Object>> shareItems;
    private FacebookCallback facebookCallback;
    /**
     * One of the TYPE_ values. The default 0 matches none, which gives no save row and makes the
     * system share send plain text.
     */
    private int shareType;
    /**
     * When set, tapping the friend row calls this instead of the built-in forward. It also makes
     * setShare add the friend row even when share.friends is null.
     */
    private ShareCallback friendListener;

    /**
     * Called only for tags 0 and 3, with the row's tag passed as the position argument, before
     * that row's own action runs.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    private CallbackManager callbackManager;
    private Fragment fragment;

    private Activity activity;

    //拉黑用户和举报文章需要
    private ShareActionListener actionListener;

    /**
     * Article being shared. Report, block, save and edit read it, and so does the friend forward
     * for media-save and forward types.
     */
    private URLArticleShareExtra articleExtra;

    private ViewGroup moreItemLayout;
    private ImageView reportView;
    private ImageView maskView;
    private Button cancelButton;


    /*分享举报回调接口*/
    public interface ShareActionListener {
        void onReport(long id);
        void onBlockUser(long userId);
    }

    /*分享 Friend 回调接口 */
    public interface ShareCallback {
        /*
         * 我的好友"分享按钮项点击事件时调用回调
         */
        void onShareToFriend();
    }

    /**
     * Views and click listeners are built here, so they exist before any setter runs.
     */
    public ShareDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    public ShareDialog(@NonNull Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        initViews();
    }

    /**
     * Picker arguments for the recent-chat route, which receives them together with
     * createMessageBundle's message.
     */
    private static Bundle createFriendPickerBundle() {
        Bundle pickerBundle = new Bundle();
        pickerBundle.putBoolean("hasRoom", true);
        pickerBundle.putBoolean("withSel", true);
        return pickerBundle;

    }

    private static Bundle createMessageBundle(URLMessage message) {
        Bundle messageBundle = new Bundle();
        messageBundle.putParcelable("urlMessage", message);
        return messageBundle;
    }

    /**
     * For the media-save and forward types the text is the default URL. Any other type uses the
     * description or content and falls back to the URL when that is empty. share and its default_
     * must be non-null.
     */
    private String getShareText() {
        String text;
        if (shareType == TYPE_MEDIA_SAVE || shareType == TYPE_ARTICLE_FORWARD) {
            text = share.default_.url;
        } else {
            text = TextUtils.isEmpty(share.default_.getDescOrContent()) ? share.default_.url : share.default_.getDescOrContent();
        }
        return text;
    }

    /**
     * The adapter is created with shareItems as it stands when the constructor runs, and it gets
     * its rows later when setShare calls setNewData.
     */
    private void initViews() {
        setContentView(R.layout.base_dialog_shard_car);
        shareList = findViewById(R.id.base_dialog_shard_list);
        moreItemLayout = findViewById(R.id.more_item_layout);
        reportView = findViewById(R.id.report_iv);
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // articleExtra is read at click time. show() makes this layout visible only
                    // when isArticleShare holds, which requires a non-null extra.
                    actionListener.onReport(articleExtra.getId());
                }
                dismiss();
            }
        });

        maskView = findViewById(R.id.mask_iv);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Long.parseLong throws NumberFormatException when the user id is null or not
                    // numeric.
                    actionListener.onBlockUser(Long.parseLong(articleExtra.getUserId()));
                }
                dismiss();
            }
        });

        cancelButton  = findViewById(R.id.base_dialog_canel_button);
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });

        // Four columns laid out vertically, so rows wrap after every fourth item.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        shareList.setLayoutManager(layoutManager);
        adapter = new ShareItemAdapter(R.layout.base_shard_item, shareItems);
        shareList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The handler switches on the stored tag, not on the position. For example, with a
            // friend row and a copy-link row, position 1 holds tag 1 and copies the link.
            final int tag = (int) shareItems.get(position).get("tag");
            switch (tag) {
                //我的好友
                case 0:
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(adapter1, view, tag);
                    }
                    if (friendListener != null) {
                        friendListener.onShareToFriend();
                    } else {
                        //转换为可以跨界面传递的model
                        Observable.just(share.friends)
                                .map(friend1 -> {
                                    // Title, description and URL come from share.friends. Only the
                                    // image path is filled in later, and it may stay unset.
                                    URLMessage message = new URLMessage();
                                    message.setTitle(share.friends.title);
                                    message.setDescription(share.friends.getDescOrContent());
                                    message.setUrl(share.friends.url);
                                    try {
                                        // Only http(s) images are downloaded. A missing or empty
                                        // download is skipped, and the article type and extra
                                        // set below are still applied to that message.
                                        if (friend1.img.startsWith("http")) {
                                            File file = new FileDownloader(share.friends.img).downloadBlocking("image/*");
                                            if (file.exists() && file.length() != 0) {
                                                byte[] bytes = ImageUtils.readBytes(file.getAbsolutePath());
                                                // The copy is named by the MD5 of its bytes, so the
                                                // same image always maps to the same file name. The
                                                // bytes, path and hash are also saved to the image
                                                // repository.
                                                String md5 = Md5Utils.md5(bytes);
                                                File fileReal = FileUtils2.createFile(getContext(), md5 + ".jpg");
                                                FileUtils2.writeBytes(bytes, fileReal);
                                                AppDatabase.getImageRepository().saveImage(bytes, fileReal.getAbsolutePath(), md5);
                                                message.setImagePath(fileReal.getAbsolutePath());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Same condition as isArticleShare. The message becomes type 2
                                    // carrying the article extra, and it gets a bundled drawable's
                                    // file as its image when no download was saved.
                                    if ((TYPE_MEDIA_SAVE == shareType || TYPE_ARTICLE_FORWARD == shareType) && articleExtra != null) {
                                        message.setType(2);
                                        message.setExtra(articleExtra);
                                        if (TextUtils.isEmpty(message.getImagePath())) {
                                            message.setImagePath(CacheDirManager.getInstance().getDrawableFile(BaseApplication.getAppContext(), R.drawable.img_tulie).getAbsolutePath());
                                        }
                                    }
                                    return message;
                                })
                                .subscribeOn(Schedulers.io())
                                .subscribe(message -> {
                                    //转发消息给好友
                                    RouteNavigator.openSelectRecently(createFriendPickerBundle(), createMessageBundle(message));
                                }, throwable -> {
                                    Logger.error("转发消息失败:" + throwable.getMessage());
                                });

                    }
                    break;
                //复制链接
                case 1:
                    // Tag 1 comes only from the copy-link row, which setShare adds only when
                    // share.copyLink has a non-empty URL.
                    ClipData clipData = ClipData.newPlainText("text", share.copyLink.url);
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(clipData);
                    ToastUtils.show(R.string.base_copied);
                    break;

                case 3:
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(adapter1, view, tag);
                    }
                    // This branch only logs. The lines below still read default_, so this case
                    // depends on setShare adding the system row only when default_ has a URL.
                    if (share.default_ == null) {
                        Log.e("e", "shard is null");
                    }

                    // All three TYPE_ values share a web page with its URL, description, title and
                    // image. Any other type shares one text: the description, or the URL when the
                    // description is empty.
                    if (TYPE_MEDIA_SAVE == shareType || TYPE_ARTICLE_FORWARD == shareType || TYPE_ARTICLE_SAVE == shareType) {
                        SystemShareUtils.shareWebPage(getContext(),share.default_.url, share.default_.getDescOrContent(), share.default_.title, share.default_.img);
                    } else {
                        String text = TextUtils.isEmpty(share.default_.getDescOrContent()) ? share.default_.url : share.default_.getDescOrContent();
                        SystemShareUtils.shareText(getContext(), text);
                    }
                    break;
                case 4:
                    // Tag 4 is the save row. It passes 0 as the first argument, while the edit row
                    // passes 3.
                    RouteNavigator.addWaterMarkSimple(0, articleExtra.getType(), articleExtra.getUrl());
                    break;
                case 5:
                    // setShare sets save only for TYPE_MEDIA_SAVE. When save is null the handler
                    // returns before dismiss, so the dialog stays open.
                    if (share.getSave() == null) {
                        return;
                    }
                    RouteNavigator.addWaterMarkSimple(3, articleExtra.getType(), articleExtra.getUrl());
                    break;
                // Tags 2 (Facebook) and 10 (contacts) land here and only dismiss.
                default:
                    break;
            }
            dismiss();
        });
    }

    /**
     * Decides in show() whether the report and block icons appear.
     */
    private boolean isArticleShare() {
        return (TYPE_MEDIA_SAVE == shareType || TYPE_ARTICLE_FORWARD == shareType) && articleExtra != null;
    }

    /**
     * Maps passed through setShareItems need an Integer under icon and a String under des, or the
     * casts in convert fail.
     */
    private class ShareItemAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

        public ShareItemAdapter(int layoutResId, @Nullable List<Map<String, Object>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, Object> item) {
            helper.setImageResource(R.id.dialog_list_item_icon, (int) item.get("icon"));
            helper.setText(R.id.dialog_list_item_des, (String) item.get("des"));
        }
    }

    public ShareDialog setActionListener(ShareActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Adds rows in a fixed order, each only when its source is present: friend, copy link,
     * Facebook, save and edit for TYPE_MEDIA_SAVE, system share, contacts. For example, a
     * media-save share whose extra has type 2, with a copy link and a default URL, gives copy
     * link, save picture, edit, system share. The new list replaces the adapter's data.
     */
    public ShareDialog setShare(Share share) {

        this.share = share;
        List<Map<String, Object>> shareItems = new ArrayList<>();
        //如果没有设置好友分享，则不显示
        if (share.friends != null || friendListener != null) {
            Map<String, Object> friend = new HashMap<>();
            friend.put("icon", R.drawable.cca_share_friend);
            friend.put("des", getContext().getResources().getString(R.string.people_friend));
            friend.put("tag", 0);
            shareItems.add(friend);
        }

        if (share.copyLink != null && !TextUtils.isEmpty(share.copyLink.url)) {
            Map<String, Object> copyLink = new HashMap<>();
            copyLink.put("icon", R.drawable.web_ic_link);
            copyLink.put("des", getContext().getResources().getString(R.string.web_copy_url));
            copyLink.put("tag", TYPE_MEDIA_SAVE);
            shareItems.add(copyLink);
        }

        if (share.facebook != null && !TextUtils.isEmpty(share.facebook.url)) {
            Map<String, Object> facebook = new HashMap<>();
            facebook.put("icon", R.drawable.cca_share_facebook);
            facebook.put("des", "Facebook");
            facebook.put("tag", 2);
            shareItems.add(facebook);
        }


        /*保存以及编辑按钮*/
        if (TYPE_MEDIA_SAVE == shareType) {
            //保存按钮
            share.setSave(share.getDefault_().clone());
            Map<String, Object> save = new HashMap<>();
            save.put("icon", R.drawable.ic_share_dialog_save);
            int saveStringRes;
            // An extra of type 2 gets the picture label, and any other type gets the video label.
            if (2 == articleExtra.getType()) {
                saveStringRes = R.string.save_picture;
            } else {
                saveStringRes = R.string.save_video;
            }
            save.put("des", getContext().getResources().getString(saveStringRes));
            save.put("tag", TYPE_ARTICLE_SAVE);
            shareItems.add(save);

            /*编辑按钮*/
            if (2 == articleExtra.getType() || 3 == articleExtra.getType()) {
                Map<String, Object> edit = new HashMap<>();
                edit.put("icon", R.drawable.ic_share_dialog_edit);
                edit.put("des", getContext().getResources().getString(R.string.edit));
                edit.put("tag", 5);
                shareItems.add(edit);
            }
        }

        if (share.default_ != null && !TextUtils.isEmpty(share.default_.url)) {
            Map<String, Object> system = new HashMap<>();
            system.put("icon", R.drawable.base_ic_system);
            system.put("des", getContext().getResources().getString(R.string.base_system_share));
            system.put("tag", TYPE_ARTICLE_FORWARD);
            shareItems.add(system);
        }

        if (share.contact != null) {
            Map<String, Object> contacts = new HashMap<>();
            contacts.put("icon", R.drawable.cca_share_addressbook);
            contacts.put("des", getContext().getResources().getString(R.string.contacts));
            contacts.put("tag", 10);
            shareItems.add(contacts);
        }
        this.shareItems = shareItems;
        adapter.setNewData(this.shareItems);
        return this;
    }

    /**
     * Only stores the list the click handler reads. Unlike setShare, it does not pass the list to
     * the adapter.
     */
    public ShareDialog setShareItems(List<Map<String, Object>> shareItems) {
        this.shareItems = shareItems;
        return this;
    }

    /**
     * A null argument is ignored, so an earlier extra stays in place.
     */
    public ShareDialog setArticleExtra(URLArticleShareExtra articleExtra) {
        if (articleExtra != null) {
            this.articleExtra = articleExtra;
        }
        return this;
    }

    /**
     * The layout is made visible after super.show() when isArticleShare holds. Nothing here hides
     * it again.
     */
    @Override
    public void show() {
        super.show();
        if (isArticleShare())
            moreItemLayout.setVisibility(View.VISIBLE);
    }

    public ShareDialog setFacebookCallback(FacebookCallback facebookCallback) {
        this.facebookCallback = facebookCallback;
        return this;
    }

    public ShareDialog setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        return this;
    }

    public ShareDialog setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public ShareDialog setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareDialog setFriendListener(ShareCallback shareCallback) {
        this.friendListener = shareCallback;
        return this;
    }

    public ShareDialog setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }
}
