/*
 * Builds a new Retrofit client with a Gson JSON converter on each call, so callers get no shared
 * instance.
 */
package com.alvolin.ncme.RetorfitWapper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit。系统属性ncme.api.url可把接口指向另一台服务器（如本机的接口替身），默认用调用方给的地址
 */
public class RetorfitWapper {

    public static final String API_URL_PROPERTY = "ncme.api.url";

    public static Retrofit getInstance(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_PROPERTY, baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
