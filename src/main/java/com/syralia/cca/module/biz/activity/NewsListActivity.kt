/*
 * Reuses the shared news screen as a read-only list. start passes a ccaId extra. setupView turns
 * edit mode off, runs the base setup, chooses the toolbar title by whether that id is non-zero,
 * and hides the right view and function text.
 */
package com.syralia.cca.module.biz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.viewmodel.NewsListViewModel

class NewsListActivity : BaseNewsActivity<NewsListViewModel>() {

    companion object {
        fun start(context: Context, ccaId: Long) {
            val intent = Intent(context, NewsListActivity::class.java)
            intent.putExtra("ccaId", ccaId)
            context.startActivity(intent)

        }
    }

    override fun getViewModelClass(): Class<NewsListViewModel> {
        return NewsListViewModel::class.java
    }

    override fun setupView(bundle: Bundle?) {
        // Set before super.setupView so edit mode is already off when the base setup runs.
        adapter.editMode = false
        super.setupView(bundle)
        binding.toolbar.setTitleRes(if (intent.getLongExtra("ccaId", 0L) != 0L) {
            R.string.business_article
        } else {
            R.string.hot_news
        }).setRightCustomView(null)
        binding.functionTv.isVisible = false
    }
}
