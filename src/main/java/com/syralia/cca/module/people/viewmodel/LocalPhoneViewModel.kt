/*
 * Reads the device's contact phone numbers and sends them to the server in encrypted batches. Each
 * matching LocalPhone object in ContactsHelper.localPhones is then filled in place with the user
 * id, any stored user details and its friend status. queryAndValidLocalPhone starts this work.
 * validateLocalPhones splits the numbers into batches and calls validatePhones once for each
 * batch. After that, empty is set to true. queryInviteSms does not call the server; it posts a
 * success result after a short delay.
 */
package com.syralia.cca.module.people.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.network.crypto.CipherUtil
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.people.bean.LocalPhone
import com.syralia.cca.module.people.bean.ValidPhoneResponse
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.checkUserRegister
import com.syralia.cca.module.people.util.ContactsHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocalPhoneViewModel : BaseListViewModel() {
    /**
     * Set to true both when there are no contacts and after validation ends, so it marks the end
     * of the work as well as an empty list.
     */
    private val emptyLiveData = MutableLiveData<Boolean>()

    val empty: LiveData<Boolean>
        get() = emptyLiveData
    //邀请请求结果
    private val resultLiveData = MutableLiveData<RequestResult<Pair<String, String>>>()
    /**
     * The second string of the pair is always empty, because queryInviteSms posts "" there.
     */
    val inviteResult: LiveData<RequestResult<Pair<String, String>>>
        get() = resultLiveData

    fun queryAndValidLocalPhone() {
        GlobalScope.launch {
            val context = BaseApplication.getContext()
            val localPhones = ContactsHelper.loadLocalPhones(context)
            if (localPhones.isNullOrEmpty()) {
                emptyLiveData.postValue(true)
            } else {
                validateLocalPhones(localPhones)
            }
        }
    }

    fun queryInviteSms(number: String) {
        viewModelScope.launch {
            // Waits 100 ms, then posts the number as a success.
            delay(100)
            resultLiveData.postValue(RequestResult.success(Pair(number, "")))
        }

    }

    /**
     * friends is the encrypted JSON array for one batch of numbers.
     */
    private suspend fun validatePhones(friends: String) {
        val requestResult: RequestResult<List<ValidPhoneResponse>?> = requestApi({
            peopleApiService.checkUserRegister(PeopleRequest.Import(friends))
        }, { content ->
            if (content == null) null else {
                // The reply is decrypted and then parsed as a list. Empty content or a failed
                // decrypt gives null data, so no contact is matched.
                val jsonData: String? = CipherUtil.decrypt(content, "")
                if (jsonData == null) null else JsonUtil.parseList(jsonData, ValidPhoneResponse::class.java)
            }
        })
        //校验电话号码成功
        if (requestResult.code == 0) {
            val validPhoneResponses = requestResult.data
            val localPhones = ContactsHelper.localPhones
            localPhones.forEach { localPhone ->
                validPhoneResponses?.firstOrNull {
                    // Server numbers have no leading plus sign, so one is added before comparing.
                    // For example, local "+15551234" matches server "15551234". Only the first
                    // match is used.
                    localPhone.number == "+${it.number}"
                }?.let {
                    localPhone.userId = it.userId.toString()
                    // User details are copied only if the user is in the local database. Otherwise
                    // these fields keep their current values.
                    AppDatabase.userRepo().findUser(it.userId.toString())?.let {
                        localPhone.nickName = it.nickName
                        localPhone.realName = it.realName
                        localPhone.blocked = it.blocked
                        localPhone.sortKey = it.sortKey
                    }
                    AppDatabase.friendRepo().findFriend(it.userId.toString())?.let {
                        localPhone.isFriend = true
                    }
                }
            }
        }
    }
    //开始校验本地通讯录
    private suspend fun validateLocalPhones(localPhones: List<LocalPhone>) {
        var count = 0
        var numbers = JsonArray()
        localPhones.forEachIndexed { index, localPhone ->
            numbers.add(localPhone.number)
            count++
            // Numbers are sent in batches of 300, the last batch holds the rest
            if ((count == 300) || (index == localPhones.size - 1)) {
                // An error in one batch is caught, so the loop goes on to the remaining numbers.
                try {
                    val encode = CipherUtil.encrypt(numbers.toString(), "")
                    validatePhones(encode)
                    count = 0

                    numbers = JsonArray()
                } catch (e: Exception) {

                }

            }
        }
        // Runs after every batch has been tried.
        emptyLiveData.postValue(true)
    }
}
