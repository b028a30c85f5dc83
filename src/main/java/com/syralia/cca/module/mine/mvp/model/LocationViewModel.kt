/*
 * Builds country lists, fetches regions and sends hometown updates for the user profile, exposing
 * each result through LiveData. The full country list is computed lazily from the phone-number
 * library's supported regions when first observed. Hot countries and regions are fetched only when
 * loadHotCountries or loadRegion is called, and their results are posted to the matching LiveData.
 * Hometown changes go through workers: setHometown drives updateResult, while
 * enqueueHometownUpdate reports through updateSuccess.
 */
package com.syralia.cca.module.mine.mvp.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.syralia.cca.comp.database.utils.PinyinSorter
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.agency.work.callback.WorkCallback
import com.syralia.cca.module.base.bean.Country
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.Region
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.LanguageManager
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.mine.api.MineApiHolder
import java.util.Locale
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationViewModel : BaseListViewModel() {
    
    private val mutableHotCountries = MutableLiveData<RequestResult<List<Country>>>()
    val hotCountries: LiveData<RequestResult<List<Country>>> = mutableHotCountries

    private val mutableRegionResult = MutableLiveData<RequestResult<Region>>()
    val regionResult: LiveData<RequestResult<Region>> = mutableRegionResult

    /**
     * Set only from the worker callback in enqueueHometownUpdate, and stays unset until that
     * worker produces output.
     */
    var updateSuccess: MutableLiveData<Boolean> = MutableLiveData()

    private val hometownInput = MutableLiveData<String>()
    /**
     * Each new value of hometownInput drops the previous worker LiveData and observes a fresh one
     * for that hometown.
     */
    val updateResult = hometownInput.switchMap { hometown ->
        AgencyWorkerRouter.getWorkLiveData("update", "worker_param_update_user",
            "worker_param_err_toast",
            "worker_param_update_user_hometown",
            hometown
        )
    }.map {
        // Emits null while the work is pending or absent, then the worker's success flag, which
        // defaults to false if the key is missing.
        if (it?.state?.isFinished == true) {
            it.outputData.getBoolean("worker_out_is_success", false)
        } else {
            null
        }
    }

    private fun getChinaLocale(): Locale {
        return Locale("", "cn")
    }

    private fun getCurrentLocale(): Locale {
        return LanguageManager.getSelectedLocal()
    }

    private fun displayCountryName(region: String): String {
        // Unknown or world codes yield an empty name, which allCountries later filters out.
        return if ("ZZ".equals(region, true) || "001" == region) {
            ""
        } else if (region.matches(Regex("(?i)(hk|mo|tw)", RegexOption.IGNORE_CASE))) {
            // These regions are shown with the China name in front
            "${getChinaLocale().getDisplayCountry(getCurrentLocale())} ${getRegionLocale(region).getDisplayCountry(getCurrentLocale())}"
        } else {
            // Names are rendered in the selected app locale, so "DE" shows as Germany under
            // English and in Chinese under a Chinese locale.
            getRegionLocale(region).getDisplayCountry(getCurrentLocale())
        }
    }

    private fun getRegionLocale(region: String): Locale {
        return Locale("", region)
    }

    /**
     * Runs on the IO dispatcher once an observer first activates it, and emits a single sorted
     * list.
     */
    val allCountries = liveData<List<Country>>(Dispatchers.IO) {
            val language = LanguageManager.getSavedLanguage()
            val pnu = PhoneNumberUtil.getInstance()
            val regions = pnu.supportedRegions.map {
                Country().apply {
                    region = it
                    name = displayCountryName(it)
                    // Chinese names sort by their pinyin and English names by the uppercased name.
                    // Any other saved language puts every entry under "#", so the stable sort
                    // keeps the library's region order.
                    sortLetter = when (language) {
                        "zh" -> PinyinSorter.getInstance().toPinyin(name)
                        "en" -> name.uppercase(Locale.US).trim()
                        else -> "#"
                    }
                    unicode = buildFlagEmoji(it)
                    code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region)
                }
            }.filter {
                it.name?.isNotEmpty() == true
            }.sortedWith(SortLetterComparator())

            emit(regions)
        }

    // Turns each letter of the region code into its regional indicator symbol
    private fun buildFlagEmoji(region: String): String {
        // Adding each letter's offset from 'A' to this base gives its symbol, so "US" becomes
        // base+20 followed by base+18. Character.toChars returns a surrogate pair because these
        // code points exceed the 16-bit range.
        val first = 127462 - 'A'.code
        return StringBuilder().apply {
            region.toCharArray().forEach {
                append(String(Character.toChars(first + it.code)))
            }
        }.toString()
    }


    fun loadHotCountries() {
        viewModelScope.launch {
            val result = requestApi(
                {
                    // EnterpriseApi is a Java interface: its suspend calls take the continuation.
                    suspendCoroutineUninterceptedOrReturn<QueryResult<List<String>>> {
                        MineApiHolder.getEnterpriseApi().getTelCodes(it)
                    }
                },
                { it: List<String>? ->
                    it?.map { tel ->
                        val code = tel.replace("+", "").toInt()
                        // A server entry such as "+44" has its plus removed and is parsed to 44,
                        // then mapped back to a region code to get the name.
                        val region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(code)
                        val name = displayCountryName(region)
                        Country(region, name, code).apply { isHot = true }
                    } ?: emptyList()
                }
            )
            mutableHotCountries.postValue(result)
        }
    }

    fun loadRegion(keyword: String? = null, country: String? = null, region: String? = null) {
        // Only non-null filters are added, so calling with no arguments sends an empty JSON
        // object.
        val json = JsonObject()
        keyword?.let {
            json.addProperty("keyword", it)
        }
        country?.let {
            json.addProperty("country", it)
        }
        region?.let {
            json.addProperty("region", it)
        }
        viewModelScope.launch {
            val result = requestApi(api = {
                suspendCoroutineUninterceptedOrReturn<QueryResult<Region>> {
                    MineApiHolder.getEnterpriseApi().fetchRegion(
                        RequestBodyFactory.jsonBody(json.toString()), it)
                }
            })
            mutableRegionResult.postValue(result)
        }
    }

    fun setHometown(hometown: String) {
        hometownInput.value = hometown
    }

    /**
     * After the two leading entries, parameters alternate key and value, with a code added only
     * for each non-null level. The combined area name joins the levels with hyphens. For country
     * "A", region "B" and city "C" the area is "A-B-C"; with only region and city it becomes
     * "-B-C"; with none it is an empty string that is still sent.
     */
    fun enqueueHometownUpdate(country: Region.Children?, region: Region.Children?, city: Region.Children?) {
        val sb = StringBuilder()
        val params = ArrayList<String>()

        params.add("worker_param_update_user")
        params.add("worker_param_err_toast")
        country?.let {
            sb.append(it.name)
            params.add("worker_param_update_user_country")
            params.add(it.code)
        }
        region?.let {
            sb.append("-${it.name}")
            params.add("worker_param_update_user_region")
            params.add(it.code)
        }
        city?.let {
            sb.append("-${it.name}")
            params.add("worker_param_update_user_city")
            params.add(it.code)
        }
        val area = sb.toString()
        params.add("worker_param_update_user_area")
        params.add(area)

        AgencyWorkerRouter.observeWork(object : WorkCallback {
            override fun onOutput(output: Data) {
                // A missing output key counts as failure.
                updateSuccess.value = output.getBoolean("worker_out_is_success", false)
            }
        }, "update",
            *params.toTypedArray()
        )
    }
}
