/*
 * Shows a topic page: TopicNews rows in a list, with two header views above it, one for TopicHots
 * and one for TopicFollowed data. onCreate2 creates SyraliaTopicPresenter and SyraliaTopicAdapter,
 * logs a page event, attaches both headers, sets up the list view, and starts the first loadTopics
 * call with true. Results come back through showHotTopics, showFollowedTopics and showTopicNews.
 * updateTopicId stores the value that retry and load-more send to the presenter. Load-more passes
 * false and sends nothing until topicId is non-null.
 */
package com.syralia.cca.module.community.mvp.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.logging.ClickUtils
import com.syralia.cca.lib.umeng.channel.UmengAnalytics as EventTracker
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView
import com.syralia.cca.module.community.R
import com.syralia.cca.module.community.bean.response.TopicFollowed
import com.syralia.cca.module.community.bean.response.TopicHots
import com.syralia.cca.module.community.bean.response.TopicNews
import com.syralia.cca.module.community.feature.presenter.SyraliaTopicPresenter
import com.syralia.cca.module.community.mvp.ui.adapter.SyraliaTopicAdapter
import com.syralia.cca.module.community.mvp.ui.view.TopicHeadViewFollowedTopics
import com.syralia.cca.module.community.mvp.ui.view.TopicHeadViewWeAreTalking

@Route(path = "/Topic/SyraliaTopicActivity")
class SyraliaTopicActivity : BaseActivity<SyraliaTopicPresenter>() {
    /**
     * Resolved on first access through findViewById, so it must not be touched before the layout
     * from getLayoutId is in place.
     */
    private val dataComponentView: SimpleDataListComponentView<Any> by lazy { findViewById<SimpleDataListComponentView<Any>>(R.id.dataComponentView) }
    /**
     * Both header views are built lazily, on first use in the addHeaderView calls in onCreate2.
     */
    private val headHotsTopicView: TopicHeadViewWeAreTalking by lazy { TopicHeadViewWeAreTalking(this) }
    private val headFollowedTopicView: TopicHeadViewFollowedTopics by lazy { TopicHeadViewFollowedTopics(this) }
    private lateinit var mAdapter: SyraliaTopicAdapter

    /**
     * Starts null and changes only through updateTopicId.
     */
    private var topicId: String? = null
    override fun getLayoutId() = R.layout.community_activity_syralia_topic

    override fun getPageName(): String? = null

    override fun onCreate2(savedInstanceState: Bundle?) {
        presenter = SyraliaTopicPresenter(this)
        mAdapter = SyraliaTopicAdapter(this)
        // Logged once per onCreate2, before any data is requested.
        EventTracker.trackEvent(BaseApplication.getAppContext(), "TopicDetailsPage")
        val emptyView: View = LayoutInflater.from(this).inflate(R.layout.base_no_data_list_layout, null)
        val retryView: View = LayoutInflater.from(this).inflate(R.layout.base_no_network_layout, null)
        retryView.findViewById<TextView>(R.id.tv_try_again).setOnClickListener {
            EventTracker.trackEvent(BaseApplication.getAppContext(), "ClickRetry")
            // Retry passes true, the same flag as the first load, with whatever topicId currently
            // holds.
            presenter.loadTopics(topicId, true)
        }
        // The headers are added in this order, so the hot-topic header sits above the
        // followed-topic header.
        mAdapter.addHeaderView(headHotsTopicView)
        mAdapter.addHeaderView(headFollowedTopicView)
        dataComponentView.withAdapter(mAdapter)
            .withEmptyView(emptyView)
            .withFailedView(retryView)
            .withLoadMoreListener {
                // With apply, the non-null topicId becomes the receiver, so this refers to the
                // String. A null topicId skips the request.
                topicId?.apply {
                    presenter.loadTopics(this, false)
                }
            }.init()
        mAdapter.setOnItemClickListener(TopicItemClickListener())
        presenter.loadTopics(topicId, true)

    }

    fun showHotTopics(topics: List<TopicHots>?) {
        // A null or empty list leaves the header and the status-view flag untouched.
        if (!topics.isNullOrEmpty()) {
            headHotsTopicView.setData(topics)
            // Nothing in this class ever sets the flag back to false. Once either header receives
            // data, the flag stays set for the life of this activity.
            dataComponentView.setIsForceDisableStatusView(true)
        }
    }

    fun showFollowedTopics(topics: List<TopicFollowed>?) {
        if (!topics.isNullOrEmpty()) {
            headFollowedTopicView.setData(topics)
            dataComponentView.setIsForceDisableStatusView(true)
        }
    }

    fun showTopicNews(isFirstPage: Boolean, topicNews: List<TopicNews>?) {
        // Only this method feeds the adapter's row data; the headers are filled through their own
        // setData calls.
        dataComponentView.setData(isFirstPage, topicNews)
    }

    fun updateTopicId(topicId: String?) {
        this.topicId = topicId
    }

    class TopicItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Returns early when ClickUtils.isFastClick(300) reports true, so repeated taps that
            // it flags do not open the detail page again.
            if (ClickUtils.isFastClick(300)) {
                return
            }
            // Every adapter data item must be a TopicNews; any other type throws
            // ClassCastException here.
            val topicNews = adapter.data[position] as TopicNews
            RouteNavigator.openTopicDetail(topicNews.id)
        }
    }
}
