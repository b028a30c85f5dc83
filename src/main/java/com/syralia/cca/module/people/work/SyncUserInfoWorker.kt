/*
 * Runs as a WorkManager coroutine job that either fetches a user's profile from the server and
 * caches it locally, or sends a profile update for the current user and merges it into the cache.
 * doWork reads a "userId" and a "condition" string array from the input data, and the
 * "worker_param_update_user" flag chooses the update path over the query path. Both paths write
 * their outcome into one shared Data.Builder, which doWork returns as the success output. The
 * condition array serves both as a set of flags and as key/value pairs, where each value sits
 * directly after its key.
 */
package com.syralia.cca.module.people.work

import android.content.Context
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.syralia.cca.comp.database.DatabaseManager
import com.syralia.cca.comp.database.bean.CcaInfo
import com.syralia.cca.comp.database.bean.EnterpriseInfo
import com.syralia.cca.comp.database.bean.ProfessionInfo
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.database.constants.FriendType
import com.syralia.cca.comp.database.utils.PinyinSorter
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.JSONUtil
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.UserUpdateDO
import com.syralia.cca.module.base.bean.UserUpdateDTO
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.network.RequestException
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.base.view.LoadingDialog
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.getCurrentUser
import com.syralia.cca.module.people.network.getUser
import com.syralia.cca.module.people.network.updateUserInfo
import com.syralia.cca.module.people.util.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncUserInfoWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Shared by both paths and built once at the end of doWork, so callers learn the outcome from
     * flags such as "worker_out_is_success" or "worker_out_is_failed" in this data, not from the
     * Result status.
     */
    private val output = Data.Builder()
    /**
     * Merges the server response into the cached row for that user id, or into a new User when
     * none exists, and stores it. It then pushes the same name and avatar into member profiles,
     * refreshes groups and conversations, and posts sticky event 51 with the response. It returns
     * null, and touches nothing, when the response is null.
     */
    private fun saveUser(user: ResponseUser?): User? {
        if (user == null) return null
        var dbUser = DatabaseManager.getUserDao().getUser(user.userId.toString())
        if (dbUser == null) dbUser = User()
        user.parseUser(dbUser)
        // The real name takes precedence when it is non-empty; for example, nickName "Sam" with an
        // empty realName sorts by "Sam".
        var needSortKey = dbUser.nickName
        if (!TextUtils.isEmpty(dbUser.realName)) needSortKey = dbUser.realName

        // With both names empty, the sort key keeps whatever value the merged row already had.
        if (!TextUtils.isEmpty(needSortKey)) dbUser.sortKey = PinyinSorter.getInstance().getFirstLetter(needSortKey)
        DatabaseManager.getUserDao().insertOrReplaceUser(dbUser)

        // Member rows receive the same name that was used for sorting, not always the nickname.
        DatabaseManager.getMemberDao().updateMemberProfile(
            BaseApplication.getAppContext(),
            dbUser.userId,
            needSortKey,
            dbUser.avatar
        )
        DatabaseManager.getGroupDao().refresh(BaseApplication.getAppContext())
        DatabaseManager.getConversationDao().refresh(BaseApplication.getAppContext())
        EventCenter.postStickyEvent(51, user)

        // Passes only this user's id, with false as the first argument.
        PreferenceHelper.saveDndList(false, listOf(dbUser.userId))
        return dbUser
    }


    /**
     * Runs on the IO dispatcher. A missing userId falls back to the current user. A missing
     * condition array becomes an empty list, which always leads to the query path.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        var userId = inputData.getString("userId")
            ?: AppConfigManager.getInstance().currentUserId
        val condition = inputData.getStringArray("condition")?.toList() ?: emptyList()
        // When the id is the current user's, the query uses getCurrentUser instead of getUser.
        val isMe = userId == AppConfigManager.getInstance().currentUserId

        if (condition.contains("worker_param_update_user")) {
            updateUserInfo(condition)
        } else {
            queryUserInfo(isMe, userId, condition)
        }

        // Returns success even when the request failed; the failure shows up only in the output
        // flags.
        return@withContext Result.success(output.build())
    }

    /**
     * Fetches one profile. On code 0 it marks success and caches the profile, then takes exactly
     * one of three branches: post event 12, navigate for a QR scan, or return the user and the
     * response as JSON.
     */
    private suspend fun queryUserInfo(isMe: Boolean, userId: String, condition: List<String>) {
        val result = requestApi({
            if (isMe) peopleApiService.getCurrentUser() else peopleApiService.getUser(userId)
        }, false)

        if (result.code == 0) {
            val personal = result.data
            LoadingDialog.dismissLoading()
            output.putBoolean("worker_out_is_success", true)
            // When the response carries no data, the worker stops here with the success flag set
            // but no user output.
            val user = saveUser(personal) ?: return


            if (condition.contains("worker_param_use_event")) {
                EventCenter.postEvent(12, personal)
            } else if (condition.contains("worker_param_scan_qr") && !TextUtils.isEmpty(userId)) {
                // The non-null assertion holds because saveUser returned a user, which means the
                // response was non-null. A non-user type opens the assistant detail page. Any
                // other type opens the others' detail page only when "worker_param_qr_code" is
                // also present. Event 9001 is posted in both cases.
                if (FriendType.isNonUser(personal!!.type)) {
                    RouteNavigator.openAssistantDetailWithData(userId, personal)
                } else if (condition.indexOf("worker_param_qr_code") > -1) {
                    RouteNavigator.openOthersDetailWithData(userId, personal)
                }
                EventCenter.postEmptyEvent(9001)
            } else {
                output.putString("worker_out_user", JSONUtil.toJson(user))
                    .putString("worker_out_personal", JSONUtil.toJson(personal))
            }
        }

        // The flags are tested in order, so at most one reaction runs. For example, code 42004
        // with "worker_param_use_no_exist" sets "worker_out_no_user" and shows no toast, even if
        // "worker_param_err_toast" is also present.
        if (result.code != 0) {
            val errorCode = result.code
            LoadingDialog.dismissLoading()
            if (condition.contains("worker_param_use_no_exist") && (errorCode == 42004 || errorCode == 42014)) {
                output.putBoolean("worker_out_no_user", true)
            } else if (condition.contains("worker_param_use_locked") && 44015 == errorCode) {
                output.putBoolean("worker_out_is_locked", true)
                if (condition.contains("worker_param_scan_qr") && !TextUtils.isEmpty(userId) && condition.indexOf(
                        "worker_param_qr_code"
                    ) > -1
                ) {
                    // On a locked account, the QR path opens the detail page by id only, since
                    // there is no profile data.
                    RouteNavigator.openOthersDetail(userId)
                }
            } else if (condition.contains("worker_param_err_toast")) {
                ToastUtils.showLong(RequestException.getMessageRes(errorCode))
            }
        }
    }

    /**
     * Builds a UserUpdateDO from the condition pairs, sends it as the current user's profile
     * update, and on success applies the same fields to the cached current user.
     */
    private suspend fun updateUserInfo(condition: List<String>) {
        var updateBeanDO = UserUpdateDO()

        val newRequestUdo: UserUpdateDTO

        // Each key in the condition list is followed by its value
        var index = condition.indexOf("worker_param_update_user_json")
        // A full JSON object takes precedence, and every individual field key is then ignored.
        // Each key must be followed by its value, otherwise reading index + 1 goes past the end of
        // the list.
        if (index > -1) {
            val json = condition[index + 1]
            updateBeanDO = JSONUtil.fromJson(json, UserUpdateDO::class.java)
            newRequestUdo = updateBeanDO.toDTO()
        } else {
            index = condition.indexOf("worker_param_update_user_gender")
            if (index > -1) {
                // The gender value must be an integer string; toInt throws on anything else.
                val updateGender = condition[index + 1].toInt()
                updateBeanDO.gender = updateGender
            }
            index = condition.indexOf("worker_param_update_user_nickname")
            if (index > -1) {
                updateBeanDO.nickName = condition[index + 1]
            }
            index = condition.indexOf("worker_param_update_user_avatar")
            if (index > -1) {
                val avatar = condition[index + 1]
                // A local or placeholder avatar path is sent as an empty string, so only remote
                // values reach the server.
                updateBeanDO.avatar = if (FileUtils2.isLocalOrPlaceholderPath(avatar)) "" else avatar
            }
            index = condition.indexOf("worker_param_update_user_city")
            if (index > -1) {
                updateBeanDO.city = condition[index + 1]
            }
            index = condition.indexOf("worker_param_update_user_cca")
            if (index > -1) {
                val ccaInfoJson = condition[index + 1]
                updateBeanDO.ccaInfo = JSONUtil.fromJson(ccaInfoJson, CcaInfo::class.java)
            }
            index = condition.indexOf("worker_param_update_user_region")
            if (index > -1) {
                updateBeanDO.region = condition[index + 1]
            }
            index = condition.indexOf("worker_param_update_user_area")
            if (index > -1) {
                updateBeanDO.area = condition[index + 1]
            }
            index = condition.indexOf("worker_param_update_user_birthday")
            if (index > -1) {
                updateBeanDO.birthday = condition[index + 1]
            }
            index = condition.indexOf("worker_param_update_user_hometown")
            if (index > -1) {
                updateBeanDO.hometown = condition[index + 1]
            }
            index = condition.indexOf("worker_param_update_user_audio_signature")
            if (index > -1) {
                updateBeanDO.audioSignature = condition[index + 1]
            }
            index = condition.indexOf("worker_param_update_user_audio_signature_duration")
            if (index > -1) {
                // The duration must be a whole-number string for toLong.
                updateBeanDO.audioSignatureDuration = condition[index + 1].toLong()
            }
            index = condition.indexOf("worker_param_update_user_country")
            if (index > -1) {
                updateBeanDO.country = condition[index + 1]
            }
            index = condition.indexOf("worker_param_update_user_enterprise")
            if (index > -1) {
                val enterpriseInfo = condition[index + 1]
                updateBeanDO.enterpriseInfo = JSONUtil.fromJson(enterpriseInfo, EnterpriseInfo::class.java)
            }
            index = condition.indexOf("worker_param_update_user_profession")
            if (index > -1) {
                val professionInfo = condition[index + 1]
                updateBeanDO.professionInfo = JSONUtil.fromJson(professionInfo, ProfessionInfo::class.java)
            }
            newRequestUdo = updateBeanDO.toDTO()
        }

        val param = JSONUtil.toJson(newRequestUdo)

        val result = requestApi({
            peopleApiService.updateUserInfo(RequestBodyFactory.jsonBody(param))
        }, false)

        // The cached row is updated from the request's own fields rather than from the response
        // data. Sticky event 51 is posted without a payload here, unlike in saveUser.
        if (result.code == 0) {
            val data = result.data
            output.putBoolean("worker_out_is_success", true)
            val repository = DatabaseManager.getUserDao()

            var user = repository.getUser(AppConfigManager.getInstance().currentUserId)
            if (user != null) {
                user = updateBeanDO.parseUser(user)
            }

            DatabaseManager.getUserDao().insertOrReplaceUser(user)

            EventCenter.postEmptyStickyEvent(51)

            output.putString("worker_out_user", JSONUtil.toJson(user))
        }

        if (result.code != 0) {
            val errorCode = result.code
            // Code 43003 has its own handling: the "worker_param_use_name_illicit" flag takes
            // precedence over the toast, and the toast uses a fixed string instead of the per-code
            // message.
            if (errorCode == 43003) {
                if (condition.contains("worker_param_use_name_illicit")) {
                    output.putBoolean("worker_out_name_illicit", true)
                } else if (condition.contains("worker_param_err_toast")) {
                    ToastUtils.showLong(R.string.mine_illicit_name)
                }
            } else {
                if (condition.contains("worker_param_err_toast")) {
                    ToastUtils.showLong(RequestException.getMessageRes(errorCode))
                }
            }
            // Set for every non-zero code, whichever branch above ran.
            output.putBoolean("worker_out_is_failed", true)
        }
    }


}
