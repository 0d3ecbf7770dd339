/*
 * Pairs the base URL that request paths resolve against with the OkHttp client that runs the
 * calls.
 */
package com.solmelio.gansu.common.http.request;

import okhttp3.OkHttpClient;

public class HttpConfig {
    final String baseUrl;
    final OkHttpClient client;

    public HttpConfig(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }
}
