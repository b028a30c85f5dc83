/*
 * Font size screen: loads the stored size from SettingPresenter and lists three choices with the
 * stored one checked. The picked size is previewed on two sample texts next to both users'
 * avatars. selectedFontSize follows the list, while savedFontSize keeps the stored value. The
 * toolbar's right button is enabled only while the two differ, and pressing it saves through the
 * presenter and closes the screen.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.database.beanextra.FontExt;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.core.SettingUtil;
import com.syralia.cca.module.mine.core.SettingContract;
import com.syralia.cca.module.mine.presenter.SettingPresenter;
import com.syralia.cca.module.mine.mvp.model.MineDataSource;
import com.syralia.cca.module.mine.mvp.ui.adapter.SimpleAdapter;

import java.util.ArrayList;

public class FontActivity extends BaseActivity<SettingPresenter> implements SettingContract.View2<SettingPresenter> {

    private static final String TAG = FontActivity.class.getSimpleName();

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;

    @BindView(R2.id.mine_font_item_list)
    RecyclerView mRecyclerViewList;

    @BindView(R2.id.mine_font_preview_text_one)
    TextView mPreviewOne;

    @BindView(R2.id.mine_font_preview_text_two)
    TextView mPreviewTwo;

    @BindView(R2.id.font_my_avatar)
    ImageView mMyAvatarView;

    @BindView(R2.id.font_other_avatar)
    ImageView mOtherAvatarView;

    /**
     * Both start at 16, the size matched by the default row, until initData overwrites them with
     * the stored value.
     */
    private int savedFontSize = 16;
    private int selectedFontSize = 16;
    SimpleAdapter adapter;

    private void applyPreviewFontSize(int fontSize) {
        // Uses SP units, so a size of 20 is also scaled by the user's system font scale.
        mPreviewOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        mPreviewTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    private void loadAvatars() {
        User target = DatabaseManager.getInstance().getTargetUser();
        // With no target user, the other avatar is not loaded and the view keeps whatever the
        // layout gives it.
        if (target != null) {
            ImageLoader.load(this, target.getAvatar(),
                    R.drawable.default_avatar, mOtherAvatarView);
        }
        // Your own avatar comes from the user record matching the signed-in account's id.
        User me = DatabaseManager.getInstance().getUser(SessionManager.getAccount().getUserId());
        ImageLoader.load(this, me.getAvatar(),
                R.drawable.default_avatar, mMyAvatarView);
    }

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, FontActivity.class));
    }

    @Override
    public String getPageName() {
        return FontActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // This size check repeats the button's enabled rule, so a click with no change neither
        // saves nor closes the screen.
        toolbarView.setRightTextClickListener(v -> {
            if (savedFontSize != selectedFontSize) {
                presenter.setFontSize(selectedFontSize);
                finish();
            }
        }).setRightEnabled(false);
        // initData creates the presenter that the right button's listener uses. The listener runs
        // only later, on a click.
        loadAvatars();
        initData();
    }

    public void setupList(ArrayList<SimpleAdapter.Item> itemArrayList) {
        adapter = new SimpleAdapter(this, R.layout.mine_simple_setting_item, itemArrayList);
        adapter.setTextViewId(R.id.mine_simple_setting_label_text);
        adapter.setIconViewId(R.id.mine_simple_setting_select);

        mRecyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewList.setAdapter(adapter);

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Single choice: every item is cleared, then the tapped one is set, and the whole list
            // is redrawn.
            for (SimpleAdapter.Item item : itemArrayList) {
                item.selected = false;
            }
            itemArrayList.get(i).selected = true;
            adapter.notifyDataSetChanged();
            // The new size comes from FontExt.getFontSize with the row index, so rows must stay in
            // the order that method expects. initData checks row 0 for 16, row 1 for 14 and row 2
            // for 20.
            selectedFontSize = FontExt.getFontSize(i);
            applyPreviewFontSize(selectedFontSize);
            // Tapping back to the row of the stored size disables the button again, so an
            // unchanged size cannot be saved.
            if (savedFontSize == selectedFontSize) {
                toolbarView.setRightEnabled(false);
            } else {
                toolbarView.setRightEnabled(true);
            }
        });
    }

    public void initData() {
        // presenter is assigned here, so getFontSize below and the save in onCreate2's listener
        // both use this instance.
        presenter = new SettingPresenter(new MineDataSource(), this);
        savedFontSize = selectedFontSize = presenter.getFontSize();
        applyPreviewFontSize(savedFontSize);
        ArrayList<SimpleAdapter.Item> itemArrayList = new ArrayList<>();
        // If the stored size is none of 16, 14 or 20, no row starts checked.
        itemArrayList.add(new SimpleAdapter.Item(getString(R.string.mine_font_activity_default), savedFontSize == 16));
        itemArrayList.add(new SimpleAdapter.Item(getString(R.string.mine_font_activity_less), savedFontSize == 14));
        itemArrayList.add(new SimpleAdapter.Item(getString(R.string.mine_font_activity_more), savedFontSize == 20));
        setupList(itemArrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_font;
    }

    @Override
    public void showSetting(UserSetting userSetting) {
        SettingUtil.applySetting(FontActivity.this, userSetting);
    }

    @Override
    public void showResult(Object object) {

    }

    @Override
    public void hideLoading() {

    }
}
