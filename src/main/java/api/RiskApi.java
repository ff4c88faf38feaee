/*
 * Retrofit interface for the risk and event endpoints: every method POSTs the given RequestBody to
 * the absolute URL passed in and returns a Call whose body is wrapped in SzBaseResponse. Nothing
 * is sent until the caller runs execute or enqueue on that Call.
 */
package api;

import com.meldelor.admodule.respository.base.SzBaseResponse;
import com.meldelor.admodule.risk.output.SzOutPrePrivacyConfig;
import com.meldelor.admodule.risk.output.SzOutRiskHitDeviceResult;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 风控/配置与事件接口，地址由 RequestUtils.getBaseUrl()/getEventUrl() 传入。
 */
public interface RiskApi {

    @POST
    Call<SzBaseResponse<SzOutPrePrivacyConfig>> getPrePrivacyConfig(@Url String url, @Body RequestBody body);

    @POST
    Call<SzBaseResponse<SzOutRiskHitDeviceResult>> checkRiskDevice(@Url String url, @Body RequestBody body);

    @POST
    Call<SzBaseResponse<String>> reportHitApp(@Url String url, @Body RequestBody body);

    @POST
    Call<SzBaseResponse<String>> reportCommLog(@Url String url, @Body RequestBody body);

    @POST
    Call<SzBaseResponse<String>> reportEvent(@Url String url, @Body RequestBody body);
}
