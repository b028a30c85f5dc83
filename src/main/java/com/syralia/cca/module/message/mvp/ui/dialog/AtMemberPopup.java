/*
 * Shows a full-width list of group members in a popup placed directly above an anchor view, for
 * picking who to mention. setMembers puts an extra "all" entry at the top and hands the list to
 * AtMemberAdapter, which renders each row. showAt then sizes the list and positions the popup
 * above its target. Item clicks go to the caller's listener and then close the popup. The adapter
 * and recyclerView fields come from PopupMenu, which is given getLayoutRes and createAdapter.
 */
package com.syralia.cca.module.message.mvp.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.view.PopupMenu;
import com.syralia.cca.module.message.R;

import java.util.List;

public class AtMemberPopup extends PopupMenu {

    public AtMemberPopup(@NonNull Context context) {
        super(context);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the popup does not take focus from the window beneath it.
        setFocusable(false);
    }

    /**
     * Inserts a synthetic member with id ALL_ID and name ALL_NAME at index 0, so it lists first.
     * The caller's list is changed in place and must be mutable.
     */
    private void addAllMember(List<GroupMember> members) {
        GroupMember member = new GroupMember();
        member.setUserId(AtMemberAdapter.ALL_ID);
        member.setGroupNickname(AtMemberAdapter.ALL_NAME);
        members.add(0, member);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.message_at_member_window;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AtMemberAdapter(context);
    }

    /**
     * Each call prepends another entry, so a list of 3 members becomes 4 rows with the "all" row
     * first. Returns this for chaining.
     */
    public AtMemberPopup setMembers(List<GroupMember> members) {
        addAllMember(members);
        adapter.setNewData(members);
        return this;
    }

    @Override
    public AtMemberPopup setOnItemClickListener(final BaseQuickAdapter.OnItemClickListener listener) {
        // Wraps the listener so the popup dismisses after the caller has handled the click. The
        // listener is called without a null check, so it must not be null.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onItemClick(adapter, view, position);
                dismiss();
            }
        });
        return this;
    }

    /**
     * Positions the popup first, then calls the inherited update() so the shown popup picks up the
     * current state.
     */
    public void showAt(View target) {
        measureAndShowAbove(target);
        update();
    }

    public void measureAndShowAbove(View view) {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Four or more rows cap the list at 175dp so it scrolls; fewer rows let it wrap to its
        // content.
        layoutParams.height = adapter.getItemCount() >= 4 ? DensityUtils.dp2px(BaseApplication.getAppContext(), 175f) : WindowManager.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(layoutParams);
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST);
        // The height spec matches the layout height chosen above, so the measured height is the
        // one the list will take: exactly 175dp in px, or unbounded for short lists.
        int heightMeasureSpec = adapter.getItemCount() >= 4 ? MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(BaseApplication.getAppContext(), 175f), MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
        // Shifts the drop-down up by the anchor's height plus the list's height, so the list's
        // bottom meets the anchor's top. For example, a 120px anchor and a 525px list give yOff =
        // -645.
        int yOff = -view.getHeight() - recyclerView.getMeasuredHeight();
        showAsDropDown(view, 0, yOff);
    }

    /**
     * Binds members to rows. It is an inner class so it can reach the popup's recyclerView.
     */
    class AtMemberAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {
        /**
         * Id and name of the synthetic "all" entry added by addAllMember.
         */
        public static final String ALL_ID = "all";
        public static final String ALL_NAME = "ALL";

        private Context context;

        public AtMemberAdapter(Context context) {
            super(R.layout.message_item_at_member);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupMember item) {
            // The at-all row shows a fixed icon and its name followed by the mention-all string.
            // Only that appended string is passed to createColorSpanFirstMatch, along with a
            // colour and a 12sp size.
            if (item.isAtAll()) {
                ImageLoader.loadImage(context, "", R.drawable.message_ic_at, helper.getView(R.id.avatar_iv));
                String mentionAll = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_mention_all);
                helper.setText(R.id.name_tv, UIUtil.createColorSpanFirstMatch((item.getGroupNickname() + mentionAll), mentionAll, ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_text_999999), DensityUtils.sp2px(BaseApplication.getAppContext(), 12f)));
            } else {
                ImageLoader.loadImage(context, item.getGroupAvatar(), R.drawable.default_avatar, helper.getView(R.id.avatar_iv));
                // A remark wins over a group card. Either one is followed by the nickname in
                // full-width brackets, and the bracketed part is what gets styled: remark "Bob"
                // and nickname "bobby" give "Bob（bobby）".
                if (!TextUtils.isEmpty(item.getGroupRemark())) {
                    String groupNickName = "（" + item.getGroupNickname() + "）";
                    helper.setText(R.id.name_tv, UIUtil.createColorSpanFirstMatch((item.getGroupRemark() + groupNickName), groupNickName, ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_text_999999), DensityUtils.sp2px(BaseApplication.getAppContext(), 12f)));
                } else if (!TextUtils.isEmpty(item.getGroupCard())) {
                    String groupNickName = "（" + item.getGroupNickname() + "）";
                    helper.setText(R.id.name_tv, UIUtil.createColorSpanFirstMatch((item.getGroupCard() + groupNickName), groupNickName, ResourceUtils.getColor(BaseApplication.getAppContext(), R.color.base_text_999999), DensityUtils.sp2px(BaseApplication.getAppContext(), 12f)));
                } else {
                    // With no remark or card, only the nickname shows, unstyled.
                    helper.setText(R.id.name_tv, item.getGroupNickname());
                }
            }
        }

        @Override
        public void setNewData(@Nullable final List<GroupMember> data) {
            // RecyclerView does not allow adapter data changes during a layout pass, so the swap
            // is posted to run after it; otherwise it happens at once.
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        AtMemberAdapter.super.setNewData(data);
                    }
                });
            } else {
                super.setNewData(data);
            }
        }
    }
}
