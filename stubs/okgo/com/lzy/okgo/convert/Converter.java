// Stand-in for OkGo's Converter (not served by the registry): turns a response into a result.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
