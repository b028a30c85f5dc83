/*
 * Untyped RxJava mapping function, shared as one instance, that casts each item to Country, passes
 * it to CountryManager.mapEntity and returns that same object.
 */
package com.syralia.cca.module.base.manager;

import com.syralia.cca.module.base.bean.Country;

import io.reactivex.functions.Function;

public final class CountryMapper implements Function {
    public static final CountryMapper INSTANCE = new CountryMapper();

    private CountryMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        Country country = (Country) obj;
        CountryManager.mapEntity(country);
        return country;
    }
}
