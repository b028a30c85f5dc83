/*
 * Shows a new-message notice as a header row of a RecyclerView whose adapter is a
 * BaseQuickAdapter. setComponent caches that adapter, and showNewMomentNotice does nothing until
 * it is set. Each notice call swaps the list's first item decoration for a 9dp header spacing and
 * fills a freshly inflated notice view from the note. It inserts that view at header index 1 when
 * a header row exists, then refreshes the list. Tapping the notice removes it, opens the message
 * screen and updates the stored unread state.
 */
package com.syralia.cca.module.moment.components.decorator;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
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
public class MomentMachineDecorator extends RecyclerViewDecorator {
    private static final String TAG = "MomentMachineDecorator";
    /**
     * 未读消息的通知
     */
    View noticeView;
    /**
     * Read from the RecyclerView in setComponent, so the RecyclerView's adapter must be set before
     * that call.
     */
    private BaseQuickAdapter adapter;

    public MomentMachineDecorator(Context context) {
        super(context);
    }

    /**
     * 显示新的时光通知
     *
     * @param note
     */
    public void showNewMomentNotice(MomentNote note) {
        // The note must be non-null, since toString is called on it before any check.
        Logger.log("displayNewMomentNotice: 显示新的时光通知消息==>" + note.toString());
        if (adapter == null) {
            return;
        }

        //    9dp
        if (component.getItemDecorationCount() > 0) {
            // Only the decoration at index 0 is taken out, so a 9dp spacing left by an earlier
            // call is replaced rather than stacked; any other decorations stay.
            component.removeItemDecorationAt(0);
        }

        // The 9dp gap is converted to pixels for the current density, for example 27px at density
        // 3.
        component.addItemDecoration(new SpacesWithHeaderItemDecoration(DensityUtils.dpToPx(BaseApplication.getAppContext(), 9)));
        Logger.log("aaaaheadlayout count" + adapter.getHeaderLayoutCount());


        // A fresh notice view is inflated on every call. It is attached only when the header row
        // already holds a view (getHeaderLayoutCount is 1 for any number of header views).
        noticeView = LayoutInflater.from(getContext()).inflate(R.layout.moment_message_notification, null);
        // The click handler removes the tapped view from the header and opens the message screen
        // only when the decorator's context is an Activity. It then clears the unread key and
        // calls setNoteStatus for the new-moment and failed-publish note types.
        noticeView.setOnClickListener(v -> {
            // 删除自己，不显示消息头
            adapter.removeHeaderView(v);

            if (context != null && context instanceof Activity) {
                MomentMessageActivity.start((Activity) context, true);
            }

            UserPreferences.remove(BaseApplication.getAppContext(), "UNREAD_MOMENT_NOTICE");
            MomentNoteManager.setNoteStatus(MomentNoteType.NEW_MOMENT_NOTE);
            MomentNoteManager.setNoteStatus(MomentNoteType.FAILE_MOMENT_PUBLISH);
        });

        // The sender's avatar is loaded when secret mode is on or the sender is not a secret
        // contact; otherwise the default avatar is shown.
        boolean secretVisible = SecretManager.isSecretModeEnabled() || !SecretManager.hasSecretContact(note.getFromUserId());
        if (secretVisible) {
            ImageLoader.load(BaseApplication.getAppContext(), note.getFromUserAvatar(), R.drawable.default_avatar, noticeView.findViewById(R.id.notification_avatar_iv));
        } else {
            ((ImageView) noticeView.findViewById(R.id.notification_avatar_iv)).setImageResource(R.drawable.default_avatar);
        }
        ((CircleImageView) noticeView.findViewById(R.id.notification_avatar_iv)).setIconShown(note.isAssistant());
        ((TextView) noticeView.findViewById(R.id.message_num_tv)).setText(String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.moment_new_message_number), note.getTotal()));

        Logger.log("bbbbbheadlayout count" + adapter.getHeaderLayoutCount());

        // Index 1 places the notice after the first header, or puts it in place of an earlier notice.
        if (adapter.getHeaderLayoutCount() == 1) {
            adapter.setHeaderView(noticeView, 1);
        }

        // A full refresh, so the new header and the replaced spacing both take effect.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setComponent(RecyclerView component) {
        super.setComponent(component);
        adapter = (BaseQuickAdapter) component.getAdapter();
    }

}
