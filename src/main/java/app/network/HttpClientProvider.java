/*
 * Builds an OkHttpClient with a 35 s read timeout, a 30 s connect timeout and an HTTP logging
 * interceptor, and stores the last one built in client. Each buildClient call makes a new client.
 * The interceptor keeps its default level, which logs nothing until a level is set.
 */
package app.network;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.meldelor.admodule.oututils.AppContext;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientProvider {

    public final static int READ_TIMEOUT_MS = 35_000;
    public final static int CONNECT_TIMEOUT_MS = 30_000;

    public OkHttpClient client;

    public OkHttpClient buildClient(){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        File cacheFile = new File(AppContext.getContext().getCacheDir(), "Artifit");
        // created but not attached to the client
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb
        client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT_MS,TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor).build();
        return client;
    }

}
