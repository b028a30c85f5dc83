/*
 * Builds and shows the community pop-up menus for a user's own post, someone else's post, a
 * comment and a post's media. Each tap is routed to a listener callback by its row index. Each
 * show method either uses a dialog passed in by the caller or builds a new one when it gets null.
 * It then replaces the click handler, closes the dialog if it is open, and shows it. A passed-in
 * dialog keeps the rows it already has, so the index-to-action mapping only holds if that dialog
 * was built with the same row order used here.
 */
package com.syralia.cca.module.community.util;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.module.base.util.TextCopyUtil;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.CenterMenuDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播的Menu
 */
public class ArticleMenus {

    /**
     * Callbacks for the menu on the user's own post; each one receives the post the menu was
     * opened for.
     */
    public interface MomentMenuListener {
        void setPermission(Article article);
        void save(Article article);
        void edit(Article article);
        void share(Article article);
        void delete(Article article);
    }

    /**
     * Callbacks for the menu on someone else's post: report is row 0, and mask is row 1 only when
     * that row was added.
     */
    public interface ArticleMenuListener {
        void onMask(Article article);

        void onReport(Article article);
    }

    public interface CommentMenuListener {
        void report(ArticleComment comment);
    }

    /**
     * Rows are added in the order permission, share, save, edit, delete, and the click switch
     * below relies on exactly that order, so inserting a row means renumbering the cases. A newly
     * built dialog is assigned only to the local parameter, so the caller's own reference is
     * unchanged.
     */
    public static void showMomentMenu(BottomMenuDialog dialog, Activity activity, Article article, MomentMenuListener listener){
        if (null == dialog) {
            List<BottomMenuDialog.MenuItem2> list = new ArrayList<>();
            list.add(new BottomMenuDialog.MenuItem2(ResourceUtils.getString(activity, R.string.permission_setting), BottomMenuDialog.MenuItem2.TYPE_NORMAL,"", 0));
            list.add(new BottomMenuDialog.MenuItem2(ResourceUtils.getString(activity, R.string.moment_menu_set_shard), BottomMenuDialog.MenuItem2.TYPE_NORMAL, "", 0));
            // The label of the save row depends on the post: a video gets the save-video text and
            // anything else gets the save-picture text, while the callback is save in both cases.
            int saveType = R.string.save_picture;
            if(article.isVideo()) {
                saveType = R.string.save_video;
            }
            list.add(new BottomMenuDialog.MenuItem2(ResourceUtils.getString(activity, saveType), BottomMenuDialog.MenuItem2.TYPE_NORMAL, "", 0));
            list.add(new BottomMenuDialog.MenuItem2(ResourceUtils.getString(activity, R.string.edit), BottomMenuDialog.MenuItem2.TYPE_NORMAL, "", 0));
            // Delete is the only row given a color, the red resource; every other row passes 0.
            list.add(new BottomMenuDialog.MenuItem2(ResourceUtils.getString(activity, R.string.base_delete), BottomMenuDialog.MenuItem2.TYPE_NORMAL, "", ResourceUtils.getColor(activity,R.color.base_main_red)));
            dialog = new BottomMenuDialog(activity).setItems(list);
        }
        dialog.setOnItemClick(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                switch (i){
                    case 0:
                        listener.setPermission(article);
                        break;
                    case 1:
                        listener.share(article);
                        break;
                    case 2:
                        listener.save(article);
                        break;
                    case 3:
                        listener.edit(article);
                        break;
                    case 4:
                        listener.delete(article);
                        break;
                }

            }
        });
        // A dialog that is already on screen is closed before show is called, so a repeated call
        // on the same dialog reopens it with the newest post bound to the click handler.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * needChatId decides whether the mask row, with its hint text, is added. Without it the menu
     * has only the report row, so index 1 cannot be tapped and onMask is not called.
     */
    public static void showArticleMenu(BottomMenuDialog dialog, Activity activity, Article article, ArticleMenuListener listener, boolean needChatId) {

        if (null == dialog) {
            List<BottomMenuDialog.MenuItem2> list = new ArrayList<>();
            list.add(new BottomMenuDialog.MenuItem2(ResourceUtils.getString(activity, R.string.base_report), BottomMenuDialog.MenuItem2.TYPE_NORMAL, "", ResourceUtils.getColor(activity,R.color.base_main_red)));
            if (needChatId){
                list.add(new BottomMenuDialog.MenuItem2(ResourceUtils.getString(activity, R.string.message_manage_group_mask), BottomMenuDialog.MenuItem2.TYPE_WITH_HINT, ResourceUtils.getString(activity, R.string.mask_hint), 0));
            }

            dialog = new BottomMenuDialog(activity).setItems(list);
        }
        dialog.setOnItemClick(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                switch (i){
                    case 0:
                        listener.onReport(article);
                        break;
                    case 1:
                        listener.onMask(article);
                        break;
                }

            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Report goes to the listener, but copy is handled here: the comment text is put on the
     * clipboard through the copy helper and a confirmation toast is shown, with no listener call.
     */
    public static void showCommentMenu(BottomMenuDialog dialog, Activity activity, ArticleComment articleComment, final CommentMenuListener listener) {
        if (null == dialog) {
            List<BottomMenuDialog.MenuItem2> list = new ArrayList<>();
            list.add(new BottomMenuDialog.MenuItem2(ResourceUtils.getString(activity, R.string.base_report), BottomMenuDialog.MenuItem2.TYPE_NORMAL, "", ResourceUtils.getColor(activity,R.color.base_main_red)));
            list.add(new BottomMenuDialog.MenuItem2(ResourceUtils.getString(activity, R.string.copy_comment), BottomMenuDialog.MenuItem2.TYPE_NORMAL, "", 0));
            dialog = new BottomMenuDialog(activity).setItems(list);
        }
        dialog.setOnItemClick(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                switch (i){
                    case 0:
                        listener.report(articleComment);
                        break;
                    case 1:
                        TextCopyUtil.copyText(activity, articleComment.getContent());
                        ToastUtils.show(R.string.base_already_copy);
                        break;
                }

            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Callbacks for the centered media menu: save is row 0 for both media types, and which edit
     * callback fires depends on the post type.
     */
    public interface MediaMenuListener {
        void save(Article article);
        void editVideo(Article article);
        void editPicture(Article article);
    }

    /**
     * Returns before building anything while the activity is finishing.
     */
    public static void showMediaMenu(CenterMenuDialog dialog, Activity activity, Article article, MediaMenuListener listener) {
        if (activity.isFinishing()) {
            return;
        }

        if (dialog == null) {
            String[] items = null;
            int[] icons = null;
            // 类型 3 为视频，类型 2 为图片
            switch (article.getType()) {
                case 3:
                    items = new String[]{ResourceUtils.getString(activity, R.string.save_video), ResourceUtils.getString(activity, R.string.media_editor_edit_video)};
                    // Both media types use the same two icons; only the labels differ.
                    icons = new int[]{R.drawable.ic_save_pic, R.drawable.ic_edit_pic};
                    break;
                case 2:
                    items = new String[]{ResourceUtils.getString(activity, R.string.save_picture), ResourceUtils.getString(activity, R.string.edit_pic)};
                    icons = new int[]{R.drawable.ic_save_pic, R.drawable.ic_edit_pic};
                    break;
            }
            dialog = new CenterMenuDialog(activity).setItemsWithIcons(items, icons);
        }
        dialog.setOnItemClick(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                switch (i) {
                    case 0:
                        listener.save(article);
                        break;
                    // Row 1 is dispatched by the post's type again at tap time: type 2 calls
                    // editPicture, type 3 calls editVideo, and any other type does nothing.
                    case 1:
                        switch (article.getType()) {
                            case 2:
                                listener.editPicture(article);
                                break;
                            case 3:
                                listener.editVideo(article);
                                break;
                        }
                        break;
                }

            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }
}
