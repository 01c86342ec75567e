// Stand-in for OkGo's GetRequest (not served by the registry): a GET of one url.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request toOkHttpRequest() {
        return new okhttp3.Request.Builder().url(url).get().build();
    }
}
