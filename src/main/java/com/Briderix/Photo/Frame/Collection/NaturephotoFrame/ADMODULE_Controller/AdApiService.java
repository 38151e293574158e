/*
 * Declares two form-encoded POST calls, each sent to a full URL supplied per call and carrying one
 * token field, returning the raw response body.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AdApiService {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postNatureAds(@Url String url, @Field("Nature_token") String token);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCustomAds(@Url String url, @Field("custom_key") String token);
}
