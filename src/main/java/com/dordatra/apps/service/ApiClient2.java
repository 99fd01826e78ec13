/*
 * Builds Retrofit ApiInterface instances for two hosts: getClient targets BASE_URL2 and getClient2
 * targets BASE_URL3. Both give their clients the same header-stamping interceptor, 30-second read
 * and connect timeouts and a Gson converter. The two methods share one static OkHttp builder, and
 * each call adds another interceptor to it.
 */
package com.dordatra.apps.service;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient2 {

    private static Retrofit retrofit;
    public static final String BASE_URL2 = Config.BASE_URL2;
    public static final String BASE_URL3 = Config.BASE_URL3;

    /**
     * Shared by getClient and getClient2, and both add interceptors here, so a client built after
     * N calls in total runs N interceptors, each overwriting the same headers through header().
     * For example, calling getClient and then getClient2 gives the second client two interceptors.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static ApiInterface getClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Headers are recomputed for every request, because crypt() is called and
                // token_time is read inside intercept rather than when the client is built.
                Request.Builder builder = request.newBuilder()
                        .header(Config.PARAM_HEADER, EncryptionApi.SECRET_KEY)
                        .header(Config.PARAM_HEADER_TOKEN, EncryptionApi.crypt())
                        .header(Config.PARAM_HEADER_TIME, EncryptionApi.token_time)
                        .header("User-Agent", "Dalvik/1.6.0 (Linux; U; Android 4.0.2; sdk Build/ICS_MR0")
                        .method(request.method(), request.body());
                return chain.proceed(builder.build());
            }
        });

        OkHttpClient client = httpClient.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL2)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(ApiInterface.class);
    }


    /**
     * Differs from getClient only in its base URL, and the returned interface exposes every
     * ApiInterface method, so the caller picks the host by choosing which factory method to use.
     */
    public static ApiInterface getClient2() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder()
                        .header(Config.PARAM_HEADER, EncryptionApi.SECRET_KEY)
                        .header(Config.PARAM_HEADER_TOKEN, EncryptionApi.crypt())
                        .header(Config.PARAM_HEADER_TIME, EncryptionApi.token_time)
                        .header("User-Agent", "Dalvik/1.6.0 (Linux; U; Android 4.0.2; sdk Build/ICS_MR0")
                        .method(request.method(), request.body());
                return chain.proceed(builder.build());
            }
        });

        // readTimeout and connectTimeout are set on the shared builder, so they also apply to any
        // later build; both methods use 30 seconds, so the values stay the same either way.
        OkHttpClient client = httpClient.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL3)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(ApiInterface.class);
    }

}
