/*
 * Shows an invitation to join a group, built entirely from intent extras: name, avatar, roomId,
 * userName, userId, totalUser, overdue, fromQR and avatars. bindInvite renders the room, the
 * inviter and the member count. It then either hides the action button for an expired invite or
 * labels it as apply (QR entry) or accept. Pressing the button calls the presenter's acceptInvite
 * for QR entry and checkInvite otherwise. showAlreadyJoined is the callback that replaces the
 * button with a message and opens the group's conversation.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.method.AgencyProvider;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.mvp.model.GroupApiModel;
import com.syralia.cca.module.message.presenter.GroupInvitePresenter;

import java.util.ArrayList;

@Route(path = "/Message/GroupInviteActivity")
public class GroupInviteActivity extends BaseActivity<GroupInvitePresenter> {
    @BindView(R2.id.room_name_tv)
    TextView roomNameTv;
    @BindView(R2.id.room_total_tv)
    TextView roomTotalTv;
    @BindView(R2.id.invite_user_tv)
    TextView inviteUserTv;
    @BindView(R2.id.room_avatar_iv)
    ImageView roomAvatarIv;
    @BindView(R2.id.err_invite_tv)
    TextView errInviteTv;
    @BindView(R2.id.accept_invite_bt)
    Button acceptInviteBt;
    private String roomId;
    private String userId;
    // 是否是从二维码扫描进入
    private boolean fromQr;

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Example: total 5 gives "5" followed by the message_personal string, and the inviter line is
     * the name followed by the invite tip string.
     */
    private void bindInvite(String roomName, String roomAvatar, int total, String inviteName, boolean overdue, ArrayList<String> avatars) {
        roomNameTv.setText(roomName);
        inviteUserTv.setText(inviteName + getResources().getString(R.string.message_group_invite_tip));
        roomTotalTv.setText(total + getResources().getString(R.string.message_personal));
        // An overdue invite hides the button entirely, so no accept or apply can be sent for it.
        if (overdue) {
            acceptInviteBt.setVisibility(View.GONE);
            errInviteTv.setVisibility(View.VISIBLE);
            errInviteTv.setText(R.string.message_group_invite_overdue);
        } else {
            acceptInviteBt.setVisibility(View.VISIBLE);
            errInviteTv.setVisibility(View.GONE);
            // Reads fromQr, so the field must be set before this method runs.
            acceptInviteBt.setText(fromQr ? R.string.message_group_invite_apply : R.string.message_group_invite_accept);
        }
        // The room avatar is shown when present. Otherwise avatar names are resolved through the
        // agency method, and the result is loaded into the single room avatar view.
        if (!TextUtils.isEmpty(roomAvatar)) {
            ImageLoader.load(this, roomAvatar, R.drawable.base_bg_cor4_e6e6e6, roomAvatarIv);
        } else {
            // fetchNames resolves the avatar list and invokes the callback with a result; each
            // invocation loads into the same single image view. The callback returns null to
            // satisfy its return type.
            AgencyProvider.Companion.navigate("/People/agency_method")
                    .fetchNames(avatars, avatar -> {
                        ImageLoader.load(GroupInviteActivity.this, avatar, R.drawable.base_bg_cor4_e6e6e6, roomAvatarIv);
                        return null;
                    });
        }
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        presenter = new GroupInvitePresenter(new GroupApiModel(), this);
        String roomName = getIntent().getStringExtra("name");
        String roomAvatar = getIntent().getStringExtra("avatar");
        roomId = getIntent().getStringExtra("roomId");
        String inviteUserName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        // The inviter's real name from the local user table is preferred over the userName extra
        // when that user exists and has a non-empty real name.
        User user = AppDatabase.getUserRepository().getUserById(userId);
        String displayName = user != null && !TextUtils.isEmpty(user.getRealName()) ? user.getRealName() : inviteUserName;
        // A missing totalUser extra shows 0, and a missing overdue or fromQR extra counts as
        // false.
        int total = getIntent().getIntExtra("totalUser", 0);
        boolean overdue = getIntent().getBooleanExtra("overdue", false);
        fromQr = getIntent().getBooleanExtra("fromQR", false);
        // Runs after fromQr is set, because bindInvite picks the button label from it.
        bindInvite(roomName, roomAvatar, total, displayName, overdue, getIntent().getStringArrayListExtra("avatars"));
    }

    @OnClick(R2.id.accept_invite_bt)
    public void onViewClicked() {
        // QR entry sends an accept request directly, while an invitation opened any other way is
        // checked first.
        if (fromQr) {
            presenter.acceptInvite(userId, roomId);
        } else {
            presenter.checkInvite(userId, roomId);
        }
    }

    /**
     * The message text also depends on fromQr. The conversation is opened with the original name
     * and avatar extras, not the resolved display name.
     */
    public void showAlreadyJoined() {
        acceptInviteBt.setVisibility(View.GONE);
        errInviteTv.setVisibility(View.VISIBLE);
        errInviteTv.setText(fromQr ? R.string.message_group_invite_already2 : R.string.message_group_invite_already);
        RouteNavigator.openConversationBasic(null, roomId, getIntent().getStringExtra("name"), getIntent().getStringExtra("avatar"), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_group_invite;
    }

    /**
     * Only delegates to the superclass, so all setup happens in onCreate2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
