/*
 * Keeps one Retrofit per base URL, each with its own client from HttpClientProvider, Gson
 * conversion and RxJava2 call adapters. getService builds on the first request for a URL under
 * double-checked locking. getBaseUrl reads the URL from a system property with a built-in default,
 * and getDefaultService joins the two.
 */
package app.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.ChannelInfo;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiServiceFactory {

    public static Map<String,Retrofit> serviceCache = new ConcurrentHashMap<>();

    public static Retrofit getService(String baseUrl){

        // The outer check skips the lock once a URL is cached. The inner check, under the class
        // lock, stops two threads that both missed from each building a Retrofit for the same URL.
        if (!serviceCache.containsKey(baseUrl))synchronized (ApiServiceFactory.class){
            if (!serviceCache.containsKey(baseUrl)){

                HttpClientProvider httpClientProvider = new HttpClientProvider();

                Retrofit retrofit =new Retrofit.Builder()
                        .client(httpClientProvider.buildClient())
                        .addConverterFactory(GsonConverterFactory.createDefault())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .baseUrl(baseUrl)
                        .build();
                serviceCache.put(baseUrl,retrofit);
            }
        }
        return serviceCache.get(baseUrl);
    }

    public static String getBaseUrl(){
        ChannelInfo.isDebugEnabled();
        // -Drisk.baseUrl points runs and tests at the local risk-server stand-in
        return System.getProperty("risk.baseUrl", "https://api.service.example");
    }

    public static Retrofit getDefaultService(){
        return getService(getBaseUrl());
    }

}
