package com.syderio.teacher.api;

import com.blankj.utilcode.util.SPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Base of TeacherApi: builds the OkHttpClient that Retrofit uses. Every request carries the login
 * ticket stored under "Cookie" (written at login and by the token refresh in BasePresenter2), read
 * at send time so a refreshed ticket applies to the next request.
 */
public class BaseApi {

    protected OkHttpClient getClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String cookie = SPUtils.getInstance().getString("Cookie");
                    if (cookie != null && !cookie.isEmpty()) {
                        builder.header("Cookie", cookie);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }
}
