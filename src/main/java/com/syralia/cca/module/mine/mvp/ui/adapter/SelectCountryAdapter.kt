/*
 * Binds country rows for a selectable list, either as an alphabetical catalog with section headers
 * or, while a filter is set, as flat search results. `convert` reads `filterText` and the
 * neighbouring entry in `mData`, so the data must already be sorted with hot entries first and
 * then by `sortLetter`. `bindCatalog` and `isSameSection` decide whether a row shows a header.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.bean.Country
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.mine.R

class SelectCountryAdapter : BaseQuickAdapter<Country, BaseViewHolder>(R.layout.mine_item_select_hometown) {

    /**
     * Null or empty means catalog mode; any other value switches every row to highlighted,
     * header-less results.
     */
    var filterText: String? = null

    // True when the two countries belong to different catalog sections
    private fun isSameSection(aCountry: Country, bCountry: Country) =
            aCountry.isHot != bCountry.isHot || aCountry.sortLetter[0] != bCountry.sortLetter[0]

    /**
     * In BaseQuickAdapter `setGone(id, visible)` shows the view when `visible` is true, so a null
     * or empty label hides the header.
     */
    private fun bindCatalog(helper: BaseViewHolder, item: String?) {
        helper.setGone(R.id.countryCatalog, !item.isNullOrEmpty())
        helper.setText(R.id.countryCatalog, item)
    }

    override fun convert(helper: BaseViewHolder, item: Country) {
        helper.setText(R.id.countryName, item.name)
        helper.setText(R.id.countryCode, "+${item.code}")

        if (filterText.isNullOrEmpty()) {
            val position = helper.layoutPosition
            helper.setGone(R.id.placeholderView, true)

            if (item.isHot) {
                bindCatalog(helper, if (position == 0) mContext.getString(R.string.login_country_common_location) else null)
                return
            } else if (position != 0 && !isSameSection(item, mData[position - 1])) {
                bindCatalog(helper, null)
                return
            } else {
                bindCatalog(helper, item.sortLetter.substring(0, 1))
            }
        } else {
            // The plain text set above stays unless `spanFirstMatch` calls back with replacement
            // text for the first match.
            RegexSpanUtils.spanFirstMatch(filterText!!, item.name) {
                helper.setText(R.id.countryName, it)
            }
            RegexSpanUtils.spanFirstMatch(filterText!!, "+${item.code}") {
                helper.setText(R.id.countryCode, it)
            }

            helper.setGone(R.id.placeholderView, false)
            bindCatalog(helper, null)
        }
    }
}
