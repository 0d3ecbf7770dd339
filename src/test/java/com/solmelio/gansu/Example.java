/*
 * Points the DAOs at a local server: an interceptor rewrites the scheme, host and port of every
 * URL while keeping its path and query.
 */
package com.solmelio.gansu;

import com.solmelio.gansu.common.http.request.HttpConfig;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.remote.*;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/**
 * Robolectric supplies the application context the DAOs take.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /** Sends every request, the portal's too, to host:port. */
    public static HttpConfig config(String host, int port) {
        // The base URL only shapes paths. The interceptor then sends each call over plain http to
        // host:port, whatever host the resolved URL named.
        return new HttpConfig("https://portal.example/", new OkHttpClient.Builder().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http")
                        .host(host).port(port).build()).build())).build());
    }

    @Test
    public void run() {
        HttpConfig config = config("127.0.0.1", 8090);
        MainDao main = new MainDao(RuntimeEnvironment.getApplication(), config);
        System.out.println(main.getAppConfig().getData());
        System.out.println(main.getSiteInfo(true).getId());
        BoradDao borad = new BoradDao(RuntimeEnvironment.getApplication(), config);
        System.out.println(borad.getBoardType(new CommonParams()).getData());
    }
}
