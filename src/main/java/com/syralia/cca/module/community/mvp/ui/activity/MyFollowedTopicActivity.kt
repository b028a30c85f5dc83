/*
 * Shows a paged list of topics, loaded through MyFollowedTopicPresenter and drawn by
 * SimpleDataListComponentView with MyFollowedTopicListAdapter. onCreate2 builds the presenter and
 * adapter, wires the empty and retry views, and then asks for the first load. Results come in
 * through showTopics, and updateTopicId stores the topicId value. The first load and retry send
 * whatever topicId holds at that moment, which may be null. Load-more sends a request only once
 * topicId is non-null.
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
import com.syralia.cca.module.community.bean.Topic
import com.syralia.cca.module.community.feature.presenter.MyFollowedTopicPresenter
import com.syralia.cca.module.community.mvp.ui.adapter.MyFollowedTopicListAdapter

@Route(path = "/Topic/MyFollowedTopicActivity")
class MyFollowedTopicActivity : BaseActivity<MyFollowedTopicPresenter>() {
    /**
     * Resolved on first access through findViewById, so it must not be touched before the
     * activity's layout is in place.
     */
    private val dataComponentView: SimpleDataListComponentView<Any> by lazy { findViewById<SimpleDataListComponentView<Any>>(R.id.dataComponentView) }
    private lateinit var mAdapter: MyFollowedTopicListAdapter
    /**
     * Starts null and changes only through updateTopicId; until then load-more sends nothing.
     */
    private var topicId: String? = null

    override fun getLayoutId(): Int = R.layout.community_activity_my_followed_topic

    override fun getPageName(): String? {
        return null
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        // The presenter is created first because the retry and load-more lambdas below both call
        // it.
        presenter = MyFollowedTopicPresenter(this)
        mAdapter = MyFollowedTopicListAdapter(this)

        val emptyView: View = LayoutInflater.from(this).inflate(R.layout.base_no_data_list_layout, null)
        val retryView: View = LayoutInflater.from(this).inflate(R.layout.base_no_network_layout, null)
        retryView.findViewById<TextView>(R.id.tv_try_again).setOnClickListener {
            EventTracker.trackEvent(BaseApplication.getAppContext(), "ClickRetry")
            // Retries with the current topicId, which is still null if updateTopicId has not yet
            // been given a value.
            presenter.loadFollowedTopics(topicId)
        }
        dataComponentView.withAdapter(mAdapter)
            .withEmptyView(emptyView)
            .withFailedView(retryView)
            .withLoadMoreListener {
                topicId?.let {
                    presenter.loadFollowedTopics(it)
                }
            }.init()

        mAdapter.setOnItemClickListener(MyFollowedTopicItemClickListener())
        presenter.loadFollowedTopics(topicId)
    }

    fun showTopics(isFirstPage: Boolean, topics: List<Topic>?) {
        // isFirstPage and the list, even a null one, are handed unchanged to the list view.
        dataComponentView.setData(isFirstPage, topics)
    }

    fun updateTopicId(topicId: String?) {
        this.topicId = topicId
    }

    class MyFollowedTopicItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Returns early when ClickUtils.isFastClick(300) reports true, so repeated taps that
            // it flags do not open the detail page again.
            if (ClickUtils.isFastClick(300)) {
                return
            }
            // Every adapter data item must be a Topic; any other type throws ClassCastException
            // here.
            val topic = adapter.data[position] as Topic
            RouteNavigator.openTopicDetail(topic.id)
        }
    }
}
