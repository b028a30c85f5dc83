/*
 * Runs a keyword search over events, news and opportunities. Submitting the field triggers one
 * combined search, whose results fill three segment views. Each segment's "see more" opens a paged
 * detail list for that one segment, fed from separate view-model streams. The fields keyword,
 * segmentType and pageToken carry state between the combined search, the detail list and
 * load-more. Back and the toolbar's left button close the detail layer before leaving the screen.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.logging.ClickUtils
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.constant.ItemSearchFeed
import com.syralia.cca.module.base.constant.SegmentType
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.KeyboardUtil
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.SearchFeedAdapter
import com.syralia.cca.module.biz.bean.CcaActivity
import com.syralia.cca.module.biz.bean.News
import com.syralia.cca.module.biz.databinding.ActivitySearchFeedBinding
import com.syralia.cca.module.biz.viewmodel.SearchFeedViewModel

@Route(path = "/Biz/SearchFeedActivity")
class SearchFeedActivity : BaseMvvmActivity<ActivitySearchFeedBinding, SearchFeedViewModel>() {

    /**
     * Last submitted search text. It is reread from the field on every combined search and every
     * refreshing detail search, then handed to the adapter so its keyWord matches the query that
     * produced the list.
     */
    private var keyword = ""
    /**
     * Segment the detail list shows. It stays null until a see-more is tapped, and while null
     * searchCurrentSegment sends no request.
     */
    private var segmentType: SegmentType? = null
    /**
     * Paging token taken from viewModel.nextOffset. Null means start at the first page, and
     * load-more does nothing while it is null. It is cleared whenever the detail list is reset.
     */
    private var pageToken: String? = null
    private var operationType = OperationType.INIT
    /**
     * Single adapter behind the detail list, bound once in initDataList and reused for every
     * segment type.
     */
    private var adapter: SearchFeedAdapter = SearchFeedAdapter()

    override fun getBindingClass(): Class<ActivitySearchFeedBinding> {
        return ActivitySearchFeedBinding::class.java
    }

    override fun getViewModelClass(): Class<SearchFeedViewModel>? {
        return SearchFeedViewModel::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        initToolbarAndSearch()
        initSegments()
        initDataList()

        // Retry on the combined-search failure view repeats the combined search with whatever text
        // is now in the field.
        binding.tvTotalTryAgain.setOnClickListener { searchAllTypes(true) }
        observeViewModel()

    }

    private fun initToolbarAndSearch() {
        // Behaves like onBackPressed: an open detail layer is closed and its list and token are
        // cleared, so the next see-more starts at the first page. Otherwise the activity finishes.
        binding.toolbarView.setLeftClickListener(View.OnClickListener {
            if (binding.detailField.visibility == VISIBLE) {
                binding.detailField.visibility = GONE
                binding.dataComponentView.reset()
                pageToken = null
            } else {
                finish()
            }
        })
        binding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideKeyboard(binding.searchEt)
                searchAllTypes(true)
            }
            // Returns true for every editor action, not only search, so all actions are reported
            // as handled.
            true
        }
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val content = binding.searchEt.text.toString()
                // The clear icon and the button color reflect whether the field has text. The
                // button has no empty check, so an empty keyword can still be searched.
                binding.searchClearIv.visibility = if (content.isNotEmpty()) VISIBLE else GONE
                binding.searchBt.setBackgroundResource(if (content.isNotEmpty()) R.drawable.base_bg_cor4_01bfbf else R.drawable.base_bg_cor4_d8dae2)
            }
        })
        binding.searchClearIv.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides the clear icon again.
            binding.searchEt.setText("")
        }
        binding.searchBt.setOnClickListener {
            KeyboardUtil.hideKeyboard(binding.searchEt)
            searchAllTypes(true)
        }
    }

    /**
     * 初始化各种结果的筛选栏
     */
    private fun initSegments() {
        // Each see-more sets its segment, clears the token and refreshes from the first page. The
        // answer arrives on the matching LiveData, which shows the detail layer.
        binding.eventSegment.setSeeMoreListener {
            segmentType = SegmentType.EVENTS
            pageToken = null
            searchCurrentSegment(pageToken, true)
        }
        // Event and news items open their actionUrl as a web page, while opportunity items open
        // the business detail by id.
        binding.eventSegment.setItemClickListener {
            RouteNavigator.openWebUrl(it.actionUrl)
        }
        binding.newsSegment.setSeeMoreListener {
            segmentType = SegmentType.NEWS
            pageToken = null
            searchCurrentSegment(pageToken, true)
        }
        binding.newsSegment.setItemClickListener {
            RouteNavigator.openWebUrl(it.actionUrl)
        }
        binding.opportunitySegment.setSeeMoreListener {
            segmentType = SegmentType.OPPORTUNITIES
            pageToken = null
            searchCurrentSegment(pageToken, true)
        }
        binding.opportunitySegment.setItemClickListener {
            RouteNavigator.openBusinessDetail(it.id)
        }
    }

    private fun initDataList() {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.base_no_data_list_layout, null)
        val failedView = LayoutInflater.from(this).inflate(R.layout.base_no_network_layout, null)
        val retryView = failedView.findViewById<TextView>(R.id.tv_try_again)
        // Retry in the detail failure view restarts from the first page with a null token. Because
        // isRefresh is true, it also rereads the field's keyword.
        retryView.setOnClickListener { searchCurrentSegment(null, true) }

        binding.dataComponentView.withAdapter(adapter)
            .withEmptyView(emptyView)
            .withFailedView(failedView)
            .withLoadMoreListener(object : SimpleDataListComponentView.LoadMoreListener {
                override fun onLoadMore() {
                    // Load-more sends a request only when a token is known, and it keeps the
                    // keyword of the current list.
                    pageToken?.let {
                        searchCurrentSegment(it, false)
                    }
                }
            })
            .init()

        adapter.onItemClickListener = OnItemClickListener { adapter, _, position ->
            if (ClickUtils.isFastClick(300)) {
                return@OnItemClickListener
            }
            val data = adapter.data[position]
            // Adapter items are cast to ItemSearchFeed, so every list set on this adapter must
            // hold items of that type.
            openSearchResult(data as ItemSearchFeed)
        }
    }

    private fun openSearchResult(data: ItemSearchFeed) {
        // Opportunities open by id converted to a string, and news and events open by URL. Any
        // other type is ignored.
        when (data.onSearchType()) {
            SegmentType.OPPORTUNITIES -> RouteNavigator.openBusinessDetail(data.onSearchId().toString())
            SegmentType.NEWS, SegmentType.EVENTS -> RouteNavigator.openWebUrl(data.onSearchUrl())
            else -> {}
        }
    }

    private fun observeViewModel() {
        viewModel.searchFeedResult.observe(this) {
            binding.emptyHolderView.visibility = GONE
            if (it.type == ResultType.SUCCESS) {
                // Null lists count as zero. For example, 0 events, 2 news and a null opportunity
                // list give one non-zero count, so the three segments are shown.
                val eventSize = it.result?.acitivtys?.size ?: 0
                val newsSize = it.result?.news?.size ?: 0
                val opportunitiesSize = it.result?.bos?.size ?: 0
                if (eventSize != 0 || newsSize != 0 || opportunitiesSize != 0) {
                    updateViewState(OperationType.HAS_TOTAL_DATA)
                    val eventsList = it?.result?.acitivtys as MutableList<CcaActivity>?
                    val newsList = it?.result?.news as MutableList<News>?
                    val opportunitiesList = it?.result?.bos as MutableList<BusinessVO>?

                    binding.eventSegment.setData(keyword, eventsList)
                    binding.newsSegment.setData(keyword, newsList)
                    binding.opportunitySegment.setData(keyword, opportunitiesList)

                    // The last segment that has results hides its empty holder when it has fewer than 3 items
                    val listOfLists = listOf(eventsList, newsList, opportunitiesList)
                    // Example: 5 events, 2 news and no opportunities give index 1, and because 2
                    // is below 3 the news holder is hidden. With 3 or more news items, nothing is
                    // hidden. When all three lists are empty, this branch is not reached.
                    val indexOfListWithData = listOfLists.indexOfLast { it?.isNotEmpty() == true }
                    if (indexOfListWithData != -1) {
                        val theOnlyList = listOfLists[indexOfListWithData]
                        if ((theOnlyList?.size ?: 0) < 3) {
                            when (indexOfListWithData) {
                                0 -> binding.eventSegment.setEmptyHolderVisible(false)
                                1 -> binding.newsSegment.setEmptyHolderVisible(false)
                                2 -> binding.opportunitySegment.setEmptyHolderVisible(false)
                            }
                        }
                    }
                } else {
                    updateViewState(OperationType.NO_DATA)
                }
            } else {
                // Any result type other than SUCCESS is shown as a network failure, which also
                // clears the token and the detail list.
                updateViewState(OperationType.NO_NET_WORK)
            }
        }

        viewModel.businessResults.observe(this) {
            // Every detail result shows the detail layer, whether it succeeded or not. The success
            // flag goes to the data component along with the list cast to that segment's item
            // type.
            updateViewState(OperationType.HAS_SPECIFIC_DATA)
            val refreshSuccess = it.type == ResultType.SUCCESS
            adapter.keyWord = keyword
            binding.dataComponentView.setData(refreshSuccess, it.result as MutableList<BusinessVO>?)
            binding.segmentTitleTv.setText(R.string.title_opportunity)
        }

        viewModel.newsResults.observe(this) {
            updateViewState(OperationType.HAS_SPECIFIC_DATA)
            val refreshSuccess = it.type == ResultType.SUCCESS
            adapter.keyWord = keyword
            binding.dataComponentView.setData(refreshSuccess, it.result as MutableList<News>?)
            binding.segmentTitleTv.setText(R.string.title_news)
        }

        viewModel.activityResults.observe(this) {
            updateViewState(OperationType.HAS_SPECIFIC_DATA)
            val refreshSuccess = it.type == ResultType.SUCCESS
            adapter.keyWord = keyword
            binding.dataComponentView.setData(refreshSuccess, it.result as MutableList<CcaActivity>?)
            binding.segmentTitleTv.setText(R.string.title_event)
        }

        viewModel.nextOffset.observe(this) {
            // The stored token is the one the next load-more sends, and it stays until a reset
            // clears it.
            pageToken = it
        }
    }

    /**
     * The pageToken parameter shadows the field. Callers pass either the field's value or null for
     * a fresh start.
     */
    private fun searchCurrentSegment(pageToken: String?, isRefresh: Boolean) {
        // The keyword is read from the field on refresh; load-more keeps the keyword of the current list.
        if (isRefresh) {
            keyword = binding.searchEt.text.toString()
        }
        // When segmentType is null, no branch matches and nothing is requested.
        when (segmentType) {
            SegmentType.OPPORTUNITIES -> viewModel.searchBusinesses(keyword, pageToken, isRefresh)
            SegmentType.NEWS -> viewModel.searchNews(keyword, pageToken, isRefresh)
            SegmentType.EVENTS -> viewModel.searchActivities(keyword, pageToken, isRefresh)
            else -> {}
        }
    }

    private fun searchAllTypes(isRefresh: Boolean) {
        keyword = binding.searchEt.text.toString()
        // The combined search always rereads the field. Callers pass isRefresh as true, and the
        // view model receives it unchanged.
        viewModel.searchFeed(keyword, isRefresh)
    }

    override fun onBackPressed() {
        // An open detail layer is closed first, and leaving the activity happens only on the next
        // back press.
        if (binding.detailField.visibility == VISIBLE) {
            binding.detailField.visibility = GONE
            binding.dataComponentView.reset()
            pageToken = null
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The three non-detail states clear the token and reset the detail list, so paging left over
     * from an earlier search is discarded. HAS_SPECIFIC_DATA only overlays the detail layer and
     * leaves the other views as they were.
     */
    private fun updateViewState(type: OperationType) {
        if ((segmentType as Any?) === type) return
        when (type) {
            // The INIT state hides every result area at once.
            OperationType.INIT -> {
                binding.noNetWorkRl.visibility = GONE
                binding.nothingRl.visibility = GONE
                binding.multiContentField.visibility = GONE
                binding.detailField.visibility = GONE
            }

            OperationType.NO_NET_WORK -> {
                binding.noNetWorkRl.visibility = VISIBLE
                binding.nothingRl.visibility = GONE
                binding.multiContentField.visibility = GONE
                binding.detailField.visibility = GONE
                pageToken = null
                binding.dataComponentView.reset()
            }

            OperationType.NO_DATA -> {
                binding.noNetWorkRl.visibility = GONE
                binding.nothingRl.visibility = VISIBLE
                binding.multiContentField.visibility = GONE
                binding.detailField.visibility = GONE
                pageToken = null
                binding.dataComponentView.reset()
            }

            OperationType.HAS_TOTAL_DATA -> {
                binding.noNetWorkRl.visibility = GONE
                binding.nothingRl.visibility = GONE
                binding.multiContentField.visibility = VISIBLE
                binding.detailField.visibility = GONE
                pageToken = null
                binding.dataComponentView.reset()
            }

            OperationType.HAS_SPECIFIC_DATA -> {
                binding.detailField.visibility = VISIBLE
            }
        }

        // Records the last state applied.
        operationType = type
    }

    /**
     * View states for the screen: the initial state, a failed request, an empty combined result, a
     * filled combined result, and the single-segment detail list.
     */
    enum class OperationType {
        INIT, NO_NET_WORK, NO_DATA, HAS_TOTAL_DATA, HAS_SPECIFIC_DATA
    }
}
