/*
 * Shows one group of selectable labels in a wrapping flexbox list inside PersonalLabelActivity.
 * The host is cast to that activity, which holds the shared list of selected labels. On view
 * creation the fragment builds the list, creates a LabelPresenter and, when arguments exist, asks
 * it to load the group's labels against the current selection; the presenter answers through
 * showLabels. Taps toggle a label and report it to the activity, and a main-thread event can
 * deselect a label by id.
 */
package com.syralia.cca.module.mine.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.view.recyclerview.HeaderFlexboxLayoutManager;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.bean.Label;
import com.syralia.cca.module.mine.core.contract.LabelContract;
import com.syralia.cca.module.mine.presenter.LabelPresenter;
import com.syralia.cca.module.mine.mvp.ui.activity.PersonalLabelActivity;
import com.syralia.cca.module.mine.mvp.ui.adapter.LabelItemAdapter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/Mine/LabelItemFragment")
public class LabelItemFragment extends BaseFragment<LabelPresenter> implements LabelContract.LabelView2<LabelPresenter> {

    @BindView(R2.id.mine_label_flow_item_rl)
    RecyclerView recyclerView;


    private LabelItemAdapter adapter;


    private void  initRecyclerView(){
        FlexboxLayoutManager layoutManager = new HeaderFlexboxLayoutManager(getContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new LabelItemAdapter();
        recyclerView.setAdapter(adapter);

        View view = new View(activity);
        // A blank header, full width and 12dp high, gives spacing above the first row of labels.
        view.setLayoutParams(new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(BaseApplication.getAppContext(), 12)));
        adapter.addHeaderView(view);

        adapter.setOnItemClickListener((baseAdapter, view1, position) -> {
            try {
                Label lb = adapter.getData().get(position);
                // A label that is already selected goes to addLabel by id and is never capped.
                // Only an unselected label is checked against the limit before updateLabel.
                if(lb.isSelected()){
                    ((PersonalLabelActivity) activity).addLabel(lb.getId());
                }else{
                    // With ten or more labels already selected, the tap is refused: a toast is
                    // shown, and the return skips toggleSelected, so the item stays unselected.
                    if(((PersonalLabelActivity) activity).getSelectedLabels().size() >= 10){
                        ToastUtils.show(R.string.mine_label_save_max);
                        return;
                    }
                    ((PersonalLabelActivity) activity).updateLabel(lb);
                }
                adapter.toggleSelected(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onPause2() {
    }

    @Override
    public void onDestroy2() {
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the presenter is created, so the adapter exists by the time showLabels
        // delivers data.
        initRecyclerView();
        presenter = new LabelPresenter(this);

        if(getArguments() != null){
            // A missing tagGroupId falls back to an empty string. With no arguments at all, no
            // load is requested.
            String groupId = getArguments().getString("tagGroupId", "");
            presenter.loadLabels(groupId, ((PersonalLabelActivity) activity).getSelectedLabels());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_personal_label_item;
    }

    @Override
    public String providePageName() {
        return LabelItemFragment.class.getSimpleName();
    }

    @Override
    public void showLabels(List<Label> labels) {
        adapter.setNewData(labels);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabs(EventCenter.EventMessage m) {
        // Only events with this code are handled. Their data must be a String label id, or the
        // cast throws.
        if (m.code == 4003) {
            String id = (String) m.data;
            adapter.deselectById(id);
        }
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public boolean isEnabled() {
        return true;
    }

}
