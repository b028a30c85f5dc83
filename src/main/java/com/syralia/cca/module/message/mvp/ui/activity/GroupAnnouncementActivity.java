/*
 * Shows one group announcement (publisher avatar, publisher name, edit time and text) and lets the
 * group owner edit or delete it. The screen opens in one of two ways. If an announcement is
 * parcelled into the intent, it is bound straight away and the edit and delete icons stay hidden.
 * If only a room id is given, the presenter is asked to load it, and onAnnouncementLoaded binds it
 * and shows the icons only for the group owner. Deleting goes through a bottom menu to the
 * presenter, while deleteAnnouncement and showError2 are the callbacks that update local group
 * state or show a toast. An event with code 2088 rewrites the cached announcement's time and
 * content in place.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.TimeUtils;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.bean.GroupAnnouncement;
import com.syralia.cca.module.message.presenter.GroupAnnouncementPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Message/GroupAnnouncementActivity")
public class GroupAnnouncementActivity
        extends BaseActivity<GroupAnnouncementPresenter> {

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.content_tv)
    TextView contentTv;
    @BindView(R2.id.edit_iv)
    ImageView editIv;
    @BindView(R2.id.time_tv)
    TextView timeTv;
    @BindView(R2.id.name_tv)
    TextView nameTv;
    @BindView(R2.id.avatar_iv)
    ImageView avatarIv;

    /**
     * Null until it is supplied by the intent or set by onAnnouncementLoaded; the edit click and
     * the update event both read it at the time they fire.
     */
    private GroupAnnouncement announcement;
    private String roomId;
    /**
     * Copied from the announcement each time it is bound and used as the target of delete and
     * edit; it stays 0 until an announcement has been bound.
     */
    private long announcementId;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Requires a non-null announcement field. The time label is the formatted edit time with the
     * ga_update string appended directly after it.
     */
    private void bindAnnouncement() {
        ImageLoader.load(GroupAnnouncementActivity.this, announcement.getEditUserAvatar(), R.drawable.default_avatar, avatarIv);
        announcementId = announcement.getId();
        bindPublisherName(announcement);
        timeTv.setText(TimeUtils.formatTime(this, announcement.getEditTime()) + ResourceUtils.getString(this, R.string.ga_update));
        contentTv.setText(announcement.getContent());
    }

    /**
     * The menu has a single item, so any click deletes, using the roomId and announcementId held
     * at the moment of the click.
     */
    private void showDeleteMenu() {
        new BottomMenuDialog(this)
                .setItemsFromTexts(new String[]{ResourceUtils.getString(this, R.string.ga_delete_announce)})
                .setOnItemClick((adapter1, view1, position) -> {
                    presenter.deleteAnnouncement(roomId, announcementId);
                })
                .show();
    }

    /**
     * The name is chosen in this order: the user's real name, then their group card in this room,
     * then their nickname. The announcement's stored editor name is used when there is no editor
     * id or the user is not in the local database.
     */
    private void bindPublisherName(GroupAnnouncement announcement) {
        if (announcement.getEditUserId() == null) {
            nameTv.setText(announcement.getEditUserName());
            return;
        }
        User user = AppDatabase.getUserRepository().getUserById(announcement.getEditUserId());
        if (user == null) {
            nameTv.setText(announcement.getEditUserName());
            return;
        }
        String nickName = user.getNickName();
        GroupMember member = AppDatabase.getGroupMemberRepository().getMember(roomId, announcement.getEditUserId());
        // Example: with an empty real name, group card "Ann" and nickname "a1", cardName is "Ann"
        // and that is what is shown; with no member row or an empty card, "a1" is shown.
        String cardName = member != null && !TextUtils.isEmpty(member.getGroupCard()) ? member.getGroupCard() : nickName;
        String displayName = !TextUtils.isEmpty(user.getRealName()) ? user.getRealName() : cardName;
        nameTv.setText(displayName);
    }

    /**
     * Both start helpers use the "roomId" key; startWithAnnouncement also adds the parcel under
     * the key that onCreate2 reads, so the key strings must match.
     */
    public static void start(Activity activity, String roomId) {
        Intent intent = new Intent(activity, GroupAnnouncementActivity.class);
        intent.putExtra("roomId", roomId);
        activity.startActivity(intent);
    }

    public static void startWithAnnouncement(Activity activity, String roomId, GroupAnnouncement announcement) {
        Intent intent = new Intent(activity, GroupAnnouncementActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("EXTRA_GROUP_ANNOUNCEMENT", announcement);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The extras are read before anything else, because the presenter load and the click
        // handlers use roomId.
        announcement = getIntent().getParcelableExtra("EXTRA_GROUP_ANNOUNCEMENT");
        roomId = getIntent().getStringExtra("roomId");
        // The delete icon starts hidden; only the owner check in onAnnouncementLoaded can make it
        // visible.
        toolbarView.setRightImage1ClickListener(v -> showDeleteMenu())
                .setRightImage1Visible(false);
        presenter = new GroupAnnouncementPresenter(this);
        if (announcement != null) {
            // Announcements passed in through the intent are shown read-only.
            editIv.setVisibility(View.GONE);
            bindAnnouncement();
        } else {
            presenter.loadAnnouncement(roomId);
        }
        // Opens the editor with the current content and id, read from the fields when the click
        // happens rather than when the listener is set.
        editIv.setOnClickListener(v -> GroupAnnoucementEditActivity.startWithContent(this, roomId, announcement.getContent(), announcementId));
    }

    /**
     * The owner is found by comparing the locally stored group's owner id with the current user
     * id. After that, the binding steps repeat those in bindAnnouncement.
     */
    public void onAnnouncementLoaded(GroupAnnouncement announcement) {
        Group room = AppDatabase.getGroupRepository().getGroupById(roomId);
        if (room.getOwnerId().equals(AppPreferences.getInstance().getCurrentUserId())) {
            toolbarView.setRightImage1Visible(true);
            editIv.setVisibility(View.VISIBLE);
        } else {
            toolbarView.setRightImage1Visible(false);
            editIv.setVisibility(View.GONE);
        }
        this.announcement = announcement;
        ImageLoader.load(GroupAnnouncementActivity.this, announcement.getEditUserAvatar(), R.drawable.default_avatar, avatarIv);
        announcementId = announcement.getId();
        bindPublisherName(announcement);
        timeTv.setText(TimeUtils.formatTime(this, announcement.getEditTime()) + ResourceUtils.getString(this, R.string.ga_update));
        contentTv.setText(announcement.getContent());
    }

    /**
     * Marks the locally stored group as having no announcement and persists it. It then posts
     * event 2089 before closing, so subscribers are notified before the screen goes away.
     */
    public void deleteAnnouncement() {
        Group group = AppDatabase.getGroupRepository().getGroupById(roomId);
        group.setHasAnnouncement(false);
        AppDatabase.getGroupRepository().updateGroup(group);
        EventCenter.post(2089);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_group_announcement;
    }


    /**
     * Maps each server code to its own toast string and any unlisted code to operation_failed.
     * Only code 200006 also posts event 2090 and closes the screen.
     */
    public void showError2(int code) {
        if (code == 52001) {
            ToastUtils.showToast(R.string.ga_group_ban);
        } else if (code == 52002) {
            ToastUtils.showToast(R.string.ga_group_not_exist);
        } else if (code == 51001) {
            ToastUtils.showToast(R.string.ga_not_member);
        } else if (code == 51003) {
            ToastUtils.showToast(R.string.ga_not_owner);
        } else if (code == 200005) {
            ToastUtils.showToast(R.string.ga_edit_failed);
        } else if (code == 200006) {
            ToastUtils.showToast(R.string.ga_announcement_not_exist);
            EventCenter.post(2090);
            finish();
        } else {
            ToastUtils.showToast(R.string.operation_failed);
        }
    }

    /**
     * Delivered on the main thread. For code 2088 the data must be an Object array holding a Long
     * time followed by a String content, because any other shape fails the casts. The cached
     * announcement is updated and rebound before the screen finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAnnouncement(EventCenter.EventMessage eventMessage) {
        if (2088 == eventMessage.code) {
            Object[] objects = (Object[]) eventMessage.data;
            long time = (Long) objects[0];
            String content = (String) objects[1];
            announcement.setEditTime(time);
            announcement.setContent(content);
            bindAnnouncement();
            finish();
        }
    }
}
