/*
 * Header view that lists followed topics in a vertical RecyclerView and stays hidden until setData
 * gets a non-empty list. The constructor inflates the layout into itself, resolves the lazily
 * found children, attaches the adapter and wires clicks: the title area opens the full
 * followed-topics screen and a row opens that topic's detail.
 */
package com.syralia.cca.module.community.mvp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.community.R
import com.syralia.cca.module.community.bean.response.TopicFollowed
import com.syralia.cca.module.community.mvp.ui.adapter.FollowedTopicAdapter

class TopicHeadViewFollowedTopics : LinearLayout {

    /**
     * findViewById runs on first access, and that access must come after the inflate call in the
     * constructor.
     */
    private val dataRecyclerLazy = lazy {
        findViewById<RecyclerView>(R.id.dataRecyclerView)
    }

    private val dataRecyclerView: RecyclerView by dataRecyclerLazy

    private val titleAreaLazy = lazy {
        findViewById<RelativeLayout>(R.id.titleAreaRl)
    }

    private val titleAreaRl: RelativeLayout by titleAreaLazy

    private var viewContext: Context

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        viewContext = context

        LinearLayout.inflate(context, R.layout.community_topichead_followed_topic, this)

        // Stays hidden until non-empty data arrives
        visibility = View.GONE

        dataRecyclerView.apply {
            layoutManager = LinearLayoutManager(viewContext).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = adapter()
        }

        titleAreaRl.setOnClickListener { RouteNavigator.openMyFollowedTopic() }

        adapter().setOnItemClickListener { _, _, i ->
            val o = adapter().data[i] as TopicFollowed
            RouteNavigator.openTopicDetail(o.id)
        }
    }


    /**
     * Although it is written below the constructor, this initializer runs right after the super
     * call and before the constructor body, so adapter() already works there; one instance is
     * reused afterwards.
     */
    private val adapter = lazy {
        FollowedTopicAdapter()
    }

    private fun adapter(): FollowedTopicAdapter {
        return adapter.value
    }

    /**
     * An empty list changes nothing: the view keeps its current visibility and any rows already
     * shown.
     */
    fun setData(datas: List<TopicFollowed>) {
        if (datas.isNotEmpty()) {
            visibility = View.VISIBLE
            adapter().setNewData(datas)
        }
    }
}
