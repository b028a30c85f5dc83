/*
 * Lets the user search article topics and pick one, sending its id back to the caller. Topics
 * already chosen arrive in the intent, and any search result with a matching id is shown as
 * selected. Submitting a search or typing text sets firstPage and calls TopicViewModel.query. The
 * observer on the view model's result then passes successful data to the list helper, or just
 * stops the loading state on any other code. Tapping a topic finishes the activity with its id and
 * its selected flag.
 */
package com.syralia.cca.module.moment.mvp.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syralia.cca.comp.database.beanextra.ArticleTopic
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearchKtActivity
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.moment.R
import com.syralia.cca.module.moment.mvp.ui.adapter.TopicListAdapter
import com.syralia.cca.module.moment.mvp.viewmodel.TopicViewModel

class SearchTopicActivity : BaseListInSearchKtActivity<ArticleTopic>() {

    override val viewModel: TopicViewModel by viewModels()

    override val adapter: TopicListAdapter by lazy { TopicListAdapter() }

    private var firstPage = true

    private var selectedTopics: ArrayList<ArticleTopic>? = null

    override fun initData() {
        // May be null; isTopicUnselected then treats every topic as unselected.
        selectedTopics = intent.getParcelableArrayListExtra("selected")

        listHelper.setAdapterListener({ articleTopic, _ ->
            finishWithResult(articleTopic.id, articleTopic.selected)
        })
        listHelper.setNoResultView(EmptyViewUtil.createEmptyView(this,
            R.drawable.icon_network_search_fail, R.string.search_no_topic))
        // Retry re-runs the search with the current keyword.
        listHelper.setFailView(EmptyViewUtil.createFailedView(this) { onSearchSubmit(keyword) })
        listHelper.setListRvParams(
            recyclerViewPaddingL = DisplayAndTextHelper.dpToPx(16),
            recyclerViewPaddingR = DisplayAndTextHelper.dpToPx(16),
            recyclerViewPaddingt = DisplayAndTextHelper.dpToPx(12),
            recyclerViewPaddingB = DisplayAndTextHelper.dpToPx(12)
        )

        // Only code 0 reaches the list. Each topic's selected flag is recomputed before display,
        // and firstPage tells the helper whether this is the first page.
        viewModel.result.observe(this, Observer { result ->
            if (result.code == 0) {
                listHelper.success(result.data?.onEach {
                    it.selected = !isTopicUnselected(it)
                }, firstPage)
            }

            if (result.code != 0) {
                listHelper.setLoading(false)
            }
        })
    }

    /**
     * delete carries the tapped topic's selected flag, so tapping a topic that is already chosen
     * returns delete as true.
     */
    private fun finishWithResult(id: Long, delete: Boolean) {
        val intent = Intent()
        intent.putExtra("ID", id)
        intent.putExtra("delete", delete)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 话题未被选中
     */
    private fun isTopicUnselected(topic: ArticleTopic): Boolean {
        // Example: with selected ids [3, 7], topic 7 fails all, so this returns false and the
        // topic is marked selected; topic 5 returns true.
        return selectedTopics.isNullOrEmpty() || selectedTopics!!.all { it.id != topic.id }
    }

    override val isMultiSelectable = true

    override fun onSearchSubmit(query: String?) {
        firstPage = true
        viewModel.query(query)
    }

    override fun onSearchTextChanged(s: String) {
        // Text changes query with isFirst true, so the view model starts from the first page
        // and the list gets firstPage true.
        firstPage = true
        viewModel.query(s, true)
    }

}
