/*
 * Rewrites each outgoing OkHttp request in two steps, both judged against the original request.
 * First, addCommonHeaders adds Referer and User-Agent to every request; for hosts contained in the
 * configured API URL, it also adds JSON content headers, the account token and the X-DEVICE
 * header. Second, switchLine replaces the scheme, host and optional port of API requests with a
 * line taken from preferences. The current account is read from the database again for each value
 * that needs it.
 */
package com.syralia.cca.module.base.network;

import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.dao.AccountDao;
import com.syralia.cca.lib.base.logging.AppInfoUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.message.bean.notice.AppSettingsNotice;
import com.syralia.cca.lib.umeng.channel.ChannelUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.util.UserPreferences;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加公共请求头并按国家切换接口线路
 */
public class RequestHeadInterceptor implements Interceptor {

    public static final String BASE_URL = "https://server.example/";
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ";) CCA";

    /**
     * Fallbacks set through setToken and setDeviceId. They are used only when an account exists
     * but lacks its own value.
     */
    private String token;
    private String deviceId;
    private static final String TAG = "RequestHeadInterceptor";
    private AccountDao accountDao;

    /**
     * 获取当前账号
     *
     * @return Account
     */
    private Account currentAccount() {
        // Re-fetches the DAO on every call and overwrites the field. A null DAO yields null, which
        // callers treat the same as having no account.
        this.accountDao = AppDatabase.getInstance().getDaoSession().getAccountDao();
        if (this.accountDao == null) {
            return null;
        }
        AppPreferences appPreferences = AppPreferences.getInstance();
        return this.accountDao.queryBuilder().where(AccountDao.Properties.UserId.eq(appPreferences.getCurrentUserId())).unique();
    }

    /**
     * 解析 DEVICE_ID
     * @return DEVICE_ID
     */
    private String resolveDeviceId() {
        Account account = currentAccount();
        if (account == null) {
            // With no account the device id is "*". With an account, an empty stored id falls back
            // to the deviceId field.
            return "*";
        } else {
            return TextUtils.isEmpty(account.getDeviceId()) ? deviceId : account.getDeviceId();
        }
    }

    /**
     * 解析语言
     * @return LANGUAGE
     */
    private String resolveLanguage() {
        Account account = currentAccount();

        Locale locale;
        // A saved language takes priority. Otherwise Android N and later use the first entry of
        // the system LocaleList, and older versions use Locale.getDefault().
        if (!TextUtils.isEmpty(LocaleManager.getSavedLanguage())) {
            locale = LocaleManager.getSavedLocale();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
        }
        // For example, a French locale for France gives "fr-FR".
        String lang = locale.getLanguage() + "-" + locale.getCountry();
        if (account == null) {
            // Without an account, only the countries CN, KH, US and TH (ignoring case) keep the
            // locale string. A locale such as fr-FR falls back to "en-US".
            if (locale.getCountry().equalsIgnoreCase("CN") || locale.getCountry().equalsIgnoreCase("KH")
                    || locale.getCountry().equalsIgnoreCase("US") || locale.getCountry().equalsIgnoreCase("TH")) {
                return lang;
            } else {
                return "en-US";
            }
        } else {
            AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            // With an account, a non-empty language in the account's ext JSON overrides the
            // locale. If the JSON does not parse to an object, the locale string is used.
            return ext == null || TextUtils.isEmpty(ext.language) ? lang : ext.language;
        }
    }

    /**
     * 解析 Token
     * @return TOKEN
     */
    private String resolveToken() {
        Account account = currentAccount();
        if (account == null) {
            return null;
        } else {
            // Only a null account token falls back to the field. An empty token is returned as is,
            // and addCommonHeaders then skips the header.
            return account.getToken() == null ? token : account.getToken();
        }
    }

    /**
     * 构造 HEADER
     *
     * @param language 语言
     * @return header
     */
    private String buildDeviceHeader(String language, String deviceId) {
        // Builds six comma-separated fields in a fixed order: app version, language, the literal
        // 11, device id, channel code and saved country code (defaulting to "*"). For example,
        // version 1.0, en-US, device d1, channel c1 and no saved country give
        // "1.0,en-US,11,d1,c1,*".
        StringBuilder header = new StringBuilder(64);
        header.append(AppInfoUtils.getVersionName(BaseApplication.getAppContext())); // app version
        header.append(",")
                .append(language); // 语言
        header.append(",")
                .append("11");
        header.append(",")
                .append(deviceId); // device id
        header.append(",")
                .append(ChannelUtil.getChannelCode(BaseApplication.getAppContext())); // channel code
        header.append(",")
                .append(PreferenceUtil.getStringWithDefault(BaseApplication.getAppContext(), "COUNTRY_CODE", "*")); // country code

        return header.toString();
    }

    /**
     * 添加公共请求头
     *
     * @param builder 请求构造类
     */
    private void addCommonHeaders(Request request, Request.Builder builder) {
        // addHeader appends, so a Referer or User-Agent already on the request is kept next to
        // these values.
        builder.addHeader("Referer", BASE_URL);
        builder.addHeader("User-Agent", USER_AGENT);

        // A substring test: a request counts as an API call when its host appears anywhere in the
        // configured API URL.
        if (ServerConfig.instance.getApiUrl().contains(request.url().host())) {

            // Existing Content-Type and Accept headers are removed first, so only the JSON values
            // are sent.
            builder.removeHeader("Content-Type");
            builder.removeHeader("Accept");
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("Accept", "application/json");

            String tokenStr = resolveToken();
            if(!TextUtils.isEmpty(tokenStr)){
                builder.addHeader("X-TOKEN", tokenStr);
                // Stores the last token and device header actually sent.
                UserPreferences.putString(BaseApplication.getAppContext(), "HEADER_TOKEN",  tokenStr);
            }
            // The device id here comes from AppPreferences, not from the account-based
            // resolveDeviceId.
            String deviceIdStr = AppPreferences.getInstance().getDeviceId();
            String deviceStr = buildDeviceHeader(resolveLanguage(), deviceIdStr);
            builder.addHeader("X-DEVICE", deviceStr);
            UserPreferences.putString(BaseApplication.getAppContext(), "HEADER_X_DEVICE",  deviceStr);
        }
    }

    /**
     * 线路切换
     *
     * @param builder 请求构造类
     */
    private void switchLine(Request request, Request.Builder builder) {
        // A non-empty DYNAMIC_HOST skips the route table, so every API request is redirected to it.
        String lineToSwitch = PreferenceUtil.getString(BaseApplication.getAppContext(), "DYNAMIC_HOST");
        // With a dynamic host set, non-API requests leave here unchanged, and API requests skip
        // the route table below.
        if (!TextUtils.isEmpty(lineToSwitch) && !ServerConfig.instance.getApiUrl().contains(request.url().host())) {
            Logger.debug("[线路切换]非接口API域名的请求，跳过不处理");
            return;
        }
        if (TextUtils.isEmpty(lineToSwitch)) {
            // The route table is the JSON stored under API_HOST. Without a parseable table, the
            // request keeps its original URL.
            AppSettingsNotice.ApiHost apiHost = JsonUtil.fromJson(PreferenceUtil.getString(BaseApplication.getAppContext(), "API_HOST"),
                    AppSettingsNotice.ApiHost.class);

            if (apiHost == null) {
                Logger.debug("[线路切换]接口域名的线路表为空，跳过不处理");
                return;
            }

            if (!ServerConfig.instance.getApiUrl().contains(request.url().host())) {
                Logger.debug("[线路切换]非接口API域名的请求，跳过不处理");
                return;
            }

            String countryCode = PreferenceUtil.getString(BaseApplication.getAppContext(), "COUNTRY_CODE");

            if (!TextUtils.isEmpty(countryCode)) {
                for (AppSettingsNotice.ApiHost.Line line : apiHost.getLines()) {
                    // The first line whose code equals the trimmed country code (ignoring case)
                    // and whose host is non-empty wins. For example, a country of " kh " matches a
                    // line with code "KH".
                    if (!TextUtils.isEmpty(line.getCode()) && line.getCode().equalsIgnoreCase(countryCode.trim())) {
                        if (!TextUtils.isEmpty(line.getHost())) {
                            lineToSwitch = line.getHost();
                            Logger.debug("[线路切换]有对应国家优化线路，采用优化线路：" + lineToSwitch);
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(lineToSwitch)) {
                    lineToSwitch = apiHost.getHost();
                    Logger.debug("[线路切换]没有对应国家优化线路，采用默认线路:" + lineToSwitch);
                }
            } else {
                lineToSwitch = apiHost.getHost();
                Logger.debug("[线路切换]国家代码为空，采用默认线路:" + lineToSwitch);
            }
        }

        // Records the chosen line, whether it came from the dynamic host, a country line or the
        // default host.
        PreferenceUtil.putString(BaseApplication.getAppContext(), "LINE_TO_SWITCH", lineToSwitch);

        HttpUrl originBaseUrl = request.url();
        Uri newPersistUri = Uri.parse(lineToSwitch);
        HttpUrl.Builder newUrlBuilder = originBaseUrl
                .newBuilder()
                .scheme(newPersistUri.getScheme())
                .host(newPersistUri.getHost());

        // Uri.getPort returns -1 when the line has no port, so the port is set only when the line
        // names a valid one.
        if (newPersistUri.getPort() >= 1 && newPersistUri.getPort() <= 65535) {
            newUrlBuilder.port(newPersistUri.getPort());
        }

        builder.url(newUrlBuilder.build());
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @param chain 请求链
     * @return 请求结果
     * @throws IOException 异常
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        // Both steps receive the original request, so the API-host check in each uses the host
        // from before the line switch.
        addCommonHeaders(originalRequest, builder);

        switchLine(originalRequest, builder);

        Request newRequest = builder.build();

        return chain.proceed(newRequest);
    }
}
