package com.syralia.cca.module.message.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.util.KeyboardUtil;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.presenter.GroupAnnouncementEditPresenter;

@Route(path = "/Message/GroupAnnoucementEditActivity")
public class GroupAnnoucementEditActivity extends BaseActivity<GroupAnnouncementEditPresenter> {

    private String roomId;
    private String content;
    private long announcementId;

    @BindView(R.id.content_edt)
    EditText contentEdt;
    private BottomMenuDialog menuDialog;

    public static void start(Activity activity, String roomId) {
        Intent intent = new Intent(activity, GroupAnnoucementEditActivity.class);
        intent.putExtra("roomId", roomId);
        activity.startActivity(intent);
    }

    public static void startWithContent(Activity activity, String roomId, String content, long announcementId) {
        Intent intent = new Intent(activity, GroupAnnoucementEditActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("CONTENT", content);
        intent.putExtra("announcementId", announcementId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_group_annoucement_edit;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        resumeTask = new Toolbar2.Builder()
                .setTitleRes(R.string.base_cancel)
                .setSearchIcon(R.string.group_announcement)
                .setRightTextRes(R.string.mine_complete)
                .setRightTextColor(R.color.white)
                .setBackClickListener(view -> finish())
                .setRightBackground(R.drawable.base_bg_cor4_01bfbf)
                .setRightClickListener(view -> menuDialog.show())
                .buildForActivity(this);

        FullScreenKeyboardFix.assist(this);

        roomId = getIntent().getStringExtra("roomId");
        content = getIntent().getStringExtra("CONTENT");
        announcementId = getIntent().getLongExtra("announcementId", 0);

        showUpdateWayMenu();
        setSaveEnabled(false);
        KeyboardUtil.show(contentEdt);

        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSaveEnabled(!TextUtils.isEmpty(s) && isContentNotBlank(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (!TextUtils.isEmpty(content)) {
            contentEdt.setText(content);
            contentEdt.setSelection(content.length());
        }

        presenter = new GroupAnnouncementEditPresenter(this);
    }

    public void publishAnnouncement() {
        Group group = AppDatabase.getGroupManager().findGroup(roomId);
        group.setHasAnnouncement(true);

        AppDatabase.getGroupManager().updateGroup(group);
        EventCenter.post(2088, new Object[]{ServerClock.getInstance().getServerTime(), content});

        ToastUtils.show(R.string.ga_update_success);
        finish();
    }

    private void showUpdateWayMenu() {
        String[] menus = new String[]{
                ResourceUtils.getString(this, R.string.ga_choose_update_way),
                ResourceUtils.getString(this, R.string.ga_only_update),
                ResourceUtils.getString(this, R.string.ga_update_and_notice)};

        menuDialog = new BottomMenuDialog(this)
                .setItemColors(menus, getResources().getColor(R.color.base_text_333333), getResources().getColor(R.color.gray_b7b7b7))
                .setOnItemClickSkipFirst((adapter, view, position) -> {
                    content = contentEdt.getText().toString();
                    if (position == 1) {
                        presenter.publishAnnouncement(roomId, content, 1, announcementId);
                    } else if (position == 2) {
                        presenter.publishAnnouncement(roomId, content, 2, announcementId);
                    }
                });
    }

    private boolean isContentNotBlank(String content) {
        String trim = content.trim();
        trim = trim.replaceAll("\r|\n", "");
        return !TextUtils.isEmpty(trim);
    }

    private void setSaveEnabled(boolean enabled) {
        resumeTask.setRightEnabledColor(enabled, R.color.white);
        if (enabled) {
            resumeTask.getRightTextView().setAlpha(1f);
        } else {
            resumeTask.getRightTextView().setAlpha(0.5f);
        }
    }

    public void showErrorMessage(int errorCode) {
        if (errorCode == 52001) {
            ToastUtils.show(R.string.ga_group_ban);
        } else if (errorCode == 52002) {
            ToastUtils.show(R.string.ga_group_not_exist);
        } else if (errorCode == 51001) {
            ToastUtils.show(R.string.ga_not_member);
        } else if (errorCode == 51003) {
            ToastUtils.show(R.string.ga_not_owner);
        } else if (errorCode == 200005) {
            ToastUtils.show(R.string.ga_edit_failed);
        } else if (errorCode == 200006) {
            ToastUtils.show(R.string.ga_announcement_not_exist);
        } else if (errorCode == 52015) {
            ToastUtils.show(R.string.ga_have_sensitive_words);
        } else {
            ToastUtils.show(R.string.operation_failed);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
