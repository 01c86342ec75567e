// Stand-in for OkGo's Request base (not served by the registry): a url and the converter for its
// response.
package com.lzy.okgo.request.base;

import com.lzy.okgo.convert.Converter;

import java.io.Serializable;

public abstract class Request<T, R extends Request> implements Serializable {
    protected final String url;
    protected transient Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /** The OkHttp request to send. */
    public abstract okhttp3.Request toOkHttpRequest();
}
