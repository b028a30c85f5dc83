/*
 * Shows a region picker in a bottom sheet once regions are loaded. A coroutine on the owner's
 * lifecycle scope shows a page-load dialog, fetches the region tree, hides the dialog and posts
 * the top-level children into a LiveData, whose observer builds the sheet. close runs on a nonzero
 * result code, an empty list or any dismissal, and confirm gets the three codes plus one display
 * name.
 */
package com.syralia.cca.module.base.view.pickview

import com.syralia.cca.module.base.network.getRegion
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syralia.cca.module.base.bean.Region
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.bean.request.RegionRequest
import com.syralia.cca.module.base.mvp.ui.component.PageLoadDialogs
import com.syralia.cca.module.base.network.coroutineApi
import kotlinx.coroutines.launch

fun Context.generateCitySelector(
        lifecycleOwner: LifecycleOwner,
        close: () -> Unit,
        selectedCode: String? = null,
        showAll: Boolean = true,
        confirm: (province: String?, city: String?, county: String?, name: String?) -> Unit
) {
    // postValue hands the fetched list to the observer on the main thread, where the dialog is
    // built.
    val data = MutableLiveData<List<Region.Children>>()
    // A null or empty region list calls close and returns here, so no sheet is shown.
    data.observe(lifecycleOwner, Observer {
        if (it.isNullOrEmpty()) {
            close.invoke()
            return@Observer
        }
        val dialog = BottomSheetDialog(this)
        val contentView = SelectorCityBottomView(this)
        dialog.setContentView(contentView)
        dialog.setOnDismissListener { close.invoke() }
        dialog.show()
        contentView.setParams(lifecycleOwner, selectedCode, it.toMutableList(), { dialog.dismiss() }, showAll) { province, city, county ->
            val provinceCode = province?.code
            val cityCode = city?.code
            val countyCode = county?.code

            // The name comes from the deepest level with a non-empty code: a county with an empty
            // code under a city with a code yields the city name.
            val name = when {
                county != null && !county.code.isNullOrEmpty() -> {
                    county.name
                }
                city != null && !city.code.isNullOrEmpty() -> {
                    city.name
                }
                else -> {
                    province?.name
                }
            }
            confirm.invoke(provinceCode, cityCode, countyCode, name)
            // Dismissing also fires the dismiss listener, so close runs after confirm too.
            dialog.dismiss()
        }
    }).also {
        lifecycleOwner.lifecycleScope.launch {
            PageLoadDialogs.showPageLoad(this@generateCitySelector)
            val request = RegionRequest()
            val result = requestApi(
                    { coroutineApi.getRegion(request) }) {
                it?.children
            }
            PageLoadDialogs.hidePageLoad(this@generateCitySelector)
            // Only code 0 leads to the sheet; any other code closes without one.
            if (result.code == 0) {
                data.postValue(result.data)
            }
            if (result.code != 0) {
                close.invoke()
            }
        }
    }
}
