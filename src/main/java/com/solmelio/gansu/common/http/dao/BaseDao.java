/*
 * Holds the Android context and HTTP settings that a data-access subclass needs to build its
 * requests.
 */
package com.solmelio.gansu.common.http.dao;

import android.content.Context;

import com.solmelio.gansu.common.http.request.HttpConfig;

public class BaseDao {
    protected Context context;
    protected HttpConfig config;

    public BaseDao(Context context, HttpConfig config) {
        this.context = context;
        this.config = config;
    }
}
