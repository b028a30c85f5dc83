package com.syralia.cca.module.base.bean;

import static org.junit.Assert.assertEquals;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The coroutine request wrapper with a transform of the response data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestApiTest {

    @Test // a refused request with no data keeps the server's code though the transform needs data
    @SuppressWarnings("unchecked")
    public void aFailureWithNoDataKeepsItsCode() throws Exception {
        QueryResult<String> refused = new QueryResult<>();
        refused.setCode(40001);
        RequestResult<Integer> result = (RequestResult<Integer>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> RequestApiKt.requestApi(c -> refused,
                        (Function1<String, Integer>) String::length, false, continuation));
        assertEquals(40001, result.getCode());
    }
}
