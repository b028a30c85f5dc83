/*
 * Screen for editing the user's labels. A tabbed pager offers label groups, and a wrapping chip
 * list shows the labels currently chosen. onCreate2 sets up the toolbar, pager and list and asks
 * the presenter to load. Its results come back through showCurrentTags, which holds the chosen
 * labels, and showLabels, which holds the groups and also builds the tab strip. The public
 * updateLabel and addLabel change the chosen list. The confirm button or the exit dialog's save
 * button submits the list, and onSaveSuccess returns RESULT_OK and closes. Back, the toolbar back
 * icon and an edge swipe all go through tryExit, which asks before leaving with unsaved changes.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.swipeback.SwipeBackLayout;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.recyclerview.HeaderFlexboxLayoutManager;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.bean.Label;
import com.syralia.cca.module.mine.core.contract.TagContract;
import com.syralia.cca.module.mine.presenter.TagPresenter;
import com.syralia.cca.module.mine.mvp.ui.adapter.LabelAdapter;
import com.syralia.cca.module.mine.mvp.ui.adapter.LabelItemFragAdapter;
import com.syralia.cca.module.mine.mvp.ui.view.TabBoldItemView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 我的标签。
 *
 */
@Route(path = "/Mine/PersonalLabelActivity")
public class PersonalLabelActivity extends BaseActivity<TagPresenter> implements TagContract.TagView<TagPresenter> {

    /**
     * One page per label group from labelItemAdapter; pageChangeListener keeps it in step with
     * tabLayout.
     */
    @BindView(R2.id.mine_label_vp)
    ViewPager2 viewPager;

    @BindView(R2.id.mine_label_tab)
    MagicIndicator tabLayout;

    @BindView(R2.id.mine_label_confirm)
    TextView tvConfirm;

    @BindView(R2.id.mine_label_flow_rl)
    RecyclerView recyclerView;

    /**
     * Chosen labels shown as chips; its data list is what gets checked for changes and submitted.
     */
    private LabelAdapter labelAdapter;

    private LabelItemFragAdapter labelItemAdapter;

    @Override
    public String getPageName() {
        return PersonalLabelActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The back icon calls tryExit(true), so it also finishes when nothing changed.
        resumeTask = new Toolbar2.Builder().useBackIcons()
            .setBackClickListener((View view) -> {
                tryExit(true);
            })
            .setSearchIcon(R.string.mine_label_my_label)
            .buildForActivity(this);
        // Pager and list are created before the presenter loads, since its results go straight
        // into their adapters.
        initViewPager();
        initRecyclerView();
        presenter = new TagPresenter(this);
        presenter.loadUserLabels();
        // An edge touch runs tryExit(false). With no changes nothing happens here, and with
        // changes the exit dialog appears and the swipe gesture is turned off.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int scrollState) {
                tryExit(false);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.show(R.string.base_save_success);

        // RESULT_OK tells the caller the labels were saved before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Appends a label to the chosen list through the adapter.
     */
    public void updateLabel(Label label) {
        labelAdapter.addLabel(label);
    }

    /**
     * handleNoChange says whether to finish when the presenter finds no change; back and the
     * toolbar icon pass true, an edge swipe passes false.
     */
    public void tryExit(boolean handleNoChange) {
        if (presenter.isLabelsChanged(labelAdapter.getData())) {
            // The swipe gesture stays off while the dialog is up and is re-enabled on dismiss, so
            // a swipe cannot close the page behind it.
            getSwipeBackLayout().setEnableGesture(false);
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.show();
            commonDialog.setCornerRadius(14);
            commonDialog.hideTitleBar();
            commonDialog.setContentRes(R.string.mine_label_exit_hint);
            commonDialog.setPositiveButtonTextColorRes(R.color.color_3bc3ff);
            commonDialog.setNegativeButtonTextColorRes(R.color.base_text_999999);
            commonDialog.setNegativeButtonResAndListener(R.string.mine_label_exit_directly, (View v) -> {
                finish();
            });
            // Saving does not finish here; the page closes in onSaveSuccess when the presenter
            // reports success.
            commonDialog.setPositiveButtonResAndListener(R.string.mine_label_save, (View v) -> {
                presenter.submitLabels(getSelectedLabels());
            });
            commonDialog.setOnDismissListener(d -> getSwipeBackLayout().setEnableGesture(true));

        } else if (handleNoChange) {
            finish();
        }
    }

    public List<Label> getSelectedLabels() {
        return labelAdapter.getData();
    }

    @Override
    public void showCurrentTags(List<Label> tags) {
        labelAdapter.setNewData(tags);
    }

    @Override
    public void showLabels(List<Label> labels) {
        // Tabs are built only after the groups arrive, because the navigator reads its count and
        // titles from labelItemAdapter.
        labelItemAdapter.setLabels(labels);
        initMagicIndicator();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_personal_label;
    }

    @Override
    public void onBackPressed() {
        tryExit(true);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Pivot 0.65 places the selected tab at 65% of the strip's width when the strip scrolls.
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labelItemAdapter.getItemCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 24dp line regardless of title width. The 360dp radius
                // is far past the 3dp height, so both ends are rounded fully.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dp2px(BaseApplication.getAppContext(), 3));
                indicator.setLineWidth(DensityUtils.dp2px(BaseApplication.getAppContext(), 24));
                indicator.setRoundRadius(DensityUtils.dp2px(BaseApplication.getAppContext(), 360));
                // Separate interpolators for the two ends let the line's edges move at different
                // rates during a page scroll.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ResourceUtils.getColor(R.color.base_yellow_ffec00));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                TabBoldItemView itemView = new TabBoldItemView(context);
                int padding = DensityUtils.dp2px(BaseApplication.getAppContext(), 15);
                itemView.setPadding(padding, 0, padding, 0);
                itemView.setText(labelItemAdapter.getLabelName(i));
                int textColor = ResourceUtils.getColor(R.color.base_text_333333);
                // Normal and selected colours are equal, so colour does not mark the selected tab.
                itemView.setNormalColor(textColor);
                itemView.setSelectedColor(textColor);
                // Tapping a tab moves the pager; the page callback then moves the indicator.
                itemView.setOnClickListener((View view) -> viewPager.setCurrentItem(i));
                return itemView;
            }
        });
        tabLayout.setNavigator(commonNavigator);
    }

    @OnClick(R2.id.mine_label_confirm)
    public void onClickConfirm() {
        // Logs the MyTags analytics event before submitting; success is reported through
        // onSaveSuccess.
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "MyTags");
        presenter.submitLabels(getSelectedLabels());
    }

    private void initViewPager() {
        labelItemAdapter = new LabelItemFragAdapter(this);
        viewPager.setAdapter(labelItemAdapter);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
    }

    /**
     * Assigned when the instance is created, before onCreate2, so initViewPager can register it.
     * It forwards every pager event to the tab strip, keeping the indicator on the swiped page.
     */
    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            tabLayout.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            tabLayout.onPageSelected(position);
        }
    };

    private void initRecyclerView() {
        // Chips wrap onto new lines and align to the start of each line's cross axis.
        FlexboxLayoutManager layoutManager = new HeaderFlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Starts with no data until showCurrentTags supplies the chosen labels.
        labelAdapter = new LabelAdapter(null);
        recyclerView.setAdapter(labelAdapter);
        // A full-width blank header 12dp tall adds space above the first row of chips.
        View header = new View(this);
        header.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(BaseApplication.getAppContext(), 12)));
        labelAdapter.addHeaderView(header);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the pager stops calling into this activity's tab
        // strip.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        super.onDestroy();
    }

    /**
     * Removes the chosen label with this id from the list.
     */
    public void addLabel(String id) {
        labelAdapter.removeLabelById(id);
    }
}
