/*
 * Makes blocking JSON calls to a caller-given URL through its own ApiService, whose OkHttp client
 * has 20-second timeouts and a RequestHeadInterceptor. fetchList picks putFile, postFile or
 * postFileRaw from the method string. requestList runs the call on the calling thread, unwraps the
 * QueryResult envelope and decodes the data again as a list of the wanted class. getInstance
 * lazily creates one shared client.
 */
package com.syralia.cca.module.base.network;

import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.QueryResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PreAuthClient {
    public static final String METHOD_PUT = "put";
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";

    public static PreAuthClient instance;
    private ApiService api = createApi();


    private ApiService createApi() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new RequestHeadInterceptor())
                .build();

        return new Retrofit.Builder()
                .baseUrl(ServerConfig.instance.getApiUrl())
                .client(client)
                .build()
                .create(ApiService.class);
    }

    /**
     * Checking and creating inside one synchronized block means two threads calling first still
     * end up sharing one instance.
     */
    public static PreAuthClient getInstance() {
        synchronized (PreAuthClient.class) {
            if (instance == null) {
                instance = new PreAuthClient();
            }
        }
        return instance;
    }

    /**
     * If the data decodes to an empty array, as with data [], the list is empty and get(0) throws
     * IndexOutOfBoundsException.
     */
    public <T> T fetchObject(String url, String body, Class<T> clz, String method) throws Exception {
        List<T> t = fetchList(url, body, clz, method);
        return t.get(0);
    }

    public <T> List<T> fetchList(String url, String body, Class<T> clz, String method) throws Exception {
        List<T> result = new ArrayList<>();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (api == null) {
            api = createApi();
        }

        Call<ResponseBody> call;
        // "put" sends PUT through putFile and "post" goes through postFile. Any other value, null
        // included, falls through to postFileRaw, and calling equals on the constant keeps a null
        // method from throwing.
        if (METHOD_PUT.equals(method)) {
            call = api.putFile(url, requestBody);
        } else if (METHOD_POST.equals(method)) {
            call = api.postFile(url, requestBody);
        } else {
            call = api.postFileRaw(url, requestBody);
        }

        return requestList(call, clz);
    }


    private <T> List<T> requestList(Call<ResponseBody> call, Class<T> clz) throws Exception {
        // execute blocks the calling thread until the response arrives or a 20-second timeout
        // fires.
        Response<ResponseBody> response = call.execute();

        // A status outside the 2xx range or a missing body becomes an IOException with the status,
        // e.g. 404 gives "Response err, code :404".
        if (!response.isSuccessful() || response.body() == null) {
            Logger.log("获取预授权结果(失败)：" + response.code());
            throw new IOException("Response err, code :" + response.code());
        }

        ResponseBody responseBody = response.body();
        String resultJson = responseBody.string();
        Logger.log("获取预授权结果：" + resultJson);

        QueryResult qr = JsonUtil.fromJson(resultJson, QueryResult.class);
        if (qr == null) {
            throw new IOException("Response err, empty data");
        }

        // A decoded envelope with a non-zero code becomes a RequestException built from the whole
        // QueryResult.
        if (qr.getCode() != 0) {
            throw new RequestException(qr);
        }

        // data is serialized back to JSON so it can be decoded as clz. An array such as
        // [{..},{..}] becomes a list of two, and a single object {..} becomes a one-element list.
        String jsonData = JsonUtil.toJson(qr.getData());
        // 设置为单体实例到list集合中
        if (jsonData.startsWith("[")) {
            List<T> list = JsonUtil.fromJsonList(jsonData, clz);
            if (list == null) {
                throw new IOException("Response err, invalid data");
            }
            return list;

        } else {
            T t = JsonUtil.fromJson(jsonData, clz);
            if (t == null) {
                throw new IOException("Response err, invalid data");
            }
            return Collections.singletonList(t);
        }
    }

}
