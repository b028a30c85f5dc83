/*
 * Header view showing hot topics in a vertical RecyclerView, hidden until setData gets a non-empty
 * list. The constructor inflates the layout, creates the adapter with this view's context and
 * attaches it. It then registers a row click that records an analytics event for the first three
 * positions and opens the clicked topic's detail.
 */
package com.syralia.cca.module.community.mvp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.umeng.channel.UmengAnalytics
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.community.R
import com.syralia.cca.module.community.bean.response.TopicHots
import com.syralia.cca.module.community.mvp.ui.adapter.WeAreTalkingAdapter

class TopicHeadViewWeAreTalking : LinearLayout {

    /**
     * The lookup is deferred to first access, which happens after the inflate call in the
     * constructor.
     */
    private val dataRecyclerLazy = lazy {
        findViewById<RecyclerView>(R.id.dataRecyclerView)
    }

    private val dataRecyclerView: RecyclerView by dataRecyclerLazy

    private var viewContext: Context

    private var adapter: WeAreTalkingAdapter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        viewContext = context
        inflate(context, R.layout.community_topichead_we_are_talking, this)
        // Stays hidden until non-empty data arrives
        visibility = View.GONE
        adapter = WeAreTalkingAdapter(viewContext)
        dataRecyclerView.apply {
            layoutManager = LinearLayoutManager(viewContext).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // Inside apply, a bare adapter refers to the RecyclerView's own property, so the label
            // is needed to reach this view's field.
            adapter = this@TopicHeadViewWeAreTalking.adapter
        }

        adapter.setOnItemClickListener { _, _, i ->
            // Only the first three positions are tracked
            when (i) {
                0 -> {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Topic_WeAreTalking_Topic1")
                }
                1 -> {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Topic_WeAreTalking_Topic2")
                }
                2 -> {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Topic_WeAreTalking_Topic3")
                }
            }
            // Positions from 3 onward skip tracking and only navigate; tracking uses the
            // application context rather than the view's context.
            val o = adapter.data[i] as TopicHots
            RouteNavigator.openTopicDetail(o.id)
        }
    }

    /**
     * An empty list leaves both the visibility and the rows currently shown untouched.
     */
    fun setData(datas: List<TopicHots>) {
        if (datas.isNotEmpty()) {
            visibility = View.VISIBLE
            adapter.setNewData(datas)
        }
    }
}
