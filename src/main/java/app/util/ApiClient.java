/*
 * Sends asynchronous HTTP POST requests through OkHttp to paths appended to a base URL and hands
 * each result back on the main thread. A lazily created shared instance owns one OkHttpClient with
 * 60-second timeouts and a Handler bound to the main Looper. Each request method builds its own
 * body (JSON, URL-encoded form or multipart) and headers, then enqueues the call. OkHttp's
 * background callbacks go through notifyFailure or notifySuccess, which post to the main handler.
 * The status code is never examined, so any non-empty body, whatever the status, reaches
 * onSuccess.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {
    public static final int CONNECT_TIMEOUT_SECONDS = 60;
    public static final int READ_TIMEOUT_SECONDS = 60;
    /**
     * Can be overridden with the system property weather.baseUrl. Every method concatenates
     * baseUrl and url as they are, with no separator added.
     */
    public String baseUrl = System.getProperty("weather.baseUrl", "https://aliv18.data.moji.com/");
    /**
     * Read at each postFormWithAppCode call and sent in both the Authorization header (after
     * "APPCODE ") and the appcode header.
     */
    public String appCode = "";
    public OkHttpClient okHttpClient;
    public Handler mainHandler;
    public Interceptor logInterceptor = chain -> {
        Request request = chain.request();
        String url = request.url().url().toString();
        return chain.proceed(request);
    };
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed client
     * to other threads.
     */
    public static volatile ApiClient instance;

    public ApiClient() {
        // Handler(Looper.getMainLooper()) is valid from any thread, so the first getInstance call
        // need not happen on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        // The write timeout reuses the connect constant, so all three timeouts are 60 seconds.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }

    public static ApiClient getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // racing threads from each creating a client.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Both methods run on the main thread, because every result is delivered through mainHandler.
     */
    public abstract static class ApiCallback {
        public abstract void onFailure(String message);
        public abstract void onSuccess(String result);
    }

    public void postJson(String url, String json, final ApiCallback apiCallback) {
        // The JSON string is sent unchanged as the body, with UTF-8 declared in the content type.
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        Request request = new Request.Builder()
                .url(this.baseUrl + url)
                .addHeader("upperKilogramUndergroundIncidentThere", "googleplay")
                .addHeader("unsafeToday", "1")
                .addHeader("endlessPowder", "")
                .post(RequestBody.create(jsonType, json))
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Reached for connection errors, timeouts and cancellation. The exception message can
            // be null.
            public void onFailure(Call call, IOException iOException) {
                notifyFailure(apiCallback, iOException.getMessage());
            }

            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory on OkHttp's thread and closes it,
                // before the result is posted to the main thread.
                notifySuccess(apiCallback, response.body().string());
            }
        });
    }

    public void postFormData(String url, Map<String, String> map, final ApiCallback apiCallback) {
        // Adds this key with an empty value directly into the caller's map, so the caller sees the
        // extra entry afterwards.
        if (map != null && map.size() > 0) {
            map.put("cottonMotorbikePicture", "");
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> next : map.entrySet()) {
                // TextUtils.isEmpty covers null and "", so such entries are left out of the body.
                // A null or empty map gives an empty form.
                if (!TextUtils.isEmpty(next.getValue())) {
                    builder.add(next.getKey(), next.getValue());
                }
            }
        }
        // Sends the same fixed headers as postJson, minus unsafeToday.
        okHttpClient.newCall(new Request.Builder()
                .url(this.baseUrl + url)
                .post(builder.build())
                .addHeader("upperKilogramUndergroundIncidentThere", "googleplay")
                .addHeader("endlessPowder", "")
                .build()).enqueue(new Callback() {

            public void onFailure(Call call, IOException iOException) {
                notifyFailure(apiCallback, iOException.getMessage());
            }

            public void onResponse(Call call, Response response) throws IOException {
                notifySuccess(apiCallback, response.body().string());
            }
        });

    }

    /**
     * Builds the same URL-encoded form as postFormData but authenticates with appCode and does not
     * add to the caller's map.
     */
    public void postFormWithAppCode(String url, Map<String, String> map, final ApiCallback apiCallback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder()
                .url(this.baseUrl + url)
                .post(builder.build())
                .addHeader("Authorization", "APPCODE " + this.appCode)
                .addHeader("appcode", this.appCode)
                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException iOException) {
                notifyFailure(apiCallback, iOException.getMessage());
            }

            public void onResponse(Call call, Response response) throws IOException {
                notifySuccess(apiCallback, response.body().string());
            }
        });

    }

    public void uploadFile(String url, String extraValue, String orderNo, String filePath, final ApiCallback apiCallback) {
        // The file is not opened here; RequestBody.create(File) streams it only when the call
        // runs, so a read error arrives through onFailure.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("", extraValue);
        builder.addFormDataPart("orderNo", orderNo);
        File file = new File(filePath);
        // The part takes the file's own name as its filename and is sent as generic binary.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder()
                .url(this.baseUrl + url)
                .post(builder.build())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException iOException) {
                notifyFailure(apiCallback, iOException.getMessage());
            }

            public void onResponse(Call call, Response response) throws IOException {
                notifySuccess(apiCallback, response.body().string());
            }
        });

    }

    public void postEmpty(String url, String unused1, String unused2, final ApiCallback apiCallback) {
        // Sends a POST with an empty form body and no extra headers.
        FormBody formBody = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(baseUrl + url)
                .post(formBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(apiCallback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                notifySuccess(apiCallback, response.body().string());
            }
        });
    }

    // imageType "00": front and back images, "01": front image only, "02": no image
    public void uploadPictures(String url, Map<String, String> map, String imageType, File frontFile, File backFile, File singleFile, final ApiCallback apiCallback) {
        // Same non-null, non-empty test as postFormData, and it likewise adds the entry to the
        // caller's map.
        if (!(map == null || map.size() <= 0 || map == null)) {
            map.put("cottonMotorbikePicture", "");
        }
        // Stays null for any imageType other than "00", "01" or "02", which makes the later
        // builder calls throw NullPointerException. A null imageType throws at equals.
        MultipartBody.Builder builder = null;
        if (imageType.equals("00")) {
            RequestBody frontBody = RequestBody.create(MediaType.parse("image/png"), frontFile);
            RequestBody backBody = RequestBody.create(MediaType.parse("image/png"), backFile);
            builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart( "contraryHappyGovernment","frontImage", frontBody).addFormDataPart("communistProBasicMicrowave","backImage", backBody);
        } else if (imageType.equals("01")) {
            RequestBody singleBody = RequestBody.create(MediaType.parse("image/png"), singleFile);
            builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("contraryHappyGovernment","frontImage", singleBody);
        } else if (imageType.equals("02")) {
            builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }
        // Text fields are appended after any image parts, and empty or null values are skipped.
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> next : map.entrySet()) {
                if (!TextUtils.isEmpty(next.getValue())) {
                    builder.addFormDataPart(next.getKey(), next.getValue());
                }
            }
        }
        Request request = new Request.Builder()
                .url(baseUrl + url)
                .post(builder.build())
                .addHeader("upperKilogramUndergroundIncidentThere", "googleplay")
                .addHeader("unsafeToday", "1")
                .addHeader("endlessPowder", "")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                notifyFailure(apiCallback, iOException.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                notifySuccess(apiCallback, response.body().string());
            }
        });

    }

    public void notifyFailure(final ApiCallback apiCallback, final String failureInfo) {
        // A null callback makes the result be dropped silently, with nothing posted.
        if (apiCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    apiCallback.onFailure(failureInfo);
                }
            });
        }
    }

    public void notifySuccess(final ApiCallback apiCallback, final String data) {
        if (apiCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The emptiness check runs on the main thread: a null or "" body becomes
                    // onFailure("empty response") instead of onSuccess.
                    if (!TextUtils.isEmpty(data)) {
                        apiCallback.onSuccess(data);
                    } else {
                        apiCallback.onFailure("empty response");
                    }
                }
            });
        }
    }
}
