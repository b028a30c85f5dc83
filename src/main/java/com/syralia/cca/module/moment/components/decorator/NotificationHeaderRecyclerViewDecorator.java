/*
 * Shows or clears a new-message notice as the header of a RecyclerView backed by a
 * BaseQuickAdapter, which setComponent caches. A null note removes all headers. Otherwise the
 * first item decoration is replaced by a 9dp header spacing, and any non-header decoration is kept
 * aside for later. The notice view already in the header is reused if there is one; if not, a new
 * one is inflated and added. In both cases the view is rebound to the note and given a new click
 * handler, which removes the header and spacing and restores the kept decoration.
 */
package com.syralia.cca.module.moment.components.decorator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.view.SpacesItemDecoration;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.constants.MomentNoteType;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.manager.MomentNoteManager;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.util.UserPreferences;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.decorator.RecyclerViewDecorator;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.SpacesWithHeaderItemDecoration;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentMessageActivity;

/**
 * 消息通知，显示新时光朋友圈信息
 *
 */
public class NotificationHeaderRecyclerViewDecorator extends RecyclerViewDecorator {
    private static final String TAG = "NotificationHeaderRe";
    /**
     * Taken from the RecyclerView in setComponent; it is null until then, which makes
     * showNewMomentNotice return early.
     */
    private BaseQuickAdapter adapter;

    // 原RecyclerView的ItemDecoration，需要保存，不能删除
    private RecyclerView.ItemDecoration originalDecoration;

    public NotificationHeaderRecyclerViewDecorator(Context context) {
        super(context);
    }

    /**
     * 显示新的时光通知
     *
     */
    public void showNewMomentNotice(MomentNote note) {
        if (component == null) return;

        if (adapter == null) {
            return;
        }

        // 没有消息，不显示
        if (note == null) {
            // Only the headers are removed; a 9dp header spacing added by an earlier call stays in
            // place.
            adapter.removeAllHeaderView();
            return;
        }

        Logger.log("displayNewMomentNotice: 显示新的时光通知消息==>" + note.toString());

        //    9dp
        if (component.getItemDecorationCount() > 0) {
            // 保存原有的，不能删除
            RecyclerView.ItemDecoration currentDecoration = component.getItemDecorationAt(0);
            // A header spacing from an earlier call is not saved, so repeated notices keep the
            // first saved decoration. For example, call one saves decoration X; call two sees a
            // SpacesWithHeaderItemDecoration and leaves X as the saved one.
            if (!(currentDecoration instanceof SpacesWithHeaderItemDecoration)) {
                originalDecoration = currentDecoration;
            }
            component.removeItemDecorationAt(0);
        }

        // Final so that the click handler removes exactly the spacing added by this call. Each
        // call sets a new handler on the same view, so the latest call's spacing is the one
        // removed.
        final RecyclerView.ItemDecoration headerDecoration = new SpacesWithHeaderItemDecoration(DensityUtils.dpToPx(BaseApplication.getAppContext(), 9));
        component.addItemDecoration(headerDecoration);

        View noticeView;
        if (adapter.getHeaderLayoutCount() == 1) {
            // With a header row present, its first child is taken to be the earlier notice, and it
            // is rebound rather than inflated again.
            noticeView = adapter.getHeaderLayout().getChildAt(0);
        } else {
            noticeView = LayoutInflater.from(getContext()).inflate(R.layout.moment_message_notification, null);
        }

        // A click removes all headers and swaps the header spacing for the original decoration, or
        // a 4dp spacing if there was none. It then opens the message list from the top activity, if
        // there is one, and updates the note status.
        noticeView.setOnClickListener(v -> {
            // 删除头部布局
            adapter.removeAllHeaderView();

            component.removeItemDecoration(headerDecoration);

            if (originalDecoration != null) {
                // The kept decoration goes back at index 0, where it was taken from.
                component.addItemDecoration(originalDecoration, 0);
            } else {
                // When no decoration was kept, a 4dp spacing is used instead.
                component.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(BaseApplication.getAppContext(), 4)));
            }

            // The message screen is started from the top activity, not from this view's context,
            // and is skipped when there is no top activity.
            if (BaseApplication.getTopActivity() != null) {
                MomentMessageActivity.start(BaseApplication.getTopActivity(), true);
            }

            UserPreferences.remove(BaseApplication.getAppContext(), "UNREAD_MOMENT_NOTICE");
            MomentNoteManager.setNoteStatus(MomentNoteType.NEW_MOMENT_NOTE);
            MomentNoteManager.setNoteStatus(MomentNoteType.FAILE_MOMENT_PUBLISH);
        });

        boolean secretVisible = SecretManager.isSecretModeEnabled() || !SecretManager.hasSecretContact(note.getFromUserId());
        if (secretVisible) {
            ImageLoader.load(BaseApplication.getAppContext(), note.getFromUserAvatar(), R.drawable.default_avatar, noticeView.findViewById(R.id.notification_avatar_iv));
        } else {
            ((ImageView) noticeView.findViewById(R.id.notification_avatar_iv)).setImageResource(R.drawable.default_avatar);
        }
        ((CircleImageView) noticeView.findViewById(R.id.notification_avatar_iv)).setIconShown(note.isAssistant());
        ((TextView) noticeView.findViewById(R.id.message_num_tv)).setText(String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.moment_new_message_number), note.getTotal()));

        // Only a newly inflated view is added; a reused one is already in the header.
        if (adapter.getHeaderLayoutCount() != 1) {
            adapter.addHeaderView(noticeView);
        }
    }

    @Override
    public void setComponent(RecyclerView component) {
        super.setComponent(component);
        adapter = (BaseQuickAdapter) component.getAdapter();
    }
}
