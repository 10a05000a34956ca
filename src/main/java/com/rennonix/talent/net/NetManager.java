package com.rennonix.talent.net;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit services. The base URL is the system property talent.baseurl when it is set,
 * else HttpConfig.BASEURL. Answers are read with fastjson, which keeps HttpResult's data as its raw
 * JSON text.
 */
public class NetManager {

    private static final NetManager INSTANCE = new NetManager();

    private Retrofit retrofit;

    public static NetManager getInstance() {
        return INSTANCE;
    }

    /** The backend address in use: talent.baseurl when it is set, else HttpConfig.BASEURL. */
    public static String baseUrl() {
        return System.getProperty("talent.baseurl", HttpConfig.BASEURL);
    }

    /** Whether the address is a page of the backend in use (same scheme, host and port). */
    public static boolean isOwnPage(String url) {
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        HttpUrl base = HttpUrl.parse(baseUrl());
        return page != null && base != null && page.scheme().equals(base.scheme())
                && page.host().equals(base.host()) && page.port() == base.port();
    }

    public synchronized <T> T create(Class<T> service) {
        String baseUrl = baseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
                            return new Converter<ResponseBody, Object>() {
                                @Override
                                public Object convert(ResponseBody body) throws IOException {
                                    try {
                                        return JSON.parseObject(body.string(), type);
                                    } finally {
                                        body.close();
                                    }
                                }
                            };
                        }
                    })
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
