/*
 * Opens a ShareDialog wired to a Facebook CallbackManager owned by this helper, and shows a toast
 * when a Facebook share succeeds or fails. Each instance creates one CallbackManager, which every
 * dialog it opens shares. The host must forward its onActivityResult to handleActivityResult on
 * that same instance, or Facebook results never reach the dialog's callback. showShareDialogBasic
 * and showShareDialogWithListener fill in defaults and delegate down to showShareDialogWithUrl.
 */
package com.syralia.cca.module.base.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.syralia.cca.lib.message.bean.message.URLArticleShareExtra;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.base.view.ShareDialog;
import com.syralia.cca.module.base.view.ToastUtils;

/**
 * Description : 带有 回调 处理的分享功能
 */
public class ShareHelper {

    private CallbackManager callbackManager;

    /**
     * The CallbackManager lives as long as this helper, so results must be routed to the instance
     * that opened the dialog.
     */
    private ShareHelper() {
        callbackManager = CallbackManager.Factory.create();
    }

    public static ShareHelper newInstance() {
        return new ShareHelper();
    }

    /**
     * Passes every result through; the CallbackManager acts only on the ones that belong to
     * Facebook.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Facebook success and error each show a toast. A cancel shows nothing. The share callback
     * may be null.
     */
    public void showShareDialog(Activity ctx, Fragment fragment, Share share, BaseQuickAdapter.OnItemClickListener itemClickListener, ShareDialog.ShareCallback shareCallback) {
        // Sets no share type and no article extra, and passes shareCallback to setFriendListener.
        new ShareDialog(ctx, R.style.Base_Shard_Dialog)
                .setShare(share)
                .setFragment(fragment)
                .setItemClickListener(itemClickListener)
                .setCallbackManager(callbackManager)
                .setFacebookCallback(new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        ToastUtils.showToast(R.string.base_share_success);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                        ToastUtils.showToast(R.string.base_share_fail);
                    }
                })
                .setFriendListener(shareCallback)
                .show();
    }

    /**
     * Differs from showShareDialog by setting the content type and article extra, and by passing
     * an action listener instead of a friend listener. The Facebook toasts are the same.
     */
    public void showShareDialogWithUrl(Activity ctx, Fragment fragment, Share share, int contentType,
                                       URLArticleShareExtra shareExtra,
                                       BaseQuickAdapter.OnItemClickListener itemClickListener, ShareDialog.ShareActionListener actionListener) {
        new ShareDialog(ctx, R.style.Base_Shard_Dialog)
                .setShareType(contentType)
                .setArticleExtra(shareExtra)
                .setShare(share)
                .setFragment(fragment)
                .setItemClickListener(itemClickListener)
                .setCallbackManager(callbackManager)
                .setFacebookCallback(new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        ToastUtils.showToast(R.string.base_share_success);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                        ToastUtils.showToast(R.string.base_share_fail);
                    }
                })
                .setActionListener(actionListener)
                .show();
    }

    /**
     * Uses content type 0 with no URL extra and no action listener.
     */
    public void showShareDialogWithListener(Activity context, Fragment fragment, Share share, BaseQuickAdapter.OnItemClickListener itemClickListener) {
        showShareDialogWithUrl(context, fragment, share, 0, null, itemClickListener, null);
    }

    /**
     * Passes no fragment and no item click listener. It then reaches showShareDialogWithUrl with
     * content type 0 and null extra and listener.
     */
    public void showShareDialogBasic(Activity context, Share share) {
        showShareDialogWithListener(context, null, share, null);
    }
}
