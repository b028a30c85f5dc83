/*
 * Handed to the like debounce helper. When the like animation ends, it reads the checkbox's final
 * checked state and has the owning dialog's presenter like or unlike the comment by its id.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.animation.Animator;
import android.widget.CheckBox;

import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.module.moment.utils.LikeAnimationUtils;

class LikeAnimatorListener extends LikeAnimationUtils.SimpleAnimatorListener {
    final ArticleComment comment;
    final CheckBox box;
    final CommentSheetDialog dialog;

    LikeAnimatorListener(CommentSheetDialog dialog, CheckBox box, ArticleComment comment) {
        this.dialog = dialog;
        this.box = box;
        this.comment = comment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (box.isChecked()) {
            dialog.presenter.likeHotComment(comment.getId());
        } else {
            dialog.presenter.cancelLikeComment(comment.getId());
        }
    }
}
