/*
 * Switches the app to the user in a Login result. It reopens that user's database, builds and
 * saves an account record with its settings only when none is stored, and inserts a user row when
 * none exists. It then records the user id in preferences, re-initializes Retrofit and updates
 * AppConfigManager. Finally it routes to profile completion, the postLogin hook or the main
 * screen. The database must be reopened first, because every later read and write goes through the
 * session it opens.
 */
package com.syralia.cca.module.login.session

import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Account
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.database.beanextra.AccountExt
import com.syralia.cca.comp.remote.util.AppPreferences as PreferenceStore
import com.syralia.cca.comp.ringtone.manager.RingtoneManager
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.network.handler.DefaultNetworkHandler as ResponseErrorHandler
import com.syralia.cca.lib.network.client.RetrofitManager
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.EnvironmentConfig
import com.syralia.cca.module.base.f.AccountInfo as SyraliaAuthSdkRepository
import com.syralia.cca.module.base.bean.Login
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.manager.LocaleManager
import com.syralia.cca.module.base.network.RequestHeadInterceptor
import com.syralia.cca.module.base.network.ServerConfig
import java.util.Locale

/**
 * loginCallback runs last on every path except the one where postLogin is invoked, which returns
 * first.
 */
suspend fun login(
    login: Login,
    mobile: String? = null,
    fromStatus: Int,
    postLogin: (() -> Unit)? = null,
    getLanguageOfUser: (suspend () -> String?)? = null,
    loginCallback: () -> Unit
) {

    /**
     * 初始化数据库
     */
    AppDatabase.getInstance().closeDatabase()

    /**
     * 初始化账号
     */
    AppDatabase.getInstance().initUserDatabase(BaseApplication.getAppContext(), "${login.userId}_syralia.db")

    /**
     * NOTE:初始化Token信息
     */
    var phone = ""
    // A stored account is kept untouched. In that case phone is read from the stored account.
    var account = AppDatabase.getReadSession().currentAccount
    // Every ext, crony, security and save step sits inside this branch, so a later login into an
    // existing database keeps its stored settings unchanged.
    if (account == null) {
        account = Account()
        account.deviceId = login.deviceId
        account.token = login.token
        account.userId = login.userId
        if (!mobile.isNullOrEmpty()) {
            account.mobile = mobile
        }
        phone = account.mobile

        // The language comes from the saved app locale first, then the first system locale on API
        // 24+, else the JVM default.
        val locale = if (!TextUtils.isEmpty(LocaleManager.getSavedLanguage())) {
            LocaleManager.getSavedLocale()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }
        // For example, English in the US gives "en-US", and a locale with an empty country gives
        // "en-".
        val defaultLanguage = locale.language + "-" + locale.country
        var accountExt = JsonUtil.fromJson(account.ext, AccountExt::class.java)
        if (null == accountExt) {
            // The fallback has font size 16, all four notification flags true, type set to
            // fromStatus and the last three fields 0.
            accountExt = AccountExt(
                defaultLanguage,
                16,
                AccountExt.Notification(true, true, true, true),
                fromStatus,
                0,
                0,
                0
            )
        }
        // Language and type are overwritten even when ext parsed successfully.
        accountExt.language = defaultLanguage
        accountExt.type = fromStatus
        // A font size of 0 counts as unset and becomes 16.
        if (accountExt.fontSize == 0) {
            accountExt.fontSize = 16
        }
        if (accountExt.notification == null) {
            accountExt.notification = AccountExt.Notification(true, true, true, true)
        }
        var hasCrony = false
        // hasCrony turns true only when the login carries crony settings. These also mark the
        // account as not first.
        login.crony?.let {
            accountExt.secretOpen = it.isEnable
            // 0 when vibration is on, 1 otherwise
            accountExt.secretMsgNoticeType = if (it.isVibrate) 0 else 1
            accountExt.secretAutoExit = it.isAutoExit
            accountExt.secretCallMode = it.callMode
            accountExt.secretPassword = it.passwordHash
            accountExt.callReplyType = it.callReplyType
            accountExt.callReplyContent = it.callReplyContent

            hasCrony = true
            accountExt.notFirst = true
            // The secret ringtone is set only for a non-empty voice value.
            if (!it.voice.isNullOrEmpty()) {
                RingtoneManager.getInstance().setSecretRingtone(
                    BaseApplication.getAppContext(),
                    AppConfigManager.getInstance().currentUserId,
                    it.voice
                )
            }
        }

        // The first-recommend-friend flag mirrors whether crony settings were applied above.
        AppConfigManager.getInstance().setFirstRecommendFriendDone(hasCrony)

        login.security?.let {
            // 设置账号安全
            accountExt.bindPhoneNumber = it.bindingPhoneNumber
            accountExt.hasPassword = it.hasPassword
            accountExt.passwordOpcode = it.passwordOpcode
        }
        val bindPhoneNumber = accountExt.bindPhoneNumber
        val hasPassword = accountExt.hasPassword
        // The serialized ext is stored on the account before the single save below.
        val extString = JsonUtil.toJson(accountExt)
        account.ext = extString
        AppDatabase.getReadSession().saveAccount(account)
    }
    // Reads the mobile number from the stored or newly built account, using an empty string when
    // it is null.
    phone = account?.mobile ?: ""
    /**
     * NOTE:初始化用户信息
     */
    if (null == AppDatabase.getUserSession().findUserById(login.userId)) {
        // The user row is inserted only when none exists for this id, so an existing row keeps its
        // old name and avatar.
        val user = User()
        user.userId = login.userId
        user.userName = login.userName
        user.avatar = login.avatar
        user.gender = login.gender
        user.nickName = login.nickName
        AppDatabase.getUserSession().insertUser(user)
    }
    /**
     * 初始化设置偏好
     */
    val preferenceStore = PreferenceStore(BaseApplication.getAppContext())
    // Stores the id of the user whose database was just opened.
    preferenceStore.putString("CONFIG_DATABASE_ID", login.userId)

    /**
     * 配置网络
     */

    RetrofitManager.initialize(
        ServerConfig.apiUrl,
        EnvironmentConfig.appStatus != 3,
        RequestHeadInterceptor(),
        ResponseErrorHandler()
    )

    AppConfigManager.getInstance().setStringByKey(mobile, login.userId)
    AppConfigManager.getInstance().nowUserId = login.userId
    AppConfigManager.getInstance().mobilePhone = phone
    // The current and the old mobile number both get the same value.
    AppConfigManager.getInstance().oldUserMobilePhone = phone

    AppConfigManager.getInstance().setFirstNewUser(login.isNew)

    val user = login.avatar
    // When the profile is judged incomplete, agency work is paused and the profile screen opens. A
    // new user gets an empty prefilled nickname.
    if (LoginUserCheck.isIncomplete(login.isNew, login.gender, login.nickName, user)) {
        AgencyWorkerRouter.pauseWork()
        RouteNavigator.openProfile(if (login.isNew) "" else login.nickName, user, login.gender)
    } else {
        if (postLogin != null) {
            // postLogin runs only while the SDK reports a login. Otherwise control falls through
            // to the main screen as if no hook were given.
            if (SyraliaAuthSdkRepository.getInstance().isLoggedIn) {
                postLogin.invoke()
                return
            }
        }
        // Main work is stopped before the main screen opens with card flags 0, 0 and true.
        AgencyWorkerRouter.stopMainWork();
        RouteNavigator.openMainWithCardFlag(0, 0, true)
    }
    loginCallback.invoke()
}
