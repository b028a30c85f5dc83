/*
 * Builds the country picker data from the phone-number library, and can also fetch the region list
 * from the login service. Each supported region becomes a map holding a display name and a "+"
 * dialing code. The regions are resolved in seven parallel chunks and gathered into one list.
 * getCountryName turns a region code into its name in the app's current locale and is reused for
 * every entry.
 */
package com.syralia.cca.module.login.api;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.login.api2.LoginServices;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CountryCodeProvider extends ListContract.View {


    /**
     * Null, "ZZ" and "001" return the fixed "Unknown country"; the checks are case-sensitive, so
     * "zz" goes on to Locale.
     */
    public static String getCountryName(String countryCode) {
        if (countryCode == null || countryCode.equals("ZZ") || countryCode.equals("001")) {
            return "Unknown country";
        }

        final Locale loc = new Locale("", countryCode);
        return loc.getDisplayCountry(LocaleManager.getCurrentLocale());
    }

    /**
     * Returns the service call as is, with no scheduler or result transform.
     */
    public Observable<QueryResult<String[]>> fetchRegions() {
        return LoginServices.getLoginApi().getTelCodes();
    }


    public Observable<List<Map<String, String>>> getCountryCodeList() {
        final PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
        Set<String> supportedRegions = instance.getSupportedRegions();
        List<String> allRegions = new ArrayList<>(supportedRegions);
        int allCount = allRegions.size();

        // The regions are split into seven chunks that are resolved in parallel
        Integer[] indexes = new Integer[]{
                0, 1, 2, 3, 4, 5, 6
        };
        // Chunk size is the count divided by seven, rounded up, so seven chunks always cover every
        // region; for 250 regions it is 36, and the last chunk runs from 216 to 250 after
        // clamping.
        int limit = allCount % 7 > 0 ? allCount / 7 + 1 : allCount / 7;

        return Observable.fromArray(indexes)
                .flatMap(index -> {
                    int from = index * limit;
                    int to = (index + 1) * limit;

                    // Both bounds are clamped so subList never goes past the end; with 10 regions
                    // the size is 2, and chunks 5 and 6 both become the empty range 10 to 10.
                    if (from > allCount) {
                        from = allCount;
                    }
                    if (to > allCount) {
                        to = allCount;
                    }
                    // Each chunk runs on its own io thread and flatMap merges items as they
                    // finish, so the final list order need not follow the region order.
                    return Observable.fromIterable(allRegions.subList(from, to))
                            .map(region -> {
                                Map<String, String> newMap = new HashMap<>(2);
                                String countryName;
                                String countryCode = String.valueOf(instance.getCountryCodeForRegion(region));

                                // For "hk", "mo" and "tw", the display name of "cn" is put before
                                // the region's own name.
                                if (region.equalsIgnoreCase("hk") || region.equalsIgnoreCase("mo") || region.equalsIgnoreCase("tw")) {
                                    countryName = getCountryName("cn") + " " + getCountryName(region);
                                } else {
                                    countryName = getCountryName(region);
                                }

                                newMap.put("country_name", countryName);
                                newMap.put("country_code", "+" + countryCode);
                                return newMap;
                            })
                            .subscribeOn(Schedulers.io());
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .toObservable();
    }
}
