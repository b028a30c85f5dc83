/*
 * Shows one business in a BusinessContentView, reachable through its ARouter path. Any business
 * passed under "oneBusiness" is drawn as soon as the view exists. If a "businessId" is also
 * passed, the view model loads its detail, and each value from the business LiveData redraws the
 * view.
 */
package com.syralia.cca.module.biz.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.view.BusinessContentView
import com.syralia.cca.module.biz.viewmodel.BusinessDetailViewModel

@Route(path = "/Biz/OneBusinessFragment")
class OneBusinessFragment : Fragment(R.layout.biz_fragment_one_business) {

    private val businessVo: BusinessVO? by FragmentArgsUtils.newExtraDelegate("oneBusiness")

    private val businessId: String? by FragmentArgsUtils.newExtraDelegate("businessId")

    private val viewModel: BusinessDetailViewModel by viewModels()

    private lateinit var itemView: BusinessContentView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        itemView = view.findViewById(R.id.businessItemView)

        itemView.setData(businessVo)

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and are not
        // delivered to a dead itemView.
        viewModel.business.observe(viewLifecycleOwner, Observer {
            itemView.setData(it)
        })

        businessVo?.let {
            itemView.setData(it)
        }
        businessId?.let {
            viewModel.businessId = it
            viewModel.loadDetail()
        }
    }

}
