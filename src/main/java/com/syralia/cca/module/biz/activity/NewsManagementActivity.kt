/*
 * Registers the router path for news management and binds the shared news screen to
 * NewsManagementViewModel, leaving all behaviour to BaseNewsActivity.
 */
package com.syralia.cca.module.biz.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.biz.viewmodel.NewsManagementViewModel

@Route(path = "/Biz/NewsManagementActivity")
class NewsManagementActivity : BaseNewsActivity<NewsManagementViewModel>() {
    override fun getViewModelClass(): Class<NewsManagementViewModel> {
        return NewsManagementViewModel::class.java
    }
}
