/*
 * A panel of chat input actions with two grids. The small-icon grid is always shown; the big-icon
 * grid can be expanded and collapsed. setConfig must run before use: it installs the listeners and
 * picks each grid's actions and column count from the wide flag and the target id. A tap is routed
 * by the Action's tag. MORE or COLLAPSE toggles the big grid. In the narrow layout, a gated action
 * aimed at a non-contact opens a confirm dialog that leads to a request-approval screen. Every
 * other action goes to MoreViewModeListener or MoreActionListener, and only when an action
 * listener is set.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.router.navigation.Router;
import com.syralia.cca.module.base.util.ConfirmDialogUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.util.Arrays;

public class ConversationMoreView extends FrameLayout {
    /**
     * Assigned only in setConfig's last branch, so in the wide and special-contact layouts it
     * keeps whatever value it had before.
     */
    private String targetId;
    /**
     * When true, the click handler skips the non-contact check entirely.
     */
    private boolean wideLayout;
    private ActionAdapter smallAdapter;
    private ActionAdapter bigAdapter;
    RecyclerView smallIconsRv;
    RecyclerView bigIconsRv;


    public ConversationMoreView(Context context) {
        this(context, null);
    }

    public ConversationMoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    private void initView (Context context) {
        inflate(context, R.layout.message_view_conversation_more, this);

        smallIconsRv = findViewById(R.id.smallIconsRv);
        // Six columns is only the starting count; setConfig always replaces this layout manager.
        smallIconsRv.setLayoutManager(new GridLayoutManager(context, 6));
        smallAdapter = new ActionAdapter(true);
        smallIconsRv.setAdapter(smallAdapter);

        bigIconsRv = findViewById(R.id.bigIconsRv);
        bigIconsRv.setLayoutManager(new GridLayoutManager(context, 4));
        bigAdapter = new ActionAdapter(false);
        bigIconsRv.setAdapter(bigAdapter);
    }

    public void setVoiceMode(boolean show) {
        // Swaps the first cell, which is RECORD in every list setConfig builds. While voice mode
        // is on, the cell shows KEYBOARD, so the next tap switches back to typing.
        smallAdapter.setData(0, show ? Action.KEYBOARD : Action.RECORD);
    }

    public void collapseMore() {
        if (smallAdapter.getData().contains(Action.COLLAPSE)) {
            // Turns the last cell back into MORE; this relies on MORE or COLLAPSE being last in
            // each list that has one. The special-contact list has neither, so only the grid is
            // hidden.
            smallAdapter.setData(smallAdapter.getItemCount() - 1, Action.MORE);
        }
        bigIconsRv.setVisibility(GONE);
    }

    public void expandMore() {
        // Mirror of collapseMore: the last cell becomes COLLAPSE, so its tap now closes the grid.
        if (smallAdapter.getData().contains(Action.MORE)) {
            smallAdapter.setData(smallAdapter.getItemCount() - 1, Action.COLLAPSE);
        }
        bigIconsRv.setVisibility(VISIBLE);
    }

    public void setConfig(boolean w, String targetId, MoreActionListener actionListener, MoreViewModeListener moreViewModeListener) {
        smallAdapter.setListeners(actionListener, moreViewModeListener);
        bigAdapter.setListeners(actionListener, moreViewModeListener);

        // True only in the narrow layout, for a non-empty id that MessageUtils marks as special.
        // Example: w=false with a special id gives 3 columns and 3 actions, and bigAdapter keeps
        // whatever data it already had.
        boolean noContact = !w && !TextUtils.isEmpty(targetId) && MessageUtils.isSpecialContact(targetId);
        // The column count matches the number of small actions each branch sets: 4 when wide, 3
        // for a special contact, 5 otherwise.
        smallIconsRv.setLayoutManager(new GridLayoutManager(getContext(), w ? 4 : (noContact) ? 3 : 5));
        this.wideLayout = w;
        if (w) {
            smallAdapter.setNewData(Arrays.asList(Action.RECORD, Action.PICTURE, Action.CAMERA, Action.MORE));
            bigAdapter.setNewData(Arrays.asList(Action.LOCATION, Action.FILE, Action.CONTACT, Action.BUSINESS));
        } else if (noContact) {
            smallAdapter.setNewData(Arrays.asList(Action.RECORD, Action.PICTURE, Action.CAMERA));
        } else {
            this.targetId = targetId;
            smallAdapter.setNewData(Arrays.asList(
                    Action.RECORD, Action.PICTURE, Action.CAMERA, Action.VOICE_CALL, Action.MORE));
            bigAdapter.setNewData(Arrays.asList(Action.LOCATION, Action.VIDEO_CALL, Action.FILE, Action.CONTACT, Action.BUSINESS));
        }
    }

    /**
     * Each action has an icon, a label resource (-1 means none), and a tag that the click handler
     * switches on. COLLAPSE shares the tag "MORE", so both cells take the toggle branch.
     */
    public enum Action {
        RECORD(R.drawable.ic_chat_input_voice, -1, "RECORD"),
        KEYBOARD(R.drawable.ic_chat_input_keyboard, -1,"KEYBOARD"),
        PICTURE(R.drawable.ic_chat_input_img, -1,"PICTURE"),
        CAMERA(R.drawable.ic_chat_input_camera, -1,"CAMERA"),
        VOICE_CALL(R.drawable.ic_chat_input_call, -1,"VOICE_CALL"),
        MORE(R.drawable.ic_chat_input_more, -1,"MORE"),
        COLLAPSE(R.drawable.ic_chat_input_close, -1, "MORE"),
        LOCATION(R.drawable.ic_chat_input_local, R.string.message_conversation_action_location, "LOCATION"),
        VIDEO_CALL(R.drawable.ic_chat_input_video_call, R.string.message_conversation_action_video, "VIDEO_CALL"),
        FILE(R.drawable.ic_chat_input_file, R.string.message_conversation_action_file, "FILE"),
        CONTACT(R.drawable.ic_chat_input_phone_contact, R.string.contact_app_name, "CONTACT"),
        BUSINESS(R.drawable.ic_chat_input_business, R.string.business_opportunities, "BUSINESS");

        @DrawableRes
        private int icon;
        @StringRes
        private int name;
        private String tag;

        Action(int icon, int name, String tag) {
            this.icon = icon;
            this.name = name;
            this.tag = tag;
        }
    }

    /**
     * One adapter type serves both grids; the constructor flag only chooses the item layout.
     */
    private class ActionAdapter extends BaseQuickAdapter<Action, BaseViewHolder> {
        private MoreActionListener actionListener;
        private MoreViewModeListener modeListener;

        public ActionAdapter(boolean small) {
            super(small ? R.layout.message_conversation_more_action_small_item : R.layout.message_conversation_more_action_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Action item) {
            helper.setImageResource(R.id.iv, item.icon);
            // All small-row actions use -1, so only big-grid cells get a label.
            if (item.name != -1) {
                helper.setText(R.id.tv, item.name);
            }
            // The listener is set again on every bind, so a reused holder dispatches the action it
            // shows now.
            helper.itemView.setOnClickListener(v -> {
                if ("MORE".equals(item.tag)) {
                    // Opening the grid is left to onMoreClicked, since this handler never calls
                    // expandMore itself; closing is done here directly.
                    boolean b = ConversationMoreView.this.bigIconsRv.getVisibility() != VISIBLE;
                    if (b) {
                        modeListener.onMoreClicked();
                    } else {
                        collapseMore();
                    }
                    return;
                }

                // Example: in the narrow layout, tapping VIDEO_CALL for a non-contact shows
                // add_friend_can_call_video and returns without dispatching; confirming the dialog
                // opens request approval for targetId. Actions whose hint resource is 0 continue
                // below.
                if (!wideLayout && MessageUtils.isNotContact(targetId)) {
                    int const_res = getHintRes(item.tag);
                    if (const_res != 0) {
                        ConfirmDialogUtils.showConfirmDialog(getContext(),
                                tv -> {
                                    tv.setText(const_res);
                                    return null;
                                },
                                () -> {
                                    Router.openRequestApproval(targetId);
                                    return null;
                                });
                        return;
                    }
                }

                // Without an action listener nothing is dispatched, not even the RECORD or
                // KEYBOARD mode switch. collapseMore runs first, so the big grid closes before any
                // callback runs.
                if (actionListener != null) {
                    collapseMore();

                    switch (item.tag) {
                        case "RECORD":
                            // RECORD passes true (hide the text input) and KEYBOARD passes false.
                            modeListener.onModeChanged(true);
                            break;
                        case "KEYBOARD":
                            modeListener.onModeChanged(false);
                            break;
                        case "PICTURE":
                            actionListener.onPictureClicked();
                            break;
                        case "CAMERA":
                            actionListener.onCameraClicked();
                            break;
                        case "VOICE_CALL":
                            actionListener.onVoiceCallClicked();
                            break;
                        case "VIDEO_CALL":
                            actionListener.onVideoCallClicked();
                            break;
                        case "LOCATION":
                            actionListener.onLocationClicked();
                            break;
                        case "FILE":
                            actionListener.onFileClicked();
                            break;
                        case "CONTACT":
                            actionListener.onContactClicked();
                            break;
                        case "BUSINESS":
                            actionListener.onBusinessClicked();
                            // Collapsing again after the callback keeps the grid closed even if
                            // onBusinessClicked expanded it.
                            collapseMore();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        public void setListeners(MoreActionListener actionListener, MoreViewModeListener moreViewModeListener) {
            this.actionListener = actionListener;
            this.modeListener = moreViewModeListener;
        }

        /**
         * Maps a tag to its confirm-dialog text. A result of 0 means the action is never gated, as
         * for PICTURE, CAMERA, RECORD, CONTACT and BUSINESS.
         */
        private int getHintRes(String action) {
            switch (action) {
                case "VOICE_CALL":
                    return R.string.add_friend_can_call_voice;
                case "VIDEO_CALL":
                    return R.string.add_friend_can_call_video;
                case "LOCATION":
                    return R.string.add_friend_can_location;
                case "FILE":
                    return R.string.add_friend_can_file;
                case "CONTACT":
                case "BUSINESS":
                default:
                    return 0;
            }
        }
    }

    /**
     * onModeChanged gets true for RECORD and false for KEYBOARD. onMoreClicked fires only when the
     * MORE cell is tapped while the big grid is hidden.
     */
    public interface MoreViewModeListener {
        void onModeChanged(boolean hideInput);
        void onMoreClicked();
    }

    /**
     * Each method matches one action tag and is called only after the non-contact check passes.
     */
    public interface MoreActionListener {
        void onPictureClicked();
        void onCameraClicked();
        void onVoiceCallClicked();
        void onLocationClicked();
        void onVideoCallClicked();
        void onFileClicked();
        void onContactClicked();
        void onBusinessClicked();
    }
}
