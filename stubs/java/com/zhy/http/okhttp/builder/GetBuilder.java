package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/** Stand-in for okhttputils' (com.zhy) GET builder: the fields go into the query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl.Builder address = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                address.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return new RequestCall(request().url(address.build()).get().build());
    }
}
