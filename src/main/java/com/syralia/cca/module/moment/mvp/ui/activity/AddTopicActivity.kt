/*
 * Lets the user tick up to five topics in a searchable, paged list and returns them to the caller
 * under "topicList". Earlier picks arrive in the same extra and are held in selectedTopics. They
 * pre-mark rows as TopicViewModel results come in, and they are merged back into the returned
 * list. The OK button returns every ticked row. A result from SearchTopicActivity toggles one row
 * by ID and returns at once, and the five-topic cap is checked on both paths.
 */
package com.syralia.cca.module.moment.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import com.syralia.cca.comp.database.beanextra.ArticleTopic
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.moment.R
import com.syralia.cca.module.moment.mvp.ui.adapter.TopicListAdapter
import com.syralia.cca.module.moment.mvp.viewmodel.TopicViewModel

class AddTopicActivity : BaseListWithSearchKtActivity<ArticleTopic>() {

    companion object {

        const val REQUEST_CODE_SEARCH_TOPIC = 11109
    }

    override val viewModel: TopicViewModel by viewModels()

    override val adapter: TopicListAdapter by lazy { TopicListAdapter() }

    /**
     * 已经添加过的topic
     */
    private var selectedTopics: List<ArticleTopic>? = null

    override fun initData() {
        toolbar.setTitleRes(R.string.add_topic)
                .setRightTextRes(R.string.base_ok)
                .setRightTextColors(R.color.color_3bc3ff, R.color.color_a6afb7)
                .setRightTextClickListener {
                    // Passes only the rows ticked now; returnTopicList adds the earlier picks from
                    // selectedTopics.
                    returnTopicList(ArrayList(adapter.data.filter { it.selected }))
                }.setRightEnabled(false)

        // 设置空布局和加载失败布局
        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        listHelper.setFailView(EmptyViewUtil.createFailedView(this) { queryData() })
        listHelper.setListRvParams(
                recyclerViewPaddingL = DisplayAndTextHelper.dpToPx(16),
                recyclerViewPaddingR = DisplayAndTextHelper.dpToPx(16),
                recyclerViewPaddingt = DisplayAndTextHelper.dpToPx(12),
                recyclerViewPaddingB = DisplayAndTextHelper.dpToPx(12)
        )

        listHelper.setAdapterListener({ bean, position ->
            // 判断选择是否超过5个
            val selectedCounts = adapter.data.count { it.selected }
            // Rejects only a tap that would add a sixth topic: with a count of 5 and an unticked
            // bean it shows a toast and changes nothing, while unticking still passes.
            if (!bean.selected and (selectedCounts >= 5)) {
                ToastUtils.show(R.string.limit_five_topic)
            } else {
                // Keeps selectedTopics in step with the tap so the merge in returnTopicList cannot
                // bring back a topic just unticked; if selectedTopics is null it stays null.
                selectedTopics = if (bean.selected) {
                    selectedTopics?.filter { it.id != bean.id }
                } else {
                    selectedTopics?.plus(bean)
                }
                val data = adapter.data
                // The flag is flipped on the same object and written back at position, so only
                // that row is redrawn.
                data[position] = bean.apply { selected = !selected }
                adapter.notifyItemChanged(position)
            }
            // to change the right text enabled
            toolbar.setRightEnabled(adapter.data.count { it.selected } > 0)
        })
        viewModel.result.observe(this, Observer {
            if (it.code == 0) {
                val list = it.data
                // A row on a successful page is marked selected when its id matches an earlier
                // pick; a non-zero code shows the failure view instead.
                listHelper.success(list?.apply {
                    forEach { bean ->
                        bean.selected = !isTopicUnselectedIn(bean)
                    }
                })
            } else {
                listHelper.fail()
            }
        })

        // Read after the observer is registered; rows are only pre-marked if this is set before
        // query results arrive.
        selectedTopics = intent.getParcelableArrayListExtra("topicList")
    }

    // 如果是刷新topicList的，则全部刷新
    override fun queryData(isRefresh: Boolean) {
        viewModel.query(isFirst = isRefresh)
    }

    override val isSearchVisible: Boolean get() = true

    override fun onSearchTransition(compat: ActivityOptionsCompat?) {
        startActivityForResult(Intent(this, SearchTopicActivity::class.java).apply {
            // Hands the currently ticked rows to the search screen under "selected".
            putParcelableArrayListExtra("selected", ArrayList(adapter.data.filter { it.selected }))
        }, REQUEST_CODE_SEARCH_TOPIC, compat?.toBundle())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SEARCH_TOPIC && resultCode == Activity.RESULT_OK && data != null) {

            // true: delete   false: add
            val topicId = data.getLongExtra("ID", 0L)
            val delete = data.getBooleanExtra("delete", false)

            // 添加操作且已选满5个时，提示并返回
            if (!(delete or (adapter.data.count { it.selected } < 5))) {
                ToastUtils.show(R.string.limit_five_topic)
                return
            }

            // 刷新当前topic的状态
            for (it in adapter.data.withIndex()) {
                // Only the first row with the returned id is toggled; if no loaded row matches,
                // nothing on screen changes but the result is still returned.
                if (it.value.id == topicId) {
                    it.value.selected = !delete
                    adapter.notifyItemChanged(it.index)
                    break
                }
            }

            // On delete the id is also dropped from the earlier picks, otherwise the merge would
            // put it back.
            if (delete) selectedTopics = selectedTopics?.filter { it.id != topicId }
            // 返回添加的topic列表
            returnTopicList(ArrayList(adapter.data.filter { it.selected }))
        }
    }

    /**
     * return the selected topics to the caller and finish
     */
    private fun returnTopicList(list: ArrayList<ArticleTopic>) {
        // 将ArticleList和saved列表进行合并
        // 利用数组去重的特性对其进行去重
        selectedTopics?.let { list.addAll(it) }
        // The merged list is reduced with distinct, which compares by equals, and the activity
        // then finishes.
        setResult(Activity.RESULT_OK, Intent().apply {
            putParcelableArrayListExtra("topicList", ArrayList(list.distinct()))
        })
        finish()
    }

    // 判断当前topic是否在selectedTopic里面
    private fun isTopicUnselectedIn(bean: ArticleTopic): Boolean {
        // Returns true when selectedTopics is null or holds no topic with bean's id, comparing ids
        // only.
        selectedTopics?.run {
            forEach {
                if (it.id == bean.id) {
                    return false
                }
            }
        } ?: return true

        return true
    }
}
