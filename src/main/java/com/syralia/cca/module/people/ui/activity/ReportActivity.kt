/*
 * Hosts a report flow on a three-page ViewPager2: a first-level report type list, a second-level
 * type list and a submit form. The list fragments call showSecondLevel and selectType to record
 * the chosen type ids and move forward. onBackPressed walks back one page, using currentPage and
 * clearing the ids chosen on the page being left. submitReport sends the intent's report type and
 * target together with the chosen ids, reason and images to ReportViewModel. A result with code 0
 * shows a toast and a dialog whose OK button closes the activity.
 */
package com.syralia.cca.module.people.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.bean.MediaBean
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.response.ResponseReportType
import com.syralia.cca.module.people.ui.fragment.ReportSubmitFragment
import com.syralia.cca.module.people.ui.fragment.ReportTypeListFragment
import com.syralia.cca.module.people.viewmodel.ReportViewModel
import kotlinx.android.synthetic.main.people_activity_report.*

@Route(path = "/People/ReportActivity")
class ReportActivity : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    companion object {
        /**
         * Request code that onActivityResult matches before it reads picked media.
         */
        const val REQUEST_MEDIA_PICK = 1121
    }

    private val viewModel: ReportViewModel by viewModels()
    // Both list fragments read the commerce flag from the intent; the boolean argument is true
    // only for the first-level list.
    private val firstFragment by lazy { ReportTypeListFragment(true, isFromCommerceGroup) }

    private val secondaryFragment: ReportTypeListFragment by lazy { ReportTypeListFragment(false, isFromCommerceGroup) }

    private var submitFragment: ReportSubmitFragment = ReportSubmitFragment()

    /**
     * 是否来自商业群
     */
    private val isFromCommerceGroup: Boolean by lazy {
        intent.getBooleanExtra("isCommerce", false)
    }

    // Index of the page that back navigation returns to, or -1 when back should close the
    // activity.
    private var currentPage = -1

    /**
     * 举报类型
     */
    private var reportType = 0

    /**
     * 举报对象
     */
    private var extraData: String = ""

    private val selectedMedia: ArrayList<MediaBean> = arrayListOf()

    // Ids stay null until chosen and are passed to the upload as they are.
    var firstTypeId: Int? = null
    var secondTypeId: Int? = null


    override fun getPageName(): String? = ReportActivity::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.people_activity_report

    override fun onCreate2(savedInstanceState: Bundle?) {

        reportType = intent.getIntExtra("reportType", 0)
        // Without an "extra" string, the toolbar, pager and observer setup below is skipped.
        extraData = intent.getStringExtra("extra") ?: return

        toolbarView.setLeftClickListener {
            onBackPressed()
        }
        // createFragment returns these same instances, so calls such as
        // secondaryFragment.setSubList reach the pages on screen.
        val fragments = arrayOf(firstFragment, secondaryFragment, submitFragment)
        viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }

        }
        // Swiping is off, so the page changes only through the methods here, which keep
        // currentPage in step.
        viewpager.isUserInputEnabled = false
        viewpager.offscreenPageLimit = 3


        viewModel.submitResult.observe(this, Observer<RequestResult<String>> {
            // Results with any other code are not handled here.
            if (it.code == 0) {
                val bean = it.data
                ToastUtils.show(R.string.report_submit)
                CommonDialog(this@ReportActivity).setTitleRes(R.string.contact_report_feedback_title)
                    .setContentRes(R.string.contact_report_feedback_hint)
                    .setPositiveButtonResAndListener(android.R.string.ok) {
                        finish()
                    }.show()
            }

        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_MEDIA_PICK && resultCode == Activity.RESULT_OK && data != null) {
            val medias = data.getParcelableArrayListExtra<MediaBean>("medias") ?: return
            selectedMedia.addAll(medias)
            // The submit form gets only the URI strings, in the same order as selectedMedia, so an
            // index from the form also fits removeMedia.
            submitFragment.addPictures(medias.map { it.uriStr }.toMutableList())
        }

    }

    // Example: page 0, then page 1, then page 2 sets currentPage to 1. The first back clears the
    // second id and shows page 1, leaving currentPage at 0. The second back clears both ids, shows
    // page 0 and sets -1. The third back finishes.
    override fun onBackPressed() {
        when {
            currentPage < 0 -> {
                finish()
                return
            }
            currentPage == 0 -> {
                secondTypeId = null
                firstTypeId = null
            }
            currentPage == 1 -> {
                secondTypeId = null
            }
        }
        viewpager.setCurrentItem(currentPage, false)
        currentPage = viewpager.currentItem - 1
    }


    fun removeMedia(index: Int) {

        // An index at or past the end is ignored.
        if (selectedMedia.size > index) {
            selectedMedia.removeAt(index)
        }

    }

    fun submitReport(reason: String, reportImages: List<String>) {
        viewModel.uploadImagesAndSubmit(reportType, extraData, reason, firstTypeId, secondTypeId, reportImages)
    }


    fun showSecondLevel(firstTypeId: Int, subList: List<ResponseReportType>) {
        this.firstTypeId = firstTypeId
        secondaryFragment.setSubList(subList.toMutableList())
        currentPage = 0
        viewpager.setCurrentItem(1, false)
    }

    fun selectType(isFirstType: Boolean, typeId: Int) {
        if (isFirstType) {
            firstTypeId = typeId
        } else {
            this.secondTypeId = typeId
        }
        // Recording the page we leave lets a first-level type with no sub-list return straight to
        // page 0.
        currentPage = viewpager.currentItem
        viewpager.setCurrentItem(2, false)
    }
}
