/*
 * Creates an announcement. An emoji-filtered title field sits above a tab bar and a ViewPager of
 * template categories loaded by the view model. When the category result succeeds, an "all"
 * category is put first, and the pager adapter and one custom tab per category are built from that
 * same list. When it fails, a retry state is shown that reloads the categories. The activity
 * passes itself to the adapter as TextSource, so getText returns the current title. It closes on
 * event 200004.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.syralia.utils.ResourceUtils
import com.syralia.cca.lib.base.event.EventCenter.EventMessage
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.base.filter.EmojiInputFilter
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.TempletPagerAdapter
import com.syralia.cca.module.biz.bean.AnnounceTempletCategory
import com.syralia.cca.module.biz.source.TextSource
import com.syralia.cca.module.biz.databinding.ActivityCreateCcaAnnouncementBinding
import com.syralia.cca.module.biz.view.AnnounceTempletTagView
import com.syralia.cca.module.biz.viewmodel.CreateAnnouncementViewmodel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 创建公告页面
 */
@Route(path = "/Biz/CreateCcaAnnouncementActivity")
class CreateCcaAnnouncementActivity : BaseMvvmActivity<ActivityCreateCcaAnnouncementBinding,CreateAnnouncementViewmodel>(),TextSource {

    override fun getViewModelClass(): Class<CreateAnnouncementViewmodel>? {
      return CreateAnnouncementViewmodel::class.java
    }

    override fun isEnabled(): Boolean = true

    /**
     * Evaluated on first use through the ccId getter; 0 when the intent has no CCID extra.
     */
    private val ccIdLazy= lazy { intent.getLongExtra("CCID",0)}
    private val ccId:Long  get() = ccIdLazy.value

    private var pagerAdapter:TempletPagerAdapter?=null
    private var categories:MutableList<AnnounceTempletCategory>?=null

    override fun getBindingClass(): Class<ActivityCreateCcaAnnouncementBinding>  = ActivityCreateCcaAnnouncementBinding::class.java

    override fun setupView(savedInstanceState: Bundle?) {
        // Assigning the array replaces any filters already on the title field.
        binding.titleEdt.filters= arrayOf<InputFilter>(EmojiInputFilter(100))
        // Starting the load before observing loses nothing, because LiveData hands its latest
        // value to an observer when it attaches.
        viewModel.loadCategories(true)
        observeCategories()

        binding.statusContainer.setTryAgainListener(View.OnClickListener {
            viewModel.loadCategories(true)
        })
    }


    private fun populateTabs(){
        // Existing tabs are cleared because each success result runs setupPager again and rebuilds
        // the tabs from the new list.
        binding.tabLayout.removeAllTabs()
        val size = categories!!.size
        for (i in 0 until size){
            val tab=binding.tabLayout.newTab()
            val tagView= AnnounceTempletTagView(activity)
            tagView.setCategory(categories!![i])
            // The tag holds the position, which onTabSelected reads back to pick the matching
            // pager page.
            tagView.tag=i
            tagView.text=categories!![i].name
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            tagView.setMaxLines(1)
            // Only the first tab starts checked, matching the pager's initial page 0.
            tagView.setChecked(i==0)
            tab.customView=tagView
            binding.tabLayout.addTab(tab)
        }
        //设置tab间的间距
        val tabLayout=binding.tabLayout
        // Tab views are children of the TabLayout's first child. Index 0 is skipped, so with 3
        // tabs only tabs 1 and 2 get a 10dp left margin.
        repeat(tabLayout.tabCount){
            if (it!=0){
                val mTabsContainer=binding.tabLayout.getChildAt(0) as ViewGroup
                val mTabView=mTabsContainer.getChildAt(it)
                val layoutParams= mTabView.getLayoutParams() as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(DisplayAndTextHelper.dpToPx(10),0,0,0)
                mTabView.requestLayout()
            }
        }
    }

    private fun setupPager(){
        //在首位加入“全部”分类
        val firstTab= AnnounceTempletCategory(0,ResourceUtils.getString(R.string.all_cate))
        // The "all" category has id 0 and shifts the loaded categories one place right. Tabs and
        // pages stay aligned because both are built from this list.
        categories?.add(0,firstTab)

        binding.tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // The custom tag view carries the checked look, so it must be cleared and set by hand
            // as selection moves.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tagView= tab.customView as AnnounceTempletTagView
                tagView.setChecked(false)

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tagView= tab.customView as AnnounceTempletTagView
                tagView.setChecked(true)
                val index= tagView.tag as Int
                // The index check skips setting the page again when the selection came from a
                // swipe. false jumps to the page without scrolling.
                if(binding.viewPager.currentItem!=index){
                    binding.viewPager.setCurrentItem(index,false)
                }

            }
        })

        // The adapter is created after "all" is inserted, so its page count equals the tab count.
        pagerAdapter= TempletPagerAdapter(supportFragmentManager,categories!!,ccId,this)
        binding.viewPager.adapter=pagerAdapter

        populateTabs()
        // This listener moves the tab selection in step with swipes, which in turn fires
        // onTabSelected.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
    }

    private fun observeCategories() {
        viewModel.categoriesResult.observe(this, Observer{
            if (it.type== ResultType.SUCCESS){
                binding.statusContainer.hide()
                // The result is copied into a mutable list so the "all" entry can be inserted.
                categories=it.result?.toMutableList()
                setupPager()

            }else{
                // Any non-SUCCESS type shows the failed state, whose retry listener reloads the
                // categories.
                binding.statusContainer.showLoadFailed()
            }
        })
    }

    /**
     * Reads the title at call time, so callers always get the current edit text.
     */
    override fun getText(): String {
      return binding.titleEdt.text.toString()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventUpdateAnnouncement(eventCenter: EventMessage) {
        // The activity finishes only on the event whose what is 200004.
        if (200004 == eventCenter.what) {
            finish()
        }
    }
}
