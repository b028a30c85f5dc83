/*
 * A titled section that inflates its layout, binds its title and list views, and shows services in
 * a four-column grid with divider decoration. All three constructors run the same setup. Callers
 * set the heading with setTitle and fill the grid through the adapter returned by getAdapter.
 */
package com.syralia.cca.module.mine.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.view.ItemDecoration;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.mvp.ui.adapter.CommonServicesAdapter;

public class ItemServicesCategory extends FrameLayout {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.list_rv)
    RecyclerView listRv;

    CommonServicesAdapter adapter;

    public ItemServicesCategory(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ItemServicesCategory(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemServicesCategory(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.mine_item_services_category, this);
        // Binding has to follow inflate, because the title and list views are looked up among the
        // children that inflate just added. If they are missing, the lookup throws.
        ButterKnife.bind(this);
        listRv.setLayoutManager(new GridLayoutManager(context, 4));
        // The first argument repeats the grid's span count of 4, so keep the two in step if the
        // column count changes.
        ItemDecoration itemDecoration = new ItemDecoration(4, 1, ResourceUtils.getColor(R.color.white_efefef));
        listRv.addItemDecoration(itemDecoration);
        // The adapter starts with null data. Its contents are supplied later through getAdapter().
        adapter = new CommonServicesAdapter(context, null);
        listRv.setAdapter(adapter);
    }

    public CommonServicesAdapter getAdapter() {
        return adapter;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
