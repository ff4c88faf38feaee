/*
 * Caches the service proxies that Retrofit creates in a shared map, so each interface is created
 * once per host. get keys by the class's simple name and uses the default Retrofit. getWithBaseUrl
 * keys by base URL plus simple name and uses the Retrofit for that URL.
 */
package app.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

public class ApiServiceCreator {

    public static Map<String,Object> instances = new ConcurrentHashMap<>();

    public static <T> T get(Class<T> cls){
        // Check then put is not atomic. Two threads that miss together each create a proxy; the
        // later put stays cached, and both proxies work.
        if (instances.containsKey(cls.getSimpleName())){
            return (T) instances.get(cls.getSimpleName());
        }

        Retrofit retrofit = ApiServiceFactory.getDefaultService();
        Object service = retrofit.create(cls);
        instances.put(cls.getSimpleName(),service);
        return (T) service;
    }

    public static <T> T getWithBaseUrl(Class<T> cls,String baseUrl){
        // Keyed by base URL too, so the same class asked for another host gets its own service.
        String key = baseUrl + cls.getSimpleName();
        if (instances.containsKey(key)){
            return (T) instances.get(key);
        }

        Retrofit retrofit = ApiServiceFactory.getService(baseUrl);
        Object service = retrofit.create(cls);
        instances.put(key,service);
        return (T) service;
    }
}
