/*
 * Base screen for choosing exactly one option from a list of SimpleAdapter items. Subclasses
 * supply data through showData and react in onOptionSelected.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.mvp.ui.adapter.SimpleAdapter;

import java.util.List;

public abstract class SingleOptionActivity<P extends ListContract.BasePresenter2> extends BaseActivity<P> {

    @BindView(R2.id.toolbar)
    public ToolbarView toolbarView;

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    private SimpleAdapter adapter;


    @Override
    public String getPageName() {
        return SingleOptionActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(@Nullable Bundle savedInstanceState) {
        adapter = new SimpleAdapter(this, R.layout.mine_simple_setting_item);
        adapter.setTextViewId(R.id.mine_simple_setting_label_text);
        adapter.setIconViewId(R.id.mine_simple_setting_select);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // Clears every item's selected flag before marking the tapped one, so exactly one item is
        // selected. The whole list is redrawn before the subclass is told.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // 选择相应项
            for (SimpleAdapter.Item item : adapter.getData()) {
                item.selected = false;
            }
            SimpleAdapter.Item item = (SimpleAdapter.Item) adapter.getItem(position);
            item.selected = true;
            adapter.notifyDataSetChanged();

            onOptionSelected(item, position);
        });

    }

    /**
     * The argument must be a List of SimpleAdapter.Item. Any other type fails with a
     * ClassCastException when the adapter reads the list.
     */
    public void showData(Object data) {
        List<SimpleAdapter.Item> items = (List<SimpleAdapter.Item>) data;
        adapter.setNewData(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_toolbar_recyclerview_layout;
    }

    public abstract void onOptionSelected(SimpleAdapter.Item item, int position);

}
