/*
 * Lets the user choose male or female from a two-row list and confirm the change in a dialog. The
 * current gender arrives as an intent extra and marks the matching row as selected. Tapping a
 * different row stores its position in selectedIndex and opens the dialog, whose confirm button
 * asks the presenter to update with selectedIndex + 1. The close callback then marks the confirmed
 * row, dismisses the dialog and finishes the screen.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.constants.Gender;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.core.contract.CommonContract;
import com.syralia.cca.module.mine.mvp.model.AvatarUploadModel;
import com.syralia.cca.module.mine.mvp.ui.adapter.SimpleAdapter;
import com.syralia.cca.module.mine.presenter.UserProfilePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChangeSexActivity extends BaseActivity<UserProfilePresenter> implements CommonContract.View2<UserProfilePresenter> {
    public static final String EXTRA_GENDER_KEY = "extra_gender_key";

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.mine_change_sex_item_list)
    RecyclerView mRecyclerViewList;
    SimpleAdapter adapter;
    List<SimpleAdapter.Item> options;
    private int gender;
    /**
     * Position of the row awaiting confirmation, -1 until a row is tapped. close indexes options
     * with it, so it relies on a row having been tapped.
     */
    private int selectedIndex = -1; // -1 表示未选中
    private CommonDialog confirmDialog;

    private void showConfirmDialog() {
        // 构建带有字体大小差异的 SpannableString
        String fullText = ResourceUtils.getString(R.string.sex_change_tips_title) + "\n\n" +
                ResourceUtils.getString(R.string.sex_change_tips_content);
        String secondaryContent = ResourceUtils.getString(R.string.sex_change_tips_content);

        // 创建 SpannableString
        SpannableString spannableString = new SpannableString(fullText);

        // 对 secondaryContent 应用次级字体大小
        int secondaryTextSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        // The span covers the last secondaryContent.length() characters, which is exactly the
        // appended content. For example, a 10-character title and 20-character content give 32
        // characters in all, styled at 14sp from 12 to 32, while the title keeps the default size.
        spannableString.setSpan(
                new AbsoluteSizeSpan(secondaryTextSize),
                fullText.length() - secondaryContent.length(),
                fullText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        // 创建并显示自定义对话框
        confirmDialog = new CommonDialog(activity)
                .hideTitleBar()
                .setContentText(spannableString)
                .setNegativeButtonRes(R.string.base_cancel)
                .setPositiveButtonResWithDismiss(
                        R.string.message_sure,
                        false,
                        (view) -> {
                            // Row 0 maps to code 1 and row 1 to code 2, the same mapping the item
                            // click uses when comparing against gender.
                            int selectedGender = selectedIndex + 1;
                            presenter.updateGender(selectedGender,this);
                        }
                );
        confirmDialog.show();
    }
    @Override
    public String getPageName() {
        return ChangeSexActivity.class.getSimpleName();
    }

    public static void start(Activity activity, int gender) {
        Intent intent = new Intent(activity, ChangeSexActivity.class);
        intent.putExtra(EXTRA_GENDER_KEY, gender);
        activity.startActivity(intent);
    }

    public void preInit() {
        gender = getIntent().getIntExtra(EXTRA_GENDER_KEY, Gender.MALE);
        Log.e("gender", "gender:" + gender);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_change_sex;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        this.presenter = new UserProfilePresenter(new AvatarUploadModel(), this);

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to Gender.UNKNOW when the intent has no extra.
            gender = intent.getIntExtra(EXTRA_GENDER_KEY,Gender.UNKNOW);
        }

        initOptionList();

    }

    private String buildGenderJson() {
        int selectedGender = selectedIndex + 1; // 选项索引加1即性别代码
        JsonObject json = new JsonObject();
        json.addProperty("gender", selectedGender);
        return json.toString();
    }

    public void initOptionList() {
        options = new ArrayList<>();
        // Row order fixes the code mapping: position 0 is the MALE row and position 1 the FEMALE
        // row.
        options.add(new SimpleAdapter.Item(getString(R.string.mine_boy), gender == Gender.MALE));
        options.add(new SimpleAdapter.Item(getString(R.string.mine_girl), gender == Gender.FEMALE));

        adapter = new SimpleAdapter(this, R.layout.mine_simple_setting_item);
        adapter.setTextViewId(R.id.mine_simple_setting_label_text);
        adapter.setIconViewId(R.id.mine_simple_setting_select);
        adapter.setNewData(options);

        mRecyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the row that matches position + 1 with the current gender does nothing, so
            // no dialog opens for an unchanged choice.
            if (gender != position + 1) {
                selectedIndex = position; // 更新选中的索引
                showConfirmDialog(); // 显示确认对话框
            }
        });
    }
    @Override
    public void showLoading() {
        ToastUtils.show(R.string.operation_failed);
    }
    @Override
    public void close() {
        ToastUtils.show(R.string.operation_success);

        // 关闭确认对话框
        if (confirmDialog != null) {
            // The dialog is dismissed here once the update has reported back.
            confirmDialog.dismiss(); // 确保在其他操作之前关闭对话框
        }

        // 更新选中状态
        for (SimpleAdapter.Item option : options) {
            option.selected = false; // 取消所有选项的选中状态
        }

        // 选中当前选中的索引
        options.get(selectedIndex).selected = true; // 选中确认的选项

        // 更新适配器
        adapter.notifyDataSetChanged(); // 更新列表显示

        // gender itself is never updated; the screen simply closes after the list is refreshed.
        finish();

    }

}
