/*
 * Binds each Enterprise to a row with a name, a job tag and an industry tag, and moves the
 * industry tag to a second line when the first line is crowded. convert resets the row to the
 * one-line form, then registers a PreDrawEllipsisListener on the industry tag. On the next
 * pre-draw, the listener unregisters itself and posts a check that reads the job tag's ellipsis
 * count and the industry tag's line count to choose which industry view is visible.
 */
package com.syralia.cca.module.mine.mvvm.ui.adapter

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.Enterprise
import com.syralia.cca.module.mine.R

class CompanyAreaAdapter : BaseQuickAdapter<Enterprise, BaseViewHolder>(R.layout.mine_item_outside_company) {
    /**
     * Holds the three tag views and the enterprise, so the deferred check can fill the second-line
     * view with professionName.
     */
    class PreDrawEllipsisListener(
        private val industryTagTv:TextView,
        private val jobTagTv:TextView,
        private val secondLineIndustryTagTv:TextView,
        private val enterprise:Enterprise
    ):ViewTreeObserver.OnPreDrawListener{
        override fun onPreDraw(): Boolean {
            // Removing itself first makes the check run once per registration. convert adds a new
            // listener on each bind, so without this the listeners would pile up and re-run on
            // every frame.
            industryTagTv.viewTreeObserver.removeOnPreDrawListener(this)
            // Posting defers the check until layout has produced jobTagTv.layout and the line
            // counts.
            jobTagTv.post {
                //假如有省略号或行数大于1
                if ((jobTagTv.layout?.getEllipsisCount(0) ?: 0) > 0 || industryTagTv.lineCount > 1) {
                    industryTagTv.visibility = View.GONE
                    secondLineIndustryTagTv.visibility = View.VISIBLE
                    secondLineIndustryTagTv.text = enterprise.professionName
                } else {
                    // When the tag fits, the result follows the current visibility, which convert
                    // resets to the single-line form on every bind.
                    if (industryTagTv.visibility == View.VISIBLE) {
                        secondLineIndustryTagTv.visibility = View.GONE
                        industryTagTv.visibility = View.VISIBLE
                    } else {
                        industryTagTv.visibility = View.GONE
                        secondLineIndustryTagTv.visibility = View.VISIBLE
                        secondLineIndustryTagTv.text = enterprise.professionName
                    }
                }
            }
            // Returning false cancels drawing for this frame. The posted check then changes
            // visibility, which leads to a new layout and draw.
            return false
        }
    }
    private fun bindEllipsisListener(jobTagTv: TextView,
                                     industryTagTv:TextView, secondLineIndustryTagTv: TextView, enterprise: Enterprise){
        industryTagTv.viewTreeObserver.addOnPreDrawListener(PreDrawEllipsisListener(industryTagTv, jobTagTv, secondLineIndustryTagTv, enterprise))
    }
    override fun convert(helper: BaseViewHolder, item: Enterprise) {
        val nameTv = helper.getView<TextView>(R.id.nameTv)
        val jobTagTv = helper.getView<TextView>(R.id.jobTagTv)
        val industryTagTv = helper.getView<TextView>(R.id.industryTagTv)
        val secondLineIndustryTagTv = helper.getView<TextView>(R.id.secondLineIndustryTagTv)
        helper.getView<ConstraintLayout>(R.id.parentContainerCl)

        nameTv.text = item.name
        jobTagTv.text = item.position
        industryTagTv.text = item.professionName
        // This is reset on each bind because holders are recycled and the check may have hidden
        // this view for an earlier item.
        industryTagTv.visibility = View.VISIBLE
        secondLineIndustryTagTv.visibility = View.GONE
        bindEllipsisListener(jobTagTv,industryTagTv,secondLineIndustryTagTv,item)
    }
}
