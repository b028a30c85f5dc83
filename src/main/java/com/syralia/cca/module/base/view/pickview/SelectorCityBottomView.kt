/*
 * Shows a bottom-sheet picker that moves one wheel through up to three levels (country, region,
 * city) and passes the chosen triple to a confirm callback. setParams must be called first: it
 * wires the cancel, confirm and back buttons, fills the wheel with countries and registers the
 * LiveData observers. When confirm is pressed on an entry with children, loadRegions or loadCities
 * reads a per-key cache or calls the region API and posts the list. The observers then swap the
 * wheel's adapter, raise the level and relabel the buttons. The loading flag, set by the loaders
 * and cleared by the observers or on failure, blocks button taps while a list is pending.
 */
package com.syralia.cca.module.base.view.pickview

import com.syralia.cca.module.base.network.getRegion
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.bean.Region
import com.syralia.cca.module.base.bean.request.RegionRequest
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.network.coroutineApi
import kotlinx.coroutines.launch

class SelectorCityBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AbstractSelectorBottomView(context, attrs, defStyleAttr) {

    /**
     * The current pick for each level. A deeper pick stays null until its level has been shown,
     * and confirm passes all three as they stand.
     */
    private var countrySelected: Region.Children? = null
    private var regionSelected: Region.Children? = null
    private var citySelected: Region.Children? = null
    /**
     * True from the start of a load until its observer runs or the request fails; while it is
     * true, confirm and back taps are ignored.
     */
    private var loading: Boolean = false

    /**
     * Holds the list shown at level 2. The wheel listener indexes into it, so it has to be the
     * same list object the adapter was built from.
     */
    private var regionListLive: MutableLiveData<MutableList<Region.Children>> = MutableLiveData()
    private var cityListLive: MutableLiveData<MutableList<Region.Children>> = MutableLiveData()

    // regions are cached by country code, cities by "countryCode|regionCode"
    private var regionCache: MutableMap<String, MutableList<Region.Children>?> = mutableMapOf()
    private var cityCache: MutableMap<String, MutableList<Region.Children>?> = mutableMapOf()

    // 1 = country, 2 = region, 3 = city shown in the wheel
    private var level = 1

    /**
     * Adapts a plain lambda to View.OnClickListener for the cancel button.
     */
    private class CancelClickListener constructor(
            private val action: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            action()
        }
    }

    fun setParams(
            lifecycleOwner: LifecycleOwner,
            countryCode: String? = null,
            countryList: MutableList<Region.Children>,
            cancel: () -> Unit,
            withAll: Boolean = true,
            confirm: (country: Region.Children?, region: Region.Children?, city: Region.Children?) -> Unit
    ) {
        // Cancel only runs the caller's lambda; dismissing the view is left to that lambda.
        findViewById<TextView>(R.id.cancelBt).setOnClickListener(CancelClickListener(cancel))

        findViewById<TextView>(R.id.confirmBt).setOnClickListener {
            val pickerItem1 = findViewById<WheelView>(R.id.pickerItem1)
            // Taps made during a wheel scroll or a pending load are dropped, so the selection read
            // below matches what the wheel shows.
            if (!pickerItem1.isScrolling() && !loading) {
                when (level) {
                    1 -> {
                        countrySelected?.let {
                            // An entry with children moves one level deeper instead of confirming;
                            // the observer that receives the list performs the switch.
                            if (it.hasChild) {
                                loadRegions(lifecycleOwner, it)
                            } else {
                                confirm(countrySelected, regionSelected, citySelected)
                            }
                        }
                    }

                    2 -> {
                        val region = regionSelected
                        // If no region is selected, nothing happens.
                        if (region != null && !region.hasChild) {
                            confirm(countrySelected, regionSelected, citySelected)
                        } else if (region != null) {
                            loadCities(lifecycleOwner, countrySelected!!, region)
                        }
                    }

                    3 -> {
                        // Cities are the last level, so confirm always fires here, and the city
                        // may be the inserted all-entry.
                        confirm(countrySelected, regionSelected, citySelected)
                    }
                }
            }
        }

        findViewById<TextView>(R.id.lastBt).setOnClickListener {
            val pickerItem1 = findViewById<WheelView>(R.id.pickerItem1)
            if (!pickerItem1.isScrolling() && !loading) {
                when (level) {
                    2 -> {
                        level = 1
                        // Clearing the region means the next loadRegions starts at its first entry
                        // instead of restoring an old pick.
                        regionSelected = null
                        findViewById<WheelView>(R.id.pickerItem1).setAdapter(StringWheelAdapter(countryList.map {
                            it.name
                        }))

                        // Puts the wheel back on the country that led to the regions and relabels
                        // confirm by whether that country has children.
                        countrySelected?.let { country ->
                            val index =
                                    findViewById<WheelView>(R.id.pickerItem1).adapter.indexOf(
                                            country.name
                                    )
                            findViewById<WheelView>(R.id.pickerItem1).setCurrentItem(index)
                            if (country.hasChild) {
                                findViewById<TextView>(R.id.confirmBt).setText(R.string.next_step)
                            } else {
                                findViewById<TextView>(R.id.confirmBt).setText(R.string.base_sure)
                            }
                            findViewById<TextView>(R.id.lastBt).visibility = View.GONE
                        }
                    }

                    3 -> {
                        // Going back from cities reloads the region list for the same country.
                        // regionSelected is kept so the region observer can return the wheel to
                        // it.
                        citySelected = null
                        countrySelected?.let { loadRegions(lifecycleOwner, it) }
                                ?: throw NullPointerException()
                    }
                }
            }
        }

        // Inserts into the caller's own list, so the caller sees the extra leading entry, and the
        // country indices used by the wheel listener include it.
        if (withAll) {
            countryList.add(0, Region.Children.ALL())
        }
        findViewById<WheelView>(R.id.pickerItem1).adapter = StringWheelAdapter(countryList.map { it.name })
        // The default pick is the first entry. For example, with [ALL, A(code "X"), B] and
        // countryCode "X", indexOfFirst gives 1 and the wheel starts on A.
        countrySelected = countryList[0]
        findViewById<WheelView>(R.id.pickerItem1).setCurrentItem(0)
        if (countryCode != null) {
            val index = countryList.indexOfFirst {
                it.code == countryCode
            }
            if (index >= 0) {
                countrySelected = countryList[index]
                findViewById<WheelView>(R.id.pickerItem1).setCurrentItem(index)
            }
        }
        if (countrySelected?.hasChild == true) {
            findViewById<TextView>(R.id.confirmBt).setText(R.string.next_step)
        } else {
            findViewById<TextView>(R.id.confirmBt).setText(R.string.base_sure)
        }

        // Shows a fetched or cached region list. An empty or null list leaves the wheel on the
        // countries and only clears loading.
        regionListLive.observe(lifecycleOwner) { list ->
            if (list.isNullOrEmpty()) {
                loading = false
                return@observe
            }
            if (withAll) {
                // The all-entry is added only when the first item carries a code, so a cached list
                // that already received one on an earlier display does not get a second.
                if (!list[0].code.isNullOrEmpty()) {
                    // Changing the posted list in place keeps regionListLive.value in step with
                    // the adapter indices that the wheel listener uses.
                    list.add(0, Region.Children.ALL())
                }
            }
            level = 2
            findViewById<WheelView>(R.id.pickerItem1).adapter = StringWheelAdapter(list.map { region ->
                region.name
            })
            // When coming back from cities, the wheel returns to the earlier region; otherwise the
            // first entry is selected.
            regionSelected?.let { region ->
                val index =
                        findViewById<WheelView>(R.id.pickerItem1).adapter.indexOf(
                                region.name
                        )
                findViewById<WheelView>(R.id.pickerItem1).setCurrentItem(index)
            } ?: run {
                regionSelected = list[0]
                findViewById<WheelView>(R.id.pickerItem1).setCurrentItem(0)
            }
            regionSelected?.let { region ->
                if (region.hasChild) {
                    findViewById<TextView>(R.id.confirmBt).setText(R.string.next_step)
                } else {
                    findViewById<TextView>(R.id.confirmBt).setText(R.string.base_sure)
                }
            }
            findViewById<TextView>(R.id.lastBt).visibility = View.VISIBLE
            loading = false
        }

        // Follows the same flow as the region observer, but always starts at the first city, and
        // confirm becomes final.
        cityListLive.observe(lifecycleOwner) { list ->
            if (list.isNullOrEmpty()) {
                loading = false
                return@observe
            }
            if (withAll) {
                if (!list[0].code.isNullOrEmpty()) {
                    list.add(0, Region.Children.ALL())
                }
            }
            level = 3
            findViewById<WheelView>(R.id.pickerItem1).adapter = StringWheelAdapter(list.map { city ->
                city.name
            })
            citySelected = list[0]
            findViewById<TextView>(R.id.confirmBt).setText(R.string.base_sure)
            findViewById<TextView>(R.id.lastBt).visibility = View.VISIBLE
            findViewById<WheelView>(R.id.pickerItem1).setCurrentItem(0)
            loading = false
        }

        // Keeps the selection for the visible level in sync with the wheel and relabels confirm by
        // whether the chosen entry has children.
        findViewById<WheelView>(R.id.pickerItem1).setOnItemSelectedListener(object : OnWheelItemSelectedListener {
            override fun onItemSelected(index: Int) {
                when (level) {
                    1 -> {
                        countrySelected = countryList[index]
                        countrySelected?.let {
                            if (it.hasChild) {
                                findViewById<TextView>(R.id.confirmBt).setText(R.string.next_step)
                            } else {
                                findViewById<TextView>(R.id.confirmBt).setText(R.string.base_sure)
                            }
                            findViewById<TextView>(R.id.lastBt).visibility = View.GONE
                        }
                    }

                    2 -> {
                        // Reads the list posted to regionListLive, including any inserted
                        // all-entry, so the index matches the wheel row.
                        regionSelected = regionListLive.value!![index]
                        regionSelected?.let {
                            if (it.hasChild) {
                                findViewById<TextView>(R.id.confirmBt).setText(R.string.next_step)
                            } else {
                                findViewById<TextView>(R.id.confirmBt).setText(R.string.base_sure)
                            }
                            findViewById<TextView>(R.id.lastBt).visibility = View.VISIBLE
                        }
                    }

                    3 -> {
                        // As at level 2, the posted city list carries the same leading entry as
                        // the adapter.
                        citySelected = cityListLive.value!![index]
                        findViewById<TextView>(R.id.confirmBt).setText(R.string.base_sure)
                        findViewById<TextView>(R.id.lastBt).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Fetches the regions of a country, from regionCache when present, and posts them for the
     * region observer.
     */
    private fun loadRegions(
            lifecycleOwner: LifecycleOwner,
            country: Region.Children
    ) {
        loading = true
        lifecycleOwner.lifecycleScope.launch {
            // Drops the load if this country is no longer the selected one.
            if (country.code != countrySelected?.code) {
                loading = false
                return@launch
            }
            // contains checks only the key, so a country whose earlier response was cached as null
            // posts null again, which the observer treats as empty.
            if (regionCache.contains(country.code)) {
                regionListLive.postValue(regionCache[country.code])
            } else {
                val response = requestApi({
                    coroutineApi.getRegion(RegionRequest(country.code))
                }) {
                    it?.children
                }
                // A response code of 0 counts as success: the list is cached and posted, and the
                // observer clears loading later.
                if (response.code == 0) {
                    val list = response.data
                    regionCache[country.code] = list
                    regionListLive.postValue(list)
                    return@launch
                }
                // On any other code nothing is posted and the wheel stays where it was.
                if (response.code != 0) {
                    loading = false
                }
            }
        }
    }

    /**
     * Fetches the cities of a region, sending both codes in the request, and posts them for the
     * city observer.
     */
    private fun loadCities(
            lifecycleOwner: LifecycleOwner,
            country: Region.Children,
            region: Region.Children
    ) {
        // Set before launch so that a second tap arriving before the coroutine runs is already
        // blocked.
        loading = true
        lifecycleOwner.lifecycleScope.launch {
            // Drops the load if this region is no longer the selected one.
            if (region.code != regionSelected?.code) {
                loading = false
                return@launch
            }
            if (cityCache.contains(country.code)) {
                cityListLive.postValue(cityCache["${country.code}|${region.code}"])
            } else {
                val response = requestApi({
                    coroutineApi.getRegion(RegionRequest(country.code, region.code))
                }) {
                    it?.children
                }
                if (response.code == 0) {
                    val list = response.data
                    cityCache["${country.code}|${region.code}"] = list
                    cityListLive.postValue(list)
                }
                // On failure the wheel stays on the regions, and confirm can be pressed again to
                // retry.
                if (response.code != 0) {
                    loading = false
                }
            }
        }
    }
}
