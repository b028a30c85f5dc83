/*
 * Shows recommended services grouped by category, adding one ItemServicesCategory view per
 * category inside listWrap. loadServices fetches the list on an IO thread through a loading
 * transformer and renders it on the main thread. A failure is logged and toasted, with the
 * server's message for a RequestException and a generic network error otherwise. Each category's
 * adapter reports taps to this activity, which opens the tapped service's URL as a titled web page
 * unless mini mode is active.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.network.bean.Optional;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.api.MineApiHolder;
import com.syralia.cca.module.mine.bean.ResponseServices;
import com.syralia.cca.module.mine.bean.ResponseServicesCategory;
import com.syralia.cca.module.mine.mvp.ui.view.ItemServicesCategory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@Route(path = "/Mine/CommonServicesActivity")
public class CommonServicesActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R2.id.list_wrap)
    LinearLayout listWrap;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        loadServices();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_common_services;
    }

    @SuppressLint("CheckResult")
    private void loadServices() {
        MineApiHolder.getMineApi().getRecommendedServices()
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Optional<List<ResponseServicesCategory>> listOptional) -> {
                    // An empty Optional leaves whatever views are already shown untouched.
                    if (!listOptional.isEmpty()) {
                        renderCategories(listOptional.get());
                    }
                }, throwable -> {
                    Logger.error("查询更多服务失败：" + throwable.getMessage());
                    if (throwable instanceof RequestException) {
                        ToastUtils.showText(throwable.getMessage());
                    } else {
                        ToastUtils.show(R.string.base_network_error);
                    }
                });
    }

    private void renderCategories(List<ResponseServicesCategory> categories) {

        // A null or empty list also leaves the current views in place rather than clearing them.
        if (categories == null || categories.size() == 0) {
            return;
        }

        if (listWrap == null) {
            return;
        }

        // Clearing first means a repeated load replaces the category views instead of appending to
        // them.
        listWrap.removeAllViews();

        for (ResponseServicesCategory category : categories) {
            ItemServicesCategory servicesCategory = new ItemServicesCategory(this);
            servicesCategory.setTitle(category.getCategoryName());

            servicesCategory.getAdapter().setNewData(category.getServices());
            // Each category has its own adapter but shares this activity as listener. onItemClick
            // reads the item from whichever adapter fired, so position counts within that
            // category.
            servicesCategory.getAdapter().setOnItemClickListener(this);

            listWrap.addView(servicesCategory);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        try {
            ResponseServices data = (ResponseServices) adapter.getData().get(position);
            String url = data.getUrl();
            String name = data.getName();
            // While mini mode is active the tap only shows a notice, and no page opens.
            if (MiniModeState.inMiniMode) {
                ToastUtils.show(R.string.webrtc_mini_mode_working);
                return;
            }
            RouteNavigator.openWebUrlWithTitle(url, name);
        } catch (Exception e) {
            // Any failure here, such as an item that is not a ResponseServices or an out-of-range
            // position, is printed and the tap is ignored.
            e.printStackTrace();
        }
    }
}
