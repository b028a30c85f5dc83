/*
 * Displays one category of announcement templates in a three-column staggered grid, and opens a
 * tapped template as a web page with the entered title appended. newInstance stores the category
 * and id in the arguments. setupView reads them back, wires the list view, subscribes to the view
 * model and starts the first load. templetsResult feeds the list, while nextOffset updates
 * keyword, which is then passed as the paging value on later loads. bindTextSource must be called
 * before items are tapped; otherwise every tap only shows the input-a-title toast.
 */
package com.syralia.cca.module.biz.fragment

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.databinding.BaseFeedFragmentBinding
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmFragment
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.AnnounceTempletAdapter
import com.syralia.cca.module.biz.bean.AnnounceTempletCategory
import com.syralia.cca.module.biz.bean.AnnouncementTemplet
import com.syralia.cca.module.biz.source.TextSource
import com.syralia.cca.module.biz.viewmodel.CreateAnnouncementViewmodel
import java.net.URLEncoder

/**
 * 模板列表页面
 */

class TempletPageFragment : BaseMvvmFragment<BaseFeedFragmentBinding, CreateAnnouncementViewmodel>() {
    private var category: AnnounceTempletCategory? = null
    private var id: Long = 0
    /**
     * Despite its name, this holds the paging value last emitted by nextOffset, and load-more is
     * skipped while it is null.
     */
    var keyword: String? = null
    /**
     * Source of the title text, read on each template tap.
     */
    private var textSource: TextSource? = null
    private val adapter: AnnounceTempletAdapter by lazy {
        AnnounceTempletAdapter(activity as Context)
    }


    private val isAllCategory: Boolean
        get() = category?.isAll() ?: false

    companion object {
        const val ARG_CATEGORY = "category"
        const val ARG_ID = "id"

        @JvmStatic
        fun newInstance(category: AnnounceTempletCategory, id: Long): TempletPageFragment {
            return TempletPageFragment().apply {
                // Builds the argument bundle and attaches it, so setupView can read the category
                // and id back after recreation.
                Bundle().apply {
                    putParcelable(ARG_CATEGORY, category)
                    putLong(ARG_ID, id)
                }.also { bundle -> arguments = bundle }
            }
        }

    }


    override fun getBindingClass(): Class<BaseFeedFragmentBinding> =
        BaseFeedFragmentBinding::class.java

    override fun getViewModelClass(): Class<CreateAnnouncementViewmodel>? =
        CreateAnnouncementViewmodel::class.java

    fun bindTextSource(l: TextSource) {
        textSource = l
    }

    override fun setupView(savedInstanceState: Bundle?) {
        category = arguments?.getParcelable(ARG_CATEGORY)
        // Throws if the arguments are missing, because of the !!; a bundle without ARG_ID gives 0.
        id=arguments?.getLong(ARG_ID)!!
        // Without a category, nothing is wired or loaded and the page stays empty.
        if(null==category){
            return
        }
        binding.dataComponentView.withAdapter(adapter)
                .withDefaultStatusView(activity, null) {
                    // The retry from the status view passes true as the third argument, unlike the
                    // initial and load-more calls.
                    viewModel.loadTemplets( category!!.id,keyword, true,id)

                }
                .withLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
                .withLoadMoreListener(object : SimpleDataListComponentView.LoadMoreListener {
                    override fun onLoadMore() {
                        // Load-more only runs after nextOffset has delivered a non-null value.
                        if (keyword != null) {
                            viewModel.loadTemplets(category!!.id,keyword, false,id)
                        }
                    }
                })
                .init()
        adapter.setOnItemClickListener { adapter, _, position ->
            (adapter.data[position] as AnnouncementTemplet).apply {
                val keyword: String? = textSource?.text
                // Uses the fragment's id, not the template's. For example, a url ending in ?t=1
                // with id 5 becomes ?t=1&ccId=5&content= before the encoded title is added.
                var targetUrl: String = this.url+"&ccId="+this@TempletPageFragment.id+"&content="

                if (keyword.isNullOrBlank()) {
                    ToastUtils.show(R.string.pls_input_title_first)
                } else {
                        // URL-encodes the title, so a title such as a b is appended as a+b.
                        targetUrl += URLEncoder.encode(keyword, "UTF-8")//标题关键字
                    Logger.log("TempletPageFragment---拼接后跳转的url="+targetUrl)
                    RouteNavigator.openWebUrl(targetUrl)
                }
            }
        }
        // Observers are registered before the first load is requested.
        observeViewModel();
        viewModel.loadTemplets(category!!.id,keyword, false,id)
    }

    private fun  observeViewModel(){
         //监听数据加载成功/失败 通知ui
         viewModel.templetsResult.observe(this, Observer { result->
              val  isSuccess= result.type==ResultType.SUCCESS
              // A failed result is still passed on, with isSuccess false alongside its result.
              binding.dataComponentView.setData(isSuccess, result.result)
          })
         //监听内容检索的关键字变化
        viewModel.nextOffset.observe(this, Observer {
            // Stores the paging value that the next load-more call sends.
            keyword=it
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
