package com.syralia.cca.lib.network.converter;

import com.syralia.cca.lib.base.logging.JsonUtil;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit converter of the API: JSON through the app's Gson.
 */
public class ConverterFactories {

    public static Converter.Factory create() {
        return GsonConverterFactory.create(JsonUtil.getGson());
    }
}
