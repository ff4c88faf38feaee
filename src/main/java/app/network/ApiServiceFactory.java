package app.network;

import java.util.HashMap;
import java.util.Map;

import ads.ChannelInfo;

import s8.Retrofit;

public class ApiServiceFactory {

    public static Map<String,Retrofit> serviceCache = new HashMap<>();

    public static Retrofit getService(String baseUrl){

        if (!serviceCache.containsKey(baseUrl))synchronized (ApiServiceFactory.class){
            if (!serviceCache.containsKey(baseUrl)){

                HttpClientProvider httpClientProvider = new HttpClientProvider();

                Retrofit retrofit =new Retrofit.Builder()
                        .client(httpClientProvider.buildClient())
                        .addConverterFactory(u8.a.f())
                        .addCallAdapterFactory(t8.g.d())
                        .baseUrl(baseUrl)
                        .build();
                serviceCache.put(baseUrl,retrofit);
            }
        }
        return serviceCache.get(baseUrl);
    }

    public static String getBaseUrl(){
        ChannelInfo.isDebugEnabled();
        String url = "https://api.service.example";
        return url;
    }

    public static Retrofit getDefaultService(){
        Retrofit retrofit = getService(getBaseUrl());
        return retrofit;
    }

}
