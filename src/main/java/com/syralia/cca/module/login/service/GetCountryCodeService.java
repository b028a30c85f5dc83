/*
 * Works out a country code and stores it under the "COUNTRY_CODE" preference, trying location
 * first, then the SIM, then the account phone number. onHandleWork links three CountryCodeStrategy
 * objects with setNext and starts the location one. Each strategy either writes a code and stops,
 * or calls next.resolve(). The last one has no next and instead writes an empty string, so a run
 * that finds nothing clears any earlier value. The location step continues asynchronously on the
 * main thread, so the chain can keep running after onHandleWork returns.
 */
package com.syralia.cca.module.login.service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.LocationGeoInfo;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.SimCardHelper;
import com.syralia.cca.module.base.util.PhoneFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 定位获取当前用户国家代码
 * 获取优先级：定位信息 > 电话卡信息 > 账号信息
 */
public class GetCountryCodeService extends JobIntentService {

    private static final String LOG_TAG = "GetCountryCodeService";

    /**
     * Id under which CountryCodeServiceProvider enqueues work for this service.
     */
    public static final int JOB_ID = 10116; // 定位获取用户国家代码

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        CountryCodeStrategy locationCountryCodeStrategy = new LocationCountryCodeStrategy();
        CountryCodeStrategy simCountryCodeStrategy = new SimCountryCodeStrategy();
        CountryCodeStrategy accountCountryCodeStrategy = new AccountCountryCodeStrategy();
        // The links must be set before resolve is called. The account strategy's next stays null,
        // which is why that strategy never calls next.
        locationCountryCodeStrategy.setNext(simCountryCodeStrategy);
        simCountryCodeStrategy.setNext(accountCountryCodeStrategy);
        locationCountryCodeStrategy.resolve();
    }

    /**
     * Base of the fallback chain. Each subclass shown either stores a code or hands off through
     * next.resolve(), except the final one, which clears the value instead.
     */
    abstract class CountryCodeStrategy {

        protected CountryCodeStrategy next;

        /**
         * 设置下一优先级策略
         *
         * @param strategy 策略类
         */
        public void setNext(CountryCodeStrategy strategy) {
            this.next = strategy;
        }

        /**
         * 策略实现类
         */
        public abstract void resolve();
    }

    /**
     * 定位策略 - 优先级最高
     */
    class LocationCountryCodeStrategy extends CountryCodeStrategy {

        @Override
        public void resolve() {
            Logger.debug( "[线路切换]尝试通过定位获取国家代码: ");
            /*
             * 须同时有粗略和精确定位权限，否则无法获取定位信息
             */
            boolean hasAccessCoarseLocationPermissions = ContextCompat.checkSelfPermission(
                    BaseApplication.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED;

            boolean hasAccessFineLocationPermissions = ContextCompat.checkSelfPermission(
                    BaseApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED;

            // Both permissions must be granted; if either is missing, control passes straight to
            // the SIM strategy.
            if (hasAccessCoarseLocationPermissions && hasAccessFineLocationPermissions) {

                // The location request needs an Activity, so with no top activity this step is
                // skipped rather than waited for.
                if (BaseApplication.getTopActivity() == null) {
                    Logger.debug( "[线路切换]顶层Activity为空，缺少执行条件，跳过不处理");
                    next.resolve();
                    return;
                }

                // The top activity is captured on the worker thread and delivered to the main
                // thread, where requestLocation runs. Its callbacks arrive after this resolve()
                // has returned.
                Observable.just(BaseApplication.getTopActivity())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Activity>() {
                            @Override
                            public void accept(Activity activity) throws Exception {
                                CoordinateUtils.requestLocation(activity, this::onCoordinates);
                            }

                            public void onCoordinates(boolean result, double latitude,
                                    double longitude, String province, String city) {
                                // A latitude or longitude of exactly 361 passes control to the
                                // next strategy; the result flag is not consulted here.
                                if (latitude == 361 || longitude == 361) {
                                    next.resolve();
                                    return;
                                }

                                // Reverse geocoding uses the service itself as its context.
                                CoordinateUtils.reverseGeocode(GetCountryCodeService.this, latitude,
                                        longitude, this::onGeoInfo);
                            }

                            public void onGeoInfo(LocationGeoInfo info) {
                                // An empty or "0" country code counts as failure. For example,
                                // info.countryCode "0" is logged and falls back to the SIM
                                // strategy.
                                if (TextUtils.isEmpty(info.countryCode) || "0".equals(info.countryCode)) {
                                    Logger.debug( "[线路切换]获取失败，可能是机型不支持: " + info.countryCode);
                                    next.resolve();
                                    return;
                                }

                                Logger.debug( "[线路切换]通过定位获取国家代码成功: " + info.countryCode);
                                PreferenceUtil.putString(BaseApplication.getAppContext(), "COUNTRY_CODE", info.countryCode);
                            }
                        });
            } else {
                Logger.debug( "[线路切换]获取失败，用户未授权定位");
                next.resolve();
            }
        }
    }

    /**
     * 电话卡策略 - 优先级次高
     */
    class SimCountryCodeStrategy extends CountryCodeStrategy {

        @Override
        public void resolve() {
            Logger.debug( "[线路切换]尝试通过SIM卡获取国家代码: ");
            // The SIM code is read once for this check and read again for the log and for the
            // stored value, so the stored value comes from a separate call.
            String countryCode = SimCardHelper.getCountryCode(BaseApplication.getAppContext());
            if (TextUtils.isEmpty(countryCode)) {
                Logger.debug( "[线路切换]获取失败，用户未插入SIM卡: " + countryCode);
                next.resolve();
            } else {
                Logger.debug( "[线路切换]通过SIM卡获取国家代码成功: " + SimCardHelper.getCountryCode(BaseApplication.getAppContext()));
                PreferenceUtil.putString(BaseApplication.getAppContext(), "COUNTRY_CODE", SimCardHelper.getCountryCode(BaseApplication.getAppContext()));
            }
        }
    }

    /**
     * 账号策略 - 优先级最低
     */
    class AccountCountryCodeStrategy extends CountryCodeStrategy {

        @Override
        public void resolve() {
            Logger.debug( "[线路切换]尝试通过账号获取国家代码: ");
            // The stored mobile number is parsed with PhoneFormatter. Each of the following falls
            // through to clearing: a null parse, a calling code of 0, or a region that
            // PhoneNumberUtil maps to empty or "ZZ". For example, a number with calling code 44
            // maps to region "GB", which is stored.
            String phone = AppPreferences.getInstance().getMobilePhone();
            if (!TextUtils.isEmpty(phone)) {
                Phonenumber.PhoneNumber phoneNumber = PhoneFormatter.parseNumber(phone);
                if (phoneNumber != null && phoneNumber.getCountryCode() != 0) {
                    PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
                    String regionCodeForCountryCode = instance.getRegionCodeForCountryCode(phoneNumber.getCountryCode());
                    if (!TextUtils.isEmpty(regionCodeForCountryCode) && ! "ZZ".equalsIgnoreCase(regionCodeForCountryCode)) {
                        Logger.debug( "[线路切换]通过账号获取国家代码成功: " + regionCodeForCountryCode);
                        PreferenceUtil.putString(BaseApplication.getAppContext(), "COUNTRY_CODE",regionCodeForCountryCode );
                        return;
                    }
                }
            }
            // Reaching here means all three sources failed, so the key is overwritten with an
            // empty string instead of keeping a stale code.
            Logger.debug( "[线路切换]均获取失败，将国家代码配置清除");
            PreferenceUtil.putString(BaseApplication.getAppContext(), "COUNTRY_CODE","" );
        }
    }
}
