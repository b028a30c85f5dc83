/*
 * Shows the moment message list under a toolbar and clears moment notices and messages when the
 * screen opens. onCreate2 builds the toolbar and adds a new MomentUniverseMessageFragement to the
 * content frame. It then calls markAllRead, which clears moment notices and moment messages
 * through CommunityNoteManager.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.module.base.manager.CommunityNoteManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.presenter.MomentMessagePresenter2;
import com.syralia.cca.module.moment.mvp.ui.fragment.MomentUniverseMessageFragement;

@Route(path = "/Moment/MomentMessageActivity")
public class MomentMessageActivity extends BaseActivity<MomentMessagePresenter2> {

    @BindView(R.id.content_fl)
    FrameLayout mContentFl;

    private MomentUniverseMessageFragement messageFragment;

    /**
     * Message type values; start passes TYPE_NEW on to startWithType.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_NEW = 1;
    //是否是读取新消息
    public static final String EXTRA_READ_NEW_MESSAGE = "READ_NEW_MESSAGE_EXTRA";
    public static final String EXTRA_READ_MESSAGE_TYPE = "READ_MESSAGE_TYPE";

    public static void start(Activity activity, boolean isNew) {
        startWithType(activity, isNew, TYPE_NEW);
    }

    public static void startWithType(Activity activity, boolean isNew, int type) {
        Intent intent = new Intent(activity, MomentMessageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return MomentMessageActivity.class.getSimpleName();
    }

    @Override
    protected boolean shouldRunResumeTask() {
        return false;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {

        // Back icon, default white theme and the note title; the built toolbar is kept in
        // resumeTask.
        resumeTask = new Toolbar2.Builder()
                .useBackIcons()
                .useDefaultWhiteTheme()
                .setSearchIcon(R.string.mine_note_activity_title)
                .buildForActivity(this);

        messageFragment = new MomentUniverseMessageFragement();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.content_fl, messageFragment);
        ft.show(messageFragment);
        // commitAllowingStateLoss performs the add even after state has been saved, without
        // raising an exception.
        ft.commitAllowingStateLoss();
        // Runs on every creation, so each opening of the screen clears the moment notices and
        // messages.
        markAllRead();
    }

    /**
     * Clears notices first and messages second, both through CommunityNoteManager with this
     * screen's activity context.
     */
    public void markAllRead() {
        CommunityNoteManager.clearMomentNotice(activity);
        CommunityNoteManager.clearMomentMessage(activity);
    }


    @Override
    public int getLayoutId() {
        return R.layout.moment_activity_message;
    }
}
