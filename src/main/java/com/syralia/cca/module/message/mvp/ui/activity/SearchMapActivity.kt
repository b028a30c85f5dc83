/*
 * Lets the user search for map points near a given position and returns the chosen point to the
 * caller. The position comes from the extras "myLat" and "myLng", which default to 361.0 when
 * missing. The optional "maplist" extra seeds realSearchHelper with items for local search. Remote
 * searches go through LocationManager2 with a listener from createMapCallback, which passes
 * results to listHelper. That listener replaces the list when isRefresh is true and appends to it
 * otherwise.
 */
package com.syralia.cca.module.message.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import com.syralia.cca.module.base.manager.CoordinateUtils
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearchKtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.action.MapSearchListener
import com.syralia.cca.module.message.bean.MapItem
import com.syralia.cca.module.message.manager.LocationManager2
import com.syralia.cca.module.message.mvp.ui.adapter.MapItemListAdapter

class SearchMapActivity : BaseListInSearchKtActivity<MapItem>() {


    private var searching = false
    private val searchable: Boolean = true

    private var myLatitude = 0.0
    private var myLongitude = 0.0
    override val adapter: MapItemListAdapter by lazy { MapItemListAdapter(true) }

    private val searchHintResId : Int = R.string.search_nearby_hint


    private fun createMapCallback(isRefresh:Boolean): MapSearchListener {
        return object : MapSearchListener {
            override fun onSearchResult(poiItemList: List<MapItem>?) {
                listHelper.success(poiItemList, isRefresh)
            }

            override fun onSearchStarted() {
                listHelper.fail()
            }

        }
    }

    override fun initData() {
        addBackgroundBar(R.color.base_transparent_half)
        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        // Retry resubmits the current keyword through onSearchSubmit, so the list is replaced
        // rather than appended to.
        listHelper.setFailView(EmptyViewUtil.createFailedView(this) { onSearchSubmit(keyword) })
        realSearchHelper.configureFields(arrayOf("name"), arrayOf("name"), true) {
                t: MapItem, _: String -> t.name
        }

        myLatitude = intent.getDoubleExtra("myLat", 361.0)
        myLongitude = intent.getDoubleExtra("myLng", 361.0)

        val poiItemList :ArrayList<MapItem>? = intent.getParcelableArrayListExtra("maplist")
        if (poiItemList != null) {
            realSearchHelper.setItems(poiItemList)
        }

        listHelper.setAdapterListener( {
            mapItem: MapItem, _: Int ->
            if (CoordinateUtils.isValidLocation(mapItem.lat, mapItem.lng)) {
                val intent = Intent()
                intent.putExtra("locationBean", mapItem)
                this@SearchMapActivity.setResult(Activity.RESULT_OK, intent)
            }
            finish()
        })

    }

    override fun onSearchTextChanged(keyword: String) {
        // While searching is true, changes to the search text start no request.
        if (searching) {
            return
        }
        // Paging works from the current item count. With 0 items page 1 is requested, and with 40
        // items 40 / 20 + 1 = 3 is requested and appended. With 45 items, 45 % 20 = 5, so
        // listHelper.success(null) is called and no request is made.
        val dataSize = adapter.data.size
        // Results come in pages of 20; a partly filled page means there is nothing more to load
        if (dataSize % 20 > 0) {
            listHelper.success(null)
        } else {
            LocationManager2.searchNearbyPage(this, myLatitude, myLongitude, keyword,
                dataSize / 20 + 1, createMapCallback(false))
        }
    }

    override fun onSearchSubmit(keyword: String?) {
        // When searching is true, the unpaged searchNearby is used; otherwise page 0 of the paged
        // search is requested. Both use isRefresh true, so either one replaces the current list.
        if (searching) {
            LocationManager2.searchNearby(myLatitude, myLongitude, keyword, createMapCallback(true))
        } else {
            LocationManager2.searchNearbyPage(this, myLatitude, myLongitude, keyword, 0, createMapCallback(true))
        }
    }

    override val searchHintRes: Int
        get() = searchHintResId

    override val isMultiSelectable: Boolean
        get() = !intent.getBooleanExtra("isGoogleMap", false)

    override val isLocalSearchEnabled: Boolean
        get() = searchable

}
