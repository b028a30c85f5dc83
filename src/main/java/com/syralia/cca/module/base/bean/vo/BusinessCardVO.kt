/*
 * Business card data whose text fields can be filled with localized placeholder strings. empty()
 * runs the three unknown setters in turn and returns the same mutated instance, so a placeholder
 * card can be built in one chained call.
 */
package com.syralia.cca.module.base.bean.vo

import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.R

/**
 *  名片
 */
data class BusinessCardVO(
        var avatar: String? = null,
        var name: String? = "",
        var id: String? = "",
        var location: String? = "",
        var company: String? = null,
        var companyJob: String? = null,
        var commerce: String? = null,
        var commerceJob: String? = null,
        var profession: String = ResourceUtils.getString(R.string.cca_vocation),
        var professionJob: String? = null,
        var gender: Int? = 1,
        var commerceId: Long? = null
) {

    fun empty(): BusinessCardVO {
        unKnownCommerce()
        unKnownVocation()
        unKnownCompany()
        return this
    }

    /**
     * Overwrites both the commerce name and its job with placeholders, whatever they held before.
     */
    fun unKnownCommerce() {
        commerce = ResourceUtils.getString(R.string.unknown_commerce)
        commerceJob = ResourceUtils.getString(R.string.unknown_job)
    }

    fun unKnownCompany() {
        company = ResourceUtils.getString(R.string.unknown_company)
        companyJob = ResourceUtils.getString(R.string.unknown_job)
    }

    fun unKnownVocation() {
        // profession is non-null, so it gets a placeholder type instead of being cleared.
        profession = ResourceUtils.getString(R.string.unknown_vocation_type)
        professionJob = ResourceUtils.getString(R.string.unknown_vocation)
    }
}
